/*
 * Drives the app's cold start under Robolectric from the package's launch intent: the splash
 * activity, the menu it hands over to, the privacy page on a first start and the rate prompt on a
 * later start with a network. A full start runs startSplash, handOver and menu in that order, and
 * launch chains the three. Tests choose a first or later start through PrefsHelper keys such as
 * launch_first_time and firstCreate, which they set and then check. The choreographer is paused,
 * so the main looper moves only when idle advances it.
 */
package com.garbenex.night;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.garbenex.night.ui.MainActivity;
import com.jaychang.st.ContextProvider;
import com.talroria.screen.prank.bfun.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Start from the launcher: splash, hand-over to the menu, privacy page, rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Application app;

    @Before
    public void setUp() {
        // With frame callbacks paused, queued work runs only when a test idles the main looper, so
        // each check sees a known state.
        ShadowChoreographer.setPaused(true);
        app = ApplicationProvider.getApplicationContext();
        // Android starts the providers the manifest declares; Robolectric leaves that to the test
        Robolectric.setupContentProvider(ContextProvider.class);
    }

    /**
     * Runs the main looper's tasks that fall due within ms of simulated time; no wall-clock time
     * passes here.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the launcher entry and returns the splash, before its wait. */
    private SplashActivity startSplash() {
        // Resolves the activity a launcher would start, checks the manifest names SplashActivity
        // as that entry, and hands the splash the same intent the launcher would send.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Waits out the splash's wait (it reads the wall clock) and returns what it started. */
    private static Intent handOver(SplashActivity splash) throws InterruptedException {
        // The splash waits on the wall clock, so simulated time alone never releases it; the loop
        // sleeps for real and idles the looper by the same step, giving up 5000 ms past the
        // configured delay. With a delay of 3000 ms it stops after about 8000 ms at most and
        // returns null if nothing started.
        long end = System.currentTimeMillis() + AppSession.instance.settings().delay + 5000;
        Intent next;
        while ((next = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(TimingConstants.interval);
            idle(TimingConstants.interval);
        }
        return next;
    }

    /** One whole start: launcher, splash, menu. */
    private MainActivity launch() throws InterruptedException {
        return menu(handOver(startSplash()));
    }

    /** The menu as the splash opens it (a later start, without waiting out the splash again). */
    private static MainActivity menu(Intent intent) {
        // The intent is the splash's, or null for a later start; the 50 ms idle lets posted work
        // such as the privacy page or rate prompt appear before the test looks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(50);
        return main;
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo makes the network look live; null leaves no active network
        // at all.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void splashHandsOverToMenuAfterItsDelay() throws InterruptedException {
        long start = System.currentTimeMillis();
        SplashActivity splash = startSplash();
        // Right after setup nothing has started, because the splash is still in its wait.
        assertNull("waits for the ad units", shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        Intent next = handOver(splash);
        assertNotNull(next);
        // The start time is taken before the splash is built, so this shows the hand-over came no
        // sooner than the configured delay.
        assertTrue(System.currentTimeMillis() - start >= AppSession.instance.settings().delay);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartShowsPrivacyPageWithLinksAndAcceptHidesIt() throws InterruptedException {
        MainActivity main = launch();
        View page = main.findViewById(IdResIds.allPolicy);
        assertEquals(View.VISIBLE, page.getVisibility());
        TextView message = main.findViewById(IdResIds.messageText);
        Spanned text = (Spanned) message.getText();
        // The message must carry exactly two ClickableSpans; the span starting at the policy_terms
        // text is clicked directly, since a tap on that text would call its onClick.
        assertEquals("terms and policy links", 2, text.getSpans(0, text.length(), ClickableSpan.class).length);
        int terms = text.toString().indexOf(main.getString(R.string.policy_terms));
        text.getSpans(terms, terms + 1, ClickableSpan.class)[0].onClick(message);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(main.getString(R.string.policy_terms_url), web.getDataString());
        // No dialog has been shown in this test so far, so the latest dialog stays null while the
        // privacy page is up.
        assertNull("no prompt over the privacy page", ShadowDialog.getLatestDialog());

        main.findViewById(IdResIds.acceptText).performClick();
        idle(50);
        assertEquals(View.GONE, page.getVisibility());
        assertFalse(PrefsHelper.getBoolean(app, "launch_first_time", true));
        // it goes on as a later start: the first one only clears its flag
        assertFalse(PrefsHelper.getBoolean(app, "firstCreate", true));

        // A second menu built without an intent reads the stored flags and keeps the page hidden.
        MainActivity again = menu(null);
        assertEquals(View.GONE, again.findViewById(IdResIds.allPolicy).getVisibility());
    }

    @Test
    public void laterStartWithNetworkOffersRatingOnceThenNever() throws InterruptedException {
        // With both flags false, every menu in this test is a later start, so only the network
        // decides whether the prompt shows.
        PrefsHelper.saveBoolean(app, "launch_first_time", false);
        PrefsHelper.saveBoolean(app, "firstCreate", false);

        setNetwork(false);
        menu(null);
        assertNull("no network, no prompt", ShadowDialog.getLatestDialog());
        assertFalse(PrefsHelper.getBoolean(app, "has_rated", false));

        setNetwork(true);
        // With the network back, a full start through the splash shows the prompt; its positive
        // button closes it and opens a store page whose data must end in id=<package name>.
        MainActivity main = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialogCompat && dialog.isShowing());
        AlertDialogCompat rate = (AlertDialogCompat) dialog;
        assertEquals(main.getString(R.string.rate_title), rate.titleView.getText().toString());
        rate.positiveButton.performClick();
        assertFalse(rate.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("id=" + app.getPackageName()));

        menu(null);
        // The latest dialog is still the earlier one, so this later start showed no new prompt.
        assertSame("no second prompt", rate, ShadowDialog.getLatestDialog());
    }
}
