/*
 * Host push integration as seen by IM: in-app notices, push permission and the notification builder.
 * Set on CTIMHelperHolder by the host; CTIMDefaultHelper gives the fallback.
 */
package ctrip.android.imbridge.helper;

import android.content.Context;
import androidx.core.app.NotificationCompat;

public abstract class CTIMPushHelper {

    public abstract void showInAPPNotify(Context context, String orderId, String pageId, String message);

    public abstract boolean hasPushPermission();

    public abstract NotificationCompat.Builder getNotifyBuildWithChannel(Context context);

    public abstract Class handlePushSchemeClass();
}
