package com.garbenex.night;

import android.content.Intent;

import com.garbenex.night.service.AcceleroService;
import com.garbenex.night.ui.MainActivity;

/**
 * Starts "crack by touch": opens the transparent touch screen, starts the hard-shake listener that
 * later removes the crack, and closes the menu.
 */
public class CrackEffectTask implements Runnable {
    private final MainActivity activity;

    public CrackEffectTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, TssActivity.class));
        activity.startService(new Intent(activity, AcceleroService.class));
        activity.finish();
    }
}
