/*
 * H5 code 19001: answers whether the phone can read a bank card by NFC: result 0 NFC on, 1 NFC
 * off, 2 no NFC.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.nfc.NfcAdapter;

import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.view.nfc.NFCPresenter;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

public class NFCAvailableJob extends AbstractJob {

    public NFCAvailableJob(H5Fragment fragment) {
        super(fragment);
    }

    public NFCAvailableJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        NfcAdapter adapter = activity == null ? null : NfcAdapter.getDefaultAdapter(activity);
        int state = adapter == null ? 2 : (adapter.isEnabled() ? 0 : 1);
        H5Helper.callBackToH5(H5PayDataKeys.result(state), listener);
    }
}
