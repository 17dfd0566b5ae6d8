/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode, exchanging the cipher bytes as unwrapped
 * Base64. Both public methods go through cipher, which checks the configuration, derives the key
 * once and builds a fresh Cipher for each call. Any failure is swallowed and becomes an empty
 * string, whether it is a missing setting, bad padding or malformed Base64 input, so "" is the
 * only error signal a caller gets.
 */
package ctrip.android.view.slideviewlib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 of the captcha payloads, Base64 text in and out. The cipher key is derived from
 * the pass key and salt with PBKDF2 (HMAC-SHA1, the given iterations and key size). Without a
 * pass key, salt or IV nothing can be encrypted: both directions then answer "".
 */
public class AESEncrypt {

    private final int keySize;
    private final int iterationCount;
    private final String salt;
    private final String iv;
    private final String passKey;
    /**
     * Derived on first use and then reused; the fields it comes from are final, so it never needs
     * to be derived again.
     */
    private SecretKey secretKey;

    /**
     * keySize is in bits, as PBEKeySpec expects; e.g. 128 gives a 16-byte AES key.
     */
    public AESEncrypt(int keySize, int iterationCount, String salt, String iv, String passKey) {
        this.keySize = keySize;
        this.iterationCount = iterationCount;
        this.salt = salt;
        this.iv = iv;
        this.passKey = passKey;
    }

    public String encrypt(String plainText) {
        if (plainText == null) {
            return "";
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public String decrypt(String cipherText) {
        if (cipherText == null || cipherText.length() == 0) {
            return "";
        }
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private Cipher cipher(int mode) throws Exception {
        if (isEmpty(passKey) || isEmpty(salt) || isEmpty(iv)) {
            throw new IllegalStateException("AES keys are not configured");
        }
        if (secretKey == null) {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            PBEKeySpec spec = new PBEKeySpec(passKey.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), iterationCount, keySize);
            secretKey = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV text is fitted to AES's 16-byte block: a 10-byte IV is followed by six zero
        // bytes, and a 20-byte one keeps only its first 16.
        byte[] ivBytes = new byte[16];
        byte[] given = iv.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(given, 0, ivBytes, 0, Math.min(given.length, ivBytes.length));
        cipher.init(mode, secretKey, new IvParameterSpec(ivBytes));
        return cipher;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
