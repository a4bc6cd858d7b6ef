/*
 * Inflates view_native_ad into itself from either constructor; loadAdmob then writes the ad's
 * headline and makes the container visible.
 */
package com.dorvaria.footapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorvaria.footapp.R;
import com.google.android.gms.ads.nativead.NativeAd;

/** The AdMob native ad slot: shows the ad's headline once an ad is loaded. */
public class NativeAdmobAdView extends BaseAdView {

    public NativeAdmobAdView(Context context) {
        super(context);
        init();
    }

    public NativeAdmobAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Attaches the layout to this view, so later findViewById calls find the headline and the
        // container.
        inflate(getContext(), R.layout.view_native_ad, this);
    }

    @Override
    public void loadAdmob(NativeAd nativeAd) {
        ((TextView) findViewById(R.id.native_ad_headline)).setText(nativeAd.getHeadline());
        // The container's visibility changes only here, so it stays as the layout sets it until an
        // ad loads.
        findViewById(R.id.container).setVisibility(View.VISIBLE);
    }
}
