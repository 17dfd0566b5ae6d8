/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class GetAliInfoStrServiceResponse extends CtripBusinessBean implements Cloneable {


    @Override
    public GetAliInfoStrServiceResponse clone() {
        try {
            return (GetAliInfoStrServiceResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
