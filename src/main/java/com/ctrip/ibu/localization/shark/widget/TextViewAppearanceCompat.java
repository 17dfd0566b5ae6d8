/*
 * Reads lineSpacingExtra from a text appearance style and applies it to a TextView, keeping the
 * view's current multiplier. One entry point takes the style resource directly. The other first
 * finds the textAppearance named by the view's attrs or defStyle, then reads that style.
 * Exceptions are logged and swallowed, so a bad style leaves spacing unchanged. Every TypedArray
 * is recycled in finally.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

/**
 * <h1>TextAppearance兼容类</h1>
 * 用于处理 lineSpacingExtra 兼容性问题
 */
public class TextViewAppearanceCompat {

    /**
     * One-attribute arrays, so each index constant is 0, the only slot.
     */
    private static final int[] TextViewAppearance = new int[]{android.R.attr.textAppearance};
    private static final int TextViewAppearance_textAppearance = 0;

    private static final int[] TextAppearance = new int[]{android.R.attr.lineSpacingExtra};
    private static final int TextAppearance_lineSpacingExtra = 0;

    /**
     * 设置TextView lineSpacing值
     *
     * @param textView        textView
     * @param textAppearance textAppearance 资源
     */
    public static void resolveLineSpace(TextView textView, @StyleRes int textAppearance) {
        TypedArray textAppearanceArray = null;
        try {
            // Reads only lineSpacingExtra from the given style resource.
            textAppearanceArray = textView.getContext().obtainStyledAttributes(textAppearance, TextAppearance);
            textView.setLineSpacing(parseLineSpace(textAppearanceArray), textView.getLineSpacingMultiplier());
        } catch (Exception e) {
            Log.e(TextViewAppearanceCompat.class.getSimpleName(), e.getMessage(), e);
        } finally {
            if (textAppearanceArray != null) {
                textAppearanceArray.recycle();
            }
        }
    }

    /**
     * 设置TextView lineSpacing值
     * 先读取defStyleAttr对应textAppearance的lineSpaceExtra属性(obtainStyledAttributes(set, TextViewAppearance, defStyleAttr, 0))
     * 然后再继续读取{@link android.R.attr#textAppearance}对应style的lineSpace代替
     *
     * @param view      textView
     * @param attrs     textView中TextAppearance属性
     * @param defStyle 继承样式
     */
    public static void resolveLineSpace(TextView view, @Nullable AttributeSet attrs, int defStyle) {
        // A positive extra already on the view is kept. Zero or negative values get replaced by
        // the appearance's value, or 0 if none is found.
        if (view.getLineSpacingExtra() > 0) {
            return;
        }

        try {
            view.setLineSpacing(parseLineSpace(view.getContext(), attrs, defStyle), view.getLineSpacingMultiplier());
        } catch (Exception e) {
            Log.e(TextViewAppearanceCompat.class.getSimpleName(), e.getMessage(), e);
        }
    }

    private static float parseLineSpace(Context context, @Nullable AttributeSet attrs, int defStyle) {
        float lineSpace = 0;
        TypedArray a = null;
        TypedArray appearance = null;
        try {
            // defStyleRes is 0, so textAppearance comes only from attrs or the theme's defStyle
            // attribute.
            a = context.obtainStyledAttributes(attrs, TextViewAppearance, defStyle, 0);
            int ap = a.getResourceId(TextViewAppearance_textAppearance, -1);
            // No textAppearance found means spacing 0. The finally block still recycles a.
            if (ap == -1) {
                return 0;
            }

            appearance = context.obtainStyledAttributes(ap, TextAppearance);
            lineSpace = parseLineSpace(appearance);
        } finally {
            if (a != null) {
                a.recycle();
            }

            if (appearance != null) {
                appearance.recycle();
            }
        }

        return lineSpace;
    }

    private static float parseLineSpace(TypedArray appearance) {
        if (appearance == null) {
            return 0;
        }

        // The dimension is read when the style sets it, as a resource reference or a literal
        // value. Otherwise the result is 0, as it is for a null array.
        int lineSpaceId = appearance.getResourceId(TextAppearance_lineSpacingExtra, -1);
        if (lineSpaceId != -1 || appearance.hasValue(TextAppearance_lineSpacingExtra)) {
            return appearance.getDimension(TextAppearance_lineSpacingExtra, 0);
        }

        return 0;
    }

}
