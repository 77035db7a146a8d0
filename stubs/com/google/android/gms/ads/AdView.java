// Stand-in for the ad SDK's banner view (the ad SDK is not part of this build).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner view that stays empty: it never loads an ad. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }
}
