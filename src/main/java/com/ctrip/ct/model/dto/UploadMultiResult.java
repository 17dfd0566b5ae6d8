/*
 * Reports a batch upload as a failure count and a list of ImageUploadResponse items, and is
 * Serializable. Each accessor first tries an ASMUtils handler under this class key and its method
 * index, and falls back to the field when there is none.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.List;

public class UploadMultiResult implements Serializable {
    /**
     * Starts at 0, and nothing here ties it to the size of urls.
     */
    private int failCount;
    /**
     * The list is stored and returned by reference, so changes a caller makes through getUrls show
     * up in this object.
     */
    private List<ImageUploadResponse> urls;

    public List<ImageUploadResponse> getUrls() {
        if (ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 1) != null) {
            return (List) ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 1).accessFunc(1, new Object[0], this);
        }
        return this.urls;
    }

    public void setUrls(List<ImageUploadResponse> urls) {
        if (ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 2) != null) {
            ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 2).accessFunc(2, new Object[]{urls}, this);
            return;
        }
        this.urls = urls;
    }

    public int getFailCount() {
        if (ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 3) != null) {
            return ((Integer) ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        return this.failCount;
    }

    public void setFailCount(int failCount) {
        if (ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 4) != null) {
            ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 4).accessFunc(4, new Object[]{new Integer(failCount)}, this);
            return;
        }
        this.failCount = failCount;
    }
}
