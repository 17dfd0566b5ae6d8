/*
 * Describes one image in a multi-image edit: the source path, the path of its edited output, a
 * coordinate, clip and filter choices, a tag list and metadata, plus a runtime-only
 * EditImageAttribute. The persisted fields go out through Java serialization and fastjson, while
 * the attribute is transient and its accessors are hidden from fastjson, so it lives only in
 * memory and is created on first use by innerGetImageAttribute. All accessors check ASMUtils for a
 * handler under this class's key and a per-method index before touching the field; with one
 * present the call is delegated and the field stays as it was.
 */
package ctrip.business.pic.edit.imagesedit.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.edit.tags.CTAddTagModel;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Nested models are stored by reference, so a CTImageClipModel or CTImageFilterModel set here can
 * be shared with and changed by other holders.
 */
@ProguardKeep
public class CTMultipleImagesEditImageModel implements Serializable {

    //图片路径
    private String imagePath;
    //编辑图片路径
    private String editPath;
    //坐标
    private Coordinate coordinate;
    //裁剪信息
    private CTImageClipModel clip;
    //滤镜信息
    private CTImageFilterModel filter;
    //标签列表
    private ArrayList<CTAddTagModel> tags;
    //图片元数据
    private CTImageMetadata imageMetadata;

    /**
     * transient keeps this out of Java serialization, so a deserialized model has null here and
     * the next innerGetImageAttribute call builds a fresh, empty attribute in its place.
     */
    private transient EditImageAttribute imageAttribute;

    /**
     * The no-argument constructor leaves every field null; clip, filter, tags and metadata must be
     * set before they are used as objects.
     */
    public CTMultipleImagesEditImageModel() {
    }

    public CTImageClipModel getClip() {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 5) != null)
            return (CTImageClipModel) ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 5).accessFunc(5, new Object[0], this);
        return clip;
    }

    public Coordinate getCoordinate() {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 11) != null)
            return (Coordinate) ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 11).accessFunc(11, new Object[0], this);
        return coordinate;
    }

    /**
     * editPath is independent of imagePath; nothing here fills it from the source path, so it
     * stays null until an edit result is stored.
     */
    public String getEditPath() {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 3) != null)
            return (String) ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 3).accessFunc(3, new Object[0], this);
        return editPath;
    }

    public CTImageFilterModel getFilter() {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 9) != null)
            return (CTImageFilterModel) ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 9).accessFunc(9, new Object[0], this);
        return filter;
    }

    public CTImageMetadata getImageMetadata() {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 13) != null)
            return (CTImageMetadata) ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 13).accessFunc(13, new Object[0], this);
        return imageMetadata;
    }

    public String getImagePath() {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 1) != null)
            return (String) ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 1).accessFunc(1, new Object[0], this);
        return imagePath;
    }

    /**
     * Returns the stored list itself, or null if never set; no empty list is made on demand,
     * unlike the image attribute.
     */
    public ArrayList<CTAddTagModel> getTags() {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 7) != null)
            return (ArrayList<CTAddTagModel>) ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 7).accessFunc(7, new Object[0], this);
        return tags;
    }

    /**
     * Creates the attribute lazily, so without a handler callers always get an object: the first
     * call after construction or deserialization makes a new EditImageAttribute, and later calls
     * return that same one. The annotation keeps fastjson from writing it out.
     */
    @JSONField(serialize = false)
    public EditImageAttribute innerGetImageAttribute() {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 15) != null)
            return (EditImageAttribute) ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 15).accessFunc(15, new Object[0], this);
        if (imageAttribute == null) {
            imageAttribute = new EditImageAttribute();
        }
        return imageAttribute;
    }

    /**
     * Passing null clears the attribute; the next innerGetImageAttribute then creates a new empty
     * one rather than returning null.
     */
    @JSONField(serialize = false)
    public void innerSetImageAttribute(EditImageAttribute imageAttribute) {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 16) != null) {
            ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 16).accessFunc(16, new Object[]{imageAttribute}, this);
            return;
        }
        this.imageAttribute = imageAttribute;
    }

    public void setClip(CTImageClipModel clip) {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 6) != null) {
            ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 6).accessFunc(6, new Object[]{clip}, this);
            return;
        }
        this.clip = clip;
    }

    public void setCoordinate(Coordinate coordinate) {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 12) != null) {
            ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 12).accessFunc(12, new Object[]{coordinate}, this);
            return;
        }
        this.coordinate = coordinate;
    }

    public void setEditPath(String editPath) {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 4) != null) {
            ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 4).accessFunc(4, new Object[]{editPath}, this);
            return;
        }
        this.editPath = editPath;
    }

    public void setFilter(CTImageFilterModel filter) {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 10) != null) {
            ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 10).accessFunc(10, new Object[]{filter}, this);
            return;
        }
        this.filter = filter;
    }

    public void setImageMetadata(CTImageMetadata imageMetadata) {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 14) != null) {
            ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 14).accessFunc(14, new Object[]{imageMetadata}, this);
            return;
        }
        this.imageMetadata = imageMetadata;
    }

    public void setImagePath(String imagePath) {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 2) != null) {
            ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 2).accessFunc(2, new Object[]{imagePath}, this);
            return;
        }
        this.imagePath = imagePath;
    }

    /**
     * Stores the list reference, so later changes to the caller's list show through getTags.
     */
    public void setTags(ArrayList<CTAddTagModel> tags) {
        if (ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 8) != null) {
            ASMUtils.getInterface("d64c3c2d73931c0e350fb67fb2ce9a23", 8).accessFunc(8, new Object[]{tags}, this);
            return;
        }
        this.tags = tags;
    }
}
