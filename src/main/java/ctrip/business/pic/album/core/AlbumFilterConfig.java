/*
 * Holds the settings for a picker or camera flow: a business type, a filter-screen flag, allowed
 * crop ratios, filter names, a return-original flag, a request code, a mask image URL, a
 * system-camera flag and a nested ImageTakePreConfig. Most setters return this so calls can be
 * chained, but the void setters cannot be chained. Every accessor first asks ASMUtils for a
 * handler under this class key and its own method index; if one exists, the call goes to that
 * handler's accessFunc and the field code below is skipped. Serializing an instance also
 * serializes imageTakePreConfig, so that field's value must be serializable whenever it is set.
 */
package ctrip.business.pic.album.core;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumFilterConfig implements Serializable {

    /**
     * Starts as an empty string, and getBizType turns a null back into an empty string, so
     * getBizType never returns null even after setBizType(null).
     */
    private String biztype = "";

    private boolean showFilter = false;//是否展示滤镜

    /**
     * Crop aspect ratios a caller can allow; the chosen values are kept in states.
     */
    public enum RATIO_STATE {
        RATIO_3_4,
        RATIO_16_9,
    }

    /**
     * Starts as an empty list rather than null; setRatioState replaces the reference instead of
     * copying it, so later changes to the caller's list show up here, and passing null makes
     * getRatioStates return null.
     */
    private ArrayList<RATIO_STATE> states = new ArrayList<>();

    private String source;

    private String ext;


    /**
     * Follows the same rules as states: empty by default, with setFilters storing the caller's
     * list itself, null included.
     */
    private ArrayList<String> needFilters = new ArrayList<>();
    /**
     * Boxed, so it stays null until setStartRequestCode runs; a reader must check for null before
     * unboxing it to an int.
     */
    private Integer startRequestCode;

    private boolean isOriginImage = false;

    private String cameraMaskImageUrl;

    private boolean isSystemCamera;

    public String getBizType() {
        // Dispatch pattern used throughout: getInterface is called once to test and again with the
        // same key and index to use the handler, whose accessFunc gets the index, the arguments as
        // an Object array and this; its result is cast to the return type, so a handler returning
        // another type throws ClassCastException.
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 2) != null) {
            return (String) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 2).accessFunc(2, new Object[0], this);
        }
        // Normalizing on read writes back to the field, so the first call after a null was set
        // also changes the object's state.
        if (biztype == null) {
            biztype = "";
        }
        return biztype;
    }

    /**
     * 设置滤镜
     *
     */
    public AlbumFilterConfig showFilter() {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 10) != null) {
            return (AlbumFilterConfig) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 10).accessFunc(10, new Object[0], this);
        }
        // One-way: nothing in this class sets showFilter back to false once this has run.
        showFilter = true;
        return this;
    }

    /**
     * 设置返回原图
     *
     */
    public AlbumFilterConfig setReturnOrigin() {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 8) != null) {
            return (AlbumFilterConfig) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 8).accessFunc(8, new Object[0], this);
        }
        // Also one-way; isOriginImage cannot be cleared through this class after this call.
        isOriginImage = true;
        return this;
    }

    /**
     * 是否返回原图
     */
    public boolean isReturnOriginImage() {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 9) != null) {
            // The Object result is unboxed through Boolean, so a handler returning null would
            // throw NullPointerException here.
            return (boolean) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 9).accessFunc(9, new Object[0], this);
        }
        return isOriginImage;
    }

    public boolean isShowFilter() {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 11) != null) {
            return (boolean) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 11).accessFunc(11, new Object[0], this);
        }
        return showFilter;
    }

    /**
     * 设置剪裁比例
     *
     */
    public AlbumFilterConfig setRatioState(ArrayList<RATIO_STATE> ratio_State) {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 12) != null) {
            return (AlbumFilterConfig) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 12).accessFunc(12, new Object[]{ratio_State}, this);
        }

        // Stores the caller's list as given, with no copy and no null check.
        states = ratio_State;
        return this;
    }

    public ArrayList<RATIO_STATE> getRatioStates() {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 13) != null) {
            return (ArrayList<RATIO_STATE>) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 13).accessFunc(13, new Object[0], this);
        }
        return states;
    }

    public AlbumFilterConfig setFilters(ArrayList<String> filters) {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 14) != null) {
            return (AlbumFilterConfig) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 14).accessFunc(14, new Object[]{filters}, this);
        }
        this.needFilters = filters;
        return this;
    }

    public ArrayList<String> getFilters() {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 15) != null) {
            return (ArrayList<String>) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 15).accessFunc(15, new Object[0], this);
        }
        return needFilters;
    }

    /**
     * Not chainable, unlike most setters; the handler's return value is discarded on the forwarded
     * path.
     */
    public void setStartRequestCode(Integer code) {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 17) != null) {
            ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 17).accessFunc(17, new Object[]{code}, this);
            return;
        }
        startRequestCode = code;
    }

    public Integer getStartRequestCode() {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 16) != null) {
            return (Integer) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 16).accessFunc(16, new Object[0], this);
        }
        return startRequestCode;
    }

    /**
     * Set and read only through setImageTakePreConfig and getImageTakePreConfig; it stays null
     * until set.
     */
    private ImageTakePreConfig imageTakePreConfig;

    public void setImageTakePreConfig(ImageTakePreConfig imageTakePreConfig) {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 19) != null) {
            ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 19).accessFunc(19, new Object[]{imageTakePreConfig}, this);
            return;
        }
        this.imageTakePreConfig = imageTakePreConfig;
    }

    /**
     * @param biztype 业务类型
     */
    public AlbumFilterConfig setBizType(String biztype) {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 1) != null) {
            return (AlbumFilterConfig) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 1).accessFunc(1, new Object[]{biztype}, this);
        }
        // Stores null as given; getBizType is the place where a null becomes an empty string.
        this.biztype = biztype;
        return this;
    }

    public AlbumFilterConfig setExt(String ext) {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 5) != null) {
            return (AlbumFilterConfig) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 5).accessFunc(5, new Object[]{ext}, this);
        }
        this.ext = ext;
        return this;
    }

    public String getExt() {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 6) != null) {
            return (String) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 6).accessFunc(6, new Object[0], this);
        }
        return ext;
    }

    public String getCameraMaskImageUrl() {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 7) != null) {
            return (String) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 7).accessFunc(7, new Object[0], this);
        }
        return cameraMaskImageUrl;
    }

    /**
     * @param url 相机上面的占位图片
     */
    public void setCameraMaskImageUrl(String url) {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 22) != null) {
            ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 22).accessFunc(22, new Object[]{url}, this);
            return;
        }
        this.cameraMaskImageUrl = url;
    }

    public AlbumFilterConfig setSource(String source) {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 3) != null) {
            return (AlbumFilterConfig) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 3).accessFunc(3, new Object[]{source}, this);
        }
        this.source = source;
        return this;
    }

    public String getSource() {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 4) != null) {
            return (String) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 4).accessFunc(4, new Object[0], this);
        }
        return source;
    }

    public ImageTakePreConfig getImageTakePreConfig() {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 18) != null) {
            return (ImageTakePreConfig) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 18).accessFunc(18, new Object[0], this);
        }
        return imageTakePreConfig;
    }

    public void setSystemCamera(boolean b) {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 21) != null) {
            // The boolean is packed as a Byte, true becoming 1 and false becoming 0, so a handler
            // receives a Byte for this argument rather than a Boolean.
            ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 21).accessFunc(21, new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isSystemCamera = b;
    }

    public boolean isSystemCamera() {
        if (ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 20) != null) {
            return (boolean) ASMUtils.getInterface("4880b11b0fce03273a45d83abfb8219e", 20).accessFunc(20, new Object[0], this);
        }
        return isSystemCamera;
    }

}
