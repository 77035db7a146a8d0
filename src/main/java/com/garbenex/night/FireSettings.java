package com.garbenex.night;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the fire screens, kept in the app's default preferences. The screens read
 * "KeyTimeout" (an index to 3, 6, 10, 25 or 60 s, or endless) straight from {@link #preferences};
 * nothing in the app writes these values, so the defaults apply.
 */
public class FireSettings {
    public static SharedPreferences preferences;

    public FireSettings(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Most fires on the touch screen at once. */
    public int getMaxFires() {
        return preferences.getInt("KeyMaxFires", 10);
    }

    /** Most fires on the blowing screen at once. */
    public int getBonfireCount() {
        return preferences.getInt("KeyBonfireCount", 5);
    }

    public boolean isSoundEnabled() {
        return preferences.getBoolean("KeySound", true);
    }
}
