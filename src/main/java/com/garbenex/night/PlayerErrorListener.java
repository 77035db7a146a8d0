package com.garbenex.night;

import android.media.MediaPlayer;

import com.garbenex.night.ui.FireWActivity;

/**
 * Frees the fire sound of the blowing screen when its player fails.
 */
public class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    private final FireWActivity activity;

    public PlayerErrorListener(FireWActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.releaseSound();
        return false;
    }
}
