// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

import java.util.concurrent.atomic.AtomicBoolean;

/** The ad library's entry point: its start state and the banners. Banners load nothing. */
public final class AdManager {

    public static final AdManager INSTANCE = new AdManager();

    public final AtomicBoolean started = new AtomicBoolean();
    public final AtomicBoolean callbacksRegistered = new AtomicBoolean();
    public final AtomicBoolean sdkInitialized = new AtomicBoolean();
    public Application application;
    public AdConfig config;

    private AdManager() {
    }

    /** No consent can be asked for without the ad network, so ads may never be requested. */
    public boolean canRequestAds() {
        return false;
    }

    public OpenAdConfig getOpenAdConfig() {
        return config.openAdConfig;
    }

    public void loadBanner(Activity activity, ViewGroup container, String adUnitId, String placement,
                           AdLoadCallback callback) {
    }

    public void loadBannerWithSize(Activity activity, ViewGroup container, String adUnitId, String placement,
                                   AdSize size, AdLoadCallback callback) {
    }

    public void pause(ViewGroup container) {
    }

    public void resume(ViewGroup container) {
    }

    public void destroy(ViewGroup container) {
    }
}
