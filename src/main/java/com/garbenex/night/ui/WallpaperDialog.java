/*
 * Shows a bottom sheet that sets a wallpaper on the home screen, the lock screen or both. onCreate
 * inflates the layout, pins the sheet to the bottom at full width and wires up the three buttons.
 * Each click reads the image id and index from the WallpaperDetailActivity.SetWallpaperCallback
 * held in wallpaperTarget, logs an analytics event and streams the raw resource into
 * WallpaperManager. It then dismisses the activity's dialog and finishes the activity. The caller
 * must set wallpaperTarget before a button is clicked.
 */
package com.garbenex.night.ui;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talroria.screen.prank.bfun.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garbenex.night.Analytics;
import com.garbenex.night.DialogListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * 壁纸设置dialog
 */
public class WallpaperDialog extends BottomSheetDialog {

    /**
     * The three button fields are public, are assigned only in onCreate, and stay null until it
     * runs.
     */
    public TextView homeButton;
    public TextView lockButton;
    public TextView bothButton;
    /**
     * While this is null, every button click does nothing. Any non-null value is cast to
     * WallpaperDetailActivity.SetWallpaperCallback, so any other DialogListener type throws
     * ClassCastException on click.
     */
    public DialogListener wallpaperTarget;

    public WallpaperDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wallpaper);
        // Clears the background of the sheet container, so only the background from
        // dialog_wallpaper shows.
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        // Full screen width and the height of the content; the next line anchors the sheet to the
        // bottom edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        homeButton = findViewById(R.id.tv_set_home_screen);
        lockButton = findViewById(R.id.tv_set_lock_screen);
        bothButton = findViewById(R.id.tv_set_both);

        // On API 24 and up, the home button sets only the system (home) wallpaper; below that, it
        // falls back to the call that takes no flags.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogListener listener = wallpaperTarget;
                if (listener != null) {
                    WallpaperDetailActivity.SetWallpaperCallback callback =
                            (WallpaperDetailActivity.SetWallpaperCallback) listener;
                    // The index picks the letter in the event value: 0 gives "A,home" and 5 gives
                    // "F,home". Any other index logs nothing, but the wallpaper is still set.
                    switch (callback.activity.wallpaperIndex) {
                        case 0:
                            Analytics.logEvent("wallpaper_set", "A,home");
                            break;
                        case 1:
                            Analytics.logEvent("wallpaper_set", "B,home");
                            break;
                        case 2:
                            Analytics.logEvent("wallpaper_set", "C,home");
                            break;
                        case 3:
                            Analytics.logEvent("wallpaper_set", "D,home");
                            break;
                        case 4:
                            Analytics.logEvent("wallpaper_set", "E,home");
                            break;
                        case 5:
                            Analytics.logEvent("wallpaper_set", "F,home");
                            break;
                    }
                    WallpaperManager manager = WallpaperManager.getInstance(callback.activity.getApplicationContext());
                    try {
                        // Opens the image named by rawResId. An unknown id throws
                        // Resources.NotFoundException, which the IOException catch below does not
                        // handle.
                        InputStream stream = callback.activity.getResources().openRawResource(callback.rawResId);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // home screen only
                            manager.setStream(stream, null, true, WallpaperManager.FLAG_SYSTEM);
                        } else {
                            // Before API 24 there is no per-screen flag, so this call replaces the
                            // single wallpaper the device keeps.
                            manager.setStream(stream);
                        }
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Dismisses the dialog through the activity's own field, then finishes the
                    // activity.
                    callback.activity.dialog.dismiss();
                    callback.activity.finish();
                }
            }
        });

        // The lock button mirrors the home handler, using FLAG_LOCK and "lock" events. Below API
        // 24 it sets the same single wallpaper the home button would.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogListener listener = wallpaperTarget;
                if (listener != null) {
                    WallpaperDetailActivity.SetWallpaperCallback callback =
                            (WallpaperDetailActivity.SetWallpaperCallback) listener;
                    // Uses the same index-to-letter mapping; for example, index 2 logs "C,lock".
                    switch (callback.activity.wallpaperIndex) {
                        case 0:
                            Analytics.logEvent("wallpaper_set", "A,lock");
                            break;
                        case 1:
                            Analytics.logEvent("wallpaper_set", "B,lock");
                            break;
                        case 2:
                            Analytics.logEvent("wallpaper_set", "C,lock");
                            break;
                        case 3:
                            Analytics.logEvent("wallpaper_set", "D,lock");
                            break;
                        case 4:
                            Analytics.logEvent("wallpaper_set", "E,lock");
                            break;
                        case 5:
                            Analytics.logEvent("wallpaper_set", "F,lock");
                            break;
                    }
                    try {
                        WallpaperManager manager = WallpaperManager.getInstance(callback.activity.getApplicationContext());
                        InputStream stream = callback.activity.getResources().openRawResource(callback.rawResId);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // lock screen only
                            manager.setStream(stream, null, true, WallpaperManager.FLAG_LOCK);
                        } else {
                            manager.setStream(stream);
                        }
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    callback.activity.dialog.dismiss();
                    callback.activity.finish();
                }
            }
        });

        // The both button skips the version check. On API 24 and up, setStream without flags
        // targets the home and lock screens together; below that, it sets the single wallpaper.
        bothButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogListener listener = wallpaperTarget;
                if (listener != null) {
                    WallpaperDetailActivity.SetWallpaperCallback callback =
                            (WallpaperDetailActivity.SetWallpaperCallback) listener;
                    // For example, index 4 logs "E,both", and an index outside 0–5 logs nothing.
                    switch (callback.activity.wallpaperIndex) {
                        case 0:
                            Analytics.logEvent("wallpaper_set", "A,both");
                            break;
                        case 1:
                            Analytics.logEvent("wallpaper_set", "B,both");
                            break;
                        case 2:
                            Analytics.logEvent("wallpaper_set", "C,both");
                            break;
                        case 3:
                            Analytics.logEvent("wallpaper_set", "D,both");
                            break;
                        case 4:
                            Analytics.logEvent("wallpaper_set", "E,both");
                            break;
                        case 5:
                            Analytics.logEvent("wallpaper_set", "F,both");
                            break;
                    }
                    try {
                        WallpaperManager manager = WallpaperManager.getInstance(callback.activity.getApplicationContext());
                        InputStream stream = callback.activity.getResources().openRawResource(callback.rawResId);
                        manager.setStream(stream);
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    callback.activity.dialog.dismiss();
                    callback.activity.finish();
                }
            }
        });
    }
}
