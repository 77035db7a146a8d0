// Stand-in for the ad library the app is built on (not part of this build): no ad is ever loaded or shown.
package com.garbenex.night;

/** A loaded ad. */
public class AdResult<T> {

    public T value;
}
