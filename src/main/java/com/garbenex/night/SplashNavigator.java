package com.garbenex.night;

import android.app.Activity;
import android.content.Intent;

import com.garbenex.night.ui.MainActivity;

/**
 * Leaves the splash: opens the menu and finishes the splash screen.
 */
public class SplashNavigator {

    private final Activity activity;

    public SplashNavigator(Activity activity) {
        this.activity = activity;
    }

    public void proceed() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
