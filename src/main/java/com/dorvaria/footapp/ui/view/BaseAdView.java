package com.dorvaria.footapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/** A native ad slot; it holds R.id.container, hidden until an ad is loaded into it. */
public abstract class BaseAdView extends FrameLayout {

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the given ad; implementations make R.id.container visible.
     */
    public abstract void loadAdmob(NativeAd nativeAd);
}
