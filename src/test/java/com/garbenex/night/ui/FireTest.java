/*
 * Tests the fire screens: FireTActivity places a fire image where the finger touches and removes
 * it after a timeout, and FireWActivity, once allowed the microphone, scales a fire with the
 * loudness it hears. setUp registers the fire sound, sets launch_first_time to false so the menu's
 * privacy page stays hidden, and feeds AudioRecord a square wave whose size the static amplitude
 * sets, so a test can change the level while the listening thread runs. Screens are opened either
 * through openFromFirePage, which drives the menu to the fire page, or built directly, and leaving
 * must return to the menu with fromActivity 3.
 */
package com.garbenex.night.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.garbenex.night.AlertDialogCompat;
import com.garbenex.night.PrefsHelper;
import com.talroria.screen.prank.bfun.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Fire by touch and fire by blowing, opened from the menu's fire page, and the other versions. */
@RunWith(RobolectricTestRunner.class)
public class FireTest {
    private Application app;
    /** Loudness of the fake microphone: each sample is +amplitude or -amplitude. */
    private static volatile short amplitude;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        app = ApplicationProvider.getApplicationContext();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.firesound), new ShadowMediaPlayer.MediaInfo(200, 0));
        PrefsHelper.saveBoolean(app, "launch_first_time", false);
        amplitude = 0;
        // Every read fills the requested size with alternating +amplitude and -amplitude and
        // reports it all as read, so the level heard depends only on amplitude.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (i % 2 == 0 ? amplitude : -amplitude);
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // The source provider is static, so it is cleared to keep it out of later tests.
        ShadowAudioRecord.clearSource();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View v, int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // The down time and event time are both now, and the event is recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A touch as the screen hands it on: a view gets the moves only if it took the down. */
    private static void touchWindow(Activity screen, int action, int x, int y) {
        // The decor is measured and laid out at 1080×1920 first, so the child views have bounds
        // for hit-testing to route the touch.
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        touch(decor, action, x, y);
    }

    private static void clickRow(RecyclerView list, int row) {
        // The list is laid out first so findViewHolderForAdapterPosition finds a bound holder for
        // the row instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle(10);
    }

    /** Start, the chooser's fire entry, then the fire page's row; returns the screen it opens. */
    private Intent openFromFirePage(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        main.findViewById(R.id.iv_start).performClick();
        idle(10);
        // Chooser entry 3 is the fire page.
        clickRow(main.findViewById(R.id.rv_choose_list), 3);
        clickRow(main.findViewById(R.id.rv_fire_list), row);
        idle(800);
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertBackToFirePage(Activity screen) {
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(3, back.getIntExtra("fromActivity", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fireByTouchAddsFiresThatBurnOutAfterTheTimeout() {
        Intent intent = openFromFirePage(0);
        assertEquals(FireTActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FireTActivity> controller = Robolectric.buildActivity(FireTActivity.class, intent).setup();
        FireTActivity fire = controller.get();
        ViewGroup layout = fire.findViewById(R.id.layoutFire);

        // The down at (400, 800) places one fire, the move to (450, 820) is too near it, and the
        // move to (600, 800) places a second.
        touchWindow(fire, MotionEvent.ACTION_DOWN, 400, 800);
        touchWindow(fire, MotionEvent.ACTION_MOVE, 450, 820); // too close for another fire
        touchWindow(fire, MotionEvent.ACTION_MOVE, 600, 800);
        assertEquals(2, layout.getChildCount());
        assertEquals(2, fire.fireCount);
        assertTrue(fire.fireSound.isPlaying());

        // At 5.9 s both fires remain; 200 ms more passes the 6 s timeout, and both go along with
        // the sound.
        idle(5900);
        assertEquals(2, layout.getChildCount());
        idle(200); // the default timeout is 6 s
        assertEquals(0, layout.getChildCount());
        assertEquals(0, fire.fireCount);
        assertNull("the sound goes with the last fire", fire.fireSound);

        controller.pause();
        assertBackToFirePage(fire);
    }

    @Test
    public void endlessFiresReplaceTheOldestInTheRing() {
        // Writes the package's default preferences file: KeyTimeout 5 and KeyMaxFires 2. Three
        // taps at x 200, 500 and 800 then place one fire more than the limit.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("KeyTimeout", 5).putInt("KeyMaxFires", 2).commit();
        FireTActivity fire = Robolectric.buildActivity(FireTActivity.class).setup().get();
        ViewGroup layout = fire.findViewById(R.id.layoutFire);

        for (int i = 0; i < 3; i++) {
            touch(layout, MotionEvent.ACTION_DOWN, 200 + 300 * i, 800);
            touch(layout, MotionEvent.ACTION_UP, 200 + 300 * i, 800);
        }
        // Even after 120 s two fires stay. fireViews lists the newest first and the layout the
        // oldest first, and the second fire's left margin is its touch x of 500 less 50.
        idle(120000);
        assertEquals(2, layout.getChildCount());
        ImageView third = fire.fireViews.get(0);
        ImageView second = fire.fireViews.get(1);
        assertSame(third, layout.getChildAt(1));
        assertSame(second, layout.getChildAt(0));
        assertEquals(500 - 50, ((ViewGroup.MarginLayoutParams) second.getLayoutParams()).leftMargin);
    }

    @Test
    public void fireByBlowingAsksForTheMicrophoneAndGrowsWithTheSound() throws Exception {
        Intent intent = openFromFirePage(1);
        assertEquals(FireWActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FireWActivity> controller = Robolectric.buildActivity(FireWActivity.class, intent).setup();
        FireWActivity fire = controller.get();
        // The screen opens with a microphone dialog and no listening thread yet.
        AlertDialogCompat dialog = (AlertDialogCompat) ShadowDialog.getLatestDialog();
        assertNull(fire.windTask);

        // Accepting starts an activity for result; granting RECORD_AUDIO in the shadow and then
        // delivering RESULT_OK for that request starts windTask and the aniShow animation.
        dialog.positiveButton.performClick();
        Intent request = shadowOf(fire).peekNextStartedActivityForResult().intent;
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(fire).receiveResult(request, Activity.RESULT_OK, null);
        assertFalse(dialog.isShowing());
        assertTrue(fire.windTask.isAlive());
        assertTrue(fire.aniShow.isRunning());

        // A loud signal drives soundLevel above 75 and the wind view's alpha to 255; a quiet one
        // drops the level below 45 and the alpha to 0.
        amplitude = 10000; // 80 dB: a strong blow
        waitForScale(true, 75);
        idle(100);
        assertEquals(255, fire.windView.paint.getAlpha());
        amplitude = 100; // 40 dB: a quiet room
        waitForScale(false, 45);
        idle(100);
        assertEquals(0, fire.windView.paint.getAlpha());

        // After 7 s the shown image is gone, and dragging lights fires as on the touch screen: a
        // down and one move 100 px away make two.
        idle(7000);
        assertEquals(View.GONE, fire.ivShow.getVisibility());
        touchWindow(fire, MotionEvent.ACTION_DOWN, 500, 900);
        touchWindow(fire, MotionEvent.ACTION_MOVE, 600, 900);
        assertEquals("dragging leaves a trail", 2, fire.fireCount);

        // Pausing ends the microphone thread, with join waiting up to 2 s, and resuming starts it
        // again; after destroy the wind view's handler holds no message 0.
        controller.pause();
        fire.windTask.join(2000);
        assertFalse("the microphone is let go", fire.windTask.isAlive());
        controller.resume();
        assertTrue("and listened to again on return", fire.windTask.isAlive());
        controller.pause().stop().destroy();
        fire.windTask.join(2000);
        assertFalse("the wind view stops with the screen", fire.windView.handler.hasMessages(0));
    }

    private static void waitForScale(boolean above, float level) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about 2 s, because soundLevel is set on the audio
        // thread; the last assert reports the level it saw.
        for (int i = 0; i < 100 && (FireWActivity.soundLevel > level) != above; i++) {
            Thread.sleep(20);
        }
        assertEquals("sound level " + FireWActivity.soundLevel, above, FireWActivity.soundLevel > level);
    }

    @Test
    public void denyingTheMicrophoneGoesBackToTheMenu() {
        FireWActivity fire = Robolectric.buildActivity(FireWActivity.class).setup().get();
        AlertDialogCompat dialog = (AlertDialogCompat) ShadowDialog.getLatestDialog();
        // Back cannot dismiss the dialog, so one of its buttons must be pressed.
        assertFalse(shadowOf(dialog).isCancelable());

        // Refusing shows the permission_request_failed toast, never starts the thread and returns
        // to the menu's fire page.
        dialog.negativeButton.performClick();
        assertEquals(app.getString(R.string.permission_request_failed), ShadowToast.getTextOfLatestToast());
        assertNull(fire.windTask);
        assertBackToFirePage(fire);
    }

    @Test
    public void otherVersionsOpenAndBurn() {
        // The fire screens from the two other packages; each must add one view per touch, remove
        // it after 6.1 s, past the 6 s default, and return to the fire page when paused.
        Class<?>[] screens = {
                com.garbenex.night.FireTActivity.class, com.garbenex.night.FireWActivity.class,
                com.talroria.screen.prank.bfun.FireTActivity.class, com.talroria.screen.prank.bfun.FireWActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) screen).setup();
            ViewGroup layout = controller.get().findViewById(R.id.layoutFire);
            // before counts the views the layout already holds, so only the fire added by the
            // touch is compared.
            int before = layout.getChildCount();
            touch(layout, MotionEvent.ACTION_DOWN, 500, 900);
            assertEquals(screen.getName(), before + 1, layout.getChildCount());
            idle(6100);
            assertEquals(screen.getName(), before, layout.getChildCount());
            controller.pause();
            assertBackToFirePage(controller.get());
        }
    }
}
