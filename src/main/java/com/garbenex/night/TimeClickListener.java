package com.garbenex.night;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garbenex.night.adapter.TimeRvAdapter;

/**
 * A tap on a timer choice: hands its position and its value in seconds to the adapter's listener.
 */
public class TimeClickListener implements View.OnClickListener {

    public TimeRvAdapter adapter;
    public TimeRvAdapter.TimeViewHolder holder;

    public TimeClickListener(TimeRvAdapter adapter, TimeRvAdapter.TimeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.listener.onItemClick(position, adapter.times.get(position));
        }
    }
}
