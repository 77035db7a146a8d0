package com.garbenex.night;

import android.view.View;

import com.garbenex.night.adapter.FunnySoundDetailRvAdapter;

/**
 * A hold on a sound row: hands the row to the adapter's listener and consumes the hold, so no tap
 * follows it.
 */
public class FunnySoundDetailLongClickListener implements View.OnLongClickListener {

    public FunnySoundDetailRvAdapter adapter;
    public FunnySoundDetailRvAdapter.FunnySoundDetailViewHolder holder;

    public FunnySoundDetailLongClickListener(FunnySoundDetailRvAdapter adapter, FunnySoundDetailRvAdapter.FunnySoundDetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.listener.onItemLongClick(holder.getAdapterPosition(), adapter.category);
        return true;
    }
}
