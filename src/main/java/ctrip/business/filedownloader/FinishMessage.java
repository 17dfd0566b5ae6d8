/*
 * Marks the end of a download task: it carries the task id and always reports Type.FINISH, which
 * is 1.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * a message at finishing download task
 */
public final class FinishMessage extends Message {

    public FinishMessage(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public int getMessageType() {
        if (ASMUtils.getInterface("7976bc2dd94b98c66339299354428a24", 1) != null) {
            return (Integer) ASMUtils.getInterface("7976bc2dd94b98c66339299354428a24", 1).accessFunc(1, new Object[0], this);
        }
        return Type.FINISH;
    }

}
