/*
 * The content of the fingerprint dialog AndroidLowerMFingerIdentify shows: the fingerprint picture
 * (pulsing while the sensor waits), the hint, an error line for a finger that did not match, and
 * the buttons to cancel and, when allowed, to pay with the password instead.
 */
package ctrip.android.pay.business.verify.fingeridentify;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.pay.business.R;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.foundation.util.DeviceUtil;

/**
 * Builds its views in code, with no layout file, and keeps only the picture and the error line so
 * the later calls can animate and toggle them; those calls do nothing until getFingerView has run.
 */
public class FingerIdentifyView {

    private ImageView mFingerImage;
    private TextView mErrorHint;

    /**
     * The context is ignored here; every view is created in getFingerView with the context passed
     * to it.
     */
    public FingerIdentifyView(Context context) {
    }

    /**
     * Builds the dialog content. allowPassword shows the password button; hint replaces the
     * default prompt when not empty. cancelEvent runs on cancel, passwordEvent on the password
     * button.
     */
    public View getFingerView(Context context, boolean allowPassword, String hint,
                              final CtripDialogHandleEvent cancelEvent, final CtripDialogHandleEvent passwordEvent) {
        // Sizes are given in dp and converted to pixels: 20dp of padding on each side of the whole
        // content.
        int padding = DeviceUtil.getPixelFromDip(20f);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        mFingerImage = new ImageView(context);
        mFingerImage.setImageResource(R.drawable.pay_fingerprint_logo);
        // The fingerprint picture is a fixed 60dp square.
        int size = DeviceUtil.getPixelFromDip(60f);
        layout.addView(mFingerImage, new LinearLayout.LayoutParams(size, size));

        // A null or empty hint falls back to the default prompt string.
        TextView hintView = text(context, TextUtils.isEmpty(hint) ? context.getString(R.string.finger_verify_hint) : hint,
                context.getResources().getColor(R.color.pay_color_333333));
        layout.addView(hintView);

        mErrorHint = text(context, context.getString(R.string.pay_verify_finger_error),
                context.getResources().getColor(R.color.pay_color_f24c16));
        // INVISIBLE rather than GONE keeps the line's space in the layout, so showing the error
        // later does not push the buttons down.
        mErrorHint.setVisibility(View.INVISIBLE);
        layout.addView(mErrorHint);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = text(context, context.getString(R.string.pay_cancel),
                context.getResources().getColor(R.color.pay_color_999999));
        // The click only forwards to the caller's event; closing the dialog is left to that event.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelEvent != null) {
                    cancelEvent.callBack();
                }
            }
        });
        // Width 0 with weight 1 makes the buttons share the row equally; when the password button
        // is not added, cancel takes the whole row.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (allowPassword) {
            TextView password = text(context, context.getString(R.string.pay_ctrip_pay_password),
                    context.getResources().getColor(R.color.pay_color_099fde));
            password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (passwordEvent != null) {
                        passwordEvent.callBack();
                    }
                }
            });
            buttons.addView(password, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        layout.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** Pulses the fingerprint picture until the view goes away. */
    public void startScanAnimation() {
        // Nothing to animate before getFingerView has created the picture.
        if (mFingerImage == null) {
            return;
        }
        // Fades from full to 30% opacity over 800 ms and back again, so one full pulse takes 1.6 s
        // and repeats without end.
        AlphaAnimation animation = new AlphaAnimation(1f, 0.3f);
        animation.setDuration(800);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        mFingerImage.startAnimation(animation);
    }

    /** Shows that the finger did not match (the user may try again). */
    public void showErrorHint() {
        setErrorHintVisibility(View.VISIBLE);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; before getFingerView it does nothing.
     */
    public void setErrorHintVisibility(int visibility) {
        if (mErrorHint != null) {
            mErrorHint.setVisibility(visibility);
        }
    }

    /**
     * Shared style for every line and button: centred 16sp text with 10dp of padding above and
     * below (setTextSize with one argument uses sp).
     */
    private static TextView text(Context context, CharSequence text, int color) {
        TextView textView = new TextView(context);
        int padding = DeviceUtil.getPixelFromDip(10f);
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(color);
        textView.setTextSize(16);
        textView.setText(text);
        return textView;
    }
}
