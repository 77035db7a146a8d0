package com.garbenex.night;

/**
 * Starts the splash work once its screen is set up.
 */
public class ActivityHelper {

    public static void init(SplashCallback callback) {
        callback.checkLicenseAndProceed();
    }
}
