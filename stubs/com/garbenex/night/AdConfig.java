// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import java.util.List;

/** The ad settings the app starts the ad library with. */
public class AdConfig {

    /** Banner ad unit ids (this build has no ad units). */
    public static final String ADAPTIVE = "";
    public static final String RECTANGLE = "";

    public final OpenAdConfig openAdConfig;

    public AdConfig(Builder builder) {
        openAdConfig = builder.openAdConfig;
    }

    /** Collects the settings; unset ones stay null. */
    public static class Builder {
        public NativeAdConfig nativeAdConfig;
        public InterstitialAdConfig interstitialAdConfig;
        public OpenAdConfig openAdConfig;
        public BannerAdConfig bannerAdConfig;
        public RewardedAdConfig rewardedAdConfig;
        public RewardedInterstitialAdConfig rewardedInterstitialAdConfig;
        public SplashAdConfig splashAdConfig;
        public TrackingConfig trackingConfig;
        public boolean testMode;
        public int retryIntervalMillis;
        public long loadTimeoutMillis;
        public boolean logEnabled;
        public List<String> testDeviceIds;
    }
}
