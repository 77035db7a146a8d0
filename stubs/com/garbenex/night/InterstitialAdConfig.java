// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import java.util.ArrayList;
import java.util.List;

/** Settings of interstitial ads. */
public class InterstitialAdConfig {

    public String adUnitId;
    /** Activities after which no interstitial shows. */
    public final List<Class<?>> excludedActivities = new ArrayList<>();
}
