// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The ad library's background thread. */
public final class AdExecutor {

    private static final AdExecutor INSTANCE = new AdExecutor();

    public final Executor executor = Executors.newSingleThreadExecutor();

    public static AdExecutor getInstance() {
        return INSTANCE;
    }
}
