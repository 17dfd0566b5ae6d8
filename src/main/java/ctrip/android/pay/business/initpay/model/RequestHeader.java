/*
 * The request the order description belongs to.
 */
package ctrip.android.pay.business.initpay.model;

public class RequestHeader {
    public String requestId = "";
    public String uid = "";
}
