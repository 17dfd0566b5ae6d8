package ctrip.android.view.slideviewlib.model;

import java.io.Serializable;

/**
 * The result of a captcha request: the token for the next step, the request id, the risk decision
 * and the captcha parameters.
 */
public class VerifySliderResultModel implements Serializable {
    public String token;
    public String rid;
    public VerifySliderResultRiskInfoModel risk_info;
    public VerifySliderResultParamModel param;
}
