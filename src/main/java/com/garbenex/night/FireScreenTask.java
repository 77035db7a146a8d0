package com.garbenex.night;

import android.content.Intent;

import com.garbenex.night.ui.FireTActivity;
import com.garbenex.night.ui.MainActivity;

/**
 * Opens the fire-by-touch screen and closes the menu behind it.
 */
public class FireScreenTask implements Runnable {
    private final MainActivity activity;

    public FireScreenTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, FireTActivity.class));
        activity.finish();
    }
}
