package com.garbenex.night;

import android.content.Context;

/**
 * "Rate" in the rate dialog: opens this app's store page and closes the dialog, then runs
 * onDone when there is one.
 */
public class RateDialogListener implements AlertDialogCompat.ButtonCallback {

    private final Context context;
    private final Runnable onDone;

    public RateDialogListener(Context context, Runnable onDone) {
        this.context = context;
        this.onDone = onDone;
    }

    @Override
    public void onClick(AlertDialogCompat dialog) {
        PrefsHelper.openStore(context, context.getPackageName());
        dialog.dismiss();
        if (onDone != null) {
            onDone.run();
        }
    }
}
