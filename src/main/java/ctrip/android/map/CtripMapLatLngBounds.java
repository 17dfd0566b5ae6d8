/*
 * Stores two public, mutable corner fields that the getters return as the same objects. Parcelling
 * writes the north-east corner and then the south-west corner, and the parcel constructor reads
 * them back in that same order. Swapping the order on only one side would swap the corners.
 */
package ctrip.android.map;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A rectangle on the map given by its north-east and south-west corners.
 */
public class CtripMapLatLngBounds implements Parcelable {
    public CtripMapLatLng northeast;
    public CtripMapLatLng southwest;

    /**
     * Leaves both corners null. Parcelling still works, because writeParcelable records a null and
     * readParcelable returns it.
     */
    public CtripMapLatLngBounds() {
    }

    public CtripMapLatLngBounds(CtripMapLatLng northeast, CtripMapLatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public CtripMapLatLng getNortheast() {
        return northeast;
    }

    public CtripMapLatLng getSouthwest() {
        return southwest;
    }

    /**
     * The read order must match writeToParcel: north-east first, then south-west.
     */
    protected CtripMapLatLngBounds(Parcel in) {
        northeast = in.readParcelable(CtripMapLatLng.class.getClassLoader());
        southwest = in.readParcelable(CtripMapLatLng.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(northeast, flags);
        dest.writeParcelable(southwest, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires a public static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<CtripMapLatLngBounds> CREATOR = new Creator<CtripMapLatLngBounds>() {
        @Override
        public CtripMapLatLngBounds createFromParcel(Parcel in) {
            return new CtripMapLatLngBounds(in);
        }

        @Override
        public CtripMapLatLngBounds[] newArray(int size) {
            return new CtripMapLatLngBounds[size];
        }
    };
}
