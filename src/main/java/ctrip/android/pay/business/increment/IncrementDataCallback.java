/*
 * Receives the answer of an extended-data search started by
 * HandleIncrementDataManager.handleExtendData, on the main thread.
 */
package ctrip.android.pay.business.increment;

import java.util.ArrayList;

import ctrip.android.pay.foundation.server.model.DataInformationModel;

public interface IncrementDataCallback {
    /**
     * @param success  true when the server answered with result 0
     * @param dataList the records returned; empty on failure, never null
     */
    void onIncrementDataResult(boolean success, ArrayList<DataInformationModel> dataList);
}
