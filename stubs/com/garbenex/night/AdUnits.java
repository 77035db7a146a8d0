// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

/** Ad unit ids for {@link BannerAdManager} (this build has no ad units). */
public final class AdUnits {

    public static final String bannerUnit = "";

    private AdUnits() {
    }
}
