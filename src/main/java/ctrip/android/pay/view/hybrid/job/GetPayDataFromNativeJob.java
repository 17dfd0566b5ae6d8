/*
 * H5 code 10000: answers the pay order data native keeps (set by SetPayDataToNativeJob), or an
 * empty object when there is none.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.util.H5Helper;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

public class GetPayDataFromNativeJob extends AbstractJob {

    public GetPayDataFromNativeJob(H5Fragment fragment) {
        super(fragment);
    }

    public GetPayDataFromNativeJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        Object data = PayDataStore.getValue(H5PayDataKeys.PAY_DATA);
        H5Helper.callBackToH5(data instanceof JSONObject ? (JSONObject) data : new JSONObject(), listener);
    }
}
