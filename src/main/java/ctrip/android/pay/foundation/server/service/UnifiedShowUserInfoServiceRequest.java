/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * Every field starts as an empty string or 0, never null, so reading any field of a fresh request
 * never throws.
 */
public class UnifiedShowUserInfoServiceRequest extends CtripBusinessBean implements Cloneable {
    public String requestId = "";
    public long orderId = 0;
    public String payToken = "";
    public int category = 0;
    public String sCardInfoID = "";
    public String aliPayUID = "";
    public String authCode = "";
    public int requestType = 0;
    public int platform = 0;
    public String paymentPassword = "";
    public String serviceVersion = "";
    public String latitude = "";
    public String longitude = "";
    /**
     * newInfo and newVerCode are separate from authCode and the other fields; nothing in this
     * class fills one from another.
     */
    public String newInfo = "";
    public String newVerCode = "";


    public UnifiedShowUserInfoServiceRequest() {
        // GetPayShowUserInfoCallBack logs its outcome as 31002601
        realServiceCode = "31002601";
    }

    /**
     * If the superclass clone throws CloneNotSupportedException, this instance itself is returned.
     */
    @Override
    public UnifiedShowUserInfoServiceRequest clone() {
        try {
            return (UnifiedShowUserInfoServiceRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
