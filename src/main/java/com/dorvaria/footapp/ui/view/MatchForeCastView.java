/*
 * Shows a three-way match forecast (first team win, second team win, draw) and records one vote
 * per match. The instance initializer inflates the layout and wires the taps, and initData then
 * supplies the match and the list of match ids already voted on. A tap that passes the vote checks
 * runs a Firebase transaction that raises one counter under league1/match/<id>. A committed
 * transaction stores the match id through ConfigUtil and calls the shared listener. initData must
 * run before any tap, because the click handlers read mMatch.
 */
package com.dorvaria.footapp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.utils.ConfigUtil;

import java.util.List;

public class MatchForeCastView extends LinearLayout {

    /**
     * Set only by initData and read by every click handler, so it stays null until initData runs.
     */
    private Match mMatch;
    private TextView mFirstTeamWin;
    private TextView mSecondTeamWin;
    private TextView mDraw;
    /**
     * Called after a committed vote. May stay null, which each onComplete checks before calling
     * it.
     */
    private MatchView.ForecastListner forecastListner;
    /** True while a vote's transaction runs, so a second tap does not count twice. */
    private boolean mVoting;

    {
        // An instance initializer runs after the super constructor and before the constructor
        // body, so all three constructors get the same setup. initView must come first, because
        // initEvent sets listeners on the TextViews that initView looks up.
        initView();
        initEvent();
    }
    public MatchForeCastView(Context context) {
        super(context);
    }

    public MatchForeCastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchForeCastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initView(){
        inflate(getContext(), R.layout.match_forecast, this);
        mFirstTeamWin = findViewById(R.id.first_team_win);
        mSecondTeamWin = findViewById(R.id.second_team_win);
        mDraw = findViewById(R.id.draw_result);
    }

    /**
     * pronostics holds the ids of matches this user has already voted on. When the match is not in
     * it, the three cells keep their current texts and colors.
     */
    public void initData(Match match,List<String> pronostics){
        mMatch = match;
        // if the user already prenosed on this match
        // calculate the precentage and set the color
        if(pronostics.contains(match.getId())){
            // Each share is its count times 100.0 divided by the sum of all three counts. For
            // counts 3, 1 and 0 the sum is 4, which gives 75.0, 25.0 and 0.0. If all three counts
            // are 0, the division gives NaN.
            double firstTeamPercent = (match.getFirstTeamWin() * 100.0) / (match.getFirstTeamWin() + match.getSecondTeamWin() + match.getDrawResult());
            double secondTeamPercent = (match.getSecondTeamWin() * 100.0) / (match.getFirstTeamWin() + match.getSecondTeamWin() + match.getDrawResult());
            double drawPercent = (match.getDrawResult() * 100.0) / (match.getFirstTeamWin() + match.getSecondTeamWin() + match.getDrawResult());
            // The int cast truncates, so 75.0 shows as "75% ". With 1, 1 and 1 votes each share is
            // 33.33, so the shown values add up to 99. A NaN share casts to 0.
            mFirstTeamWin.setText((int) firstTeamPercent + "% ");
            mSecondTeamWin.setText((int)secondTeamPercent + "% ");
            mDraw.setText((int) drawPercent + "% ");
            // Both team cells use colorPrimary and the draw cell uses colorTimeline. All three get
            // white text so it stays readable on the filled background.
            mFirstTeamWin.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
            mFirstTeamWin.setTextColor(Color.WHITE);
            mSecondTeamWin.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
            mSecondTeamWin.setTextColor(Color.WHITE);
            mDraw.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorTimeline));
            mDraw.setTextColor(Color.WHITE);
        }
    }

    private void initEvent() {
        // The three listeners differ only in which counter they raise.
        mFirstTeamWin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored list is read again at tap time, so a vote saved after initData also
                // blocks this tap.
                List<String> pronostics = ConfigUtil.getPronostics(getContext());

                // A tap is dropped when this match already has a stored vote or when a transaction
                // is still running. This keeps double taps from counting twice.
                if (pronostics.contains(mMatch.getId()) || mVoting)
                    return;
                // Set before the asynchronous call. Only onComplete clears it again.
                mVoting = true;
                incrementFirstTeamWinCount(mMatch.getId());
            }
        });

        mSecondTeamWin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> pronostics = ConfigUtil.getPronostics(getContext());

                if (pronostics.contains(mMatch.getId()) || mVoting)
                    return;
                mVoting = true;
                incrementSecondTeamWinCount(mMatch.getId());
            }
        });
        mDraw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> pronostics = ConfigUtil.getPronostics(getContext());

                if (pronostics.contains(mMatch.getId()) || mVoting)
                    return;
                mVoting = true;
                incrementDrawCount(mMatch.getId());
            }
        });
    }

    /**
     * Raises league1/match/<matchId>/firstTeamWin by one inside a Firebase transaction. Firebase
     * may call doTransaction more than once, first against its local cache and again after a
     * conflict, so the handler only computes from the value it is given.
     */
    private void incrementFirstTeamWinCount(final String matchId) {
        try {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference matchRef = database.getReference().child("league1/match").child(matchId);

            DatabaseReference firstTeamWinRef = matchRef.child("firstTeamWin");

            firstTeamWinRef.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    // An absent count (or an empty local cache) reads as null and counts as 0.
                    Object value = mutableData.getValue();
                    // The cast assumes the node holds a whole number, which the Realtime Database
                    // hands back as a Long.
                    long count = value == null ? 0 : (long) value;

                    // A negative count is returned unchanged, so it is never incremented.
                    if (count < 0) return Transaction.success(mutableData);

                    // For example, a stored 41 is written back as 42.
                    mutableData.setValue(count + 1);
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                    // Cleared on every outcome, so voting becomes possible again whether the
                    // transaction failed or succeeded.
                    mVoting = false;
                    // A failed or uncommitted vote is not recorded, so the user can vote again.
                    if(getContext()==null || databaseError != null || !b)
                            return;
                        // Storing the match id makes later taps and later initData calls treat
                        // this match as voted. The listener then lets the owner refresh the
                        // displayed shares.
                        ConfigUtil.setPronostics(getContext(), matchId);
                        if (forecastListner != null)
                            forecastListner.onClick();
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Same steps as incrementFirstTeamWinCount, but on the secondTeamWin counter of the same match
     * node.
     */
    private void incrementSecondTeamWinCount(final String matchId) {
        try {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference matchRef = database.getReference().child("league1/match").child(matchId);

            DatabaseReference secondTeamWinRef = matchRef.child("secondTeamWin");

            secondTeamWinRef.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    // An absent count (or an empty local cache) reads as null and counts as 0.
                    Object value = mutableData.getValue();
                    long count = value == null ? 0 : (long) value;

                    if (count < 0) return Transaction.success(mutableData);

                    mutableData.setValue(count + 1);
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                    mVoting = false;
                    // A failed or uncommitted vote is not recorded, so the user can vote again.
                    if(getContext()==null || databaseError != null || !b)
                        return;
                    ConfigUtil.setPronostics(getContext(), matchId);
                    if (forecastListner != null)
                        forecastListner.onClick();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same steps as incrementFirstTeamWinCount, but on the drawResult counter.
     */
    private void incrementDrawCount(final String matchId) {
        try {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference matchRef = database.getReference().child("league1/match").child(matchId);

            DatabaseReference drawResultRef = matchRef.child("drawResult");

            drawResultRef.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    // An absent count (or an empty local cache) reads as null and counts as 0.
                    Object value = mutableData.getValue();
                    long count = value == null ? 0 : (long) value;

                    if (count < 0) return Transaction.success(mutableData);

                    mutableData.setValue(count + 1);
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                    mVoting = false;
                    // A failed or uncommitted vote is not recorded, so the user can vote again.
                    if(getContext()==null || databaseError != null || !b)
                        return;
                    ConfigUtil.setPronostics(getContext(), matchId);
                    if (forecastListner != null)
                        forecastListner.onClick();
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * MatchView calls this to pass on its own listener, so both views report votes to the same
     * callback.
     */
    public void setForecastListner(MatchView.ForecastListner forecastListner) {
        this.forecastListner = forecastListner;
    }
}
