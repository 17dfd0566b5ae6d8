/*
 * Starts a splash-ad request early and keeps its outcome in shared static fields. A later consumer
 * can read preSuccessJson or preFailedError, or register preListener to be told when the answer
 * arrives. getPreTimelyRequest clears earlier results, marks that a pre-request was made, and
 * sends a request for the given impression id. Each callback stores its result before notifying
 * any listener.
 */
package ctrip.android.adlib.nativead.util;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.nativead.config.TripAdSdkSplashConfig;
import ctrip.android.adlib.nativead.listener.AdRequestCallback;
import ctrip.android.adlib.nativead.manager.SDKDataFromServer;

import org.json.JSONObject;

public class SdkSplashPreUtil {
    //预拉取时请求是否完成
    public static boolean hasFinish=false;
    //是否在启动时拉取
    public static boolean havePreRequest=false;
    //预拉取的回调接口
    public static PreListener preListener;
    //预拉取失败的原因，由onPreFailed接收到
    public static String preFailedError;
    //预拉取成功返回的json，由onPreSuccess接收到
    public static JSONObject preSuccessJson;

    public interface  PreListener{
        void onPreSuccess(JSONObject successJson);
        void onPreFailed(String error);
    }

    public static void getPreTimelyRequest(String impId){
        if (ASMUtils.getInterface("34b82e6bdb6dc53543d545056b85352f", 1)!=null) {
            ASMUtils.getInterface("34b82e6bdb6dc53543d545056b85352f", 1).accessFunc(1, new Object[]{impId}, null);
            return;
        }
        // The reset also clears havePreRequest, so the flag must be set true after it; clearing
        // first also keeps an earlier result from being read as this one's.
        resetPreSetting();
        havePreRequest = true;
        TripAdSdkSplashConfig.Builder builder=new TripAdSdkSplashConfig.Builder();
        builder.setImpId(impId);
        new SDKDataFromServer().getDataFromServer(builder.build(), new AdRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (ASMUtils.getInterface("e6f0c43d1f55bcd0ec116b59a26e8d9b", 1)!=null) {
                    ASMUtils.getInterface("e6f0c43d1f55bcd0ec116b59a26e8d9b", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // The response is stored before notifying, so a listener registered after it
                // arrives can still read preSuccessJson.
                preSuccessJson=response;
                if(preListener!=null){
                    preListener.onPreSuccess(preSuccessJson);
                }
            }

            @Override
            public void onFailed(String error) {
                if (ASMUtils.getInterface("e6f0c43d1f55bcd0ec116b59a26e8d9b", 2)!=null) {
                    ASMUtils.getInterface("e6f0c43d1f55bcd0ec116b59a26e8d9b", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
                // Failure follows the same order: preFailedError is kept even when no listener is
                // registered yet.
                preFailedError=error;
                if(preListener!=null){
                    preListener.onPreFailed(preFailedError);
                }
            }
        }, true,false);
    }

    private static void resetPreSetting(){
        if (ASMUtils.getInterface("34b82e6bdb6dc53543d545056b85352f", 2)!=null) {
            ASMUtils.getInterface("34b82e6bdb6dc53543d545056b85352f", 2).accessFunc(2, new Object[0], null);
            return;
        }
        preSuccessJson=null;
        preFailedError=null;
        havePreRequest=false;
        hasFinish=false;
    }

}
