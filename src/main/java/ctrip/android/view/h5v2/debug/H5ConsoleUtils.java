/*
 * Routes hybrid debug text to two sinks: a prefixed plain string handed to the Bus action that
 * prints log messages, and a timestamped JSON line posted through CtripEventCenter under Event_Tag
 * for any console listener. Both methods defer to an ASMUtils handler first when one exists.
 */
package ctrip.android.view.h5v2.debug;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.bus.Bus;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class H5ConsoleUtils {

    /**
     * Listeners must subscribe with Event_Tag and read the text under Event_log; both are mutable
     * public statics, so reassigning them changes what later sends use.
     */
    public static String Event_Tag = "hyv2_console_log";
    public static String Event_log = "log";

    public static void printLogInfo(String appendString) {
        if (ASMUtils.getInterface("658feddf7e4bc14f923fd8ea090e1bce", 1) != null) {
            ASMUtils.getInterface("658feddf7e4bc14f923fd8ea090e1bce", 1).accessFunc(1, new Object[]{appendString}, null);
            return;
        }
        Bus.callData(FoundationContextHolder.getContext(), "reactnative/print_log_message", "H5Fragment , " + appendString);
    }

    public static void sendConsoleLog(final String log) {
        if (ASMUtils.getInterface("658feddf7e4bc14f923fd8ea090e1bce", 2) != null) {
            ASMUtils.getInterface("658feddf7e4bc14f923fd8ea090e1bce", 2).accessFunc(2, new Object[]{log}, null);
            return;
        }

        // Returns before any formatting or thread hop when LogUtil.xlgEnabled() is false.
        if (!LogUtil.xlgEnabled()) {
            return;
        }

        final JSONObject logJson = new JSONObject();

        try {

            String timeStr = DateUtil.getCalendarStrBySimpleDateFormat(DateUtil.getCurrentCalendar(), 12);
            // Joins time, colon, message and CRLF, so a time T and log "ready" give "T:ready\r\n".
            logJson.put(Event_log, timeStr + ":" + log + "\r\n");

            // logJson is complete before the Runnable is posted and is not touched afterwards, so
            // the UI-thread send always sees the whole line.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("9f9ccfb0d95ae7061f6b2e5549e5950e", 1) != null) {
                        ASMUtils.getInterface("9f9ccfb0d95ae7061f6b2e5549e5950e", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    CtripEventCenter.getInstance().sendMessage(Event_Tag, logJson);
                }
            });
        } catch (JSONException e) {
            // If put fails, nothing is posted; the exception is only printed.
            e.printStackTrace();
        }
    }
}
