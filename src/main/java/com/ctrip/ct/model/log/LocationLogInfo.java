/*
 * Formats and uploads info-level location log entries, one per LocationStatus with an optional
 * LocationType and free text. uploadLocationLog builds each message twice: once with a timestamp
 * for the uploaded value, and once without it for comparison. It drops an entry whose
 * timestamp-free text, level, type tag and title match the last one uploaded. The nested enums
 * supply the bracketed header, LocationStatus by its display name and LocationType by a string
 * resource. Every method first forwards to an ASMUtils handler for its key and index when one
 * exists.
 */
package com.ctrip.ct.model.log;

import android.text.TextUtils;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.util.LogUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import java.text.SimpleDateFormat;

public class LocationLogInfo {

    private static LocationLogInfo instance;

    /**
     * Only uploaded entries are kept here, so a skipped repeat never changes what the next call is
     * compared with; it is null before the first upload.
     */
    private LogInfo lastLog;

    private String generateTimestamp() {
        if (ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f",2)!=null){
            return (String) ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f",2).accessFunc(2, new Object[0], this);
        }

        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
    }

    private String addLogMessage(LocationStatus status, LocationType type, String msg) {
        if (ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f",3)!=null){
            return (String) ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f",3).accessFunc(3, new Object[]{status,type,msg}, this);
        }

        // Null becomes "" here, so the check below only has to tell empty from non-empty. Either
        // way, a newline follows the header.
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }

        // For example, START with a null type and msg "ok" gives "[定位开始] - <time>\nok", and with a
        // null msg it ends in a bare "\n". status.name is read directly, so
        // LocationStatus.toString is not involved.
        return "[" + status.name + (type != null ? " " + type.toString() : "") + "]"
                + " - " + generateTimestamp()
                + (!TextUtils.isEmpty(msg) ? ("\n" + msg) : "\n");
    }

    private String addLogMessageWithoutTimeStamp(LocationStatus status, LocationType type, String msg) {
        if (ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f",4)!=null){
            return (String) ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f",4).accessFunc(4, new Object[]{status,type,msg}, this);
        }

        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }

        // Same layout as addLogMessage without the " - <time>" part, so calls with equal arguments
        // always give equal strings.
        return "[" + status.name + (type != null ? " " + type.toString() : "") + "]"
                + (!TextUtils.isEmpty(msg) ? ("\n" + msg) : "\n");
    }

    public static LocationLogInfo getInstance() {
        if (ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f",1)!=null){
            return (com.ctrip.ct.model.log.LocationLogInfo) ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f",1).accessFunc(1, new Object[0], null);
        }

        if (instance == null) {
            instance = new LocationLogInfo();
        }

        return instance;
    }

    public void uploadLocationLog(LocationStatus status, LocationType type, String msg) {
        if (ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f",5)!=null){
            ASMUtils.getInterface("1ad0fe1f9eaa7d9aae49fb7346b8787f",5).accessFunc(5, new Object[]{status,type,msg}, this);
            return;
        }

        LogInfo logInfo = LogUtils.buildLog(LogInfo.Level.INFO, LogInfo.Type.MESSAGE, LogInfo.Title.locateInfo, addLogMessage(status, type, msg));
        // Must be set before the duplicate check below, which compares this field and later reads
        // it back from lastLog.
        logInfo.setValueWithoutTimeStamp(addLogMessageWithoutTimeStamp(status, type, msg));

        // 去重，比较时去掉时间戳
        if (lastLog != null && lastLog.getLevel().equals(logInfo.getLevel())
                && lastLog.getTag_type().equals(logInfo.getTag_type())
                && lastLog.getValueWithoutTimeStamp().equals(logInfo.getValueWithoutTimeStamp())
                && lastLog.getTitle().equals(logInfo.getTitle())) {
            return;
        }

        // Because the stored text has no time in it, the same event repeated back to back is
        // skipped however many seconds apart it comes.
        lastLog = logInfo;
        LogUtils.uploadLog(logInfo);
    }

    public enum LocationType {
        NAVI(0),
        BAIDU(1),
        GOOGLE(2);

        private int type;

        LocationType(int type) {
            this.type = type;
        }

        /**
         * 0 maps to NAVI and 1 to BAIDU; any other value, including a negative one, falls through
         * to GOOGLE, so 5 gives GOOGLE.
         */
        public static LocationType getLocateType(int type) {
            if (ASMUtils.getInterface("4567f346945eb6342212fc34761ff18b",3)!=null){
                return (com.ctrip.ct.model.log.LocationLogInfo.LocationType) ASMUtils.getInterface("4567f346945eb6342212fc34761ff18b",3).accessFunc(3, new Object[]{new Integer(type)}, null);
            }

            if (type == 0) {
                return NAVI;
            } else if (type == 1) {
                return BAIDU;
            } else {
                return GOOGLE;
            }
        }

        @Override
        public String toString() {
            if (ASMUtils.getInterface("4567f346945eb6342212fc34761ff18b",4)!=null){
                return (String) ASMUtils.getInterface("4567f346945eb6342212fc34761ff18b",4).accessFunc(4, new Object[0], this);
            }

            // Reads a string resource through CorpConfig.appContext, so that context must be set.
            // Type 0 (NAVI) maps to R.string.locate_amap, and the returned text goes into the log
            // header.
            if (type == 0) {
                return CorpConfig.appContext.getString(R.string.locate_amap);
            } else if (type == 1) {
                return CorpConfig.appContext.getString(R.string.locate_bmap);
            } else {
                return CorpConfig.appContext.getString(R.string.locate_gmap);
            }
        }
    }

    public enum LocationStatus {
        START("定位开始"),
        FINISH("定位结束"),
        FAILED("定位失败"),
        SUCCESS("定位成功"),
        TIMEOUT("定位超时");

        private String name;

        LocationStatus(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            if (ASMUtils.getInterface("4528e6f95961086d8468fea4602d863d",3)!=null){
                return (String) ASMUtils.getInterface("4528e6f95961086d8468fea4602d863d",3).accessFunc(3, new Object[0], this);
            }

            return name;
        }
    }
}
