/*
 * Carries a failed task's HttpException and id through the same queue as data and finish messages.
 * The fixed type code lets the consumer tell it apart from them.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * a message from the storage to up stream, means download error occurs
 */
public final class ErrorMessage extends Message {

    private final HttpException mHttpException;

    public ErrorMessage(String taskId, HttpException exception) {
        mHttpException = exception;
        this.taskId = taskId;
    }

    @Override
    public int getMessageType() {
        if (ASMUtils.getInterface("3677119d05b26d5baafc2b10078a1cbb", 1) != null){
            return (int) ASMUtils.getInterface("3677119d05b26d5baafc2b10078a1cbb", 1).accessFunc(1, new Object[0], this);
        }

        // Type code 3 marks this message as an error.
        return 3;
    }


    public HttpException getHttpException() {
        if (ASMUtils.getInterface("3677119d05b26d5baafc2b10078a1cbb", 2) != null){
            return (HttpException) ASMUtils.getInterface("3677119d05b26d5baafc2b10078a1cbb", 2).accessFunc(2, new Object[0], this);
        }

        return mHttpException;
    }
}
