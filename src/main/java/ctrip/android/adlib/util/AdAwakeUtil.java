package ctrip.android.adlib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import ctrip.android.adlib.nativead.model.MaterialMetaModel;
import ctrip.android.adlib.nativead.view.AdAlertDialog;

/**
 * "Awaking" an installed app from an ad's deep link, and the tracking pings of those attempts.
 */
public class AdAwakeUtil {
    private static final AdAwakeUtil INSTANCE = new AdAwakeUtil();

    /**
     * Steps of an awake: doAwake to open the app now, or, after a confirm dialog (onShowDialog),
     * onClick (confirmed) / onCancel.
     */
    public interface AwakeListener {
        void doAwake();

        void onCancel();

        void onClick();

        void onShowDialog(AdAlertDialog alertDialog);
    }

    public static AdAwakeUtil getInstance() {
        return INSTANCE;
    }

    /**
     * True when the ad has a deep link some installed app can open; the listener is then told to
     * open it. False leaves the click to the normal web link.
     */
    public boolean isAwakeSuccess(MaterialMetaModel model, Context context, String pageId, AwakeListener listener) {
        if (model == null || context == null || AdStringUtil.emptyOrNull(model.deepLinkUrl)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.deepLinkUrl));
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        if (listener != null) {
            listener.doAwake();
        }
        return true;
    }

    /**
     * Sends the model's tracking URLs for an awake event ("awakenStart", "awakenSuccess",
     * "awakenFailure") in the background.
     */
    public void trackMonitor(final MaterialMetaModel model, final List<String> urls, final String pageId, final String event) {
        if (model == null || urls == null || urls.isEmpty()) {
            return;
        }
        ADThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                new ADMonitorTask().monitorLinkAction(urls, event, pageId, 0, 0, false, model.trackingId,
                        false, false, false, "", model);
            }
        });
    }
}
