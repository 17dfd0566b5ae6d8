package ctrip.android.view.slideviewlib.model;

import java.io.Serializable;

/**
 * Captcha parameters; auto is the (encrypted) number of points to tap.
 */
public class VerifySliderResultParamModel implements Serializable {
    public String auto;
}
