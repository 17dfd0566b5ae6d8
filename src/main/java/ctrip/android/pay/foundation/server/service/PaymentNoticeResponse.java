/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * noticeSwitch starts as false and noticeText as an empty string. A reply that leaves these fields
 * unset therefore reads as switch off with no text.
 */
public class PaymentNoticeResponse extends CtripBusinessBean implements Cloneable {
    public int resultCode = 0;
    public boolean noticeSwitch = false;
    public String noticeText = "";
    public String resultMessage = "";

    @Override
    public PaymentNoticeResponse clone() {
        try {
            return (PaymentNoticeResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
