// Stand-in for part of the ad network SDK that serves AdsMessengerService (the SDK is not part of this build).
package com.garbenex.night;

import java.util.EnumSet;

/** Loads and shows an interstitial for a client. No ad is ever loaded or shown here. */
public class InterstitialController implements AdController {

    public InterstitialController(InterstitialRequest request, AdCache cache, String adId) {
    }

    public void load(EnumSet<?> cacheFlags, String bidPayload) {
    }

    public void show() {
    }

    @Override
    public void destroy() {
    }
}
