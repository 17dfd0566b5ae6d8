/*
 * The bus host "call" (the phone module, not part of this app), written from its callers, the pay
 * pages' phone buttons: call/getChannelNumber gives the number they call, call/goCall(activity,
 * number, ...) and call/consultwidget(number) open the phone's dialler with it through the app's
 * own phone handling (DeviceUtils.dial). The app keeps no channel number of its own, so the phone
 * buttons open the dialler for the user to enter the hotline.
 */
package ctrip.android.common.bus;

import android.content.Context;

import com.ctrip.ct.util.DeviceUtils;

import ctrip.android.bus.BusObject;

public class CallBusObject extends BusObject {

    public CallBusObject(String host) {
        super(host);
    }

    @Override
    public Object doDataJob(Context context, String bizName, Object... params) {
        if ("call/getChannelNumber".equalsIgnoreCase(bizName)) {
            return "";
        }
        if ("call/goCall".equalsIgnoreCase(bizName) && params.length > 1 && params[0] instanceof Context) {
            DeviceUtils.dial((Context) params[0], params[1] == null ? "" : params[1].toString());
        }
        return null;
    }

    @Override
    public void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener listener, Object... params) {
        if ("call/consultwidget".equalsIgnoreCase(bizName) && params.length > 0) {
            DeviceUtils.dial(context, params[0] == null ? "" : params[0].toString());
            if (listener != null) {
                listener.asyncCallResult("0");
            }
        }
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener) {
    }
}
