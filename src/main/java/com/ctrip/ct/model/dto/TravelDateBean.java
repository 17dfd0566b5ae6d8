/*
 * Holds a travel date string, a time string and a current flag, and carries them across Android
 * Parcels. Each method first checks ASMUtils for a handler under this class key and its method
 * index. When one exists, the call returns through accessFunc instead of touching the fields. The
 * parcel layout is date, time, then the flag as one byte, and the Parcel constructor reads it back
 * in that order for CREATOR.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

public class TravelDateBean implements Parcelable {
    private String date;
    private boolean current;
    private String time;

    public String getDate() {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 1) != null) {
            return (String) ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 1).accessFunc(1, new Object[0], this);
        }
        return this.date;
    }

    public void setDate(String date) {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 2) != null) {
            ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 2).accessFunc(2, new Object[]{date}, this);
            return;
        }
        this.date = date;
    }

    public String getTime() {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 3) != null) {
            return (String) ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 3).accessFunc(3, new Object[0], this);
        }
        return this.time;
    }

    public void setTime(String time) {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 4) != null) {
            ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 4).accessFunc(4, new Object[]{time}, this);
            return;
        }
        this.time = time;
    }

    public boolean isCurrent() {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 5).accessFunc(5, new Object[0], this)).booleanValue();
        }
        return this.current;
    }

    public void setCurrent(boolean current) {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 6) != null) {
            // The flag is boxed for accessFunc as a Byte of 1 or 0, not as a Boolean.
            ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 6).accessFunc(6, new Object[]{new Byte(current ? (byte) 1 : 0)}, this);
            return;
        }
        this.current = current;
    }

    public int describeContents() {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 7) != null) {
            return ((Integer) ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 7).accessFunc(7, new Object[0], this)).intValue();
        }
        // Zero means no file descriptors are written.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 8) != null) {
            ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 8).accessFunc(8, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        // This order differs from the field declarations. Date and time are both strings, so
        // swapping them here or in the constructor alone would exchange their values without any
        // error.
        dest.writeString(this.date);
        dest.writeString(this.time);
        // The flag is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.current ? (byte) 1 : 0);
    }

    public TravelDateBean(Parcel in) {
        this.date = in.readString();
        this.time = in.readString();
        // Any non-zero byte reads as true, so only 0 gives false.
        this.current = in.readByte() != 0;
    }

    /**
     * createFromParcel rebuilds each bean through the Parcel constructor, and newArray returns a
     * null-filled array of the given size.
     */
    public static final Parcelable.Creator<TravelDateBean> CREATOR = new Parcelable.Creator<TravelDateBean>() {

        public TravelDateBean createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("3027deaec32e2fdf5e0dc94e4aa8c020", 1) != null) {
                return (TravelDateBean) ASMUtils.getInterface("3027deaec32e2fdf5e0dc94e4aa8c020", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new TravelDateBean(source);
        }

        public TravelDateBean[] newArray(int size) {
            if (ASMUtils.getInterface("3027deaec32e2fdf5e0dc94e4aa8c020", 2) != null) {
                return (TravelDateBean[]) ASMUtils.getInterface("3027deaec32e2fdf5e0dc94e4aa8c020", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            return new TravelDateBean[size];
        }
    };

    /**
     * Starts with date and time null and current false.
     */
    public TravelDateBean() {
    }
}
