/*
 * H5 code 13003: opens the wallet's bind-card page (the url the H5 page gives) in the H5 container.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.view.h5.CtripH5Manager;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

public class GoWalletAndBindCardJob extends AbstractJob {

    public GoWalletAndBindCardJob(H5Fragment fragment) {
        super(fragment);
    }

    public GoWalletAndBindCardJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        // optString gives "" when "url" is missing, and a null paramJSON also gives "".
        String url = paramJSON == null ? "" : paramJSON.optString("url");
        // Without an activity, openUrl is not called and opened stays false. Otherwise the result
        // is openUrl's own boolean.
        boolean opened = activity != null && CtripH5Manager.openUrl(activity, url, "");
        // For example, a url that opens answers {"result": 0}, and no activity answers {"result":
        // 1}.
        H5Helper.callBackToH5(H5PayDataKeys.result(opened ? 0 : 1), listener);
    }
}
