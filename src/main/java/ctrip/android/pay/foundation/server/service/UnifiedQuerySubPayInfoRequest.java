/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * Has no constructor, so realServiceCode is left as CtripBusinessBean sets it; apart from payToken
 * its fields match those of SendVerifyCodeRequest, which does set its own code.
 */
public class UnifiedQuerySubPayInfoRequest extends CtripBusinessBean implements Cloneable {
    public String payToken = "";
    public int reservedType = 0;
    public int requestFlag = 0;
    public int platform = 0;
    public int verifyCodeType = 0;
    public String serviceVersion = "";
    public String latitude = "";
    public String longitude = "";
    public String reservedValue = "";

    /**
     * On CloneNotSupportedException the same object comes back instead of a copy.
     */
    @Override
    public UnifiedQuerySubPayInfoRequest clone() {
        try {
            return (UnifiedQuerySubPayInfoRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
