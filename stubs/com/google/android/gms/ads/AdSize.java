// Stand-in for the ad SDK's banner sizes (the ad SDK is not part of this build).
package com.google.android.gms.ads;

/** A banner size asked for by name. */
public final class AdSize {

    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
