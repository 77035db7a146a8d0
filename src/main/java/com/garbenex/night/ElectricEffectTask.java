package com.garbenex.night;

import android.content.Intent;

import com.garbenex.night.ui.ElectricActivity;
import com.garbenex.night.ui.MainActivity;

/**
 * Opens the electric screen in the colour of the picked item and closes the menu.
 */
public class ElectricEffectTask implements Runnable {
    private final MainActivity activity;
    private final int colorIndex;

    public ElectricEffectTask(MainActivity activity, int colorIndex) {
        this.activity = activity;
        this.colorIndex = colorIndex;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, ElectricActivity.class);
        intent.putExtra("electric_color_index", colorIndex);
        activity.startActivity(intent);
        activity.finish();
    }
}
