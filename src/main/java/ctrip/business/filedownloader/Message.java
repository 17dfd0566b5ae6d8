/*
 * Base type for download messages: each carries the id of the task it concerns, and each subclass
 * reports one of the Type codes.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * Message for given type and id
 */
public abstract class Message {

    /**
     * Codes returned by getMessageType; FinishMessage reports FINISH.
     */
    public interface Type {

        int DATA = 0;

        int FINISH = 1;

        int PAUSE = 2;

        int ERROR = 3;
    }

    /**
     * Public as well as settable, so subclasses such as FinishMessage assign it directly in their
     * constructors.
     */
    public String taskId;

    public String getTaskId() {
        if (ASMUtils.getInterface("d141cc6b921d213c1bcdb6b3d670ed87", 1) != null) {
            return (String) ASMUtils.getInterface("d141cc6b921d213c1bcdb6b3d670ed87", 1).accessFunc(1, new Object[0], this);
        }
        return taskId;
    }

    public void setTaskId(String mTaskId) {
        if (ASMUtils.getInterface("d141cc6b921d213c1bcdb6b3d670ed87", 2) != null) {
            ASMUtils.getInterface("d141cc6b921d213c1bcdb6b3d670ed87", 2).accessFunc(2, new Object[]{mTaskId}, this);
            return;
        }
        this.taskId = mTaskId;
    }

    public abstract int getMessageType();

    @Override
    public String toString() {
        if (ASMUtils.getInterface("d141cc6b921d213c1bcdb6b3d670ed87", 3) != null) {
            return (String) ASMUtils.getInterface("d141cc6b921d213c1bcdb6b3d670ed87", 3).accessFunc(3, new Object[0], this);
        }
        return "Message" + '{' +
                "mTaskId='" + taskId + '\'' +
                '}';
    }
}
