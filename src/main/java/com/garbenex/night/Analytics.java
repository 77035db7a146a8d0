package com.garbenex.night;

import com.umeng.analytics.MobclickAgent;

/**
 * Usage events, handed on to Umeng with the application context.
 */
public class Analytics {

    public static void logEvent(String event) {
        MobclickAgent.onEvent(AppContextHolder.appContext, event);
    }

    public static void logEvent(String event, String param) {
        MobclickAgent.onEvent(AppContextHolder.appContext, event, param);
    }

    public static void logEventWithParam(String event, String param) {
        logEvent(event, param);
    }
}
