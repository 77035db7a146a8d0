package com.garbenex.night;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.garbenex.night.ui.MainActivity;

/**
 * The Settings button of the overlay-permission dialog: closes it, opens the system's overlay
 * settings for this app with a short hint, and marks the activity as waiting for the return.
 */
public class PermissionDrawListener implements AlertDialogCompat.ButtonCallback {
    private final MainActivity activity;
    private final String hint;

    public PermissionDrawListener(MainActivity activity, String hint) {
        this.activity = activity;
        this.hint = hint;
    }

    @Override
    public void onClick(AlertDialogCompat dialog) {
        dialog.dismiss();
        activity.awaitingOverlaySettings = true;
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
        Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
    }
}
