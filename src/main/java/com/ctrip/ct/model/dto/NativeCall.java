/*
 * Holds four strings (type, number, remark, typeName) and makes them Parcelable so they can travel
 * through Android Parcels. writeToParcel writes the four strings in a fixed order. The Parcel
 * constructor, reached through CREATOR.createFromParcel, and readFromParcel both read them back in
 * that same order. Every method except the two constructors first checks ASMUtils.getInterface
 * with its class key and index and forwards to accessFunc when a handler exists; CREATOR uses a
 * key of its own.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

public class NativeCall implements Parcelable
{
    private String type;
    private String number;
    private String remark;
    private String typeName;

    public String getNumber()
    {
        if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 3) != null) {
            return (String) ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 3).accessFunc(3, new Object[0], this);
        }
        return number;
    }

    public String getRemark()
    {
        if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 5) != null) {
            return (String) ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 5).accessFunc(5, new Object[0], this);
        }
        return remark;
    }

    public String getType()
    {
        if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 1) != null) {
            return (String) ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 1).accessFunc(1, new Object[0], this);
        }
        return type;
    }

    public String getTypeName()
    {
        if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 7) != null) {
            return (String) ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 7).accessFunc(7, new Object[0], this);
        }
        return typeName;
    }

    /**
     * Overwrites all four fields of an existing instance, starting from the Parcel's current
     * position. It must be called exactly where the four strings were written, because the Parcel
     * does not record which field each string belongs to.
     */
    public void readFromParcel(Parcel src)
    {
        if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 11) != null) {
            ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 11).accessFunc(11, new Object[]{src}, this);
            return;
        }
        type = src.readString();
        number = src.readString();
        remark = src.readString();
        typeName = src.readString();
    }

    public void setNumber(String number)
    {
        if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 4) != null) {
            ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 4).accessFunc(4, new Object[]{number}, this);
            return;
        }
        this.number = number;
    }

    public void setRemark(String remark)
    {
        if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 6) != null) {
            ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 6).accessFunc(6, new Object[]{remark}, this);
            return;
        }
        this.remark = remark;
    }

    public void setType(String type)
    {
        if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 2) != null) {
            ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 2).accessFunc(2, new Object[]{type}, this);
            return;
        }
        this.type = type;
    }

    public void setTypeName(String typeName)
    {
        if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 8) != null) {
            ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 8).accessFunc(8, new Object[]{typeName}, this);
            return;
        }
        this.typeName = typeName;
    }

    public NativeCall()
    {
    }

    /**
     * Zero means the flattened form holds no special objects such as file descriptors, only
     * strings.
     */
    public int describeContents()
    {
        if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 9) != null) {
            return (int) ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 9).accessFunc(9, new Object[0], this);
        }
        return 0;
    }

    /**
     * flags is not used by the local body; it only reaches a handler.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 10) != null) {
            ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 10).accessFunc(10, new Object[]{dest, flags}, this);
            return;
        }
        // The order type, number, remark, typeName must match readFromParcel and the Parcel
        // constructor exactly. Swapping two writes would silently put one string into another
        // field.
        dest.writeString(type);
        dest.writeString(number);
        dest.writeString(remark);
        dest.writeString(typeName);
    }

    /**
     * Android finds this CREATOR field by name to rebuild NativeCall objects from a Parcel, so it
     * must stay public, static and final.
     */
    public static final Creator<NativeCall> CREATOR = new Creator<NativeCall>()
    {
        public NativeCall createFromParcel(Parcel source)
        {
            if (ASMUtils.getInterface("93a55f5522e6f766be6f6b575173af98", 1) != null) {
                return (NativeCall) ASMUtils.getInterface("93a55f5522e6f766be6f6b575173af98", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new NativeCall(source);
        }

        public NativeCall[] newArray(int size)
        {
            if (ASMUtils.getInterface("93a55f5522e6f766be6f6b575173af98", 2) != null) {
                return (NativeCall[]) ASMUtils.getInterface("93a55f5522e6f766be6f6b575173af98", 2).accessFunc(2, new Object[]{size}, this);
            }
            return new NativeCall[size];
        }
    };

    /**
     * This constructor has no ASMUtils check, so it always runs the four reads below, which
     * duplicate readFromParcel and must change along with it.
     */
    public NativeCall(Parcel src)
    {
        type = src.readString();
        number = src.readString();
        remark = src.readString();
        typeName = src.readString();
    }
}
