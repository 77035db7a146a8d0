// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

/** Follows the app's activities to place open ads. There are no ads to place. */
public class AdLifecycleListener {
}
