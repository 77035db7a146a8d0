// Stand-in for part of the ad network SDK that serves AdsMessengerService (the SDK is not part of this build).
package com.garbenex.night;

/** Kinds of ad placement. */
public enum AdPlacementType {
    REWARDED_VIDEO
}
