/*
 * Sends the NFC tags (bank cards) tapped while {@code activity} is in front to that activity
 * (onNewIntent), instead of letting the system choose an app. Does nothing on a phone without NFC.
 */
package ctrip.android.pay.view.nfc.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.os.Build;

public class NFCHelper {

    private final Activity mActivity;
    private final NfcAdapter mNfcAdapter;

    public NFCHelper(Activity activity) {
        mActivity = activity;
        mNfcAdapter = activity == null ? null : NfcAdapter.getDefaultAdapter(activity);
    }

    public Activity getContext() {
        return mActivity;
    }

    public void enableDispatch() {
        if (mNfcAdapter == null || mActivity == null) {
            return;
        }
        Intent intent = new Intent(mActivity, mActivity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(mActivity, 0, intent, flags);
        String[][] techLists = new String[][]{new String[]{IsoDep.class.getName()}};
        try {
            mNfcAdapter.enableForegroundDispatch(mActivity, pendingIntent, null, techLists);
        } catch (IllegalStateException e) {
            // the activity is not in front any more
        }
    }

    public void disableDispatch() {
        if (mNfcAdapter == null || mActivity == null) {
            return;
        }
        try {
            mNfcAdapter.disableForegroundDispatch(mActivity);
        } catch (IllegalStateException e) {
            // the activity is not in front any more
        }
    }
}
