/*
 * Small view helpers of the pay part: typed findViewById, margins, locations, text that shrinks
 * to fit, a fade for text changes and the loading spinner's rotation.
 */
package ctrip.android.pay.foundation.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import ctrip.base.component.dialog.CtripDialogHandleEvent;

public class Views {

    private static final int FADE_DURATION = 150;

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }

    /** A view of the fragment's view (null before its view exists). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(androidx.fragment.app.Fragment fragment, int id) {
        View root = fragment == null ? null : fragment.getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    public static void setViewLeftMargin(View view, int leftMargin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.leftMargin = leftMargin;
            view.setLayoutParams(params);
        }
    }

    /** The view's position in its window ({0, 0} for no view). */
    public static int[] getLocationInWindow(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationInWindow(location);
        }
        return location;
    }

    /** The height of the window area the app can show in (it shrinks while the keyboard is up). */
    public static int getWindowAppShowHeight(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    /** Lets {@code child} show its own pressed state without the parent drawing it too. */
    public static void setStateForDiffView(View child, ViewGroup parent) {
        if (child != null) {
            child.setDuplicateParentStateEnabled(false);
        }
        if (parent != null) {
            parent.setAddStatesFromChildren(false);
        }
    }

    /** Spins the view until its animation is cleared. */
    public static void rotateView(View view) {
        if (view == null) {
            return;
        }
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }

    /** Fades the view out, runs {@code event} (which changes its content), then fades it back in. */
    public static void diluteAlphaView(final View view, final CtripDialogHandleEvent event) {
        if (view == null) {
            if (event != null) {
                event.callBack();
            }
            return;
        }
        view.animate().alpha(0f).setDuration(FADE_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                if (event != null) {
                    event.callBack();
                }
                view.animate().alpha(1f).setDuration(FADE_DURATION);
            }
        });
    }

    /**
     * Sets {@code text}, shrinking the text size by {@code stepPx} at a time until it fits in
     * {@code maxWidth} pixels on one line.
     */
    public static void decreaseFontSize(TextView textView, CharSequence text, int stepPx, int maxWidth) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
        if (text == null || maxWidth <= 0 || stepPx <= 0) {
            return;
        }
        Paint paint = new Paint(textView.getPaint());
        float size = textView.getTextSize();
        paint.setTextSize(size);
        while (size > stepPx && paint.measureText(text, 0, text.length()) > maxWidth) {
            size -= stepPx;
            paint.setTextSize(size);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /** As decreaseFontSize, one pixel at a time, to the view's text width less {@code padding} pixels. */
    public static void adjustTextSize(TextView textView, String text, int padding) {
        decreaseFontSize(textView, text, 1, textView.getWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight() - padding);
    }
}
