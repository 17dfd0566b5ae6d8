/*
 * Enumerates the title bar color schemes for hybrid pages, each with a lookup name and six colors
 * parsed from hex strings when the enum class loads. A color of 0 is fully transparent; it is used
 * for the absent bottom line and for the transparent schemes' backgrounds. Setters change the
 * shared enum constant itself, so a new value is seen by every later caller for the rest of the
 * process. Each accessor first offers the call to an ASMUtils handler, with getters on odd indexes
 * and each setter on the next even one.
 */
package ctrip.android.view.h5.view;

import android.graphics.Color;

import com.hotfix.patchdispatcher.ASMUtils;

public enum H5TitleBarEnum {

    /**
     * Dark #333333 title on a white background, with blue icons and text buttons and a light gray
     * bottom line.
     */
    WHITE_TITLE_BAR("white", Color.parseColor("#333333"), Color.parseColor("#666666"), Color.parseColor("#ffffff"),
            Color.parseColor("#0086F6"), Color.parseColor("#0086F6"), Color.parseColor("#d2d2d2")),
    /**
     * White text and icons on blue, with no visible line.
     */
    BLUE_TITLE_BAR("blue", Color.parseColor("#ffffff"), Color.parseColor("#b9dcf2"), Color.parseColor("#0086F6"),
            Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 0),
    GRAY_TITLE_BAR("gray", Color.parseColor("#333333"), Color.parseColor("#909090"), Color.parseColor("#f7f7f7"),
            Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#e0e0e4")),
    /**
     * Background and line are both 0, so content behind the bar shows through under white title
     * text.
     */
    TRANSPARENT_TITLE_BAR("transparent", Color.parseColor("#ffffff"), Color.parseColor("#909090"), 0,
            Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 0),
    /**
     * Same colors as TRANSPARENT_TITLE_BAR; only the name and the constant differ, so any
     * difference in behavior comes from code that checks one of them.
     */
    TRANSPARENT_STATUS_BAR("transparent_status_bar", Color.parseColor("#ffffff"), Color.parseColor("#909090"), 0,
            Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 0);

    /**
     * Lookup name, separate from Enum.name(): WHITE_TITLE_BAR has "white" here but
     * "WHITE_TITLE_BAR" from name().
     */
    private String name;
    /**
     * Colors are ARGB ints from Color.parseColor; "#333333" becomes 0xFF333333, with full alpha.
     */
    private int titleColor;
    private int subTitleColor;
    private int backgroundColor;
    private int iconColor;
    private int textButtonColor;
    private int lineColor;

    H5TitleBarEnum(String name, int titleColor, int subTitleColor, int backgroundColor,
                   int iconColor, int textButtonColor, int lineColor) {
        this.name = name;
        this.titleColor = titleColor;
        this.subTitleColor = subTitleColor;
        this.backgroundColor = backgroundColor;
        this.iconColor = iconColor;
        this.textButtonColor = textButtonColor;
        this.lineColor = lineColor;
    }

    public int getBackgroundColor() {
        if (ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 9) != null) {
            return (Integer) ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 9).accessFunc(9, new Object[0], this);
        }
        return backgroundColor;
    }

    public int getIconColor() {
        if (ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 11) != null) {
            return (Integer) ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 11).accessFunc(11, new Object[0], this);
        }
        return iconColor;
    }

    public int getLineColor() {
        if (ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 15) != null) {
            return (Integer) ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 15).accessFunc(15, new Object[0], this);
        }
        return lineColor;
    }

    /**
     * Returns the field rather than Enum.name(), including any value set earlier through setName.
     */
    public String getName() {
        if (ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 3) != null) {
            return (String) ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 3).accessFunc(3, new Object[0], this);
        }
        return name;
    }

    public int getSubTitleColor() {
        if (ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 7) != null) {
            return (Integer) ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 7).accessFunc(7, new Object[0], this);
        }
        return subTitleColor;
    }

    public int getTextButtonColor() {
        if (ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 13) != null) {
            return (Integer) ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 13).accessFunc(13, new Object[0], this);
        }
        return textButtonColor;
    }

    public int getTitleColor() {
        if (ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 5) != null) {
            return (Integer) ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 5).accessFunc(5, new Object[0], this);
        }
        return titleColor;
    }

    /**
     * Changes the color for everyone using this constant, not for a single title bar.
     */
    public void setBackgroundColor(int backgroundColor) {
        if (ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 10) != null) {
            // The value is boxed and passed to the handler as its only argument.
            ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 10).accessFunc(10, new Object[]{new Integer(backgroundColor)}, this);
            return;
        }
        this.backgroundColor = backgroundColor;
    }

    public void setIconColor(int iconColor) {
        if (ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 12) != null) {
            ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 12).accessFunc(12, new Object[]{new Integer(iconColor)}, this);
            return;
        }
        this.iconColor = iconColor;
    }

    public void setLineColor(int lineColor) {
        if (ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 16) != null) {
            ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 16).accessFunc(16, new Object[]{new Integer(lineColor)}, this);
            return;
        }
        this.lineColor = lineColor;
    }

    /**
     * Renaming changes only what getName returns; Enum.name() and valueOf keep the declared
     * constant name.
     */
    public void setName(String name) {
        if (ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 4) != null) {
            ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 4).accessFunc(4, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public void setSubTitleColor(int subTitleColor) {
        if (ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 8) != null) {
            ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 8).accessFunc(8, new Object[]{new Integer(subTitleColor)}, this);
            return;
        }
        this.subTitleColor = subTitleColor;
    }

    public void setTextButtonColor(int textButtonColor) {
        if (ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 14) != null) {
            ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 14).accessFunc(14, new Object[]{new Integer(textButtonColor)}, this);
            return;
        }
        this.textButtonColor = textButtonColor;
    }

    public void setTitleColor(int titleColor) {
        if (ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 6) != null) {
            ASMUtils.getInterface("35fac25fcc49da290698fd0bdc003131", 6).accessFunc(6, new Object[]{new Integer(titleColor)}, this);
            return;
        }
        this.titleColor = titleColor;
    }
}
