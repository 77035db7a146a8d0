// Stand-in for part of the ad network SDK that serves AdsMessengerService (the SDK is not part of this build).
package com.garbenex.night;

import android.content.Context;
import android.util.Log;

/** Reports ad errors. With no ad network to send them to, they go to the log. */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Context context, String category, int code, Exception error) {
        Log.w("ErrorReporter", category + " " + code, error);
    }
}
