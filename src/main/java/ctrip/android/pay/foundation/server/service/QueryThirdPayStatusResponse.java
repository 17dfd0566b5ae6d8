/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class QueryThirdPayStatusResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public int thirdPayStatus = 0;

    @Override
    public QueryThirdPayStatusResponse clone() {
        try {
            return (QueryThirdPayStatusResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
