package com.garbenex.night;

/**
 * The Allow button of a permission dialog: asks the system for the permissions.
 */
public class AllowClickListener implements AlertDialogCompat.ButtonCallback {
    private final PermissionRequester requester;

    public AllowClickListener(PermissionRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onClick(AlertDialogCompat dialog) {
        requester.request();
    }
}
