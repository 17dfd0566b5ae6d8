/*
 * Holds one album image's paths, its query results such as rotation and timestamps, and its UI
 * selection state. It is Serializable, so the whole object can be passed between components.
 * Instances come either from obtain, which sets only allPath, or from direct writes to the public
 * fields.
 */
package ctrip.business.pic.album.model;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

/**
 * 原图片基本信息
 */
public class ImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int id;
    public String allPath;
    public String thumbPath;
    /**
     * 数据库查询出来的信息
     */
    public int rotate;

    public long dateTakenTime;
    public long modifiedTime;
    public String uri;
    public String path;
    public String displayName = "";

    public String imageType; //图片类型
    public long createTime; //图片加入数据库时间

    public String editPath;


    //ui展示用的信息
    public String nickName = "";
    public String desp = "";
    public boolean isChecked = false;
    public int position = -1; //放在list中的位置

    /**
     * Returns a new instance with only allPath set, so id stays 0 and every other field keeps its
     * declared default. A non-null handler from ASMUtils.getInterface for index 1 replaces this
     * body entirely.
     */
    public static ImageInfo obtain(String path){
        if (ASMUtils.getInterface("bc257b2466d133a9e5adfc40a89f55b3", 1) != null)
            return (ImageInfo)ASMUtils.getInterface("bc257b2466d133a9e5adfc40a89f55b3", 1).accessFunc(1, new Object[]{path}, null);
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.allPath = path;
        return imageInfo;
    }

    /**
     * Compares by id only, ignoring paths and every other field. For example, obtain("a") and
     * obtain("b") both leave id at 0, so they compare equal.
     */
    @Override
    public boolean equals(Object other) {
        if (ASMUtils.getInterface("bc257b2466d133a9e5adfc40a89f55b3", 2) != null)
            return (Boolean) ASMUtils.getInterface("bc257b2466d133a9e5adfc40a89f55b3", 2).accessFunc(2, new Object[]{other}, this);
        if (this == other) {
            return true;
        }
        if ( other instanceof ImageInfo) {
            ImageInfo toOther = null;
            if( null != other && other instanceof ImageInfo) {
                toOther = (ImageInfo) other;
                if(this.id == toOther.id) {
                    return true;
                } else {

                    return false;
                }
            }

        }
        return false;
    }

    @Override
    public int hashCode() {
        return id;
    }

}
