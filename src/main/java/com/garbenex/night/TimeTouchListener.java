package com.garbenex.night;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garbenex.night.adapter.TimeRvAdapter;

/**
 * Lights a timer choice while it is pressed; a cancelled press rebinds the list to restore the
 * highlight. The event is not consumed, so the tap still reaches the row.
 */
public class TimeTouchListener implements View.OnTouchListener {

    public TimeRvAdapter adapter;
    public TextView timeText;

    public TimeTouchListener(TimeRvAdapter adapter, TextView timeText) {
        this.adapter = adapter;
        this.timeText = timeText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            timeText.setTextColor(Color.parseColor("#4DD4FF"));
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            adapter.notifyDataSetChanged();
        }
        return false;
    }
}
