package com.garbenex.night;

/**
 * The Deny button of a permission dialog: reports the permissions as refused.
 */
public class DenyClickListener implements AlertDialogCompat.ButtonCallback {
    private final PermissionRequester requester;

    public DenyClickListener(PermissionRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onClick(AlertDialogCompat dialog) {
        requester.callback.onDenied();
    }
}
