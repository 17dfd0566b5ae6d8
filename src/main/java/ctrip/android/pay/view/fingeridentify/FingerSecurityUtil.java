package ctrip.android.pay.view.fingeridentify;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import ctrip.foundation.util.FileUtil;

/**
 * The fingerprint-pay security info (the server's RSA public key, the secret key's id and the
 * device's id) kept in a file on external storage, and the token encoded with it.
 */
public class FingerSecurityUtil {

    private static final String SECURITY_FOLDER = "/FSaCdeR2e/.s/";
    private static final String SECURITY_FILE = ".fsi";
    private static final String KEY_PUBLIC = "pk";
    private static final String KEY_SECRET_ID = "sk";
    private static final String KEY_DEVICE = "v";
    /** RSA with a 2048-bit key and PKCS#1 padding encrypts at most 245 bytes at a time. */
    private static final int RSA_BLOCK = 245;

    private static File securityFile() {
        return new File(FileUtil.getExternalDirPath() + SECURITY_FOLDER, SECURITY_FILE);
    }

    /** Stores the three values, replacing what was stored. */
    public static void writeFinegerSecurityInfoToSdcard(String publicKey, String secretKeyGuid, String deviceGuid) throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PUBLIC, publicKey == null ? "" : publicKey);
            json.put(KEY_SECRET_ID, secretKeyGuid == null ? "" : secretKeyGuid);
            json.put(KEY_DEVICE, deviceGuid == null ? "" : deviceGuid);
        } catch (Exception e) {
            throw new IOException(e);
        }
        writeObjectToSdcard(securityFile(), json.toString());
    }

    private static JSONObject readSecurityInfo() {
        try {
            Object stored = readObjectFromSdcardOld(securityFile().getPath());
            return stored instanceof String ? new JSONObject((String) stored) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The token (a JSON text) encrypted with the stored public key, Base64, with the secret key's
     * and the device's ids. "" when the token is empty or nothing is stored.
     */
    public static String getEncodedToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        JSONObject info = readSecurityInfo();
        if (info == null || TextUtils.isEmpty(info.optString(KEY_PUBLIC))) {
            return "";
        }
        try {
            byte[] keyBytes = Base64.decode(info.optString(KEY_PUBLIC), Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] plain = token.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < plain.length; i += RSA_BLOCK) {
                out.write(cipher.doFinal(plain, i, Math.min(RSA_BLOCK, plain.length - i)));
            }
            JSONObject encoded = new JSONObject();
            encoded.put("token", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            encoded.put("secretKeyGuid", info.optString(KEY_SECRET_ID));
            encoded.put("deviceGuid", info.optString(KEY_DEVICE));
            return encoded.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The id of the secret key stored with the public key, "" when nothing is stored. */
    public static String getSecretKeyGuid() {
        JSONObject info = readSecurityInfo();
        return info == null ? "" : info.optString(KEY_SECRET_ID);
    }

    /** The device id stored with the public key, "" when nothing is stored. */
    public static String getDeviceGuid() {
        JSONObject info = readSecurityInfo();
        return info == null ? "" : info.optString(KEY_DEVICE);
    }

    /** Writes one serialized object to the file, creating its folder. */
    public static void writeObjectToSdcard(File file, Object content) throws IOException {
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(content);
        }
    }

    /**
     * Reads the String written by {@link #writeObjectToSdcard}, refusing any other class; null when
     * the file is missing.
     */
    public static Object readObjectFromSdcardOld(String path) throws IOException, ClassNotFoundException {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws InvalidClassException {
                throw new InvalidClassException(desc.getName(), "unexpected class");
            }
        }) {
            return in.readObject();
        }
    }

    /** The device's maker and model. */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getWifiMac(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager == null ? null : manager.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /** The IMEI needs a permission the app may not have; "" then. */
    @SuppressWarnings("MissingPermission")
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = manager == null ? null : manager.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
