/*
 * Stateless static helpers. md5 and getFileMD5String share hex for lower-case output, and
 * encodeJsonFromLongArray and decodeLongArrayFromJson are inverses for storing long arrays as
 * text.
 */
package ctrip.business.filedownloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** Small helpers of the file downloader: emptiness, md5, range arrays as JSON, network type. */
public class Utils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(long[] array) {
        return array == null || array.length == 0;
    }

    public static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // If MD5 cannot be computed, the text's hashCode as a decimal string is returned, so
            // callers always get a string but not always a hex digest.
            return String.valueOf(text.hashCode());
        }
    }

    /** The file's MD5 in lower-case hex, or null when it cannot be read. */
    public static String getFileMD5String(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            // Only the bytes actually read in each pass are fed to the digest; the loop ends when
            // read returns -1 at end of file.
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff maps a negative byte into 0..255, so byte -1 becomes "ff" rather
            // than a sign-extended "ffffffff"; each byte gives exactly two digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String encodeJsonFromLongArray(long[] array) {
        JSONArray json = new JSONArray();
        // A null array encodes as "[]", the same as an empty one.
        if (array != null) {
            for (long value : array) {
                json.add(value);
            }
        }
        return json.toJSONString();
    }

    public static long[] decodeLongArrayFromJson(String text) {
        // Null or empty text decodes to an empty array rather than null, so the caller can loop
        // over the result without a check.
        JSONArray json = isEmpty(text) ? null : JSON.parseArray(text);
        if (json == null) {
            return new long[0];
        }
        long[] array = new long[json.size()];
        for (int i = 0; i < array.length; i++) {
            // Each element is read as a long; e.g. "[0,1023]" gives {0, 1023}.
            array[i] = json.getLongValue(i);
        }
        return array;
    }

    public static Map<String, Object> getActionLogExtraMap(boolean wifiOnly, String url) {
        Map<String, Object> map = new HashMap<>();
        // The flag is logged as the string "1" or "0", not as a boolean.
        map.put("wifiOnly", wifiOnly ? "1" : "0");
        map.put("url", url);
        return map;
    }

    public static boolean isWifiConnect(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // True only for an active, connected Wi-Fi network; a missing service, no active
            // network or any exception gives false.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }
}
