/*
 * Holds a voice message's title, file name, size, secret, local path, url, duration and extra
 * data, and carries them across an Android Parcel. obtain, through the private constructor, fills
 * only title, path, duration, secret and ext; fileName, size and url are set later by setters or
 * read from a Parcel. writeToParcel and the Parcel constructor must use the same field order:
 * title, fileName, size, secret, path, url, duration, ext. CREATOR rebuilds instances through that
 * constructor. Every accessor first checks ASMUtils.getInterface with this class's key and its own
 * index, and when an object comes back it forwards to accessFunc and skips the field access.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

public class IMAudioMessage extends IMMessageContent {

    //标题
    private String title;
    //文件名
    private String fileName;
    //文件大小
    private long size;
    //验证码
    private String secret;
    //本地路径
    private String path;

    /**
     * Unlike the commented fields, url is not set by obtain, only by setUrl or the Parcel
     * constructor.
     */
    private String url;

    //时间长度
    private int duration;
    //其它扩展信息
    private String ext;

    /**
     * 获取一个语音消息实例
     *
     * @param title    标题
     * @param path     文件本地路径
     * @param duration 语音持续时间
     * @param secret   验证码
     * @param ext      其它扩展数据
     */
    public static IMAudioMessage obtain(String title, String path, int duration, String secret, String ext) {
        // When forwarded, duration is passed on boxed as an Integer.
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 11) != null) {
            return (IMAudioMessage) ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 11).accessFunc(11, new Object[]{title, path, new Integer(duration), secret, ext}, null);
        }
        // fileName and url start as null and size as 0 until a setter fills them.
        return new IMAudioMessage(title, path, duration, secret, ext);
    }

    /**
     * The constructor is private, so outside code builds instances with obtain, the Parcel
     * constructor or the no-argument constructor.
     */
    private IMAudioMessage(String title, String path, int duration, String secret, String ext) {
        this.title = title;
        this.path = path;
        this.duration = duration;
        this.secret = secret;
        this.ext = ext;
    }

    /**
     * duration is returned exactly as stored; no unit conversion happens here.
     */
    public int getDuration() {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 12) != null) {
            return (int) ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 12).accessFunc(12, new Object[0], this);
        }
        return duration;
    }

    public void setDuration(int duration) {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 13) != null) {
            ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 13).accessFunc(13, new Object[]{new Integer(duration)}, this);
            return;
        }
        this.duration = duration;
    }

    public String getExt() {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 1) != null) {
            return (String) ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 1).accessFunc(1, new Object[0], this);
        }
        return ext;
    }

    public void setExt(String ext) {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 2) != null) {
            ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 2).accessFunc(2, new Object[]{ext}, this);
            return;
        }
        this.ext = ext;
    }

    public String getFileName() {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 7) != null) {
            return (String) ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 7).accessFunc(7, new Object[0], this);
        }
        return fileName;
    }

    public void setFileName(String fileName) {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 8) != null) {
            ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 8).accessFunc(8, new Object[]{fileName}, this);
            return;
        }
        this.fileName = fileName;
    }

    public String getPath() {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 14) != null) {
            return (String) ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 14).accessFunc(14, new Object[0], this);
        }
        return path;
    }

    public void setPath(String path) {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 15) != null) {
            ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 15).accessFunc(15, new Object[]{path}, this);
            return;
        }
        this.path = path;
    }

    public String getSecret() {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 3) != null) {
            return (String) ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 3).accessFunc(3, new Object[0], this);
        }
        return secret;
    }

    public void setSecret(String secret) {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 4) != null) {
            ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 4).accessFunc(4, new Object[]{secret}, this);
            return;
        }
        this.secret = secret;
    }

    /**
     * Returns 0 until setSize or the Parcel constructor assigns a value, since obtain never sets
     * the size.
     */
    public long getSize() {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 5) != null) {
            return (long) ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 5).accessFunc(5, new Object[0], this);
        }
        return size;
    }

    public void setSize(long size) {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 6) != null) {
            // When forwarded, the long size is passed on boxed as a Long.
            ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 6).accessFunc(6, new Object[]{new Long(size)}, this);
            return;
        }
        this.size = size;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 9) != null) {
            return (String) ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 9).accessFunc(9, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 10) != null) {
            ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 10).accessFunc(10, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 16) != null) {
            return (String) ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 16).accessFunc(16, new Object[0], this);
        }
        return url;
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 17) != null) {
            ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 17).accessFunc(17, new Object[]{url}, this);
            return;
        }
        this.url = url;
    }

    /**
     * Returns 0, so this Parcelable declares no special contents such as file descriptors.
     */
    public int describeContents() {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 18) != null) {
            return (int) ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 18).accessFunc(18, new Object[0], this);
        }
        return 0;
    }

    /**
     * flags are not used by the local body. The write order here is the contract that the Parcel
     * constructor reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 19) != null) {
            ASMUtils.getInterface("43d3fc67e95f0b840db32cd46c987050", 19).accessFunc(19, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        ParcelUtil.writeToParcel(dest, title);
        ParcelUtil.writeToParcel(dest, fileName);
        // size is written with the long call and duration with the int call. Reading them at the
        // same positions with readLongFromParcel and readIntFromParcel keeps the later fields
        // aligned; swapping any two writes would shift every value read after them.
        ParcelUtil.writeToParcel(dest, size);
        ParcelUtil.writeToParcel(dest, secret);
        ParcelUtil.writeToParcel(dest, path);
        ParcelUtil.writeToParcel(dest, url);
        ParcelUtil.writeToParcel(dest, duration);
        ParcelUtil.writeToParcel(dest, ext);
    }

    /**
     * Values are assigned through the setters, not directly, so a forwarded setter receives each
     * value read from the Parcel. The read order mirrors writeToParcel exactly.
     */
    public IMAudioMessage(Parcel in) {
        setTitle(ParcelUtil.readFromParcel(in));
        setFileName(ParcelUtil.readFromParcel(in));
        setSize(ParcelUtil.readLongFromParcel(in));
        setSecret(ParcelUtil.readFromParcel(in));
        setPath(ParcelUtil.readFromParcel(in));
        setUrl(ParcelUtil.readFromParcel(in));
        setDuration(ParcelUtil.readIntFromParcel(in));
        setExt(ParcelUtil.readFromParcel(in));
    }

    /**
     * The no-argument constructor leaves every field at its default: null strings and zero for
     * size and duration.
     */
    public IMAudioMessage() {
    }

    /**
     * The Parcelable machinery looks up this static CREATOR to rebuild IMAudioMessage objects.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size; both check ASMUtils.getInterface under their own key first.
     */
    public static final Parcelable.Creator<IMAudioMessage> CREATOR = new Parcelable.Creator<IMAudioMessage>() {
        public IMAudioMessage createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("b89640541cb14ed3f448f044483a162b", 1) != null) {
                return (IMAudioMessage) ASMUtils.getInterface("b89640541cb14ed3f448f044483a162b", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new IMAudioMessage(source);
        }

        public IMAudioMessage[] newArray(int size) {
            if (ASMUtils.getInterface("b89640541cb14ed3f448f044483a162b", 2) != null) {
                return (IMAudioMessage[]) ASMUtils.getInterface("b89640541cb14ed3f448f044483a162b", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            return new IMAudioMessage[size];
        }
    };
}
