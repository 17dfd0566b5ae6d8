/*
 * Supplies theme colours and drawables for the multi-image editor's buttons, checkbox and progress
 * bar. The button background depends on the themeColorType given at construction, while the other
 * getters ignore it.
 */
package ctrip.business.pic.edit.imagesedit.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.album.utils.DensityUtils;
import ctrip.foundation.FoundationContextHolder;

/** 主题色控制类
 **/

public class CTMultipleImagesThemeColorManager {
    /**
     * Both colours are read once, when the class is loaded. If no application context exists at
     * that moment, they stay 0 for the life of the process.
     */
    private static final int DEFAULT_THEME_COLOR = FoundationContextHolder.context != null ? FoundationContextHolder.context.getResources().getColor(R.color.cc_blue) : 0;
    private static final int GS_THEME_COLOR = FoundationContextHolder.context != null ? FoundationContextHolder.context.getResources().getColor(R.color.cc_green) : 0;

    private int themeColorType;

    public CTMultipleImagesThemeColorManager(int themeColorType) {
        this.themeColorType = themeColorType;
    }

    /**
     * Builds a GradientDrawable from the given colours. Two or more colours form a left-to-right
     * gradient, a single colour gives a solid fill, and a null or empty array sets no colour. The
     * radius is given in dp and converted to pixels. A negative radius leaves the corners square.
     */
    private static Drawable getThemeDrawable(float radius, int[] cols) {
        if (ASMUtils.getInterface("853d5a12582e9a3162d9f109eb9b4cbd", 5) != null)
            return (Drawable) ASMUtils.getInterface("853d5a12582e9a3162d9f109eb9b4cbd", 5).accessFunc(5, new Object[]{radius, cols}, null);
        GradientDrawable drawable = new GradientDrawable();
        if (cols != null && cols.length > 0) {
            if (cols.length >= 2) {
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                drawable.setColors(cols);
            } else {
                drawable.setColor(cols[0]);
            }
        }
        if (radius >= 0) {
            drawable.setCornerRadius(DensityUtils.dp2px(FoundationContextHolder.getContext(), radius));
        }
        return drawable;
    }

    public Drawable getApplyAllButtonDrawable(Context context) {
        if (ASMUtils.getInterface("853d5a12582e9a3162d9f109eb9b4cbd", 3) != null)
            return (Drawable) ASMUtils.getInterface("853d5a12582e9a3162d9f109eb9b4cbd", 3).accessFunc(3, new Object[]{context}, this);
        return context.getResources().getDrawable(R.drawable.common_mul_edit_images_filter_checkbox_style);
    }

    public Drawable getButtonBgDrawable(Context context) {
        if (ASMUtils.getInterface("853d5a12582e9a3162d9f109eb9b4cbd", 4) != null)
            return (Drawable) ASMUtils.getInterface("853d5a12582e9a3162d9f109eb9b4cbd", 4).accessFunc(4, new Object[]{context}, this);
        // theme color type 1 uses a gradient background
        if (themeColorType == 1) {
            return getThemeDrawable(4, new int[]{GS_THEME_COLOR, DEFAULT_THEME_COLOR});
        } else {
            return getThemeDrawable(4, new int[]{DEFAULT_THEME_COLOR});
        }
    }

    public Drawable getProgressDrawable(Context context) {
        if (ASMUtils.getInterface("853d5a12582e9a3162d9f109eb9b4cbd", 2) != null)
            return (Drawable) ASMUtils.getInterface("853d5a12582e9a3162d9f109eb9b4cbd", 2).accessFunc(2, new Object[]{context}, this);
        return context.getResources().getDrawable(R.drawable.common_mul_edit_images_filter_seek_progress);
    }

    /**
     * Always returns DEFAULT_THEME_COLOR, whatever themeColorType is.
     */
    public int getSelectedColor() {
        if (ASMUtils.getInterface("853d5a12582e9a3162d9f109eb9b4cbd", 1) != null)
            return (Integer) ASMUtils.getInterface("853d5a12582e9a3162d9f109eb9b4cbd", 1).accessFunc(1, new Object[0], this);
        return DEFAULT_THEME_COLOR;
    }
}
