/*
 * Shows an ElectricView in the color chosen by the caller through the electric_color_index extra,
 * defaulting to 0. Whenever the screen is paused, it sends the user back to MainActivity with
 * fromActivity 2.
 */
package com.garbenex.night.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garbenex.night.ElectricView;
import com.garbenex.night.TextStyler;

public class ElectricActivity extends Activity {
    public int colorIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null)
            colorIndex = getIntent().getIntExtra("electric_color_index", 0);
        ElectricView electricView = new ElectricView(this);
        electricView.setColor(colorIndex);
        setContentView(electricView);
        TextStyler.enableHardwareAcceleration(this);
    }

    /**
     * Any pause, including the screen turning off, ends this activity instead of leaving it in the
     * back stack.
     */
    @Override public void onPause() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("fromActivity", 2);
        startActivity(intent);
        finish();
        super.onPause();
    }
}
