/*
 * Provides login helpers: turning a user model into a Base64 string and back, tearing down login
 * state on logout, broadcasting intents, requesting country codes, and supplying device details to
 * a slide-check API. Every method first asks ASMUtils for a dispatcher keyed by this class and the
 * method's index. When one exists, the call is handed to it with the arguments (plus this for
 * instance methods) and the body below is skipped. Both logout paths share clearSauth and end with
 * postNotification. Instance state lives in the lazily built singleton, while the ticket-valid
 * flag is static.
 */
package ctrip.android.login.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.BadgeUtil;
import ctrip.android.bus.Bus;
import ctrip.android.common.sotp.LoadSender;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.base.util.json.JsonUtil;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.slideviewlib.CheckLoginConfig;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * handles login utility method
 *
 */
public class LoginUtil {

    /**
     * Singleton built on first use by getInstance with double-checked locking on LoginUtil.class.
     */
    private static LoginUtil __loginUtil;
    /**
     * Shared by all instances even though it is read and written through instance methods. It
     * starts true and is set back to true when getInstance first builds the singleton, so a false
     * set before that point is overwritten.
     */
    private static boolean isLoginTicketValid = true;
    /**
     * Bus module prefixes that logout expands into record-clearing calls, e.g. "flight" becomes
     * "flight/logout_handle_records".
     */
    private static final String RecordDataBusNameList[] = {"flight", "hotel", "train"};
    /**
     * country code defalut file path
     */
    public static String defaultCountryCodeF = "country_phone_code.data";
    /**
     * Public key name for storing a country code in preferences; nothing in this class reads or
     * writes it.
     */
    public static final String SP_COUNTRY_CODE_KEY = "country_code";
    public static final String TAG_GET_COUNTRY_CODE_PROCESS_DIALOG = "country_code_process_dialog";
    /**
     * Per-instance flag changed only through setSuccessFromCountryCode; updataCountryCode does not
     * set it, so callers must set it themselves.
     */
    private boolean isSuccessFromCountryCode = false;

    /**
     * Reverses EncodeUserModel: Base64 (NO_WRAP) decode, then EncodeUtil.Decode, then UTF-8 text,
     * then JSON mapped to LoginUserInfoViewModel. Returns null for null or empty input, when the
     * JSON maps to null (trace err2 is logged), or when UTF-8 is unsupported (trace err3).
     * Base64.decode throws IllegalArgumentException on malformed input, and that exception is not
     * caught here.
     */
    public static LoginUserInfoViewModel DecodeUserModel
            (String loginString) {
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 3) != null) {
            return (LoginUserInfoViewModel)
                    ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 3).accessFunc(3, new Object[]{loginString}, null);
        }
        if (StringUtil.emptyOrNull(loginString)) return null;
        byte[] bResult = Base64.decode(loginString, Base64.NO_WRAP);
        bResult = EncodeUtil.Decode(bResult);
        String bResultStr = null;
        try {
            bResultStr = new String(bResult, "utf-8");
            LogUtil.e("decodeBytes", bResultStr);
            LoginUserInfoViewModel loginUserInfoViewModel = JsonUtil
                    .toObject(bResultStr, LoginUserInfoViewModel.class);
            if (loginUserInfoViewModel == null) {
                LogUtil.logTrace("o_restoreLoginStatus_err2", null);
            }
            return loginUserInfoViewModel;
        } catch (UnsupportedEncodingException e) {
            LogUtil.logTrace("o_restoreLoginStatus_err3", null);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the string DecodeUserModel expects: JSON text, then bytes in the platform default
     * charset, then EncodeUtil.Encode, then Base64 with NO_WRAP so the result is one line with no
     * trailing newline. A null model returns null instead of encoding anything.
     */
    public static String EncodeUserModel
            (LoginUserInfoViewModel userModel) {
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 2) != null) {
            return (String)
                    ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 2).accessFunc(2, new Object[]{userModel}, null);
        }
        if (userModel == null) return null;

        // Uses getBytes() with no charset while the decoder reads UTF-8, so round-tripping
        // non-ASCII text depends on the platform default being UTF-8.
        byte[] bResult = JsonUtil.toJsonString(userModel)
                .getBytes();
        bResult = EncodeUtil.Encode(bResult);
        String bResultString = Base64.encodeToString(bResult, Base64.NO_WRAP);
        return bResultString;
    }

    /**
     * Blanks the "sauth" entry in the application's default SharedPreferences. commit() writes
     * synchronously, so the value is stored before either logout path goes on.
     */
    private static void clearSauth() {
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 9) != null) {
            ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 9).accessFunc(9, new Object[0], null);
            return;
        }

        Context context = FoundationContextHolder.getApplication();
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("sauth", "");
        editor.commit();
    }

    /**
     * Casts o to clazz only when it is a non-null instance of it, and otherwise returns null. For
     * example, ("abc", CharSequence.class) gives "abc", while ("abc", Integer.class) gives null
     * with no exception.
     */
    public static <T> T convertInstanceOfObject(Object o, Class<T> clazz) {
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 10) != null) {
            return (T)
                    ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 10).accessFunc(10, new Object[]{o, clazz}, null);
        }
        try {
            return o != null && clazz.isInstance(o) ? clazz.cast(o) : null;
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Builds the singleton at most once, even under concurrent first calls, and resets the static
     * ticket flag only on that first build.
     */
    public static LoginUtil getInstance() {
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 1) != null) {
            return (LoginUtil)
                    ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 1).accessFunc(1, new Object[0], null);
        }
        if (__loginUtil == null) {
            synchronized (LoginUtil.class) {
                if (__loginUtil == null) {
                    __loginUtil = new LoginUtil();
                    isLoginTicketValid = true;
                }
            }
        }
        return __loginUtil;
    }

    /**
     * method of loging out
     */
    public static void logOut() {
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 7) != null) {
            ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 7).accessFunc(7, new Object[0], null);
            return;
        }

        // The server logout message reads the current login ticket here, before auth_ticket is
        // blanked below. Moving the session updates above this call would send an empty ticket.
        clearSauth();
        Bus.callData(null, "chat/imLogout");
        LoginSender.getInstance().sendLoginOutMsgToServer(
                CtripLoginManager.getLoginTicket());
        BadgeUtil.clearAppBadge(FoundationContextHolder
                .getApplication());
        // Session flags after a user logout: auto-login stays "T", saving the password is turned
        // off, saving the user ID stays "T", and the ticket, cached user model and password are
        // blanked before the status drops to 0.
        LoginManager.updateLoginSession("IS_AUTO_LOGIN", "T");
        LoginManager.updateLoginSession("IS_SAVE_USER_PWD", "F");
        LoginManager.updateLoginSession("IS_SAVE_USER_ID", "T");
        LoginManager.updateLoginSession("auth_ticket", "");
        LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", "");
        LoginManager.updateLoginSession("USER_PWD", "");
        LoginManager.updateLoginStatus(0);

        // Module cache clean-ups share one try block. If one Bus call throws, the calls after it
        // in the block are skipped (for example, the record loops after a failing schedule
        // clean-up), but logout still continues with the steps below.
        try {
            Bus.callData(null, "home/CLEAN_HOME_CACHE");
            Bus.callData(
                    null, "personinfo/logout_action");
            Bus.callData(null,
                    "schedule/db/cleanCache");
            Bus.callData(null,
                    "myctrip/cleanPrestrainOrderStatus");
            // delete order record data business management
            for (String recordBusNodeName : RecordDataBusNameList) {
                Bus.callData(null,
                        recordBusNodeName + "/logout_handle_records");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the locally stored ticket time kept by LoadSender, then empties the login cache
        // bean and tells customer service the login flag changed.
        LoadSender.setLocalTicketTime(null);

        LoginCacheBean.getInstance().clean();
        Bus.callData(null, "customerservice/setLoginFlag", true);

        // Clean Cookies
        CtripLoginManager.clearLoginCookie();

        // Resets the stored token entries: strings are blanked and access_token_time goes to 0,
        // while expires_in is set to 7200 instead of 0. commit() makes these writes finish before
        // the broadcast.
        Context context = FoundationContextHolder.getContext();
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("access_token", "");
        editor.putLong("access_token_time", 0);
        editor.putString("refresh_token", "");
        editor.putString("openid", "");
        editor.putLong("expires_in", 7200);
        editor.putString("access_token", "");
        editor.commit();

        // Broadcast last, so receivers of the logout action see state that is already cleared.
        LoginUtil.postNotification("GLOABLE_LOGOUT_SUCCESS_NOTIFICATION");
    }

    /**
     * loging out when check login
     */
    public static void logOutByLoginCheck() {
        // Lighter logout used when a login check fails. Unlike logOut, it leaves IS_SAVE_USER_PWD,
        // IS_SAVE_USER_ID, USER_PWD, cookies and the stored token entries untouched, and it sets
        // the login status before the session fields.
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 8) != null) {
            ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 8).accessFunc(8, new Object[0], null);
            return;
        }
        clearSauth();
        // As in logOut, the ticket is read for the server message before auth_ticket is blanked a
        // few steps later.
        Bus.callData(null, "chat/imLogout");
        LoginSender.getInstance().sendLoginOutMsgToServer(
                CtripLoginManager.getLoginTicket());
        BadgeUtil.clearAppBadge(FoundationContextHolder
                .getApplication());
        LoginManager.updateLoginStatus(0);
        LoginManager.updateLoginSession("IS_AUTO_LOGIN", "T");
        LoginManager.updateLoginSession("auth_ticket", "");
        LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", "");
        LoadSender.setLocalTicketTime(null);
        // Two logout actions fire outside the try block, so an exception from them is not caught
        // and would stop the rest of this method. The personinfo action fires again inside the try
        // block.
        Bus.callData(null,
                "personinfo/logout_action");
        Bus.callData(null, "myctrip/logout_action");

        LoginCacheBean.getInstance().clean();
        Bus.callData(null, "customerservice/setLoginFlag", true);

        try {
            Bus.callData(null, "home/CLEAN_HOME_CACHE");
            Bus.callData(
                    null, "personinfo/logout_action");
            Bus.callData(null,
                    "schedule/db/cleanCache");
            Bus.callData(null,
                    "myctrip/cleanPrestrainOrderStatus");
            // delete order record data business management
            for (String recordBusNodeName : RecordDataBusNameList) {
                Bus.callData(null,
                        recordBusNodeName + "/logout_handle_records");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ends with the same logout broadcast as logOut, so receivers cannot tell the two paths
        // apart.
        LoginUtil.postNotification("GLOABLE_LOGOUT_SUCCESS_NOTIFICATION");
    }

    /**
     * broadcast a notification with the given action
     *
     * @param inName
     */
    public static void postNotification(String inName) {
        // Sends an Intent whose only content is inName as its action, through the application
        // context, so receivers can match on the action string alone.
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 6) != null) {
            ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 6).accessFunc(6, new Object[]{inName}, null);
            return;
        }
        Intent intent = new Intent(inName);
        Context context = FoundationContextHolder.getApplication();
        context.sendBroadcast(intent);
    }

    /**
     * Returns the static flag, so every instance reports the same value.
     */
    public boolean isLoginTicketValid() {
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 5) != null) {
            return (Boolean) ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 5).accessFunc(5, new Object[0], this);
        }
        return isLoginTicketValid;
    }

    /**
     * set login ticket status
     *
     * @param inFlag
     */
    public void setLoginTicketStatus(boolean inFlag) {
        // A boolean argument is passed to the dispatcher boxed as a Byte, 1 for true and 0 for
        // false.
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 4) != null) {
            ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 4).accessFunc(4, new Object[]{new Byte(inFlag ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isLoginTicketValid = inFlag;
    }


    /**
     * disable view tmp
     *
     * @param view
     */
    public void disabledView(final View view) {
        // Blocks repeat taps by making view unclickable and re-enabling it 1200 ms later. new
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread, or the constructor throws.
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 15) != null) {
            ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 15).accessFunc(15, new Object[]{view}, this);
            return;
        }
        LogUtil.e("CTLogin__disabledView");
        view.setClickable(false);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The delayed Runnable has its own dispatcher key and index, separate from the
                // enclosing method's.
                if (ASMUtils.getInterface("8505b357ff4ca7b5116ff3ed13811cce", 1) != null) {
                    ASMUtils.getInterface("8505b357ff4ca7b5116ff3ed13811cce", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                view.setClickable(true);
            }
        }, 1200);
    }

    /**
     * get default contry code from assest
     *
     * @param fileName
     */
    public String getDefaultFromAssets(String fileName) {
        // Reads an asset file through the application's AssetManager and joins its lines with no
        // separator, so a file holding "a" and "b" on two lines returns "ab". Any exception, such
        // as a missing asset, is printed and "" is returned.
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 14) != null) {
            return (String)
                    ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 14).accessFunc(14, new Object[]{fileName}, this);
        }
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(FoundationContextHolder.getApplication().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            String Result = "";
            // String concatenation in a loop copies the accumulated text on each line, so cost
            // grows quadratically with the number of lines.
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Returns the flag set by setSuccessFromCountryCode; it stays false until a caller sets it.
     */
    public boolean isSendSuccessFromCountryCode() {
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 11) != null) {
            return (Boolean) ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 11).accessFunc(11, new Object[0], this);
        }
        return isSuccessFromCountryCode;
    }

    /**
     * country code send success flag
     *
     * @param isSuccessFromCountryCode
     */
    public void setSuccessFromCountryCode(boolean isSuccessFromCountryCode) {
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 12) != null) {
            ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 12).accessFunc(12, new Object[]{new Byte(isSuccessFromCountryCode ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isSuccessFromCountryCode = isSuccessFromCountryCode;
    }

    /**
     * set the device info config
     *
     * @param context
     * @param iSlideCheckAPI
     */
    public void setDeviceInfoConfig(ISlideCheckAPI iSlideCheckAPI, Context context) {
        // Registers a source object with the slide-check API. Each getter runs only when the API
        // calls it, so values reflect the moment of that call, not the moment of registration.
        // Every getter first checks its own dispatcher index under a shared key.
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 16) != null) {
            ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 16).accessFunc(16, new Object[]{iSlideCheckAPI, context}, this);
            return;
        }

        iSlideCheckAPI.setDeviceInfo(new CheckLoginConfig.IDeviceInfoConfigSource() {

            @Override
            public String getAppVer() {

                if (ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 1) != null) {
                    return (String) ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 1).accessFunc(1, new Object[0], this);
                }

                return AppInfoConfig.getAppVersionName();
            }

            @Override
            public String getCarrier() {
                if (ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 2) != null) {
                    return (String) ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 2).accessFunc(2, new Object[0], this);
                }

                return NetworkStateUtil.getCarrierName();
            }

            @Override
            public String getClient() {
                if (ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 14) != null) {
                    return (String) ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 14).accessFunc(14, new Object[0], this);
                }

                return ClientID.getClientID();
            }

            @Override
            public String getDeviceName() {
                if (ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 4) != null) {
                    return (String) ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 4).accessFunc(4, new Object[0], this);
                }

                return DeviceUtil.getDeviceBrand();
            }

            @Override
            public String getEnvAndroidID() {
                if (ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 11) != null) {
                    return (String) ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 11).accessFunc(11, new Object[0], this);
                }

                return DeviceUtil.getAndroidID();
            }

            @Override
            public String getEnvDeviceName() {
                if (ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 7) != null) {
                    return (String) ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 7).accessFunc(7, new Object[0], this);
                }

                return DeviceUtil.getDeviceModel();
            }

            @Override
            public String getEnvSerialNum() {
                if (ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 8) != null) {
                    return (String) ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 8).accessFunc(8, new Object[0], this);
                }

                // Build.SERIAL is read directly from the platform's Build class.
                return Build.SERIAL;
            }

            @Override
            public String getGpsLatitude() {
                if (ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 9) != null) {
                    return (String) ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 9).accessFunc(9, new Object[0], this);
                }

                // Latitude and longitude are always reported as empty strings.
                return "";
            }

            @Override
            public String getGpsLongitude() {
                if (ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 10) != null) {
                    return (String) ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 10).accessFunc(10, new Object[0], this);
                }

                return "";
            }

            @Override
            public String getIdfa() {
                if (ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 3) != null) {
                    return (String) ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 3).accessFunc(3, new Object[0], this);
                }

                // The value supplied as the IDFA is the IMEI from DeviceUtil.
                return DeviceUtil.getTelePhoneIMEI();
            }

            @Override
            public String getMac() {
                if (ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 12) != null) {
                    return (String) ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 12).accessFunc(12, new Object[0], this);
                }

                return DeviceUtil.getMac();
            }

            @Override
            public String getOsName() {
                if (ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 5) != null) {
                    return (String) ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 5).accessFunc(5, new Object[0], this);
                }

                // The OS name is the fixed string "android"; only the version comes from the
                // device.
                return "android";
            }

            @Override
            public String getOsVer() {
                if (ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 6) != null) {
                    return (String) ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 6).accessFunc(6, new Object[0], this);
                }
                return DeviceUtil.getRomVersion();
            }

            @Override
            public String getUid() {
                if (ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 13) != null) {
                    return (String) ASMUtils.getInterface("037ac4f49355e47ac9fe7cb5bcc945f3", 13).accessFunc(13, new Object[0], this);
                }

                // The UID is the USER_ID value from the login session at the moment of the call.
                return CtripLoginManager.getLoginSessionForKey("USER_ID");
            }
        });
    }

    /**
     * Receives the response on success and null on failure, so implementations must treat null as
     * a failed request.
     */
    public interface CountryCodeCallBack {
        void countryCodeReqFinish(GetCountryCode.GetCountryCodeResponse response);
    }

    /**
     * get country code
     * @param callBack
     * @param policyId
     */
    public void updataCountryCode(final CountryCodeCallBack callBack, String policyId) {
        // Sends a GetCountryCodeRequest built from policyId through SOAHTTPHelperV2 and forwards
        // the result to callBack: the parsed response on success, null on failure. A null callBack
        // is allowed; the request is still sent and the result is dropped.
        if (ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 13) != null) {
            ASMUtils.getInterface("68eff06e6759abfcf0680c6a54c91ef4", 13).accessFunc(13, new Object[]{callBack, policyId}, this);
            return;
        }

        SOAHTTPHelperV2.getInstance().sendRequest(new GetCountryCode.GetCountryCodeRequest(policyId), GetCountryCode.GetCountryCodeResponse.class, new SOAHTTPHelperV2.HttpCallback<GetCountryCode.GetCountryCodeResponse>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception exception) {
                if (ASMUtils.getInterface("a784e877f2e61c914e5fb5b823d72975", 1) != null) {
                    ASMUtils.getInterface("a784e877f2e61c914e5fb5b823d72975", 1).accessFunc(1, new Object[]{request, exception}, this);
                    return;
                }

                if (callBack != null)
                    callBack.countryCodeReqFinish(null);
            }

            @Override
            public void onSuccess(GetCountryCode.GetCountryCodeResponse response) {
                if (ASMUtils.getInterface("a784e877f2e61c914e5fb5b823d72975", 2) != null) {
                    ASMUtils.getInterface("a784e877f2e61c914e5fb5b823d72975", 2).accessFunc(2, new Object[]{response}, this);
                    return;
                }

                if (callBack != null)
                    callBack.countryCodeReqFinish(response);
            }
        });
    }
}
