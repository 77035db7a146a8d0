// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

/** Native ad loading. */
public final class NativeAdCallback {

    private NativeAdCallback() {
    }

    /** How loaded native ads are to be shown. */
    public static class Options {
    }
}
