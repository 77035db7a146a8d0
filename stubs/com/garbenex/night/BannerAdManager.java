// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import android.app.Activity;
import android.view.ViewGroup;

/** Loads banners into containers. It loads nothing. */
public final class BannerAdManager {

    public static final BannerAdManager instance = new BannerAdManager();

    private BannerAdManager() {
    }

    public void loadBanner(Activity activity, ViewGroup container, String adUnitId, String placement,
                           BannerAdListener listener) {
    }

    public void pauseBanner(ViewGroup container) {
    }

    public void resumeBanner(ViewGroup container) {
    }

    public void destroyBanner(ViewGroup container) {
    }
}
