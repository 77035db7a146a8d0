/*
 * Run once per fire view: stops its frame animation, hides it and removes it from the activity's
 * fireLayout, then lowers the shared fireCount.
 */
package com.garbenex.night;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.garbenex.night.ui.FireTActivity;

/**
 * Takes one timed fire off the touch screen; the sound stops with the last one.
 */
public class FireRemover implements Runnable {
    private final FireTActivity activity;
    private final ImageView view;

    public FireRemover(FireTActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        ((AnimationDrawable) view.getBackground()).stop();
        view.setVisibility(View.INVISIBLE);
        activity.fireLayout.removeView(view);
        // fireCount counts fires still on screen, and the sound is released only when it reaches
        // 0, so each fire is meant to be removed by exactly one run.
        activity.fireCount--;
        if (activity.fireCount == 0) {
            activity.releaseSound();
        }
    }
}
