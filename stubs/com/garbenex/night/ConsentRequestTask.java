// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import android.app.Application;

/** Asks for ad consent. There is no consent service to ask. */
public class ConsentRequestTask implements Runnable {

    public ConsentRequestTask(AdManager adManager, Application application, ConsentListener listener) {
    }

    @Override
    public void run() {
    }
}
