/*
 * Lists the funny-sound categories as a grid of captioned picture tiles, each built from one
 * FunnySoundItem whose imageName names a drawable and whose label names a string resource. The
 * count follows sounds, and onBindViewHolder looks up both names and attaches a
 * FunnySoundClickListener with this adapter and the row's holder.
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
import com.garbenex.night.FunnySoundClickListener;
import com.garbenex.night.FunnySoundItem;
import com.garbenex.night.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class FunnySoundRvAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Row order is this list's order, twelve entries. Each label is also a string resource name
     * and each imageName a drawable name, so both must exist in the app's resources under exactly
     * these names.
     */
    public ArrayList<FunnySoundItem> sounds = new ArrayList<>(Arrays.asList(
            new FunnySoundItem(6, "air_horn", "iv_air_horn"),
            new FunnySoundItem(6, "fart", "iv_fart"),
            new FunnySoundItem(3, "hair_clipper", "iv_hair_clipper"),
            new FunnySoundItem(3, "car_horn", "iv_car_horn"),
            new FunnySoundItem(6, "breaking", "iv_breaking"),
            new FunnySoundItem(3, "door_bell", "iv_door_bell"),
            new FunnySoundItem(6,"gun", "iv_gun"),
            new FunnySoundItem(3, "taser", "iv_taser"),
            new FunnySoundItem(9, "animal", "iv_animal"),
            new FunnySoundItem(3, "police", "iv_police"),
            new FunnySoundItem(3, "burp", "iv_burp"),
            new FunnySoundItem(6, "others", "iv_others")

    ));
    public AdapterListener listener;

    public FunnySoundRvAdapter(Context context, AdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    public FunnySoundViewHolder createViewHolder (@NonNull ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_funny_sound, parent, false);
        return new FunnySoundViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FunnySoundViewHolder viewHolder = (FunnySoundViewHolder) holder;
        ImageView imageView = viewHolder.itemView.findViewById(R.id.iv_funny_sound);
        TextView title = viewHolder.itemView.findViewById(R.id.tv_funny_sound);
        // The picture is resolved by name from the item at this position.
        ResourceUtils.setImageByName(context, context.getResources(), sounds.get(position).imageName, "drawable", imageView);
        // getIdentifier finds the label's string id in this package, and getString turns that id
        // into the text before it is set.
        title.setText(context.getString(context.getResources().getIdentifier(sounds.get(position).label, "string", context.getPackageName())));
        // A fresh listener is attached on each bind, so a recycled tile never keeps the handler of
        // its previous position.
        viewHolder.itemView.setOnClickListener(new FunnySoundClickListener(this, viewHolder));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return createViewHolder(parent);
    }

    public static class FunnySoundViewHolder extends RecyclerView.ViewHolder {

        public FunnySoundViewHolder(View itemView) {
            super(itemView);
        }
    }
}
