// Stand-in for part of the ad network SDK that serves AdsMessengerService (the SDK is not part of this build).
package com.garbenex.night;

/** A loaded ad of one placement type. */
public interface AdAdapter {

    AdPlacementType getPlacementType();
}
