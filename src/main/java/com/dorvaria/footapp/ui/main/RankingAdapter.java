/*
 * Shows one competition table as a scrolling list, with one row per Ranking, alternating row
 * backgrounds and a team logo. The list belongs to the caller and is read live by getItemCount and
 * bindContent, so whoever changes it must notify the adapter. A row's logo is a bundled drawable
 * when its name matches, otherwise the remote image through Glide, otherwise a not-found picture.
 * A blur setting from the ads config can blur either of the first two.
 */
package com.dorvaria.footapp.ui.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvaria.footapp.GlideOptions;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Ranking;
import com.dorvaria.footapp.utils.AdsUtil;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<Ranking> rankings;

	private static HashMap<String, Drawable> drawableHashMap = new HashMap<>();


	private final Context mContext;

	public RankingAdapter(List<Ranking> rankings, Context context) {
		this.rankings = rankings;
		this.mContext = context;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RankingViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.ranking_adapter, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindContent((RankingViewHolder) holder, position);
	}

	private void bindContent(RankingViewHolder holder, int position) {
		Ranking ranking = rankings.get(position);

		// Even positions get the shaded colour and odd ones white, so rows 0 and 2 are shaded and
		// rows 1 and 3 are white.
		holder.container.setBackgroundColor(position % 2 == 0 ? ContextCompat.getColor(mContext, R.color.colorRankingBackground) : ContextCompat.getColor(mContext, android.R.color.white));
		// Numbers are joined with "" so that setText takes the String overload, because an int on
		// its own would be read as a string resource id.
		holder.rank.setText(ranking.getRank() + "");
		holder.draws.setText(ranking.getDrawn());
		holder.losses.setText(ranking.getLost() + "");
		holder.name.setText(ranking.getName());
		holder.played.setText(ranking.getMatches() + "");
		holder.wins.setText(ranking.getWon() + "");
		holder.sc.setText(ranking.getSc());
		holder.points.setText(ranking.getPoints() + "");


		// A recycled holder still shows the previous row's logo, so the logo is cleared before the
		// new one is chosen.
		holder.teamLogo.setImageDrawable(null);
		holder.teamLogo.setImageBitmap(null);

		// The image name becomes a drawable resource name: "red-star.png" turns into
		// "red_star.png" and then "red_star", and any remaining dot is dropped, so "a.b-c.png"
		// ends as "ab_c".
		String teamDrawable = ranking.getImage().replace("-", "_")
				.replace(".png", "").replace(".", "");
		Resources resources = mContext.getResources();
		// getIdentifier returns 0 when no drawable has that name, which sends control to the
		// remote or not-found branch below.
		int resourceDrawableId = resources.getIdentifier(teamDrawable, "drawable", mContext.getPackageName());
		String blur = AdsUtil.getAdsConfig(mContext).getBlur();

		if (resourceDrawableId <= 0 && ranking.getRankingImage() != null) {
			if (blur.equals("active")){
				Glide.with(mContext)
						.load(ranking.getRankingImage())
						.apply(GlideOptions.bitmapTransform(new BlurTransformation(5,3)))
						.into(holder.teamLogo);
			}else {
				// The unblurred remote load caches the decoded result on disk and shows the
				// not-found logo while loading and on failure.
				Glide.with(mContext).load(ranking.getRankingImage())
						.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
						.placeholder(R.drawable.team_logo_not_found)
						.error(R.drawable.team_logo_not_found)
						.centerInside()
						.into(holder.teamLogo);
			}

		} else if (resourceDrawableId > 0) {
			try {
				// A recycled view may still have a remote Glide request pending from its previous
				// row, and clearing it stops that result from replacing the bundled logo set here.
				Glide.with(mContext).clear(holder.teamLogo);
				if (blur.equals("active")){
					Glide.with(mContext)
							.load(resourceDrawableId)
							.apply(GlideOptions.bitmapTransform(new BlurTransformation(5,3)))
							.into(holder.teamLogo);
				}else {
					holder.teamLogo.setImageResource(resourceDrawableId);
				}
			} catch (Exception e) {}
		} else {
			holder.teamLogo.setImageResource(R.drawable.team_logo_not_found);
		}

	}


	@Override
	public int getItemCount() {
		return rankings.size();
	}

	class RankingViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.ranking_container)
		ConstraintLayout container;
		@BindView(R.id.ranking_adapter_rank)
		TextView rank;
		@BindView(R.id.ranking_adapter_team_logo)
		ImageView teamLogo;
		@BindView(R.id.ranking_adapter_name)
		TextView name;
		@BindView(R.id.ranking_adapter_played)
		TextView played;
		@BindView(R.id.ranking_adapter_wins)
		TextView wins;
		@BindView(R.id.ranking_adapter_loss)
		TextView losses;
		@BindView(R.id.ranking_adapter_draws)
		TextView draws;
		@BindView(R.id.ranking_adapter_goals_sc)
		TextView sc;
		@BindView(R.id.ranking_adapter_points)
		TextView points;

		public RankingViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
