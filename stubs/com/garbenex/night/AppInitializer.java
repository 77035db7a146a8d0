// Stand-in for part of the ad network SDK that serves AdsMessengerService (the SDK is not part of this build).
package com.garbenex.night;

import android.content.Context;

/** Starts the ad network SDK in a process. There is no SDK here, so there is nothing to start. */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize(Context context) {
    }

    public static void postInitialize(Context context) {
    }
}
