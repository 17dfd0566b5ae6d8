/*
 * H5 code 10001: the H5 cashier hands its pay order data to native, which keeps it for the
 * page (or the next page) to read back with GetPayDataFromNativeJob.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.util.H5Helper;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

public class SetPayDataToNativeJob extends AbstractJob {

    public SetPayDataToNativeJob(H5Fragment fragment) {
        super(fragment);
    }

    public SetPayDataToNativeJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        PayDataStore.putValue(H5PayDataKeys.PAY_DATA, paramJSON);
        H5Helper.callBackToH5(H5PayDataKeys.result(0), listener);
    }
}
