package com.garbenex.night;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;

/**
 * Asks the system for permissions on behalf of a plain {@link Activity} and reports the outcome to
 * a {@link TextStyler.PermissionResultCallback}. The answer comes back to a small fragment without a
 * view that it adds to the activity for the time of the request.
 */
public class PermissionRequester {
    public static final int REQUEST_CODE = 1;
    public static final String TAG = "PermissionRequester";

    public final Activity activity;
    public final String[] permissions;
    public final TextStyler.PermissionResultCallback callback;

    public PermissionRequester(Activity activity, String[] permissions, TextStyler.PermissionResultCallback callback) {
        this.activity = activity;
        this.permissions = permissions;
        this.callback = callback;
    }

    /** Shows the system's permission request; the callback hears the answer. */
    public void request() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            report();
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.requester = this;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commit();
        activity.getFragmentManager().executePendingTransactions();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    /** Tells the callback whether all the permissions are now held. */
    public void report() {
        if (PermissionChecker.hasPermissions(activity, permissions)) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /** Receives the system's answer and hands it to its requester. */
    public static class ResultFragment extends Fragment {
        public PermissionRequester requester;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requester != null && requestCode == REQUEST_CODE) {
                requester.report();
            }
        }
    }
}
