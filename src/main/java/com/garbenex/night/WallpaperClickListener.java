/*
 * Passes a wallpaper tap to the adapter's listener, with the row's position and the name at that
 * index.
 */
package com.garbenex.night;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garbenex.night.adapter.WallpaperAdapter;

/**
 * A tap on a wallpaper: hands its position and drawable name to the adapter's listener.
 */
public class WallpaperClickListener implements View.OnClickListener {

    public WallpaperAdapter adapter;
    public WallpaperAdapter.ItemViewHolder holder;

    public WallpaperClickListener(WallpaperAdapter adapter, WallpaperAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read at tap time, so it follows rows that have moved; NO_POSITION, for a row that was
        // removed or is waiting on an update, is skipped, which keeps get from failing on -1.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.listener.onItemClick(position, adapter.wallpaperNames.get(position));
        }
    }
}
