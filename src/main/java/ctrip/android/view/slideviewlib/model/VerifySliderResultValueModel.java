package ctrip.android.view.slideviewlib.model;

import java.io.Serializable;

/**
 * The pictures of a tap-in-order captcha, Base64 encoded: the picture to tap and the icons to find.
 */
public class VerifySliderResultValueModel implements Serializable {
    public String big_image;
    public String small_image;
}
