/*
 * Turns a numeric agreement-signing status into a result map and passes it to a React Native
 * callback, tagged with the bridge function name given at construction.
 */
package ctrip.android.pay.light.crn;

import com.facebook.react.bridge.Callback;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.common.callback.IPayAgreementSignedCallback;
import ctrip.android.pay.foundation.util.CRNPayUtilKt;
import ctrip.android.reactnative.manager.CRNPluginManager;

public class PayAgreementSignedCallbackImpl implements IPayAgreementSignedCallback {
    private String function = "";
    private Callback callback = null;

    public PayAgreementSignedCallbackImpl(String function, Callback callback) {
        this.function = function;
        this.callback = callback;
    }

    @Override
    public void onResult(int status) {
        if (ASMUtils.getInterface("2e2e1dabaa1b7a0d2fe8625acf7eb579", 1) != null) {
            ASMUtils.getInterface("2e2e1dabaa1b7a0d2fe8625acf7eb579", 1).accessFunc(1, new Object[]{status}, this);
            return;
        }
        // Statuses 0 to 4 map to the messages for success, failed, already signed, cancel and
        // uninstalled. All of them are built with buildFailedMap and the status as the code; any
        // other status invokes nothing.
        switch (status) {
            case 0:
                CRNPayUtilKt.invokeCallback(callback, CRNPluginManager.buildFailedMap(0, function, "agreement sign success"), null);
                break;
            case 1:
                CRNPayUtilKt.invokeCallback(callback, CRNPluginManager.buildFailedMap(1, function, "agreement sign failed"), null);
                break;
            case 2:
                CRNPayUtilKt.invokeCallback(callback, CRNPluginManager.buildFailedMap(2, function, "agreement signed"), null);
                break;
            case 3:
                CRNPayUtilKt.invokeCallback(callback, CRNPluginManager.buildFailedMap(3, function, "agreement sign cancel"), null);
                break;
            case 4:
                CRNPayUtilKt.invokeCallback(callback, CRNPluginManager.buildFailedMap(4, function, "agreement sign uninstalled"), null);
                break;
        }
    }

}
