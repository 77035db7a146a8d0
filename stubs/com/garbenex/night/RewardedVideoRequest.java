// Stand-in for part of the ad network SDK that serves AdsMessengerService (the SDK is not part of this build).
package com.garbenex.night;

import android.content.Context;

import com.facebook.ads.RewardData;

/** What a client asked for when loading a rewarded video. */
public class RewardedVideoRequest {

    public String extraHints;
    public String bidPayload;
    public Boolean failOnCacheFailure;
    public RewardData rewardData;

    /** @param ad the in-process ad object; none when the request comes through the service */
    public RewardedVideoRequest(Context context, String placementId, Object ad) {
    }
}
