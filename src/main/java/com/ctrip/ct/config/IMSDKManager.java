/*
 * Wraps the IM SDK for the app: startup, login and logout, plus thin pass-throughs to the
 * conversation service and to customer-service chat. initIMSDK restores login info saved as JSON
 * and initializes the SDK with options built from the debug flags and the home URL. It then
 * fetches the chat mobile config and logs in if saved info existed. registerIMService logs out
 * first when a session is active, and retries a failed default login once using the static
 * hasTried flag. Each method and callback first hands off to an ASMUtils handler when one is
 * found.
 */
package com.ctrip.ct.config;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.log.IMLogger;
import com.ctrip.ct.util.SharedPrefUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.chat.CTIMInit;
import ctrip.android.imkit.manager.CTIMCustomerServiceManager;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.List;

import org.json.JSONObject;

public class IMSDKManager {
    private static final String IM_APP_ID = "YOUR_IM_APP_ID";
    /**
     * True once the default login callback has retried. It is static and shared by every
     * registerIMService call. It resets to false after a login succeeds or a retry also fails.
     */
    private static boolean hasTried = false;

    public static boolean getHasTried() {
        return hasTried;
    }

    /**
     * Returns its argument so the call can be used inside an expression.
     */
    public static boolean setHasTried(boolean tried) {
        hasTried = tried;
        return tried;
    }

    public static void deleteRemoteConversation(String sessionId, boolean needRemoteCall, IMResultCallBack imResultCallBack) {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 6) != null) {
            // Booleans are passed to the handler as a Byte of 1 or 0, and ints as an Integer.
            ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 6).accessFunc(6, new Object[]{sessionId, new Byte(needRemoteCall ? (byte) 1 : (byte) 0), imResultCallBack}, (Object) null);

        } else {
            IMSDK.getService(IMConversationService.class).deleteRemoteConversation(sessionId, needRemoteCall, imResultCallBack);
        }
    }

    public static void fetchConversationList(int pageSize, boolean deleteLocal, IMResultCallBack<List<IMConversation>> callBack) {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 5) != null) {
            ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 5).accessFunc(5, new Object[]{new Integer(pageSize), new Byte(deleteLocal ? (byte) 1 : (byte) 0), callBack}, (Object) null);

        } else {
            // The fetch starts from a background thread, so this method returns before any result
            // arrives. The handler check runs again inside the task under its own index 11.
            ThreadUtils.runOnBackgroundThread(() -> {
                if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 11) != null) {
                    ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 11).accessFunc(11, new Object[]{new Integer(pageSize), new Byte(deleteLocal ? (byte) 1 : (byte) 0), callBack}, (Object) null);

                } else {
                    IMSDK.getService(IMConversationService.class).fetchConversationList(pageSize, deleteLocal, callBack);
                }
            });
        }
    }

    public static void initIMSDK(boolean isDebug) {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 1) != null) {
            ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 1).accessFunc(1, new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, (Object) null);

        } else {
            IMLoginInfo loginInfo = null;
            // Saved info is JSON with account, token and appKey. optString gives "" for a missing
            // key, so partial JSON still builds an IMLoginInfo. Malformed JSON is printed and
            // leaves loginInfo null: the SDK then starts without login info and no registration
            // follows.
            String loginInfoStr = SharedPrefUtils.getString("PREF_IM_LOGIN_INFO", "");
            if (!TextUtils.isEmpty(loginInfoStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(loginInfoStr);
                    String account = jsonObject.optString("account");
                    String token = jsonObject.optString("token");
                    String appKey = jsonObject.optString("appKey");
                    loginInfo = new IMLoginInfo(account, token, appKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            CTIMInit.initHelpers(CorpConfig.appContext);
            IMSDK.init(CorpConfig.appContext, options(isDebug), IM_APP_ID, loginInfo);
            ctrip.android.imkit.mbconfig.IMConfigManager.getAndSaveChatMobileConfig();

            if (loginInfo != null) {
                registerIMService(loginInfo, null);
            }
        }
    }

    /**
     * registerIMService uses this logged-in state to decide whether to log out before logging in.
     */
    public static boolean isRegisterIMService() {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 4) != null) {
            return (Boolean) ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 4).accessFunc(4, new Object[0], (Object) null);
        }
        return IMLoginManager.instance().isLogined();
    }

    public static void markLocalMessagesReadInConversation(String conversationId, IMResultCallBack callBack, boolean needRemoteCall) {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 7) != null) {
            ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 7).accessFunc(7, new Object[]{conversationId, callBack, new Byte(needRemoteCall ? (byte) 1 : (byte) 0)}, (Object) null);

        } else {
            IMSDK.getService(IMConversationService.class).markLocalMessagesReadInConversation(conversationId, callBack, needRemoteCall);
        }
    }

    private static IMSDKOptions options(boolean isDebug) {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 9) != null) {
            return (IMSDKOptions) ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 9).accessFunc(9, new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, (Object) null);
        }
        IMSDKOptions options = new IMSDKOptions();
        // enableLog and envType follow the global Env.isDebug, while accountType follows the
        // argument: true gives 0, false gives 2. When Env.isDebug is false, envType is never set
        // here and keeps the IMSDKOptions default.
        options.enableLog = Env.isDebug;
        options.accountType = isDebug ? 0 : 2;
        if (Env.isDebug) {
            String host = CorpEngine.homeLocation().getUrl();
            // The match is case-sensitive on "fat" or "FAT". A home URL containing "Fat" falls
            // through to PRD.
            if (host != null && (host.contains("fat") || host.contains("FAT"))) {
                options.envType = EnvType.FAT;
            } else {
                options.envType = EnvType.PRD;
            }
        }
        return options;
    }

    public static void registerIMService(IMLoginInfo loginInfo, IMResultCallBack callBack) {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 2) != null) {
            ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 2).accessFunc(2, new Object[]{loginInfo, callBack}, (Object) null);

        } else {
            // Already logged in: log out first. Only on SUCCESS does it call itself again with the
            // same info and the caller's callback; that second pass finds no session and logs in.
            // On any other logout result the caller's callback, if any, receives that result.
            if (isRegisterIMService()) {
                unRegisterIMService(new IMResultCallBack() {
                    @Override
                    public void onResult(IMResultCallBack.ErrorCode errorCode, Object data, Exception e) {
                        if (ASMUtils.getInterface("8bcdf9eac48a4996e663a3266ca156b3", 1) != null) {
                            ASMUtils.getInterface("8bcdf9eac48a4996e663a3266ca156b3", 1).accessFunc(1, new Object[]{errorCode, data, e}, this);

                        } else {
                            if (errorCode == ErrorCode.SUCCESS) {
                                CorpLog.e("registerIMService", "IM logout success");
                                registerIMService(loginInfo, callBack);
                            } else if (callBack != null) {
                                callBack.onResult(errorCode, data, e);
                            }
                        }
                    }
                });
            } else {
                // A caller-supplied callback is passed through as it is, with no retry. The
                // retrying default callback is used only when the caller passes null.
                IMLoginManager.instance().login(loginInfo, callBack == null ? new IMResultCallBack() {
                    @Override
                    public void onResult(IMResultCallBack.ErrorCode errorCode, Object data, Exception e) {
                        if (ASMUtils.getInterface("0b121fc8288e81ef3e1287b65947ace2", 1) != null) {
                            ASMUtils.getInterface("0b121fc8288e81ef3e1287b65947ace2", 1).accessFunc(1, new Object[]{errorCode, data, e}, this);

                        } else {
                            // Trace with hasTried false. The first failure calls registerIMService
                            // again with the default callback, logs LOGIN_IM_RETRY and sets
                            // hasTried to true. If that retry fails, the flag is reset to false
                            // and LOGIN_IM_FAILED is logged. Success also resets the flag, so
                            // a later failure retries again.
                            if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                                CorpLog.e("registerIMService", "login success");
                                setHasTried(false);
                                IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.LOGIN_IM_SUCCESS, loginInfo.toString());
                            } else {
                                CorpLog.e("registerIMService", "login failed");
                                if (!getHasTried()) {
                                    setHasTried(true);
                                    registerIMService(loginInfo, null);
                                    IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.LOGIN_IM_RETRY, loginInfo.toString());
                                } else {
                                    setHasTried(false);
                                    IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.LOGIN_IM_FAILED, loginInfo.toString());
                                }
                            }
                        }
                    }
                } : callBack);
            }
        }
    }

    public static void startCustomerService(Context context, CTIMCustomerServiceManager.RequestModel requestModel, IMResultCallBack imStartChatCallBack) {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 8) != null) {
            ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 8).accessFunc(8, new Object[]{context, requestModel, imStartChatCallBack}, (Object) null);

        } else {
            // Whatever thread calls this, startCustomerService always runs on the UI thread. The
            // handler check repeats inside the task under index 10.
            ThreadUtils.runOnUIThread(() -> {
                if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 10) != null) {
                    ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 10).accessFunc(10, new Object[]{context, requestModel, imStartChatCallBack}, (Object) null);

                } else {
                    CTIMCustomerServiceManager.startCustomerService(context, requestModel, imStartChatCallBack);
                }
            });

        }
    }

    public static void unRegisterIMService(IMResultCallBack callBack) {
        if (ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 3) != null) {
            ASMUtils.getInterface("bef31c6b482c9e02b919b5e34c69ece7", 3).accessFunc(3, new Object[]{callBack}, (Object) null);

        } else {
            // The default callback clears the saved PREF_IM_LOGIN_INFO on success, so the next
            // initIMSDK will not log in automatically. A caller-supplied callback replaces it and
            // the saved info stays, as with the logout inside registerIMService.
            IMLoginManager.instance().logout(callBack == null ? new IMResultCallBack() {
                @Override
                public void onResult(ErrorCode errorCode, Object o, Exception e) {
                    if (ASMUtils.getInterface("bd3e486525e187117e8819fe455e5d58", 1) != null) {
                        ASMUtils.getInterface("bd3e486525e187117e8819fe455e5d58", 1).accessFunc(1, new Object[]{errorCode, o, e}, this);

                    } else {
                        if (errorCode == ErrorCode.SUCCESS) {
                            SharedPrefUtils.putString("PREF_IM_LOGIN_INFO", "");
                            CorpLog.e("unRegisterIMService", "IM logout success");
                        } else {
                            CorpLog.e("unRegisterIMService", "IM logout failed");
                        }
                    }
                }
            } : callBack);
        }
    }
}
