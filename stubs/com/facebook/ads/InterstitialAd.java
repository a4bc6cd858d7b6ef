/* Stand-in for Facebook Audience Network (the served 5.x lacks this API): an interstitial service that never fills; every load ends in onError and nothing is shown. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /**
     * Always reports no fill; the real service requests an ad.
     */
    public void loadAd(LoadConfig config) {
        if (config.listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> config.listener.onError(this, AdError.NO_FILL));
        }
    }

    public static class LoadConfig {
        private final InterstitialAdListener listener;

        LoadConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }
}
