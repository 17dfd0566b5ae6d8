/*
 * Shows the app's common dialogs and places floating views directly on the window manager. Confirm
 * and alert dialogs are built with IOSConfirm, progress uses the platform ProgressDialog, and each
 * show method returns the dialog it displayed so the caller can dismiss it later, for example
 * through dismissProgressDialog.
 */
package com.ctrip.ct.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;

/**
 * Common dialogs (exit confirmation, alerts, progress) and the floating debug windows.
 */
public class DialogUtils {

    /** Asks before leaving the app; confirming closes every page. Null without a page. */
    public static Dialog showConfirmExitAppDialog(Activity activity) {
        // A finishing activity can no longer host a window, so no dialog is built for it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        IOSConfirm dialog = new IOSConfirm.Builder(activity)
                .setMessage(activity.getString(R.string.exit_app_confirm))
                .setPositiveButton(activity.getString(R.string.ok), (d, which) -> {
                    d.dismiss();
                    // The dialog is dismissed before the pages are finished, so its window does
                    // not outlive its activity.
                    CorpActivityNavigator.getInstance().finishAllActivities();
                })
                .setNegativeButton(activity.getString(R.string.cancel), (d, which) -> d.dismiss())
                .createConfirm();
        dialog.show();
        return dialog;
    }

    public static Dialog showAlert(Context context, boolean cancelable, String title, String message,
                                   String negativeText, String positiveText, boolean twoButtons,
                                   DialogInterface.OnClickListener negativeListener,
                                   DialogInterface.OnClickListener positiveListener) {
        IOSConfirm.Builder builder = new IOSConfirm.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positiveListener);
        IOSConfirm dialog;
        // With one button the negative text and listener are ignored and only the positive button
        // appears.
        if (twoButtons) {
            dialog = builder.setNegativeButton(negativeText, negativeListener).createConfirm();
        } else {
            dialog = builder.createAlert();
        }
        // Applies to both layouts and decides whether back can close the dialog.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static ProgressDialog showProgressDialog(Context context, String message, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Always cancelable, so back closes it and cancelListener then runs.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public static void dismissProgressDialog(Dialog dialog) {
        // Null and already hidden dialogs are ignored, so calling this twice is harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The application context's window manager is used, so floating views are not tied to any one
     * activity.
     */
    private static WindowManager windowManager() {
        return (WindowManager) CorpConfig.appContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public static void addView(View view, WindowManager.LayoutParams params) {
        windowManager().addView(view, params);
    }

    public static void removeView(View view) {
        // The view must have been added through addView; the window manager rejects a view it does
        // not hold.
        windowManager().removeView(view);
    }
}
