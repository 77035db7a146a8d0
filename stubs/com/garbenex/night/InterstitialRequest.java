// Stand-in for part of the ad network SDK that serves AdsMessengerService (the SDK is not part of this build).
package com.garbenex.night;

import android.content.Context;

import java.util.EnumSet;

/** What a client asked for when loading an interstitial. */
public class InterstitialRequest {

    public String extraHints;
    public String bidPayload;
    public EnumSet<?> cacheFlags;

    /** @param ad the in-process ad object; none when the request comes through the service */
    public InterstitialRequest(Context context, Object ad, String placementId) {
    }
}
