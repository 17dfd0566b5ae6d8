/*
 * Routes bus requests for the liveness flow, and only doAsyncDataJob has its own logic. It answers
 * the "livenessUnderlying/start" action by parsing the first argument into a LivenessModel and
 * starting LivenessManager against the caller's Activity. The resulting JSONObject is logged and
 * returned as a string through the caller's listener. Every override first asks
 * ASMUtils.getInterface for a handler under this class's key and the method's index; when one
 * exists, the call goes to its accessFunc and the local body is skipped. Without a handler, the
 * other jobs do nothing or return null.
 */
package ctrip.android.pay.facekit;

import android.app.Activity;
import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.BusObject;
import ctrip.foundation.util.LogUtil;

import org.json.JSONObject;

public class LivenessBusObject extends BusObject {

    public LivenessBusObject(String name){
        super(name);
    }

    @Override
    public void doAsyncDataJob(Context context, String bizName, BusObject.AsyncCallResultListener asyncCallResultListener,
                               Object... params) {
        if (ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 3) != null) {
            ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 3).accessFunc(3,
                    new Object[] { context, bizName, asyncCallResultListener, params }, this);
            return;
        }

        // The action name is matched ignoring case, and any other action falls through without
        // calling the listener.
        if("livenessUnderlying/start".equalsIgnoreCase(bizName)){
            // Preconditions: params[0] must be a String and context an Activity, or the casts
            // throw ClassCastException; an empty params throws ArrayIndexOutOfBoundsException.
            LivenessModel livenessModel = LivenessUtilKt.parseLivenessJson((String)params[0]);
            LivenessManager.INSTANCE.startLiveNess((Activity) context, livenessModel, new LivenessManager.StartLiveNessListener() {
                @Override
                public void liveNessDataCallback(JSONObject jsonObject) {
                    if(ASMUtils.getInterface("fee4231ae68a44aa9059181137ed597b", 1) != null) {
                        ASMUtils.getInterface("fee4231ae68a44aa9059181137ed597b", 1).accessFunc(1, new Object[] { jsonObject }, this);
                        return;
                    }
                    LogUtil.d("Live", jsonObject.toString());
                    // This callback is the only place the listener is invoked: the first argument
                    // is always an empty string and the JSON text is the result.
                    asyncCallResultListener.asyncCallResult("", jsonObject.toString());
                }
            });
        }
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener asyncCallResultListener) {
        if (ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 5) != null) {
            ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 5).accessFunc(5,
                    new Object[] { context, url, asyncCallResultListener }, this);
        }
    }

    @Override
    public Object doDataJob(Context context, String bizName, Object... params) {
        if (ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 2) != null) {
            return ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 2).accessFunc(2, new Object[] { context, bizName, params }, this);
        }
        return null;
    }

    @Override
    public Object doURLJob(Context context, String url) {
        if (ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 4) != null) {
            return ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 4).accessFunc(4, new Object[] { context, url }, this);
        }
        return null;
    }

    @Override
    public void onBundleCreate() {
        if (ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 1) != null) {
            ASMUtils.getInterface("df34229eea4d73ecea94e3935c417319", 1).accessFunc(1, new Object[] {  }, this);
        }
    }
}
