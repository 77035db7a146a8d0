package com.garbenex.night;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

/**
 * String and drawable helpers.
 */
public class AppUtils {

    public static String concat(String first, Object second) {
        return first + second;
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Shows the resource with the given name and type in the image view.
     */
    public static void loadDrawable(Context context, Resources resources, String name, String type, ImageView imageView) {
        ResourceUtils.setImageByName(context, resources, name, type, imageView);
    }
}
