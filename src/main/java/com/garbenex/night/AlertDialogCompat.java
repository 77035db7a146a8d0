/*
 * Builds a message dialog from the public fields of an AlertDialogBuilder: the constructor picks a
 * light or dark device theme, inflates dialog_alert_compat, finds the title, content, divider and
 * two button views, and fills each from the builder. A null text hides its view, so leaving
 * negativeText null gives a one-button dialog. Each button runs its callback, if set, with this
 * dialog and then dismisses it while autoDismiss is on.
 */
package com.garbenex.night;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.talroria.screen.prank.bfun.R;

/**
 * A plain message dialog with up to two buttons, set up from an AlertDialogBuilder. A button
 * calls its callback and then closes the dialog unless autoDismiss is off.
 */
public class AlertDialogCompat extends Dialog {

    /**
     * Told when a dialog button is pressed.
     */
    public interface ButtonCallback {
        void onClick(AlertDialogCompat dialog);
    }

    /**
     * The dialog's texts, button callbacks and look.
     */
    public static class AlertDialogBuilder {
        public Context context;
        public CharSequence title;
        public CharSequence content;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public ButtonCallback onPositive;
        public ButtonCallback onNegative;
        public boolean cancelable = true;
        public boolean outsideTouchable = true;
        /**
         * Read on every button click rather than once, so changing it on the kept builder later
         * still takes effect.
         */
        public boolean autoDismiss = true;
        public boolean showDivider = false;
        /** 1 is the light dialog theme, anything else the dark one. */
        public int themeMode = 0;
        /**
         * A drawable resource set as the background of both buttons; 0 keeps the layout's own
         * background.
         */
        public int buttonBackgroundRes = 0;
        /**
         * Tints only the positive button's text; null leaves the layout's colour.
         */
        public ColorStateList positiveColor;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }
    }

    /**
     * Kept after construction because the click listeners read autoDismiss from it when pressed.
     */
    public AlertDialogBuilder builder;
    public TextView titleView;
    public TextView contentView;
    public View dividerView;
    public TextView positiveButton;
    public TextView negativeButton;

    public AlertDialogCompat(AlertDialogBuilder builder) {
        super(builder.context, builder.themeMode == 1
                ? android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar
                : android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.builder = builder;
        setContentView(R.layout.dialog_alert_compat);
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        dividerView = findViewById(R.id.v_dialog_divider);
        positiveButton = findViewById(R.id.tv_dialog_positive);
        negativeButton = findViewById(R.id.tv_dialog_negative);

        setText(titleView, builder.title);
        setText(contentView, builder.content);
        dividerView.setVisibility(builder.showDivider ? View.VISIBLE : View.GONE);
        setButton(positiveButton, builder.positiveText, builder.onPositive);
        setButton(negativeButton, builder.negativeText, builder.onNegative);
        if (builder.positiveColor != null) {
            positiveButton.setTextColor(builder.positiveColor);
        }
        // setCanceledOnTouchOutside(true) turns cancelable on, so cancelable is applied last.
        setCanceledOnTouchOutside(builder.outsideTouchable);
        setCancelable(builder.cancelable);
    }

    private static void setText(TextView view, CharSequence text) {
        // Hides rather than blanks a view with no text, and GONE also removes the space it would
        // take in the layout.
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    private void setButton(TextView button, CharSequence text, final ButtonCallback callback) {
        setText(button, text);
        if (builder.buttonBackgroundRes != 0) {
            button.setBackgroundResource(builder.buttonBackgroundRes);
        }
        // The callback runs before the dismissal, so it sees the dialog still showing; with
        // autoDismiss off, the callback has to close the dialog itself.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(AlertDialogCompat.this);
                }
                if (builder.autoDismiss) {
                    dismiss();
                }
            }
        });
    }
}
