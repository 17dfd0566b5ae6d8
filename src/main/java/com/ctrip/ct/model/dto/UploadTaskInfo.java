/*
 * Tracks one upload task by a UID string and an int status code. Each accessor first asks ASMUtils
 * for a handler under this class key and its method index, and uses the field only when none is
 * returned.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

public class UploadTaskInfo {
    private String UID;
    /**
     * Starts explicitly at 0, and setUploadStatus accepts any int without a range check.
     */
    private int uploadStatus = 0;

    public String getUID() {
        if (ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 1) != null) {
            return (String) ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 1).accessFunc(1, new Object[0], this);
        }
        return this.UID;
    }

    public void setUID(String uid) {
        if (ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 2) != null) {
            ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 2).accessFunc(2, new Object[]{uid}, this);
            return;
        }
        this.UID = uid;
    }

    public int getUploadStatus() {
        if (ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 3) != null) {
            return ((Integer) ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        return this.uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        if (ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 4) != null) {
            // The status is boxed to Integer because accessFunc takes an Object array.
            ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 4).accessFunc(4, new Object[]{new Integer(uploadStatus)}, this);
            return;
        }
        this.uploadStatus = uploadStatus;
    }
}
