/*
 * H5 code 19002: starts waiting for a bank card tapped on the phone; NFCPresenter answers the page
 * with the card number and expiry once read.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.nfc.NfcAdapter;

import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.view.nfc.NFCPresenter;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

public class NFCReadCardStartJob extends AbstractJob {

    public NFCReadCardStartJob(H5Fragment fragment) {
        super(fragment);
    }

    public NFCReadCardStartJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        if (activity == null) {
            H5Helper.callBackToH5(H5PayDataKeys.result(1), listener);
            return;
        }
        NFCPresenter.getInstants().startNFC(activity, listener);
    }
}
