package com.garbenex.night;

import android.view.MotionEvent;
import android.view.View;

import com.garbenex.night.ui.FunnySoundDetailActivity;

/**
 * Closes the timer popup on a touch outside it; other touches go on to the popup.
 */
public class PopupTouchInterceptor implements View.OnTouchListener {

    public FunnySoundDetailActivity activity;

    public PopupTouchInterceptor(FunnySoundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
            activity.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
