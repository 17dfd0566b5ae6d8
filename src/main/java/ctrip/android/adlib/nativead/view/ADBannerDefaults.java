package ctrip.android.adlib.nativead.view;

import android.graphics.Color;

/**
 * Default look of a banner's page dots and ad label (sizes in px at the default density).
 */
public class ADBannerDefaults {
    public static final int ENABLED_COLOR = Color.WHITE;
    public static final int NORMAL_COLOR = Color.parseColor("#80FFFFFF");
    public static final int DOTS_WIDTH = 8;
    public static final int DOTS_SELECTOR_WIDTH = 16;
    public static final int DOTS_RIGHT_MARGIN = 16;
    public static final int DOTS_BOTTOM_MARGIN = 12;
    public static final int DOTS_SPACE_MARGIN = 8;
    public static final int DEFAULT_LABEL_DIP = 4;
}
