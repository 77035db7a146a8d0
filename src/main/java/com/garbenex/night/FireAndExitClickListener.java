package com.garbenex.night;

import android.view.View;

import com.garbenex.night.adapter.FireAndExitAdapter;

/**
 * A tap on a fire (or recalled effect) row: hands the row's position and id to the adapter's
 * listener.
 */
public class FireAndExitClickListener implements View.OnClickListener {
    private final FireAndExitAdapter adapter;
    private final FireAndExitAdapter.FireAndExitViewHolder holder;

    public FireAndExitClickListener(FireAndExitAdapter adapter, FireAndExitAdapter.FireAndExitViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        adapter.listener.onItemClick(position, adapter.ids.get(position));
    }
}
