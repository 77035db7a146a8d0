package com.garbenex.night;

import android.view.View;

import com.garbenex.night.adapter.CrashScreenAdapter;

/**
 * A tap on a crack or electric preview: hands the row's position and the adapter's crackMode
 * to the adapter's listener.
 */
public class CrashScreenClickListener implements View.OnClickListener {
    private final CrashScreenAdapter adapter;
    private final CrashScreenAdapter.CrashScreenViewHolder holder;

    public CrashScreenClickListener(CrashScreenAdapter adapter, CrashScreenAdapter.CrashScreenViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(holder.getAdapterPosition(), Boolean.valueOf(adapter.crackMode));
    }
}
