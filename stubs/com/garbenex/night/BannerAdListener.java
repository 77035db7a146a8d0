// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import com.google.android.gms.ads.AdView;

import java.util.List;

/** Hears how a {@link BannerAdManager} load ends. */
public interface BannerAdListener {

    /** @return how to request native ads, or null for the default */
    AdRequestConfig.AdRequestConfigBuilder createNativeAdConfig(AdResult<List<NativeAd>> result);

    void onAdLoaded(AdResult<AdView> result);

    void onAdFailed(AdError error);
}
