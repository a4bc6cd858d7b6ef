package com.dorvaria.footapp.model;

/**
 * The ads configuration kept in prefs by AdsUtil; a new Ad holds working defaults: ADMOB
 * interstitials every third time, no blur, large news pictures.
 */
public class Ad {
    /**
     * MainActivity acts only on "FAN" and "ADMOB"; any other value shows no interstitial.
     */
    private String adProvider = "ADMOB";
    private String blur = "inactive";
    private String news_type = "large_icon";
    private int displayIntertitielEvery = 3;
    private String nativeAd;
    /**
     * These ad units stay null unless the config sets them; MainActivity then falls back to string
     * resources.
     */
    private String admobintertitielPronosticAdUnit;
    private String facebookintertitielPronosticAdUnit;

    public String getAdProvider() {
        return adProvider;
    }

    public String getBlur() {
        return blur;
    }

    public String getNews_type() {
        return news_type;
    }

    public int getDisplayIntertitielEvery() {
        return displayIntertitielEvery;
    }

    public String getNativeAd() {
        return nativeAd;
    }

    public String getAdmobintertitielPronosticAdUnit() {
        return admobintertitielPronosticAdUnit;
    }

    public String getFacebookintertitielPronosticAdUnit() {
        return facebookintertitielPronosticAdUnit;
    }
}
