package com.garbenex.night;

import com.garbenex.night.ui.MainActivity;

/**
 * Goes on with the menu's start once the privacy page has been accepted, as a later start does.
 */
public class PolicyHelper {

    private final MainActivity activity;

    public PolicyHelper(MainActivity activity) {
        this.activity = activity;
    }

    public void proceed() {
        Analytics.logEvent("main_page_display");
        activity.handleLaunchPrompts();
    }
}
