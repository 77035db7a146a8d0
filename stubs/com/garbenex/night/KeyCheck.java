// Stand-in for the ad-loading and billing library the splash screen uses (not part of this build).
package com.garbenex.night;

/** The library's key check. It takes hidden byte strings; nothing decodes them, and no key passes. */
public final class KeyCheck {

    private KeyCheck() {
    }

    public static void check(byte[] key, byte[] value) {
    }
}
