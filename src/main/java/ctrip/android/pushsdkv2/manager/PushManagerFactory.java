/*
 * createPushManager compares the lowercased manufacturer with each enabled vendor in a fixed order
 * and returns a manager for the first match. The Xiaomi and Meizu channels share one class that
 * differs only in its meta-data keys and intent actions, and that class hands all the vendor work
 * to XMIntentService. The HMS and vivo managers call the vendor SDK directly and only log the
 * result codes it returns.
 */
package ctrip.android.pushsdkv2.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNormalMsgHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.vivo.push.IPushActionListener;

import ctrip.android.pushsdk.PushLog;
import ctrip.android.pushsdk.PushSDKConfig;
import ctrip.android.pushsdkv2.service.XMIntentService;

/**
 * Picks the vendor push channel for this device, each when enabled in PushSDKConfig: Xiaomi MiPush
 * on Xiaomi devices and Meizu Flyme push on Meizu devices, both through XMIntentService with the
 * app id and key from the manifest meta-data (XM_APP_ID/XM_APP_KEY, MZ_APP_ID/MZ_APP_KEY); HMS on
 * Huawei (and Honor) devices and vivo push on vivo devices, asked directly. Each vendor hands the
 * token to its receiver (HWPushRecevier, PushMessageReceiverImpl, ...). Other devices have no
 * vendor channel: null.
 */
public class PushManagerFactory {
    private static final String TAG = "PushManagerFactory";

    public static BasePushManager createPushManager(PushSDKConfig config) {
        // Lowercased so that "Xiaomi" or "HUAWEI" match. A null manufacturer becomes "" and
        // matches no vendor.
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        // The checks run in this order and the first enabled match wins. A vendor switched off in
        // the config falls through to the next check, and the last fallback is null.
        if (config.xmEnable && brand.contains("xiaomi")) {
            return new ServicePushManager("XM_APP_ID", "XM_APP_KEY", XMIntentService.XM_REGISTER_ACTION,
                    XMIntentService.XM_TURN_ON_ACTION, XMIntentService.XM_TURN_OFF_ACTION);
        }
        if (config.meizuEnable && brand.contains("meizu")) {
            return new ServicePushManager("MZ_APP_ID", "MZ_APP_KEY", XMIntentService.MZ_REGISTER_ACTION,
                    XMIntentService.MZ_TURN_ON_ACTION, XMIntentService.MZ_TURN_OFF_ACTION);
        }
        if (config.hwEnable && (brand.contains("huawei") || brand.contains("honor"))) {
            return new HmsPushManager();
        }
        if (config.vivoEnable && brand.contains("vivo")) {
            return new VivoPushManager();
        }
        return null;
    }

    /** HMS: the token request's answer only says HMS took it; the token reaches HWPushRecevier. */
    private static final class HmsPushManager extends BasePushManager {
        @Override
        public void registerPush(Context context) {
            // HMSAgent.init needs the Application, which is taken from whatever context is passed.
            HMSAgent.init((Application) context.getApplicationContext());
            // The result code is only logged. If it fails, the channel has no token and nothing
            // here retries.
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int rst) {
                    PushLog.d(TAG, "HMS getToken: " + rst);
                }
            });
        }

        @Override
        public void turnOnPush(Context context) {
            enable(true);
        }

        @Override
        public void turnOffPush(Context context) {
            enable(false);
        }

        /**
         * Turning on and turning off share this call and differ only in the flag, which the
         * callback also logs.
         */
        private void enable(final boolean enable) {
            HMSAgent.Push.enableReceiveNormalMsg(enable, new EnableReceiveNormalMsgHandler() {
                @Override
                public void onResult(int rst) {
                    PushLog.d(TAG, "HMS enableReceiveNormalMsg " + enable + ": " + rst);
                }
            });
        }
    }

    /** vivo: turning push on registers; the registration id reaches PushMessageReceiverImpl. */
    private static final class VivoPushManager extends BasePushManager {
        @Override
        public void registerPush(Context context) {
            // initialize comes first because turnOnPush is the call that registers with vivo.
            // After setup, registering and turning on therefore do the same thing.
            com.vivo.push.PushClient.getInstance(context).initialize();
            turnOnPush(context);
        }

        @Override
        public void turnOnPush(Context context) {
            com.vivo.push.PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    PushLog.d(TAG, "vivo turnOnPush: " + state);
                }
            });
        }

        @Override
        public void turnOffPush(Context context) {
            com.vivo.push.PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    PushLog.d(TAG, "vivo turnOffPush: " + state);
                }
            });
        }
    }

    /**
     * Serves both Xiaomi and Meizu. The five strings pick the meta-data keys and the
     * XMIntentService actions, so the vendor work happens in that service.
     */
    private static final class ServicePushManager extends BasePushManager {
        private final String appIdKey;
        private final String appKeyKey;
        private final String registerAction;
        private final String turnOnAction;
        private final String turnOffAction;

        ServicePushManager(String appIdKey, String appKeyKey, String registerAction, String turnOnAction, String turnOffAction) {
            this.appIdKey = appIdKey;
            this.appKeyKey = appKeyKey;
            this.registerAction = registerAction;
            this.turnOnAction = turnOnAction;
            this.turnOffAction = turnOffAction;
        }

        @Override
        public void registerPush(Context context) {
            send(context, registerAction);
        }

        @Override
        public void turnOnPush(Context context) {
            send(context, turnOnAction);
        }

        @Override
        public void turnOffPush(Context context) {
            send(context, turnOffAction);
        }

        /**
         * Each action reads the manifest meta-data again and sends the app id and key as extras.
         * Without meta-data, the intent goes out without them.
         */
        private void send(Context context, String action) {
            Intent intent = new Intent(context, XMIntentService.class);
            intent.setAction(action);
            Bundle meta = metaData(context);
            if (meta != null) {
                // A key missing from the meta-data gives a null extra.
                intent.putExtra("appId", asString(meta.get(appIdKey)));
                intent.putExtra("appKey", asString(meta.get(appKeyKey)));
            }
            try {
                context.startService(intent);
            } catch (RuntimeException e) {
                // background start not allowed: the vendor channel stays off
            }
        }

        private static Bundle metaData(Context context) {
            try {
                // On NameNotFoundException no meta-data is used, and the extras are left out.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                return info.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        /**
         * A meta-data value written as a number comes back as a number object, and String.valueOf
         * turns it into its digits, so 12345 becomes "12345".
         */
        private static String asString(Object value) {
            return value == null ? null : String.valueOf(value);
        }
    }
}
