package com.garbenex.night;

import com.garbenex.night.ui.FunnySoundDetailActivity;

/**
 * The chosen timer delay: stored as the activity's timer (and the countdown ring's length), shown
 * in tv_fart_detail with the list's label, and the popup closed.
 */
public class TimeSelectionListener implements AdapterListener {

    public FunnySoundDetailActivity activity;

    public TimeSelectionListener(FunnySoundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Object data) {
        int seconds = (Integer) data;
        activity.timer = seconds;
        activity.soundAdapter.duration = seconds;
        activity.timerStatusText.setText(seconds == 0 ? "OFF" : seconds < 60 ? seconds + "s" : seconds / 60 + "m");
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
