// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

/** One ad unit and how far its loading has got. */
public class AdUnit {

    public int state;

    public AdUnit(String adUnitId, BannerSize size) {
    }
}
