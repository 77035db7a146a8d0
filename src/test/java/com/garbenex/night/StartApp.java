/*
 * Runs the app end to end as a launcher would and reports what it shows: resolves the package's
 * CATEGORY_LAUNCHER activity, builds it, waits in real time for the screen it starts, then builds
 * that screen, prints its visible text and saves a PNG of its window. NATIVE graphics mode makes
 * Canvas drawing produce real pixels for the PNG. The start helper builds whatever class an intent
 * names, so the launcher entry and its hand-over target need not be known in advance.
 */
package com.garbenex.night;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jaychang.st.ContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts the app as the launcher would, under Robolectric as the host: prints what the first
 * screen after the splash shows and draws it to start.png in the build directory.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = ApplicationProvider.getApplicationContext();
        // the host starts the providers the manifest declares
        Robolectric.setupContentProvider(ContextProvider.class);

        // setPackage limits resolution to this app's own activities; the resolved name is then set
        // on the intent so that start can load the class.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name);
        System.out.println("launching " + launcher.name);
        Activity screen = start(intent);

        // the splash hands over on its own after its wait (on the wall clock)
        Intent next = null;
        // Up to 300 rounds of 100 ms real sleep plus 100 ms of looper time, so about 30 s pass
        // before giving up.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(screen).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError(launcher.name + " opened nothing");
        }
        System.out.println(launcher.name + " opened " + next.getComponent().getClassName());
        screen = start(next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        View root = screen.getWindow().getDecorView();
        System.out.println("It shows:");
        printTexts(root);
        // The bitmap takes the decor view's size after setup; createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // next to the test classes: target/start.png
        File testClasses = new File(StartApp.class.getClassLoader().getResource("robolectric.properties").toURI()).getParentFile();
        File png = new File(testClasses.getParentFile(), "start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen drawn to " + png);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole, and only non-empty texts are printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
