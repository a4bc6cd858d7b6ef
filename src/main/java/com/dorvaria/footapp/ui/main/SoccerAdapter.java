/*
 * Shows a list of Soccer rows in a RecyclerView. Each row shows a rank, a name, a goal count and a
 * team logo looked up by name among the app's drawables, on a background that alternates by
 * position. onCreateViewHolder inflates the row layout, and SoccerViewHolder binds its views
 * through Butter Knife. onBindViewHolder hands each holder to bindContent. The constructor stores
 * the caller's list itself, so a caller that changes that list and notifies the adapter gets the
 * new rows, because getItemCount reads its current size.
 */
package com.dorvaria.footapp.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorvaria.footapp.GlideOptions;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Soccer;
import com.dorvaria.footapp.utils.AdsUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class SoccerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<Soccer> soccers;
    private final Context mContext;

    public SoccerAdapter(List<Soccer> soccers, Context context) {
        this.soccers = soccers;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new SoccerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.soccer_adapter,
                viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindContent((SoccerViewHolder) viewHolder, position);
    }

    /**
     * Fills one row from the item at position, which must be inside the list because get throws
     * otherwise.
     */
    private void bindContent(SoccerViewHolder holder, int position){
        Soccer soccer = soccers.get(position);
        // Even positions (0, 2, 4…) take the ranking background colour and odd ones take white.
        // Both branches set the colour, because a recycled holder would otherwise keep its last
        // row's background.
        if (position % 2 == 0) {
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorRankingBackground));
        } else {
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
        }

        // Rank and goals are turned into strings so that setText shows the number, and does not
        // read the int as a string resource id.
        holder.rank.setText(String.valueOf(soccer.getRank()));
        holder.name.setText(soccer.getName());
        holder.played.setText(String.valueOf(soccer.getGoals()));

        // Clears any logo from the recycled view's previous row, and cancels its pending load, so
        // a team without a drawable shows no image rather than another team's.
        Glide.with(mContext).clear(holder.teamLogo);
        holder.teamLogo.setImageDrawable(null);
        holder.teamLogo.setImageBitmap(null);
        // Builds a drawable name from the team. For example, "Saint-Etienne" becomes
        // "saint-etienne.png", then "saint_etienne.png" after the replacements, and finally
        // "saint_etienne" once ".png" is removed.
        String logoName = soccer.getTeam().toLowerCase()+".png";
        logoName = logoName.replace(" ", "_");
        logoName = logoName.replace("-","_");
        logoName = logoName.replace(".png","");
        // getIdentifier returns 0 when no drawable has that name, which the check below treats as
        // having no logo.
        int resID = mContext.getResources().getIdentifier(logoName,  "drawable", mContext.getPackageName());

        // The blur setting is read from the ads configuration each time a row is bound.
        String blur = AdsUtil.getAdsConfig(mContext).getBlur();

        if(resID>0){
            // Failures in either branch are swallowed, so the row keeps the cleared logo.
            try {
                // When blur is "active", Glide loads the logo blurred with radius 5 and sampling
                // 3; otherwise the resource is set directly without Glide.
                if(blur.equals("active")){
                    Glide.with(mContext).load(resID)
                            .apply(GlideOptions.bitmapTransform(new BlurTransformation(5,3))).into(holder.teamLogo);
                } else {
                    holder.teamLogo.setImageResource(resID);
                }
            } catch (Exception ignored){
            }
        }

    }

    @Override
    public int getItemCount() {
        return soccers.size();
    }

    /**
     * Holds the five views of one row. ButterKnife.bind fills the annotated fields from itemView
     * once, when the holder is created.
     */
    class SoccerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.soccer_container)
        ConstraintLayout container;
        @BindView(R.id.soccer_adapter_rank)
        TextView rank;
        @BindView(R.id.soccer_adapter_team_logo)
        ImageView teamLogo;
        @BindView(R.id.soccer_adapter_name)
        TextView name;
        @BindView(R.id.soccer_adapter_goals)
        TextView played;

        public SoccerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
