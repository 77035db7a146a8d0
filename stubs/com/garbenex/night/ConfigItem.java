// Stand-in for the ad-loading and billing library the splash screen uses (not part of this build).
package com.garbenex.night;

/** A configured ad placement and its unit. */
public class ConfigItem {

    public AdUnit unit;
}
