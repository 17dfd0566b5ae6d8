/*
 * Abstract base for messages tagged with a task id, whose subclasses report their kind through
 * getType using the codes in Type. Each method first asks ASMUtils for a handler registered under
 * this class key and the method's index. When one exists, the call is forwarded to accessFunc and
 * the local body is skipped.
 */
package ctrip.android.adlib.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

public abstract class Message {
    public String taskId;

    /**
     * Returns the field directly; taskId is also public, so callers can read or write it without
     * either accessor.
     */
    public String getTaskId() {
        if (ASMUtils.getInterface("9de98d313f4072025a478eb049a4f5f6", 1) != null)
            return (String) ASMUtils.getInterface("9de98d313f4072025a478eb049a4f5f6", 1).accessFunc(1, new Object[0], this);
        return taskId;
    }

    public void setTaskId(String taskId) {
        if (ASMUtils.getInterface("9de98d313f4072025a478eb049a4f5f6", 2) != null) {
            ASMUtils.getInterface("9de98d313f4072025a478eb049a4f5f6", 2).accessFunc(2, new Object[]{taskId}, this);
            return;
        }
        this.taskId = taskId;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("9de98d313f4072025a478eb049a4f5f6", 3) != null) {
            return (String) ASMUtils.getInterface("9de98d313f4072025a478eb049a4f5f6", 3).accessFunc(3, new Object[0], this);
        }
        return "Message{" +
                "mTaskId='" + taskId + '\'' +
                '}';
    }

    public abstract int getType();

    public interface Type {
        int DATA = 0;
        int FINISH = 1;
        int PAUSE = 2;
        int ERROR = 3;
    }
}
