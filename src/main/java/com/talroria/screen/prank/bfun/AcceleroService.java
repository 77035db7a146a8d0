/*
 * Runs as a started service that listens to the accelerometer and, on a strong shake, takes down
 * the cracked-screen overlay and brings the user back to MainActivity. The sensor manager is
 * fetched and the listener registered in onStart, and onDestroy unregisters through that same
 * stored manager. Each qualifying event first stops BrokenScreenService if the ActivityManager
 * lists it as running, then opens MainActivity, then stops SensorService the same way.
 */
package com.talroria.screen.prank.bfun;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.garbenex.night.service.SensorService;
import com.garbenex.night.ui.MainActivity;

/**
 * Watches the accelerometer. On a hard shake it removes the cracked-screen overlay, returns to
 * MainActivity and stops SensorService.
 */
public class AcceleroService extends Service implements SensorEventListener {

    SensorManager sensorManager;
    boolean running = false;
    int index = 0;
    SharedPreferences prefs;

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
    public void onStart(Intent intent, int startId) {
        // This runs on each start command rather than in onCreate, and the manager stored here is
        // the one onDestroy later uses to unregister.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public IBinder onBind(Intent arg) {
        // Returning null means clients cannot bind, so the service only runs when it is started.
        return null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {


        // The listener is registered only for the accelerometer, but the type is still checked
        // before values[0..2] are read as x, y and z in m/s².
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            float xSquared = x * x;
            float ySquared = y * y;
            float zSquared = z * z;
            // squared acceleration relative to squared standard gravity
            float gForceSquared = (xSquared + ySquared + zSquared) / 96.17039f;
            // gForceSquared compares squared magnitudes, so 4.0 means total acceleration of at
            // least twice standard gravity. At rest z is about 9.81, giving 96.2 / 96.17, so
            // gForceSquared is about 1.
            if (gForceSquared >= 4.0f) {
                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                boolean brokenScreenRunning = false;
                // Integer.MAX_VALUE asks for the whole list of running services. The loop matches
                // by fully qualified class name and does not stop at the first match.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (BrokenScreenService.class.getName().equals(service.service.getClassName())) {
                        brokenScreenRunning = true;
                    }
                }

                if (brokenScreenRunning) {
                    // Stopping BrokenScreenService runs its onDestroy, which removes the overlay
                    // view.
                    stopService(new Intent(this, BrokenScreenService.class));
                }
                Intent intent = new Intent(this, MainActivity.class);
                // A Service has no task of its own, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                boolean sensorServiceRunning = false;
                for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                    if (SensorService.class.getName().equals(service.service.getClassName())) {
                        sensorServiceRunning = true;
                    }
                }

                // SensorService is stopped only after MainActivity has been launched. Every event
                // at or above the threshold repeats this whole sequence.
                if (sensorServiceRunning) {
                    stopService(new Intent(this, SensorService.class));
                }
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
