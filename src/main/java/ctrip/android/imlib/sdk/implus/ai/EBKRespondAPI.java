/*
 * Local state of a hotel-merchant (EBK) chat that must be accepted before it opens: whether the
 * chat is enabled and which session it runs in, kept per key in the app's shared preferences.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.content.Context;
import android.content.SharedPreferences;

public class EBKRespondAPI {

    private static final String PREF_NAME = "imkit_ebk_respond";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveChatEnableStatus(Context context, String key, int status) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putInt(key, status).apply();
    }

    /**
     * 0 (disabled) when nothing was stored or there is no context.
     */
    public static int getChatEnableStatus(Context context, String key) {
        if (context == null) {
            return 0;
        }
        return prefs(context).getInt(key, 0);
    }

    public static void saveChatSession(Context context, String key, String sessionId) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putString(key, sessionId).apply();
    }

    public static String getChatSession(Context context, String key) {
        if (context == null) {
            return null;
        }
        return prefs(context).getString(key, null);
    }
}
