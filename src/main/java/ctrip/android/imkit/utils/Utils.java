/*
 * Helpers shared by the IM screens: empty-list checks, network, click throttling, phone and
 * mail intents, and the URL an image message is shown from.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.NetworkUtil;

public class Utils {

    private static long lastClickTime;

    public static boolean emptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean notEmptyList(Collection<?> list) {
        return !emptyList(list);
    }

    public static boolean isNetAvailable() {
        return NetworkUtil.isNetworkAvailable(BaseContextUtil.getApplicationContext());
    }

    public static String getStringRes(Context context, int res) {
        Context ctx = context != null ? context : BaseContextUtil.getApplicationContext();
        return ctx.getString(res);
    }

    /**
     * True when the last click was less than interval ms ago; each call that returns false
     * starts a new interval.
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * False for a second click within 500 ms.
     */
    public static boolean checkClickValidate() {
        return !isFastClick(500L);
    }

    /**
     * A local file when it still exists, else the server URL.
     */
    public static String getImageMessageUrl(String localPath, String url, String senderJid) {
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            return "file://" + localPath;
        }
        return url;
    }

    private static String phoneNumber(String tel) {
        if (tel == null) {
            return "";
        }
        return tel.startsWith("tel:") ? tel.substring(4) : tel;
    }

    /**
     * Opens the dialer with the number (the user still taps call).
     */
    public static void makeCall(Context context, String tel) {
        if (context == null || TextUtils.isEmpty(tel)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber(tel)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void makeCall(Context context, String tel, String messageId, String localId) {
        makeCall(context, tel, messageId, localId, null, false, null);
    }

    /**
     * Logs the tap with the message and session ids, then opens the dialer.
     */
    public static void makeCall(Context context, String tel, String messageId, String localId, String sessionId, boolean needConfirm, String clickParam) {
        Map<String, Object> map = new HashMap<>();
        map.put("msgid", messageId);
        map.put("localid", localId);
        map.put("sessionid", sessionId);
        map.put("clickparam", clickParam);
        map.put("confirm", needConfirm);
        IMActionLogUtil.logCode("c_implus_phone", map);
        makeCall(context, tel);
    }

    public static void doCallWithoutPermissionReq(Context context, String tel) {
        makeCall(context, tel);
    }

    public static void makeEmail(Context context, String mail) {
        if (context == null || TextUtils.isEmpty(mail)) {
            return;
        }
        String address = mail.startsWith("mailto:") ? mail : "mailto:" + mail;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(address));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
