// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import android.app.Activity;

/** Shows interstitials. None is ever shown: the close listener is told so at once. */
public final class InterstitialAdManager {

    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String placement, AdCloseListener listener) {
        listener.onAdClosed(false);
    }
}
