package ctrip.business.pic.album.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import ctrip.business.pic.album.core.AlbumConfig;

/**
 * The album's theme colours and the backgrounds drawn in them.
 */
public class AlbumThemeUtils {

    public static final int DEFAULT_THEME_COLOR = 0xFF0086F6;
    /** Text on a theme-coloured background. */
    public static final int THEME_BG_COLOR = 0xFFFFFFFF;
    public static final int THEME_DISABLE_COLOR = 0xFFDDDDDD;
    public static final int THEME_DISABLE_TEXT_COLOR = 0xFF999999;
    private static final int TAB_NORMAL_TEXT_COLOR = 0xFF333333;

    /**
     * A rounded background (radius in dp) in the given colour, or in the config's theme colour
     * when color is null.
     */
    public static void setViewThemeBg(AlbumConfig config, float radiusDp, Integer color, View view) {
        if (view == null) {
            return;
        }
        int fill = color != null ? color : (config != null ? config.getThemecolor() : DEFAULT_THEME_COLOR);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setCornerRadius(DensityUtils.dp2px(view.getContext(), radiusDp));
        view.setBackground(drawable);
    }

    public static void setViewOvalBg(int color, View view) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        view.setBackground(drawable);
    }

    /**
     * The image / video tab: theme-coloured text while checked.
     */
    public static void setTabTheme(Context context, CompoundButton tab, boolean isVideoTab, AlbumConfig config) {
        if (tab == null) {
            return;
        }
        int themeColor = config != null ? config.getThemecolor() : DEFAULT_THEME_COLOR;
        tab.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[0]},
                new int[]{themeColor, TAB_NORMAL_TEXT_COLOR}));
    }

    public static void setTextViewThemeColor(AlbumConfig config, TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(config != null ? config.getThemecolor() : DEFAULT_THEME_COLOR);
    }

    /**
     * A filled background with corners of radiusDp (100 makes a circle of a small view).
     */
    public static void setCornerRadius(Context context, int radiusDp, int color, View view) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DensityUtils.dp2px(context, radiusDp));
        view.setBackground(drawable);
    }

    /**
     * A translucent fill with a white ring, the look of an unchecked selection mark.
     */
    public static void setCornerRadiusAndBorder(Context context, int radiusDp, int color, View view) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DensityUtils.dp2px(context, radiusDp));
        drawable.setStroke(DensityUtils.dp2px(context, 1.5f), 0xFFFFFFFF);
        view.setBackground(drawable);
    }
}
