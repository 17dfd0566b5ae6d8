package ctrip.android.view.slideviewlib.model;

import java.io.Serializable;

/**
 * The risk decision: level "0" passes, "1" asks for a captcha of process_type ("Select" for the
 * picture) with process_value, anything else fails.
 */
public class VerifySliderResultRiskInfoModel implements Serializable {
    public String risk_level;
    public String process_type;
    public VerifySliderResultValueModel process_value;
}
