/*
 * Entry of the IM SDK. init keeps the context and options, sets the app id, starts every
 * manager, and logs in when login info is given; getService hands out the manager that
 * implements a service interface.
 */
package ctrip.android.imlib.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.IMCoreConfigManager;
import ctrip.android.imlib.sdk.manager.IMGroupManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.manager.IMUserManager;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class IMSDK {

    private static IMSDKOptions sdkOptions = new IMSDKOptions();
    /**
     * Maps each service interface to the manager singleton that implements it; filled once in the
     * static block and read by getService.
     */
    private static final Map<Class<?>, Object> services = new HashMap<>();
    /**
     * Makes repeated init calls start the managers only once.
     */
    private static boolean inited;

    static {
        services.put(IMLoginService.class, IMLoginManager.instance());
        services.put(IMConnectionService.class, IMConnectManager.instance());
        services.put(IMConversationService.class, IMConversationManager.instance());
        services.put(IMChatService.class, IMChatManager.instance());
        services.put(IMUserService.class, IMUserManager.instance());
        services.put(IMGroupService.class, IMGroupManager.instance());
    }

    public static synchronized void init(Context context, IMSDKOptions options, String appId, IMLoginInfo loginInfo) {
        // The context is set first because the managers below take the application context from
        // BaseContextUtil.
        BaseContextUtil.setContext(context);
        // A null options keeps the previous options, or the defaults on the first call.
        if (options != null) {
            sdkOptions = options;
        }
        // The app id and account type are applied on every call, even when the managers were
        // already started.
        IMSDKConfig.setChatAppID(appId);
        IMSDKConfig.setAccountType(sdkOptions.accountType);
        if (!inited) {
            inited = true;
            // Each manager gets the application context and is then started, in the order of this
            // array.
            IMManager[] managers = {IMCoreConfigManager.instance(), IMHttpClientManager.instance(), IMLoginManager.instance(),
                    IMConnectManager.instance(), IMConversationManager.instance(), IMChatManager.instance(),
                    IMUserManager.instance(), IMGroupManager.instance(), IMSendMessageManager.instance()};
            for (IMManager manager : managers) {
                manager.setContext(BaseContextUtil.getApplicationContext());
                manager.doOnStart();
            }
        }
        // Login is restored only after the managers have started; a null or invalid loginInfo
        // leaves the login state as it was.
        if (loginInfo != null && loginInfo.valid()) {
            IMLoginManager.instance().restore(loginInfo);
        }
    }

    public static IMSDKOptions getSDKOptions() {
        return sdkOptions;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        // HashMap.get gives null for any interface the static block did not register.
        return (T) services.get(service);
    }

    /**
     * True outside production.
     */
    public static boolean isTest() {
        // Any envType other than PRD or PRO, null included, counts as test.
        return sdkOptions.envType != EnvType.PRD && sdkOptions.envType != EnvType.PRO;
    }
}
