package com.garbenex.night;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

/**
 * Looks up resources by name and formats short times.
 */
public class ResourceUtils {

    /**
     * Shows the resource named name (of the given type, in this app's package) in the image view.
     */
    public static void setImageByName(Context context, Resources resources, String name, String type, ImageView imageView) {
        imageView.setImageResource(resources.getIdentifier(name, type, context.getPackageName()));
    }

    /**
     * Appends the number to the prefix, for example ("00:0", 5) gives "00:05".
     */
    public static String formatTime(String prefix, int value) {
        return prefix + value;
    }
}
