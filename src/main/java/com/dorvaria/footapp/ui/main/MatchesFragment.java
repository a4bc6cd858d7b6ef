package com.dorvaria.footapp.ui.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.BaseMatch;
import com.dorvaria.footapp.model.FilterElement;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.model.MatchHeader;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.ui.view.BottomFilterView;
import com.dorvaria.footapp.ui.view.ComFragment;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.ConversionHelper;
import com.dorvaria.footapp.utils.DateFormatsUtils;
import com.dorvaria.footapp.utils.StickHeaderItemDecoration;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the matches sorted by date, filtered by the saved filter state and grouped under day
 * headers, and scrolls to the live or next match on the first load.
 */
public class MatchesFragment extends ComFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private long mLastMatchUpdate;
    private List<Match> filteredMatches = new ArrayList<>();
    private List<BaseMatch> headerAwareList;
    private LinkedHashMap<String, Match> mMatches;
    private MainViewModel viewModel;
    private List<BaseMatch> data;
    /**
     * -10000 marks that no scroll target has been computed yet; the value must stay outside any
     * real position, whether positive or negated.
     */
    private int recyclerCenterPosition = -10000;
    /**
     * first refresh when the fragment loaded for the first time in a session
     * to scroll to the live or upcoming match
     */
    private boolean firstRefresh = true;

    public static MatchesFragment newInstance() {
        Bundle args = new Bundle();
        MatchesFragment fragment = new MatchesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_fragment_matches, container, false);
        ButterKnife.bind(this, view);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        data = new ArrayList<>();
        MatchAdapter adapter = new MatchAdapter(getContext(), data);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        StickHeaderItemDecoration decoration = new StickHeaderItemDecoration(adapter);
        recyclerView.addItemDecoration(decoration);

        //log to firebase
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "match");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "match");
        FirebaseAnalytics.getInstance(view.getContext()).logEvent("display_list_match", bundle);

        //Mixpanel
        getActivity().getString(R.string.mixpanel);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        retrieveMatches();
    }

    public void retrieveMatches() {
        if (getActivity() == null)
            return;
        viewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        // The observer is tied to this fragment's view, and onStart calls this again on each start,
        // so the one from an earlier start is removed first.
        viewModel.getMatchesLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getMatchesLiveData().observe(getViewLifecycleOwner(), matches -> {

            if (getActivity() == null) {
                return;
            }
            mMatches = matches;
            long currentTime = System.currentTimeMillis();
            // Updates that arrive within 300 ms of the last handled one are dropped; mMatches
            // holds the newest map, which the refresh posted below shows.
            if (currentTime - mLastMatchUpdate < 300) {
                return;
            }
            // Only the first update with more than 5 matches is shown at once; every handled update
            // is shown again 300 ms later.
            boolean shouldRefreshNow = mLastMatchUpdate == 0 && mMatches.size() > 5;
            mLastMatchUpdate = System.currentTimeMillis();

            if (shouldRefreshNow) {
                refreshMatch(matches);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshMatch(mMatches);

                }
            }, 300);

        });
    }

    private void refreshMatch(LinkedHashMap<String, Match> matches) {
        // when the data is live the recyclerView should scroll to the live match
        recyclerCenterPosition = -10000;
        final ArrayList<Match> removeDuplicated = new ArrayList<>(matches.values());
        if (getActivity() == null)
            return;
        String locale = ConfigUtil.getDefaultLocale(getActivity());

        final List<Match> finalFilteredMatches = removeDuplicateMatch(removeDuplicated);
        //order by date
        Collections.sort(finalFilteredMatches, new Comparator<Match>() {

            @Override
            public int compare(Match match, Match t1) {
                return Long.compare(match.getDate(), t1.getDate());
            }
        });

        // With empty or null data the filter step is skipped and the list is left empty.
        filteredMatches.clear();
        if (getContext() != null && matches != null && !matches.isEmpty()) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            String defaultState = sharedPreferences.getString("matches_filter_state", getString(BottomFilterView.ALL_CATEGORIES));

            // The saved state is either the all or my team label, or a league name compared in the
            // current locale.
            if (defaultState.equalsIgnoreCase(getString(BottomFilterView.ALL_CATEGORIES)))
                filteredMatches.addAll(finalFilteredMatches);
            else if (defaultState.equalsIgnoreCase(getString(BottomFilterView.MY_TEAM))) {
                Team team = ConfigUtil.getFavoriteTeam(getContext().getApplicationContext());
                for (Match match : finalFilteredMatches) {
                    // A match is kept when either team matches the favourite team by slug or by
                    // name, ignoring case.
                    if (match.getHome_name().equalsIgnoreCase(team.getSlug()) || match.getAway_name().equalsIgnoreCase(team.getSlug()) ||
                            match.getHome_name().equalsIgnoreCase(team.getName()) || match.getAway_name().equalsIgnoreCase(team.getName()))
                        filteredMatches.add(match);

                }
            } else {
                for (Match match : finalFilteredMatches) {
                    // League names are compared in the language of the locale: English, French, or
                    // else the competition name.
                    if (locale.equals("en")) {
                        if (match.getLeague_name_en() != null && match.getLeague_name_en().equalsIgnoreCase(defaultState))
                            filteredMatches.add(match);
                    } else if (locale.equals("fr")) {
                        if (match.getLeague_name_fr() != null && match.getLeague_name_fr().equalsIgnoreCase(defaultState)) {
                            filteredMatches.add(match);
                        }
                    } else {
                        if (match.getCompetitionName() != null && match.getCompetitionName().equalsIgnoreCase(defaultState))
                            filteredMatches.add(match);
                    }
                }
            }


            //re-init the filterList
            List<FilterElement> filterList = new ArrayList<>();
            for (Match match : finalFilteredMatches) {
                // Filter entries use the same locale rule as the match filter above, and
                // duplicates are dropped through FilterElement.contains.
                FilterElement element = new FilterElement(match.getCompetitionName());
                if (locale.equals("en")) {
                    element = new FilterElement(match.getLeague_name_en());
                } else if (locale.equals("fr")) {
                    element = new FilterElement(match.getLeague_name_fr());
                }
                if (!filterList.contains(element)) {
                    filterList.add(element);
                }
            }
            ((BottomFilterView) getActivity().findViewById(R.id.bottom_filter)).setFilterList(filterList);
        }


        Log.i("matchesFragment", "firebase callback");
        // The listener is told whether the data was empty and whether this is the first refresh.
        getCommunicationListener().onDataLoaded(this, matches == null || matches.isEmpty(), firstRefresh);
        if (matches == null || matches.isEmpty()) {
            if (recyclerView.getAdapter() != null) {
                ((MatchAdapter) recyclerView.getAdapter()).setLoading(false);
            }
        }
        // data is the list the adapter holds, so it is changed in place and then notified instead
        // of being replaced.
        data.clear();
        headerAwareList = generateHeaderAwareList(filteredMatches);
        data.addAll(headerAwareList);
        recyclerView.getAdapter().notifyDataSetChanged();
        // The scroll happens only once, on the first non-empty load.
        if (firstRefresh && matches != null && !matches.isEmpty()) {
            recenterRecyclerPosition();
            firstRefresh = false;
        }

    }

    /**
     * Matches that share away team, home team and league count as duplicates; the last one seen
     * wins and keeps the place of the first. Team names stand in for missing ids.
     */
    private List<Match> removeDuplicateMatch(List<Match> list) {
        Map<String, Match> checkDuplicate = new LinkedHashMap<>();
        for (Match match : list) {
            String awayId = match.getAway_id();
            String homeId = match.getHome_id();
            if (awayId == null) awayId = match.getAway_name();
            if (homeId == null) homeId = match.getHome_name();

            // Example: away "12", home "7", league "3" give the key "12|7|3"; the separator keeps
            // different ids from giving the same key.
            String key = awayId + "|" + homeId + "|" + match.getLeague_id();

            Log.d("match", match.getId());
            checkDuplicate.put(key, match);

        }
        return new ArrayList<Match>(checkDuplicate.values());
    }

    /**
     * Scrolls the list to the live match, or centers the next upcoming match
     * (or the last one when none is upcoming)
     */
    public void recenterRecyclerPosition() {
        int position = getRecyclerPosition(headerAwareList);
        if (position == -1) return;
        int offset = 0;
        if (getContext() != null)
            offset = new ConversionHelper(getContext()).dpTOpx(70);

        // Position 0 is neither centered nor scrolled to, since the list is already at the top.
        if (position > 0) {
            //centralize the selected object
            // Posted so that the height is read after layout; an offset of half the height puts
            // the item at mid-screen.
            recyclerView.post(() -> {
                int height = recyclerView.getHeight();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //compute the position to be on the center
                int centerOffset = height / 2;
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, centerOffset);
            });
        } else if (position < 0) {
            //a negative position marks a live match
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(Math.abs(position), offset);
        }
    }

    /**
     * A header is added before the first match and before each match whose date lies on a later
     * day than the one before; the input is expected to be sorted by date.
     */
    private List<BaseMatch> generateHeaderAwareList(List<Match> matches) {
        List<BaseMatch> list = new ArrayList<>();

        if (matches == null)
            return list;
        for (int i = 0; i < matches.size(); i++) {
            if (i == 0 || DateFormatsUtils.isPosteriorDay(matches.get(i).getDate(), matches.get(i - 1).getDate())) {
                String dateHeader = DateFormatsUtils.getDisplayableMatchDate(getActivity(), matches.get(i).getDate(), "matches_sticky_header");
                MatchHeader header = new MatchHeader();
                header.setHeader(dateHeader);
                list.add(header);
            }
            list.add(matches.get(i));
        }
        return list;
    }

    /**
     * This method is used to get the position recyclerView has to scroll to
     */
    private int getRecyclerPosition(List<BaseMatch> matches) {
        //2 things, either we return the position of the live match, or the next upcoming one from now
        if (recyclerCenterPosition != -10000)
            return recyclerCenterPosition;
        if (matches == null)
            return -1;
        for (int i = 0; i < matches.size(); i++) {
            if (matches.get(i).getType() == MatchAdapter.VIEW_TYPE_MATCH) {
                Match match = (Match) matches.get(i);
                // Match dates are compared in seconds, so getDate() is taken to be epoch seconds.
                Long currentSecondsTime = System.currentTimeMillis() / 1000L;
                // A live match is stored negated, so one at index 5 gives -5; a live match at
                // index 0 gives 0 and causes no scroll.
                if (match.getStatus().equals("IN PLAY") || match.getStatus().equals("ADDED TIME") || match.getStatus().equals("HALF TIME BREAK")) {
                    recyclerCenterPosition = -i;
                    return recyclerCenterPosition;
                } else if (currentSecondsTime < match.getDate()) {
                    recyclerCenterPosition = i;
                    return recyclerCenterPosition;
                }
            }
        }
        // When nothing is live or still to come, the last row is the target; for an empty list
        // this is -1, which means no scroll.
        recyclerCenterPosition = matches.size() - 1;
        return recyclerCenterPosition;
    }

    @Override
    public void onDestroy() {
        try {
            if (viewModel != null) {
                // The observer ends with the view; this removes any still owned by the fragment
                // itself, and leaves those of the other screens; the exceptions are ignored.
                viewModel.getMatchesLiveData().removeObservers(this);
            }
        } catch (Exception ignored) {

        }

        super.onDestroy();

    }
}
