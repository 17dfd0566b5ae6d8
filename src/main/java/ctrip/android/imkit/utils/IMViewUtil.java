/*
 * Sets a text view's text; with hideWhenEmpty the view is hidden when there is nothing to show.
 */
package ctrip.android.imkit.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class IMViewUtil {

    public static void setText(TextView view, CharSequence text, boolean hideWhenEmpty) {
        if (view == null) {
            return;
        }
        view.setText(text);
        if (hideWhenEmpty) {
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
