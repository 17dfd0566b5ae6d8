/*
 * Carries the settings for a pickup-location request as mutable fields that can be passed between
 * Android components as a Parcel. Every getter and setter, and each Parcelable method, first asks
 * ASMUtils for a dispatcher under this class's key and a per-method index. When a dispatcher
 * exists, the call and its arguments go to it and the local body is skipped. Otherwise
 * writeToParcel, readFromParcel and the Parcel constructor handle the same nineteen fields in one
 * fixed order, and CREATOR builds instances through that constructor.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

public class PickupLocationBean implements Parcelable {
    private int type;
    private String callbackFunction;
    /**
     * Coordinates are kept as strings and passed through unparsed; nothing in this class checks
     * their format or range.
     */
    private String latitude;
    private String longitude;
    private String cityName;
    private String cityID;
    /**
     * The URL fields are only stored and parcelled here; this class never opens or validates them.
     */
    private String searchCityURL;
    private String getAllServiceCityURL;
    private String fuzzySearchURL;
    private String getCompanyAddressURL;
    private String getCityInfoURL;
    private String GE;
    private String pu;
    private int site;
    /**
     * Travels through the Parcel as a single byte, because the write and read code here use
     * writeByte and readByte for it.
     */
    private boolean restApiSwitch;
    /**
     * Nested Parcelable that may be null; writeParcelable and readParcelable carry null through as
     * null.
     */
    private TravelDateBean date;
    private int mapType;
    private String language;
    /**
     * Also nested and written last, so it is the final value the readers take from the Parcel.
     */
    private OrderHistoryGps orderHistoryGps;

    /**
     * Leaves strings and nested beans null, ints 0 and the switch false until the setters or a
     * Parcel fill them.
     */
    public PickupLocationBean() {
    }

    /**
     * Indices for this key come in get/set pairs, odd for the getter and the next even for the
     * setter. cityName is at 1 and 2, cityID at 3 and 4, callbackFunction at 5 and 6 and type at 7
     * and 8, so the numbering does not follow field order. The dispatcher's Object result is cast
     * to Integer and unboxed, so a null or non-Integer result throws.
     */
    public int getType() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 7) != null) {
            return (int) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 7).accessFunc(7, new Object[0], this);
        }
        return type;
    }

    /**
     * The int is boxed into the argument array; when a dispatcher takes the call, this.type is
     * left unchanged.
     */
    public void setType(int type) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 8) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 8).accessFunc(8, new Object[]{type}, this);
        } else {
            this.type = type;
        }
    }

    public String getCallbackFunction() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 5) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 5).accessFunc(5, new Object[0], this);
        }
        return callbackFunction;
    }

    public void setCallbackFunction(String callbackFunction) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 6) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 6).accessFunc(6, new Object[]{callbackFunction}, this);
        } else {
            this.callbackFunction = callbackFunction;
        }
    }

    public String getLatitude() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 9) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 9).accessFunc(9, new Object[0], this);
        }
        return latitude;
    }

    public void setLatitude(String latitude) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 10) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 10).accessFunc(10, new Object[]{latitude}, this);
        } else {
            this.latitude = latitude;
        }
    }

    public String getLongitude() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 11) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 11).accessFunc(11, new Object[0], this);
        }
        return longitude;
    }

    public void setLongitude(String longitude) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 12) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 12).accessFunc(12, new Object[]{longitude}, this);
        } else {
            this.longitude = longitude;
        }
    }

    public String getCityName() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 1) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 1).accessFunc(1, new Object[0], this);
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 2) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 2).accessFunc(2, new Object[]{cityName}, this);
        } else {
            this.cityName = cityName;
        }
    }

    public String getCityID() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 3) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 3).accessFunc(3, new Object[0], this);
        }
        return cityID;
    }

    public void setCityID(String cityID) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 4) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 4).accessFunc(4, new Object[]{cityID}, this);
        } else {
            this.cityID = cityID;
        }
    }

    /**
     * Like type and mapType, site is a primitive int, so it reads as 0 until set and cannot hold
     * an absent value.
     */
    public int getSite() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 13) != null) {
            return (int) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 13).accessFunc(13, new Object[0], this);
        }
        return site;
    }

    /**
     * Indices 13 and up follow the order of the remaining fields, from site through
     * orderHistoryGps.
     */
    public void setSite(int site) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 14) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 14).accessFunc(14, new Object[]{site}, this);
        } else {
            this.site = site;
        }
    }

    public String getSearchCityURL() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 15) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 15).accessFunc(15, new Object[0], this);
        }
        return searchCityURL;
    }

    public void setSearchCityURL(String searchCityURL) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 16) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 16).accessFunc(16, new Object[]{searchCityURL}, this);
        } else {
            this.searchCityURL = searchCityURL;
        }
    }

    public String getGetAllServiceCityURL() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 17) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 17).accessFunc(17, new Object[0], this);
        }
        return getAllServiceCityURL;
    }

    public void setGetAllServiceCityURL(String getAllServiceCityURL) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 18) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 18).accessFunc(18, new Object[]{getAllServiceCityURL}, this);
        } else {
            this.getAllServiceCityURL = getAllServiceCityURL;
        }
    }

    public String getFuzzySearchURL() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 19) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 19).accessFunc(19, new Object[0], this);
        }
        return fuzzySearchURL;
    }

    public void setFuzzySearchURL(String fuzzySearchURL) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 20) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 20).accessFunc(20, new Object[]{fuzzySearchURL}, this);
        } else {
            this.fuzzySearchURL = fuzzySearchURL;
        }
    }

    public String getGetCompanyAddressURL() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 21) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 21).accessFunc(21, new Object[0], this);
        }
        return getCompanyAddressURL;
    }

    public void setGetCompanyAddressURL(String getCompanyAddressURL) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 22) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 22).accessFunc(22, new Object[]{getCompanyAddressURL}, this);
        } else {
            this.getCompanyAddressURL = getCompanyAddressURL;
        }
    }

    public String getGetCityInfoURL() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 23) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 23).accessFunc(23, new Object[0], this);
        }
        return getCityInfoURL;
    }

    public void setGetCityInfoURL(String getCityInfoURL) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 24) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 24).accessFunc(24, new Object[]{getCityInfoURL}, this);
        } else {
            this.getCityInfoURL = getCityInfoURL;
        }
    }

    public String getGE() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 25) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 25).accessFunc(25, new Object[0], this);
        }
        return GE;
    }

    public void setGE(String GE) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 26) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 26).accessFunc(26, new Object[]{GE}, this);
        } else {
            this.GE = GE;
        }
    }

    public String getPu() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 27) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 27).accessFunc(27, new Object[0], this);
        }
        return pu;
    }

    public void setPu(String pu) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 28) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 28).accessFunc(28, new Object[]{pu}, this);
        } else {
            this.pu = pu;
        }
    }

    public int getMapType() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 29) != null) {
            return (int) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 29).accessFunc(29, new Object[0], this);
        }
        return mapType;
    }

    public void setMapType(int mapType) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 30) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 30).accessFunc(30, new Object[]{mapType}, this);
        } else {
            this.mapType = mapType;
        }
    }

    /**
     * The dispatcher's result is cast to Boolean and unboxed, so a null result would throw rather
     * than read as false.
     */
    public boolean isRestApiSwitch() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 31) != null) {
            return (boolean) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 31).accessFunc(31, new Object[0], this);
        }
        return restApiSwitch;
    }

    public void setRestApiSwitch(boolean restApiSwitch) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 32) != null) {
            // The patch dispatcher receives the flag as a Byte
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 32).accessFunc(32, new Object[]{restApiSwitch ? (byte) 1 : (byte) 0}, this);
        } else {
            this.restApiSwitch = restApiSwitch;
        }
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this bean and in
     * what it later writes to a Parcel.
     */
    public TravelDateBean getDate() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 33) != null) {
            return (TravelDateBean) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 33).accessFunc(33, new Object[0], this);
        }
        return date;
    }

    /**
     * Stores the given object without copying, so later changes the caller makes to it are visible
     * here too.
     */
    public void setDate(TravelDateBean date) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 34) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 34).accessFunc(34, new Object[]{date}, this);
        } else {
            this.date = date;
        }
    }

    public String getLanguage() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 35) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 35).accessFunc(35, new Object[0], this);
        }
        return language;
    }

    public void setLanguage(String language) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 36) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 36).accessFunc(36, new Object[]{language}, this);
        } else {
            this.language = language;
        }
    }

    /**
     * Returns the stored reference, which may be null when the bean came from a Parcel that held
     * no GPS history.
     */
    public OrderHistoryGps getOrderHistoryGps() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 37) != null) {
            return (OrderHistoryGps) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 37).accessFunc(37, new Object[0], this);
        }
        return orderHistoryGps;
    }

    public void setOrderHistoryGps(OrderHistoryGps orderHistoryGps) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 38) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 38).accessFunc(38, new Object[]{orderHistoryGps}, this);
        } else {
            this.orderHistoryGps = orderHistoryGps;
        }
    }

    /**
     * 0 declares that the flattened form contains no file descriptors.
     */
    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 39) != null) {
            return (int) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 39).accessFunc(39, new Object[0], this);
        }
        return 0;
    }

    /**
     * Writes the nineteen fields in a fixed order that readFromParcel and the Parcel constructor
     * repeat read for read. Moving, adding or dropping a write without the same change in both
     * readers shifts every later value. For example, swapping type and latitude would make the
     * readers take a string where an int was written. The dispatcher check returns early so the
     * local writes never run after a dispatched call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 40) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 40).accessFunc(40, new Object[]{dest, flags}, this);
            return;
        }
        // Null strings are allowed here; the Parcel marks them so readString gives null back.
        dest.writeString(this.cityName);
        dest.writeString(this.cityID);
        dest.writeString(this.callbackFunction);
        dest.writeInt(this.type);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeInt(this.site);
        dest.writeString(this.searchCityURL);
        dest.writeString(this.getAllServiceCityURL);
        dest.writeString(this.fuzzySearchURL);
        dest.writeString(this.getCompanyAddressURL);
        dest.writeString(this.getCityInfoURL);
        dest.writeString(this.GE);
        dest.writeString(this.pu);
        // For example, true writes 1 and false writes 0; the readers test != 0, so any nonzero
        // byte reads back as true.
        dest.writeByte(this.restApiSwitch ? (byte) 1 : 0);
        // writeParcelable writes the nested object's class name before its own data and passes
        // flags on to its writeToParcel.
        dest.writeParcelable(this.date, flags);
        dest.writeInt(this.mapType);
        dest.writeString(this.language);
        dest.writeParcelable(this.orderHistoryGps, flags);
    }

    /**
     * Refills this existing instance from a Parcel, overwriting every field, whereas CREATOR
     * builds a new one. The Parcel must be positioned where this bean's data begins, and reads
     * follow writeToParcel's order exactly.
     */
    public void readFromParcel(Parcel in) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 41) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 41).accessFunc(41, new Object[]{in}, this);
            return;
        }
        this.cityName = in.readString();
        this.cityID = in.readString();
        this.callbackFunction = in.readString();
        this.type = in.readInt();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.site = in.readInt();
        this.searchCityURL = in.readString();
        this.getAllServiceCityURL = in.readString();
        this.fuzzySearchURL = in.readString();
        this.getCompanyAddressURL = in.readString();
        this.getCityInfoURL = in.readString();
        this.GE = in.readString();
        this.pu = in.readString();
        // Mirrors the byte written by writeToParcel: 0 gives false, anything else gives true.
        this.restApiSwitch = in.readByte() != 0;
        // The class loader of TravelDateBean is used to resolve the class name that
        // writeParcelable stored ahead of the nested data.
        this.date = in.readParcelable(TravelDateBean.class.getClassLoader());
        this.mapType = in.readInt();
        this.language = in.readString();
        this.orderHistoryGps = in.readParcelable(OrderHistoryGps.class.getClassLoader());
    }

    /**
     * Unlike every other method here, this constructor has no dispatcher check, so its reads
     * always run. It must stay field for field in step with writeToParcel and readFromParcel,
     * since all three share one layout.
     */
    public PickupLocationBean(Parcel in) {
        this.cityName = in.readString();
        this.cityID = in.readString();
        this.callbackFunction = in.readString();
        this.type = in.readInt();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.site = in.readInt();
        this.searchCityURL = in.readString();
        this.getAllServiceCityURL = in.readString();
        this.fuzzySearchURL = in.readString();
        this.getCompanyAddressURL = in.readString();
        this.getCityInfoURL = in.readString();
        this.GE = in.readString();
        this.pu = in.readString();
        // The switch is decoded before the nested date, matching where writeToParcel put its byte.
        this.restApiSwitch = in.readByte() != 0;
        this.date = in.readParcelable(TravelDateBean.class.getClassLoader());
        this.mapType = in.readInt();
        this.language = in.readString();
        this.orderHistoryGps = in.readParcelable(OrderHistoryGps.class.getClassLoader());
    }

    /**
     * Parcel uses this to rebuild beans. Its dispatcher has its own key, separate from the outer
     * class's, with createFromParcel at index 1 and newArray at index 2.
     */
    public static final Parcelable.Creator<PickupLocationBean> CREATOR = new Parcelable.Creator<PickupLocationBean>() {
        public PickupLocationBean createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("5ce8655feacd9d82430019caa261dffb", 1) != null) {
                return (PickupLocationBean) ASMUtils.getInterface("5ce8655feacd9d82430019caa261dffb", 1).accessFunc(1, new Object[]{source}, this);
            }
            // Reading goes through the Parcel constructor, which is never dispatched, so a rebuilt
            // bean always gets its fields from the Parcel.
            return new PickupLocationBean(source);
        }

        // Returns an array of the requested size whose slots are all null; the caller fills them.
        public PickupLocationBean[] newArray(int size) {
            if (ASMUtils.getInterface("5ce8655feacd9d82430019caa261dffb", 2) != null) {
                return (PickupLocationBean[]) ASMUtils.getInterface("5ce8655feacd9d82430019caa261dffb", 2).accessFunc(2, new Object[]{size}, this);
            }
            return new PickupLocationBean[size];
        }
    };
}
