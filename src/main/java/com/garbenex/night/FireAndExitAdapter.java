/*
 * Lists tiles for a caller-chosen set of effect ids, each shown as a drawable with a caption
 * string. onBindViewHolder maps the id at each position to resource names through a switch, then
 * resolves those names at run time with getIdentifier against the app package. Taps go through a
 * FireClickListener built from this adapter and the holder, which can reach the shared listener
 * field. Rows reuse the crash tile layout, with its text view made visible here.
 */
package com.garbenex.night;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talroria.screen.prank.bfun.R;

import java.util.Arrays;
import java.util.List;

public class FireAndExitAdapter extends RecyclerView.Adapter {

    public Context context;
    public CrashItemListener listener;

    /**
     * Ids 18 and 19 map to the two fire tiles; the constructor replaces this default with its
     * argument.
     */
    public List<Integer> ids = Arrays.asList(18, 19);

    public FireAndExitAdapter(@NonNull Context context, List<Integer> ids, CrashItemListener listener) {
        this.context = context;
        this.ids = ids;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One row per id, so duplicate ids give duplicate tiles.
        return ids.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent);
    }

    @NonNull
    public FireAndExitViewHolder inflateHolder(@NonNull ViewGroup parent) {
        View inflatedView;
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_crash_screen, parent, false);
        return new FireAndExitViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FireAndExitViewHolder viewHolder = (FireAndExitViewHolder) holder;

        ImageView imageView = viewHolder.itemView.findViewById(R.id.iv_crack_first);

        TextView textView = viewHolder.itemView.findViewById(R.id.tv_text);
        // Set visible on every bind so a recycled row never keeps another visibility.
        textView.setVisibility(View.VISIBLE);
        int id = ids.get(position);

        // Ids with no case below leave these names unchanged.
        String image = "";
        String text = "";

        // Ids 1 and 18 share the first fire tile, 4 and 19 the second; e.g. ids [18, 19] bind
        // iv_fire_1 with fire_touch, then iv_fire_2 with fire_blow. Ids 11 to 15 and 17 pair crack
        // images with crack_shake, the other crack ids with crack_touch.
        switch (id) {
            case 0:
                image = "iv_crack_screen_1";
                text = "crack_touch";
                break;
            case 1:
            case 18:
                image = "iv_fire_1";
                text = "fire_touch";
                break;
            case 2:
                image = "iv_electric_1";
                text = "electric_touch";
                break;
            case 3:
                image = "iv_crack_screen_4";
                text = "crack_touch";
                break;
            case 4:
            case 19:
                image = "iv_fire_2";
                text = "fire_blow";
                break;
            case 5:
                image = "iv_crack_screen_3";
                text = "crack_touch";
                break;
            case 6:
                image = "iv_electric_2";
                text = "electric_touch";
                break;
            case 7:
                image = "iv_crack_screen_5";
                text = "crack_touch";
                break;
            case 8:
                image = "iv_electric_3";
                text = "electric_touch";
                break;
            case 9:
                image = "iv_crack_screen_6";
                text = "crack_touch";
                break;
            case 10:
                image = "iv_electric_4";
                text = "electric_touch";
                break;
            case 11:
                image = "iv_crack_screen_1";
                text = "crack_shake";
                break;
            case 12:
                image = "iv_crack_screen_3";
                text = "crack_shake";
                break;
            case 13:
                image = "iv_crack_screen_4";
                text = "crack_shake";
                break;
            case 14:
                image = "iv_crack_screen_5";
                text = "crack_shake";
                break;
            case 15:
                image = "iv_crack_screen_6";
                text = "crack_shake";
                break;
            case 16:
                image = "iv_crack_screen_2";
                text = "crack_touch";
                break;
            case 17:
                image = "iv_crack_screen_2";
                text = "crack_shake";
                break;
        }

        // Names are resolved only at run time, so a renamed drawable or string is not caught at
        // compile time; the found string id goes to setText(int).
        textView.setText(context.getResources().getIdentifier(text, "string", context.getPackageName()));
        imageView.setImageResource(context.getResources().getIdentifier(image, "drawable", context.getPackageName()));

        // Rebuilt on each bind so the listener refers to the holder currently at this position.
        viewHolder.itemView.setOnClickListener(new FireClickListener(this, viewHolder));
    }

    public static class FireAndExitViewHolder extends RecyclerView.ViewHolder {

        public FireAndExitViewHolder(View itemView) {
            super(itemView);
        }
    }
}
