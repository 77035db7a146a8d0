/*
 * Watches the accelerometer and, on a jolt of at least 2 g, stops BrokenScreenService and
 * SensorService if they are among the running services and brings MainActivity to the front.
 * Listening begins in onStart, which looks up the sensor manager and registers this service.
 * onDestroy unregisters it through the same field, so onStart must have run before the service is
 * destroyed.
 */
package com.garbenex.night.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.garbenex.night.ui.MainActivity;

import java.util.Iterator;

public class AcceleroService extends Service implements SensorEventListener {
    /**
     * Set in onStart and used by onDestroy to unregister; it stays null until the first start.
     */
    public SensorManager sensorManager;


    @Override
    public void onDestroy() {
        this.sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int sensorType = sensorEvent.sensor.getType();
        // Events from other sensor types are ignored, though only the accelerometer is registered
        // in onStart.
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            float xSquared = sensorEvent.values[0] * sensorEvent.values[0];
            float ySquared = sensorEvent.values[1] * sensorEvent.values[1];
            // The squared magnitude is compared so no square root is needed. At rest it is about
            // 96.17 / 96.17 = 1.0, while a total of 19.61 m/s² squares to 384.7 and 384.7 / 96.17
            // = 4.0, so the test passes from 2 g upward.
            float zSquared = sensorEvent.values[2] * sensorEvent.values[2];
            // Squared acceleration in units of g squared (96.17039 = 9.80665^2)
            if ((xSquared + ySquared + zSquared) / 96.17039f >= 4.0f) {
                // Stop BrokenScreenService if it is running
                ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                // The scan keeps going after a match and only records that one was found;
                // stopService is sent only when the class name appeared.
                boolean isRunning = false;
                Iterator iterator = am.getRunningServices(Integer.MAX_VALUE).iterator();
                while (iterator.hasNext()) {
                    if (BrokenScreenService.class.getName()
                            .equals(((ActivityManager.RunningServiceInfo) iterator.next()).service.getClassName())) {
                        isRunning = true;
                    }
                }
                if (isRunning) {
                    stopService(new Intent(this, BrokenScreenService.class));
                }

                // NEW_TASK is needed because a Service has no task of its own to launch an
                // activity into.
                Intent appIntent = new Intent(this, MainActivity.class);
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(appIntent);

                // Stop SensorService if it is running
                ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                // The same lookup by class name, now for SensorService, runs after MainActivity
                // has been launched.
                boolean isServiceRunning = false;
                Iterator sensorIterator = activityManager.getRunningServices(Integer.MAX_VALUE).iterator();
                while (sensorIterator.hasNext()) {
                    if (SensorService.class.getName()
                            .equals(((ActivityManager.RunningServiceInfo) sensorIterator.next()).service.getClassName())) {
                        isServiceRunning = true;
                    }
                }
                if (isServiceRunning) {
                    stopService(new Intent(this, SensorService.class));
                }
            }
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
         return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        this.sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        // Each start registers again at the normal delay; the same listener object is removed in
        // onDestroy.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }
}
