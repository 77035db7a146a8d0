/*
 * Sets RecyclerView item margins. The dp spacing is converted to pixels once, at construction.
 * Positions 0 and 1 get a top gap, and even and odd positions get mirrored side margins.
 */
package com.garbenex.night.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garbenex.night.AppContextHolder;

/**
 * 一个内部的 item decoration, 主要是设置内部间距
 */
public class InnerItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    /**
     * @param spacing item 间距,单位：dp
     */
    public InnerItemDecoration(int spacing) {
        // From here on, spacing holds pixels, not dp.
        this.spacing = dpToPx(spacing);
    }

    public final int dpToPx(int dp) {
        final float scale = AppContextHolder.appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 8 dp at density 2.75 gives 22.0 + 0.5 = 22.5,
        // which truncates to 22.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
        if (parent.getChildAdapterPosition(view) >= 2) {
            // Only adapter positions 0 and 1 keep the top gap.
            outRect.top = 0;
        }
        // Even layout positions get 32 dp on the left and 12 dp on the right, and odd ones the
        // reverse, overriding spacing on both sides. NO_POSITION (-1) gives -1 % 2 == -1, so such
        // a view keeps spacing.
        if(parent.getChildLayoutPosition(view) % 2 == 0){
            outRect.left = dpToPx(32);
            outRect.right = dpToPx(12);
        }else if(parent.getChildLayoutPosition(view) % 2 == 1){
            outRect.right = dpToPx(32);
            outRect.left = dpToPx(12);
        }
    }
}
