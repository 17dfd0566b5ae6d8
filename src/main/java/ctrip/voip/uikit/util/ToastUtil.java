/*
 * Drops the call when the context is null or the text is empty; otherwise it shows the toast on
 * the main thread, using the application context when there is one. The one-argument form uses the
 * call kit's stored context.
 */
package ctrip.voip.uikit.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import ctrip.voip.uikit.plugin.FoundationContextHolder;

/**
 * Short toasts, shown on the main thread.
 */
public class ToastUtil {
    public static void showToast(String text) {
        showToast(FoundationContextHolder.context, text);
    }

    public static void showToast(final Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
