/*
 * Shows a list of teams, each as a row with its name and a logo resolved from the app's drawables.
 * A logo file name is turned into a resource name by changing dashes to underscores and dropping
 * ".png". If no drawable matches, the logo view is left unchanged. Tapping a row opens
 * `ChatActivity` with the selected `Team` as an extra.
 */
package com.dorvaria.footapp.chat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Team;

import java.util.List;

public class RoomChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: bind and click both index into it by adapter position.
     */
    private List<Team> teams;
    private Context mContext;

    public RoomChoiceAdapter(List<Team> teams, Context context) {
        this.teams = teams;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_room_choice, viewGroup, false);
        return new RoomCellViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        RoomCellViewHolder holder = ((RoomCellViewHolder)viewHolder);

        final Team team = teams.get(position);
        Resources resources = viewHolder.itemView.getContext().getResources();
        // Example: "real-madrid.png" becomes "real_madrid". A null logo would throw here.
        String resourceName = team.getLogo().replace("-", "_").replace(".png", "");
        final int resourceId = resources.getIdentifier(resourceName, "drawable", viewHolder.itemView.getContext().getPackageName());
        Log.d("resource", resourceName);
        // An unknown name yields id 0, for which getDrawable would throw, so no drawable is looked up.
        Drawable drawable = resourceId != 0 ? resources.getDrawable(resourceId) : null;

        holder.teamName.setText(team.getName());
        // The view is set by id only when a drawable was found. Otherwise whatever image the
        // recycled row last had stays in place.
        if (drawable != null) {
            holder.teamLogo.setImageResource(resourceId);
        }
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }


    /**
     * Row holder whose container forwards clicks to the holder itself.
     */
    private class RoomCellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ViewGroup container;
        private ImageView teamLogo;
        private TextView teamName;


        public RoomCellViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            teamName = view.findViewById(R.id.team_name);
            teamLogo = view.findViewById(R.id.team_logo);
            // Only the container listens, so taps on the logo or name reach it only if those child
            // views do not consume them.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Open the chat room of the selected team
            mContext.startActivity(new Intent(mContext, ChatActivity.class)
                            .putExtra("team", teams.get(getLayoutPosition())));
        }

        private  void checkPolicy(){
        }


    }




}
