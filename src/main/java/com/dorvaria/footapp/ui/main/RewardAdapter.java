/*
 * Lists Reward rows, each showing a year and two team names, with a small logo drawn to the left
 * of each name. The caller owns the list and must notify the adapter after changing it. Each logo
 * is a bundled drawable found by a name derived from the team logo string. The not-found picture
 * is used when no drawable matches or, for the second team, when no logo is given.
 */
package com.dorvaria.footapp.ui.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Reward;
import com.dorvaria.footapp.utils.ConversionHelper;

import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<Reward> rewards;


	private final Context mContext;

	public RewardAdapter(List<Reward> rewards, Context context) {
		this.rewards = rewards;
		this.mContext = context;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RewardViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.reward_adapter, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindContent((RewardViewHolder) holder, position);
	}

	private void bindContent(RewardViewHolder holder, int position) {
		Reward reward = rewards.get(position);

		// Row backgrounds alternate: even positions are shaded and odd positions are white.
		holder.container.setBackgroundColor(position % 2 == 0 ? ContextCompat.getColor(mContext, R.color.colorRankingBackground) : ContextCompat.getColor(mContext, android.R.color.white));
		holder.rank.setText(reward.getYear() + "");
		holder.firstTeam.setText(reward.getFirst());
		// A null second team is shown as " - ".
		holder.secondTeam.setText(reward.getSecond() == null ? " - " : reward.getSecond());
		// Recycled rows still carry the previous row's logos, so both are removed before new ones
		// are set.
		holder.firstTeam.setCompoundDrawables(null, null, null, null);
		holder.secondTeam.setCompoundDrawables(null, null, null, null);



		Resources resources = mContext.getResources();
		// resource name derived from the team logo name
		String rewardDraw = reward.getFirstTeamLogo().toLowerCase();
		// Worked case: "Blue Sky" lowercases to "blue sky", gains ".png", becomes "blue_sky.png"
		// and then loses ".png", giving "blue_sky".
		rewardDraw = rewardDraw + ".png";
		rewardDraw = rewardDraw.replace(" ", "_")
				.replace("-", "_")
				.replace(".png", "");

		// getIdentifier returns 0 for an unknown name, which selects the not-found logo.
		int resourceId = resources.getIdentifier(rewardDraw, "drawable", mContext.getPackageName());


		try {
			if (resourceId > 0) {
				Drawable drawable = ContextCompat.getDrawable(mContext, resourceId);
				drawable.getMinimumHeight();
				drawable.getMinimumWidth();
				int dpWidth = ConversionHelper.dpToPx(18, mContext);
				// setCompoundDrawables draws with the drawable's own bounds, so each logo is given
				// a square whose side is ConversionHelper.dpToPx(18, mContext).
				drawable.setBounds(0, 0, dpWidth, dpWidth);
				holder.firstTeam.setCompoundDrawables(drawable,null,null, null);
			} else {
				Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.team_logo_not_found);
				int dpWidth = ConversionHelper.dpToPx(18, mContext);
				drawable.setBounds(0, 0, dpWidth, dpWidth);
				holder.firstTeam.setCompoundDrawables(drawable,null,null, null);
			}
		} catch (Exception e) {

		}

		// A null second logo skips the name lookup and shows the not-found picture directly.
		if (reward.getSecondTeamLogo() == null) {
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.team_logo_not_found);
			int dpWidth = ConversionHelper.dpToPx(18, mContext);
			drawable.setBounds(0, 0, dpWidth, dpWidth);
			holder.secondTeam.setCompoundDrawables(drawable,null,null, null);
		}else {
			// This uses the same derivation as for the first team, so "Blue-Sky" becomes
			// "blue_sky".
			String rewardDraw2 = reward.getSecondTeamLogo().toLowerCase();
			rewardDraw2 = rewardDraw2 + ".png";
			rewardDraw2 = rewardDraw2.replace(" ", "_")
					.replace("-", "_")
					.replace(".png", "");

			int resourceId2 = resources.getIdentifier(rewardDraw2, "drawable", mContext.getPackageName());

			try {
				if (resourceId2 > 0) {
					Drawable drawable = ContextCompat.getDrawable(mContext, resourceId2);
					int dpWidth = ConversionHelper.dpToPx(18, mContext);
					drawable.setBounds(0, 0, dpWidth, dpWidth);
					holder.secondTeam.setCompoundDrawables(drawable,null,null, null);
				} else {
					Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.team_logo_not_found);
					int dpWidth = ConversionHelper.dpToPx(18, mContext);
					drawable.setBounds(0, 0, dpWidth, dpWidth);
					holder.secondTeam.setCompoundDrawables(drawable,null,null, null);
				}
			} catch (Exception e) {

			}


		}
	}


	@Override
	public int getItemCount() {
		return rewards.size();
	}

	class RewardViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.reward_container)
		LinearLayout container;
		@BindView(R.id.reward_adapter_year)
		TextView rank;
		@BindView(R.id.reward_adapter_first)
		TextView firstTeam;
		@BindView(R.id.reward_adapter_second)
		TextView secondTeam;

		public RewardViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
