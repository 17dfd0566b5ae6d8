package ctrip.android.view.slideviewlib;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

/**
 * The AES salt, IV and key of the captcha payloads. They are not part of the code: the build
 * supplies them as the string resources slide_aes_salt, slide_aes_iv and slide_aes_key; without
 * them the values are empty and AESEncrypt produces nothing.
 */
class KeyConstants {
    static final String AES_SALT = value("slide_aes_salt");
    static final String AES_IV = value("slide_aes_iv");
    static final String AES_KEY = value("slide_aes_key");

    private static String value(String name) {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
