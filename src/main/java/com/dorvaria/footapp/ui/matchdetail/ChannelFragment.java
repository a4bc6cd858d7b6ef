/*
 * Shows the TV channels of the match held by the hosting MatchDetailsActivity in a two-column
 * grid. onCreateView inflates the layout and calls initExtra to read the match before initView
 * builds the list. initView depends on that order, because it stops when no match has been set.
 * newInstance stores the match in the arguments bundle under Match's class name, while the views
 * show the match read from the activity.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Match;

public class ChannelFragment extends Fragment {

    private Match mMatch;
    private DataSnapshot mDataSnapshot;
    private RecyclerView satelliteRecycler;
    private GridLayoutManager layoutManager;
    private DatabaseReference reference;
    private ValueEventListener eventListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.satellite_fragment, container, false);

        initExtra();
        initView(rootView);

        return rootView;
    }

    public static ChannelFragment newInstance(Match match) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Match.class.getName(), match);
        ChannelFragment channelFragment = new ChannelFragment();
        channelFragment.setArguments(bundle);
        return channelFragment;
    }

    private void initExtra() {
        if (getActivity() != null) {
            // The cast requires the host to be a MatchDetailsActivity; any other host throws
            // ClassCastException.
            mMatch = ((MatchDetailsActivity) getActivity()).getMatch();
        }
    }

    private void initView(View rootView) {
        satelliteRecycler = rootView.findViewById(R.id.satellite_recycler);

        // Without a match, the recycler gets no adapter or layout manager, so it shows nothing.
        if (mMatch == null) {
            return;
        }

        // A null channel list also leaves the recycler empty. An empty list still gets an adapter,
        // which shows its single no-data row.
        if (mMatch.getTvs() != null) {

            ChannelRecyclerAdapter channelRecyclerAdapter = new ChannelRecyclerAdapter(getContext(), mMatch.getTvs());
            layoutManager = new GridLayoutManager(getContext(), 2);
            satelliteRecycler.setLayoutManager(layoutManager);
            satelliteRecycler.setAdapter(channelRecyclerAdapter);
        }
    }

}
