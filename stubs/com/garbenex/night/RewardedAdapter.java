// Stand-in for part of the ad network SDK that serves AdsMessengerService (the SDK is not part of this build).
package com.garbenex.night;

import com.facebook.ads.RewardData;

/** A loaded rewarded video, with the reward its client set. */
public abstract class RewardedAdapter implements AdAdapter {

    public RewardData rewardData;
}
