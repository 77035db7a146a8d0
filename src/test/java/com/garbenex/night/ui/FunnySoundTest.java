/*
 * Robolectric tests of the funny-sound screens: reaching a category from the main menu,
 * tap-to-play until the sound ends, hold-to-loop, a countdown timer set from a popup, a volume
 * slider tied to the music stream, and the launch intent of the category grid. Time moves only
 * when a test calls advance, which idles the main looper in 20 ms slices while frames are paused.
 * Each sound a test plays is first registered with asset so the shadow player knows its length,
 * and item views are reached through row, since a RecyclerView holds views only for laid-out
 * positions.
 */
package com.garbenex.night.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.garbenex.night.PrefsHelper;
import com.garbenex.night.view.FunnySoundView;
import com.talroria.screen.prank.bfun.R;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FunnySoundTest {

    @Before
    public void setUp() {
        // With the choreographer paused, frame callbacks wait until the main looper is idled, so
        // layout advances only inside advance.
        ShadowChoreographer.setPaused(true);
        // An asset opened with openFd is a slice of the package: its offset names it.
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
    }

    @After
    public void tearDown() {
        // The descriptor transform is static state of DataSource; resetting it keeps it out of
        // tests that run later in the same process.
        DataSource.reset();
    }

    /**
     * Steps the clock in 20 ms slices, so advance(100) runs five idles; a length that is not a
     * multiple of 20 rounds up, e.g. 50 runs three slices, 60 ms in all.
     */
    private static void advance(long millis) {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a position that is
     * not laid out; the 100 ms advance lets that layout pass run.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        advance(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Registers the asset as playable for ms milliseconds and returns its data source. */
    private static DataSource asset(String path, int ms) throws IOException {
        // With the transform from setUp, the source takes its identity from the start offset, so
        // it can equal the source the player gets when the activity opens the same asset through
        // another descriptor; the descriptor itself is closed on return.
        try (AssetFileDescriptor afd = ApplicationProvider.getApplicationContext().getAssets().openFd(path)) {
            DataSource source = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(ms, 0));
            return source;
        }
    }

    /**
     * Builds the detail screen with the same two extras the categories screen sends, skipping the
     * menus; name picks the category and count its number of sounds.
     */
    private static FunnySoundDetailActivity open(String name, int count) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FunnySoundDetailActivity.class)
                .putExtra("funny_sound_count", count).putExtra("funny_sound_name", name);
        return Robolectric.buildActivity(FunnySoundDetailActivity.class, intent).setup().get();
    }

    @Test
    public void pageFourOpensCategoryWhoseTapPlaysItsSoundUntilItEnds() throws IOException {
        // A returning user: the privacy page was accepted and the rate prompt already offered.
        Context app = ApplicationProvider.getApplicationContext();
        PrefsHelper.saveBoolean(app, "launch_first_time", false);
        PrefsHelper.saveBoolean(app, "has_rated", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Start leads to the chooser, whose row 4 is the funny-sounds page; row 8 of that list is
        // the Animal category.
        main.findViewById(R.id.iv_start).performClick();
        row(main.findViewById(R.id.rv_choose_list), 4).performClick();
        row(main.findViewById(R.id.rv_funny_sound_list), 8).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FunnySoundDetailActivity.class.getName(), started.getComponent().getClassName());
        // Built from the very intent the main screen started, so the detail screen reads the
        // extras that screen put in.
        FunnySoundDetailActivity detail = Robolectric.buildActivity(FunnySoundDetailActivity.class, started).setup().get();

        assertEquals("Animal", ((TextView) detail.findViewById(R.id.tv_top_text)).getText().toString());
        assertEquals(9, detail.soundList.getAdapter().getItemCount());
        String[] names = {"Dog", "Cat", "Bee", "Chicken", "Duck", "Bear", "Crocodile", "Mosquito", "Sheep"};
        for (int i = 0; i < names.length; i++) {
            TextView caption = row(detail.soundList, i).findViewById(R.id.tv_sound_detail);
            assertEquals(names[i], caption.getText().toString());
        }

        // Registered before the tap so the shadow player treats cat.mp3 as a 500 ms sound.
        DataSource cat = asset("sound/animal/cat.mp3", 500);
        View catRow = row(detail.soundList, 1);
        catRow.performClick();
        assertEquals(cat, shadowOf(detail.mediaPlayer).getDataSource());
        assertTrue(detail.mediaPlayer.isPlaying());
        // 100 ms lets the row redraw as playing: pause animation shown, caption hidden.
        advance(100);
        assertEquals(View.VISIBLE, catRow.findViewById(R.id.lv_sound_pause).getVisibility());
        assertEquals(View.GONE, catRow.findViewById(R.id.tv_sound_detail).getVisibility());
        // Rebound in full, the playing row's view shows the row it now holds: Bee's plain card.
        RecyclerView.ViewHolder holder = detail.soundList.getChildViewHolder(catRow);
        // Binding position 2 into the playing row's holder shows that the adapter ties the playing
        // look to the position, not the view; binding 1 again brings it back.
        detail.soundAdapter.onBindViewHolder(holder, 2);
        assertEquals(View.VISIBLE, catRow.findViewById(R.id.tv_sound_detail).getVisibility());
        assertEquals(View.VISIBLE, catRow.findViewById(R.id.iv_sound_detail).getVisibility());
        detail.soundAdapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, catRow.findViewById(R.id.tv_sound_detail).getVisibility());

        // With 100 ms already spent, 600 more puts the clock at 700, past the 500 ms length:
        // completion leaves mediaPlayer null and the row shows its caption again.
        advance(600);
        assertNull(detail.mediaPlayer);
        assertEquals(View.VISIBLE, catRow.findViewById(R.id.tv_sound_detail).getVisibility());
    }

    @Test
    public void holdLoopsAndReleaseRestoresLoopSetting() throws IOException {
        // 60 s long so it never ends during the test; row 1 of the fart category plays fart_2, as
        // row 0 plays fart_1 below.
        DataSource fart2 = asset("sound/fart/fart_2.mp3", 60000);
        FunnySoundDetailActivity detail = open("fart", 6);
        View fartRow = row(detail.soundList, 1);

        assertTrue(fartRow.performLongClick());
        assertEquals(fart2, shadowOf(detail.mediaPlayer).getDataSource());
        assertTrue(detail.mediaPlayer.isLooping());
        long now = SystemClock.uptimeMillis();
        // Lifting the finger ends the hold: playback goes on, but looping falls back to the loop
        // setting, which is off here.
        fartRow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(detail.mediaPlayer.isPlaying());
        assertFalse(detail.mediaPlayer.isLooping());

        // The loop button turns looping on for the player already running.
        detail.loopButton.performClick();
        assertTrue(detail.mediaPlayer.isLooping());
        // A tap while a sound plays only stops it.
        fartRow.performClick();
        assertNull(detail.mediaPlayer);
    }

    @Test
    public void fiveSecondTimerCountsDownInTheRowThenPlays() throws IOException {
        DataSource fart1 = asset("sound/fart/fart_1.mp3", 60000);
        FunnySoundDetailActivity detail = open("fart", 6);
        detail.timerButton.performClick();
        assertTrue(detail.popupWindow.isShowing());
        RecyclerView times = detail.popupWindow.getContentView().findViewById(R.id.rv_time_list);
        View fiveSeconds = row(times, 1);
        assertEquals("5s", ((TextView) fiveSeconds.findViewById(R.id.tv_fart_time)).getText().toString());
        // Choosing closes the popup, stores 5 in timer and shows it as the status text.
        fiveSeconds.performClick();
        assertFalse(detail.popupWindow.isShowing());
        assertEquals(5, detail.timer);
        assertEquals("5s", detail.timerStatusText.getText().toString());

        View fartRow = row(detail.soundList, 0);
        // With a timer set, a tap starts a countdown in the row instead of playing: after 100 ms
        // it reads 00:05 and no player exists yet.
        fartRow.performClick();
        TextView loadTime = fartRow.findViewById(R.id.tv_load_time);
        advance(100);
        assertEquals(View.VISIBLE, loadTime.getVisibility());
        assertEquals("00:05", loadTime.getText().toString());
        assertNull(detail.mediaPlayer);
        advance(1000);
        assertEquals("00:04", loadTime.getText().toString());

        // 100 + 1000 + 4500 = 5600 ms since the tap, past the 5 s delay: the sound plays, the
        // countdown hides and the status goes back to OFF, so the timer serves one play only.
        advance(4500);
        assertEquals(fart1, shadowOf(detail.mediaPlayer).getDataSource());
        assertTrue(detail.mediaPlayer.isPlaying());
        assertEquals(View.GONE, loadTime.getVisibility());
        assertEquals("OFF", detail.timerStatusText.getText().toString());
    }

    @Test
    public void sliderSetsMusicVolumeAndVolumeBroadcastMovesIt() {
        AudioManager audio = (AudioManager) ApplicationProvider.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Progress is a percentage of the maximum, e.g. with a maximum of 15 half is 7 and
        // progress 46.67.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        FunnySoundDetailActivity detail = open("gun", 6);
        advance(100);
        FunnySoundView slider = detail.volumeView;
        assertEquals((max / 2) * 100f / max, slider.progress, 0.01f);

        Rect thumb = slider.thumbDrawable.getBounds();
        long now = SystemClock.uptimeMillis();
        // Down on the thumb's centre, a move to maxX and an up drag the slider to its end, which
        // sets the music stream to its maximum.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, thumb.centerX(), thumb.centerY(), 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, slider.maxX, thumb.centerY(), 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, slider.maxX, thumb.centerY(), 0));
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Setting the volume directly does not move the slider; the broadcast makes the screen
        // read the stream again, so 3 gives 300 / max percent.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        detail.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        advance(100);
        assertEquals(300f / max, slider.progress, 0.01f);
    }

    @Test
    public void categoriesScreenOpensTheTappedCategory() {
        FunnySoundActivity screen = Robolectric.buildActivity(FunnySoundActivity.class).setup().get();
        // Row 3 of the category grid launches the detail screen for car_horn with a count of 3.
        row(screen.recyclerView, 3).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(FunnySoundDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("car_horn", started.getStringExtra("funny_sound_name"));
        assertEquals(3, started.getIntExtra("funny_sound_count", 0));
    }
}
