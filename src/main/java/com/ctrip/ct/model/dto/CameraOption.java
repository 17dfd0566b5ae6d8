/*
 * Holds a set of option values: mostly ints with preset defaults, an allowEdit flag, an upload
 * string, and a width and height. Every getter and setter first asks ASMUtils for a handler under
 * the class key and its own index. When one exists, the accessor forwards to its accessFunc and
 * leaves the field alone.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

/**
 * The class implements Serializable without declaring serialVersionUID, so adding, removing or
 * retyping fields changes the computed identifier, and objects serialized earlier may then fail to
 * deserialize.
 */
public class CameraOption implements Serializable {
    /**
     * Field initializers run for every new instance: quality starts at 40, and source, device and
     * encoding start at 0. Setters accept any int, since no range is checked.
     */
    private int quality = 40;
    private int source = 0;
    private int device = 0;
    private int encoding = 0;
    /**
     * allowEdit starts false, upload starts null, and width and height start at 0 until set.
     */
    private boolean allowEdit;
    private String upload;
    private int width;
    private int height;

    /**
     * Getter/setter indices pair up as quality 1/2, source 3/4, device 5/6, allowEdit 7/8,
     * encoding 9/10, upload 11/12, width 13/14, height 15/16, so each new accessor needs an index
     * not yet used.
     */
    public int getDevice() {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",5) != null) {
            return (int) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",5).accessFunc(5, new Object[]{}, this);
        }

        return device;
    }

    public int getEncoding() {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",9) != null) {
            return (int) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",9).accessFunc(9, new Object[]{}, this);
        }

        return encoding;
    }

    public int getHeight() {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",15) != null) {
            return (int) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",15).accessFunc(15, new Object[]{}, this);
        }

        return height;
    }

    public int getQuality() {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",1) != null) {
            return (int) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",1).accessFunc(1, new Object[]{}, this);
        }

        return quality;
    }

    public int getSource() {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",3) != null) {
            return (int) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",3).accessFunc(3, new Object[]{}, this);
        }

        return source;
    }

    public String getUpload() {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",11) != null) {
            return (String) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",11).accessFunc(11, new Object[]{}, this);
        }

        return upload;
    }

    public int getWidth() {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",13) != null) {
            return (int) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",13).accessFunc(13, new Object[]{}, this);
        }

        return width;
    }

    public boolean isAllowEdit() {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",7) != null) {
            // The (boolean) cast unboxes the Object from accessFunc, so a handler must return a
            // Boolean here.
            return (boolean) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",7).accessFunc(7, new Object[]{}, this);
        }

        return allowEdit;
    }

    public void setAllowEdit(boolean allowEdit) {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",8) != null) {
            // The flag goes to the handler as a Byte, 1 for true and 0 for false, the same way
            // BOOL.Val passes it, so a handler reads a Byte, not a Boolean.
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",8).accessFunc(8, new Object[]{new Byte(allowEdit ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.allowEdit = allowEdit;
    }

    public void setDevice(int device) {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",6) != null) {
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",6).accessFunc(6, new Object[]{new Integer(device)}, this);
            return;
        }

        this.device = device;
    }

    public void setEncoding(int encoding) {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",10) != null) {
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",10).accessFunc(10, new Object[]{new Integer(encoding)}, this);
            return;
        }

        this.encoding = encoding;
    }

    public void setHeight(int height) {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",16) != null) {
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",16).accessFunc(16, new Object[]{new Integer(height)}, this);
            return;
        }

        this.height = height;
    }

    public void setQuality(int quality) {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",2) != null) {
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",2).accessFunc(2, new Object[]{new Integer(quality)}, this);
            return;
        }

        this.quality = quality;
    }

    public void setSource(int source) {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",4) != null) {
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",4).accessFunc(4, new Object[]{new Integer(source)}, this);
            return;
        }

        this.source = source;
    }

    public void setUpload(String upload) {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",12) != null) {
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",12).accessFunc(12, new Object[]{upload}, this);
            return;
        }

        this.upload = upload;
    }

    /**
     * Width and height take any int, including zero or negative values, with no checks here.
     */
    public void setWidth(int width) {
        if (ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",14) != null) {
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",14).accessFunc(14, new Object[]{new Integer(width)}, this);
            return;
        }

        this.width = width;
    }
}
