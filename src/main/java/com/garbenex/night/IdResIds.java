package com.garbenex.night;

import com.talroria.screen.prank.bfun.R;

/**
 * View ids of the privacy page.
 */
public class IdResIds {

    public static final int allPolicy = R.id.all_policy;
    public static final int messageText = R.id.tv_policy_message;
    public static final int acceptText = R.id.tv_policy_accept;
}
