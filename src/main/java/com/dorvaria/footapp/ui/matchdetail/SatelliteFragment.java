/*
 * A dialog showing a channel passed in its arguments: the channel name on top, then one
 * ChannelItemView per frequency added to a LinearLayout. newInstance serializes the channel into
 * the arguments, so it survives recreation; the fragment has to be made through newInstance, or
 * requireArguments() throws.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Channel;
import com.dorvaria.footapp.model.Frequency;
import com.dorvaria.footapp.ui.view.ChannelItemView;

/** A channel's satellite frequencies: its name, then one row per frequency. */
public class SatelliteFragment extends DialogFragment {
    private static final String KEY_CHANNEL = "channel";

    public static SatelliteFragment newInstance(Channel channel) {
        Bundle args = new Bundle();
        // Storing the channel in the arguments instead of a field keeps it across recreation of
        // the dialog.
        args.putSerializable(KEY_CHANNEL, channel);
        SatelliteFragment fragment = new SatelliteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.satellite_dialog, container, false);
        Channel channel = (Channel) requireArguments().getSerializable(KEY_CHANNEL);
        ((TextView) view.findViewById(R.id.channel_name)).setText(channel.getName());
        LinearLayout rows = view.findViewById(R.id.frequencies);
        // A null frequency list leaves the rows empty, just as an empty list does.
        if (channel.getFrequencies() != null) {
            for (Frequency frequency : channel.getFrequencies()) {
                // Each row is built in code and filled before it is added, in the list's order.
                ChannelItemView row = new ChannelItemView(getContext());
                row.updateData(frequency);
                rows.addView(row);
            }
        }
        return view;
    }
}
