/*
 * H5 code 13001: the H5 bind-card page tells native how binding ended; native keeps the result
 * (read back by GetBindCardStatusJob).
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.util.H5Helper;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

public class InformBindCardResultJob extends AbstractJob {

    public InformBindCardResultJob(H5Fragment fragment) {
        super(fragment);
    }

    public InformBindCardResultJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        PayDataStore.putValue(H5PayDataKeys.BIND_CARD_RESULT, paramJSON);
        H5Helper.callBackToH5(H5PayDataKeys.result(0), listener);
    }
}
