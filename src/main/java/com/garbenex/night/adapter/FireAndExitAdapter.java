/*
 * Shows a captioned picture row for each number in ids, mapping every id through a fixed table to
 * a drawable name and a string resource name that are looked up by name at bind time. The count
 * follows ids.size(), and onCreateViewHolder reuses the item_crash_screen layout. onBindViewHolder
 * reveals its tv_text caption, fills image and caption, and attaches a FireAndExitClickListener
 * carrying this adapter and the row's holder. ids is public and read on every count and bind, so
 * changes to it need an adapter notification before they show.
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
import com.garbenex.night.FireAndExitClickListener;
import com.garbenex.night.ResourceUtils;

import java.util.Arrays;
import java.util.List;

public class FireAndExitAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The constructor assigns ids after this initializer runs, so the list of 18 and 19 is always
     * replaced by whatever the caller passes.
     */
    public List<Integer> ids = Arrays.asList(18, 19);
    public AdapterListener listener;

    public FireAndExitAdapter(@NonNull Context context, List<Integer> ids, AdapterListener listener) {
        this.context = context;
        this.ids = ids;
        this.listener = listener;
    }

    @NonNull
    public FireAndExitViewHolder createViewHolder (@NonNull ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_crash_screen, parent, false);
        return new FireAndExitViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FireAndExitViewHolder viewHolder = (FireAndExitViewHolder) holder;
        ImageView imageView = viewHolder.itemView.findViewById(R.id.iv_crack_first);
        TextView textView = viewHolder.itemView.findViewById(R.id.tv_text);
        // Visibility is set on every bind rather than left to the layout's default state; the
        // crash-screen grid uses the same layout without touching this view.
        textView.setVisibility(View.VISIBLE);
        // Unknown ids leave both names empty
        String imageName = "";
        String stringName = "";
        // Several ids share a result: 1 and 18 both give iv_fire_1 with fire_touch, and 4 and 19
        // both give iv_fire_2 with fire_blow. Ids 0, 3, 5, 7, 9 and 16 all use the crack_touch
        // caption, each with a different picture. For ids [18, 19] the rows read fire_touch over
        // iv_fire_1, then fire_blow over iv_fire_2.
        switch (ids.get(position)) {
            case 0:
                imageName = "iv_crack_screen_1";
                stringName = "crack_touch";
                break;
            case 16:
                imageName = "iv_crack_screen_2";
                stringName = "crack_touch";
                break;
            case 17:
                imageName = "iv_crack_screen_2";
                stringName = "crack_shake";
                break;
            case 18:
            case 1:
                imageName = "iv_fire_1";
                stringName = "fire_touch";
                break;
            case 19:
            case 4:
                imageName = "iv_fire_2";
                stringName = "fire_blow";
                break;
            case 2:
                imageName = "iv_electric_1";
                stringName = "electric_touch";
                break;
            case 3:
                imageName = "iv_crack_screen_4";
                stringName = "crack_touch";
                break;
            case 5:
                imageName = "iv_crack_screen_3";
                stringName = "crack_touch";
                break;
            case 6:
                imageName = "iv_electric_2";
                stringName = "electric_touch";
                break;
            case 7:
                imageName = "iv_crack_screen_5";
                stringName = "crack_touch";
                break;
            case 8:
                imageName = "iv_electric_3";
                stringName = "electric_touch";
                break;
            case 9:
                imageName = "iv_crack_screen_6";
                stringName = "crack_touch";
                break;
            case 10:
                imageName = "iv_electric_4";
                stringName = "electric_touch";
                break;
            case 11:
                imageName = "iv_crack_screen_1";
                stringName = "crack_shake";
                break;
            case 12:
                imageName = "iv_crack_screen_3";
                stringName = "crack_shake";
                break;
            case 13:
                imageName = "iv_crack_screen_4";
                stringName = "crack_shake";
                break;
            case 14:
                imageName = "iv_crack_screen_5";
                stringName = "crack_shake";
                break;
            case 15:
                imageName = "iv_crack_screen_6";
                stringName = "crack_shake";
                break;
        }
        // getIdentifier resolves the caption name against this app's package at run time, so a
        // renamed or deleted string resource is not caught at compile time.
        textView.setText(context.getResources().getIdentifier(stringName, "string", context.getPackageName()));
        // The picture is also resolved by name, with the drawable resource type passed explicitly.
        ResourceUtils.setImageByName(context, context.getResources(), imageName, "drawable", imageView);

        // A new listener is attached on each bind, so a recycled row never keeps the handler from
        // its previous id.
        viewHolder.itemView.setOnClickListener(new FireAndExitClickListener(this, viewHolder));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return createViewHolder(parent);
    }

    public static class FireAndExitViewHolder extends RecyclerView.ViewHolder {

        public FireAndExitViewHolder(View itemView) {
            super(itemView);
        }
    }
}
