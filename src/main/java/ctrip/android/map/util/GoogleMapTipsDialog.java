/*
 * Builds a two-button alert whose texts come from the multi-language config when it has the key,
 * and from app resources otherwise. Each button closes the dialog and then calls the matching
 * callback method, if a callback was given.
 */
package ctrip.android.map.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import ctrip.android.map.CTMapConfig;
import ctrip.android.map.R;

/**
 * Warns that Google Maps may not open (it needs Google services and a connection abroad) and asks
 * whether to go on: the positive button goes on, the negative one goes back.
 */
public class GoogleMapTipsDialog {
    public interface DialogClickCallback {
        void onPositiveBtnClick();

        void onNegtiveBtnClick();
    }

    private final Context mContext;
    private final DialogClickCallback mCallback;

    public GoogleMapTipsDialog(Context context, DialogClickCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * Falls back to the resource string only when the config returns null, so an empty string from
     * the config is still used as the text.
     */
    private String text(String key, int resId) {
        String des = CTMapConfig.getMultiLanguageDesByKey(key);
        return des != null ? des : mContext.getString(resId);
    }

    public void show() {
        // Without a context no dialog can be built, so show does nothing and neither callback is
        // ever called.
        if (mContext == null) {
            return;
        }
        new AlertDialog.Builder(mContext)
                .setMessage(text("googleMapTips", R.string.google_map_tips))
                .setPositiveButton(text("continue", R.string.google_map_tips_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed before the callback runs, so the dialog is already closed if
                        // the callback opens another screen or throws.
                        dialog.dismiss();
                        if (mCallback != null) {
                            mCallback.onPositiveBtnClick();
                        }
                    }
                })
                .setNegativeButton(text("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mCallback != null) {
                            mCallback.onNegtiveBtnClick();
                        }
                    }
                })
                .show();
    }
}
