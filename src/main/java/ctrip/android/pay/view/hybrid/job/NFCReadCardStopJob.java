/*
 * H5 code 19003: stops waiting for a bank card.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.nfc.NfcAdapter;

import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.view.nfc.NFCPresenter;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

public class NFCReadCardStopJob extends AbstractJob {

    public NFCReadCardStopJob(H5Fragment fragment) {
        super(fragment);
    }

    public NFCReadCardStopJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        // Without an activity there is nothing to stop on, so the call is skipped.
        if (activity != null) {
            NFCPresenter.stopListener(activity);
        }
        // The answer is {"result": 0} in every case, even when there is no activity.
        H5Helper.callBackToH5(H5PayDataKeys.result(0), listener);
    }
}
