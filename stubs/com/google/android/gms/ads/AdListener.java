/* Stand-in for Google Mobile Ads (play-services-ads is not served here): ad load callbacks. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
