// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import android.app.Application;

/** Hears the answer to the ad consent request. */
public class ConsentListener {

    /** @param activity the activity the consent form would show over; none at app start */
    public ConsentListener(AdManager adManager, Object activity, Application application) {
    }
}
