/*
 * Wraps one colour as a ColorStateList that shows it in every state, the form
 * AlertDialogBuilder.positiveColor takes.
 */
package com.garbenex.night;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Color helpers for dialog buttons.
 */
public class ColorHelper {

    public static class Util {

        public static ColorStateList fromColor(Context context, int color) {
            return ColorStateList.valueOf(color);
        }
    }
}
