/*
 * Lays out a match timeline as a start row, one row per event and an end row. When there are no
 * events and the match is not live, it shows a single no-data row instead. getItemCount and
 * getItemViewType share this layout through the list size and the isLive flag. Each event goes to
 * a home or away layout by comparing its team id with homeId. Content rows pick an icon and a goal
 * highlight from the event type. The footer shows either a blinking minute while live or a
 * match-ended text.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Event;
import com.dorvaria.footapp.utils.AnimatorsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimelineRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_START = 0;
    public static final int VIEW_TYPE_CONTENT_HOME = 1;
    public static final int VIEW_TYPE_CONTENT_AWAY = 2;
    public static final int VIEW_TYPE_END = 3;
    public static final String KEY_EVENT_SIDE_HOME = "h";
    public static final String KEY_EVENT_SIDE_AWAY = "a";
    public static final int VIEW_TYPE_EMPTY = -1;
    private Context mContext;
    private List<Event> dataList;
    private final String homeId;
    private String matchStatus = "not_defined";
    private boolean isLive = false;
    private String matchTime = "00";
    /**
     * Maps event type strings to icon drawables, and several goal kinds share the goal icon. Types
     * not in the map leave the image view as it was.
     */
    private Map<String, Integer> pictureResource;

    public TimelineRecyclerAdapter(Context context, List<Event> dataList, String homeId) {
        this.mContext = context;
        this.dataList = dataList;
        this.homeId = homeId;
        generateResourcesMap();
    }

    private void generateResourcesMap() {
        pictureResource = new HashMap<>();

        pictureResource.put("goal", R.drawable.ic_timeline_goal);
        pictureResource.put("penalty", R.drawable.ic_timeline_goal);
        pictureResource.put("pen_shootout_goal", R.drawable.ic_timeline_goal);
        pictureResource.put("pen_shootout_miss", R.drawable.missed_penalty);
        pictureResource.put("own-goal", R.drawable.ic_timeline_goal);
        pictureResource.put("yellowcard", R.drawable.ic_timeline_yellow_card);
        pictureResource.put("redcard", R.drawable.ic_timeline_red_card);
        pictureResource.put("yellowred", R.drawable.ic_timeline_yello_red);
        pictureResource.put("substitution", R.drawable.inout_icon);
        pictureResource.put("missed_penalty", R.drawable.missed_penalty);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {

            case VIEW_TYPE_START:
                return new StartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_details_timeline_content_start, parent, false));

            case VIEW_TYPE_CONTENT_HOME:
            case VIEW_TYPE_CONTENT_AWAY:
                v = LayoutInflater.from(parent.getContext()).inflate(viewType== VIEW_TYPE_CONTENT_HOME?
                        R.layout.match_details_timeline_content_data_home:R.layout.match_details_timeline_content_data_away, parent, false);
                return new ContentViewHolder(v);

            case VIEW_TYPE_END:
                return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_details_timeline_content_end, parent, false));

            case VIEW_TYPE_EMPTY:
            default:
                return new NoDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.events_timeline_no_data, parent, false));

        }
    }

    /**
     * Start and no-data rows have no dynamic content, so only content and footer holders are
     * bound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            bindContent((ContentViewHolder) holder, position);
        }
        if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder);
        }


    }


    /**
     * Any exception while binding is caught and ignored. In that case the row keeps whatever was
     * set before the failure.
     */
    private void bindContent(ContentViewHolder contentHolder, int position) {
        try {
            // Position 0 is the start row, so event i sits at position i+1.
            Event event = dataList.get(position - 1);

            contentHolder.time.setText(event.getMinute() + "'");
            // A null type is replaced with "" on the event itself, so the equals checks below
            // cannot hit a null.
            if (event.getType()==null){
                event.setType("");
            }
            if (pictureResource.get(event.getType()) != null) {
                contentHolder.actionPicture.setImageDrawable(mContext.getResources().getDrawable(pictureResource.get(event.getType())));
            }
            // The highlight shows for goal, penalty, own-goal and pen_shootout_goal, and is hidden
            // for every other type.
            contentHolder.goalHighlight.setVisibility(event.getType().equals("goal") || event.getType().equals("penalty") || event.getType().equals("own-goal") || event.getType().equals("pen_shootout_goal") ? View.VISIBLE : View.GONE);

            // Substitutions show the related player on the first line and the player on the
            // second. Shootout kicks append the result in parentheses when one is present, for
            // example "Name (3-2)".
            if (event.getType().equals("substitution")) {
                contentHolder.playerName.setText(event.getRelated_player_name() + " \n " + event.getPlayer_name());
            }else if(event.getType().equals("pen_shootout_goal")||event.getType().equals("pen_shootout_miss")){
                if (event.getResult()!=null){
                    contentHolder.playerName.setText(event.getPlayer_name() +" ("+ event.getResult()+")");
                }else{
                    contentHolder.playerName.setText(event.getPlayer_name());
                }

            } else {
                contentHolder.playerName.setText(event.getPlayer_name());
            }
        }catch (Exception e){
            //do nothing
        }

    }

    /**
     * While live, the container is activated except during "HALF TIME BREAK". The text shows the
     * minute, for example "67'", at 14sp and blinking. Otherwise the animation is cleared and the
     * ended text is shown at 10sp.
     */
    private void bindFooter(FooterViewHolder holder) {
        if (isLive) {
            holder.container.setActivated(!matchStatus.equals("HALF TIME BREAK"));
            holder.footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.footerText.setText(matchTime + "'");
            AnimatorsUtils.animateView(mContext,holder.footerText,R.anim.blink);
        } else {
            holder.container.setActivated(false);
            holder.footerText.clearAnimation();
            holder.footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.footerText.setText(R.string.timeline_match_ended);
        }
    }

    /**
     * The order of checks matters. The empty, non-live case must come first because it has only
     * one row. For example, with 3 events, position 0 is the start row, positions 1–3 are events
     * and position 4 is the end row.
     */
    @Override
    public int getItemViewType(int position) {

        if (dataList.isEmpty() && !isLive) {
            return VIEW_TYPE_EMPTY;
        }

        if (position == 0) {
            return VIEW_TYPE_START;
        } else if (position == dataList.size() + 1) {
            return VIEW_TYPE_END;
        } else {
            // The team id is compared with homeId as a string, so any mismatch, including a
            // missing id, gives the away layout.
            String side = String.valueOf(dataList.get(position - 1).getTeam_id());
            return side.equals(homeId)?VIEW_TYPE_CONTENT_HOME:VIEW_TYPE_CONTENT_AWAY;
        }
    }

    /**
     * Empty and not live gives 1 row, empty and live gives 2 rows (start and end), and n events
     * give n + 2 rows.
     */
    @Override
    public int getItemCount() {
        if (dataList.isEmpty() && !isLive) {
            return 1;
        }
        if (dataList.isEmpty()) {
            return 2;
        }
        return dataList.size() + 2;
    }

    /**
     * isLive becomes true only for "IN PLAY", "HALF TIME BREAK" or "ADDED TIME". The row count and
     * view types depend on it, and no change is notified.
     */
    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
        isLive = matchStatus.equals("IN PLAY") || matchStatus.equals("HALF TIME BREAK") || matchStatus.equals("ADDED TIME");
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    class StartViewHolder extends RecyclerView.ViewHolder {

        public StartViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.matchDetails_timelineTime)
        TextView time;
        @BindView(R.id.matchDetails_timelinePlayerName)
        TextView playerName;
        @BindView(R.id.matchDetails_timelineActionImage)
        ImageView actionPicture;
        @BindView(R.id.matchDetails_timeLineGoalHighlight)
        View goalHighlight;


        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timelineFooter_footer_text)
        TextView footerText;
        @BindView(R.id.footer_container)
        ImageView container;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
