/*
 * Holds a city search choice made of a type code, a city string and a zone number, and carries it
 * across Android Parcels. Every accessor and Parcelable method first asks ASMUtils for a handler
 * under this class key and its own method index. If one is returned, the call is routed to
 * accessFunc with its arguments boxed into an Object array, and that result is returned. Otherwise
 * the plain field logic runs. writeToParcel and the Parcel constructor share one field order,
 * which CREATOR relies on to rebuild instances.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

public class SearchCityBean implements Parcelable {
    private int cityType;
    private String city;
    private int zone;

    public int getCityType() {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 1) != null) {
            return ((Integer) ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 1).accessFunc(1, new Object[0], this)).intValue();
        }
        return this.cityType;
    }

    public void setCityType(int type) {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 2) != null) {
            // The int is boxed because accessFunc takes its arguments as an Object array, and on
            // this path the method itself leaves cityType unchanged.
            ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 2).accessFunc(2, new Object[]{new Integer(type)}, this);
            return;
        }
        this.cityType = type;
    }

    public String getCity() {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 3) != null) {
            return (String) ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 3).accessFunc(3, new Object[0], this);
        }
        return this.city;
    }

    public void setCity(String city) {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 4) != null) {
            ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 4).accessFunc(4, new Object[]{city}, this);
            return;
        }
        this.city = city;
    }

    public int getZone() {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 5) != null) {
            return ((Integer) ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        return this.zone;
    }

    public void setZone(int zone) {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 6) != null) {
            ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 6).accessFunc(6, new Object[]{new Integer(zone)}, this);
            return;
        }
        this.zone = zone;
    }

    public int describeContents() {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 7) != null) {
            return ((Integer) ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 7).accessFunc(7, new Object[0], this)).intValue();
        }
        // Zero declares that no file descriptors are written into the parcel.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 8) != null) {
            ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 8).accessFunc(8, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        // The write order int, string, int must match the constructor's reads exactly. For
        // cityType 2, city "A" and zone 8 the parcel holds 2, "A", 8, and reading a string first
        // would misread the stream. A null city is written and read back as null.
        dest.writeInt(this.cityType);
        dest.writeString(this.city);
        dest.writeInt(this.zone);
    }

    public SearchCityBean(Parcel in) {
        this.cityType = in.readInt();
        this.city = in.readString();
        this.zone = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild a bean, and newArray to size arrays when a parcel
     * holds several beans.
     */
    public static final Parcelable.Creator<SearchCityBean> CREATOR = new Parcelable.Creator<SearchCityBean>() {
        public SearchCityBean createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("84ca7e8802b6e1a047f0609654229637", 1) != null) {
                return (SearchCityBean) ASMUtils.getInterface("84ca7e8802b6e1a047f0609654229637", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new SearchCityBean(source);
        }

        public SearchCityBean[] newArray(int size) {
            if (ASMUtils.getInterface("84ca7e8802b6e1a047f0609654229637", 2) != null) {
                return (SearchCityBean[]) ASMUtils.getInterface("84ca7e8802b6e1a047f0609654229637", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            return new SearchCityBean[size];
        }
    };

    /**
     * Leaves cityType and zone at 0 and city null until the setters run.
     */
    public SearchCityBean() {
    }
}
