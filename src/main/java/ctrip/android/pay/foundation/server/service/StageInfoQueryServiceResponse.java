/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class StageInfoQueryServiceResponse extends CtripBusinessBean implements Cloneable {


    @Override
    public StageInfoQueryServiceResponse clone() {
        try {
            return (StageInfoQueryServiceResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
