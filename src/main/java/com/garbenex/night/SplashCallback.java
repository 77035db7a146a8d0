package com.garbenex.night;

/**
 * The splash step that checks the session and then goes on to the menu.
 */
public interface SplashCallback {

    void checkLicenseAndProceed();
}
