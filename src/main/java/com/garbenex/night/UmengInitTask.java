/*
 * Holds the Umeng start-up arguments in a Runnable, so the SDK is set up on whatever thread runs
 * it: init comes first, then the page collection mode is set.
 */
package com.garbenex.night;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Initialises the Umeng SDK off the main thread and sets its page collection mode.
 */
public class UmengInitTask implements Runnable {

    private final Context context;
    private final String appKey;
    private final String channel;
    private final int deviceType;
    private final String pushSecret;
    private final MobclickAgent.PageMode mode;

    public UmengInitTask(Context context, String appKey, String channel, int deviceType,
                         String pushSecret, MobclickAgent.PageMode mode) {
        this.context = context;
        this.appKey = appKey;
        this.channel = channel;
        this.deviceType = deviceType;
        this.pushSecret = pushSecret;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The arguments go to UMConfigure.init in the order the constructor received them;
        // deviceType and pushSecret are passed through unchanged.
        UMConfigure.init(context, appKey, channel, deviceType, pushSecret);
        MobclickAgent.setPageCollectionMode(mode);
    }
}
