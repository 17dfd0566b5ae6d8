/*
 * Formats and uploads error-level log entries for web view problems, with ConsoleMessage as the
 * only status. sendErrorLog builds the text with getMessage and uploads it through LogUtils under
 * the webViewError title. There is no duplicate check, so every call produces an upload. Each
 * method first forwards to an ASMUtils handler for its key and index when one exists.
 */
package com.ctrip.ct.model.log;

import android.text.TextUtils;

import com.ctrip.ct.util.LogUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class WebViewLogger {

    private static WebViewLogger instance;

    public static WebViewLogger getInstance() {
        if (ASMUtils.getInterface("1811e38b6d2f12b3d5fc4c63a0b46c37",1)!=null){
            return (com.ctrip.ct.model.log.WebViewLogger) ASMUtils.getInterface("1811e38b6d2f12b3d5fc4c63a0b46c37",1).accessFunc(1, new Object[0], null);
        }

        if (instance == null) {
            instance = new WebViewLogger();
        }
        return instance;
    }

    /**
     * For example, ConsoleMessage with desc "x" and error "e" gives "[JS出错 x] - <time>#e". A null
     * or empty error leaves off the "#" part, while a null desc is appended as the text "null".
     */
    private String getMessage(WebViewStatus status, String desc, String error) {
        if (ASMUtils.getInterface("1811e38b6d2f12b3d5fc4c63a0b46c37",3)!=null){
            return (String) ASMUtils.getInterface("1811e38b6d2f12b3d5fc4c63a0b46c37",3).accessFunc(3, new Object[]{status,desc,error}, this);
        }

        StringBuilder builder = new StringBuilder();

        builder.append("[");
        builder.append(status.toString());
        builder.append(" ");

        builder.append(desc);

        builder.append("]");

        builder.append(" - ");
        // Unlike the other loggers, the formatter is given Locale.CHINA explicitly instead of the
        // device default.
        builder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis()));

        if (!TextUtils.isEmpty(error)) {
            builder.append("#");
            builder.append(error);
        }

        return builder.toString();
    }

    /**
     * Always uploads at ERROR level with type MESSAGE, whatever the status or the content of desc
     * and error.
     */
    public void sendErrorLog(WebViewStatus status, String desc, String error) {
        if (ASMUtils.getInterface("1811e38b6d2f12b3d5fc4c63a0b46c37",2)!=null){
             ASMUtils.getInterface("1811e38b6d2f12b3d5fc4c63a0b46c37",2).accessFunc(2, new Object[]{status,desc,error}, this);return;
        }

        LogInfo logInfo = LogUtils.buildLog(LogInfo.Level.ERROR, LogInfo.Type.MESSAGE, LogInfo.Title.webViewError,
                getMessage(status, desc, error));
        LogUtils.uploadLog(logInfo);
    }

    public enum WebViewStatus {
        ConsoleMessage("JS出错");

        private String name;

        WebViewStatus(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            if (ASMUtils.getInterface("8bb1b3262bc2751aab79d6a4295bdb14",3)!=null){
                return (String) ASMUtils.getInterface("8bb1b3262bc2751aab79d6a4295bdb14",3).accessFunc(3, new Object[0], this);
            }

            return name;
        }
    }
}
