package com.garbenex.night;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen on while an effect screen is in front: acquire in onResume, release in onPause.
 */
public final class WakeLockHelper {
    private WakeLockHelper() {
    }

    public static void acquire(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void release(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
