// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/** The application base class of the ad library. */
public class Session extends Application {

    public final List<AdLifecycleListener> lifecycleListeners = new ArrayList<>();
}
