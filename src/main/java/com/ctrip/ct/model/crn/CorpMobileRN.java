/*
 * A React Native native module that takes calls from JavaScript and routes them to native
 * handlers. Both invoke methods turn the incoming map into an RNInterActionBean with processData,
 * then pass it to callNativeMethod. That method wraps the bean in a LeomaInteractionBean with log
 * details and dispatches it through Leoma. The sync path returns the result as a string, while the
 * async path hands Leoma the JavaScript callback. The static sendEventToCRN pushes events the
 * other way, through CtripEventCenter.
 */
package com.ctrip.ct.model.crn;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class CorpMobileRN extends ReactContextBaseJavaModule {
    private final String TAG = "CorpMobileRN";

    @Override
    public String getName() {
        // When ASMUtils returns a dispatcher for this method's index, the call is delegated to it
        // and the body below is skipped; the same guard opens every method in these files.
        IChangeDispatcher redirector = ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0",1);
        if(null != redirector){
            return (String) redirector.accessFunc(1, new Object[0], this);
        }
        return TAG;
    }

    public CorpMobileRN(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Blocks the JavaScript caller until dispatch finishes; the answer is the result's toString,
     * or null when dispatch yields null.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String cropMobileRNInvokeSync(ReadableMap source) {
        IChangeDispatcher redirector = ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0",2);
        if(null != redirector){
            return (String) redirector.accessFunc(2, new Object[]{source}, this);
        }
        RNInterActionBean bean = processData(source);

        // An empty or null handler skips the log, and isEmpty runs first so contains is never
        // called on null; handlers containing "NativeStorage" are never logged.
        if (!TextUtils.isEmpty(bean.getHandler()) && !bean.getHandler().contains("NativeStorage")) {
            CorpLog.d(TAG, "cropMobileRNInvokeSync: source " + source);
        }
        // No callback is passed, because the result goes back directly as the return value.
        Object object = callNativeMethod(bean, null);

        if (object != null) {
            return object.toString();
        }
        return null;
    }

    @ReactMethod
    public String cropMobileRNInvokeAsync(ReadableMap source, Callback callback) {

        IChangeDispatcher redirector = ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0",3);
        if(null != redirector){
            return (String) redirector.accessFunc(3, new Object[]{source,callback}, this);
        }
        // Without a dispatcher this returns null; the real answer reaches JavaScript only through
        // callback, which callNativeMethod forwards to Leoma.
        CorpLog.d(TAG, "cropMobileRNInvokeAsync: source " + source);
        RNInterActionBean bean = processData(source);
        callNativeMethod(bean, callback);
        return null;
    }

    /**
     * 处理数据
     */
    private RNInterActionBean processData(ReadableMap source) {

        IChangeDispatcher redirector = ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0",4);
        if(null != redirector){
            return (RNInterActionBean) redirector.accessFunc(4, new Object[]{source}, this);
        }

        String handler = source.getString("Handler");
        // Defaults to 1 when the map has no "InterAction" key.
        int interAction = 1;
        if (source.hasKey("InterAction")) {
            interAction = source.getInt("InterAction");
        }
        Object data = null;
        if (source.hasKey("Data")) {
            Dynamic dy = source.getDynamic("Data");
            if (dy.getType() == ReadableType.Map) {
                try {
                    // For map data, the map's string form is parsed as JSON and only its
                    // "NativeMap" string is kept; a parse failure or a missing field is caught and
                    // leaves data null.
                    JSONObject tempObj = new JSONObject(dy.asMap().toString());
                    data = tempObj.getString("NativeMap");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (dy.getType() == ReadableType.Array) {
                data = dy.asArray().toArrayList();
            } else if (dy.getType() == ReadableType.Boolean) {
                data = dy.asBoolean();
            } else if (dy.getType() == ReadableType.String) {
                data = dy.asString();
            } else if (dy.getType() == ReadableType.Number) {
                // Every number arrives as a double, so an integer 3 from JavaScript becomes 3.0;
                // any type not handled here, such as Null, leaves data null.
                data = dy.asDouble();
            }
        }

        RNInterActionBean bean = new RNInterActionBean();
        bean.setHandler(handler);
        bean.setInterAction(interAction);
        bean.setData(data);
        // The raw map is kept so callNativeMethod can log the request exactly as it was received.
        bean.setSource(source);
        return bean;
    }

    /**
     * 方法调用
     */
    private Object callNativeMethod(RNInterActionBean bean, Callback callback) {
        IChangeDispatcher redirector = ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0",5);
        if(null != redirector){
            return redirector.accessFunc(5, new Object[]{bean, callback}, this);
        }

        LeomaInteractionBean leomaInteractionBean = LeomaHandlerGenerator.getInstance().generateLeomaHandler(bean.getHandler(), bean.getInterAction(), bean.getData());
        LeomaInteractionBean.LogInfo logInfo = new LeomaInteractionBean.LogInfo();
        logInfo.setFrom("CRN");
        // The UUID comes from this LogInfo object's own hashCode, which tags a single call.
        logInfo.setUUID(logInfo.hashCode());
        // The whole original map is serialized with fastjson, not just the converted data.
        logInfo.setRawData(JSON.toJSONString(bean.getSource().toHashMap()));
        leomaInteractionBean.setLogInfo(logInfo);
        return Leoma.getInstance().CRNLeomaInterActionDispatcher(leomaInteractionBean, callback);
    }

    public static void sendEventToCRN(String eventName, JSONObject jsonObject) {
        IChangeDispatcher redirector = ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0",6);
        if(null != redirector){
            redirector.accessFunc(6, new Object[]{eventName,jsonObject}, null);
            return;
        }

        // Null or empty event names are dropped, while jsonObject is forwarded as it is, even when
        // null.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        CtripEventCenter.getInstance().sendMessage(eventName, jsonObject);
    }

}
