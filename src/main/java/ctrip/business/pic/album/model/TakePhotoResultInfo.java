/*
 * Carries the outcome of taking a photo: the resulting camera image path, the original image path,
 * the name, category, model name and strength of the applied filter, and creation and modification
 * times. All state sits in private fields that are reached only through paired getters and
 * setters. Every accessor first asks ASMUtils.getInterface with the same class key and its own
 * index; if a handler comes back, the call goes to that handler's accessFunc and the field is
 * never read or written directly. Indices run from 1 to 16 in get/set pairs, independent of the
 * order in which the methods appear.
 */
package ctrip.business.pic.album.model;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class TakePhotoResultInfo implements Serializable{


    /**
     * Index 1; with no handler this returns the field, which is null until setCameraImagePath
     * runs.
     */
    public String getCameraImagePath() {
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 1) != null)
            return (String) ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 1).accessFunc(1, new Object[0], this);
        return cameraImagePath;
    }

    /**
     * Index 2; when a handler exists it receives the argument and this method returns without
     * storing it, so the field keeps its old value.
     */
    public void setCameraImagePath(String cameraImagePath) {
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 2) != null) {
            ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 2).accessFunc(2, new Object[]{cameraImagePath}, this);
            return;
        }
        this.cameraImagePath = cameraImagePath;
    }

    private String cameraImagePath; //拍照之后图片的路径
    /**
     * 针对该图片的统计信息
     * 滤镜名称
     */
    private String filterName;
    /**
     * 滤镜种类
     */
    private String filterCategory;
    //滤镜厂商
    private String filterModelName;
    /**
     * Stays 0 until setFilterStrength is called, and no range is checked when it is written.
     */
    private int filterStrength;

    private String originalImagePath; //原始图片的路径

    public String getFilterName() {
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 5) != null)
            return (String) ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 5).accessFunc(5, new Object[0], this);
        return filterName;
    }

    public void setFilterName(String filterName) {
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 6) != null) {
            ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 6).accessFunc(6, new Object[]{filterName}, this);
            return;
        }
        this.filterName = filterName;
    }

    public String getFilterCategory() {
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 7) != null)
            return (String) ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 7).accessFunc(7, new Object[0], this);
        return filterCategory;
    }

    public void setFilterCategory(String filterCategory) {
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 8) != null) {
            ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 8).accessFunc(8, new Object[]{filterCategory}, this);
            return;
        }
        this.filterCategory = filterCategory;
    }

    public String getFilterModelName() {
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 9) != null)
            return (String) ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 9).accessFunc(9, new Object[0], this);
        return filterModelName;
    }

    public void setFilterModelName(String filterModelName) {
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 10) != null) {
            ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 10).accessFunc(10, new Object[]{filterModelName}, this);
            return;
        }
        this.filterModelName = filterModelName;
    }

    /**
     * Index 11; a handler's result is cast to Integer and unboxed, so a null result throws
     * NullPointerException instead of returning 0.
     */
    public int getFilterStrength() {
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 11) != null)
            return (Integer) ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 11).accessFunc(11, new Object[0], this);
        return filterStrength;
    }

    public void setFilterStrength(int filterStrength) {
        // The int is boxed into an Integer because accessFunc takes its arguments as an Object
        // array.
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 12) != null) {
            ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 12).accessFunc(12, new Object[]{new Integer(filterStrength)}, this);
            return;
        }
        this.filterStrength = filterStrength;
    }

    /**
     * Indices 13 and 14 belong to the creation date pair and 15 and 16 to the modification date
     * pair, even though both fields are declared below these methods. The values are plain longs
     * with no unit fixed here.
     */
    public long getCreationDate() {
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 13) != null)
            return (Long) ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 13).accessFunc(13, new Object[0], this);
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        // As with the strength setter, the long is boxed with new Long before it is placed in the
        // argument array.
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 14) != null) {
            ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 14).accessFunc(14, new Object[]{new Long(creationDate)}, this);
            return;
        }
        this.creationDate = creationDate;
    }

    public long getModificationDate() {
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 15) != null)
            return (Long) ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 15).accessFunc(15, new Object[0], this);
        return modificationDate;
    }

    public void setModificationDate(long modificationDate) {
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 16) != null) {
            ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 16).accessFunc(16, new Object[]{new Long(modificationDate)}, this);
            return;
        }
        this.modificationDate = modificationDate;
    }

    private long creationDate;
    private long modificationDate;
    /**
     * Indices 3 and 4 cover the original image path even though these accessors come last in the
     * class, so a handler keyed by index must follow the numbers, not the source order.
     */
    public String getOriginalImagePath() {
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 3) != null)
            return (String) ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 3).accessFunc(3, new Object[0], this);
        return originalImagePath;
    }

    public void setOriginalImagePath(String originalImagePath) {
        if (ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 4) != null) {
            ASMUtils.getInterface("cc3a0eb5f92eef00d282496fe613b9f9", 4).accessFunc(4, new Object[]{originalImagePath}, this);
            return;
        }
        this.originalImagePath = originalImagePath;
    }


}
