// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

/** The ad library's log. Its messages come as hidden byte strings; nothing decodes or prints them. */
public final class AdLog {

    private AdLog() {
    }

    public static void log(byte[] tag, byte[] message) {
    }
}
