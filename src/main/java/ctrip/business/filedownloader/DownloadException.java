/*
 * Reports a failed download call with an integer type code from the constants below, either
 * wrapping a cause or carrying a message. An optional string map adds extra fields, which the
 * dispatcher merges into its error log. Every accessor first gives an ASMUtils handler the chance
 * to answer instead.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Collections;
import java.util.Map;

public class DownloadException extends Exception {

    public static final int MD5_ERROR = 0;

    public static final int TASK_TIME_OUT = 1;

    public static final int CREATE_FILE_FAILED = 2;

    public static final int DELETE_FILE_FAILED = 3;

    public static final int RENAME_FILE_FAILED = 4;

    public static final int WRITE_DATA_FAILED = 5;

    public static final int MKDIRS_FAILED = 6;

    public static final int HTTP_ERROR = 7;

    public static final int WIFI_NOT_CONNECT = 8;

    public static final int REMOTE_SIZE_ERROR = 9;

    /**
     * The only negative code; it is used for failures that fit none of the types above, such as a
     * plain exception thrown from a running call.
     */
    public static final int UNKNOWN = -1;

    private final int mType;

    /**
     * Stays null until setExtraLog is called, yet getExtraLog never returns null.
     */
    private Map<String, String> mLogMap;

    public DownloadException(int type, Exception e) {
        super(e);
        mType = type;
    }

    public DownloadException(int type, String message) {
        super(message);
        mType = type;
    }

    public Map<String, String> getExtraLog() {
        if (ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828", 2) != null) {
            return (Map<String, String>) ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828", 2).accessFunc(2, new Object[]{}, this);
        }
        // The empty map is immutable, so callers must not add to it; a map that was set is
        // returned as it is.
        return mLogMap == null ? Collections.<String, String>emptyMap() : mLogMap;
    }

    @Override
    public String getMessage() {
        if (ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828", 4) != null) {
            return (String) ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828", 4).accessFunc(4, new Object[]{}, this);
        }
        String message = super.getMessage();
        // Returns the string "null" instead of null, so callers always get a string, which the
        // dispatcher puts straight into its log map.
        return message == null ? "null" : message;
    }

    public int getType() {
        if (ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828", 3) != null) {
            return (int) ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828", 3).accessFunc(3, new Object[]{}, this);
        }
        return mType;
    }

    public void setExtraLog(Map<String, String> map) {
        if (ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828", 1) != null) {
            ASMUtils.getInterface("aae6ecf54c46efcc39a4c90133bf9828", 1).accessFunc(1, new Object[]{map}, this);
            return;
        }
        mLogMap = map;
    }
}
