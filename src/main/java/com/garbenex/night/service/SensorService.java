/*
 * Runs as a service that hosts a ShakeDetector wired to a ShakeCallback, and on API 26 and up
 * keeps itself in the foreground with a minimum-importance notification. onCreate builds the
 * notification and the detector, and onStartCommand fetches the sensor manager. onDestroy
 * unregisters both this service and the detector from their sensor managers. Its own sensor
 * callbacks are empty.
 */
package com.garbenex.night.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;

import com.talroria.screen.prank.bfun.R;
import com.garbenex.night.ShakeCallback;
import com.garbenex.night.ShakeDetector;
import com.garbenex.night.ui.MainActivity;

public class SensorService extends Service implements SensorEventListener {
    /**
     * Notification id for startForeground, distinct from the ids 1001 and 3322 that
     * BrokenScreenService uses.
     */
    public int foregroundId = 5758;

    public SensorManager sensorManager;
    public ShakeDetector shakeDetector;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        NotificationManager manager;
        NotificationChannel channel;
        super.onCreate();
        // Below API 26 no notification is posted and the service runs as a plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int intentFlags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                intentFlags |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                            intentFlags);

            // The channel id is shared with BrokenScreenService. Re-creating an existing channel
            // can lower its importance but never raise it.
            channel = new NotificationChannel("brokenscreen", "NOTIFY_BROKEN",
                    NotificationManager.IMPORTANCE_MIN);
            manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            Notification notification = new Notification.Builder(this, "brokenscreen")
                    .setContentIntent(pendingIntent)
                    .setContentTitle(this.getString(R.string.app_name))
                    .setContentText(this.getString(R.string.notifi_msg))
                    .setSmallIcon(R.drawable.ic_notification_small)
                    .setLargeIcon(bitmap)
                    .build();
            // startForeground follows channel creation because the notification names the
            // brokenscreen channel by id.
            startForeground(foregroundId, notification);
        }

        // The detector gets this service as its context and has its callback set right away;
        // onDestroy later reaches into its sensorManager field.
        this.shakeDetector = new ShakeDetector(this);
        this.shakeDetector.callback = new ShakeCallback(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Fetched on every start command; onDestroy relies on it having been set before the
        // service is destroyed.
        this.sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        this.sensorManager.unregisterListener(this);
        // The null check and reset make a second pass through this block do nothing.
        if (this.shakeDetector != null) {
            this.shakeDetector.sensorManager.unregisterListener(this.shakeDetector);
            this.shakeDetector = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }
}
