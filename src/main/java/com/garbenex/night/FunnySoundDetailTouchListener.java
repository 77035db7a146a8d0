package com.garbenex.night;

import android.view.MotionEvent;
import android.view.View;

import com.garbenex.night.adapter.FunnySoundDetailRvAdapter;

/**
 * Tells the adapter's listener when a finger leaves a sound row (up or cancel), which ends a hold.
 * It never consumes the event, so taps and holds still reach the row.
 */
public class FunnySoundDetailTouchListener implements View.OnTouchListener {

    public FunnySoundDetailRvAdapter adapter;
    public FunnySoundDetailRvAdapter.FunnySoundDetailViewHolder holder;

    public FunnySoundDetailTouchListener(FunnySoundDetailRvAdapter adapter, FunnySoundDetailRvAdapter.FunnySoundDetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            adapter.listener.onItemRelease(holder.getAdapterPosition(), adapter.category);
        }
        return false;
    }
}
