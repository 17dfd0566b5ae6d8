/*
 * The one loading dialog of the IM screens: refreshLoadingDialog(context, true) shows a
 * spinner dialog over that screen, false hides it.
 */
package ctrip.android.imkit.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class IMLoadingManager {

    private static final IMLoadingManager INSTANCE = new IMLoadingManager();
    private Dialog dialog;

    public static IMLoadingManager instance() {
        return INSTANCE;
    }

    public synchronized void refreshLoadingDialog(Context context, boolean show) {
        if (!show) {
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    // the window is already gone
                }
                dialog = null;
            }
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
        dialog.show();
    }
}
