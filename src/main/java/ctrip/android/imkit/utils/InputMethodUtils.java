/*
 * Shows or hides the soft keyboard for a view.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideSoftKeyboard(View view) {
        hideSoftKeyboard(view, false);
    }

    /**
     * clearFocus also takes the focus away from the view. True when a shown keyboard was hidden.
     */
    public static boolean hideSoftKeyboard(View view, boolean clearFocus) {
        if (view == null) {
            return false;
        }
        boolean hidden = false;
        InputMethodManager imm = imm(view);
        if (imm != null) {
            hidden = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (clearFocus) {
            view.clearFocus();
        }
        return hidden;
    }

    public static void showSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = imm(view);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
