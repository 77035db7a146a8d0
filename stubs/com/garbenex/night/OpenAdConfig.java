// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import java.util.ArrayList;
import java.util.List;

/** Settings of app-open ads. */
public class OpenAdConfig {

    public String adUnitId;
    /** Name of the remote switch that turns open ads on. */
    public String switchKey;
    public OpenAdShowCondition showCondition;
    public OpenAdCallback callback;
    /** Activities over which no open ad shows. */
    public final List<Class<?>> excludedActivities = new ArrayList<>();
}
