/*
 * Runs Runnables on the Android main thread through one Handler bound to the main Looper, created
 * on first use. Both runOnUiThread overloads funnel into internalRunOnUiThread, which posts with
 * the given delay, or zero for the plain overload. As in every method here, a handler returned by
 * ASMUtils.getInterface takes over the call when present.
 */
package ctrip.android.view.slideviewlib.util;

import android.os.Handler;
import android.os.Looper;

import com.hotfix.patchdispatcher.ASMUtils;

public class ThreadUtils {
    private static Handler mainHandler;

    public static Handler getMainHandler() {
        if(ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 3) != null){
            return (Handler) ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 3).accessFunc(3,new Object[0],null);
        }else {
            if (mainHandler == null) {
                // Binding to the main Looper makes posted work run on the UI thread whichever
                // thread posts it.
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }

    }

    private static void internalRunOnUiThread(Runnable runnable, long delayMillis) {
        if(ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 4) != null){
            ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 4).accessFunc(4,new Object[]{runnable,new Long(delayMillis)},null);
        }else {
            // Called only to make sure mainHandler exists, because the next line uses the field
            // directly.
            getMainHandler();
            mainHandler.postDelayed(runnable, delayMillis);
        }

    }

    public static void runOnUiThread(Runnable runnable) {
        if(ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 1) != null){
            ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 1).accessFunc(1,new Object[]{runnable},null);
        }else {
            // A zero delay still posts, so the runnable runs on a later loop pass even when the
            // caller is already on the main thread.
            internalRunOnUiThread(runnable, 0L);
        }

    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        if(ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 2) != null){
            ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 2).accessFunc(2,new Object[]{runnable,new Long( delayMillis )},null);
        }else {
            internalRunOnUiThread(runnable, delayMillis);
        }

    }
}
