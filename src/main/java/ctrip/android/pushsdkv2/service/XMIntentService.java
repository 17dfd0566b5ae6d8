/*
 * Runs push SDK control commands on IntentService's worker thread, chosen by the Intent action.
 * The actions are register, resume or pause for MiPushClient, and register or switch on/off for
 * the Meizu PushManager. Callers start it with one of the action constants and, for register and
 * Meizu switch actions, "appId" and "appKey" extras. Any missing input makes the request a silent
 * no-op, and unknown actions are ignored. Before any of this, ASMUtils.getInterface with this
 * class's key and index 1 may take the whole intent through accessFunc.
 */
package ctrip.android.pushsdkv2.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;
import com.meizu.cloud.pushsdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XMIntentService extends IntentService {
    /**
     * Actions are matched exactly in onHandleIntent; the XM ones drive MiPushClient and the MZ
     * ones PushManager.
     */
    public static final String XM_REGISTER_ACTION = "ctrip.android.view.pushv2.xiaomi.register";
    public static final String XM_TURN_ON_ACTION = "ctrip.android.view.pushv2.xiaomi.turnon";
    public static final String XM_TURN_OFF_ACTION = "ctrip.android.view.pushv2.xiaomi.turnoff";
    public static final String MZ_REGISTER_ACTION = "ctrip.android.view.pushv2.meizu.register";
    public static final String MZ_TURN_ON_ACTION = "ctrip.android.view.pushv2.meizu.turnon";
    public static final String MZ_TURN_OFF_ACTION = "ctrip.android.view.pushv2.meizu.turnoff";

    /**
     * The name given to IntentService is used for its worker thread.
     */
    public XMIntentService() {
        super("XMIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (ASMUtils.getInterface("a6362dfd20517311b1d542c44bf2ca8d", 1) != null) {
            ASMUtils.getInterface("a6362dfd20517311b1d542c44bf2ca8d", 1)
                    .accessFunc(1, new Object[]{intent}, this);
            return;
        }
        // IntentService can deliver a null intent when the service is restarted, so it is checked
        // before reading the action.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(XM_REGISTER_ACTION)) {
                    String appId = intent.getStringExtra("appId");
                    String appKey = intent.getStringExtra("appKey");

                    // Registration runs only when both extras are non-empty; if either is missing
                    // the request is dropped.
                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                        MiPushClient.registerPush(getApplicationContext(), appId, appKey);
                    }
                } else if (action.equals(XM_TURN_ON_ACTION)) {
                    // Resume and pause need no extras and pass null as the second argument.
                    MiPushClient.resumePush(getApplicationContext(), (String) null);
                } else if (action.equals(XM_TURN_OFF_ACTION)) {
                    MiPushClient.pausePush(getApplicationContext(), (String) null);
                } else if (action.equals(MZ_REGISTER_ACTION)) {
                    String appId = intent.getStringExtra("appId");
                    String appKey = intent.getStringExtra("appKey");

                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                        PushManager.register(getApplicationContext(), appId, appKey);
                    }
                } else if (action.equals(MZ_TURN_ON_ACTION)) {
                    String appId = intent.getStringExtra("appId");
                    String appKey = intent.getStringExtra("appKey");
                    // The Meizu switch also needs the push id currently held by PushManager; if
                    // that id is empty, the request is dropped along with missing extras.
                    String pushId = PushManager.getPushId(getApplicationContext());

                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)
                            && !TextUtils.isEmpty(pushId)) {
                        // The 0 and true arguments are passed unchanged; the turn-off branch
                        // differs only in passing false.
                        PushManager.switchPush(getApplicationContext(), appId, appKey, pushId
                                , 0, true);
                    }
                } else if (action.equals(MZ_TURN_OFF_ACTION)) {
                    String appId = intent.getStringExtra("appId");
                    String appKey = intent.getStringExtra("appKey");
                    String pushId = PushManager.getPushId(getApplicationContext());

                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)
                            && !TextUtils.isEmpty(pushId)) {
                        PushManager.switchPush(getApplicationContext(), appId, appKey, pushId
                                , 0, false);
                    }
                }
            }
        }
    }
}
