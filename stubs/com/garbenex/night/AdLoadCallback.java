// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

import com.google.android.gms.ads.AdView;

import java.util.List;

/** Hears how a banner load ends. */
public interface AdLoadCallback {

    void onLoaded(AdResult<AdView> result);

    /** @return how to show the native ads, or null for the default */
    NativeAdCallback.Options onNativeLoaded(AdResult<List<AdData>> result);

    void onFailed(AdError error);
}
