/*
 * Exercises the crack effects picked from the menu: a touch on TssActivity, or a shake caught by
 * SensorService, brings up BrokenScreenService's overlay window, and AcceleroService watches the
 * accelerometer so that a hard shake ends the overlay and reopens the menu. setUp grants the
 * overlay permission, registers the sound's media info, adds an accelerometer and keeps the window
 * manager shadow, which tests read to see overlay views come and go. Robolectric only records
 * started services and activities, so each test takes those intents from the shadow application
 * and builds them itself, in order. ElectricTest reuses pick and idle.
 */
package com.garbenex.night;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.garbenex.night.service.AcceleroService;
import com.garbenex.night.service.BrokenScreenService;
import com.garbenex.night.service.SensorService;
import com.garbenex.night.ui.MainActivity;
import com.jaychang.st.ContextProvider;
import com.talroria.screen.prank.bfun.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

/** Crack by touch and crack by shake, each started from the menu, and the hard shake that ends them. */
@RunWith(RobolectricTestRunner.class)
public class CrackEffectTest {
    private Application app;
    private ShadowApplication shadowApp;
    private SensorManager sensors;
    private ShadowWindowManagerImpl windows;
    /**
     * The last view the overlay added, kept so hardShakeEnds can check it was removed.
     */
    private View overlayView;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        app = ApplicationProvider.getApplicationContext();
        shadowApp = shadowOf(app);
        // Without this, the overlay services stop themselves at once, as
        // withoutOverlayPermissionTheOverlayServicesEnd checks.
        ShadowSettings.setCanDrawOverlays(true);
        // Writes this boolean into that preferences file before any screen reads it; the key must
        // match the app's exactly, character for character.
        app.getSharedPreferences("preference_eijoy_lib_", Context.MODE_PRIVATE).edit()
                .putBoolean(" dontshow_remove_tip", true).commit();
        // ShadowMediaPlayer needs media info for a data source before a player can prepare it; 200
        // is the duration in ms and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.sound), new ShadowMediaPlayer.MediaInfo(200, 0));
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's sensor manager starts with no sensors; this gives getDefaultSensor an
        // accelerometer to return.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
    }

    static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Start button, the chooser entry, then the item; returns once the menu has closed. */
    static void pick(int chooserEntry, int item) {
        // Providers are not started by the manifest here, so the menu's provider is set up on each
        // call.
        Robolectric.setupContentProvider(ContextProvider.class);
        // chooserEntry and item are adapter positions; for example, pick(0, 2) taps the first
        // chooser entry and then the third crack. Each tap waits 100 ms so the list has bound its
        // rows, and the last 800 ms lets the menu finish after it starts the chosen screen or
        // service.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        menu.findViewById(R.id.iv_start).performClick();
        for (int[] tap : new int[][] {{R.id.rv_choose_list, chooserEntry}, {R.id.rv_crack_list, item}}) {
            idle(100);
            ((RecyclerView) menu.findViewById(tap[0])).findViewHolderForAdapterPosition(tap[1]).itemView.performClick();
        }
        idle(800);
        assertTrue(menu.isFinishing());
    }

    /**
     * Sends one accelerometer reading with all the force on z; values are in m/s², so about 9.81
     * is a phone at rest.
     */
    private void shake(float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {0f, 0f, z}).build());
    }

    /** What the system would list as running. */
    private void running(Class<?>... services) {
        // Only component names are filled in, so the system's running list holds just these
        // classes.
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (Class<?> c : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, c);
            list.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    private static void assertStarted(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    private ServiceController<BrokenScreenService> overlayShows(int crackImage) {
        // The started intent is built into the service and only created, so onCreate adds the
        // overlay window; the newest window view is taken as the overlay, and its image must come
        // from the given drawable.
        Intent started = shadowApp.getNextStartedService();
        assertStarted(BrokenScreenService.class, started);
        ServiceController<BrokenScreenService> overlay =
                Robolectric.buildService(BrokenScreenService.class, started).create();
        List<View> views = windows.getViews();
        overlayView = views.get(views.size() - 1);
        ImageView image = overlayView.findViewById(R.id.brokenwindow);
        assertEquals(crackImage, shadowOf(image.getDrawable()).getCreatedFromResId());
        return overlay;
    }

    /** A gentle move does nothing; 2 g removes the overlay and reopens the menu, which clears the notification. */
    private void hardShakeEnds(ServiceController<BrokenScreenService> overlay, Intent accelero) {
        assertStarted(AcceleroService.class, accelero);
        // onStartCommand runs with no flags and start id 1, as it would for a started service.
        Robolectric.buildService(AcceleroService.class, accelero).create().startCommand(0, 1);

        // 12 m/s² is about 1.2 g, and nothing stops or starts.
        shake(12f);
        assertNull(shadowApp.getNextStoppedService());
        assertNull(shadowApp.getNextStartedActivity());

        // 2.05 g, about 20.1 m/s², is past 2 g. The service asks BrokenScreenService to stop, but
        // Robolectric only records that, so destroy is called by hand to remove the window.
        shake(2.05f * SensorManager.GRAVITY_EARTH);
        assertStarted(BrokenScreenService.class, shadowApp.getNextStoppedService());
        overlay.destroy();
        assertFalse(windows.getViews().contains(overlayView));
        Intent menu = shadowApp.getNextStartedActivity();
        assertStarted(MainActivity.class, menu);
        // The menu is started from a service, so its intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1001 is posted by the time the menu opens, and the menu's setup cancels it.
        assertNotNull(shadowOf(notifications).getNotification(1001));
        Robolectric.buildActivity(MainActivity.class, menu).setup();
        assertNull(shadowOf(notifications).getNotification(1001));
    }

    @Test
    public void crackByTouch() {
        // Chooser entry 0 is crack by touch, and item 2 is the third crack in its list.
        pick(0, 2);
        Intent touchScreen = shadowApp.getNextStartedActivity();
        assertStarted(TssActivity.class, touchScreen);
        Intent accelero = shadowApp.getNextStartedService();
        // Both services are listed as running before TssActivity is built and touched.
        running(BrokenScreenService.class, AcceleroService.class);
        TssActivity tss = Robolectric.buildActivity(TssActivity.class, touchScreen).setup().get();
        // A single ACTION_DOWN at (50, 50) on the transparent view is enough to finish the screen.
        tss.findViewById(R.id.transparent_view).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertTrue(tss.isFinishing());
        // Stored type 2 is the first crack image.
        hardShakeEnds(overlayShows(R.drawable.crack_screen_type1_screen), accelero);
    }

    @Test
    public void crackByShake() {
        // Chooser entry 1 is crack by shake, and item 4 is the fifth crack in its list.
        pick(1, 4);
        Intent started = shadowApp.getNextStartedService();
        assertStarted(SensorService.class, started);
        ServiceController<SensorService> sensorService =
                Robolectric.buildService(SensorService.class, started).create().startCommand(0, 1);
        // The sensor service must run in the foreground under notification id 5758.
        assertEquals(5758, shadowOf(sensorService.get()).getLastForegroundNotificationId());
        running(SensorService.class, BrokenScreenService.class, AcceleroService.class);

        // A reading of 1 g starts nothing and 1.6 g starts the overlay, so the trigger lies
        // between the two.
        shake(SensorManager.GRAVITY_EARTH);
        assertNull(shadowApp.getNextStartedService());
        shake(1.6f * SensorManager.GRAVITY_EARTH);
        // Stored type 4 is the fifth crack image; the overlay stops the sensor service.
        ServiceController<BrokenScreenService> overlay = overlayShows(R.drawable.crack_screen_type5_screen);
        assertStarted(SensorService.class, shadowApp.getNextStoppedService());
        sensorService.destroy();
        // After the sensor service stops, the next started service is the accelerometer one.
        hardShakeEnds(overlay, shadowApp.getNextStartedService());
    }

    @Test
    public void withoutOverlayPermissionTheOverlayServicesEnd() {
        // Each of the three BrokenScreenService classes must add no window and stop itself when
        // drawing over other apps is denied.
        ShadowSettings.setCanDrawOverlays(false);
        for (Class<? extends Service> c : Arrays.asList(BrokenScreenService.class,
                com.garbenex.night.BrokenScreenService.class, com.talroria.screen.prank.bfun.BrokenScreenService.class)) {
            ServiceController<? extends Service> overlay = Robolectric.buildService(c).create();
            assertTrue(windows.getViews().isEmpty());
            assertTrue(c.getName(), shadowOf(overlay.get()).isStoppedBySelf());
            overlay.destroy();
        }
    }

    @Test
    public void otherVersionCopiesOpen() {
        // Each ElectricActivity here keeps the screen on and, when paused, starts the menu with
        // fromActivity 3.
        for (Class<? extends Activity> c : Arrays.asList(com.garbenex.night.ElectricActivity.class,
                com.talroria.screen.prank.bfun.ElectricActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(c).setup();
            assertTrue((screen.get().getWindow().getAttributes().flags
                    & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
            screen.pause();
            assertEquals(3, shadowApp.getNextStartedActivity().getIntExtra("fromActivity", 0));
        }
        for (Class<? extends Service> c : Arrays.asList(com.garbenex.night.BrokenScreenService.class,
                com.talroria.screen.prank.bfun.BrokenScreenService.class)) {
            // shown counts views left by earlier rounds, so each service must add exactly one
            // overlay-type window and remove it again on destroy.
            int shown = windows.getViews().size();
            ServiceController<? extends Service> overlay = Robolectric.buildService(c).create();
            assertEquals(shown + 1, windows.getViews().size());
            assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    ((WindowManager.LayoutParams) windows.getViews().get(shown).getLayoutParams()).type);
            overlay.destroy();
            assertEquals(shown, windows.getViews().size());
        }
        for (Class<? extends Service> c : Arrays.asList(com.garbenex.night.AcceleroService.class,
                com.talroria.screen.prank.bfun.AcceleroService.class)) {
            // Each of these accelerometer services opens the menu on a 2.05 g shake.
            ServiceController<? extends Service> accelero = Robolectric.buildService(c).create().startCommand(0, 1);
            shake(2.05f * SensorManager.GRAVITY_EARTH);
            assertStarted(MainActivity.class, shadowApp.getNextStartedActivity());
            accelero.destroy();
        }
    }
}
