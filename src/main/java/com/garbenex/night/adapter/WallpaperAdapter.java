/*
 * Feeds a RecyclerView with one tile per drawable name in wallpaperNames, loading each image by
 * resource name through AppUtils. Each bind attaches a WallpaperClickListener built from this
 * adapter and the bound holder. onCreateViewHolder passes to createViewHolder, which inflates
 * item_wallpaper for every view type.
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
import com.garbenex.night.AppUtils;
import com.garbenex.night.OnItemClickListener;
import com.garbenex.night.WallpaperClickListener;

import java.util.ArrayList;
import java.util.Arrays;

public class WallpaperAdapter extends RecyclerView.Adapter {

    /**
     * Each string must match a drawable resource name; getItemCount follows this list, so there
     * are eight tiles at positions 0–7.
     */
    public ArrayList<String> wallpaperNames = new ArrayList<>
            (Arrays.asList("iv_wallpaper_item_1", "iv_wallpaper_item_2", "iv_wallpaper_item_3",
                    "iv_wallpaper_item_4", "iv_wallpaper_item_5", "iv_wallpaper_item_6", "iv_wallpaper_item_7", "iv_wallpaper_item_8"));

    public Context context;
    /**
     * Kept on the adapter, which is handed to each WallpaperClickListener.
     */
    public OnItemClickListener listener;

    public WallpaperAdapter(@NonNull Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    public ItemViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public int getItemCount() {
        return wallpaperNames.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        ImageView imageView = viewHolder.itemView.findViewById(R.id.iv_img);
        AppUtils.loadDrawable(context,context.getResources(),
            wallpaperNames.get(position),"drawable",imageView);
        // A new listener is set on every bind, so a recycled view never keeps the listener of its
        // previous position.
        viewHolder.itemView.setOnClickListener(new WallpaperClickListener(this,viewHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
