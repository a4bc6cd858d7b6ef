/*
 * Lists players by name, one TextView row each, and shows a single no-data row instead when the
 * list is empty.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Player;

import java.util.List;

/** One cell per player of the interleaved line-up: home players left, away players right. */
public class LineupRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Player> players;

    public LineupRecyclerAdapter(Context context, List<Player> players) {
        this.players = players;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With an empty list every holder gets the no-data layout, and getItemCount() reports 1,
        // so exactly one such row appears.
        int layout = players.isEmpty() ? R.layout.events_timeline_no_data : R.layout.lineup_item;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The root of lineup_item must itself be a TextView for this cast; the no-data row is left
        // as inflated.
        if (!players.isEmpty()) ((TextView) holder.itemView).setText(players.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return players.isEmpty() ? 1 : players.size();
    }
}
