package com.dorvaria.footapp.ui.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Ranking;
import com.dorvaria.footapp.model.Soccer;
import com.dorvaria.footapp.ui.view.ComFragment;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows the soccer ranking for the country chosen in preferences, fed by the activity-scoped
 * MainViewModel.
 */
public class SoccerFragment extends ComFragment {

    @BindView(R.id.recycler_soccer)
    RecyclerView recyclerView;
    /**
     * The adapter shares this exact list, so refreshSoccer clears and refills it and never
     * replaces it.
     */
    private List<Soccer> soccerList = new ArrayList<>();

    /**
     * Time of the last accepted update, in ms; 0 means none has been accepted yet.
     */
    private long mLastSoccerUpdate;

    private MainViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.soccer_fragment, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        populateData();

        getString(R.string.mixpanel);

        return view;
    }


    private void setupViews() {
        SoccerAdapter adapter = new SoccerAdapter(soccerList, getContext());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void populateData() {
        if (getActivity() == null) return;
        // The ViewModel is scoped to the activity, so fragments of that activity share the same
        // data; the observer is scoped to this fragment's view.
        viewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);

        viewModel.getSoccersLiveData().observe(getViewLifecycleOwner(), soccers -> {
            if (getActivity() == null || soccers == null) {
                return;
            }
            // Drops any emission that arrives within 300 ms of the previously accepted one; the
            // refresh posted below shows the newest data.
            if (System.currentTimeMillis() - mLastSoccerUpdate < 300) return;
            boolean immediate = false;
            // Only the first emission with at least 4 entries is shown at once; every accepted one
            // is applied again after a 300 ms delay.
            if (mLastSoccerUpdate == 0 && soccers.size() >= 4) {
                immediate = true;
            }
            // Stamped before the delayed refresh runs, so the 300 ms window counts from
            // acceptance, not from display.
            mLastSoccerUpdate = System.currentTimeMillis();
            if (immediate) {
                refreshSoccer(soccers);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed run re-checks the activity inside refreshSoccer, since the
                    // fragment may have gone away meanwhile.
                    refreshSoccer(viewModel.getSoccersLiveData().getValue());
                }
            }, 300);
        });
    }



    private void refreshSoccer(LinkedHashMap<String, LinkedList<Soccer>> soccers) {
        if (getActivity() == null || soccers == null) {
            return;
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The map is keyed by lower-case country, so the stored filter is lower-cased before
        // lookup; an unknown key yields an empty list.
        String filter = sharedPref.getString("ranking_filter_state", getString(R.string.default_country));
        soccerList.clear();
        LinkedList<Soccer> list = soccers.get(filter.toLowerCase());
        if (list == null) {
            list = new LinkedList<>();
        }
        soccerList.addAll(list);
        // A full refresh is used because the whole list content can change between countries.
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
                viewModel.getSoccersLiveData().removeObservers(this);
            }
        } catch (Exception ignored) {
        }

        super.onDestroy();
    }

    private void refreshRanking(HashMap<String, LinkedList<Ranking>> rankings) {

    }
}
