/*
 * Handles the hybrid mini-pay request by passing the job's activity, the request JSON and the
 * result listener to HybridPasswordOrFingerVerifyPresenter, then showing its dialog; doJob itself
 * sends no reply.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import ctrip.android.pay.presenter.HybridPasswordOrFingerVerifyPresenter;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONObject;

/**
 * this job is to pay for miniPay
 */
public class StartMiniPayJob extends AbstractJob {

    public StartMiniPayJob(H5Fragment fragment) {
        super(fragment);
    }

    public StartMiniPayJob(Activity context) {
        super(context);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        HybridPasswordOrFingerVerifyPresenter helper = new HybridPasswordOrFingerVerifyPresenter(activity, paramJSON, listener);
        helper.showDialog();
    }
}
