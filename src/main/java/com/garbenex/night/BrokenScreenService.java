/*
 * Draws a cracked-screen image over other apps as soon as the service is created, then vibrates
 * once and plays a sound. The overlay window is non-focusable and non-touchable, so the apps
 * beneath it stay usable while it is shown. The CRACK_SCREEN_TYPE preference picks the image, and
 * the window size comes from the display metrics plus stored bar heights. The view stays until the
 * service is destroyed, when onDestroy removes it. On creation the service also stops
 * SensorService if it is listed as running.
 */
package com.garbenex.night;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talroria.screen.prank.bfun.R;
import com.garbenex.night.service.SensorService;

public class BrokenScreenService extends Service {
	private static final String TAG = BrokenScreenService.class.getName();

	WindowManager windowManager;
	WindowManager.LayoutParams params;
	private DisplayMetrics metrics = new DisplayMetrics();
	View mView;
	ImageView mImageView;

	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Values 0 to 3 select one of four crack images; any other value falls back to the first
		// image in the switch below.
		int type = PrefsHelper.getInt(getApplicationContext(), "CRACK_SCREEN_TYPE", 0);
		
		params = new WindowManager.LayoutParams();
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metrics);
		params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		// oversized so the overlay also covers the navigation and status bars
		params.width = metrics.widthPixels + 50;
		// For example, a 1080 × 1920 display with nv_height 126 and statusbar_height 63 gives a
		// 1130 × 2309 window; a missing preference counts as 0.
		params.height = metrics.heightPixels + 200 + PrefsHelper.getInt(getApplicationContext(), "nv_height", 0) +
				PrefsHelper.getInt(getApplicationContext(), "statusbar_height", 0) ;
		
		// API 19–22 use a toast window, API 26 and later an app overlay. Every other version uses a
		// system alert window.
		if ((Build.VERSION.SDK_INT< Build.VERSION_CODES.M) && (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT)) {
		    params.type = WindowManager.LayoutParams.TYPE_TOAST;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}

		params.format = PixelFormat.RGBA_8888;
		// NOT_TOUCHABLE lets touches pass through to whatever is underneath, and LAYOUT_IN_SCREEN
		// with LAYOUT_NO_LIMITS lets the oversized window extend past the screen edges.
		params.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		
		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);

		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; the view only gains one when addView attaches it to the overlay
		// window below.
		mView = layoutInflater.inflate(R.layout.brokenwindow, null);

		mImageView = mView.findViewById(R.id.brokenwindow);
		
		switch (type) {
		case 0:
			mImageView.setBackgroundResource(R.drawable.crack_screen_type1_screen);
			break;
		case 1:
			mImageView.setBackgroundResource(R.drawable.crack_screen_type2_screen);
			break;
		case 2:
			mImageView.setBackgroundResource(R.drawable.crack_screen_type3_screen);
			break;
		case 3:
			mImageView.setBackgroundResource(R.drawable.crack_screen_type4_screen);
			break;
		default:
			mImageView.setBackgroundResource(R.drawable.crack_screen_type1_screen);
			break;
		}
		
		// Without the permission to draw over other apps addView would throw, so the service ends.
		if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)){
		    stopSelf();
		    return;
		}

		windowManager.addView(mView, params);

		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(100);
		
		final MediaPlayer player = MediaPlayer.create(this, R.raw.sound);
		player.start();
		player.setVolume(5, 5);
		// The listener frees the player once the sound finishes; player is declared final so the
		// anonymous listener can refer to it.
		player.setOnCompletionListener(new OnCompletionListener() {
		    @Override
		    public void onCompletion(final MediaPlayer mp) {
		        player.reset();
		        player.release();
		    }
		});

		if (isSensorServiceRunning() == true) {
			stopService(new Intent(this, SensorService.class));
		}
	}

	@Override
	public void onDestroy() {
		// Only a view that was added has a parent to be removed from.
		if (mView.getParent() != null) {
			windowManager.removeView(mView);
		}
		super.onDestroy();
	}

	private boolean isSensorServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at up to 10000 running services and reports true on the first class-name match.
		for (RunningServiceInfo service : manager.getRunningServices(10000)) {
			if (SensorService.class.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

}
