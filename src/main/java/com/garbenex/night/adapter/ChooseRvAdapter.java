/*
 * Shows five effect rows whose icon and label come from two parallel arrays indexed by position,
 * and reports each tap as the row's position with null data. The listener decides what each
 * position means, so the order of the arrays is the contract with it.
 */
package com.garbenex.night.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talroria.screen.prank.bfun.R;
import com.garbenex.night.AdapterListener;

/**
 * The effect chooser: crack by touch, crack by shake, electric, fire and funny sounds. A tap
 * hands the row's position to the listener.
 */
public class ChooseRvAdapter extends RecyclerView.Adapter<ChooseRvAdapter.ChooseViewHolder> {

    /**
     * LABELS and IMAGES must keep the same length and order; the row count comes from LABELS
     * alone, so a shorter IMAGES would throw on bind.
     */
    private static final int[] LABELS = {R.string.crack_touch, R.string.crack_shake,
            R.string.electric, R.string.fire_screen, R.string.funny_sounds};
    private static final int[] IMAGES = {R.drawable.iv_crack_screen_2, R.drawable.iv_crack_screen_4,
            R.drawable.iv_electric_1, R.drawable.iv_fire_1, R.drawable.iv_air_horn};

    public Context context;
    public AdapterListener listener;

    public ChooseRvAdapter(@NonNull Context context, AdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChooseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ChooseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ChooseViewHolder holder, int position) {
        ((ImageView) holder.itemView.findViewById(R.id.iv_choose)).setImageResource(IMAGES[position]);
        ((TextView) holder.itemView.findViewById(R.id.tv_choose)).setText(LABELS[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind; it can be
                // NO_POSITION (-1), and that value reaches the listener as it is.
                listener.onItemClick(holder.getAdapterPosition(), null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return LABELS.length;
    }

    public static class ChooseViewHolder extends RecyclerView.ViewHolder {

        public ChooseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
