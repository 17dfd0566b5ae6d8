/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class TouchPayInfoModel extends ViewModel implements Cloneable {


    @Override
    public TouchPayInfoModel clone() {
        try {
            return (TouchPayInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
