// Stand-in for the ad network's process-priority service (the ad network SDK is not part of this build).
package com.facebook.ads.internal.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** A service that does nothing but accept a binding, which keeps the binder's process up. */
public class AdsProcessPriorityService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
