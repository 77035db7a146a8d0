// Stand-in for part of the ad network SDK that serves AdsMessengerService (the SDK is not part of this build).
package com.garbenex.night;

import android.content.Context;

/** What the service's handler answers with: its context and the cache that replies to clients. */
public class AdResponder {

    public final Context context;
    public final AdCache cache = AdCache.getInstance();

    public AdResponder(Context context) {
        this.context = context;
    }
}
