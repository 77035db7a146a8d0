/*
 * Copies string resource ids into plain int constants, so the texts of the privacy page and the
 * rate dialog can be named through this class rather than through the generated R class.
 */
package com.garbenex.night;

import com.talroria.screen.prank.bfun.R;

/**
 * String ids of the privacy page and the rate dialog.
 */
public class StringResIds {

    public static final int policy_terms = R.string.policy_terms;
    public static final int policy_policy = R.string.policy_policy;
    public static final int policy_message = R.string.policy_message;
    public static final int rate_title = R.string.rate_title;
    public static final int rate_content = R.string.rate_content;
    public static final int rate_thanks = R.string.rate_thanks;
    public static final int rate_stars = R.string.rate_stars;
}
