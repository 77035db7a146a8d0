/*
 * Feeds a RecyclerView with preview tiles that each show one drawable, switching between two fixed
 * image sets by the crackEnabled flag. Both the item count and the image picked in
 * onBindViewHolder read that flag, so after changing it the adapter must be refreshed or the count
 * and the bound images fall out of step. Each bound tile gets a CrashClickListener built from this
 * adapter and its holder, which is how taps reach the stored CrashItemListener.
 */
package com.garbenex.night;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talroria.screen.prank.bfun.R;

public class CrashScreenAdapter extends RecyclerView.Adapter {

    public Context context;
    public CrashItemListener listener;

    /**
     * Picks the set: true gives six crack images, false four electric images; read on every count
     * and bind.
     */
    public boolean crackEnabled = false;

    public CrashScreenAdapter(@NonNull Context context, CrashItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Must match the switch cases in onBindViewHolder: positions 0 to 5 when cracked, 0 to 3
        // otherwise.
        return crackEnabled ? 6 : 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent);
    }

    @NonNull
    public CrashViewHolder inflateHolder(@NonNull ViewGroup parent) {
        View inflatedView;
        // attachToRoot is false because RecyclerView attaches the row itself.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_crash_screen, parent, false);
        return new CrashViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CrashViewHolder crashViewHolder = (CrashViewHolder) holder;

        // One image view serves both sets; only its drawable changes per position.
        ImageView imageView = crashViewHolder.itemView.findViewById(R.id.iv_crack_first);

        if (crackEnabled) {
            // Crack order is not numeric: position 0 shows crack image 2, position 1 image 4,
            // position 3 image 1.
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

        // A new listener on each bind keeps the tap tied to the holder now showing this position.
        crashViewHolder.itemView.setOnClickListener(new CrashClickListener(this, crashViewHolder));
    }

    /**
     * Caches no child views, so onBindViewHolder looks up the image view each time.
     */
    public static class CrashViewHolder extends RecyclerView.ViewHolder {

        public CrashViewHolder(View itemView) {
            super(itemView);
        }
    }
}
