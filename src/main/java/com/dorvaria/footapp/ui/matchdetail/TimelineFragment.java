/*
 * Shows a match's event timeline in a vertical list inside a fragment. onCreateView first takes
 * the match from the host activity and then builds the list and adapter from it. It passes along
 * the home team id, status and time so that the adapter can place events and draw the footer. A
 * separate method can load one native ad into the ad view found during setup.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Ad;
import com.dorvaria.footapp.model.Event;
import com.dorvaria.footapp.model.Match;
import com.dorvaria.footapp.ui.view.NativeAdmobAdView;
import com.dorvaria.footapp.utils.AdsUtil;

import java.util.ArrayList;

public class TimelineFragment extends Fragment {
    private RecyclerView timeLineRecycler;
    private NativeAdmobAdView mNativeAdView;
    private Match mMatch;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.timeline_fragment, container, false);
        initExtra();
        initView(rootView);
        return rootView;
    }


    /**
     * The match is stored in the arguments under the Match class name. initExtra, however, reads
     * the match from the hosting MatchDetailsActivity.
     */
    public static TimelineFragment newInstance(Match match) {
        Bundle args = new Bundle();
        args.putSerializable(Match.class.getName(), match);
        TimelineFragment fragment = new TimelineFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The host must be a MatchDetailsActivity, or the cast throws. With no activity attached,
     * mMatch stays null and no adapter is set.
     */
    private void initExtra() {
        if (getActivity() != null) {
            mMatch = ((MatchDetailsActivity) getActivity()).getMatch();
        }
    }

    private void initView(View rootView) {
        timeLineRecycler = rootView.findViewById(R.id.timeline_recycler);
        LinearLayoutManager lln = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mNativeAdView=rootView.findViewById(R.id.native_ad);
        ArrayList<Event> eventsList = new ArrayList<>();
        // Without a match the recycler gets neither a layout manager nor an adapter, so it shows
        // nothing.
        if (mMatch != null) {
            eventsList = mMatch.getEventdetails();
            if (eventsList == null) {
                eventsList = new ArrayList<>();

            }

            TimelineRecyclerAdapter adapter = new TimelineRecyclerAdapter(getContext(), eventsList, mMatch.getHome_id());
            // Status and time must be set before setAdapter. The adapter computes its live flag
            // from the status and does not notify on change.
            adapter.setMatchStatus(mMatch.getStatus());
            adapter.setMatchTime(mMatch.getTime());
            timeLineRecycler.setLayoutManager(lln);
            timeLineRecycler.setAdapter(adapter);
        }
    }


    /**
     * The ad unit id comes from the stored ads config, and the string resource serves as a
     * fallback. One ad is requested, and each loaded ad is handed to the native ad view.
     */
    private void loadNativeAds() {
        Ad adsConfig = AdsUtil.getAdsConfig(getContext());
        String unitId = adsConfig.getNativeAd();
        // A null or empty configured id falls back to R.string.native_ad.
        if (unitId == null || unitId.equals("")) {
            unitId = getString(R.string.native_ad);
        }
        new AdLoader.Builder(getActivity(), unitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mNativeAdView.loadAdmob(nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                })
                .build()
                .loadAds(new AdRequest.Builder().build(), 1);
    }


}
