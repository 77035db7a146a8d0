/*
 * Shows a cracked-screen image as a full-screen overlay window that touches pass through, then
 * vibrates, plays a sound, stops SensorService and posts a notification. onCreate does all of this
 * work. It reads the chosen crack type from preferences, sizes and flags the overlay, inflates the
 * image view, and adds the view only when overlay permission is held. crackView and windowManager
 * are shared with onDestroy, which removes the view only if it was attached.
 */
package com.garbenex.night.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.input.InputManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import com.talroria.screen.prank.bfun.R;
import com.garbenex.night.PlaybackCompletionListener;
import com.garbenex.night.PrefsHelper;
import com.garbenex.night.ui.MainActivity;

import java.util.Iterator;

public class BrokenScreenService extends Service {
    /**
     * Preference fallback for CRACK_SCREEN_TYPE; index 0 falls into the switch default and shows
     * the type4 image.
     */
    public static final int DEFAULT_INDEX = 0;

    public WindowManager windowManager;
    /**
     * Filled in onCreate from the default display and read only to size the overlay.
     */
    public DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Inflated root of the overlay; it stays null if onCreate fails before inflation, which
     * onDestroy checks.
     */
    public View crackView;
    public ImageView crackImageView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        int selectedIndex;
        PendingIntent pendingIntent;
        NotificationManager manager;
        NotificationChannel channel;
        NotificationManager notificationManager;
        NotificationCompat.Builder builder;
        super.onCreate();
        selectedIndex = PrefsHelper.getInt(this.getApplicationContext(), "CRACK_SCREEN_TYPE", BrokenScreenService.DEFAULT_INDEX);

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        ((WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(this.displayMetrics);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The window is made larger than the display, then grows by the nav bar and status bar
        // heights stored in preferences. For a 1080 x 2340 display with 126 and 63 stored, the
        // window is 1130 x 2729.
        layoutParams.width = this.displayMetrics.widthPixels + 50;
        layoutParams.height = this.displayMetrics.heightPixels + 200;
        layoutParams.height += PrefsHelper.getInt(this.getApplicationContext(), "nv_height", 0);
        layoutParams.height += PrefsHelper.getInt(this.getApplicationContext(), "statusbar_height", 0);
        // API 26 and up require TYPE_APPLICATION_OVERLAY for windows drawn over other apps; older
        // versions use the system alert type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_TOUCHABLE and NOT_FOCUSABLE let taps and keys reach the apps below, so the overlay
        // is purely visual.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN|
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS|
                WindowManager.LayoutParams.FLAG_FULLSCREEN|
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // From API 31 a non-touchable window above this opacity blocks touches to windows beneath
        // it. Alpha is therefore set to the highest value the platform still lets touches pass
        // through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Object systemServiceInstance = this.getSystemService(INPUT_SERVICE);
            if (systemServiceInstance instanceof InputManager) {
                layoutParams.alpha = ((InputManager) systemServiceInstance).getMaximumObscuringOpacityForTouch();
            }
        }
        windowManager =
                (WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // Load crack screen image
        crackView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.brokenwindow, null);
        crackImageView = crackView.findViewById(R.id.brokenwindow);
        // The index to image mapping is out of order: 1 shows type2, 2 shows type1, 3 shows type3,
        // 4 shows type5, 5 shows type6, and 0 or any other value shows type4.
        switch (selectedIndex) {
            default: {
                crackImageView.setImageResource(R.drawable.crack_screen_type4_screen);
                break;
            }
            case 2: {
                crackImageView.setImageResource(R.drawable.crack_screen_type1_screen);
                break;
            }
            case 1: {
                crackImageView.setImageResource(R.drawable.crack_screen_type2_screen);
                break;
            }
            case 3: {
                crackImageView.setImageResource(R.drawable.crack_screen_type3_screen);
                break;
            }
            case 4: {
                crackImageView.setImageResource(R.drawable.crack_screen_type5_screen);
                break;
            }
            case 5: {
                crackImageView.setImageResource(R.drawable.crack_screen_type6_screen);
                break;
            }
        }
        // Without the draw-over-other-apps permission addView throws, so the service ends instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            stopSelf();
            return;
        }
        windowManager.addView(crackView, layoutParams);
        ((Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        // The player is started, then its volume is set, and it is handed to
        // PlaybackCompletionListener for when playback ends.
        MediaPlayer player = MediaPlayer.create(this, R.raw.sound);
        player.start();
        player.setVolume(5, 5);
        player.setOnCompletionListener(new PlaybackCompletionListener(player));

        // Stop SensorService if it is running
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks through up to 10000 running services for SensorService by class name; stopService
        // is sent only if a match was seen.
        boolean isRunning = false;
        Iterator iterator = activityManager.getRunningServices(10000).iterator();
        while (iterator.hasNext()) {
            if (SensorService.class.getName()
                    .equals(((ActivityManager.RunningServiceInfo) iterator.next()).service.getClassName())) {
                isRunning = true;
            }
        }
        if (isRunning) {
            stopService(new Intent(this, SensorService.class));
        }

        String messageText = this.getString(R.string.notifi_msg);
        String appName = this.getString(R.string.app_name);
        String tickerText = this.getString(R.string.notifi_msg);
        // From API 26 a channel is created and the notification is posted with id 1001 through
        // notify, so the service is not put in the foreground on this path. Below API 26 it calls
        // startForeground with id 3322 instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int intentFlags = 0;
            // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added;
            // earlier versions pass 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                intentFlags |= PendingIntent.FLAG_IMMUTABLE;
            }
            pendingIntent =
                    PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), intentFlags);
            // SensorService uses the same channel id. Re-creating an existing channel can lower
            // its importance but never raise it.
            channel = new NotificationChannel("brokenscreen", "NOTIFY_BROKEN",
                    NotificationManager.IMPORTANCE_LOW);
            manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification.Builder notiBuilder = new Notification.Builder(this, "brokenscreen")
                    .setContentIntent(pendingIntent)
                    .setContentTitle(appName)
                    .setContentText(messageText)
                    .setTicker(tickerText)
                    .setSmallIcon(R.drawable.ic_notification_small)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            manager.notify(1001, notiBuilder.build());
        } else {
            notificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(this);
            // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's
            // extras instead of keeping the old ones.
            builder.setContentIntent(PendingIntent.getActivity(this, 0,
                    new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setContentTitle(appName);
            builder.setContentText(messageText);
            builder.setTicker(tickerText);
            builder.setSmallIcon(R.drawable.ic_notification_small);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            // Accent color behind the small icon, set only on this pre-API-26 path.
            builder.setColor(getResources().getColor(R.color.notifi_small_icon_bgc));
            startForeground(3322, builder.build());
        }
    }


    @Override
    public void onDestroy() {
        // The view is removed from the same WindowManager it was added to. The checks cover
        // onCreate failing before inflation, or ending before addView without the permission.
        if (this.crackView != null && this.crackView.getParent() != null) {
            this.windowManager.removeView(this.crackView);
        }
        super.onDestroy();
    }

}
