/*
 * Shows a short toast of non-empty text with the app context from FoundationContextHolder,
 * building it on the main thread whether the caller is on that thread or another.
 */
package ctrip.android.basecupui.toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import ctrip.foundation.FoundationContextHolder;

/** Shows a short toast from any thread. */
public class ToastUtil {
    public static void show(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FoundationContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        };
        // A toast needs a looper thread, so off the main thread the runnable is posted to the main
        // looper instead of being run in place.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
