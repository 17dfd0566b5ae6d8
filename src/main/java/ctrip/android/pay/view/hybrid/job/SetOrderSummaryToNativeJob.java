/*
 * H5 code 10002: the H5 page hands the order summary to native, which keeps it for the native pay
 * pages.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.util.H5Helper;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

public class SetOrderSummaryToNativeJob extends AbstractJob {

    public SetOrderSummaryToNativeJob(H5Fragment fragment) {
        super(fragment);
    }

    public SetOrderSummaryToNativeJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        PayDataStore.putValue(H5PayDataKeys.ORDER_SUMMARY, paramJSON);
        H5Helper.callBackToH5(H5PayDataKeys.result(0), listener);
    }
}
