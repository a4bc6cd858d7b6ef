/*
 * Runs FootApplication's startup unchanged as this app's Application class.
 */
package com.dorvaria.worldfoot;

import com.dorvaria.footapp.FootApplication;

public class WorldFootApplication extends FootApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
