package com.garbenex.night;

/**
 * Marks the app's own activities (see {@link BaseActivity}).
 */
public interface BaseCallback {
}
