/*
 * H5 code 18003: the real-name check's bind-card page tells native its result, kept for the real-name
 * flow.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.util.H5Helper;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

public class RealNameBindCardResult extends AbstractJob {

    public RealNameBindCardResult(H5Fragment fragment) {
        super(fragment);
    }

    public RealNameBindCardResult(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        // Replaces any earlier real-name bind-card result with paramJSON as it came, a null
        // included.
        PayDataStore.putValue(H5PayDataKeys.REAL_NAME_BIND_CARD_RESULT, paramJSON);
        // The page always gets {"result": 0}, whatever it sent.
        H5Helper.callBackToH5(H5PayDataKeys.result(0), listener);
    }
}
