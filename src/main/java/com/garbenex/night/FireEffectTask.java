/*
 * Runs on the menu activity: it starts FireWActivity from it, then finishes the menu so going back
 * from the fire screen does not return there.
 */
package com.garbenex.night;

import android.content.Intent;

import com.garbenex.night.ui.FireWActivity;
import com.garbenex.night.ui.MainActivity;

/**
 * Opens the fire-by-blowing screen and closes the menu behind it.
 */
public class FireEffectTask implements Runnable {
    private final MainActivity activity;

    public FireEffectTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, FireWActivity.class));
        activity.finish();
    }
}
