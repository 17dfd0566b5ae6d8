/*
 * Describes a file message by title, name, size, local path, remote URL and an ext string. The
 * public constructor and obtain fill all six fields at once, and getters and setters expose each
 * one. Every method first checks ASMUtils.getInterface under this class's key and a per-method
 * index, running the handler's accessFunc instead of the body when one is returned. writeToParcel
 * and the Parcel constructor share a field order in which the URL comes before the path, the
 * reverse of the constructor's parameter order.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

/**
 * Does not implement IMSessionMessageContent, so unlike the custom message types it carries no see
 * or session id.
 */
public class IMFileMessage extends IMMessageContent {
    public IMFileMessage() {
    }

    /**
     * Copies the arguments straight into the fields with no checks, so a negative fileSize or a
     * null string is stored as given.
     */
    public IMFileMessage(String fileTitle, String fileName, long fileSize, String filePath, String fileUrl,
                         String ext) {
        this.fileTitle = fileTitle;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.filePath = filePath;
        this.fileUrl = fileUrl;
        this.ext = ext;
    }

    public static IMFileMessage obtain(String fileTitle, String fileName, long fileSize, String filePath, String
            fileUrl, String ext) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 1) != null) {
            // fileSize is boxed as a Long in the handler's argument array; the receiver is null
            // because the method is static.
            return (IMFileMessage) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 1).accessFunc(1,
                    new Object[]{fileTitle, fileName, new Long(fileSize), filePath, fileUrl, ext}, null);
        }

        return new IMFileMessage(fileTitle, fileName, fileSize, filePath, fileUrl, ext);
    }

    public String getExt() {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 14) != null) {
            return (String) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 14).accessFunc(14, new
                    Object[0], this);
        }

        return this.ext;
    }

    public String getFileName() {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 6) != null) {
            return (String) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 6).accessFunc(6, new Object[0], this);
        }

        return this.fileName;
    }

    public String getFilePath() {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 12) != null) {
            return (String) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 12).accessFunc(12, new Object[0],
                    this);
        }

        return this.filePath;
    }

    /**
     * After a Parcel round trip this is 0 whenever the Parcel constructor read a null size.
     */
    public long getFileSize() {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 8) != null) {
            return ((Long) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 8).accessFunc(8, new Object[0],
                    this)).longValue();
        }

        return this.fileSize;
    }

    public String getFileTitle() {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 4) != null) {
            return (String) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 4).accessFunc(4, new Object[0],
                    this);
        }

        return this.fileTitle;
    }

    public String getFileUrl() {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 10) != null) {
            return (String) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 10).accessFunc(10, new Object[0],
                    this);
        }

        return this.fileUrl;
    }

    public void setExt(String ext) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 15) != null) {
            ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 15).accessFunc(15, new Object[]{ext}, this);

            return;
        }

        this.ext = ext;
    }

    public void setFileName(String fileName) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 7) != null) {
            ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 7).accessFunc(7, new Object[]{fileName}, this);

            return;
        }

        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 13) != null) {
            ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 13).accessFunc(13, new Object[]{filePath}, this);

            return;
        }

        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 9) != null) {
            // The size is boxed as a Long, as in obtain.
            ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 9).accessFunc(9, new Object[]{new Long(fileSize)
            }, this);

            return;
        }

        this.fileSize = fileSize;
    }

    public void setFileTitle(String fileTitle) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 5) != null) {
            ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 5).accessFunc(5, new Object[]{fileTitle}, this);

            return;
        }

        this.fileTitle = fileTitle;
    }

    public void setFileUrl(String fileUrl) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 11) != null) {
            ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 11).accessFunc(11, new Object[]{fileUrl}, this);

            return;
        }

        this.fileUrl = fileUrl;
    }

    /**
     * Rebuilds messages from a Parcel under a dispatch key of its own, separate from the message's
     * key.
     */
    public static final Parcelable.Creator<IMFileMessage> CREATOR = new Parcelable.Creator<IMFileMessage>() {
        @Override
        public IMFileMessage createFromParcel(Parcel parcel) {
            if (ASMUtils.getInterface("ff85a8a1bad97fa2afd5818d4fce0ddc", 1) != null) {
                return (IMFileMessage) ASMUtils.getInterface("ff85a8a1bad97fa2afd5818d4fce0ddc", 1).accessFunc(1
                        , new Object[]{parcel}, this);
            }

            return new IMFileMessage(parcel);
        }

        @Override
        public IMFileMessage[] newArray(int size) {
            if (ASMUtils.getInterface("ff85a8a1bad97fa2afd5818d4fce0ddc", 2) != null) {
                return (IMFileMessage[]) ASMUtils.getInterface("ff85a8a1bad97fa2afd5818d4fce0ddc", 2).accessFunc(2,
                        new Object[]{new Integer(size)}, this);
            }

            // Returns size null slots for the caller to fill.
            return new IMFileMessage[size];
        }
    };

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 2) != null) {
            return ((Integer) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 2).accessFunc(2, new Object[]
                    {}, this)).intValue();
        }

        // 0 means no file descriptors are among the parcelled fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 3) != null) {
            ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 3).accessFunc(3, new Object[]{dest, new
                    Integer(flags)}, this);

            return;
        }

        // The order is title, name, size, URL, path, ext, and the Parcel constructor reads in this
        // same order; keep both sides matching, or, for example, the path would be read into
        // fileUrl.
        ParcelUtil.writeToParcel(dest, fileTitle);
        ParcelUtil.writeToParcel(dest, fileName);
        // The size is written as a long value so readLongFromParcel reads it back in the same
        // slot.
        ParcelUtil.writeToParcel(dest, fileSize);
        ParcelUtil.writeToParcel(dest, fileUrl);
        ParcelUtil.writeToParcel(dest, filePath);
        ParcelUtil.writeToParcel(dest, ext);
    }

    /**
     * Assigns the fields directly rather than through the setters, so no setter dispatch handler
     * is consulted while unparcelling.
     */
    public IMFileMessage(Parcel in) {
        fileTitle = ParcelUtil.readFromParcel(in);
        fileName = ParcelUtil.readFromParcel(in);
        Long temp = ParcelUtil.readLongFromParcel(in);
        // A null from readLongFromParcel becomes 0L; for example, a written 2048 reads back as
        // 2048, and a null result as 0.
        fileSize = temp == null ? 0L : temp;
        fileUrl = ParcelUtil.readFromParcel(in);
        filePath = ParcelUtil.readFromParcel(in);
        ext = ParcelUtil.readFromParcel(in);
    }

    /**
     * The Parcel layout depends only on the order of calls in writeToParcel and the Parcel
     * constructor, not on the order in which these fields are declared.
     */
    private String fileTitle;
    private String fileName;
    private long fileSize;
    private String fileUrl;
    private String filePath;
    private String ext;
}
