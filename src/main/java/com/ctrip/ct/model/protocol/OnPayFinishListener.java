package com.ctrip.ct.model.protocol;

/**
 * Result of a third-party pay (e.g. Alipay) as its status text.
 */
public interface OnPayFinishListener {
    void finishWithResult(String paymentStatus);
}
