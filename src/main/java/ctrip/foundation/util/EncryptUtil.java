package ctrip.foundation.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ctrip.foundation.FoundationContextHolder;

/**
 * Encrypts values that the app keeps on the device (saved password, fingerprint ids, encrypted
 * KV values) with AES/CBC under a random key made on first use and kept in the app's private
 * preferences. The text form is Base64 of the IV followed by the cipher text.
 */
public class EncryptUtil {

    private static final String SP_NAME = "ctrip_foundation_key";
    private static final String KEY_NAME = "aes_key";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static byte[] key;

    private static synchronized byte[] getKey() {
        if (key != null) {
            return key;
        }
        Context context = FoundationContextHolder.getContext();
        SharedPreferences sp = context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String stored = sp == null ? null : sp.getString(KEY_NAME, null);
        if (stored != null) {
            key = Base64.decode(stored, Base64.NO_WRAP);
        } else {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
            if (sp != null) {
                sp.edit().putString(KEY_NAME, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
            }
        }
        return key;
    }

    /** Encrypted text of plain, or null for a null input or a cipher failure. */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(), "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("EncryptUtil", "encrypt", e);
            return null;
        }
    }

    /** Plain text of a value made by encrypt, or null when it can't be read with this app's key. */
    public static String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            if (in.length <= 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getKey(), "AES"), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e("EncryptUtil", "decrypt", e);
            return null;
        }
    }
}
