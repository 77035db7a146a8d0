// Stand-in for the ad-loading and billing library the splash screen uses (not part of this build).
package com.garbenex.night;

import android.app.Activity;

/**
 * Loads the configured placement and shows the entry interstitial. Nothing is ever loaded, so it
 * is never ready, and showing closes at once without an ad.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    /** The loaded placement; none is ever loaded. */
    private ConfigItem current;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isReady() {
        return current != null;
    }

    public ConfigItem current() {
        return current;
    }

    public void load(String host, ListRequest request, Object listener) {
    }

    public void show(Activity activity, String placement, AdCloseListener listener) {
        if (listener != null) {
            listener.onAdClosed(false);
        }
    }
}
