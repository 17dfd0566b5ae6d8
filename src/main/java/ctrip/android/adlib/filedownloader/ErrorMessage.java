/*
 * Queue message that reports a failed download task, pairing the task id with the HttpException
 * that ended it; it reports type 3.
 */
package ctrip.android.adlib.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 错误信息
 */
public final class ErrorMessage extends Message {
    /**
     * Kept as given and returned unchanged by getHttpException, so the receiver sees the same
     * exception object, with its type and cause.
     */
    private final HttpException mHttpException;

    public ErrorMessage(String id, HttpException e) {
        this.mHttpException = e;
        this.taskId = id;
    }

    /**
     * @return 获取异常信息
     */
    public HttpException getHttpException() {
        if (ASMUtils.getInterface("7e9127dadf7436a4e67b00e0903da719", 2) != null) {
            return (HttpException) ASMUtils.getInterface("7e9127dadf7436a4e67b00e0903da719", 2).accessFunc(2, new Object[0], this);
        }
        return mHttpException;
    }

    //消息类型：错误
    @Override
    public int getType() {
        if (ASMUtils.getInterface("7e9127dadf7436a4e67b00e0903da719", 1) != null) {
            return (Integer) ASMUtils.getInterface("7e9127dadf7436a4e67b00e0903da719", 1).accessFunc(1, new Object[0], this);
        }
        return 3;
    }
}
