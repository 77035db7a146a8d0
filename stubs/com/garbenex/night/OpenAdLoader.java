// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import android.content.Context;

/** Loads app-open ads. It loads nothing. */
public final class OpenAdLoader {

    public static final OpenAdLoader instance = new OpenAdLoader();

    private OpenAdLoader() {
    }

    public void load(Context context, String adUnitId) {
    }
}
