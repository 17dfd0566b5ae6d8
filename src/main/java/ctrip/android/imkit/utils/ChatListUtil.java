/*
 * Actions of the conversation list: open the notification (station letter) page of one message
 * service, and the developer side panel of non-production builds.
 */
package ctrip.android.imkit.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;

import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.socket.IMConnectionService;

public class ChatListUtil {

    /**
     * React Native page of the message centre's notifications.
     */
    public static final String NOTIFY_RN_URL = "/rn_im_notify/main.js?CRNModuleName=IMNotify&CRNType=1";

    public static void gotoNotifyRN(Context context, String msgServiceType, String title, String pageFrom) {
        if (context == null) {
            return;
        }
        String url = NOTIFY_RN_URL
                + "&serviceType=" + Uri.encode(msgServiceType == null ? "" : msgServiceType)
                + "&title=" + Uri.encode(title == null ? "" : title)
                + "&from=" + Uri.encode(pageFrom == null ? "" : pageFrom);
        ChatH5Util.openUrl(context, url);
    }

    /**
     * Shows the IM state (account, connection) to the developer.
     */
    public static void processSideBar(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String account = IMSDK.getService(IMLoginService.class).currentAccount();
        boolean connected = IMSDK.getService(IMConnectionService.class).isConnected();
        new AlertDialog.Builder(activity)
                .setTitle("IM")
                .setMessage("account: " + account + "\nconnected: " + connected)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
