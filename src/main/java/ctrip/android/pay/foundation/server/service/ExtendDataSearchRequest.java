/*
 * Asks the pay server for one kind of extended data (dataType) under a key (dataKey).
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class ExtendDataSearchRequest extends CtripBusinessBean implements Cloneable {
    public int platform = 0;
    public int serviceVersion = 0;
    public int dataType = 0;
    public int dataKey = 0;

    @Override
    public ExtendDataSearchRequest clone() {
        try {
            return (ExtendDataSearchRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
