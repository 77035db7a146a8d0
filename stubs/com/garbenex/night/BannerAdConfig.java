// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import java.util.ArrayList;
import java.util.List;

/** Settings of banner ads. */
public class BannerAdConfig {

    public final List<AdUnit> units = new ArrayList<>();
    public boolean enabled;
}
