/*
 * Shows one wallpaper full screen, chosen by the index in the wallpaper_detail extra, with cancel
 * and apply buttons. Apply opens a WallpaperDialog whose wallpaperTarget is a SetWallpaperCallback
 * holding this activity and the drawable's resource id. The scaled bitmap is recycled in
 * onDestroy.
 */
package com.garbenex.night.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talroria.screen.prank.bfun.R;
import com.garbenex.night.AppUtils;
import com.garbenex.night.DialogListener;

public class WallpaperDetailActivity extends AppCompatActivity {
    public ImageView backgroundView;
    public  Bitmap bitmap;
    public TextView cancelButton, applyButton;
    public int wallpaperIndex;
    public WallpaperDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail);
        backgroundView = findViewById(R.id.iv_bg);
        cancelButton = findViewById(R.id.tv_cancel);
        applyButton = findViewById(R.id.tv_apply);
        // Falls back to 0 when the extra is missing, which selects the first wallpaper.
        wallpaperIndex = getIntent().getIntExtra("wallpaper_detail", 0);
        // Turns the 0-based index into a drawable name: index 2 gives iv_wallpaper_3, looked up
        // among this package's drawables.
        int wallpaperReference = getResources().getIdentifier(AppUtils.newStringBuilder("iv_wallpaper_").append(wallpaperIndex + 1).toString(), "drawable", getPackageName());
        // The decoded image is stretched with filtering to the exact display width and height,
        // without keeping its aspect ratio.
        bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), wallpaperReference), getResources().getDisplayMetrics().widthPixels
                , getResources().getDisplayMetrics().heightPixels, true);
        backgroundView.setImageBitmap(bitmap);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One dialog is created per activity and reused on every apply tap.
        dialog = new WallpaperDialog(this);
        // The sheet sets the shown wallpaper through this callback.
        dialog.wallpaperTarget = new SetWallpaperCallback(this, wallpaperReference);
        applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(bitmap!=null){
            // Recycling frees the pixel memory once the screen is gone, and nulling the field
            // keeps the recycled bitmap from being used again.
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * What WallpaperDialog sets: the picture's resource and the screen to close afterwards.
     */
    public static class SetWallpaperCallback implements DialogListener {
        public WallpaperDetailActivity activity;
        /**
         * The drawable id from getIdentifier, not the screen-scaled bitmap.
         */
        public int rawResId;

        public SetWallpaperCallback(WallpaperDetailActivity activity, int rawResId) {
            this.activity = activity;
            this.rawResId = rawResId;
        }
    }
}
