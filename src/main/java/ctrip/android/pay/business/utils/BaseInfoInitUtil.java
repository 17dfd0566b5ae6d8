/*
 * Setup the pay flow needs before its first request: the device information (DeviceInfos) goes
 * into the cache bean, whose requests send it to the pay server.
 */
package ctrip.android.pay.business.utils;

import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.base.component.dialog.CtripDialogHandleEvent;

public class BaseInfoInitUtil {

    /** Fills cacheBean's device information, then runs {@code event}. */
    public static void initDeviceInfo(final PaymentCacheBean cacheBean, final CtripDialogHandleEvent event) {
        DeviceInfos.Companion.getInstance().handlerGetDeviceInfos(new DeviceInfos.GetDeviceInfosListener() {
            @Override
            public void onGetDeviceInfos(CtripPaymentDeviceInfosModel model, boolean isComplete) {
                if (cacheBean != null && model != null) {
                    cacheBean.ctripPaymentDeviceInfosModel = model;
                }
                if (event != null) {
                    event.callBack();
                }
            }
        });
    }
}
