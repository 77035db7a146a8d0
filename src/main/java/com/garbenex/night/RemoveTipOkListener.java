package com.garbenex.night;

import android.app.Dialog;
import android.view.View;

import com.garbenex.night.ui.MainActivity;
import com.talroria.screen.prank.bfun.R;

/**
 * The OK button of the remove-effect tip: closes the tip and starts the crack effect the way
 * MainActivity.launchEffect does for the mode (0 touch, 1 shake).
 */
public class RemoveTipOkListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;
    private final int mode;

    public RemoveTipOkListener(MainActivity activity, Dialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.loadingText.setText(R.string.Loading_broken_effect);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.saveClickList();
        if (mode == 0) {
            activity.handler.postDelayed(new CrackEffectTask(activity), 700);
        } else {
            activity.handler.postDelayed(activity::startSensorAndFinish, 700);
        }
    }
}
