package com.garbenex.night;

import com.talroria.screen.prank.bfun.R;

/**
 * Color ids of the privacy page.
 */
public class ColorResIds {

    public static final int color_tv_line = R.color.color_tv_line;
}
