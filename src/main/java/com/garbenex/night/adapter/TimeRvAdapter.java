/*
 * Shows a fixed row of timer choices and highlights the one equal to selectedTime. times holds the
 * values, and the two-argument bind writes a hard-coded label for each position. The
 * three-argument bind, which RecyclerView uses for every bind, first runs the full bind through
 * the base class and then colors the row. Each row gets a TimeTouchListener holding the adapter
 * and its label, and a TimeClickListener holding the adapter and the holder.
 */
package com.garbenex.night.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talroria.screen.prank.bfun.R;
import com.garbenex.night.AdapterListener;
import com.garbenex.night.TimeClickListener;
import com.garbenex.night.TimeTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimeRvAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The labels below read these values as seconds, with 60 as "1m", 300 as "5m" and 0 as "OFF".
     * The switch matches by position, not value, so editing this list means editing the switch
     * too.
     */
    public ArrayList<Integer> times = new ArrayList<>(Arrays.asList(0, 5, 10, 15, 30, 40, 60, 300));
    /**
     * Compared by value with the entries of times; a value not in the list highlights no row.
     */
    public int selectedTime = 0;
    public AdapterListener listener;

    public TimeRvAdapter(Context context, int time, AdapterListener listener) {
        this.context = context;
        this.selectedTime = time;
        this.listener = listener;
    }

    @NonNull
    public TimeViewHolder createViewHolder (@NonNull ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_time, parent, false);
        return new TimeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        TimeViewHolder viewHolder = (TimeViewHolder) holder;
        TextView tvTime = viewHolder.itemView.findViewById(R.id.tv_fart_time);
        // Positions beyond 7 get no case and keep whatever text the recycled view last showed.
        switch (i) {
            case 0:
                tvTime.setText("OFF");
                break;
            case 1:
                tvTime.setText("5s");
                break;
            case 2:
                tvTime.setText("10s");
                break;
            case 3:
                tvTime.setText("15s");
                break;
            case 4:
                tvTime.setText("30s");
                break;
            case 5:
                tvTime.setText("40s");
                break;
            case 6:
                tvTime.setText("1m");
                break;
            case 7:
                tvTime.setText("5m");
                break;
        }
        viewHolder.itemView.setOnTouchListener(new TimeTouchListener(this, tvTime));
        viewHolder.itemView.setOnClickListener(new TimeClickListener(this, viewHolder));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i, @NonNull List payloads) {
        TimeViewHolder viewHolder = (TimeViewHolder) holder;
        super.onBindViewHolder(viewHolder, i, payloads);
        TextView tvTime = viewHolder.itemView.findViewById(R.id.tv_fart_time);
        // The Integer from the list is unboxed against the int, so this compares values. Example:
        // with selectedTime 30, position 4 ("30s") gets #4DD4FF at alpha 0.7 and every other row
        // gets white at full alpha.
        int color = times.get(i) == selectedTime ? Color.parseColor("#4DD4FF") : Color.WHITE;
        tvTime.setTextColor(color);
        // Color and alpha are both set on every bind, so a recycled row never keeps a previous
        // highlight.
        float alpha = times.get(i) == selectedTime ? 0.7f : 1f;
        tvTime.setAlpha(alpha);
    }

    public static class TimeViewHolder extends RecyclerView.ViewHolder {

        public TimeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
