package com.garbenex.night;

import android.widget.CompoundButton;

import com.garbenex.night.ui.MainActivity;

/**
 * The "don't show again" box of the remove-effect tip: stores its state under the key that
 * MainActivity.showRemoveEffectTip reads.
 */
public class RemoveTipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final MainActivity activity;

    public RemoveTipCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsHelper.saveBoolean(activity, " dontshow_remove_tip", isChecked);
    }
}
