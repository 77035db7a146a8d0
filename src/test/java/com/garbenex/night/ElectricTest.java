/*
 * Opens the electric screen through the menu and checks that the colour index in its intent sets
 * the colour of the bolts, and that pausing the screen finishes it and returns to the menu.
 * boltColours draws the screen's view once onto a Canvas that records each drawPath call's paint
 * colour and draws nothing.
 */
package com.garbenex.night;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.garbenex.night.ui.ElectricActivity;
import com.garbenex.night.ui.MainActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The electric screen, picked in the menu, drawn in the item's colour. */
@RunWith(RobolectricTestRunner.class)
public class ElectricTest {

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    /** The colours of the bolts the screen's view draws in one frame. */
    private static Set<Integer> boltColours(ElectricActivity activity) {
        ElectricView view = (ElectricView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Set<Integer> colours = new HashSet<>();
        view.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                // OR-ing in 0xFF000000 forces full alpha, so bolts drawn partly transparent still
                // compare equal to the opaque colour.
                colours.add(paint.getColor() | 0xFF000000);
            }
        });
        return colours;
    }

    @Test
    public void pickedItemShowsBoltsInItsColourAndLeavingReturnsToMenu() {
        Application app = ApplicationProvider.getApplicationContext();
        // Chooser entry 2 and item 1 must start the screen with electric_color_index 1, whose
        // bolts are drawn only in 0xFFFFEB3B.
        CrackEffectTest.pick(2, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ElectricActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("electric_color_index", -1));

        ActivityController<ElectricActivity> screen = Robolectric.buildActivity(ElectricActivity.class, started).setup();
        CrackEffectTest.idle(100);
        Set<Integer> yellow = new HashSet<>();
        yellow.add(0xFFFFEB3B);
        assertEquals(yellow, boltColours(screen.get()));

        // This screen is built directly with index 3, and 0xFF69F0AE only has to be among its
        // colours.
        Intent green = new Intent(app, ElectricActivity.class).putExtra("electric_color_index", 3);
        ActivityController<ElectricActivity> other = Robolectric.buildActivity(ElectricActivity.class, green).setup();
        CrackEffectTest.idle(100);
        assertTrue(boltColours(other.get()).contains(0xFF69F0AE));

        screen.pause();
        assertTrue(screen.get().isFinishing());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The menu is told it is returning from this screen through fromActivity 2.
        assertEquals(2, back.getIntExtra("fromActivity", 0));
    }
}
