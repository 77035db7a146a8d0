/*
 * Robolectric test of the wallpaper flow: a tap in the grid starts the detail screen, which shows
 * the picture and, through its apply dialog, sets it for home, lock or both and then finishes.
 * Each placeholder picture is one plain colour, so a single pixel tells pictures apart, and grid
 * positions 0 to 2 match PICTURES in order.
 */
package com.garbenex.night.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talroria.screen.prank.bfun.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * Indexed by grid position, as openDetail(n) is checked against colourOf(n).
     */
    private static final int[] PICTURES = {R.drawable.iv_wallpaper_1, R.drawable.iv_wallpaper_2, R.drawable.iv_wallpaper_3};

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Five 20 ms idles, 100 ms in all, letting layout run and dialogs show or close.
     */
    private static void advance() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The colour of the placeholder picture (each one is plain and of its own colour). */
    private static int colourOf(WallpaperDetailActivity activity, int picture) {
        // Pixel (0, 0) stands for the whole picture, since each is of one colour.
        return BitmapFactory.decodeResource(activity.getResources(), PICTURES[picture]).getPixel(0, 0);
    }

    /** Opens the grid, taps the picture at that position and opens the detail screen it starts. */
    private static WallpaperDetailActivity openDetail(int position) {
        WallpaperActivity grid = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        advance();
        RecyclerView list = grid.findViewById(R.id.rv_wallpaper_list);
        assertEquals(8, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent so the detail screen gets the extras the grid chose.
        return Robolectric.buildActivity(WallpaperDetailActivity.class, started).setup().get();
    }

    /**
     * Taps apply, taps the chosen target in the dialog and expects the dialog closed and the
     * screen finishing.
     */
    private static void apply(WallpaperDetailActivity detail, int button) {
        detail.applyButton.performClick();
        advance();
        assertTrue(detail.dialog.isShowing());
        detail.dialog.findViewById(button).performClick();
        advance();
        assertFalse(detail.dialog.isShowing());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void tappedPictureShowsAndIsSetAsHomeLockAndBoth() {
        WallpaperDetailActivity detail = openDetail(2);
        Bitmap shown = ((BitmapDrawable) detail.backgroundView.getDrawable()).getBitmap();
        // The centre pixel of the shown bitmap is compared, since scaling keeps a plain colour.
        assertEquals(colourOf(detail, 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        WallpaperManager manager = WallpaperManager.getInstance(detail);

        apply(detail, R.id.tv_set_home_screen);
        assertEquals(colourOf(detail, 2), shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        // Home alone writes only the system wallpaper; the lock slot stays empty.
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));

        detail = openDetail(0);
        apply(detail, R.id.tv_set_lock_screen);
        assertEquals(colourOf(detail, 0), shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(0, 0));
        // Lock alone leaves the earlier home picture in place.
        assertEquals(colourOf(detail, 2), shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));

        detail = openDetail(1);
        apply(detail, R.id.tv_set_both);
        // Both writes picture 1 to both slots, replacing the two set before.
        assertEquals(colourOf(detail, 1), shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(colourOf(detail, 1), shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(0, 0));
    }
}
