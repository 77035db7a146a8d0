package com.garbenex.night;

import android.media.MediaPlayer;

import androidx.recyclerview.widget.RecyclerView;

import com.garbenex.night.ui.FunnySoundDetailActivity;

/**
 * A sound that plays to its end (not looping): its row goes back to the plain card and the player
 * is let go.
 */
public class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    public FunnySoundDetailActivity activity;

    public MediaCompletionListener(FunnySoundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.soundAdapter.selectItem(RecyclerView.NO_POSITION);
        activity.selectedPosition = RecyclerView.NO_POSITION;
        if (activity.mediaPlayer == mp) {
            activity.mediaPlayer = null;
        }
        mp.release();
    }
}
