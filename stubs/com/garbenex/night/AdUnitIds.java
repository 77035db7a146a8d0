// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

/** The app's ad unit ids (this build has no ad units). */
public final class AdUnitIds {

    public static final String NATIVE = "";
    public static final String INTERSTITIAL = "";
    public static final String OPEN = "";
    public static final String BANNER_SMALL = "";
    public static final String BANNER_LARGE = "";

    private AdUnitIds() {
    }
}
