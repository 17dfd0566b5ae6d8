/*
 * H5 code 17003: opens Alipay's withholding (password-free pay) agreement; the page is answered when
 * the user comes back from Alipay.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import ctrip.android.pay.business.business.sign.PayWithholding;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

public class OpenAliPayWithHoldJob extends AbstractJob {

    public OpenAliPayWithHoldJob(H5Fragment fragment) {
        super(fragment);
    }

    public OpenAliPayWithHoldJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        // A missing "url", or a null paramJSON, passes "" on to openAlipayWithholding.
        String url = paramJSON == null ? "" : paramJSON.optString("url");
        // The listener is handed on, so a true return leaves the answer to the withholding flow. A
        // false return makes this job answer failure with no data. A null listener gets no answer.
        if (!PayWithholding.openAlipayWithholding(activity, url, listener, PayWithholding.INSTANCE.getSOURCE_FROM_H5()) && listener != null) {
            listener.businessResult(H5BusinessJob.eBusinessResultCode.BusinessResultCode_Faild, null, null);
        }
    }
}
