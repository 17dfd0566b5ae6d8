/*
 * Builds and shows platform AlertDialogs with cancelling turned off, so the user has to press a
 * button to leave them. The three public notice overloads all pass through one private builder,
 * which supplies the default OK label and centred text. The confirm path returns the shown dialog
 * so that callers can dismiss it. showNetConfirmDialog wraps the confirm path with the system OK
 * and Cancel labels. Each button calls the caller's callback only when one was given, so a null
 * callback gives buttons that just close the dialog.
 */
package ctrip.android.kit.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/** The IM kit's alert dialogs: a notice with one button, or a confirm with two. */
public class IMDialogUtil {

    public interface NotifyDialogCallback {
        void onClick();
    }

    /** Right is the confirm button, left the cancel one. */
    public interface MultiDialogCallback {
        void onLeftClick();

        void onRightClick();
    }

    public static void showNotifyDialog(Context context, String message, NotifyDialogCallback callback) {
        showNotifyDialog(context, message, callback, null, Gravity.CENTER);
    }

    public static void showNotifyDialog(Context context, String message, NotifyDialogCallback callback, int gravity) {
        showNotifyDialog(context, message, callback, null, gravity);
    }

    public static void showNotifyDialog(Context context, String message, NotifyDialogCallback callback, String okText) {
        showNotifyDialog(context, message, callback, okText, Gravity.CENTER);
    }

    /**
     * A null context shows nothing, and the callback never runs. An empty or null okText falls
     * back to the platform's own OK string.
     */
    private static void showNotifyDialog(Context context, String message, final NotifyDialogCallback callback, String okText, int gravity) {
        if (context == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(TextUtils.isEmpty(okText) ? context.getString(android.R.string.ok) : okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onClick();
                        }
                    }
                }).create();
        // The message view exists only once the dialog is shown, so the gravity is set after
        // show(). If the platform layout has no view with that id, the gravity is skipped and the
        // default alignment stays.
        dialog.show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    /**
     * A title with an optional body below it. The confirm text labels the right (positive) button, which
     * calls onRightClick; the cancel text labels the left one, which calls onLeftClick.
     */
    public static Dialog showCommonConfirmDialog(Context context, String message, CharSequence subMessage, String confirmText, String cancelText, final MultiDialogCallback callback) {
        if (context == null) {
            return null;
        }
        // With no sub-message only the title is shown. Otherwise the two are joined by a line
        // break, and TextUtils.concat keeps any spans that the sub-message carries.
        CharSequence text = TextUtils.isEmpty(subMessage) ? message : TextUtils.concat(message, "\n", subMessage);
        // show() both displays the dialog and returns it, so the caller gets the live dialog. A
        // null context returns null before anything is built.
        return new AlertDialog.Builder(context)
                .setMessage(text)
                .setCancelable(false)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onLeftClick();
                        }
                    }
                })
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onRightClick();
                        }
                    }
                }).show();
    }

    /** Asks before sending over mobile data. */
    public static void showNetConfirmDialog(Context context, String message, MultiDialogCallback callback) {
        // With a null context both labels are empty, but showCommonConfirmDialog then returns
        // before building a dialog, so the labels are never used.
        showCommonConfirmDialog(context, message, null, context == null ? "" : context.getString(android.R.string.ok),
                context == null ? "" : context.getString(android.R.string.cancel), callback);
    }
}
