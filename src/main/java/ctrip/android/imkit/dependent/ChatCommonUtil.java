/*
 * Toasts of the IM screens, posted to the main thread so callers on any thread can use them.
 */
package ctrip.android.imkit.dependent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class ChatCommonUtil {

    /**
     * One Handler bound to the main looper, created when the class loads, so toasts can be
     * requested from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final String text) {
        // Null and empty text both show nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The toast is always posted, even from the main thread, so it appears only after the
        // current main-thread task finishes.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Context context = BaseContextUtil.getApplicationContext();
                if (context != null) {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void showToast(int stringRes) {
        // The string is resolved on the calling thread and then handed to the posting overload;
        // without an application context nothing is shown.
        Context context = BaseContextUtil.getApplicationContext();
        if (context != null) {
            showToast(context.getString(stringRes));
        }
    }

    public static void showCommonErrorToast() {
        showToast(R.string.key_common_network_error_try_later);
    }
}
