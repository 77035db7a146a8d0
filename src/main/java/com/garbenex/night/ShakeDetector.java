package com.garbenex.night;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from construction on and calls {@link #callback} whenever the
 * acceleration reaches the shake threshold. The owner unregisters it through {@link #sensorManager}.
 */
public class ShakeDetector implements SensorEventListener {
    /** A shake is an acceleration of at least 1.5 g; a phone at rest reads about 1 g. */
    public static final float SHAKE_THRESHOLD_G = 1.5f;

    public SensorManager sensorManager;
    public ShakeCallback callback;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER || callback == null) {
            return;
        }
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        if (x * x + y * y + z * z >= SHAKE_THRESHOLD_G * SHAKE_THRESHOLD_G) {
            callback.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
