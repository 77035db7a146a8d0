package com.garbenex.night;

import android.view.View;

import com.garbenex.night.ui.MainActivity;

/**
 * Accept on the privacy page: remembers the choice, hides the page and goes on with the start.
 */
public class PolicyAcceptClickListener implements View.OnClickListener {

    private final MainActivity activity;
    private final View policyLayout;
    private final PolicyHelper policyHelper;

    public PolicyAcceptClickListener(MainActivity activity, View policyLayout, PolicyHelper policyHelper) {
        this.activity = activity;
        this.policyLayout = policyLayout;
        this.policyHelper = policyHelper;
    }

    @Override
    public void onClick(View v) {
        PrefsHelper.saveBoolean(activity, "launch_first_time", false);
        policyLayout.setVisibility(View.GONE);
        policyHelper.proceed();
    }
}
