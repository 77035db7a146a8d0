package com.garbenex.night;

import android.media.MediaPlayer;

import com.garbenex.night.ui.FireWActivity;

/**
 * Frees the fire sound of the blowing screen when it stops playing.
 */
public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    private final FireWActivity activity;

    public PlayerCompletionListener(FireWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.releaseSound();
    }
}
