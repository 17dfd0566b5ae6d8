/*
 * Logs each broadcast it receives: the content and uri string extras go into an INFO MESSAGE
 * LogInfo under the key o_push_receiver_success, which is written to the local log and then passed
 * to LogUtils.uploadLog, unless ASMUtils supplies a handler that takes the call first.
 */
package com.ctrip.ct.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.model.log.LogInfo;
import com.ctrip.ct.util.LogUtils;
import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 后台推送消息
 */

public class ServerPushReceiver extends BroadcastReceiver {
    private static final String TAG = ServerPushReceiver.class.getSimpleName();
    public static String KEY_GET_PUSH = "PUSH_RECEIVED";
    public static String KEY_PUSH_CONTENT = "PUSH_CONTENT";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ASMUtils.getInterface("c17a63afdb8f0d1b2d2dd4e3bda16f22", 1) != null) {
            ASMUtils.getInterface("c17a63afdb8f0d1b2d2dd4e3bda16f22", 1).accessFunc(1, new Object[]{context, intent}, this);
            return;
        }
        String normalText = intent.getStringExtra("content");
        String uri = intent.getStringExtra("uri");
        // Missing extras are appended as the text null, so a log entry is still built and
        // uploaded.
        LogInfo logInfo = LogUtils.buildLog(LogInfo.Level.INFO, LogInfo.Type.MESSAGE, "o_push_receiver_success",
                "\u670d\u52a1\u7aef\u63a8\u9001\u9001\u8fbe: content :" + normalText + " uri: " + uri);
        CorpLog.e(TAG, "pushCorpNotification: " + logInfo.toString());
        LogUtils.uploadLog(logInfo);
    }
}
