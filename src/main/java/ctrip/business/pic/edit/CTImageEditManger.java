/*
 * Opens the image editor from an Activity or Fragment. Both overloads go through tryGetIntent,
 * which rejects rapid repeat calls and invalid configs, stores the config in CTImageEditDataHolder
 * under a new id, and returns an Intent that carries only that id. The editor is started with the
 * config's result code as its request code.
 */
package ctrip.business.pic.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

public class CTImageEditManger {

    /**
     * Shared by both open overloads. The starting value of -1 makes the first delta larger than
     * the 500 ms window, so the first call is never rejected.
     */
    private static long sLastClickTime = -1;

    public static void open(Activity activity, CTImageEditConfig config) {
        if (ASMUtils.getInterface("c2cb7bfa326698f0b8ba2a49060a9e48", 1) != null) {
            ASMUtils.getInterface("c2cb7bfa326698f0b8ba2a49060a9e48", 1).accessFunc(1, new Object[]{activity, config}, null);
            return;
        }
        if (activity == null) {
            return;
        }
        Intent intent = tryGetIntent(activity, config);
        if (intent != null) {
            // A null config never gets here, because tryGetIntent returns null for it and this
            // line needs a non-null Intent.
            activity.startActivityForResult(intent, config.getResultCode());
        }
    }

    private static Intent tryGetIntent(Context context, CTImageEditConfig config) {
        if (ASMUtils.getInterface("c2cb7bfa326698f0b8ba2a49060a9e48", 3) != null) {
            return (Intent) ASMUtils.getInterface("c2cb7bfa326698f0b8ba2a49060a9e48", 3).accessFunc(3, new Object[]{context, config}, null);
        }

        // Example: if the last accepted open happened at 10000 ms and the current time is 10300
        // ms, delta is 300, so this call returns null.
        long delta = SystemClock.elapsedRealtime() - sLastClickTime;
        if (delta < 500 && delta > 0) {
            // 点击太快
            return null;
        }

        if (config == null) {
            return null;
        }

        if (!config.isLegalConfig()) {
            return null;
        }

        // Updated only after validation, so rejected or invalid configs do not start the 500 ms
        // window.
        sLastClickTime = SystemClock.elapsedRealtime();

        // Forms an id such as "tag" followed by the current time in milliseconds; two configs
        // stored within the same millisecond would share an id.
        String tag = "tag" + System.currentTimeMillis();

        CTImageEditDataHolder.put(tag, config);

        Intent intent = new Intent(context, CTImageEditActivity.class);
        intent.putExtra("tag", tag);

        return intent;
    }

    public static void open(Fragment fragment, CTImageEditConfig config) {
        if (ASMUtils.getInterface("c2cb7bfa326698f0b8ba2a49060a9e48", 2) != null) {
            ASMUtils.getInterface("c2cb7bfa326698f0b8ba2a49060a9e48", 2).accessFunc(2, new Object[]{fragment, config}, null);
            return;
        }

        if (fragment == null) {
            return;
        }

        // Uses the Fragment's context for the Intent, but starts the editor through the Fragment
        // so the result comes back to it.
        Intent intent = tryGetIntent(fragment.getContext(), config);
        if (intent != null) {
            fragment.startActivityForResult(intent, config.getResultCode());
        }
    }

}
