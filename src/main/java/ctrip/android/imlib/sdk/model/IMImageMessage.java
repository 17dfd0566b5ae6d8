/*
 * Describes an image chat message: remote image and thumbnail URLs, local image and thumbnail
 * paths, a full-image flag and the thumbnail size. It is carried across components as a
 * Parcelable. Instances come from obtain with a local path, from the public no-arg constructor, or
 * from a Parcel through CREATOR and the Parcel constructor. Each method first checks
 * ASMUtils.getInterface under this class's key and its own index and, when a replacement is
 * returned, uses it instead of the body. writeToParcel and the Parcel constructor must handle the
 * seven values in one shared order.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

/**
 * 图片消息
 */


public class IMImageMessage extends IMMessageContent {

    private String imageUrl;
    private String thumbUrl;

    private String thumbPath;
    private String imagePath;

    private boolean isFull;

    private int thumbWidth;
    private int thumbHeight;

    /**
     * 构造函数
     */
    public IMImageMessage() {

    }

    /**
     * Sets only imagePath. The URLs and thumbnail path stay null, isFull stays false and the
     * thumbnail size stays 0 until they are set.
     */
    private IMImageMessage(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * 创建图片消息
     *
     * @param imagePath 图片路径
     *
     * @return 图片消息对象实例
     */
    public static IMImageMessage obtain(String imagePath) {
        // A static method has no instance, so null is passed as the dispatch target.
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 1) != null) {
            return (IMImageMessage) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 1).accessFunc(1, new Object[]{imagePath}, null);
        }

        return new IMImageMessage(imagePath);
    }

    public String getImagePath() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 8) != null) {
            return (String) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 8).accessFunc(8, new Object[0], this);
        }

        return imagePath;
    }

    public String getImageUrl() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 4) != null) {
            return (String) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 4).accessFunc(4, new Object[0], this);
        }

        return imageUrl;
    }

    public int getThumbHeight() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 12) != null) {
            return (int) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 12).accessFunc(12, new Object[0], this);
        }

        return thumbHeight;
    }

    public String getThumbPath() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 2) != null) {
            return (String) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 2).accessFunc(2, new Object[0], this);
        }

        return thumbPath;
    }

    public String getThumbUrl() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 6) != null) {
            return (String) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 6).accessFunc(6, new Object[0], this);
        }

        return thumbUrl;
    }

    public int getThumbWidth() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 14) != null) {
            return (int) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 14).accessFunc(14, new Object[0], this);
        }

        return thumbWidth;
    }

    public boolean isFull() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 10) != null) {
            return (boolean) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 10).accessFunc(10, new Object[0], this);
        }

        return isFull;
    }

    public void setImagePath(String imagePath) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 9) != null) {
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 9).accessFunc(9, new Object[]{imagePath}, this);
            return;
        }

        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 5) != null) {
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 5).accessFunc(5, new Object[]{imageUrl}, this);
            return;
        }

        this.imageUrl = imageUrl;
    }

    public void setIsFull(boolean isFull) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 11) != null) {
            // The boolean is handed to the dispatcher as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 11).accessFunc(11, new Object[]{new Byte(isFull ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.isFull = isFull;
    }

    public void setThumbHeight(int thumbHeight) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 13) != null) {
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 13).accessFunc(13, new Object[]{new Integer(thumbHeight)}, this);
            return;
        }

        this.thumbHeight = thumbHeight;
    }

    public void setThumbPath(String thumbPath) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 3) != null) {
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 3).accessFunc(3, new Object[]{thumbPath}, this);
            return;
        }

        this.thumbPath = thumbPath;
    }

    public void setThumbUrl(String thumbUrl) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 7) != null) {
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 7).accessFunc(7, new Object[]{thumbUrl}, this);
            return;
        }

        this.thumbUrl = thumbUrl;
    }

    public void setThumbWidth(int thumbWidth) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 15) != null) {
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 15).accessFunc(15, new Object[]{new Integer(thumbWidth)}, this);
            return;
        }

        this.thumbWidth = thumbWidth;
    }


    /**
     * createFromParcel delegates to the public Parcel constructor below, so the read order is kept
     * there.
     */
    public static final Parcelable.Creator<IMImageMessage> CREATOR = new Parcelable.Creator<IMImageMessage>() {
        @Override
        public IMImageMessage createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("32b17893ed4172fd26b7e507b9336d69", 1) != null) {
                return (IMImageMessage) ASMUtils.getInterface("32b17893ed4172fd26b7e507b9336d69", 1).accessFunc(1, new Object[]{source}, this);
            }

            return new IMImageMessage(source);
        }

        @Override
        public IMImageMessage[] newArray(int size) {
            if (ASMUtils.getInterface("32b17893ed4172fd26b7e507b9336d69", 2) != null) {
                return (IMImageMessage[]) ASMUtils.getInterface("32b17893ed4172fd26b7e507b9336d69", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }

            // Unlike the IMGroupMember creator, size is used as given, so a negative size throws
            // NegativeArraySizeException.
            return new IMImageMessage[size];
        }
    };

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 16) != null) {
            return (int) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 16).accessFunc(16, new Object[0], this);
        }

        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 17) != null) {
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 17).accessFunc(17, new Object[]{dest, new Integer(flags)}, this);
        } else {
            // Writes seven values in a fixed order: the four strings, then isFull as the int 1 or
            // 0, then thumbWidth and thumbHeight. The Parcel constructor reads them back in the
            // same order, so any change must be made in both places. How each value is encoded is
            // left to ParcelUtil.
            ParcelUtil.writeToParcel(dest, imageUrl);
            ParcelUtil.writeToParcel(dest, thumbUrl);
            ParcelUtil.writeToParcel(dest, thumbPath);
            ParcelUtil.writeToParcel(dest, imagePath);
            ParcelUtil.writeToParcel(dest, isFull ? 1 : 0);
            ParcelUtil.writeToParcel(dest, thumbWidth);
            ParcelUtil.writeToParcel(dest, thumbHeight);
        }
    }

    /**
     * Reads the values in the order writeToParcel writes them. Most go through the setters, so
     * each setter's dispatch check runs during reading, while isFull is assigned directly.
     */
    public IMImageMessage(Parcel in) {
        this.setImageUrl(ParcelUtil.readFromParcel(in));
        this.setThumbUrl(ParcelUtil.readFromParcel(in));
        this.setThumbPath(ParcelUtil.readFromParcel(in));
        this.setImagePath(ParcelUtil.readFromParcel(in));

        // Only the stored value 1 maps to true; 0 or any other int reads as false, matching the 1
        // or 0 that writeToParcel writes.
        this.isFull = ParcelUtil.readIntFromParcel(in) == 1;

        this.setThumbWidth(ParcelUtil.readIntFromParcel(in));
        this.setThumbHeight(ParcelUtil.readIntFromParcel(in));
    }
}
