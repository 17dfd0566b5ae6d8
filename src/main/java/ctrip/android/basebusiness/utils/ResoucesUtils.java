package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import ctrip.foundation.FoundationContextHolder;

/** Resource and size helpers on the application context. */
public class ResoucesUtils {

    public static int getPixelFromDip(float dip) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                FoundationContextHolder.getContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    /** The same, with the display metrics of context (the application's when it is null). */
    public static int getPixelFromDip(Context context, float dip) {
        Context ctx = context != null ? context : FoundationContextHolder.getContext();
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                ctx.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dipToPixels(float dip) {
        return getPixelFromDip(dip);
    }

    public static String getString(int resId) {
        return FoundationContextHolder.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(FoundationContextHolder.getContext(), resId);
    }

    public static int getStatusBarHeight() {
        return CtripStatusBarUtil.getStatusBarHeight(FoundationContextHolder.getContext());
    }

    /** The text at the given size in dip. */
    public static SpannableString getSizeString(String text, int sizeDip) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(sizeDip, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString getBlodString(String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
