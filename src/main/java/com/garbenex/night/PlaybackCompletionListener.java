package com.garbenex.night;

import android.media.MediaPlayer;

/**
 * Releases a one-shot sound's player once it has played through.
 */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final MediaPlayer player;

    public PlaybackCompletionListener(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.reset();
        player.release();
    }
}
