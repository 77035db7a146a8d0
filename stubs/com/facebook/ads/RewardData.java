// Stand-in for the ad network's reward data (the ad network SDK is not part of this build).
package com.facebook.ads;

import java.io.Serializable;

/** What a client hands over with a rewarded video; sent between processes, hence Serializable. */
public class RewardData implements Serializable {
}
