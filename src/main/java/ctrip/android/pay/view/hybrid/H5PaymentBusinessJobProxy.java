/*
 * Builds an H5 payment job for the H5 page's fragment and runs it. A job that cannot be built
 * answers the page with a failure.
 */
package ctrip.android.pay.view.hybrid;

import org.json.JSONObject;

import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.view.hybrid.job.AbstractJob;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

public class H5PaymentBusinessJobProxy {

    private final H5Fragment mFragment;

    public H5PaymentBusinessJobProxy(H5Fragment fragment) {
        mFragment = fragment;
    }

    public void doJob(Class<? extends AbstractJob> jobClass, JSONObject contentJsonObject,
                      H5BusinessJob.BusinessResultListener listener) {
        AbstractJob job;
        try {
            job = jobClass.getConstructor(H5Fragment.class).newInstance(mFragment);
        } catch (Exception e) {
            PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | cannot build " + jobClass.getName() + ": " + e);
            if (listener != null) {
                listener.businessResult(H5BusinessJob.eBusinessResultCode.BusinessResultCode_Faild, null, null);
            }
            return;
        }
        job.doJob(contentJsonObject, listener);
    }
}
