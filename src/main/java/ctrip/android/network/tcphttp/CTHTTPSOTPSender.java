/*
 * An ICTSOTPSender with the same support check and cancel path as CTHTTPSOTPForPBSender. Its send
 * adds no extLogInfo entry and passes false as the third argument to sendCTHTTPRequestBySOTP.
 */
package ctrip.android.network.tcphttp;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.ICTSOTPSender;
import ctrip.android.httpv2.InnerHttpCallback;

public class CTHTTPSOTPSender implements ICTSOTPSender {
    @Override
    public boolean checkSupported(CTHTTPClient.RequestDetail detail) {
        if (ASMUtils.getInterface("883e14ac32decfc3e348f6fe70dfbb17", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("883e14ac32decfc3e348f6fe70dfbb17", 1).accessFunc(1, new Object[]{detail}, this)).booleanValue();
        } else if (!CtripAppHttpSotpManager.needHttpToTcpForSoa(detail.url) || !CtripAppHttpSotpManager.checkSizeHTTPtoSOTP(detail.url, detail.bodyBytes)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String send(CTHTTPClient.RequestDetail detail, InnerHttpCallback callback) {
        if (ASMUtils.getInterface("883e14ac32decfc3e348f6fe70dfbb17", 2) != null) {
            return (String) ASMUtils.getInterface("883e14ac32decfc3e348f6fe70dfbb17", 2).accessFunc(2, new Object[]{detail, callback}, this);
        }
        // detail goes through unchanged, and the String the manager returns is handed back as is.
        return CtripAppHttpSotpManager.sendCTHTTPRequestBySOTP(detail, callback, false);
    }

    @Override
    public void cancel(String key) {
        if (ASMUtils.getInterface("883e14ac32decfc3e348f6fe70dfbb17", 3) != null) {
            ASMUtils.getInterface("883e14ac32decfc3e348f6fe70dfbb17", 3).accessFunc(3, new Object[]{key}, this);
        } else {
            // Without a dispatcher, cancellation is left entirely to
            // CtripAppHttpSotpManager.cancelRequest.
            CtripAppHttpSotpManager.cancelRequest(key);
        }
    }
}
