/*
 * A data model of the pay server.
 */
package ctrip.android.pay.sender.model;

import ctrip.business.ViewModel;

/**
 * Every field starts with a non-null default (empty string or zero), so a new model holds no nulls
 * until a caller assigns them.
 */
public class VerifyUnionPayModel extends ViewModel implements Cloneable {
    public String payToken = "";
    public long orderid = 0;
    public String referenceNo = "";
    public String data = "";
    public String sign = "";
    public int resultCode = 0;
    public int couponAmount = 0;
    public String resultMessage = "";
    public int bustype = 0;

    @Override
    public VerifyUnionPayModel clone() {
        try {
            return (VerifyUnionPayModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // If super.clone() throws CloneNotSupportedException, the same instance comes back
            // instead of a copy, so changes to it reach the original.
            return this;
        }
    }
}
