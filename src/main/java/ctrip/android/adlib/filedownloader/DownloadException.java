/*
 * Exception for a failed download that carries an integer type code chosen from the constants
 * below, so handlers can branch on getType() rather than on message text. It can also hold an
 * extra string map attached through setExtraLog.
 */
package ctrip.android.adlib.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Map;

/**
 * 下载异常
 */
public class DownloadException extends Exception {
    /**
     * Codes run from -1 to 9; getType() returns whatever value the constructor received, with no
     * check that it is one of these.
     */
    public static final int UNKNOWN = -1;
    // 校验失败
    public static final int MD5_ERROR = 0;
    // 下载超时
    public static final int TASK_TIME_OUT = 1;

    public static final int CREATE_FILE_FAILED = 2;

    public static final int DELETE_FILE_FAILED = 3;

    public static final int RENAME_FILE_FAILED = 4;

    public static final int WRITE_DATA_FAILED = 5;

    public static final int MKDIRS_FAILED = 6;


    public static final int HTTP_ERROR = 7;
    // 没有连接Wifi
    public static final int WIFI_NOT_CONNECT = 8;
    // 远程文件大小错误
    public static final int REMOTE_SIZE_ERROR = 9;

    /**
     * Stored by reference as given, so later changes to the caller's map show through.
     */
    private Map<String, String> mLogMap;
    private final int mType;//异常的类型

    public DownloadException(int type, String message) {
        super(message);
        this.mType = type;
    }

    /**
     * Wrapping sets the message to e.toString(), or leaves it null when e is null, as
     * Throwable(Throwable) does.
     */
    public DownloadException(int type, Exception e) {
        super(e);
        this.mType = type;
    }

    @Override
    public String getMessage() {
        if (ASMUtils.getInterface("086fba9b929acb01127d615aaa6add51", 3) != null) {
            return (String) ASMUtils.getInterface("086fba9b929acb01127d615aaa6add51", 3).accessFunc(3, new Object[0], this);
        }
        //没有异常信息时返回字符串 "null"
        String message = super.getMessage();
        // Guarantees a non-null result, so callers can concatenate or log it without a null check.
        return message == null ? "null" : message;
    }

    /**
     * @return 获取错误类型
     */
    public int getType() {
        if (ASMUtils.getInterface("086fba9b929acb01127d615aaa6add51", 2) != null) {
            return (Integer) ASMUtils.getInterface("086fba9b929acb01127d615aaa6add51", 2).accessFunc(2, new Object[0], this);
        }
        return mType;
    }

    public void setExtraLog(Map<String, String> logMap) {
        if (ASMUtils.getInterface("086fba9b929acb01127d615aaa6add51", 1) != null) {
            ASMUtils.getInterface("086fba9b929acb01127d615aaa6add51", 1).accessFunc(1, new Object[]{logMap}, this);
        } else {
            this.mLogMap = logMap;
        }
    }
}
