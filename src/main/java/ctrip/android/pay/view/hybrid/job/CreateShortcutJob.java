/*
 * H5 code 19105: asks the launcher to pin a shortcut to the payment code page (result 0 asked, 1 the
 * launcher cannot pin shortcuts).
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.qrcode.activity.QRCodeActivity;

import org.json.JSONObject;

import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

/**
 * Asks the launcher to pin a shortcut that opens QRCodeActivity. The answer only reflects whether
 * requestPinShortcut accepted the request, not whether the user went on to add the shortcut.
 */
public class CreateShortcutJob extends AbstractJob {

    public CreateShortcutJob(H5Fragment fragment) {
        super(fragment);
    }

    public CreateShortcutJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramJSON, H5BusinessJob.BusinessResultListener listener) {
        // Stays false when there is no activity or the launcher cannot pin, so both cases answer
        // {"result": 1}.
        boolean requested = false;
        if (activity != null && ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            // ShortcutInfoCompat needs an intent that has an action, so the explicit intent is
            // given ACTION_VIEW.
            Intent intent = new Intent(activity, QRCodeActivity.class).setAction(Intent.ACTION_VIEW);
            // Uses the page's "title". A null paramJSON, or a "title" that is missing or empty
            // (optString gives ""), falls back to the app's label.
            String label = paramJSON == null || paramJSON.optString("title").length() == 0
                    ? activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString() : paramJSON.optString("title");
            // The id is fixed, so each request names the same "pay_qrcode" shortcut.
            ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, "pay_qrcode")
                    .setShortLabel(label)
                    .setIcon(IconCompat.createWithResource(activity, activity.getApplicationInfo().icon))
                    .setIntent(intent)
                    .build();
            // With a null callback the app is not told when the shortcut is pinned.
            requested = ShortcutManagerCompat.requestPinShortcut(activity, info, null);
        }
        // For example, a pin request the launcher accepts answers {"result": 0}, and anything else
        // answers {"result": 1}.
        H5Helper.callBackToH5(H5PayDataKeys.result(requested ? 0 : 1), listener);
    }
}
