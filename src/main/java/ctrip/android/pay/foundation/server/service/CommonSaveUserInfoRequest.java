/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * Extends the field set of CommonGetAliInfoRequest with idType, idNumber and last4Num. Every
 * String starts as "", and orderID and category start at 0.
 */
public class CommonSaveUserInfoRequest extends CtripBusinessBean implements Cloneable {
    public String userName = "";
    public String requestID = "";
    public long orderID = 0;
    public String payToken = "";
    public int category = 0;
    public String cardInfoID = "";
    public String aliPayUID = "";
    public String authCode = "";
    public String idType = "";
    public String idNumber = "";
    public String last4Num = "";

    @Override
    public CommonSaveUserInfoRequest clone() {
        try {
            // Only Strings and primitives are held, so this field copy leaves nothing shared that
            // can change.
            return (CommonSaveUserInfoRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
