package com.garbenex.night;

/**
 * Hears FunnySoundView's slider: setProgress once when the finger lifts, onProgressChanged on
 * every move.
 */
public interface ProgressListener {

    void setProgress(int progress);

    default void onProgressChanged(int progress) {
    }
}
