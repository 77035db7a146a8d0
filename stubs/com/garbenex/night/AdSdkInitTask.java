// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import android.app.Application;

/** Starts the ad SDK. There is no SDK here. */
public class AdSdkInitTask implements Runnable {

    public AdSdkInitTask(AdManager adManager, Application application) {
    }

    @Override
    public void run() {
    }
}
