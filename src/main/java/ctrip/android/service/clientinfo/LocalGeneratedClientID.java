package ctrip.android.service.clientinfo;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

import ctrip.foundation.FoundationContextHolder;

/**
 * A client id made on the device for use until the server's arrives: 20 digits (the time in
 * seconds, then random digits, with a non-zero tenth digit so it counts as a 20-digit id),
 * generated once and kept.
 */
public class LocalGeneratedClientID {
    private static final String SP_NAME = "LocalGeneratedClientID";
    private static String cached;

    public static synchronized String getLocalGeneratedClientID() {
        if (cached != null) {
            return cached;
        }
        SharedPreferences sp = FoundationContextHolder.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString("clientId", null);
        if (stored == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder id = new StringBuilder(String.valueOf(System.currentTimeMillis() / 1000));
            while (id.length() < 20) {
                id.append(random.nextInt(10));
            }
            stored = id.substring(0, 20);
            if (stored.charAt(9) == '0') {
                stored = stored.substring(0, 9) + (1 + random.nextInt(9)) + stored.substring(10);
            }
            sp.edit().putString("clientId", stored).apply();
        }
        cached = stored;
        return cached;
    }
}
