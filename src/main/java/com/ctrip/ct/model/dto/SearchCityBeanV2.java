/*
 * Holds a city with an id, a local name, an English name, a type code and a zone, and passes it
 * through Android Parcels. Each method first asks ASMUtils for a handler under this class key and
 * the method's own index, 1 to 13 here. A returned handler takes the call through accessFunc, and
 * the field code is skipped. writeToParcel, readFromParcel and the Parcel constructor all use one
 * field order, which differs from the declaration order, so any new field must be added at the
 * same position in all three.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

public class SearchCityBeanV2 implements Parcelable {
    private String cityId;
    private String cityName;
    private String cityNameEn;
    private int cityType;
    private int zone;

    public int getCityType() {
        if (ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 1) != null) {
            return ((Integer) ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 1).accessFunc(1, new Object[0], this)).intValue();
        }
        return this.cityType;
    }

    public void setCityType(int type) {
        // On the dispatch path the new value is only handed to accessFunc, and this method itself
        // leaves cityType unchanged.
        if (ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 2) != null) {
            ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 2).accessFunc(2, new Object[]{new Integer(type)}, this);
            return;
        }
        this.cityType = type;
    }

    public String getCityName() {
        if (ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 3) != null) {
            return (String) ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 3).accessFunc(3, new Object[0], this);
        }
        return this.cityName;
    }

    public void setCityName(String cityName) {
        if (ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 4) != null) {
            ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 4).accessFunc(4, new Object[]{cityName}, this);
            return;
        }
        this.cityName = cityName;
    }

    public String getCityNameEn() {
        if (ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 5) != null) {
            return (String) ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 5).accessFunc(5, new Object[0], this);
        }
        return this.cityNameEn;
    }

    public void setCityNameEn(String cityNameEn) {
        if (ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 6) != null) {
            ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 6).accessFunc(6, new Object[]{cityNameEn}, this);
            return;
        }
        this.cityNameEn = cityNameEn;
    }

    public String getCityId() {
        if (ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 7) != null) {
            return (String) ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 7).accessFunc(7, new Object[0], this);
        }
        return this.cityId;
    }

    public void setCityId(String cityId) {
        if (ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 8) != null) {
            ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 8).accessFunc(8, new Object[]{cityId}, this);
            return;
        }
        this.cityId = cityId;
    }

    public int getZone() {
        if (ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 9) != null) {
            return ((Integer) ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 9).accessFunc(9, new Object[0], this)).intValue();
        }
        return this.zone;
    }

    public void setZone(int zone) {
        if (ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 10) != null) {
            ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 10).accessFunc(10, new Object[]{new Integer(zone)}, this);
            return;
        }
        this.zone = zone;
    }

    public int describeContents() {
        if (ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 11) != null) {
            return ((Integer) ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 11).accessFunc(11, new Object[0], this)).intValue();
        }
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 12) != null) {
            ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 12).accessFunc(12, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        // The order is cityType, cityName, cityNameEn, cityId, zone. The three strings sit next to
        // each other, so swapping two of them in only one method raises no error. A city with
        // names "B" and "b" would simply come back with them exchanged.
        dest.writeInt(this.cityType);
        dest.writeString(this.cityName);
        dest.writeString(this.cityNameEn);
        dest.writeString(this.cityId);
        dest.writeInt(this.zone);
    }

    /**
     * Refills this existing instance from the parcel in the same order writeToParcel uses,
     * overwriting every field. The parcel must be positioned at the start of a bean written by
     * writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        if (ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 13) != null) {
            ASMUtils.getInterface("7f2a13ef5316b7a10ab89ec74831c381", 13).accessFunc(13, new Object[]{source}, this);
            return;
        }
        this.cityType = source.readInt();
        this.cityName = source.readString();
        this.cityNameEn = source.readString();
        this.cityId = source.readString();
        this.zone = source.readInt();
    }

    /**
     * Repeats readFromParcel's reads rather than calling it, so it never goes through the ASMUtils
     * check. Both must change together whenever the format changes.
     */
    public SearchCityBeanV2(Parcel in) {
        this.cityType = in.readInt();
        this.cityName = in.readString();
        this.cityNameEn = in.readString();
        this.cityId = in.readString();
        this.zone = in.readInt();
    }

    /**
     * createFromParcel builds each bean through the Parcel constructor, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<SearchCityBeanV2> CREATOR = new Parcelable.Creator<SearchCityBeanV2>() {

        public SearchCityBeanV2 createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("0c79ccd2dbf6419656090cbbff8b12fb", 1) != null) {
                return (SearchCityBeanV2) ASMUtils.getInterface("0c79ccd2dbf6419656090cbbff8b12fb", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new SearchCityBeanV2(source);
        }

        public SearchCityBeanV2[] newArray(int size) {
            if (ASMUtils.getInterface("0c79ccd2dbf6419656090cbbff8b12fb", 2) != null) {
                return (SearchCityBeanV2[]) ASMUtils.getInterface("0c79ccd2dbf6419656090cbbff8b12fb", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            return new SearchCityBeanV2[size];
        }
    };

    /**
     * Leaves both ints at 0 and all three strings null.
     */
    public SearchCityBeanV2() {
    }
}
