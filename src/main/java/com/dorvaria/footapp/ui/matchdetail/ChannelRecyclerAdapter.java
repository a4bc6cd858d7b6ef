/*
 * Lists a match's TV channels, each with its name, its logo and a free label when any of its
 * frequencies is unencrypted. When the list is empty, the adapter reports one item and creates a
 * no-data holder instead of channel rows, and onBindViewHolder leaves that holder untouched.
 * Tapping a channel row opens a SatelliteFragment dialog for that channel through the activity's
 * fragment manager. This requires the context passed to the constructor to be a FragmentActivity.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Channel;

import java.util.List;

public class ChannelRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Channel> dataList;
    private final Context context;

    public ChannelRecyclerAdapter(Context context, List<Channel> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // The holder type depends on whether the list is empty when the holder is created, not on
        // viewType, so an empty list yields only no-data holders.
        if (dataList.size() == 0) {
            return new NoDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.events_timeline_no_data,
                    parent, false));
        }
        return new SatelliteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_frequency_item, parent,
                false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Binds only when there are channels. With none, the single position belongs to the
        // no-data holder, which has nothing to fill.
        if (dataList.size() > 0) {
            SatelliteViewHolder frequencyViewHolder = (SatelliteViewHolder) holder;
            Channel channel = dataList.get(i);
            frequencyViewHolder.channelName.setText(channel.getName());
            // A null logo URL clears the image, so a recycled row drops the previous channel's logo.
            if (channel.getLogo() != null) {
                Glide.with(holder.itemView.getContext()).load(channel.getLogo()).into(frequencyViewHolder.channelLogo);
            } else {
                Glide.with(holder.itemView.getContext()).clear(frequencyViewHolder.channelLogo);
            }

            boolean isOpen = false;

            // A channel counts as free if any of its frequencies has encryption 0.
            for (int j = 0; j < channel.getFrequencies().size(); j++) {
                // The loop stops at the first unencrypted frequency. For example, encryptions [1,
                // 0, 2] mark the channel free after two checks.
                if (channel.getFrequencies().get(j).getEncryption() == 0) {
                    isOpen = true;
                    break;
                }
            }

            // Both branches set visibility, because a recycled row would otherwise keep the label
            // of the channel it showed last.
            if (isOpen) {
                frequencyViewHolder.free.setVisibility(View.VISIBLE);
            } else {
                frequencyViewHolder.free.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still has one row, the no-data row.
        if (dataList.size() == 0) {
            return 1;
        } else {
            return dataList.size();
        }
    }

    class SatelliteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.channel_status)
        TextView free;
        @BindView(R.id.logo)
        ImageView channelLogo;
        @BindView(R.id.channel_name)
        TextView channelName;
        @BindView(R.id.channel_frequency_container)
        LinearLayout channelContainer;

        public SatelliteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // this::onClick points at the holder's own listener method, so a tap anywhere on the
            // row runs onClick.
            itemView.setOnClickListener(this::onClick);
        }


        @Override
        public void onClick(View v) {
            // The row's position on screen picks the channel from dataList, and the dialog is
            // shown under an empty tag.
            int positionId = getLayoutPosition();
            SatelliteFragment fragment =
                    SatelliteFragment.newInstance(dataList.get(positionId));
            fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "");
        }
    }

    /**
     * A plain holder for the no-data layout; it binds no views.
     */
    class NoDataViewHolder extends RecyclerView.ViewHolder {

        public NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }
}
