/*
 * Watches the accelerometer for a hard jolt. When the squared magnitude reaches four times
 * standard gravity squared, it stops BrokenScreenService and SensorService if they are listed as
 * running, and brings MainActivity to the front. The listener is registered in onStart and
 * unregistered in onDestroy, so sensorManager is set only once the service has been started.
 */
package com.garbenex.night;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

import java.util.List;

import com.garbenex.night.service.SensorService;
import com.garbenex.night.ui.MainActivity;

public class AcceleroService extends Service implements SensorEventListener{


	int count = 0;
	
	SensorManager sensorManager;
	
	boolean running = false;
	
	SharedPreferences prefs;
	
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}
	
	@Override
	public void onCreate() {
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		running = true;
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		sensorManager.unregisterListener(this);
		running = false;
		super.onDestroy();
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only accelerometer readings are handled; events from any other sensor type are ignored.
		if ((event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			// squared acceleration relative to squared standard gravity
			float gForceSquared = (x * x + y * y + z * z)/96.17039F;
			// Comparing squares avoids a square root, and 4.0 here means a total acceleration of
			// at least 2 g. For example, x = 0, y = 0, z = 19.62 gives 384.9 / 96.17 ≈ 4.0, which
			// triggers, while a phone lying still gives about 1.0. Every reading at or above the
			// threshold runs this whole block again.
			if (gForceSquared >= 4.0F) {
				ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				// Matches running services by fully qualified class name; the same scan is
				// repeated for SensorService below.
				List<RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
				boolean isServiceFound = false;
				for (int i = 0; i < runningServices.size(); i++) {
					if (BrokenScreenService.class.getName().equals(runningServices.get(i).service.getClassName())) {
						isServiceFound = true;
						break;
					}
				}

				if (isServiceFound == true) {
					stopService(new Intent(this, BrokenScreenService.class));
				}

				Intent openActivity = new Intent(this, MainActivity.class);
				// NEW_TASK is required because the activity is launched from a Service context
				// rather than from an activity.
				openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(openActivity);

				// Then SensorService is stopped if it is running.
				activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
				isServiceFound = false;
				for (int i = 0; i < runningServices.size(); i++) {
					if (SensorService.class.getName().equals(
							runningServices.get(i).service.getClassName())) {
						isServiceFound = true;
						break;
					}
				}

				if (isServiceFound == true) {
					stopService(new Intent(this, SensorService.class));
				}

			}

				
			
		}

	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Readings arrive at the normal rate until onDestroy unregisters the listener.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);
	}
}
