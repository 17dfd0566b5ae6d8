/*
 * Each show call builds and shows a new platform AlertDialog with one positive button, using the
 * cancelable flag as it stands at that moment. Pressing the button first dismisses the dialog and
 * then runs the caller's listener.
 */
package ctrip.voip.uikit.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A one-button message dialog of the call screens.
 */
public class VoipAlertDialog {
    private final Context context;
    /**
     * Stays true unless setCancelable(false) is called before show; it decides whether back or an
     * outside touch may close the dialog, and a change affects only dialogs shown later.
     */
    private boolean cancelable = true;

    public VoipAlertDialog(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(String message, String buttonText, final View.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            // The listener receives null instead of a view, so it must not use its
                            // argument.
                            listener.onClick(null);
                        }
                    }
                })
                .show();
    }
}
