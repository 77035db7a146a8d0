/*
 * Starts a player as soon as it finishes preparing, for use with asynchronous prepare; the
 * isPlaying check skips start when the player is already running.
 */
package com.garbenex.night;

import android.media.MediaPlayer;

import com.garbenex.night.ui.FunnySoundDetailActivity;

/**
 * Starts a sound player once it is prepared.
 */
public class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    public FunnySoundDetailActivity activity;

    public MediaPreparedListener(FunnySoundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!mp.isPlaying()) {
            mp.start();
        }
    }
}
