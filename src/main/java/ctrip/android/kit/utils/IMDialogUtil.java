package ctrip.android.kit.utils;

import android.app.AlertDialog;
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

    /** Left is the first button text given, right the second. */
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
        dialog.show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    public static void showCommonConfirmDialog(Context context, String message, String subMessage, String leftText, String rightText, final MultiDialogCallback callback) {
        if (context == null) {
            return;
        }
        String text = TextUtils.isEmpty(subMessage) ? message : message + "\n" + subMessage;
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setCancelable(false)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onLeftClick();
                        }
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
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
        showCommonConfirmDialog(context, message, null, context == null ? "" : context.getString(android.R.string.cancel),
                context == null ? "" : context.getString(android.R.string.ok), callback);
    }
}
