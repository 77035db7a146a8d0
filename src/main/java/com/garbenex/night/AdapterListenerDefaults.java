package com.garbenex.night;

/**
 * Default bodies of the optional AdapterListener callbacks: they do nothing.
 */
public class AdapterListenerDefaults {

    public static void onItemAction(AdapterListener listener, int position, Object data) {
    }

    public static void onItemEvent(AdapterListener listener, int position, Object data) {
    }
}
