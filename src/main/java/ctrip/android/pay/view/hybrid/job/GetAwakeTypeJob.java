/*
 * H5 code 10003: answers how native woke the H5 page up (awakeType; 0 when native set none).
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.util.H5Helper;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

/**
 * Reads the awake type kept in PayDataStore and never changes it.
 */
public class GetAwakeTypeJob extends AbstractJob {

    public GetAwakeTypeJob(H5Fragment fragment) {
        super(fragment);
    }

    public GetAwakeTypeJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        JSONObject result = new JSONObject();
        try {
            Object awakeType = PayDataStore.getValue(H5PayDataKeys.AWAKE_TYPE);
            // When nothing is stored, the answer is {"awakeType": 0}. Otherwise the stored object
            // is put as it is, so its JSON type follows whatever native stored.
            result.put("awakeType", awakeType == null ? 0 : awakeType);
        } catch (org.json.JSONException e) {
            // keeps the empty answer
        }
        // If put threw, the page still gets an answer: the empty object {}.
        H5Helper.callBackToH5(result, listener);
    }
}
