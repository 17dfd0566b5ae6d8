/*
 * Builds the dialog's views in code: the Builder collects texts, listeners and the negative
 * colour, and create assembles a rounded white card with title, message, a hairline and a row of
 * equal-width buttons. Each button closes over the dialog, its listener and its which constant. A
 * button with a listener does not dismiss the dialog, so a listener that wants the dialog closed
 * must dismiss it itself.
 */
package com.ctrip.ct.corpfoundation.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An iOS-style dialog: optional title, a message and one button (alert) or two side by side
 * (confirm). Each button calls its listener with this dialog; with no listener it just closes.
 */
public class IOSConfirm extends Dialog {

    public IOSConfirm(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * This default is the same blue that button gives every button; only the negative button
         * is recoloured with it.
         */
        private int negativeColor = Color.rgb(0x00, 0x7A, 0xFF);

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The resource is resolved at once, so the context must be able to load resources when
         * this is called.
         */
        public Builder setMessage(int messageRes) {
            this.message = context.getString(messageRes);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** The negative button drawn in the given text colour. */
        public Builder setNegativeButton(String text, int textColor, DialogInterface.OnClickListener listener) {
            // The three-argument form is the only way to change the negative colour; the colour is
            // stored before delegating.
            this.negativeColor = textColor;
            return setNegativeButton(text, listener);
        }

        /** One button: the positive one. */
        public IOSConfirm createAlert() {
            // Any negative text or listener set on the builder is ignored here.
            return create(false);
        }

        /** Two buttons: positive on the left, negative on the right. */
        public IOSConfirm createConfirm() {
            return create(true);
        }

        private int dp(float value) {
            // The pixel result is truncated to an int; for example, 44dp at density 1.5 gives
            // 66px, and 12dp at density 2 gives 24px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }

        private IOSConfirm create(boolean twoButtons) {
            final IOSConfirm dialog = new IOSConfirm(context);
            // A window feature must be requested before setContentView, which comes later in this
            // method.
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(12));
            root.setBackground(bg);
            root.setMinimumWidth(dp(270));

            // The title view is added only for a non-empty title, but the message view is always
            // added, even for a null message.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(dp(16), dp(18), dp(16), 0);
                root.addView(titleView);
            }
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.DKGRAY);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(dp(16), dp(18), dp(16), dp(18));
            root.addView(messageView);

            View line = new View(context);
            line.setBackgroundColor(Color.LTGRAY);
            // The hairline's height of 1 is in raw pixels, not dp.
            root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Zero width with weight 1 makes the buttons split the row evenly; the positive button
            // is added first, so it sits on the left.
            buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE),
                    new LinearLayout.LayoutParams(0, dp(44), 1));
            if (twoButtons) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.LTGRAY);
                buttons.addView(divider, new LinearLayout.LayoutParams(1, dp(44)));
                TextView negative = button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
                // The colour is set after button has applied its default blue, so this one wins.
                negative.setTextColor(negativeColor);
                buttons.addView(negative, new LinearLayout.LayoutParams(0, dp(44), 1));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            // The transparent window background lets the card's rounded corners show; getWindow is
            // null-checked before use.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }

        private TextView button(final IOSConfirm dialog, String text, final DialogInterface.OnClickListener listener, final int which) {
            TextView button = new TextView(context);
            // A null text shows an empty button rather than failing.
            button.setText(text == null ? "" : text);
            button.setTextColor(Color.rgb(0x00, 0x7A, 0xFF));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(v -> {
                // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can serve both
                // buttons.
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
            return button;
        }
    }
}
