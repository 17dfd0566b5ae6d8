/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * resultCode, resultMessage and subCode start at 0 and as empty strings; subCode is a String, so
 * compare it as text rather than as a number.
 */
public class UnionPayQRCodeOperateResponse extends CtripBusinessBean implements Cloneable {
    public int resultCode = 0;
    public String resultMessage = "";
    public String subCode = "";

    @Override
    public UnionPayQRCodeOperateResponse clone() {
        try {
            return (UnionPayQRCodeOperateResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
