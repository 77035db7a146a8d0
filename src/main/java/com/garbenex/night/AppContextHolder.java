package com.garbenex.night;

import android.content.Context;

/**
 * Keeps the application context, set when the app starts.
 */
public class AppContextHolder {

    public static Context appContext;
}
