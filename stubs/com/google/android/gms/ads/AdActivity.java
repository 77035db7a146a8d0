// Stand-in for the ad SDK's full-screen ad activity (the ad SDK is not part of this build).
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;

/** The screen a full-screen ad would show in. No ad is shown, so it closes at once. */
public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
