package com.garbenex.night;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * A text that styles and links the parts of it picked by {@link #select}: each select is
 * followed by its color, {@link #applyStyle} and {@link #onClick}.
 */
public class SpannableHelper extends SpannableString {

    public final Context context;
    /** Color of a selected part while it is pressed. */
    public int pressedColor;
    private int start;
    private int end;
    private int textColor;

    public SpannableHelper(Context context, String text) {
        super(text);
        this.context = context;
    }

    /** Picks the first occurrence of part. */
    public SpannableHelper select(String part) {
        start = toString().indexOf(part);
        end = start + part.length();
        return this;
    }

    /** The color resource that applyStyle gives the selected part. */
    public SpannableHelper textColor(int colorRes) {
        textColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public SpannableHelper applyStyle() {
        setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Makes the selected part of the text shown in textView call listener when tapped. */
    public SpannableHelper onClick(TextView textView, final View.OnClickListener listener) {
        final int color = textColor;
        setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // a pressed link is drawn over the highlight color
        textView.setHighlightColor(ColorUtils.setAlphaComponent(pressedColor, 0x40));
        return this;
    }
}
