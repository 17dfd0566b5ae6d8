/*
 * The pay server's extended data records, as sent over SOTP; result 0 means success.
 */
package ctrip.android.pay.foundation.server.service;

import java.util.ArrayList;

import ctrip.android.pay.foundation.server.model.DataInformationModel;
import ctrip.business.CtripBusinessBean;

public class ExtendDataSearchResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public String resultMessage = "";
    /**
     * Starts as an empty list, so code reading a fresh response can loop over it without a null
     * check.
     */
    public ArrayList<DataInformationModel> dataList = new ArrayList<>();

    @Override
    public ExtendDataSearchResponse clone() {
        try {
            // dataList is not copied here. Unless super.clone copies it, the clone and the
            // original share one list and its DataInformationModel items.
            return (ExtendDataSearchResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
