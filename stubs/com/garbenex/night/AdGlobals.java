// Stand-in for part of the ad network SDK that serves AdsMessengerService (the SDK is not part of this build).
package com.garbenex.night;

import android.os.Bundle;

/** Process-wide ad state. */
public final class AdGlobals {

    public static volatile boolean messengerServiceCreated;
    /** The settings sent with the latest load request. */
    public static Bundle settingsBundle;

    private AdGlobals() {
    }
}
