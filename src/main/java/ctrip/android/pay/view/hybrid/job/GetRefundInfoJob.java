/*
 * H5 code 14000: a refund request. Refunds are made by the server, not by the app, so the page is
 * told native has no refund to give.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

public class GetRefundInfoJob extends AbstractJob {

    public GetRefundInfoJob(H5Fragment fragment) {
        super(fragment);
    }

    public GetRefundInfoJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        if (listener != null) {
            listener.businessResult(H5BusinessJob.eBusinessResultCode.BusinessResultCode_Faild, H5PayDataKeys.result(1), null);
        }
    }
}
