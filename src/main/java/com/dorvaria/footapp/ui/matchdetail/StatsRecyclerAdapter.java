/*
 * Shows a fixed list of eight match statistics, each as a row comparing two teams, or one
 * placeholder row when no statistics exist. The adapter reads only the first two Statistic entries
 * of the list. Each row position picks which statistic to show and how to fill it. Every bind sets
 * a value, a typeface and a background level for both sides. It then collapses rows where both
 * sides show zero. Whether the list is empty decides both the item count and which holder type is
 * created.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Passes;
import com.dorvaria.footapp.model.Statistic;

import java.util.List;

public class StatsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Statistic> dataList;
    /**
     * Row order is fixed by this array, and position N in onBindViewHolder must match entry N. The
     * label shown is the entry with its first letter in upper case, so adding or reordering
     * entries also needs a matching branch below.
     */
    private String[] stats = {"possession", "passes", "fouls", "corners", "offsides", "redcards","substitutions", "yellowCards"};

    public StatsRecyclerAdapter(Context context, List<Statistic> dataList) {

        this.dataList = dataList;
    }


    /**
     * viewType is ignored. The holder kind depends only on whether the list is empty when the
     * holder is created, so an empty list yields the single no-data layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (dataList.size() == 0) {
            return new NoDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.events_timeline_no_data, parent, false));
        }
        return new StatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stat_item, parent, false));
    }

    /**
     * Nothing is bound for the empty case, because the no-data layout has no dynamic content.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (dataList.size() > 0) {


            StatViewHolder statViewHolder = (StatViewHolder) holder;
            // Element 0 feeds the first team's column and element 1 the second's, so a non-empty
            // list must hold at least two entries.
            Statistic aStatistic = dataList.get(0);
            Statistic hStatistic = dataList.get(1);

            // Example: "possession" becomes "Possession" and "yellowCards" becomes "YellowCards".
            String name = stats[position].substring(0, 1).toUpperCase() + stats[position].substring(1);
            statViewHolder.statName.setText(name);
            // Both fonts are loaded from the app's assets on every bind.
            Typeface boldTypeface = Typeface.createFromAsset(statViewHolder.itemView.getContext().getAssets(), "font/OpenSans-Bold.ttf");
            Typeface lightTypeface = Typeface.createFromAsset(statViewHolder.itemView.getContext().getAssets(), "font/OpenSans-Light.ttf");

            statViewHolder.statName.setTypeface(boldTypeface);
            statViewHolder.firstTeamValue.setTypeface(lightTypeface);
            statViewHolder.secondTeamValue.setTypeface(lightTypeface);

            if (position == 0) {
                statViewHolder.firstTeamValue.setText(String.valueOf(aStatistic.getPossessiontime()));
                statViewHolder.secondTeamValue.setText(String.valueOf(hStatistic.getPossessiontime()));
                // Drawable levels run 0 to 10000, so a value of 0–100 times 100 fills the bar in
                // proportion. For example, possession 55 gives level 5500.
                int count = aStatistic.getPossessiontime() * 100;
                statViewHolder.firstTeamBackground.getBackground().setLevel(count);
                count = hStatistic.getPossessiontime() * 100;
                statViewHolder.secondTeamBackground.getBackground().setLevel(count);
            } else if (position == 1) {
                // A missing Passes object is replaced in the shared Statistic itself, so later
                // binds see the replacement too.
                if (aStatistic.getPasses() == null) {
                    aStatistic.setPasses(new Passes());
                }
                if (hStatistic.getPasses() == null) {
                    hStatistic.setPasses(new Passes());
                }


                statViewHolder.firstTeamValue.setText(String.valueOf(aStatistic.getPasses().getTotal()));
                statViewHolder.secondTeamValue.setText(String.valueOf(hStatistic.getPasses().getTotal()));
                // The percentage is stored as a string and parsed before scaling. For example,
                // "82" gives level 8200.
                int count = Integer.parseInt(aStatistic.getPasses().getPercentage()) * 100;
                statViewHolder.firstTeamBackground.getBackground().setLevel(count);
                count = Integer.parseInt(hStatistic.getPasses().getPercentage()) * 100;
                statViewHolder.secondTeamBackground.getBackground().setLevel(count);
            } else if (position == 2) {
                statViewHolder.firstTeamValue.setText(String.valueOf(aStatistic.getFouls()));
                statViewHolder.secondTeamValue.setText(String.valueOf(hStatistic.getFouls()));
                // Counts are scaled the same way as percentages. For example, 12 fouls give level
                // 1200.
                int count = aStatistic.getFouls() * 100;
                statViewHolder.firstTeamBackground.getBackground().setLevel(count);
                count = hStatistic.getFouls() * 100;
                statViewHolder.secondTeamBackground.getBackground().setLevel(count);
            } else if (position == 3) {
                statViewHolder.firstTeamValue.setText(String.valueOf(aStatistic.getCorners()));
                statViewHolder.secondTeamValue.setText(String.valueOf(hStatistic.getCorners()));
                int count = aStatistic.getCorners() * 100;
                statViewHolder.firstTeamBackground.getBackground().setLevel(count);
                count = hStatistic.getCorners() * 100;
                statViewHolder.secondTeamBackground.getBackground().setLevel(count);
            } else if (position == 4) {
                statViewHolder.firstTeamValue.setText(String.valueOf(aStatistic.getOffsides()));
                statViewHolder.secondTeamValue.setText(String.valueOf(hStatistic.getOffsides()));
                int count = aStatistic.getOffsides() * 100;
                statViewHolder.firstTeamBackground.getBackground().setLevel(count);
                count = hStatistic.getOffsides() * 100;
                statViewHolder.secondTeamBackground.getBackground().setLevel(count);
            } else if (position == 5) {
                statViewHolder.firstTeamValue.setText(String.valueOf(aStatistic.getRedcards()));
                statViewHolder.secondTeamValue.setText(String.valueOf(hStatistic.getRedcards()));
                int count = aStatistic.getRedcards() * 100;
                statViewHolder.firstTeamBackground.getBackground().setLevel(count);
                count = hStatistic.getRedcards() * 100;
                statViewHolder.secondTeamBackground.getBackground().setLevel(count);
            } else if (position == 6) {
                statViewHolder.firstTeamValue.setText(String.valueOf(aStatistic.getSubstitutions()));
                statViewHolder.secondTeamValue.setText(String.valueOf(hStatistic.getSubstitutions()));
                int count = aStatistic.getSubstitutions() * 100;
                statViewHolder.firstTeamBackground.getBackground().setLevel(count);
                count = hStatistic.getSubstitutions() * 100;
                statViewHolder.secondTeamBackground.getBackground().setLevel(count);
            } else if (position == 7) {
                statViewHolder.firstTeamValue.setText(String.valueOf(aStatistic.getYellowcards()));
                statViewHolder.secondTeamValue.setText(String.valueOf(hStatistic.getYellowcards()));
                int count = aStatistic.getYellowcards() * 100;
                statViewHolder.firstTeamBackground.getBackground().setLevel(count);
                count = hStatistic.getYellowcards() * 100;
                statViewHolder.secondTeamBackground.getBackground().setLevel(count);
            }

            // A statistic where both teams read "0" is hidden by making the row GONE with zero
            // size, so it takes up no space in the list.
            if (statViewHolder.firstTeamValue.getText().equals("0") && statViewHolder.secondTeamValue.getText().equals("0")) {
                statViewHolder.itemView.setVisibility(View.GONE);
                statViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0,0));
            } else {
                // Holders are recycled, so a row collapsed earlier must get full-width,
                // wrap-height params back when it shows non-zero values.
                statViewHolder.itemView.setVisibility(View.VISIBLE);
                statViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }

        }
    }

    /**
     * An empty list still reports one item so that the no-data row appears. Otherwise one row
     * exists per stats entry, with a count of 8.
     */
    @Override
    public int getItemCount() {

        if (dataList.size() == 0) {
            return 1;
        }
        return stats.length;
    }

    class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Its five views are assigned when ButterKnife.bind runs in the constructor, so they are
     * usable as soon as the holder exists.
     */
    class StatViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.stat_name)
        TextView statName;
        @BindView(R.id.first_team_value)
        TextView firstTeamValue;
        @BindView(R.id.second_team_value)
        TextView secondTeamValue;
        @BindView(R.id.first_team_background)
        TextView firstTeamBackground;
        @BindView(R.id.second_team_background)
        TextView secondTeamBackground;


        public StatViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
