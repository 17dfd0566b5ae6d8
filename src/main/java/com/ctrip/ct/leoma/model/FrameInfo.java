/*
 * Holds a site name, a JSON payload and an extra site string behind getter and setter pairs. Every
 * method first asks ASMUtils.getInterface for a handler under this class's key and the method's
 * own index. When one is returned, the call goes to its accessFunc with the arguments and this,
 * and the field is neither read nor written. Only when no handler exists does the method touch its
 * field.
 */
package com.ctrip.ct.leoma.model;

import com.google.gson.JsonObject;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class FrameInfo implements Serializable {
    /**
     * Starts as an empty string, so getSite and toString give "" rather than null before setSite
     * runs.
     */
    private String site = "";
    /**
     * Being transient, Java serialization skips this JsonObject, so a deserialized FrameInfo has
     * null data until setData is called again.
     */
    private transient JsonObject data;
    private String injectSiteData;

    public JsonObject getData() {
        if (ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 3) != null) {
            return (JsonObject) ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 3).accessFunc(3, new Object[0], this);
        }
        return data;
    }

    public String getInjectSiteData() {
        if (ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 5) != null) {
            return (String) ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 5).accessFunc(5, new Object[0], this);
        }
        return injectSiteData;
    }

    public String getSite() {
        if (ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 1) != null) {
            return (String) ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 1).accessFunc(1, new Object[0], this);
        }
        return site;
    }

    public void setData(JsonObject jsonObject) {
        if (ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 4) != null) {
            ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 4).accessFunc(4, new Object[]{jsonObject}, this);
            return;
        }
        data = jsonObject;
    }

    public void setInjectSiteData(String siteData) {
        if (ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 6) != null) {
            ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 6).accessFunc(6, new Object[]{siteData}, this);
            return;
        }
        injectSiteData = siteData;
    }

    public void setSite(String siteName) {
        if (ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 2) != null) {
            ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 2).accessFunc(2, new Object[]{siteName}, this);
            return;
        }
        site = siteName;
    }

    public String toString() {
        if (ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 7) != null) {
            return (String) ASMUtils.getInterface("dab8ac21f5877061fec10e1085406f32", 7).accessFunc(7, new Object[0], this);
        }
        // Reads the fields directly rather than through the getters, so no getter handler is
        // consulted here; a null data or injectSiteData prints as null.
        return "FrameInfo{site='" + this.site + '\'' + ", data=" + this.data + ", injectSiteData='" + this.injectSiteData + '\'' + '}';
    }
}
