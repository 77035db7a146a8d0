/*
 * Opens the terms of service link held in a string resource through a view intent, so a tap on
 * that part of the privacy page's message shows it in whichever app handles the link.
 */
package com.garbenex.night;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talroria.screen.prank.bfun.R;

/**
 * Opens the terms of service page from the privacy page's message.
 */
public class TermsClickListener implements View.OnClickListener {

    private final Activity activity;

    public TermsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.policy_terms_url))));
    }
}
