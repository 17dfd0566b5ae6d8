/*
 * Closes the full QR view with its animation when the back key arrives and consumes that key; any
 * other key is left to other handlers.
 */
package ctrip.android.pay.view.qrcode;

import android.view.KeyEvent;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

public class FullViewOnKeyListener implements View.OnKeyListener {
    public QRCodeFullView qrCodeFullView = null;

    public FullViewOnKeyListener(QRCodeFullView _qrCodeFullView) {
        qrCodeFullView = _qrCodeFullView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("b68cc15ec13d6e6c909c610c501624f4", 1) != null) {
            return (boolean) ASMUtils.getInterface("b68cc15ec13d6e6c909c610c501624f4", 1).accessFunc(1, new Object[]{v, new Integer(keyCode), event}, this);
        }
        // Key down and key up both match because the action is not checked, but dismiss removes
        // this listener first, so only the first event acts.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            qrCodeFullView.dismiss(true);
            return true;
        }
        return false;
    }

}
