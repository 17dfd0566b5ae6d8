/*
 * Serves payment requests that arrive through the app bus by name. doDataJob handles two names
 * itself: it builds an H5 pay URL, or it opens QRCodeActivity. Every other name goes through
 * BusUtil to the matching PaymentBusProxy method, while doAsyncDataJob sends all names to
 * PaymentAsyncBusProxy. onBundleCreate registers CRNPayPlugin with the CRN plugin manager. Names
 * that cannot be resolved are logged or ignored, never thrown to the caller.
 */
package ctrip.android.pay.view.bus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.BusObject;
import ctrip.android.pay.business.h5.url.H5PayURL;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.plugin.CRNPayPlugin;
import ctrip.android.pay.qrcode.activity.QRCodeActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Arrays;

public class PaymentBusObject extends BusObject {
    public PaymentBusObject(String name) {
        super(name);
        // Scanning here means the first synchronous call finds its cache entry ready.
        // PaymentAsyncBusProxy is not scanned here; findMethod fills its entry on first use.
        BusUtil.getInstance().initMethodCacheMap(PaymentBusProxy.class);
    }

    @Override
    public void doAsyncDataJob(final Context context, String bizName, BusObject.AsyncCallResultListener listener, Object... objArray) {
        if (ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 3) != null) {
            ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 3).accessFunc(3, new Object[]{context, bizName, listener, objArray}, this);
            return;
        }
        try{
            // A missing method is recorded as a trace event and swallowed, and the listener is not
            // called in that case.
            BusUtil.getInstance().asyncCallBusObject(PaymentAsyncBusProxy.class, context, bizName, listener, objArray);
        }catch (BusMethodNotFoundException ex) {
            ex.printStackTrace();
            PayLogTraceUtil.logTrace("o_pay_asyncCallBusObject_BusMethodNotFoundException");
        }
    }

    @Override
    public Object doDataJob(final Context context, String bizName, Object... objArray) {
        if (ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 2) != null) {
            return ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 2).accessFunc(2, new Object[]{context, bizName, objArray}, this);
        }
        Object result = null;

        if ("payment/h5_makeUrl".equals(bizName)) {
            // Expects objArray[0] to be an Integer, unboxed by the int cast, and objArray[1] to be
            // a String. Other types throw ClassCastException and too few values throw
            // ArrayIndexOutOfBoundsException, and neither is caught here.
            result = H5PayURL.makeUrl((int) objArray[0], (String) objArray[1]);
        } else if("payment/pay_qrcode".equals(bizName)){
            final Intent intent = new Intent();
            intent.setClass(context, QRCodeActivity.class);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing QRCodeActivity at the top of
            // its task instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // objArray[0] is read without a length check, so this name needs at least one
            // argument. If that argument is null, the intent gets no data.
            if(objArray[0] != null){
                intent.setData(Uri.parse((String)objArray[0]));
            }
            try {
                final String url = (String)objArray[0];
                // Launched from the desktop shortcut: start the activity on the UI thread after a delay
                if (!TextUtils.isEmpty(url) && url.equals("ctrip://wireless/pay_qrcode?needlogin=1&minappver=716.002&source=desktop&BACKGROUNDCOLOR=1")) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("e8ae03b28665528f689408e1c60cb518", 1) != null) {
                                ASMUtils.getInterface("e8ae03b28665528f689408e1c60cb518", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // Runs later on the UI thread, outside the surrounding try, so a
                            // launch failure here is not logged by that catch.
                            context.startActivity(intent);
                            CtripActionLogUtil.logTrace("o_pay_shortcut_action_delay", "main thread");
                        }
                    }, 500);
                } else {
                    context.startActivity(intent);
                }
            } catch (Throwable e){
                PayLogUtil.logExceptionWithTag(e, "o_pay_start_qrcode_failed");
            }
        } else{
            try{
                // A lookup failure is swallowed, so the caller just gets null.
                result = BusUtil.getInstance().callBusObject(PaymentBusProxy.class, context, bizName, objArray);
            }catch (BusMethodNotFoundException ex){

            }
        }

        return result;
    }

    @Override
    public void onBundleCreate() {
        if (ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 1) != null) {
            ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 1).accessFunc(1, new Object[0], this);
            return;
        }
        LogUtil.e("PayTest:onBundleCreate:");
        // Registers a new CRNPayPlugin every time a bundle is created.
        CRNPluginManager.get().registFunctions(Arrays.asList(new CRNPlugin[]{
                new CRNPayPlugin()
        }));
    }

    @Override
    public void doAsyncURLJob(Context context, String URL, BusObject.AsyncCallResultListener listener) {
        if (ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 5) != null) {
            ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 5).accessFunc(5, new Object[]{context, URL, listener}, this);
        }
    }

    @Override
    public Object doURLJob(Context context, String URL) {
        if (ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 4) != null) {
            return ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 4).accessFunc(4, new Object[]{context, URL}, this);
        }
        return null;
    }
}
