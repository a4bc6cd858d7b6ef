/* Stand-in for Google Mobile Ads (play-services-ads is not served here): a native ad; the stand-in never delivers one. */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
