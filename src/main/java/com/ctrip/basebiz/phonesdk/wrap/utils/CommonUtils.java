/*
 * Keeps the SDK's process-wide settings in static fields: keys, channel, domain, environment,
 * reporting mode, debug flag, stream timeout and application context. It also offers helpers for
 * preferences, thread pools, per-call receive-packet timing, MD5, Base64 and DES decoding. Every
 * method first asks ASMUtils.getInterface for an object keyed by a fixed string and that method's
 * own index; when one is returned, the call and its arguments go to that object's accessFunc with
 * the same index, and the local body is skipped. The preference helpers do nothing useful until
 * setContext has run. restoreRxPackages records timings per call id, which
 * getRxPackageDiffByCallId later turns into a diff string and clears, while appIdValidate chains
 * decodeBase64, decodeDes and decodeBase64 again.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * SDK下的工具通用类
 */
public class CommonUtils {

    //key-callId  value-rxPackage有序列表
    private static Map<String, List<Long>> rxPackagesListMap = new HashMap<>();
    //音视频流超时时间
    private static int audioStreamTimeout = 60;
    /**
     * Cipher transformation used by decodeDes: DES in ECB mode with PKCS5 padding, so ciphertext
     * handed to it must be a multiple of 8 bytes long.
     */
    private static final String mCrypT = "DES/ECB/PKCS5Padding";
    /**
     * Public and atomic, so other classes may change it directly; getNotifyRtpTimeout and
     * setNotifyRtpTimeout read and write this same flag.
     */
    public static AtomicBoolean isNotifyRtpTimeout = new AtomicBoolean(false);
    private static final String VERSION = "Android_2.3.3";

    public static String getSipId() {
        // When a delegate exists for index 16 the stored field is bypassed entirely; the same
        // pattern, each with its own index, guards every method below.
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 16) != null) {
            return (String) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 16).accessFunc(16, new Object[0], null);
        }
        return sipId;
    }

    public static void setSipId(String sipId) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 17) != null) {
            ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 17).accessFunc(17, new Object[]{sipId}, null);
            return;
        }
        CommonUtils.sipId = sipId;
    }

    private static String sipId;

    private static String appKey;
    private static String channel;
    private static String domain;

    public static String getAppKey() {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 1) != null) {
            return (String) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 1).accessFunc(1, new Object[0], null);
        }
        return appKey;
    }

    public static void setAppKey(String appKey) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 2) != null) {
            ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 2).accessFunc(2, new Object[]{appKey}, null);
            return;
        }
        CommonUtils.appKey = appKey;
    }

    public static int getAudioStreamTimeout() {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 18) != null) {
            return (Integer) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 18).accessFunc(18, new Object[0], null);
        }
        // Stays 60 unless a positive value has been set.
        return audioStreamTimeout;
    }

    public static void setAudioStreamTimeout(int audioStreamTimeout) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 19) != null) {
            ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 19).accessFunc(19, new Object[]{audioStreamTimeout}, null);
            return;
        }
        // Zero or negative values are ignored and the previous timeout is kept; for example,
        // setAudioStreamTimeout(0) leaves the default 60 in place.
        if (audioStreamTimeout > 0) {
            CommonUtils.audioStreamTimeout = audioStreamTimeout;
        }
    }

    public static String getChannel() {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 14) != null) {
            return (String) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 14).accessFunc(14, new Object[0], null);
        }
        return channel;
    }

    public static void setChannel(String channel) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 15) != null) {
            ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 15).accessFunc(15, new Object[]{channel}, null);
            return;
        }
        CommonUtils.channel = channel;
    }

    private static ClientEnvironment clientEnvironment = ClientEnvironment.RELEASE;

    public static ClientEnvironment getClientEnvironment() {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 10) != null) {
            return (ClientEnvironment) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 10).accessFunc(10, new Object[0], null);
        }
        return clientEnvironment;
    }

    public static void setClientEnvironment(ClientEnvironment clientEnvironment) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 11) != null) {
            ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 11).accessFunc(11, new Object[]{clientEnvironment}, null);
            return;
        }
        // Null is ignored, so the local path of getClientEnvironment never returns null and starts
        // from RELEASE.
        if (clientEnvironment != null) {
            CommonUtils.clientEnvironment = clientEnvironment;
        }
    }

    private static UBTModeType ubtModeType = UBTModeType.NOUSEUBT;

    public static UBTModeType getUbtModeType() {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 12) != null) {
            return (UBTModeType) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 12).accessFunc(12, new Object[0], null);
        }
        return ubtModeType;
    }

    public static void setUbtModeType(UBTModeType ubtModeType) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 13) != null) {
            ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 13).accessFunc(13, new Object[]{ubtModeType}, null);
            return;
        }
        // Null is ignored, so the local path of getUbtModeType never returns null and starts from
        // NOUSEUBT.
        if (ubtModeType != null) {
            CommonUtils.ubtModeType = ubtModeType;
        }
    }

    public static String getDomain() {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 22) != null) {
            return (String) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 22).accessFunc(22, new Object[0], null);
        }
        return domain;
    }

    public static void setDomain(String domain) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 23) != null) {
            ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 23).accessFunc(23, new Object[]{domain}, null);
            return;
        }
        CommonUtils.domain = domain;
    }

    private static boolean isEnableCallQualityReport = false;

    public static boolean isEnableCallQualityReport() {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 8) != null) {
            return (Boolean) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 8).accessFunc(8, new Object[0], null);
        }
        return isEnableCallQualityReport;
    }

    public static void setEnableCallQualityReport(boolean isEnableCallQualityReport) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 9) != null) {
            // The boolean is forwarded boxed as a Byte of 1 or 0; setDebug and setNotifyRtpTimeout
            // use the same encoding.
            ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 9).accessFunc(9, new Object[]{new Byte(isEnableCallQualityReport ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        CommonUtils.isEnableCallQualityReport = isEnableCallQualityReport;
    }

    private static Context mContext;

    public static Context getContext() {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 4) != null) {
            return (Context) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 4).accessFunc(4, new Object[0], null);
        }
        return mContext;
    }

    public static void setContext(Context context) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 3) != null) {
            ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 3).accessFunc(3, new Object[]{context}, null);
            return;
        }
        // Stores the application context rather than the one passed in, so a short-lived context
        // such as an activity is not held by this static field; a null argument throws
        // NullPointerException.
        mContext = context.getApplicationContext();
    }

    /**
     * Starts as true until setDebug(false) is called.
     */
    private static boolean isDebug = true;

    public static boolean isDebug() {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 5) != null) {
            return (Boolean) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 5).accessFunc(5, new Object[0], null);
        }
        return isDebug;
    }

    public static void setDebug(boolean isDebug) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 6) != null) {
            ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 6).accessFunc(6, new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        CommonUtils.isDebug = isDebug;
    }

    public static boolean getNotifyRtpTimeout() {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 21) != null) {
            return (Boolean) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 21).accessFunc(21, new Object[0], null);
        }
        return isNotifyRtpTimeout.get();
    }

    public static void setNotifyRtpTimeout(boolean notifyRtpTimeout) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 20) != null) {
            ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 20).accessFunc(20, new Object[]{new Byte(notifyRtpTimeout ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        isNotifyRtpTimeout.set(notifyRtpTimeout);
    }

    public static String getVERSION() {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 7) != null) {
            return (String) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 7).accessFunc(7, new Object[0], null);
        }
        return VERSION;
    }

    public static String getSharedPreference(String key) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 26) != null) {
            return (String) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 26).accessFunc(26, new Object[]{key}, null);
        }
        // Without a context the lookup returns "" exactly as it does for a missing key, so callers
        // cannot tell the two cases apart.
        if (mContext != null) {
            // Reads the private "phonesdk" file that saveSharedPreference writes to.
            SharedPreferences sp = mContext.getSharedPreferences("phonesdk", Context.MODE_PRIVATE);
            return sp.getString(key, "");
        }
        return "";
    }

    public static void saveSharedPreference(String key, String value) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 25) != null) {
            ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 25).accessFunc(25, new Object[]{key, value}, null);
            return;
        }
        // If setContext has not run yet, the value is dropped without any error.
        if (mContext != null) {
            SharedPreferences mySharedPreferences = mContext.getSharedPreferences("phonesdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString(key, value);
            // commit writes synchronously on the calling thread, and its boolean success result is
            // discarded.
            editor.commit();
        }
    }

    /**
     * 创建异步线程池
     */
    public static Executor createThreadPool(int count) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 24) != null) {
            return (Executor) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 24).accessFunc(24, new Object[]{count}, null);
        }
        // The queue is unbounded, so once count threads are busy, further tasks wait in it and the
        // pool never grows beyond count threads.
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        // count must be at least 1, because ThreadPoolExecutor throws IllegalArgumentException for
        // a zero or negative maximum size.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(count, count, 60000L, TimeUnit.MILLISECONDS, queue);
        // Lets even core threads end after 60000 ms idle, so a pool with no work holds no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * 获取并清空Rx Package统计间隔
     */
    public static String getRxPackageDiffByCallId(String callId) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 33) != null) {
            return (String) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 33).accessFunc(33, new Object[]{callId}, null);
        }
        // Entries exist only for call ids passed to restoreRxPackages, and values are read in the
        // order they were added.
        List<Long> list = rxPackagesListMap.get(callId);
        if (list != null && !list.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            long last = 0;
            // Each value is written as its difference from the previous one, with the first
            // measured from 0; for example, [100, 150, 230] builds "100,50,80,".
            for (long diff : list) {
                sb.append(diff - last);
                sb.append(",");
                last = diff;
            }
            if (TextUtils.isEmpty(sb))
                return "";
            // The call's timings are removed once read, so a second call for the same id returns
            // "" until new values are recorded.
            rxPackagesListMap.remove(callId);
            // Cuts off the trailing comma, turning "100,50,80," into "100,50,80".
            return sb.substring(0, sb.length() - 1);
        }
        return "";
    }

    public static void restoreRxPackages(String callId, long current) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 32) != null) {
            ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 32).accessFunc(32, new Object[]{callId, current}, null);
            return;
        }
        // The list is created on the first value for a call id and appended to afterwards; values
        // keep arrival order and are not sorted.
        List<Long> list = rxPackagesListMap.get(callId);
        if (list == null) {
            list = new ArrayList<>();
            list.add(current);
            rxPackagesListMap.put(callId, list);
        } else {
            list.add(current);
        }
    }

    public static String md5(String s) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 27) != null) {
            return (String) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 27).accessFunc(27, new Object[]{s}, null);
        }
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            // getBytes uses the platform default charset, so for non-ASCII input the hash depends
            // on that charset.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(s.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xFF turns the signed byte into 0..255 before hex conversion, so a
                // byte of -1 becomes "ff" rather than a negative value.
                String temp = Integer.toHexString(b & 0xFF);
                // Single hex digits are left-padded, for example 10 becomes "0a", so the 16 digest
                // bytes always give 32 characters.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException ex) {
        }
        // Reached only when MD5 is unavailable; that failure is swallowed and reported as "".
        return "";
    }

    public static String encodeBase64(String text) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 30) != null) {
            return (String) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 30).accessFunc(30, new Object[]{text}, null);
        }
        // Uses the default charset; a null text throws NullPointerException.
        byte[] b = text.getBytes();
        // NO_WRAP keeps the whole output on one line with no line breaks.
        return android.util.Base64.encodeToString(b, android.util.Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String text) throws IOException {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 29) != null) {
            return (byte[]) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 29).accessFunc(29, new Object[]{text}, null);
        }
        // Decoding is left to MyBase64Decoder, and its IOException propagates to the caller.
        MyBase64Decoder decoder = new MyBase64Decoder();
        byte[] origin = decoder.decodeBuffer(text);
        return origin;
    }

    public static String decodeDes(byte[] text, byte[] key) throws Exception {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 31) != null) {
            return (String) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 31).accessFunc(31, new Object[]{text, key}, null);
        }
        // DESKeySpec takes the first 8 bytes of key and throws InvalidKeyException when key is
        // shorter than 8 bytes.
        DESKeySpec spec = new DESKeySpec(key);
        Cipher cipher = Cipher.getInstance(mCrypT);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = factory.generateSecret(spec);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new SecureRandom());
        // A wrong key, corrupt padding or a length that is not a multiple of 8 makes this throw,
        // and the method passes that exception on.
        byte[] origin = cipher.doFinal(text);
        // The decrypted bytes become a String in the platform default charset.
        return new String(origin);
    }

    public static String appIdValidate(String content, String key) {
        if (ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 28) != null) {
            return (String) ASMUtils.getInterface("dccd19d006819e5a09afd98dde1205e8", 28).accessFunc(28, new Object[]{content, key}, null);
        }
        // content is expected to be Base64 of DES ciphertext whose plaintext is itself Base64; the
        // returned value is the text after the second decode.
        String appId = "";
        try {
            // The key string's bytes become the DES key, so it must encode to at least 8 bytes.
            byte[] bytes = key.getBytes();
            byte[] base64Data = decodeBase64(content);
            appId = decodeDes(base64Data, bytes);
            byte[] mData = decodeBase64(appId);
            appId = new String(mData);
        } catch (Exception e) {
            // Any failure in the chain, including a null content or key, is printed and turned
            // into "", so callers get "" instead of an exception.
            e.printStackTrace();
            return "";
        }
        return appId;
    }

}
