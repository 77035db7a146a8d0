package com.garbenex.night;

import android.view.View;

import com.garbenex.night.adapter.FunnySoundDetailRvAdapter;

/**
 * A tap on a sound row: hands the row's position and category to the adapter's listener.
 */
public class FunnySoundDetailClickListener implements View.OnClickListener {

    public FunnySoundDetailRvAdapter adapter;
    public FunnySoundDetailRvAdapter.FunnySoundDetailViewHolder holder;

    public FunnySoundDetailClickListener(FunnySoundDetailRvAdapter adapter, FunnySoundDetailRvAdapter.FunnySoundDetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(holder.getAdapterPosition(), adapter.category);
    }
}
