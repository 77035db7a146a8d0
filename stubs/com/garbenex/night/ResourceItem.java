// Stand-in for the ad-loading and billing library the splash screen uses (not part of this build).
package com.garbenex.night;

/** A resource placement and its unit. */
public class ResourceItem {

    public AdUnit unit;
}
