/*
 * Marks the end of one task's data in the message queue; it carries only the task id and reports
 * type 1, distinct from data chunks (0) and errors (3).
 */
package ctrip.android.adlib.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 请求结束标记
 */
public final class FinishMessage extends Message {
    public FinishMessage(String id) {
        this.taskId = id;
    }

    @Override
    public int getType() {
        if (ASMUtils.getInterface("1789b06caec2bdd1a55bd13a76eaaa96", 1) != null) {
            return (Integer) ASMUtils.getInterface("1789b06caec2bdd1a55bd13a76eaaa96", 1).accessFunc(1, new Object[0], this);
        }
        return 1;
    }
}
