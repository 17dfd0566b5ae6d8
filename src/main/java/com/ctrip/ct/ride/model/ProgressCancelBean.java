/*
 * Pairs a URL string with an untyped data object, which are set and read through accessors and
 * printed by toString. Each method defers to an ASMUtils handler first when one is registered for
 * its index.
 */
package com.ctrip.ct.ride.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class ProgressCancelBean {

    private String url;
    /**
     * data is typed Object, so callers must cast what getData returns, and no type is enforced
     * when it is set.
     */
    private Object data;

    public ProgressCancelBean(){

    }

    public String getUrl() {
        // Indices follow get/set pairing, not source order: getUrl 1, setUrl 2, getData 3, setData
        // 4 and toString 5.
        if (ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 1) != null) {
            return (String) ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 1).accessFunc(1, new Object[0], this);
        } else {
            return this.url;
        }
    }

    public Object getData() {
        if (ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 3) != null) {
            // No cast is needed, because the handler result is returned as the Object it already
            // is.
            return ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 3).accessFunc(3, new Object[0], this);
        } else {
            return this.data;
        }
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 2) != null) {
            ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 2).accessFunc(2, new Object[]{url}, this);
        } else {
            this.url = url;
        }
    }

    public void setData(Object data) {
        if (ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 4) != null) {
            ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 4).accessFunc(4, new Object[]{data}, this);
        } else {
            this.data = data;
        }
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 5) != null) {
            return (String) ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 5).accessFunc(5, new Object[0], this);
        } else {
            // data is printed unquoted through its own toString, or as null.
            return "ProgressCancelBean{" + "url='" + url + '\'' + ", data=" + data + '}';
        }
    }
}
