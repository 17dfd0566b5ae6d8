/*
 * Holds the three strings of a push registration record (push_token, identifier and platform) as
 * get/set pairs with no checks or defaults, so any of them may be null until set. Each accessor
 * first asks ASMUtils for a handler under this class's key and its own index, with getters on odd
 * numbers and setters on the next even number, and forwards the call when one exists.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 推送token
 */
public class PushToken {
    /**
     * Under Gson's default field naming this field maps to the JSON key push_token, underscore
     * included.
     */
    private String push_token;
    private String identifier;
    private String platform;

    public String getIdentifier() {
        if (ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 3) != null) {
            return (String) ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 3).accessFunc(3, new Object[0], this);
        }
        return identifier;
    }

    public String getPlatform() {
        if (ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 5) != null) {
            return (String) ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 5).accessFunc(5, new Object[0], this);
        }
        return platform;
    }

    public String getPush_token() {
        if (ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 1) != null) {
            return (String) ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 1).accessFunc(1, new Object[0], this);
        }
        return push_token;
    }

    public void setIdentifier(String identifier) {
        if (ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 4) != null) {
            ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 4).accessFunc(4, new Object[]{identifier}, this);
            return;
        }
        this.identifier = identifier;
    }

    public void setPlatform(String platform) {
        if (ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 6) != null) {
            ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 6).accessFunc(6, new Object[]{platform}, this);
            return;
        }
        this.platform = platform;
    }

    /**
     * Stores the value as given, including null or empty strings; nothing trims or validates it.
     */
    public void setPush_token(String push_token) {
        if (ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 2) != null) {
            ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 2).accessFunc(2, new Object[]{push_token}, this);
            return;
        }
        this.push_token = push_token;
    }
}
