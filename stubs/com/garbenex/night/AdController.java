// Stand-in for part of the ad network SDK that serves AdsMessengerService (the SDK is not part of this build).
package com.garbenex.night;

/** A loaded (or loading) ad kept in the {@link AdCache}. */
public interface AdController {

    void destroy();
}
