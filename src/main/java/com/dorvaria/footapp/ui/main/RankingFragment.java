/*
 * Displays the ranking table picked by a saved filter, fed by the rankings map of the
 * activity-scoped MainViewModel. onCreateView binds the views, attaches a RankingAdapter over this
 * fragment's rankingList, then starts observing. Each accepted update ends in refreshRanking,
 * which rebuilds the activity's bottom filter from the map keys, copies the selected competition's
 * rows into rankingList in place and notifies the adapter. Updates closer together than 300 ms are
 * throttled, and a delayed refresh re-reads the newest LiveData value.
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
import com.dorvaria.footapp.model.FilterElement;
import com.dorvaria.footapp.model.Ranking;
import com.dorvaria.footapp.ui.view.BottomFilterRankingView;
import com.dorvaria.footapp.ui.view.ComFragment;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RankingFragment extends ComFragment {

	@BindView(R.id.ranking_recycler_view)
	RecyclerView recyclerView;
	private MainViewModel viewModel;

	private long mLastRankingUpdate;

	/**
	 * Keys are case-sensitive, so "tunisia" and "Tunisia" are two entries with different values;
	 * the double-brace form fills an anonymous HashMap subclass when the class loads.
	 */
	public static HashMap<String, String> COMPETITION_MAP = new HashMap<String, String>() {{
		put("tunisia", "Tunisie");
		put("italy", "italy");
		put("Tunisia", "Tunisia");
		put("france", "france");
		put("spain", "spain");
		put("england", "england");
		put("cl_caf_a", "Champions League : Groupe A");
		put("cl_caf_b", "Champions League : Groupe B");
		put("cl_caf_c", "Champions League : Groupe C");
		put("cl_caf_d", "Champions League : Groupe D");
		put("caf", "Confederation Cup");
		put("afrique", "Coupe d'Afrique");

	}};

	public static RankingFragment getInstance() {
		return new RankingFragment();
	}


	private List<Ranking> rankingList = new ArrayList<Ranking>();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ranking_fragment, container, false);
		// Binding must come before setupViews, which uses recyclerView, and the adapter must exist
		// before populateData so that refreshRanking has something to notify.
		ButterKnife.bind(this, view);
		setupViews();
		populateData();
		getContext().getString(R.string.mixpanel);
		return view;
	}

	private void setupViews() {

		RankingAdapter rankingAdapter = new RankingAdapter(rankingList, getContext());
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setAdapter(rankingAdapter);
		recyclerView.setLayoutManager(linearLayoutManager);
	}

	private void populateData() {
		// Scoping to the activity gives the same MainViewModel instance that other fragments of
		// that activity receive.
		viewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);

		// Observing with the view lifecycle owner stops delivery when the view is destroyed and
		// keeps observers from stacking up when the view is recreated.
		viewModel.getRankingsLiveData().observe(getViewLifecycleOwner(), new Observer<HashMap<String, LinkedList<Ranking>>>() {
			@Override
			public void onChanged(final HashMap<String, LinkedList<Ranking>> rankings) {
				if (getActivity() != null && rankings != null) {
					long nowRankingUpdate = System.currentTimeMillis();
					// Ignore updates arriving less than 300 ms after the previous one; the refresh
					// posted below shows the newest data
					if (nowRankingUpdate - mLastRankingUpdate >= 300L) {
						// Only the very first update carrying at least four competitions is shown
						// at once; every accepted one is shown again 300 ms later.
						boolean firstRankingLoad = mLastRankingUpdate == 0 && rankings.size() >= 4;
						// Worked case: for updates 0, 100 and 450 ms after the first, the one at
						// 100 ms is dropped, and refreshes run at 300 and 750 ms, each showing the
						// value current at that moment.
						mLastRankingUpdate = System.currentTimeMillis();
						if (firstRankingLoad) {
							refreshRanking(rankings);

						}
						// The delayed task reads the newest map; refreshRanking rechecks the
						// activity because it may run after detach.
						Handler handler = new Handler();
						// The Handler posts to the calling thread's Looper, which is the main
						// thread because LiveData calls onChanged there.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								refreshRanking(viewModel.getRankingsLiveData().getValue());
							}
						}, 300);
					}
				}
			}
		});

	}

	private void refreshRanking(HashMap<String, LinkedList<Ranking>> rankings) {
		if (getActivity() == null) {
			return;
		}
		if (rankings != null) {
			List<FilterElement> filterElementList = new ArrayList<>();
			// HashMap key order is unspecified, so the filter entries may appear in any order.
			Iterator<String> iterator = rankings.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				FilterElement filterElement = new FilterElement(key);
				if (!filterElementList.contains(filterElement)) {
					filterElementList.add(filterElement);
				}
			}
			BottomFilterRankingView bottomFilterRankingView = getActivity().findViewById(R.id.bottom_filter_ranking);
			bottomFilterRankingView.setFilterList(filterElementList);

			List<Ranking> selectedRankings = new LinkedList<>();
			// The filter choice is stored under "ranking_filter_state" in the default shared
			// preferences and falls back to the default_country string.
			String rankingFilterState = PreferenceManager.getDefaultSharedPreferences(getContext())
					.getString("ranking_filter_state", getString(R.string.default_country));
			// Both branches look up the lowercased name, so a saved "France" or "france" reads the
			// key "france", and a missing key leaves the list empty.
			if (rankingFilterState.equalsIgnoreCase(getString(R.string.default_country))) {
				if (rankings.get(getString(R.string.default_country).toLowerCase()) != null) {
					selectedRankings.addAll(rankings.get(getString(R.string.default_country).toLowerCase()));
				}
			} else {
				if (rankings.get(rankingFilterState.toLowerCase()) != null) {
					selectedRankings.addAll(rankings.get(rankingFilterState.toLowerCase()));
				}
			}
			// rankingList is the adapter's own list, so it is cleared and refilled in place rather
			// than replaced, then the adapter is told that everything changed.
			rankingList.clear();
			rankingList.addAll(selectedRankings);
			if (recyclerView.getAdapter() != null) {
				recyclerView.getAdapter().notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onDestroy() {
		try {
			if (viewModel != null) {
				// The observer ends with the view; this removes any still owned by the fragment
				// itself, and leaves those of the other screens.
				viewModel.getRankingsLiveData().removeObservers(this);
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
