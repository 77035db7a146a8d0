// Stand-in for part of the ad network SDK that serves AdsMessengerService (the SDK is not part of this build).
package com.garbenex.night;

/** Loads and shows a rewarded video for a client. No ad is ever loaded or shown here. */
public class RewardedVideoController implements AdController {

    public final RewardedVideoRequest request;
    /** Stays false: nothing is loaded. */
    public boolean loaded;
    /** Holds the loaded ad's adapter; empty while nothing is loaded. */
    public AdContainer container;

    public RewardedVideoController(RewardedVideoRequest request, AdCache cache, String adId) {
        this.request = request;
    }

    public void load(String bidPayload, Boolean failOnCacheFailure) {
    }

    public void show(int appOrientation) {
    }

    @Override
    public void destroy() {
    }
}
