package com.garbenex.night;

import com.garbenex.night.ui.MainActivity;

/**
 * The Cancel button of the overlay-permission dialog: closes it.
 */
public class PermissionCancelListener implements AlertDialogCompat.ButtonCallback {
    public PermissionCancelListener(MainActivity activity) {
    }

    @Override
    public void onClick(AlertDialogCompat dialog) {
        dialog.dismiss();
    }
}
