/*
 * Holds a position as latitude and longitude doubles plus an int mapType and a String mapCode, and
 * makes it Parcelable. writeToParcel writes double, double, int, string in that order, and both
 * the Parcel constructor (reached through CREATOR) and readFromParcel read the same sequence back.
 * Every method except the constructors first asks ASMUtils.getInterface for a handler under its
 * class key and index. When one exists, it forwards the arguments, boxed, to accessFunc.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

public class OrderHistoryGps implements Parcelable
{
    /**
     * Both coordinates are 0.0 until set or read from a Parcel, and nothing here checks the range
     * of either.
     */
    private double latitude;
    private double longitude;
    /**
     * mapType and mapCode are stored exactly as given, with no check that one agrees with the
     * other.
     */
    private int mapType;
    private String mapCode;

    public double getLatitude()
    {
        if (ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 1) != null) {
            // The Object from accessFunc is cast to double and unboxed, so a handler must return a
            // Double; an Integer or null would throw.
            return (double) ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 1).accessFunc(1, new Object[0], this);
        }
        return latitude;
    }

    public double getLongitude()
    {
        if (ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 3) != null) {
            return (double) ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 3).accessFunc(3, new Object[0], this);
        }
        return longitude;
    }

    public String getMapCode()
    {
        if (ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 7) != null) {
            return (String) ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 7).accessFunc(7, new Object[0], this);
        }
        return mapCode;
    }

    public int getMapType()
    {
        if (ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 5) != null) {
            return (int) ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 5).accessFunc(5, new Object[0], this);
        }
        return mapType;
    }

    public void readFromParcel(Parcel src)
    {
        if (ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 11) != null) {
            ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 11).accessFunc(11, new Object[]{src}, this);
            return;
        }
        // Reads must follow the written sequence: double, double, int, string. Parcel values carry
        // no field names, so any reordering misreads every later value.
        latitude = src.readDouble();
        longitude = src.readDouble();
        mapType = src.readInt();
        mapCode = src.readString();
    }

    public void setLatitude(double latitude)
    {
        if (ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 2) != null) {
            // latitude is autoboxed to a Double to fit in the Object argument array.
            ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 2).accessFunc(2, new Object[]{latitude}, this);
            return;
        }
        this.latitude = latitude;
    }

    public void setLongitude(double longitude)
    {
        if (ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 4) != null) {
            ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 4).accessFunc(4, new Object[]{longitude}, this);
            return;
        }
        this.longitude = longitude;
    }

    public void setMapCode(String mapCode)
    {
        if (ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 8) != null) {
            ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 8).accessFunc(8, new Object[]{mapCode}, this);
            return;
        }
        this.mapCode = mapCode;
    }

    public void setMapType(int mapType)
    {
        if (ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 6) != null) {
            ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 6).accessFunc(6, new Object[]{mapType}, this);
            return;
        }
        this.mapType = mapType;
    }

    public OrderHistoryGps()
    {
    }

    public int describeContents()
    {
        if (ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 9) != null) {
            return (int) ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 9).accessFunc(9, new Object[0], this);
        }
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        if (ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 10) != null) {
            ASMUtils.getInterface("26f8e77faef7827f173c9caf96e062d9", 10).accessFunc(10, new Object[]{dest, flags}, this);
            return;
        }
        // Changing this order or adding a field needs the same change in readFromParcel and the
        // Parcel constructor. Otherwise objects rebuilt from a Parcel get wrong values.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(mapType);
        dest.writeString(mapCode);
    }

    /**
     * Android finds this public static CREATOR field by name to turn a Parcel back into an
     * OrderHistoryGps through the Parcel constructor. newArray returns an array of the requested
     * size filled with nulls.
     */
    public static final Creator<OrderHistoryGps> CREATOR = new Creator<OrderHistoryGps>()
    {
        public OrderHistoryGps createFromParcel(Parcel source)
        {
            if (ASMUtils.getInterface("f35e5e1d67d465591e9118d6e8f7ad86", 1) != null) {
                return (OrderHistoryGps) ASMUtils.getInterface("f35e5e1d67d465591e9118d6e8f7ad86", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new OrderHistoryGps(source);
        }

        public OrderHistoryGps[] newArray(int size)
        {
            if (ASMUtils.getInterface("f35e5e1d67d465591e9118d6e8f7ad86", 2) != null) {
                return (OrderHistoryGps[]) ASMUtils.getInterface("f35e5e1d67d465591e9118d6e8f7ad86", 2).accessFunc(2, new Object[]{size}, this);
            }
            return new OrderHistoryGps[size];
        }
    };

    /**
     * This constructor has no ASMUtils check, so it always reads directly; it repeats
     * readFromParcel and must change with it.
     */
    public OrderHistoryGps(Parcel src)
    {
        latitude = src.readDouble();
        longitude = src.readDouble();
        mapType = src.readInt();
        mapCode = src.readString();
    }

}
