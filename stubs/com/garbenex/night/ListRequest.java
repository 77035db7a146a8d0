// Stand-in for the ad-loading and billing library the splash screen uses (not part of this build).
package com.garbenex.night;

/** A request to load one unit. */
public class ListRequest {

    public ListRequest(AdUnit unit, boolean reload) {
    }
}
