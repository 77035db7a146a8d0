// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import android.app.Activity;

/** Ties the ad library to the main screen. With no ads there is nothing to tie. */
public final class AdManager2 {

    private AdManager2() {
    }

    public static void init(Activity activity) {
    }
}
