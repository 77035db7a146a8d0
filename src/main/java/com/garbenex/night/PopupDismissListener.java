/*
 * Clears the selected state of the activity's downIcon whenever the timer popup is dismissed,
 * whatever closed it, so the arrow turns back.
 */
package com.garbenex.night;

import android.widget.PopupWindow;

import com.garbenex.night.ui.FunnySoundDetailActivity;

/**
 * Turns the timer's arrow back when its popup closes.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public FunnySoundDetailActivity activity;

    public PopupDismissListener(FunnySoundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.downIcon.setSelected(false);
    }
}
