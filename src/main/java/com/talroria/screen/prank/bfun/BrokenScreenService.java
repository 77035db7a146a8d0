/*
 * Shows the chosen cracked-screen image as a full-screen window drawn over other apps, with a
 * short vibration and a sound, and stops SensorService once the overlay is up. onCreate reads the
 * crack style and the navigation-bar and status-bar heights through PrefsHelper, builds the window
 * parameters, inflates the layout and picks the drawable, then adds the view only if overlay
 * drawing is permitted. The window takes neither focus nor touches, so input goes to whatever is
 * underneath. onDestroy removes the view only when it has a parent.
 */
package com.talroria.screen.prank.bfun;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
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

import com.garbenex.night.PrefsHelper;
import com.garbenex.night.service.SensorService;

public class BrokenScreenService extends Service {
    private static final String SELF_NAME = BrokenScreenService.class.getName();

    /**
     * Filled with the default display's size in onCreate and used only to size the window.
     */
    private DisplayMetrics metrics = new DisplayMetrics();
    WindowManager windowManager;
    View rootView;
    WindowManager.LayoutParams layoutParams;
    ImageView brokenImage;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The stored crack type picks one of four drawables below, and 0 is used when nothing is
        // stored.
        int crackType = PrefsHelper.getInt(getApplicationContext(),"CRACK_SCREEN_TYPE", 0);
        layoutParams = new WindowManager.LayoutParams();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The window is made larger than the display: 50 px wider, and 80 px plus the stored
        // navigation-bar and status-bar heights taller, each height counting as 0 if never stored.
        // For a 1080x2340 display with a 126 px nav bar and a 63 px status bar, the window is 1130
        // by 2609.
        layoutParams.width = metrics.widthPixels + 50;
        layoutParams.height = metrics.heightPixels + 80 +
                PrefsHelper.getInt(getApplicationContext(),"nv_height", 0)+
                PrefsHelper.getInt(getApplicationContext(),"statusbar_height", 0);
        // The window type depends on API level: TYPE_APPLICATION_OVERLAY from 26 on, TYPE_TOAST
        // from 19 on, TYPE_SYSTEM_ALERT below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE and NOT_TOUCHABLE pass keys and touches to the app beneath.
        // LAYOUT_IN_SCREEN with LAYOUT_NO_LIMITS lets the oversized window reach over the bar
        // areas instead of being fitted inside the screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.brokenwindow,null);
        brokenImage = rootView.findViewById(R.id.brokenwindow);
        // Types 0 to 3 map to drawables type1 to type4, and any other value falls back to type1
        // just as 0 does.
        switch (crackType){
            case 0:
                brokenImage.setBackgroundResource(R.drawable.crack_screen_type1_screen);
                break;
            case 1:
                brokenImage.setBackgroundResource(R.drawable.crack_screen_type2_screen);
                break;
            case 2:
                brokenImage.setBackgroundResource(R.drawable.crack_screen_type3_screen);
                break;
            case 3:
                brokenImage.setBackgroundResource(R.drawable.crack_screen_type4_screen);
                break;
            default:
                brokenImage.setBackgroundResource(R.drawable.crack_screen_type1_screen);
                break;
        }
        // Without the permission to draw over other apps addView would throw, so the service ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            stopSelf();
            return;
        }
        // onDestroy removes this same rootView once this addView has run.
        windowManager.addView(rootView,layoutParams);
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        // The player releases itself when playback completes, so the service keeps no reference to
        // it for onDestroy.
        final MediaPlayer player = MediaPlayer.create(this, R.raw.sound);

        player.start();
        player.setVolume(5f,5f);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // reset followed by release frees the native player once the sound has finished.
                player.reset();
                player.release();
            }
        });
        // SensorService is stopped only after the overlay has been added. If the permission check
        // above ended onCreate early, SensorService is left running.
        if (isSensorServiceRunning()){
            stopService(new Intent(BrokenScreenService.this,SensorService.class));
        }

    }

    /**
     * Scans up to 10000 running services for SensorService by fully qualified class name and
     * returns true at the first match.
     */
    private boolean isSensorServiceRunning(){
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for(ActivityManager.RunningServiceInfo service : manager.getRunningServices(10000)){
            if(SensorService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void onDestroy() {
        // removeView on a view that was never added to the window manager throws, so the parent
        // check skips removal when onCreate returned before addView.
        if (rootView.getParent() != null) {
            windowManager.removeView(rootView);
        }
        super.onDestroy();
    }
}
