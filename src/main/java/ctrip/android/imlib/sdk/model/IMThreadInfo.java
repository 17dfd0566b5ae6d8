/*
 * Holds one conversation's id, subject, native, hybrid and H5 links and an extend string, and
 * carries them across processes as a Parcelable or builds them from a database row. Instances come
 * from the no-arg constructor, from create(Cursor), or from CREATOR reading a Parcel, and
 * writeToParcel is the inverse of that read. Every method first asks ASMUtils.getInterface for a
 * handler under this class key and its own index; if one is returned, its accessFunc result
 * replaces the method body.
 */
package ctrip.android.imlib.sdk.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

/**
 * 会话信息实体
 */

public class IMThreadInfo implements Parcelable {
    /** 会话id */
    private String threadId;
    /** 会话主题 */
    private String subject;
    /** native */
    private String nativeLink;
    /** hybrid */
    private String hybridLink;
    /** h5 */
    private String h5Link;
    /** 扩展字段 */
    private String extend;

    /**
     * Leaves all six strings null; create fills them afterwards.
     */
    public IMThreadInfo() {
    }

    /**
     * Reads in the order threadId, subject, nativeLink, hybridLink, h5Link, extend, the same order
     * writeToParcel writes, so moving one line in either method shifts every later field. Values
     * go through the setters, so a handler registered for a setter also sees parcel data.
     */
    public IMThreadInfo(Parcel p) {
        setThreadId(ParcelUtil.readFromParcel(p));
        setSubject(ParcelUtil.readFromParcel(p));
        setNativeLink(ParcelUtil.readFromParcel(p));
        setHybridLink(ParcelUtil.readFromParcel(p));
        setH5Link(ParcelUtil.readFromParcel(p));
        setExtend(ParcelUtil.readFromParcel(p));
    }

    /**
     * Reads the cursor's current row without moving it, so the caller must position the cursor on
     * a row first. getColumnIndexOrThrow throws IllegalArgumentException when a column is absent,
     * so a query that omits, say, "extend" fails the whole call instead of leaving one field null.
     * Fields are assigned directly, skipping the setters and their dispatch.
     */
    public static IMThreadInfo create(Cursor cursor) {
        // Index 15 belongs to this method alone; indexes 1 to 15 are used one per method here, so
        // a new method needs an unused one. The call is static, so null is passed as the target
        // instead of this.
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 15) != null) {
            return (IMThreadInfo) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 15).accessFunc(15, new Object[]{cursor}, null);
        }
        IMThreadInfo info = new IMThreadInfo();
        info.threadId = cursor.getString(cursor.getColumnIndexOrThrow("thread_id"));
        info.subject = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
        info.nativeLink = cursor.getString(cursor.getColumnIndexOrThrow("native_link"));
        info.hybridLink = cursor.getString(cursor.getColumnIndexOrThrow("hybrid_link"));
        info.h5Link = cursor.getString(cursor.getColumnIndexOrThrow("h5_link"));
        info.extend = cursor.getString(cursor.getColumnIndexOrThrow("extend"));
        return info;
    }

    public String getExtend() {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 11) != null) {
            // A handler's result is cast to String, so it must return a String or null, or the
            // cast throws ClassCastException.
            return (String) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 11).accessFunc(11, new Object[0], this);
        }
        return extend;
    }

    public String getH5Link() {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 9) != null) {
            return (String) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 9).accessFunc(9, new Object[0], this);
        }
        return h5Link;
    }

    public String getHybridLink() {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 7) != null) {
            return (String) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 7).accessFunc(7, new Object[0], this);
        }
        return hybridLink;
    }

    public String getNativeLink() {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 5) != null) {
            return (String) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 5).accessFunc(5, new Object[0], this);
        }
        return nativeLink;
    }

    public String getSubject() {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 3) != null) {
            return (String) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 3).accessFunc(3, new Object[0], this);
        }
        return subject;
    }

    public String getThreadId() {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 1) != null) {
            return (String) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 1).accessFunc(1, new Object[0], this);
        }
        return threadId;
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 12) != null) {
            // Returning right after delegating means the field is not assigned locally; the
            // handler decides what is stored.
            ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 12).accessFunc(12, new Object[]{extend}, this);
            return;
        }
        this.extend = extend;
    }

    public void setH5Link(String h5Link) {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 10) != null) {
            ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 10).accessFunc(10, new Object[]{h5Link}, this);
            return;
        }
        this.h5Link = h5Link;
    }

    public void setHybridLink(String hybridLink) {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 8) != null) {
            ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 8).accessFunc(8, new Object[]{hybridLink}, this);
            return;
        }
        this.hybridLink = hybridLink;
    }

    public void setNativeLink(String nativeLink) {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 6) != null) {
            ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 6).accessFunc(6, new Object[]{nativeLink}, this);
            return;
        }
        this.nativeLink = nativeLink;
    }

    public void setSubject(String subject) {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 4) != null) {
            ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 4).accessFunc(4, new Object[]{subject}, this);
            return;
        }
        this.subject = subject;
    }

    public void setThreadId(String threadId) {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 2) != null) {
            ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 2).accessFunc(2, new Object[]{threadId}, this);
            return;
        }
        this.threadId = threadId;
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 13) != null) {
            // The handler's result is cast to Integer and then unboxed, so a null return throws
            // NullPointerException.
            return (Integer) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 13).accessFunc(13, new Object[0], this);
        }
        // No file descriptors are written, so the flag value is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 14) != null) {
            // flags is boxed because accessFunc takes arguments only as an Object array.
            ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 14).accessFunc(14, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        // Writes the fields directly, not through the getters, in the order the Parcel constructor
        // reads them back.
        ParcelUtil.writeToParcel(dest, threadId);
        ParcelUtil.writeToParcel(dest, subject);
        ParcelUtil.writeToParcel(dest, nativeLink);
        ParcelUtil.writeToParcel(dest, hybridLink);
        ParcelUtil.writeToParcel(dest, h5Link);
        ParcelUtil.writeToParcel(dest, extend);
    }

    /**
     * The Creator dispatches under its own key, so its indexes 1 and 2 do not clash with the
     * class's indexes.
     */
    public static final Parcelable.Creator<IMThreadInfo> CREATOR = new Parcelable.Creator<IMThreadInfo>() {

        @Override
        public IMThreadInfo createFromParcel(Parcel p) {
            if (ASMUtils.getInterface("ca2e4ee1547d247a3ab13684882c3394", 1) != null) {
                // Here this is the Creator instance, not an IMThreadInfo, so that is the target
                // the handler receives.
                return (IMThreadInfo) ASMUtils.getInterface("ca2e4ee1547d247a3ab13684882c3394", 1).accessFunc(1, new Object[]{p}, this);
            }
            return new IMThreadInfo(p);
        }

        @Override
        public IMThreadInfo[] newArray(int size) {
            if (ASMUtils.getInterface("ca2e4ee1547d247a3ab13684882c3394", 2) != null) {
                return (IMThreadInfo[]) ASMUtils.getInterface("ca2e4ee1547d247a3ab13684882c3394", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            // Returns an array of nulls of length size; a negative size throws
            // NegativeArraySizeException.
            return new IMThreadInfo[size];
        }
    };
}
