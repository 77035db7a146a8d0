package com.garbenex.night;

import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Gradient title text, the window setup of the effect screens, and the flag that turns on
 * interstitials before the fire effects.
 */
public class TextStyler {

    /**
     * Set once the app has been started a few times; the fire items then show an interstitial
     * first.
     */
    public static boolean adEnabled = false;

    /**
     * Told the outcome of a runtime permission request.
     */
    public interface PermissionResultCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Sets the text and paints it with a vertical gradient from topColor to bottomColor.
     */
    public static void setGradientText(TextView textView, int topColor, int bottomColor, String text) {
        textView.setText(text);
        float height = textView.getPaint().getTextSize();
        textView.getPaint().setShader(new LinearGradient(0, 0, 0, height, topColor, bottomColor, Shader.TileMode.CLAMP));
        textView.invalidate();
    }

    public static void style(TextView textView, int topColor, int bottomColor, String text) {
        setGradientText(textView, topColor, bottomColor, text);
    }

    /**
     * Draws the effect screen with hardware acceleration.
     */
    public static void enableHardwareAcceleration(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
