/*
 * Supplies fallback implementations for each bridge helper: events, image display, push, message
 * center, tracking, user, VoIP, URLs, file download, image picking, app info, map, mobile config
 * and self-help menus. Every method has the same two-step shape. It first asks
 * ASMUtils.getInterface for a handler registered under the class's key string and the method's
 * index. If one exists, it hands the arguments, packed in an Object array together with this, to
 * accessFunc and returns that result cast to its own return type. Only when no handler is found
 * does the method's own body run, which mostly does nothing or returns false, null or the input.
 * The tracking, app-info and self-help menu helpers are the ones whose own bodies do real work.
 */
package ctrip.android.imbridge;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONArray;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.callback.CTIMDownloadCallback;
import ctrip.android.imbridge.callback.CTIMDrawableLoadCallback;
import ctrip.android.imbridge.callback.CTIMImagePickCallback;
import ctrip.android.imbridge.callback.CTIMMapCallback;
import ctrip.android.imbridge.callback.CTIMMobileConfigCallback;
import ctrip.android.imbridge.callback.CTIMPlusSelfHelpCallback;
import ctrip.android.imbridge.callback.CTIMRNEventCallback;
import ctrip.android.imbridge.callback.CTIMVoIPCallback;
import ctrip.android.imbridge.helper.CTIMAPPInfoHelper;
import ctrip.android.imbridge.helper.CTIMEventHelper;
import ctrip.android.imbridge.helper.CTIMFileDownloadHelper;
import ctrip.android.imbridge.helper.CTIMImageDisplayHelper;
import ctrip.android.imbridge.helper.CTIMImagePickHelper;
import ctrip.android.imbridge.helper.CTIMMapHelper;
import ctrip.android.imbridge.helper.CTIMMessageCenterHelper;
import ctrip.android.imbridge.helper.CTIMMobileConfigHelper;
import ctrip.android.imbridge.helper.CTIMPlusSelfHelpMenuHelper;
import ctrip.android.imbridge.helper.CTIMPushHelper;
import ctrip.android.imbridge.helper.CTIMUBTHelper;
import ctrip.android.imbridge.helper.CTIMUrlHelper;
import ctrip.android.imbridge.helper.CTIMUserHelper;
import ctrip.android.imbridge.helper.CTIMVoIPHelper;
import ctrip.android.imbridge.model.ErrorCode;
import ctrip.android.imbridge.model.image.CTIMImageDisplayOption;
import ctrip.android.imbridge.model.map.MapModel;
import ctrip.android.imbridge.model.mobileconfig.ConfigModel;
import ctrip.android.imbridge.model.selfmenu.DataRequestModel;
import ctrip.android.imbridge.model.selfmenu.FAQDataModel;
import ctrip.android.imbridge.model.selfmenu.MenuDescModel;
import ctrip.android.imbridge.model.selfmenu.OrderDataModel;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.utils.APPUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 默认Helper
 */
public class CTIMDefaultHelper {
    /**
     * Event fallback whose seven operations share one key and use indices 1 to 7 in declaration
     * order; with no handler, subscribers are never registered and posted objects are dropped.
     */
    public static class DefaultEventManager extends CTIMEventHelper {

        @Override
        public void register(Object subscriber) {
            // The index given to getInterface must equal the one given to accessFunc on the next
            // line, because the pair selects which handled operation runs; changing only one of
            // them would send the call to a different operation.
            if (ASMUtils.getInterface("196d185220d9fd20e958af554ca932d0", 1) != null) {
                // Arguments go into the Object array in parameter order, with this as the
                // receiver; the handled call replaces the whole method, which is why it returns
                // right away.
                ASMUtils.getInterface("196d185220d9fd20e958af554ca932d0", 1).accessFunc(1, new Object[]{subscriber}, this);
                return;
            }
        }

        @Override
        public void unregister(Object subscriber) {
            if (ASMUtils.getInterface("196d185220d9fd20e958af554ca932d0", 2) != null) {
                ASMUtils.getInterface("196d185220d9fd20e958af554ca932d0", 2).accessFunc(2, new Object[]{subscriber}, this);
                return;
            }
        }

        @Override
        public void postOnUiThread(Object object) {
            if (ASMUtils.getInterface("196d185220d9fd20e958af554ca932d0", 3) != null) {
                ASMUtils.getInterface("196d185220d9fd20e958af554ca932d0", 3).accessFunc(3, new Object[]{object}, this);
                return;
            }
        }

        @Override
        public void post(Object object) {
            if (ASMUtils.getInterface("196d185220d9fd20e958af554ca932d0", 4) != null) {
                ASMUtils.getInterface("196d185220d9fd20e958af554ca932d0", 4).accessFunc(4, new Object[]{object}, this);
                return;
            }
        }

        /**
         * Returns whatever Boolean the handler yields; the fallback false tells the caller the RN
         * event subscription was not made.
         */
        @Override
        public boolean registerRNEvent(Object subscriber, String taskName, CTIMRNEventCallback callback) {
            if (ASMUtils.getInterface("196d185220d9fd20e958af554ca932d0", 5) != null) {
                return (Boolean) ASMUtils.getInterface("196d185220d9fd20e958af554ca932d0", 5).accessFunc(5, new Object[]{subscriber, taskName, callback}, this);
            }
            return false;
        }

        @Override
        public void unregisterRNEvent(Object subscriber, String taskName) {
            if (ASMUtils.getInterface("196d185220d9fd20e958af554ca932d0", 6) != null) {
                ASMUtils.getInterface("196d185220d9fd20e958af554ca932d0", 6).accessFunc(6, new Object[]{subscriber, taskName}, this);
                return;
            }
        }

        /**
         * The task name and JSON payload are passed through untouched; without a handler the
         * message is discarded silently.
         */
        @Override
        public void sendRNEventMsg(String taskName, JSONObject jsonObject) {
            if (ASMUtils.getInterface("196d185220d9fd20e958af554ca932d0", 7) != null) {
                ASMUtils.getInterface("196d185220d9fd20e958af554ca932d0", 7).accessFunc(7, new Object[]{taskName, jsonObject}, this);
                return;
            }
        }
    }

    /**
     * Image display fallback. Its indices do not follow declaration order: isInDiskCache uses 3
     * and getFileFromCache uses 2, so an index must be chosen by what the handler expects, not by
     * position in the class.
     */
    public static class DefaultImageLoader extends CTIMImageDisplayHelper {
        @Override
        public void displayImage(CTIMImageDisplayOption displayOption, CTIMDrawableLoadCallback drawableLoadCallback) {
            if (ASMUtils.getInterface("378d5857caf4f41a80858874d03534d1", 1) != null) {
                ASMUtils.getInterface("378d5857caf4f41a80858874d03534d1", 1).accessFunc(1, new Object[]{displayOption, drawableLoadCallback}, this);
                return;
            }
        }

        /**
         * Without a handler every URL reads as uncached, and getFileFromCache likewise yields
         * null, so the two answers stay consistent.
         */
        @Override
        public boolean isInDiskCache(String url) {
            if (ASMUtils.getInterface("378d5857caf4f41a80858874d03534d1", 3) != null) {
                return (Boolean) ASMUtils.getInterface("378d5857caf4f41a80858874d03534d1", 3).accessFunc(3, new Object[]{url}, this);
            }
            return false;
        }

        /**
         * A null result, which the fallback always gives, has to be treated as a cache miss by the
         * caller.
         */
        @Override
        public File getFileFromCache(String url) {
            if (ASMUtils.getInterface("378d5857caf4f41a80858874d03534d1", 2) != null) {
                return (File) ASMUtils.getInterface("378d5857caf4f41a80858874d03534d1", 2).accessFunc(2, new Object[]{url}, this);
            }
            return null;
        }

        @Override
        public void pauseLoad() {
            // Pause and resume carry no arguments, so an empty Object array is handed over instead
            // of null.
            if (ASMUtils.getInterface("378d5857caf4f41a80858874d03534d1", 4) != null) {
                ASMUtils.getInterface("378d5857caf4f41a80858874d03534d1", 4).accessFunc(4, new Object[0], this);
                return;
            }
        }

        @Override
        public void resumeLoad() {
            if (ASMUtils.getInterface("378d5857caf4f41a80858874d03534d1", 5) != null) {
                ASMUtils.getInterface("378d5857caf4f41a80858874d03534d1", 5).accessFunc(5, new Object[0], this);
                return;
            }
        }
    }

    public static class DefaultPushManager extends CTIMPushHelper {
        @Override
        public void showInAPPNotify(Context context, String orderId, String pageId, String message) {
            if (ASMUtils.getInterface("64bff3b09e6b1cd7ccd97147f137a9f2", 1) != null) {
                ASMUtils.getInterface("64bff3b09e6b1cd7ccd97147f137a9f2", 1).accessFunc(1, new Object[]{context, orderId, pageId, message}, this);
                return;
            }
        }

        /**
         * Reports no push permission when no handler exists.
         */
        @Override
        public boolean hasPushPermission() {
            if (ASMUtils.getInterface("64bff3b09e6b1cd7ccd97147f137a9f2", 2) != null) {
                return (Boolean) ASMUtils.getInterface("64bff3b09e6b1cd7ccd97147f137a9f2", 2).accessFunc(2, new Object[0], this);
            }
            return false;
        }

        /**
         * Null is returned without a handler, so the notification builder cannot be assumed
         * present.
         */
        @Override
        public NotificationCompat.Builder getNotifyBuildWithChannel(Context context) {
            if (ASMUtils.getInterface("64bff3b09e6b1cd7ccd97147f137a9f2", 3) != null) {
                return (NotificationCompat.Builder) ASMUtils.getInterface("64bff3b09e6b1cd7ccd97147f137a9f2", 3).accessFunc(3, new Object[]{context}, this);
            }
            return null;
        }

        /**
         * Returns the Class the handler names for push-scheme handling, or null when there is
         * none.
         */
        @Override
        public Class handlePushSchemeClass() {
            if (ASMUtils.getInterface("64bff3b09e6b1cd7ccd97147f137a9f2", 4) != null) {
                return (Class) ASMUtils.getInterface("64bff3b09e6b1cd7ccd97147f137a9f2", 4).accessFunc(4, new Object[0], this);
            }
            return null;
        }
    }

    /**
     * needCache uses index 4 although it is declared first; the other three methods use 1 to 3.
     */
    public static class DefaultMessageCenterHelper extends CTIMMessageCenterHelper {

        @Override
        public boolean needCache() {
            if (ASMUtils.getInterface("0ff3e78fe543260ca147e9518b7a1556", 4) != null) {
                return (Boolean) ASMUtils.getInterface("0ff3e78fe543260ca147e9518b7a1556", 4).accessFunc(4, new Object[0], this);
            }
            return false;
        }

        /**
         * serviceId and msgId are primitive longs, autoboxed to Long inside the array, so the
         * handler receives them as objects in the order serviceId, requestString, msgId.
         */
        @Override
        public void markReadByServiceId(long serviceId, String requestString, long msgId) {
            if (ASMUtils.getInterface("0ff3e78fe543260ca147e9518b7a1556", 1) != null) {
                ASMUtils.getInterface("0ff3e78fe543260ca147e9518b7a1556", 1).accessFunc(1, new Object[]{serviceId, requestString, msgId}, this);
                return;
            }
        }

        @Override
        public void deleteReadByServiceId(long serviceId) {
            if (ASMUtils.getInterface("0ff3e78fe543260ca147e9518b7a1556", 2) != null) {
                ASMUtils.getInterface("0ff3e78fe543260ca147e9518b7a1556", 2).accessFunc(2, new Object[]{serviceId}, this);
                return;
            }
        }

        /**
         * The fallback null means no cached request flags; the array type is fastjson's JSONArray,
         * not an org.json array.
         */
        @Override
        public JSONArray getCachedRequestFlag() {
            if (ASMUtils.getInterface("0ff3e78fe543260ca147e9518b7a1556", 3) != null) {
                return (JSONArray) ASMUtils.getInterface("0ff3e78fe543260ca147e9518b7a1556", 3).accessFunc(3, new Object[0], this);
            }
            return null;
        }
    }

    /**
     * Tracking helper whose fallbacks call UBTMobileAgent directly instead of doing nothing. Each
     * call sits in a try/catch that discards every Exception, so a tracking failure never
     * propagates into the calling code.
     */
    public static class DefaultUBTUtil extends CTIMUBTHelper {

        @Override
        public void logTrace(String code, @Nullable Map<String, ?> paramsMap) {
            if (ASMUtils.getInterface("a52933b1fd455a6aab76d537b9c8acca", 4) != null) {
                ASMUtils.getInterface("a52933b1fd455a6aab76d537b9c8acca", 4).accessFunc(4, new Object[]{code, paramsMap}, this);
                return;
            }
            // Reached only without a handler; any Exception from the agent, including one thrown
            // by getInstance, is swallowed, and a null map is passed on as it is.
            try {
                UBTMobileAgent.getInstance().trace(code, paramsMap);
            } catch (Exception e) {
                //ignored
            }
        }

        @Override
        public void logCode(String code, @Nullable Map<String, Object> paramsMap) {
            if (ASMUtils.getInterface("a52933b1fd455a6aab76d537b9c8acca", 1) != null) {
                ASMUtils.getInterface("a52933b1fd455a6aab76d537b9c8acca", 1).accessFunc(1, new Object[]{code, paramsMap}, this);
                return;
            }
            try {
                // Sends the event with the fixed strings control and click, so every code logged
                // through logCode is recorded as that same kind of event.
                UBTMobileAgent.getInstance().sendEvent(code, "control", "click", paramsMap);
            } catch (Exception e) {
                //ignored
            }
        }

        /**
         * Unlike the other fallbacks, this one first copies the parameters into a fresh
         * HashMap<String, Object>. This turns the wildcard Map<String, ?> into a concrete map, and
         * a null argument becomes an empty map, so debugTrace never receives null parameters.
         */
        @Override
        public void logDevTrace(String code, @Nullable Map<String, ?> paramsMap) {
            if (ASMUtils.getInterface("a52933b1fd455a6aab76d537b9c8acca", 5) != null) {
                ASMUtils.getInterface("a52933b1fd455a6aab76d537b9c8acca", 5).accessFunc(5, new Object[]{code, paramsMap}, this);
                return;
            }
            Map<String, Object> params = new HashMap<>();
            if (paramsMap != null) {
                // If putAll throws, the stack trace is printed and the trace is still sent with
                // the map as it then stands; a copy failure does not stop logging.
                try {
                    params.putAll(paramsMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                UBTMobileAgent.getInstance().debugTrace(code, params, null);
            } catch (Exception e) {
                //ignored
            }
        }

        /**
         * Here the map is typed Map<String, String> and is handed to privateTrace without copying,
         * unlike logDevTrace.
         */
        @Override
        public void logPrivateTrace(String code, @Nullable Map<String, String> paramsMap) {
            if (ASMUtils.getInterface("a52933b1fd455a6aab76d537b9c8acca", 6) != null) {
                ASMUtils.getInterface("a52933b1fd455a6aab76d537b9c8acca", 6).accessFunc(6, new Object[]{code, paramsMap}, this);
                return;
            }
            try {
                UBTMobileAgent.getInstance().privateTrace(code, paramsMap, null);
            } catch (Exception e) {
                //ignored
            }
        }

        /**
         * Monitor and metrics calls share one shape: a name, a boxed Double value and optional
         * tags. The Double may be null and is forwarded unchanged to the agent.
         */
        @Override
        public void logMonitor(String monitor, Double value, @Nullable Map<String, ?> tags) {
            if (ASMUtils.getInterface("a52933b1fd455a6aab76d537b9c8acca", 3) != null) {
                ASMUtils.getInterface("a52933b1fd455a6aab76d537b9c8acca", 3).accessFunc(3, new Object[]{monitor, value, tags}, this);
                return;
            }
            try {
                UBTMobileAgent.getInstance().trackMonitor(monitor, value, tags);
            } catch (Exception e) {
                //ignored
            }
        }

        @Override
        public void logMetrics(String metrics, Double value, @Nullable Map<String, ?> tags) {
            if (ASMUtils.getInterface("a52933b1fd455a6aab76d537b9c8acca", 2) != null) {
                ASMUtils.getInterface("a52933b1fd455a6aab76d537b9c8acca", 2).accessFunc(2, new Object[]{metrics, value, tags}, this);
                return;
            }
            try {
                UBTMobileAgent.getInstance().sendMetric(metrics, value, tags);
            } catch (Exception e) {
                //ignored
            }
        }
    }

    /**
     * Without a handler the user counts as logged in, since isUserLogOut is false, yet
     * getLoginInfo and getSAuth return null. A false logout flag therefore does not prove that
     * login data exists.
     */
    public static class DefaultUserManager extends CTIMUserHelper {
        @Override
        public boolean isUserLogOut() {
            if (ASMUtils.getInterface("1fb5112e2cf91f3d8751c376bfc754f9", 3) != null) {
                return (Boolean) ASMUtils.getInterface("1fb5112e2cf91f3d8751c376bfc754f9", 3).accessFunc(3, new Object[0], this);
            }
            return false;
        }

        /**
         * Does nothing without a handler; the activity is not sent to any login screen.
         */
        @Override
        public void jumpToLogin(Activity activity) {
            if (ASMUtils.getInterface("1fb5112e2cf91f3d8751c376bfc754f9", 4) != null) {
                ASMUtils.getInterface("1fb5112e2cf91f3d8751c376bfc754f9", 4).accessFunc(4, new Object[]{activity}, this);
                return;
            }
        }

        /**
         * The reason string travels with the context to the handler; without one no logout
         * happens.
         */
        @Override
        public void logoutAPP(Context context, String reason) {
            if (ASMUtils.getInterface("1fb5112e2cf91f3d8751c376bfc754f9", 5) != null) {
                ASMUtils.getInterface("1fb5112e2cf91f3d8751c376bfc754f9", 5).accessFunc(5, new Object[]{context, reason}, this);
                return;
            }
        }

        @Override
        public IMLoginInfo getLoginInfo() {
            if (ASMUtils.getInterface("1fb5112e2cf91f3d8751c376bfc754f9", 1) != null) {
                return (IMLoginInfo) ASMUtils.getInterface("1fb5112e2cf91f3d8751c376bfc754f9", 1).accessFunc(1, new Object[0], this);
            }
            return null;
        }

        @Override
        public String getSAuth() {
            if (ASMUtils.getInterface("1fb5112e2cf91f3d8751c376bfc754f9", 2) != null) {
                return (String) ASMUtils.getInterface("1fb5112e2cf91f3d8751c376bfc754f9", 2).accessFunc(2, new Object[0], this);
            }
            return null;
        }
    }

    /**
     * All capability checks default to false, so with no handler VoIP appears unsupported and no
     * group or P2P call appears active. The three call-starting methods then do nothing and never
     * invoke the CTIMVoIPCallback.
     */
    public static class DefaultVoIPCaller extends CTIMVoIPHelper {
        @Override
        public boolean isSupportVoIP(Context context) {
            if (ASMUtils.getInterface("ffc78540c416af050bb07d7c47141667", 1) != null) {
                return (Boolean) ASMUtils.getInterface("ffc78540c416af050bb07d7c47141667", 1).accessFunc(1, new Object[]{context}, this);
            }
            return false;
        }

        @Override
        public boolean isGroupCalling(Context context, String callerId) {
            if (ASMUtils.getInterface("ffc78540c416af050bb07d7c47141667", 2) != null) {
                return (Boolean) ASMUtils.getInterface("ffc78540c416af050bb07d7c47141667", 2).accessFunc(2, new Object[]{context, callerId}, this);
            }
            return false;
        }

        @Override
        public boolean isP2PCalling(Context context) {
            if (ASMUtils.getInterface("ffc78540c416af050bb07d7c47141667", 3) != null) {
                return (Boolean) ASMUtils.getInterface("ffc78540c416af050bb07d7c47141667", 3).accessFunc(3, new Object[]{context}, this);
            }
            return false;
        }

        /**
         * Six arguments are forwarded in declaration order; the handler receives a flat Object
         * array, so it depends on that order.
         */
        @Override
        public void makeCallOnChat(Activity activity, String callerType, String chatId, String Uid, String orderId, CTIMVoIPCallback callback) {
            if (ASMUtils.getInterface("ffc78540c416af050bb07d7c47141667", 4) != null) {
                ASMUtils.getInterface("ffc78540c416af050bb07d7c47141667", 4).accessFunc(4, new Object[]{activity, callerType, chatId, Uid, orderId, callback}, this);
                return;
            }

        }

        @Override
        public void makeCallOnGroupChat(Activity activity, String chatId, String Uid, String orderId, CTIMVoIPCallback callback) {
            if (ASMUtils.getInterface("ffc78540c416af050bb07d7c47141667", 5) != null) {
                ASMUtils.getInterface("ffc78540c416af050bb07d7c47141667", 5).accessFunc(5, new Object[]{activity, chatId, Uid, orderId, callback}, this);
                return;
            }

        }

        @Override
        public void makePhoneCall(Activity activity, String phoneNo) {
            if (ASMUtils.getInterface("ffc78540c416af050bb07d7c47141667", 6) != null) {
                ASMUtils.getInterface("ffc78540c416af050bb07d7c47141667", 6).accessFunc(6, new Object[]{activity, phoneNo}, this);
                return;
            }

        }
    }

    /**
     * openOrderUrl takes index 2 and openUrl index 1, again independent of declaration order.
     */
    public static class DefaultUrlHandler extends CTIMUrlHelper {
        /**
         * The int flag is autoboxed to Integer in the array, whereas openUrl turns its boolean
         * flags into Byte values.
         */
        @Override
        public boolean openOrderUrl(String url, String title, String tagHi, int flag) {
            if (ASMUtils.getInterface("01a0fafcccbb2e8beeda5e5ae9b02c0e", 2) != null) {
                return (Boolean) ASMUtils.getInterface("01a0fafcccbb2e8beeda5e5ae9b02c0e", 2).accessFunc(2, new Object[]{url, title, tagHi, flag}, this);
            }
            return false;
        }

        @Override
        public boolean openUrl(Context context, String url, String title, boolean replace, boolean isShortURL) {
            if (ASMUtils.getInterface("01a0fafcccbb2e8beeda5e5ae9b02c0e", 1) != null) {
                // boolean flags are handed over as Byte values (1 or 0)
                return (Boolean) ASMUtils.getInterface("01a0fafcccbb2e8beeda5e5ae9b02c0e", 1).accessFunc(1, new Object[]{context, url, title, (byte) (replace ? 1 : 0), (byte) (isShortURL ? 1 : 0)}, this);
            }
            // False tells the caller the URL was not opened.
            return false;
        }

        /**
         * The context and six strings are passed by position; without a handler nothing is shared.
         */
        @Override
        public void share(Context context, String url, String title, String subTitle, String thumbnail, String weChatSchema, String weChatId) {
            if (ASMUtils.getInterface("01a0fafcccbb2e8beeda5e5ae9b02c0e", 3) != null) {
                ASMUtils.getInterface("01a0fafcccbb2e8beeda5e5ae9b02c0e", 3).accessFunc(3, new Object[]{context, url, title, subTitle, thumbnail, weChatSchema, weChatId}, this);
                return;
            }

        }
    }

    /**
     * Without a handler, downloads never start and the CTIMDownloadCallback is never invoked.
     * isFileDownloading reports false and generateFilePath returns null, which matches that
     * nothing is in progress.
     */
    public static class DefaultFileLoader extends CTIMFileDownloadHelper {
        /**
         * version is a primitive long and travels as a Long in the third slot of the array.
         */
        @Override
        public void downloadFile(String url, String filePath, long version, CTIMDownloadCallback callback) {
            if (ASMUtils.getInterface("031ef4fede0bf3e8b6a579309d433533", 1) != null) {
                ASMUtils.getInterface("031ef4fede0bf3e8b6a579309d433533", 1).accessFunc(1, new Object[]{url, filePath, version, callback}, this);
                return;
            }
        }

        @Override
        public void cancelFileDownload(String url) {
            if (ASMUtils.getInterface("031ef4fede0bf3e8b6a579309d433533", 2) != null) {
                ASMUtils.getInterface("031ef4fede0bf3e8b6a579309d433533", 2).accessFunc(2, new Object[]{url}, this);
                return;
            }
        }

        @Override
        public boolean isFileDownloading(String url) {
            if (ASMUtils.getInterface("031ef4fede0bf3e8b6a579309d433533", 3) != null) {
                return (Boolean) ASMUtils.getInterface("031ef4fede0bf3e8b6a579309d433533", 3).accessFunc(3, new Object[]{url}, this);
            }
            return false;
        }

        @Override
        public String generateFilePath(String fileType, String pathPrefix) {
            if (ASMUtils.getInterface("031ef4fede0bf3e8b6a579309d433533", 4) != null) {
                return (String) ASMUtils.getInterface("031ef4fede0bf3e8b6a579309d433533", 4).accessFunc(4, new Object[]{fileType, pathPrefix}, this);
            }
            return null;
        }
    }

    /**
     * Without a handler neither picker opens and the CTIMImagePickCallback receives nothing.
     */
    public static class DefaultImagePicker extends CTIMImagePickHelper {

        /**
         * maxImageCount is boxed to Integer. No range check is applied here, so any limit is left
         * to the handler.
         */
        @Override
        public void pickFromAlbum(Activity activity, int maxImageCount, CTIMImagePickCallback callback) {
            if (ASMUtils.getInterface("7c9d0b09219de7294c22d3b83781e546", 1) != null) {
                ASMUtils.getInterface("7c9d0b09219de7294c22d3b83781e546", 1).accessFunc(1, new Object[]{activity, maxImageCount, callback}, this);
                return;
            }
        }

        @Override
        public void pickFromCamera(Activity activity, CTIMImagePickCallback callback) {
            if (ASMUtils.getInterface("7c9d0b09219de7294c22d3b83781e546", 2) != null) {
                ASMUtils.getInterface("7c9d0b09219de7294c22d3b83781e546", 2).accessFunc(2, new Object[]{activity, callback}, this);
                return;
            }
        }

    }

    /**
     * Unlike most helpers, these fallbacks return usable values. The version and source id are
     * echoed back, the application context comes from BaseContextUtil and the version name from
     * APPUtil.
     */
    public static class DefaultAPPInfo extends CTIMAPPInfoHelper {

        /**
         * Echoes its argument, so an input of 1.0 yields 1.0 unless a handler supplies another
         * string.
         */
        @Override
        public String currentHttpVersion(String version) {
            if (ASMUtils.getInterface("fbdff05b5eeb8abfd2d68be47452bbcc", 1) != null) {
                return (String) ASMUtils.getInterface("fbdff05b5eeb8abfd2d68be47452bbcc", 1).accessFunc(1, new Object[]{version}, this);
            }
            return version;
        }

        /**
         * Also passes its input through: a sourceID of 8888 comes back as 8888 when no handler
         * answers.
         */
        @Override
        public String currentSourceID(String sourceID) {
            if (ASMUtils.getInterface("fbdff05b5eeb8abfd2d68be47452bbcc", 2) != null) {
                return (String) ASMUtils.getInterface("fbdff05b5eeb8abfd2d68be47452bbcc", 2).accessFunc(2, new Object[]{sourceID}, this);
            }
            return sourceID;
        }

        /**
         * The client id has no local source, so it is null without a handler.
         */
        @Override
        public String getClientID() {
            if (ASMUtils.getInterface("fbdff05b5eeb8abfd2d68be47452bbcc", 3) != null) {
                return (String) ASMUtils.getInterface("fbdff05b5eeb8abfd2d68be47452bbcc", 3).accessFunc(3, new Object[0], this);
            }
            return null;
        }

        /**
         * Falls back to the context held by BaseContextUtil, so code needing a Context can still
         * run with no handler.
         */
        @Override
        public Context getApplicationContext() {
            if (ASMUtils.getInterface("fbdff05b5eeb8abfd2d68be47452bbcc", 4) != null) {
                return (Context) ASMUtils.getInterface("fbdff05b5eeb8abfd2d68be47452bbcc", 4).accessFunc(4, new Object[0], this);
            }
            return BaseContextUtil.getApplicationContext();
        }

        /**
         * APPUtil reads the version name through the given context; the method does not swap in
         * the application context.
         */
        @Override
        public String getVersionName(Context context) {
            if (ASMUtils.getInterface("fbdff05b5eeb8abfd2d68be47452bbcc", 5) != null) {
                return (String) ASMUtils.getInterface("fbdff05b5eeb8abfd2d68be47452bbcc", 5).accessFunc(5, new Object[]{context}, this);
            }
            return APPUtil.getVersionName(context);
        }

        /**
         * The new IM list stays off unless a handler returns true.
         */
        @Override
        public boolean useNewIMList() {
            if (ASMUtils.getInterface("fbdff05b5eeb8abfd2d68be47452bbcc", 6) != null) {
                return (Boolean) ASMUtils.getInterface("fbdff05b5eeb8abfd2d68be47452bbcc", 6).accessFunc(6, new Object[0], this);
            }
            return false;
        }
    }

    /**
     * Both map actions do nothing without a handler; chooseLocation then never invokes its
     * CTIMMapCallback.
     */
    public static class DefaultMapHelper extends CTIMMapHelper {

        @Override
        public void chooseLocation(Context context, CTIMMapCallback callback) {
            if (ASMUtils.getInterface("e427969c3270a6561061b3f5111208a9", 1) != null) {
                ASMUtils.getInterface("e427969c3270a6561061b3f5111208a9", 1).accessFunc(1, new Object[]{context, callback}, this);
                return;
            }

        }

        @Override
        public void showLocation(Context context, MapModel model) {
            if (ASMUtils.getInterface("e427969c3270a6561061b3f5111208a9", 2) != null) {
                ASMUtils.getInterface("e427969c3270a6561061b3f5111208a9", 2).accessFunc(2, new Object[]{context, model}, this);
                return;
            }

        }

    }

    /**
     * getMobileConfigModelByCategory answers synchronously and may return null. The WhenReady
     * variant answers only through its callback, which the fallback never calls.
     */
    public static class DefaultConfigHelper extends CTIMMobileConfigHelper {

        @Override
        public ConfigModel getMobileConfigModelByCategory(String category) {
            if (ASMUtils.getInterface("991ff56360036a9ed57ccdcba55e0019", 1) != null) {
                return (ConfigModel) ASMUtils.getInterface("991ff56360036a9ed57ccdcba55e0019", 1).accessFunc(1, new Object[]{category}, this);
            }
            return null;
        }

        @Override
        public void getMobileConfigModelByCategoryWhenReady(String category, CTIMMobileConfigCallback callback) {
            if (ASMUtils.getInterface("991ff56360036a9ed57ccdcba55e0019", 2) != null) {
                ASMUtils.getInterface("991ff56360036a9ed57ccdcba55e0019", 2).accessFunc(2, new Object[]{category, callback}, this);
                return;
            }

        }
    }

    /**
     * The only helper whose fallback always answers its callback. Each method reports
     * ErrorCode.FAILED with null data, so a caller waiting on the callback learns of the failure
     * instead of hearing nothing.
     */
    public static class DefaultSelfMenuHelper extends CTIMPlusSelfHelpMenuHelper {

        /**
         * serviceId is an int here, boxed to Integer, while the message center helper takes long
         * service ids.
         */
        @Override
        public void getMenuModel(int serviceId, CTIMPlusSelfHelpCallback<MenuDescModel> callback) {
            if (ASMUtils.getInterface("50ce626bfef3c1f8b2b0830442af55b9", 1) != null) {
                ASMUtils.getInterface("50ce626bfef3c1f8b2b0830442af55b9", 1).accessFunc(1, new Object[]{serviceId, callback}, this);
                return;
            }
            // The null check lets callers pass no callback; the failure is then simply not
            // reported.
            if (callback != null) {
                callback.onResult(ErrorCode.FAILED, null);
            }
        }

        @Override
        public void getOrderMenuData(DataRequestModel requestModel, CTIMPlusSelfHelpCallback<OrderDataModel> callback) {
            if (ASMUtils.getInterface("50ce626bfef3c1f8b2b0830442af55b9", 2) != null) {
                ASMUtils.getInterface("50ce626bfef3c1f8b2b0830442af55b9", 2).accessFunc(2, new Object[]{requestModel, callback}, this);
                return;
            }
            if (callback != null) {
                callback.onResult(ErrorCode.FAILED, null);
            }
        }

        @Override
        public void getFAQMenuData(DataRequestModel requestModel, CTIMPlusSelfHelpCallback<FAQDataModel> callback) {
            if (ASMUtils.getInterface("50ce626bfef3c1f8b2b0830442af55b9", 3) != null) {
                ASMUtils.getInterface("50ce626bfef3c1f8b2b0830442af55b9", 3).accessFunc(3, new Object[]{requestModel, callback}, this);
                return;
            }
            if (callback != null) {
                callback.onResult(ErrorCode.FAILED, null);
            }
        }
    }

}
