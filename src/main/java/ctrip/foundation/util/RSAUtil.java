package ctrip.foundation.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA public keys (Base64 of the X.509 form) and SHA256withRSA signature checks, used for
 * downloaded packages and keys handed over by H5 pages.
 */
public class RSAUtil {

    /**
     * The public key that signs the offline packages. The publisher's key is not part of this
     * code base; this one belongs to the key pair of the package server stand-in.
     */
    private static final String GENERAL_PUB_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAv5Te0EQA3XHfgriN5Em2SfZ57maYv0FxNXlkO7iLCGY/kj+ov9QA1ZPAmCw8Z+0sF8aYd5ZFdye3HaWZI0rU0lasQ9XHSue8R5d+/mewKSjIBoObI7AUPtvMIXJ6IsSg0hFkQai3US+W4+KXghI9W85tU9MZA+JZ8gGkV90lmY9Hou8w3zDN4lQNXCnt38dZoTd6exLwI/2lqyVkPZ0jCY6RvbmjZmRskLEY5GUW6XFcbRtxEW4gGhiCJgzNbSnltap3cuixKnWFvDDKjLY6Ufp9Jho9rJiaeO+zQ7SqgV+Te9qhXjvCrKCOjEFWZjVsIaoT+81bG+ThhhEvrNKp+QIDAQAB";

    public static String getGeneralPubKey() {
        return GENERAL_PUB_KEY;
    }

    private static PublicKey toPublicKey(String key) throws Exception {
        byte[] encoded = Base64.decode(key.trim(), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /** True when key is the Base64 text of an RSA public key. */
    public static boolean isPublicKeyValid(String key) {
        if (StringUtil.emptyOrNull(key)) {
            return false;
        }
        try {
            return toPublicKey(key) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** True when sign (Base64) is the SHA256withRSA signature of the file's bytes under publicKey. */
    public static boolean RSAVerifyBySHA256(File file, String publicKey, String sign) throws Exception {
        if (file == null || !file.isFile() || StringUtil.emptyOrNull(sign)) {
            return false;
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(toPublicKey(publicKey));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                signature.update(buffer, 0, read);
            }
        }
        return signature.verify(Base64.decode(sign.trim(), Base64.DEFAULT));
    }
}
