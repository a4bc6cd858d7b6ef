/*
 * Shows the lineup of the match held by the hosting MatchDetailsActivity in a grid, with two
 * columns when there are players and one otherwise. onCreateView reads the match from the activity
 * before building the view, since initView attaches nothing without a match. initView reorders the
 * players so that home and away alternate, then hands the ordered list to a LineupRecyclerAdapter.
 * newInstance stores the match in its arguments bundle under Match's class name.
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

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.model.Player;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LineUpFragment extends Fragment {

    private RecyclerView lineupRecycler;
    private Match mMatch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lineup_fragment, container, false);

        initExtra();
        initView(rootView);

        return rootView;
    }

    public static LineUpFragment newInstance(Match match) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Match.class.getName(), match);
        LineUpFragment lineUpFragment = new LineUpFragment();
        lineUpFragment.setArguments(bundle);
        return lineUpFragment;
    }

    private void initExtra() {
        if (getActivity() != null) {
            // The cast requires the host to be a MatchDetailsActivity; any other host throws
            // ClassCastException.
            mMatch = ((MatchDetailsActivity) getActivity()).getMatch();
        }
    }


    private void initView(View rootView) {
        lineupRecycler = rootView.findViewById(R.id.lineup_recycler);
        GridLayoutManager layoutManager;

        // A missing match, a null lineup and an empty lineup all take one column.
        if (mMatch == null || mMatch.getLineup() == null || mMatch.getLineup().size() == 0) {
            layoutManager = new GridLayoutManager(getContext(), 1);
        } else {
            layoutManager = new GridLayoutManager(getContext(), 2);

        }
        // Without a match, nothing is attached to the recycler.
        if (mMatch != null) {
            List<Player> lineup = mMatch.getLineup();
            if (lineup == null) {
                lineup = new ArrayList<>();
            }
            // The copy already has the lineup's size, so set can only overwrite existing slots and
            // never grows the list.
            LinkedList<Player> lineupLinked = new LinkedList<Player>(lineup);

            // Interleave players: home team on even slots, away team on odd slots
            try {
                // Home indices start at 0 and away indices at 1, each stepping by 2. For example,
                // with home players H1, H2 and away players A1, A2 in any input order, the result
                // is H1, A1, H2, A2.
                int i = 0;
                int j = 1;
                for (Player player : lineup) {
                    // A player counts as home when its team id, written as a string, equals the
                    // match's home id; every other player goes to the away slots.
                    if (mMatch.getHome_id().equals(String.valueOf(player.getTeam_id()))) {
                        // With three home players and one away player, the third home player gets
                        // index 4, which is past the end of the four-slot list, so set throws
                        // IndexOutOfBoundsException.
                        lineupLinked.set(i, player);
                        i++;
                        i++;
                    } else {
                        lineupLinked.set(j, player);
                        j++;
                        j++;
                    }
                }
            } catch (Exception ignored) {
                // Uneven teams or a missing home id stop the interleave half way, so the lineup
                // is shown in its own order rather than with players repeated or left out.
                lineupLinked = new LinkedList<Player>(lineup);
            }
            // The adapter receives either the alternating order or, after a failed reorder, a
            // fresh copy of the lineup in its given order.
            LineupRecyclerAdapter lineupRecyclerAdapter = new LineupRecyclerAdapter(getContext(), lineupLinked);
            lineupRecycler.setLayoutManager(layoutManager);
            lineupRecycler.setAdapter(lineupRecyclerAdapter);
        }
    }
}
