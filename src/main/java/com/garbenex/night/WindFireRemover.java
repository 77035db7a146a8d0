/*
 * Undoes one fire image: stops its animation, hides it, removes it from fireLayout and lowers the
 * activity's fireCount.
 */
package com.garbenex.night;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.garbenex.night.ui.FireWActivity;

/**
 * Takes one timed fire off the blowing screen; the sound stops with the last one.
 */
public class WindFireRemover implements Runnable {
    private final FireWActivity activity;
    private final ImageView view;

    public WindFireRemover(FireWActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        ((AnimationDrawable) view.getBackground()).stop();
        view.setVisibility(View.INVISIBLE);
        activity.fireLayout.removeView(view);
        activity.fireCount--;
        // Checks for exactly zero, so only the removal of the last fire releases the sound.
        if (activity.fireCount == 0) {
            activity.releaseSound();
        }
    }
}
