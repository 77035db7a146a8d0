// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import android.app.Application;

/** Preloads the configured ads. There are none to load. */
public class AdPreloadTask implements Runnable {

    public AdPreloadTask(AdManager adManager, Application application) {
    }

    @Override
    public void run() {
    }
}
