/*
 * Robolectric tests of MainActivity's menu: currentPage is 0 on the start screen, 1 on the chooser
 * and 2, 3 or 4 on the crack, fire and funny-sound pages, and back steps toward 0 and finishes
 * from there. A crack item checks the overlay permission and a stored flag before showing a dialog
 * or starting its effect after a loading delay, and clicked effect ids outlive the activity. setUp
 * stores the prefs of a returning user so each launch lands on the start screen without a
 * first-run prompt.
 */
package com.garbenex.night.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.garbenex.night.AlertDialogCompat;
import com.garbenex.night.PrefsHelper;
import com.garbenex.night.TssActivity;
import com.garbenex.night.service.SensorService;
import com.talroria.screen.prank.bfun.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The menu pages of MainActivity, the overlay-permission and remove-tip dialogs, the click list. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Before
    public void setUp() {
        // Frame callbacks run only when a test idles the main looper, so each helper idles
        // explicitly.
        ShadowChoreographer.setPaused(true);
        // A returning user: the privacy page was accepted and the rate prompt was already offered.
        PrefsHelper.saveBoolean(RuntimeEnvironment.getApplication(), "launch_first_time", false);
        PrefsHelper.saveBoolean(RuntimeEnvironment.getApplication(), "has_rated", true);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The 50 ms idle runs the work the activity posts after setup, before a test looks at its
     * views.
     */
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(50);
        return activity;
    }

    /**
     * Idling before the tap lets the list lay out, since an unlaid position has no holder; idling
     * after runs what the click posted.
     */
    private static void clickRow(RecyclerView list, int position) {
        idle(50);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(50);
    }

    /**
     * Checks the page index, its title, the top bar shown in place of the start group, and that of
     * the four page containers only shownList is visible.
     */
    private static void assertPage(MainActivity a, int page, int title, View shownList) {
        assertEquals(page, a.currentPage);
        assertEquals(a.getString(title), a.topText.getText().toString());
        assertEquals(View.VISIBLE, a.topGroup.getVisibility());
        assertEquals(View.GONE, a.startGroup.getVisibility());
        for (View v : new View[]{a.chooseList, a.crackList, a.fireGroup, a.funnySoundList}) {
            assertEquals(v == shownList ? View.VISIBLE : View.GONE, v.getVisibility());
        }
    }

    /** Start goes to the chooser; each of its five rows opens its page; back returns to start. */
    @Test
    public void startChooserEachTargetAndBack() {
        MainActivity a = launch();
        assertEquals(0, a.currentPage);
        assertEquals(View.VISIBLE, a.startGroup.getVisibility());
        assertEquals(View.GONE, a.topGroup.getVisibility());
        assertEquals(View.GONE, a.chooseList.getVisibility());

        a.findViewById(R.id.iv_start).performClick();
        assertPage(a, 1, R.string.home, a.chooseList);
        assertEquals(5, a.chooseList.getAdapter().getItemCount());

        // One column per chooser row: rows 0 to 2 all show the crack list on page 2, row 2 under
        // the electric title with 4 items; row 3 shows the fire page, whose 2 items sit in
        // fireList inside fireGroup; row 4 shows the 12 funny sounds.
        int[] pages = {2, 2, 2, 3, 4};
        int[] titles = {R.string.crack_effect, R.string.crack_effect, R.string.electric,
                R.string.fire_screen, R.string.funny_sounds};
        View[] lists = {a.crackList, a.crackList, a.crackList, a.fireGroup, a.funnySoundList};
        int[] rows = {6, 6, 4, 2, 12};
        RecyclerView[] adapters = {a.crackList, a.crackList, a.crackList, a.fireList, a.funnySoundList};
        for (int i = 0; i < 5; i++) {
            clickRow(a.chooseList, i);
            assertPage(a, pages[i], titles[i], lists[i]);
            assertEquals(rows[i], adapters[i].getAdapter().getItemCount());
            a.findViewById(R.id.iv_main_back).performClick();
            assertPage(a, 1, R.string.home, a.chooseList);
        }

        // Back from the chooser returns to the start page; back from there finishes the activity.
        a.onBackPressed();
        assertEquals(0, a.currentPage);
        assertEquals(View.VISIBLE, a.startGroup.getVisibility());
        assertEquals(View.GONE, a.chooseList.getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** A promotion opens a store page. */
    @Test
    public void promotionOpensStore() {
        MainActivity a = launch();
        a.findViewById(R.id.iv_promote_lie_detector).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }

    private static MainActivity openCrackList(int chooserRow) {
        MainActivity a = launch();
        a.findViewById(R.id.iv_start).performClick();
        clickRow(a.chooseList, chooserRow);
        return a;
    }

    /** Without the overlay permission a crack item asks for it: Cancel closes, Settings opens it. */
    @Test
    public void crackItemWithoutOverlayPermissionShowsDialog() {
        // Overlay drawing denied, so a crack item shows the permission dialog instead of starting.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity a = openCrackList(0);
        clickRow(a.crackList, 0);
        AlertDialogCompat dialog = (AlertDialogCompat) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel leaves nothing pending: no loading view, effectType back at -1, no activity
        // started.
        dialog.negativeButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, a.loadingView.getVisibility());
        assertEquals(-1, a.effectType);
        assertNull(shadowOf(a).getNextStartedActivity());

        // A second activity, opened from chooser row 1, checks the Settings button.
        MainActivity b = openCrackList(1);
        clickRow(b.crackList, 2);
        dialog = (AlertDialogCompat) ShadowDialog.getLatestDialog();
        // Settings starts the system overlay-permission screen for this package and sets
        // awaitingOverlaySettings, with the loading view still hidden.
        dialog.positiveButton.performClick();
        Intent settings = shadowOf(b).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + b.getPackageName(), settings.getDataString());
        assertTrue(b.awaitingOverlaySettings);
        assertEquals(View.GONE, b.loadingView.getVisibility());
    }

    /** With the permission the tip shows; ticking its box is stored and OK starts crack by touch. */
    @Test
    public void crackTouchShowsTipThenStartsEffect() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity a = openCrackList(0);
        clickRow(a.crackList, 0);
        Dialog tip = ShadowDialog.getLatestDialog();
        // With the permission granted the dialog is the remove tip, not the permission dialog, and
        // effectType 0 is chosen while it waits.
        assertFalse(tip instanceof AlertDialogCompat);
        assertTrue(tip.isShowing());
        assertEquals(0, a.effectType);
        assertEquals(View.GONE, a.loadingView.getVisibility());

        ((CheckBox) tip.findViewById(R.id.remove_ef_cb)).setChecked(true);
        assertTrue(PrefsHelper.getBoolean(a, " dontshow_remove_tip", false));
        tip.findViewById(R.id.remove_ok).performClick();
        assertFalse(tip.isShowing());
        assertEquals(View.VISIBLE, a.loadingView.getVisibility());
        // The effect starts after the loading view; 700 ms covers the delay before TssActivity
        // starts and the menu finishes.
        idle(700);
        assertEquals(TssActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Once the box was ticked, crack by shake starts at once without the tip. */
    @Test
    public void tickedTipIsSkippedAndShakeStarts() {
        ShadowSettings.setCanDrawOverlays(true);
        // The flag stored in advance skips the tip, so the loading view shows at once and this
        // effect starts as a service.
        PrefsHelper.saveBoolean(RuntimeEnvironment.getApplication(), " dontshow_remove_tip", true);
        MainActivity a = openCrackList(1);
        clickRow(a.crackList, 3);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, a.loadingView.getVisibility());
        idle(700);
        assertEquals(SensorService.class.getName(),
                shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Clicked effect ids are kept once each and restored by the next create. */
    @Test
    public void clickListSurvivesRecreate() {
        ShadowSettings.setCanDrawOverlays(true);
        PrefsHelper.saveBoolean(RuntimeEnvironment.getApplication(), " dontshow_remove_tip", true);
        MainActivity a = openCrackList(0);
        // Row 0 tapped twice and row 1 once give [16, 3]: an id already listed is not added again,
        // and ids keep the order of their first tap.
        clickRow(a.crackList, 0);
        clickRow(a.crackList, 0);
        clickRow(a.crackList, 1);
        assertEquals(Arrays.asList(16, 3), a.clickList);

        // A new activity reads the same list on create, so the list is kept outside the instance.
        MainActivity b = launch();
        assertEquals(Arrays.asList(16, 3), b.clickList);
    }
}
