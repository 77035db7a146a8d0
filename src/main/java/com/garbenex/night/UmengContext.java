package com.garbenex.night;

import android.content.Context;

/**
 * Holds the application context handed to the Umeng analytics SDK at start.
 */
public class UmengContext {

    public static Context context;
}
