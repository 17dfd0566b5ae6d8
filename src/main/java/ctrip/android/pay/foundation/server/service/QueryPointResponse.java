/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class QueryPointResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;

    @Override
    public QueryPointResponse clone() {
        try {
            return (QueryPointResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
