// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

/** Told when an interstitial is over, and whether it was shown. */
public interface AdCloseListener {

    void onAdClosed(boolean isShown);
}
