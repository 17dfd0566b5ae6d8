/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class GetAccountInfoResponse extends CtripBusinessBean implements Cloneable {


    @Override
    public GetAccountInfoResponse clone() {
        try {
            return (GetAccountInfoResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
