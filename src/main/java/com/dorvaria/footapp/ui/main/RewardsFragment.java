/*
 * Shows the reward history for the competition picked by the shared ranking filter, in the reverse
 * of its stored order. It observes the rewards map of the activity-scoped MainViewModel through
 * the view lifecycle and throttles updates to one per 300 ms. Each accepted update schedules
 * refreshRewards, which refills the adapter's list in place and notifies it.
 */
package com.dorvaria.footapp.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Reward;
import com.dorvaria.footapp.ui.view.ComFragment;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class RewardsFragment extends ComFragment {

	@BindView(R.id.reward_recycler_view)
	RecyclerView recyclerView;
	private MainViewModel viewModel;
	private List<Reward> rewardList = new ArrayList<>();

	private long mLastRewardUpdate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rewards_fragment, container, false);
		// recyclerView must be bound before setupViews attaches the adapter that refreshRewards
		// later notifies.
		ButterKnife.bind(this, view);
		setupViews();
		populateData();
		getString(R.string.mixpanel);
		return view;
	}

	private void setupViews() {

		RewardAdapter rewardAdapter = new RewardAdapter(rewardList, getContext());
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setAdapter(rewardAdapter);
		recyclerView.setLayoutManager(linearLayoutManager);
	}

	private void populateData() {
		viewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);

		viewModel.getRewardsLiveData().observe(getViewLifecycleOwner(), new Observer<LinkedHashMap<String, LinkedList<Reward>>>() {
			@Override
			public void onChanged(final LinkedHashMap<String, LinkedList<Reward>> rewards) {
				if (getActivity() != null && rewards != null) {
					long nowRewardUpdate = System.currentTimeMillis();
					// Ignore updates arriving less than 300 ms after the previous one; the refresh
					// posted below shows the newest data
					if (nowRewardUpdate - mLastRewardUpdate >= 300L) {
						// mLastRewardUpdate is 0 only before the first accepted update, so a first
						// map with 3 keys waits for the delayed refresh, while one with 4 or more
						// is also shown at once.
						boolean firstRewardLoad = mLastRewardUpdate == 0 && rewards.size() >= 4;
						mLastRewardUpdate = System.currentTimeMillis();
						if (firstRewardLoad) {
							refreshRewards(rewards);

						}
						// The Handler posts to the calling thread's Looper, which is the main
						// thread where onChanged runs, and the task re-reads getValue so that
						// updates dropped in the meantime still appear.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								refreshRewards(viewModel.getRewardsLiveData().getValue());
							}
						}, 300);
					}

				}
			}
		});
	}

	private void refreshRewards(LinkedHashMap<String, LinkedList<Reward>> rewardHashMap) {
		if (getContext() == null) {
			return;
		}
		// Reads the same "ranking_filter_state" preference as the ranking screen, so one saved
		// choice selects both lists.
		String rankingFilterState = PreferenceManager.getDefaultSharedPreferences(getContext())
				.getString("ranking_filter_state", getString(R.string.default_country));

		rewardList.clear();
		// The key is lowercased, so "France" reads "france", and an absent key gives an empty list
		// instead of null.
		LinkedList<Reward> rewards = rewardHashMap.get(rankingFilterState.toLowerCase());
		if (rewards == null) {
			rewards = new LinkedList<>();
		}
		rewardList.addAll(rewards);
		// A stored order of [A, B, C] is displayed as C, B, A.
		Collections.reverse(rewardList);
		if (recyclerView.getAdapter() != null) {
			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		try {
			if (viewModel != null) {
				// The observer ends with the view; this removes any still owned by the fragment
				// itself, and leaves those of the other screens.
				viewModel.getRewardsLiveData().removeObservers(this);
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
