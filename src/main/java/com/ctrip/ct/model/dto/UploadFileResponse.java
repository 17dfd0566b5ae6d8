/*
 * Holds the name, size, URL and key of a file upload result as plain strings, with no parsing or
 * checks. Each getter and setter first asks ASMUtils for a handler under this class key and its
 * method index, and uses the field only when none is returned. Unlike its neighbours in this
 * package, it implements neither Serializable nor Parcelable.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

public class UploadFileResponse {
    /**
     * Name, Size and Url start with a capital letter while key does not. The accessors map getName
     * to Name, getSize to Size and getUrl to Url.
     */
    private String Name;
    /**
     * Size is a String, so no numeric conversion or range check happens here.
     */
    private String Size;
    private String Url;
    private String key;

    public String getKey() {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 1) != null) {
            return (String) ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 1).accessFunc(1, new Object[0], this);
        }
        return this.key;
    }

    public void setKey(String key) {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 2) != null) {
            ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 2).accessFunc(2, new Object[]{key}, this);
            return;
        }
        this.key = key;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 3) != null) {
            return (String) ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 3).accessFunc(3, new Object[0], this);
        }
        return this.Url;
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 4) != null) {
            ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 4).accessFunc(4, new Object[]{url}, this);
            return;
        }
        // The value is stored exactly as passed, including null or an empty string.
        this.Url = url;
    }

    public String getName() {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 5) != null) {
            return (String) ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 5).accessFunc(5, new Object[0], this);
        }
        return this.Name;
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 6) != null) {
            ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 6).accessFunc(6, new Object[]{name}, this);
            return;
        }
        this.Name = name;
    }

    public String getSize() {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 7) != null) {
            return (String) ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 7).accessFunc(7, new Object[0], this);
        }
        return this.Size;
    }

    public void setSize(String size) {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 8) != null) {
            ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 8).accessFunc(8, new Object[]{size}, this);
            return;
        }
        this.Size = size;
    }
}
