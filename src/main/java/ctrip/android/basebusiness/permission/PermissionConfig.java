package ctrip.android.basebusiness.permission;

import android.app.Activity;
import android.content.DialogInterface;

/** How the app explains a denied permission (the dialog offering its settings page). */
public class PermissionConfig {

    public interface PermissionConfigInterface {
        /** Shows message with a cancel (first listener) and a settings (second listener) button. */
        void showPermissionDialog(String message, Activity activity, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener settingListener);
    }

    private static PermissionConfigInterface configInterface;

    public static void setPermissionConfigInterface(PermissionConfigInterface config) {
        configInterface = config;
    }

    public static PermissionConfigInterface getPermissionConfigInterface() {
        return configInterface;
    }
}
