/*
 * H5 code 13002: answers the last bind-card result told to native (result 1 when none yet).
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.util.H5Helper;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

/**
 * Reads back what InformBindCardResultJob stored.
 */
public class GetBindCardStatusJob extends AbstractJob {

    public GetBindCardStatusJob(H5Fragment fragment) {
        super(fragment);
    }

    public GetBindCardStatusJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        // That job stores the page's paramJSON as it came.
        Object status = PayDataStore.getValue(H5PayDataKeys.BIND_CARD_RESULT);
        // Only a JSONObject is passed on. Nothing stored, or a stored null, answers {"result": 1}.
        H5Helper.callBackToH5(status instanceof JSONObject ? (JSONObject) status : H5PayDataKeys.result(1), listener);
    }
}
