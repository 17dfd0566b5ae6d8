/*
 * An ICTSOTPSender that routes CTHTTPClient requests over the SOTP path through
 * CtripAppHttpSotpManager. checkSupported decides whether a request may take that path. send tags
 * the request's log info and passes it on with true as the third argument. cancel forwards the key
 * to the manager.
 */
package ctrip.android.network.tcphttp;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.ICTSOTPSender;
import ctrip.android.httpv2.InnerHttpCallback;

import java.util.HashMap;

public class CTHTTPSOTPForPBSender implements ICTSOTPSender {
    @Override
    public boolean checkSupported(CTHTTPClient.RequestDetail detail) {
        if (ASMUtils.getInterface("af0d2cf316634276b44b4613ddec052d", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("af0d2cf316634276b44b4613ddec052d", 1).accessFunc(1, new Object[]{detail}, this)).booleanValue();
        } else if (!CtripAppHttpSotpManager.needHttpToTcpForSoa(detail.url) || !CtripAppHttpSotpManager.checkSizeHTTPtoSOTP(detail.url, detail.bodyBytes)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String send(CTHTTPClient.RequestDetail detail, InnerHttpCallback callback) {
        if (ASMUtils.getInterface("af0d2cf316634276b44b4613ddec052d", 2) != null) {
            return (String) ASMUtils.getInterface("af0d2cf316634276b44b4613ddec052d", 2).accessFunc(2, new Object[]{detail, callback}, this);
        }
        // extLogInfo may arrive null, so a map is created before the "useSOTPPipeV2" flag is
        // written. The flag is set on the caller's own detail object.
        if (detail.extLogInfo == null) {
            detail.extLogInfo = new HashMap<>();
        }
        detail.extLogInfo.put("useSOTPPipeV2", "1");
        return CtripAppHttpSotpManager.sendCTHTTPRequestBySOTP(detail, callback, true);
    }

    @Override
    public void cancel(String key) {
        if (ASMUtils.getInterface("af0d2cf316634276b44b4613ddec052d", 3) != null) {
            ASMUtils.getInterface("af0d2cf316634276b44b4613ddec052d", 3).accessFunc(3, new Object[]{key}, this);
        } else {
            CtripAppHttpSotpManager.cancelRequest(key);
        }
    }
}
