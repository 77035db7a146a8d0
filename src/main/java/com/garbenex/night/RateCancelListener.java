package com.garbenex.night;

/**
 * "No, thanks" in the rate dialog: closes the dialog, then runs onDone when there is one.
 */
public class RateCancelListener implements AlertDialogCompat.ButtonCallback {

    private final Runnable onDone;

    public RateCancelListener(Runnable onDone) {
        this.onDone = onDone;
    }

    @Override
    public void onClick(AlertDialogCompat dialog) {
        dialog.dismiss();
        if (onDone != null) {
            onDone.run();
        }
    }
}
