package com.garbenex.night;

import android.view.View;

import com.garbenex.night.adapter.FunnySoundRvAdapter;

/**
 * A tap on a sound category: hands the row's position and its FunnySoundItem to the adapter's
 * listener.
 */
public class FunnySoundClickListener implements View.OnClickListener {
    private final FunnySoundRvAdapter adapter;
    private final FunnySoundRvAdapter.FunnySoundViewHolder holder;

    public FunnySoundClickListener(FunnySoundRvAdapter adapter, FunnySoundRvAdapter.FunnySoundViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        adapter.listener.onItemClick(position, adapter.sounds.get(position));
    }
}
