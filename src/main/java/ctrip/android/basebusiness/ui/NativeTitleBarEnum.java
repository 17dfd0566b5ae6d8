/*
 * Holds four fixed colour schemes for a native title bar, each pairing a string name with title,
 * subtitle, background, icon, text button and divider line colours as ARGB ints. Every getter and
 * setter first asks ASMUtils.getInterface for a handler under this enum's key string and its own
 * method index. If one is returned, accessFunc handles the call and the field is not read or
 * written. Enum constants are single shared instances, so a setter call changes that scheme for
 * every later user of the constant.
 */
package ctrip.android.basebusiness.ui;

import android.graphics.Color;

import com.hotfix.patchdispatcher.ASMUtils;

public enum NativeTitleBarEnum {

    /**
     * Arguments follow the constructor order of name, title, subtitle, background, icon, text
     * button and line, not the field order; for WHITE_TITLE_BAR that gives #333333 title text on a
     * #ffffff background with #0086F6 icons and buttons.
     */
    WHITE_TITLE_BAR("white", Color.parseColor("#333333"), Color.parseColor("#666666"), Color.parseColor("#ffffff"), Color.parseColor("#0086F6"), Color.parseColor("#0086F6"), Color.parseColor("#d2d2d2")),
    /**
     * A line colour of 0 is the ARGB value with zero alpha, so this bar's divider is fully
     * transparent.
     */
    BLUE_TITLE_BAR("blue", Color.parseColor("#ffffff"), Color.parseColor("#b9dcf2"), Color.parseColor("#0086F6"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 0),
    GRAY_TITLE_BAR("gray", Color.parseColor("#333333"), Color.parseColor("#909090"), Color.parseColor("#f7f7f7"), Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#e0e0e4")),
    /**
     * Background 0 is fully transparent, while parseColor on these six-digit strings always yields
     * opaque colours with alpha 0xFF.
     */
    TRANSPARENT_TITLE_BAR("transparent", Color.parseColor("#ffffff"), Color.parseColor("#909090"), 0, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 0);

    /**
     * Separate from the built-in Enum.name(): getName returns this lower-case label such as
     * "white", and setName changes it without affecting name() or valueOf.
     */
    private String name;
    private int backgroundColor;
    private int titleColor;
    private int lineColor;
    private int iconColor;
    private int subTitleColor;
    private int textButtonColor;

    /**
     * Runs once per constant when the enum is initialised, so these are the starting values until
     * a setter replaces them.
     */
    NativeTitleBarEnum(String name, int titleColor, int subTitleColor, int backgroundColor, int iconColor, int textButtonColor, int lineColor) {
        this.name = name;
        this.titleColor = titleColor;
        this.subTitleColor = subTitleColor;
        this.backgroundColor = backgroundColor;
        this.iconColor = iconColor;
        this.textButtonColor = textButtonColor;
        this.lineColor = lineColor;
    }

    public int getBackgroundColor() {
        if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 9) != null) {
            // The handler's result is cast to Integer and unboxed, so anything other than a
            // non-null Integer throws here.
            return ((Integer) ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 9).accessFunc(9, new Object[0], this)).intValue();
        }
        return backgroundColor;
    }

    public int getIconColor() {
        if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 11) != null) {
            return ((Integer) ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 11).accessFunc(11, new Object[0], this)).intValue();
        }
        return iconColor;
    }

    public int getLineColor() {
        if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 15) != null) {
            return ((Integer) ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 15).accessFunc(15, new Object[0], this)).intValue();
        }
        return lineColor;
    }

    public String getName() {
        if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 3) != null) {
            // Unlike the colour getters, this result is only cast to String, so a null from the
            // handler is returned as is.
            return (String) ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 3).accessFunc(3, new Object[0], this);
        }
        return name;
    }

    public int getSubTitleColor() {
        if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 7) != null) {
            return ((Integer) ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 7).accessFunc(7, new Object[0], this)).intValue();
        }
        return subTitleColor;
    }

    public int getTextButtonColor() {
        if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 13) != null) {
            return ((Integer) ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 13).accessFunc(13, new Object[0], this)).intValue();
        }
        return textButtonColor;
    }

    public int getTitleColor() {
        if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 5) != null) {
            return ((Integer) ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        return titleColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 10) != null) {
            ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 10).accessFunc(10, new Object[]{new Integer(backgroundColor)}, this);
            return;
        }
        // The write lands on the shared constant, so anything reading getBackgroundColor
        // afterwards sees the new value.
        this.backgroundColor = backgroundColor;
    }

    public void setIconColor(int iconColor) {
        if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 12) != null) {
            ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 12).accessFunc(12, new Object[]{new Integer(iconColor)}, this);
            return;
        }
        this.iconColor = iconColor;
    }

    public void setLineColor(int lineColor) {
        if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 16) != null) {
            ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 16).accessFunc(16, new Object[]{new Integer(lineColor)}, this);
            return;
        }
        this.lineColor = lineColor;
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 4) != null) {
            ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 4).accessFunc(4, new Object[]{name}, this);
            return;
        }
       // Changes only this label; Enum.valueOf still needs the constant name such as
       // "WHITE_TITLE_BAR".
       this.name = name;
    }

    public void setSubTitleColor(int subTitleColor) {
        if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 8) != null) {
            ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 8).accessFunc(8, new Object[]{new Integer(subTitleColor)}, this);
            return;
        }
        this.subTitleColor = subTitleColor;
    }

    public void setTextButtonColor(int textButtonColor) {
        if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 14) != null) {
            ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 14).accessFunc(14, new Object[]{new Integer(textButtonColor)}, this);
            return;
        }
        this.textButtonColor = textButtonColor;
    }

    public void setTitleColor(int titleColor) {
        if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 6) != null) {
            ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 6).accessFunc(6, new Object[]{new Integer(titleColor)}, this);
            return;
        }
        this.titleColor = titleColor;
    }
}
