/*
 * Fills a grid of image tiles from one of two fixed drawable sets, chosen by crackMode: six
 * crack-screen pictures when it is true, four electric pictures when it is false.
 * onCreateViewHolder inflates item_crash_screen through the one-argument createViewHolder, and
 * onBindViewHolder picks the picture by position. Every bound row gets a CrashScreenClickListener
 * holding this adapter and the row's holder. crackMode is read on each count and bind, so after
 * changing it the adapter must be notified before the grid follows.
 */
package com.garbenex.night.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talroria.screen.prank.bfun.R;
import com.garbenex.night.AdapterListener;
import com.garbenex.night.CrashScreenClickListener;

public class CrashScreenAdapter extends RecyclerView.Adapter {

    public Context context;
    public AdapterListener listener;
    /**
     * Drives both getItemCount and the picture set; false, the default, gives the four electric
     * tiles.
     */
    public boolean crackMode = false;

    public CrashScreenAdapter(@NonNull Context context, AdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    public CrashScreenViewHolder createViewHolder (@NonNull ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_crash_screen, parent, false);
        return new CrashScreenViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // These counts match the switch cases below, so every position gets a picture; adding a
        // drawable means raising the count and adding a case together.
        return crackMode ? 6 : 4;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CrashScreenViewHolder viewHolder = (CrashScreenViewHolder) holder;
        ImageView imageView = viewHolder.itemView.findViewById(R.id.iv_crack_first);
        if (crackMode) {
            // The crack order is not numeric: positions 0 to 3 show pictures 2, 4, 3 and 1, then
            // positions 4 and 5 show 5 and 6.
            switch (position) {
                case 0:
                    imageView.setImageResource(R.drawable.iv_crack_screen_2);
                    break;

                case 1:
                    imageView.setImageResource(R.drawable.iv_crack_screen_4);
                    break;

                case 2:
                    imageView.setImageResource(R.drawable.iv_crack_screen_3);
                    break;

                case 3:
                    imageView.setImageResource(R.drawable.iv_crack_screen_1);
                    break;

                case 4:
                    imageView.setImageResource(R.drawable.iv_crack_screen_5);
                    break;

                case 5:
                    imageView.setImageResource(R.drawable.iv_crack_screen_6);
                    break;

            }
        } else {
            switch (position) {
                case 0:
                    imageView.setImageResource(R.drawable.iv_electric_1);
                    break;

                case 1:
                    imageView.setImageResource(R.drawable.iv_electric_2);
                    break;

                case 2:
                    imageView.setImageResource(R.drawable.iv_electric_3);
                    break;

                case 3:
                    imageView.setImageResource(R.drawable.iv_electric_4);
                    break;

            }
        }

        // A fresh listener is attached on each bind, so a recycled view drops the one tied to its
        // previous position.
        viewHolder.itemView.setOnClickListener(new CrashScreenClickListener(this, viewHolder));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return createViewHolder(parent);
    }

    public static class CrashScreenViewHolder extends RecyclerView.ViewHolder {

        public CrashScreenViewHolder(View itemView) {
            super(itemView);
        }
    }
}
