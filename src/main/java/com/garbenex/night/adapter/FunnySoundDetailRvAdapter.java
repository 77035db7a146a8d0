/*
 * Shows one card per entry of selected for the sound category in category, and animates the card
 * of the sound that is playing or loading. A full bind draws a card from its row's flag.
 * selectItem and the owner's notifications send Boolean payloads that switch a card between
 * playing and idle, and Integer payloads that show a loading time. The three-argument
 * onBindViewHolder applies these after delegating to the full bind. Rows in the "animal" or
 * "others" category take per-position sound names for caption and pictures, while any other
 * category uses its own name for every picture and numbers the rows from 1. category, duration,
 * soundName and progressStarted are shared by all rows.
 */
package com.garbenex.night.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.talroria.screen.prank.bfun.R;
import com.garbenex.night.AdapterListener;
import com.garbenex.night.FunnySoundDetailClickListener;
import com.garbenex.night.FunnySoundDetailLongClickListener;
import com.garbenex.night.FunnySoundDetailTouchListener;
import com.garbenex.night.ResourceUtils;
import com.garbenex.night.view.LoadingSoundView;

import java.util.ArrayList;
import java.util.List;

public class FunnySoundDetailRvAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * One flag per row, and its size is the item count, so the owner fills it before the list is
     * shown; selectItem leaves at most one entry true.
     */
    public ArrayList<Boolean> selected = new ArrayList<>();
    public AdapterListener listener;
    /**
     * Handed to LoadingSoundView.setData when the first Integer payload of a loading run arrives,
     * so it must be set before loading progress is reported.
     */
    public int duration;
    public boolean hasLoaded = false;
    /**
     * Must be set before the first bind, since every bind calls equals on it.
     */
    public String category;
    /**
     * Rewritten during each bind from category and position; it holds a sound name only after an
     * animal or others row has been bound.
     */
    public String soundName;
    /**
     * Limits setData to one call per loading run; it is cleared only by a false Boolean payload
     * and is shared by every row.
     */
    public boolean progressStarted = false;

    public FunnySoundDetailRvAdapter(Context context, AdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    public FunnySoundDetailViewHolder createViewHolder (@NonNull ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_sound_detail, parent, false);
        return new FunnySoundDetailViewHolder(view);
    }

    /**
     * Turns on the row at pos and off every other row, notifying only rows whose flag actually
     * changes, with the new flag as payload. Example: with flags [false, true, false],
     * selectItem(0) sets row 0 and sends true, clears row 1 and sends false, and leaves row 2
     * alone. A pos outside the list clears every row.
     */
    public void selectItem(int pos) {
        for (int i = 0; i < selected.size(); i++) {
            if (i == pos) {
                if (!selected.get(i)) {
                    selected.set(i, true);
                    // The Boolean payload brings this row back through the three-argument
                    // onBindViewHolder, which restyles just this card.
                    notifyItemChanged(i, true);
                }
            } else {
                if (selected.get(i)) {
                    selected.set(i, false);
                    notifyItemChanged(i, false);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return selected.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FunnySoundDetailViewHolder viewHolder = (FunnySoundDetailViewHolder) holder;
        ImageView imageView = viewHolder.itemView.findViewById(R.id.iv_sound_detail);
        TextView textView = viewHolder.itemView.findViewById(R.id.tv_sound_detail);
        LottieAnimationView playingAnimation = viewHolder.itemView.findViewById(R.id.lv_sound_pause);
        // A full bind only shows or hides the animation; it starts playing only when a true
        // payload arrives.
        playingAnimation.setVisibility(selected.get(position) ? View.VISIBLE : View.INVISIBLE);
        playingAnimation.setAnimation("sound/playing.json");
        playingAnimation.setRepeatCount(ValueAnimator.INFINITE);

        // Positions map to fixed names, 0 to 8 for animal and 0 to 5 for others; a position beyond
        // those leaves soundName at whatever the previous bind wrote.
        if (category.equals("animal")) {
            switch (position) {
                case 0:
                    soundName = "dog";
                    break;
                case 1:
                    soundName = "cat";
                    break;
                case 2:
                    soundName = "bee";
                    break;
                case 3:
                    soundName = "chicken";
                    break;
                case 4:
                    soundName = "duck";
                    break;
                case 5:
                    soundName = "bear";
                    break;
                case 6:
                    soundName = "crocodile";
                    break;
                case 7:
                    soundName = "mosquito";
                    break;
                case 8:
                    soundName = "sheep";
                    break;
            }
        } else if (category.equals("others")) {
            switch (position) {
                case 0:
                    soundName = "horror";
                    break;
                case 1:
                    soundName = "cough";
                    break;
                case 2:
                    soundName = "sneeze";
                    break;
                case 3:
                    soundName = "clapping";
                    break;
                case 4:
                    soundName = "laughing";
                    break;
                case 5:
                    soundName = "boom";
                    break;
            }
        }
        // Names become resources at run time: an animal row at position 1 gets string cat and
        // drawable iv_cat, while a category such as gun gets caption "3" at position 2 and picture
        // iv_gun on every row.
        if (category.equals("animal") || category.equals("others")) {
            textView.setText(context.getResources().getIdentifier(soundName, "string", context.getPackageName()));
            String imageName = "iv_" + soundName;
            ResourceUtils.setImageByName(context, context.getResources(), imageName, "drawable", imageView);
        } else {
            textView.setText(String.valueOf(position + 1));
            String imageName = "iv_" + category;
            ResourceUtils.setImageByName(context, context.getResources(), imageName, "drawable", imageView);
        }
        // A recycled row may still show another row's playing or loading look, so the card, icon
        // and caption follow this row's flag, and the loading views wait for the next count.
        ImageView imageBackground = viewHolder.itemView.findViewById(R.id.iv_sound_card);
        if (selected.get(position)) {
            // The selected card uses the same name with an iv_select_ prefix, giving iv_select_cat
            // or iv_select_gun in the examples above.
            String imageName = "iv_select_" + (category.equals("animal") || category.equals("others") ? soundName : category);
            ResourceUtils.setImageByName(context, context.getResources(), imageName, "drawable", imageBackground);
        } else {
            imageBackground.setImageResource(R.drawable.iv_sound_card);
        }
        textView.setVisibility(selected.get(position) ? View.GONE : View.VISIBLE);
        imageView.setVisibility(selected.get(position) ? View.GONE : View.VISIBLE);
        viewHolder.itemView.findViewById(R.id.iv_sound_load).setVisibility(View.GONE);
        viewHolder.itemView.findViewById(R.id.tv_load_time).setVisibility(View.GONE);

        // Each bind installs fresh click, touch and long-click listeners holding this adapter and
        // holder, so a recycled view never keeps the handlers of its previous row.
        viewHolder.itemView.setOnClickListener(new FunnySoundDetailClickListener(this, viewHolder));
        viewHolder.itemView.setOnTouchListener(new FunnySoundDetailTouchListener(this, viewHolder));
        viewHolder.itemView.setOnLongClickListener(new FunnySoundDetailLongClickListener(this, viewHolder));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        FunnySoundDetailViewHolder viewHolder = (FunnySoundDetailViewHolder) holder;
        // RecyclerView calls this version for every bind, and the base implementation calls the
        // two-argument onBindViewHolder. A full bind therefore always runs first, and any payloads
        // are then applied on top of it. With no payloads the full bind is all that happens.
        super.onBindViewHolder(viewHolder, position, payloads);
        if (payloads != null && !payloads.isEmpty()) {
            ImageView imageBackground = viewHolder.itemView.findViewById(R.id.iv_sound_card);
            ImageView imageView = viewHolder.itemView.findViewById(R.id.iv_sound_detail);
            TextView textView = viewHolder.itemView.findViewById(R.id.tv_sound_detail);
            LottieAnimationView playingAnimation = viewHolder.itemView.findViewById(R.id.lv_sound_pause);
            LoadingSoundView loadingSoundView = viewHolder.itemView.findViewById(R.id.iv_sound_load);
            TextView tvLoadTime = viewHolder.itemView.findViewById(R.id.tv_load_time);

            // Rebuilds soundName for this position, so the payload steps below build resource
            // names from this row's sound.
            if (category.equals("animal")) {
                switch (position) {
                    case 0:
                        soundName = "dog";
                        break;
                    case 1:
                        soundName = "cat";
                        break;
                    case 2:
                        soundName = "bee";
                        break;
                    case 3:
                        soundName = "chicken";
                        break;
                    case 4:
                        soundName = "duck";
                        break;
                    case 5:
                        soundName = "bear";
                        break;
                    case 6:
                        soundName = "crocodile";
                        break;
                    case 7:
                        soundName = "mosquito";
                        break;
                    case 8:
                        soundName = "sheep";
                        break;
                }
            } else if (category.equals("others")) {
                switch (position) {
                    case 0:
                        soundName = "horror";
                        break;
                    case 1:
                        soundName = "cough";
                        break;
                    case 2:
                        soundName = "sneeze";
                        break;
                    case 3:
                        soundName = "clapping";
                        break;
                    case 4:
                        soundName = "laughing";
                        break;
                    case 5:
                        soundName = "boom";
                        break;
                }
            }

            // Boolean payloads switch the playing state, Integer payloads update the loading time
            for (Object payload : payloads) {
                if (payload instanceof Boolean) {
                    // True means playing: the card switches to its selected picture, the animation
                    // is shown and started, and the loading views, caption and icon are hidden.
                    if ((Boolean) payload) {
                        if (category.equals("animal") || category.equals("others")) {
                            String imageName = "iv_select_" + soundName;
                            ResourceUtils.setImageByName(context, context.getResources(), imageName, "drawable", imageBackground);
                        } else {
                            String imageName = "iv_select_" + category;
                            ResourceUtils.setImageByName(context, context.getResources(), imageName, "drawable", imageBackground);
                        }
                        playingAnimation.setVisibility(View.VISIBLE);
                        playingAnimation.playAnimation();

                        loadingSoundView.setVisibility(View.GONE);
                        tvLoadTime.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                    } else {
                        // False means idle: clearing progressStarted lets the next Integer payload
                        // call setData again. The default card, caption and icon are then restored
                        // just as the full bind draws an unselected row.
                        progressStarted = false;
                        imageBackground.setImageResource(R.drawable.iv_sound_card);
                        if (category.equals("animal") || category.equals("others")) {
                            textView.setText(context.getResources().getIdentifier(soundName, "string", context.getPackageName()));
                            String imageName = "iv_" + soundName;
                            ResourceUtils.setImageByName(context, context.getResources(), imageName, "drawable", imageView);
                        } else {
                            textView.setText(String.valueOf(position + 1));
                            String imageName = "iv_" + category;
                            ResourceUtils.setImageByName(context, context.getResources(), imageName, "drawable", imageView);
                        }
                        loadingSoundView.setVisibility(View.GONE);
                        tvLoadTime.setVisibility(View.GONE);
                        playingAnimation.setVisibility(View.INVISIBLE);
                        textView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                    }
                }

                if (payload instanceof Integer) {
                    // Only the first Integer payload of a loading run starts the loading view with
                    // duration; later ones only update the time text.
                    if (!progressStarted) {
                        progressStarted = true;
                        loadingSoundView.setData(duration);
                    }
                    // The payload is split into minutes and seconds: 7 goes to formatTime with
                    // "00:0", and 42 with "00:". For 125, 125/60 is 2 and 125%60 is 5, giving
                    // "2:05"; 120 gives "2:00".
                    int time = (Integer) payload;
                    String timeString;
                    if (time < 10) {
                        timeString = ResourceUtils.formatTime("00:0", time);
                    } else if (time < 60) {
                        timeString = ResourceUtils.formatTime("00:", time);
                    } else {
                        int remain = time%60;
                        if (remain == 0) {
                            timeString = time/60 + ":00";
                        } else {
                            // Single-digit seconds get a leading zero, so 610 gives "10:10" and
                            // 605 gives "10:05".
                            timeString = time/60 + ":" + (remain < 10 ? "0" + remain : String.valueOf(remain));
                        }
                    }
                    tvLoadTime.setText(timeString);

                    // While loading, the card shows its selected picture and the loading views
                    // replace caption and icon; the playing animation is made INVISIBLE, not GONE,
                    // so it still holds its place in the layout.
                    if (category.equals("animal") || category.equals("others")) {
                        String imageName = "iv_select_" + soundName;
                        ResourceUtils.setImageByName(context, context.getResources(), imageName, "drawable", imageBackground);
                    } else {
                        String imageName = "iv_select_" + category;
                        ResourceUtils.setImageByName(context, context.getResources(), imageName, "drawable", imageBackground);
                    }
                    loadingSoundView.setVisibility(View.VISIBLE);
                    tvLoadTime.setVisibility(View.VISIBLE);
                    playingAnimation.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    public static class FunnySoundDetailViewHolder extends RecyclerView.ViewHolder {

        public FunnySoundDetailViewHolder(View itemView) {
            super(itemView);
        }
    }
}
