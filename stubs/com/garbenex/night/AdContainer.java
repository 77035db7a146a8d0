// Stand-in for part of the ad network SDK that serves AdsMessengerService (the SDK is not part of this build).
package com.garbenex.night;

/** Holds the adapter of a loaded ad. */
public class AdContainer {

    public AdAdapter adapter;
}
