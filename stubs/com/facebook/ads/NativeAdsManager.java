/* Stand-in for Facebook Audience Network (the served 5.x lacks this API): a native ads manager that never fills. */
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {

    public NativeAdsManager(Context context, String placementId, int count) {
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
