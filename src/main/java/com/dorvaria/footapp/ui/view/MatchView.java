/*
 * Shows one match as a card: team names, kickoff time or score, status, league, team logos and a
 * forecast row. The instance initializer inflates custom_view_match, binds the annotated fields
 * through ButterKnife and listens for taps on the container. initData fills every part from a
 * Match, choosing texts by the match status and the stored locale. Logos come from a bundled
 * drawable or a remote image, optionally blurred. A tap opens MatchDetailsActivity. The forecast
 * listener and updateForecastResult connect the card to its MatchForeCastView.
 */
package com.dorvaria.footapp.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.dorvaria.footapp.FootApplication;
import com.dorvaria.footapp.GlideOptions;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.ui.matchdetail.MatchDetailsActivity;
import com.dorvaria.footapp.utils.AdsUtil;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.SpannableStringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MatchView extends CardView implements View.OnClickListener, View.OnLongClickListener {

    private Match match;
    @BindView(R.id.home_team_name)
    TextView homeName;
    @BindView(R.id.away_team_name)
    TextView awayName;
    @BindView(R.id.current_score)
    TextView score;
    @BindView(R.id.match_time_and_league)
    TextView timeAndLeague;
    @BindView(R.id.match_status)
    TextView matchStatus;
    @BindView(R.id.home_team_logo)
    ImageView homeBadge;
    @BindView(R.id.away_team_logo)
    ImageView awayBadge;
    @BindView(R.id.match_container)
    ConstraintLayout container;
    @BindView(R.id.match_live_tv)
    ImageView liveTv;
    @BindView(R.id.match_forecast)
    MatchForeCastView matchForeCastView;
    @BindView(R.id.match_forecast_result)
    ForeCastResultView foreCastResultView;

    /**
     * Kept here and also passed down to matchForeCastView in setForecastListner.
     */
    private ForecastListner forecastListner;

    {
        // initView must run before initEvent, because binding is what fills container, which
        // initEvent uses.
        initView();
        initEvent();
    }


    public MatchView(Context context) {
        super(context);
    }

    public MatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initView() {
        // inflate with this as root attaches the layout and returns this card. ButterKnife then
        // fills the @BindView fields through MatchView_ViewBinding.
        ButterKnife.bind(this, inflate(getContext(), R.layout.custom_view_match, this));
    }

    /**
     * The whole body sits in one try block, so an exception at any step skips every step after it.
     * pos is not read here.
     */
    public void initData(Match match, int pos) {
        String lang = ConfigUtil.getDefaultLocale(getContext());


        try {
            this.match = match;

            List<String> pronostics = ConfigUtil.getPronostics(getContext());
            // Refreshes the forecast row first from the stored vote list, so percentages appear
            // for matches already voted on.
            matchForeCastView.initData(match, pronostics);

            FootApplication app = ((FootApplication) getContext().getApplicationContext());
            // The live icon shows when at least one of the three live sources is set.
            if (match.getLiveId() == null && match.getFacebookLive() == null && match.getLiveWeb() == null) {
                liveTv.setVisibility(GONE);
            } else {
                liveTv.setVisibility(VISIBLE);
            }

            // A live match's blink is stopped here, so a recycled card does not keep blinking.
            liveTv.clearAnimation();
            // String.valueOf turns a null status into "null", which matches no case. A switch on a
            // null String would throw instead. An unknown status leaves the league, score and
            // status texts unchanged.
            switch (String.valueOf(match.getStatus())) {
                case "NOT STARTED":
                    // English and French use their localized league names. Any other locale falls
                    // back to getCompetitionName.
                    if (lang.equals("en")) {
                        timeAndLeague.setText(match.getLeague_name_en());
                    } else if (lang.equals("fr")) {
                        timeAndLeague.setText(match.getLeague_name_fr());
                    } else {
                        timeAndLeague.setText(match.getCompetitionName());
                    }
                    Calendar mycal = Calendar.getInstance();
                    // getDate holds seconds since the epoch. Multiplying by 1000L gives
                    // milliseconds and keeps the product in long. Calendar then applies the
                    // device's default time zone.
                    mycal.setTime(new Date(match.getDate() * 1000L));
                    String hour = String.valueOf(mycal.get(Calendar.HOUR_OF_DAY));
                    String minutes = String.valueOf(mycal.get(Calendar.MINUTE));
                    // Both parts are zero-padded to two digits, so hour 9 and minute 5 become
                    // "09:05".
                    if (minutes.length() == 1) minutes = "0" + minutes;
                    String time = (hour.length() == 1 ? ("0" + hour) : hour) + ":" + minutes;

                    // When getTime is "00:00:00", "VS" is shown instead of the kickoff clock.
                    // Either text is sized at 0.9 by the helper.
                    score.setText(SpannableStringUtils.generateResizeableString("00:00:00".equalsIgnoreCase(match.getTime())?"VS":time, .9f));
                    matchStatus.setText(R.string.match_status_scheduled);

                    // blink the live icon when the match starts within the next hour
                    if (liveTv.getVisibility() == VISIBLE && (match.getDate() - System.currentTimeMillis() / 1000) < 3600 && (match.getDate() - System.currentTimeMillis() / 1000) > 0) {
                        Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
                        liveTv.setAnimation(startAnimation);
                        liveTv.animate();
                    }
                    break;
                // These three statuses all count as live. They share the blink, the live label, an
                // accent-colored score and the current minute followed by an apostrophe.
                case "IN PLAY":
                case "HALF TIME BREAK":
                case "ADDED TIME":

                    if (liveTv.getVisibility() == VISIBLE) {
                        Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
                        liveTv.setAnimation(startAnimation);
                        liveTv.animate();
                    }

                    timeAndLeague.setText(R.string.match_status_live);
                    score.setText(SpannableStringUtils.generateColoredString(MatchDetailsActivity.generateDisplayableScore(match.getScore()), getContext().getResources().getColor(R.color.colorAccent)));
                    matchStatus.setText(SpannableStringUtils.generateColoredString(match.getTime() + "'", getContext().getResources().getColor(R.color.colorAccent)));
                    break;
                case "FINISHED":
                    if (lang.equals("en")) {
                        timeAndLeague.setText(match.getLeague_name_en());
                    } else if (lang.equals("fr")) {
                        timeAndLeague.setText(match.getLeague_name_fr());
                    } else {
                        timeAndLeague.setText(match.getCompetitionName());
                    }
                    score.setText(MatchDetailsActivity.generateDisplayableScore(match.getScore()));

                    matchStatus.setText(R.string.match_status_end);
                    break;

                case "POSTPONED":
                    if (lang.equals("en")) {
                        timeAndLeague.setText(match.getLeague_name_en());
                    } else if (lang.equals("fr")) {
                        timeAndLeague.setText(match.getLeague_name_fr());
                    } else {
                        timeAndLeague.setText(match.getCompetitionName());
                    }
                    score.setText(MatchDetailsActivity.generateDisplayableScore(match.getScore()));
                    matchStatus.setText(R.string.match_status_postponed);
                    break;
                // Texts are emptied so a recycled card does not keep the previous match's values.
                case "INSUFFICIENT DATA":
                    // Nothing to show, so a recycled card drops the previous match's texts.
                    timeAndLeague.setText("");
                    score.setText("");
                    matchStatus.setText("");
                    break;
            }

            // French reuses the English team name fields and Arabic uses the base fields. Any
            // other locale leaves the names as they were.
            if (lang.equals("en")) {
                homeName.setText(match.getHome_name_en());
                awayName.setText(match.getAway_name_en());
            }
            if (lang.equals("ar")) {
                homeName.setText(match.getHome_name());
                awayName.setText(match.getAway_name());
            }
            if (lang.equals("fr")) {
                homeName.setText(match.getHome_name_en());
                awayName.setText(match.getAway_name_en());
            }

            // Clearing both images first keeps a recycled card from showing the previous match's
            // logos while new ones load.
            homeBadge.setImageDrawable(null);
            homeBadge.setImageBitmap(null);
            awayBadge.setImageDrawable(null);
            awayBadge.setImageBitmap(null);
            Resources resources = getContext().getResources();
            // Turns the logo file name into a drawable name: "-" becomes "_", ".png" is dropped,
            // then any other dots are removed, so "a-b.png" becomes "a_b". getIdentifier returns 0
            // when no such drawable exists, including for a null name turned into "null".
            final int homeLogoId = resources.getIdentifier(String.valueOf(match.getHome_logo()).replace("-", "_").replace(".png", "").replace(".", ""), "drawable",
                    getContext().getPackageName());

            // Blurring applies only when the ads config returns exactly "active".
            // BlurTransformation(5, 3) sets radius 5 and sampling 3.
            String blur = AdsUtil.getAdsConfig(app).getBlur();

            // A bundled drawable wins. With no drawable and no remote logo, the not-found image is
            // shown. Otherwise the remote logo loads with the not-found image as placeholder and
            // error image.
            if (homeLogoId > 0 || match.getHomeLogo() == null) {
                if (homeLogoId > 0) {
                    try {
                        // Clearing any pending Glide request stops an older remote load from later
                        // replacing the image set here.
                        Glide.with(getContext()).clear(homeBadge);
                        if ("active".equals(blur)) {
                            // This request uses the application context, so its lifetime follows
                            // the application rather than the screen.
                            Glide.with(app).load(homeLogoId).apply(GlideOptions.bitmapTransform(new BlurTransformation(5, 3))).into(homeBadge);
                        } else {
                            homeBadge.setImageResource(homeLogoId);
                        }

                    } catch (Exception e) {
                    }
                } else {
                    Glide.with(getContext()).clear(homeBadge);
                    homeBadge.setImageResource(R.drawable.team_logo_not_found);
                }

            } else {
                if ("active".equals(blur)) {
                    Glide.with(getContext()).load(match.getHomeLogo()).apply(GlideOptions.bitmapTransform(new BlurTransformation(5, 3))).into(homeBadge);
                } else {
                    // DiskCacheStrategy.RESOURCE keeps the decoded, transformed image on disk, so
                    // a repeat bind skips decoding.
                    Glide.with(getContext())
                            .load(match.getHomeLogo())
                            .placeholder(R.drawable.team_logo_not_found)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.team_logo_not_found).centerInside().into(homeBadge);
                }
            }


            // The away logo follows the same name mapping and the same choice as the home logo.
            final int awayLogoId = resources.getIdentifier(String.valueOf(match.getAway_logo()).replace("-", "_").replace(".png", "").replace(".", ""), "drawable",
                    getContext().getPackageName());
            if (awayLogoId > 0 || match.getAwayLogo() == null) {

                if (awayLogoId > 0) {
                    Glide.with(getContext()).clear(awayBadge);
                    if ("active".equals(blur)) {
                        Glide.with(app).load(awayLogoId).apply(GlideOptions.bitmapTransform(new BlurTransformation(5, 3))).into(awayBadge);
                    } else {
                        awayBadge.setImageResource(awayLogoId);
                    }
                } else {
                    Glide.with(getContext()).clear(awayBadge);
                    awayBadge.setImageResource(R.drawable.team_logo_not_found);
                }

            } else {
                if ("active".equals(blur)) {
                    Glide.with(getContext()).load(match.getAwayLogo()).apply(GlideOptions.bitmapTransform(new BlurTransformation(5, 3))).into(awayBadge);
                } else {
                    Glide.with(getContext())
                            .load(match.getAwayLogo())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.team_logo_not_found)
                            .error(R.drawable.team_logo_not_found).centerInside().into(awayBadge);
                }

            }

        } catch (Exception ex) {
        }
    }

    /**
     * Only the inner container gets a tap handler. The card itself does not register for long
     * presses here.
     */
    private void initEvent() {
        container.setOnClickListener(this);
    }

    /**
     * GONE also removes the forecast row from the layout, so the card shrinks.
     */
    public void displayMatchForecast(boolean visible) {
        matchForeCastView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Same visibility rule for the result view.
     */
    public void displayMatchForeCastResult(boolean visible) {
        foreCastResultView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        // Taps before initData are ignored.
        if (match != null) {
            getContext().getString(R.string.mixpanel);


            Intent intent = new Intent(getContext(), MatchDetailsActivity.class);
            // The extras pass the match id, the three live sources, the whole Match and its status
            // to the detail screen.
            intent.putExtra("match_id", match.getId());
            intent.putExtra("live_id", this.match.getLiveId());
            intent.putExtra("facebook_live", this.match.getFacebookLive());
            intent.putExtra(Match.class.getName(), match);
            intent.putExtra("live_web", this.match.getLiveWeb());
            intent.putExtra("match_status", match.getStatus());

            ((Activity)getContext()).startActivityForResult(intent, 300);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Shows the match id, clears stored votes with an empty argument, and then offers a
        // dialog. Its "Remove Match" button deletes league1/match/<id> from Firebase.
        Toast.makeText(getContext(), match.getId(), Toast.LENGTH_LONG).show();
        ConfigUtil.clearPronostics(getContext(), "");
        new AlertDialog.Builder(getContext())
                .setTitle("Hello Admin")
                .setMessage("What do you want to do ?")
                .setPositiveButton("Remove Match", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            FirebaseDatabase database = FirebaseDatabase.getInstance();
                            DatabaseReference ref = database.getReference()
                                    .child("league1")
                                    .child("match")
                                    .child(match.getId());

                            ref.removeValue();
                        } catch (Exception e) {
                        }
                    }
                }).create().show();
        // Returning false leaves the long press unconsumed, so other long-click handling can still
        // run.
        return false;
    }

    /**
     * Passing the listener down means a vote committed in the forecast row reaches the same
     * callback as this card.
     */
    public void setForecastListner(ForecastListner forecastListner) {
        this.forecastListner = forecastListner;
        matchForeCastView.setForecastListner(forecastListner);
    }

    /**
     * Invoked after a vote's transaction commits.
     */
    public interface ForecastListner {
        void onClick();
    }

    /**
     * Rereads the stored votes and redraws the forecast row, so shares appear right after a vote.
     * initData must have set match first, because the forecast row reads its id.
     */
    public void updateForecastResult() {
        List<String> pronostics = ConfigUtil.getPronostics(getContext());
        matchForeCastView.initData(match, pronostics);
    }
}
