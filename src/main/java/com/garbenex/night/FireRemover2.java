package com.garbenex.night;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.garbenex.night.ui.FireWActivity;

/**
 * Takes one timed fire off the blowing screen; the sound stops with the last one.
 */
public class FireRemover2 implements Runnable {
    private final FireWActivity activity;
    private final ImageView view;

    public FireRemover2(FireWActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        ((AnimationDrawable) view.getBackground()).stop();
        view.setVisibility(View.INVISIBLE);
        activity.fireLayout.removeView(view);
        activity.touchCount--;
        if (activity.touchCount == 0) {
            activity.releaseSound();
        }
    }
}
