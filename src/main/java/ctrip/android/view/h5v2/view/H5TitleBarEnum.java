/*
 * Defines a fixed set of title-bar colour schemes, each tagged with a lowercase string and holding
 * six ARGB colours for title, subtitle, background, icons, text buttons and the divider line.
 * Every getter and setter first asks ASMUtils.getInterface for a handler under one shared key and
 * a per-method index. When a handler is returned, the call goes to its accessFunc and the field is
 * not touched; otherwise the plain field is read or written. Enum constants are single shared
 * instances, so any setter call changes that scheme for every later reader of the constant.
 */
package ctrip.android.view.h5v2.view;

import android.graphics.Color;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * Constructor arguments run in the order name, title, subtitle, background, icon, text button,
 * line. Color.parseColor turns "#RRGGBB" into an opaque ARGB int, so "#0086F6" becomes 0xFF0086F6.
 */
public enum H5TitleBarEnum {
    WHITE_TITLE_BAR("white", Color.parseColor("#333333"), Color.parseColor("#666666"), Color.parseColor("#ffffff"), Color.parseColor("#0086F6"), Color.parseColor("#0086F6"), Color.parseColor("#d2d2d2")),
    BLUE_TITLE_BAR("blue", Color.parseColor("#ffffff"), Color.parseColor("#b9dcf2"), Color.parseColor("#0086F6"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 0),
    GRAY_TITLE_BAR("gray", Color.parseColor("#333333"), Color.parseColor("#909090"), Color.parseColor("#f7f7f7"), Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#e0e0e4")),
    /**
     * A colour of 0 is ARGB with alpha 0, fully transparent; this gives the transparent
     * backgrounds here and the invisible divider lines in the blue and transparent schemes.
     */
    TRANSPARENT_TITLE_BAR("transparent", Color.parseColor("#ffffff"), Color.parseColor("#909090"), 0, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 0),
    TRANSPARENT_STATUS_BAR("transparent_status_bar", Color.parseColor("#ffffff"), Color.parseColor("#909090"), 0, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 0);

    /**
     * This lowercase tag, such as "white" or "transparent_status_bar", is separate from the
     * constant's Java name() and is what getName returns when no handler is present.
     */
    private String name;
    /**
     * The fields are not final, so the setters can replace a scheme's colours at run time; each
     * value lives in the one enum instance shared by all callers.
     */
    private int titleColor;
    private int subTitleColor;
    private int backgroundColor;
    private int iconColor;
    private int textButtonColor;
    private int lineColor;

    H5TitleBarEnum(String name, int titleColor, int subTitleColor, int backgroundColor, int iconColor, int textButtonColor, int lineColor) {
        this.name = name;
        this.titleColor = titleColor;
        this.subTitleColor = subTitleColor;
        this.backgroundColor = backgroundColor;
        this.iconColor = iconColor;
        this.textButtonColor = textButtonColor;
        this.lineColor = lineColor;
    }

    /**
     * getInterface is called twice, once to test for a handler and once to invoke it. accessFunc
     * gets the index, an empty argument array and this instance, and its result is cast to Integer
     * and unboxed. A non-Integer result throws ClassCastException, and a null throws
     * NullPointerException.
     */
    public int getBackgroundColor() {
        if (ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 9) != null) {
            return ((Integer) ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 9).accessFunc(9, new Object[0], this)).intValue();
        }
        return backgroundColor;
    }

    public int getIconColor() {
        if (ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 11) != null) {
            return ((Integer) ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 11).accessFunc(11, new Object[0], this)).intValue();
        }
        return iconColor;
    }

    public int getLineColor() {
        if (ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 15) != null) {
            return ((Integer) ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 15).accessFunc(15, new Object[0], this)).intValue();
        }
        return lineColor;
    }

    /**
     * Unlike the int getters, the handler result is only cast to String, so a null from the
     * handler is returned as null.
     */
    public String getName() {
        if (ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 3) != null) {
            return (String) ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 3).accessFunc(3, new Object[0], this);
        }
        return name;
    }

    public int getSubTitleColor() {
        if (ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 7) != null) {
            return ((Integer) ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 7).accessFunc(7, new Object[0], this)).intValue();
        }
        return subTitleColor;
    }

    public int getTextButtonColor() {
        if (ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 13) != null) {
            return ((Integer) ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 13).accessFunc(13, new Object[0], this)).intValue();
        }
        return textButtonColor;
    }

    public int getTitleColor() {
        if (ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 5) != null) {
            return ((Integer) ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        return titleColor;
    }

    /**
     * The new value is boxed into a one-element array and passed to accessFunc with this index.
     * Because of the early return, the field keeps its old value whenever a handler is present.
     */
    public void setBackgroundColor(int backgroundColor) {
        if (ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 10) != null) {
            ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 10).accessFunc(10, new Object[]{new Integer(backgroundColor)}, this);
            return;
        }
        this.backgroundColor = backgroundColor;
    }

    public void setIconColor(int iconColor) {
        if (ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 12) != null) {
            ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 12).accessFunc(12, new Object[]{new Integer(iconColor)}, this);
            return;
        }
        this.iconColor = iconColor;
    }

    public void setLineColor(int lineColor) {
        if (ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 16) != null) {
            ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 16).accessFunc(16, new Object[]{new Integer(lineColor)}, this);
            return;
        }
        this.lineColor = lineColor;
    }

    /**
     * A null name is stored as given, since no check is made.
     */
    public void setName(String name) {
        if (ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 4) != null) {
            ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 4).accessFunc(4, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public void setSubTitleColor(int subTitleColor) {
        if (ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 8) != null) {
            ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 8).accessFunc(8, new Object[]{new Integer(subTitleColor)}, this);
            return;
        }
        this.subTitleColor = subTitleColor;
    }

    public void setTextButtonColor(int textButtonColor) {
        if (ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 14) != null) {
            ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 14).accessFunc(14, new Object[]{new Integer(textButtonColor)}, this);
            return;
        }
        this.textButtonColor = textButtonColor;
    }

    /**
     * This writes to the shared constant, so setting WHITE_TITLE_BAR's title colour changes it for
     * every later user of that scheme.
     */
    public void setTitleColor(int titleColor) {
        if (ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 6) != null) {
            ASMUtils.getInterface("7d45cd074c49a0afeb457dfdbc767b96", 6).accessFunc(6, new Object[]{new Integer(titleColor)}, this);
            return;
        }
        this.titleColor = titleColor;
    }
}
