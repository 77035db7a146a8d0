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

/**
 * Listens to the accelerometer. On a hard shake it stops BrokenScreenService and SensorService if
 * they are running, and brings MainActivity to the front.
 */
public class AcceleroService extends Service implements SensorEventListener {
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
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Each axis is squared so the sum is the squared magnitude. Comparing it to 4 g² is
            // the same as |a| ≥ 2 g, about 19.6 m/s², without taking a square root.
            float gravityAccelX = sensorEvent.values[0] * sensorEvent.values[0];
            float gravityAccelY = sensorEvent.values[1] * sensorEvent.values[1];
            float gravityAccelZ = sensorEvent.values[2] * sensorEvent.values[2];
            // Squared acceleration in units of g squared (96.17039 = 9.80665^2)
            if ((gravityAccelX + gravityAccelY + gravityAccelZ) / 96.17039f >= 4.0f) {
                // Verified if BrokenScreenService service is running then stop it first
                ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                boolean isRunning = false;
                // Integer.MAX_VALUE asks for every running service. The loop has no break, so the
                // whole list is always scanned.
                Iterator i = am.getRunningServices(Integer.MAX_VALUE).iterator();
                while (i.hasNext()) {
                    if (BrokenScreenService.class.getName()
                            .equals(((ActivityManager.RunningServiceInfo) i.next()).service.getClassName())) {
                        isRunning = true;
                    }
                }
                if (isRunning) {
                    stopService(new Intent(this, BrokenScreenService.class));
                }

                // The overlay service is stopped before MainActivity is started.
                Intent appIntent = new Intent(this, MainActivity.class);
                // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(appIntent);

                // Verified if SensorService is running
                ActivityManager sensManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                boolean isServiceRunning = false;
                Iterator ir = sensManager.getRunningServices(Integer.MAX_VALUE).iterator();
                while (ir.hasNext()) {
                    if (SensorService.class.getName()
                            .equals(((ActivityManager.RunningServiceInfo) ir.next()).service.getClassName())) {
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
        SensorManager sensorManager = this.sensorManager;
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }
}
