/*
 * H5 code 13000: asks native to turn on rapid (fast) pay. Rapid pay is the payFast module, which
 * this app does not carry (no payFast bus host), so the page is told it failed.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

public class AppRapidPayJob extends AbstractJob {

    public AppRapidPayJob(H5Fragment fragment) {
        super(fragment);
    }

    public AppRapidPayJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        if (listener != null) {
            listener.businessResult(H5BusinessJob.eBusinessResultCode.BusinessResultCode_Faild, H5PayDataKeys.result(1), null);
        }
    }
}
