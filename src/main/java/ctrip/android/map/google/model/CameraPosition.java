/*
 * Holds a map camera state, a nullable center point, a float zoom and nullable bounds, so it can
 * be passed as a Parcelable; it also declares Serializable. writeToParcel and the Parcel
 * constructor must handle the three values in the same order (center, zoom, bound), because a
 * Parcel is read back by position. CREATOR sends unparceling to that constructor. Each method
 * first asks ASMUtils.getInterface for a handler; when one is returned, it forwards its arguments
 * and this to accessFunc and skips its own body.
 */
package ctrip.android.map.google.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapLatLngBounds;

import java.io.Serializable;

/**
 * DESCRIPTION：中心点位置类。
 */
public class CameraPosition implements Parcelable, Serializable {
    //中心点地理位置
    @Nullable
    public CtripMapLatLng center;
    //缩放级别
    public float zoom;
    @Nullable
    public CtripMapLatLngBounds bound;

    /**
     * Stores the references as given; bound may be null here too, even though only the latlng
     * parameter carries the annotation.
     */
    public CameraPosition(@Nullable CtripMapLatLng latlng,
            float zoomLevel,
            CtripMapLatLngBounds bound) {
        this.center = latlng;
        this.zoom = zoomLevel;
        this.bound = bound;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("665a0fc83e4d9f90b827adfb4ff162f7", 2) != null) {
            ASMUtils.getInterface("665a0fc83e4d9f90b827adfb4ff162f7", 2).accessFunc(2, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        // A null center or bound is written as a null marker, which readParcelable turns back into
        // null.
        dest.writeParcelable(this.center, flags);
        dest.writeFloat(this.zoom);
        dest.writeParcelable(this.bound, flags);
    }

    public CameraPosition(Parcel in) {
        // Each nested value is read with its own class's loader so the Parcel can find that
        // class's CREATOR.
        this.center = in.readParcelable(CtripMapLatLng.class.getClassLoader());
        this.zoom = in.readFloat();
        this.bound = in.readParcelable(CtripMapLatLngBounds.class.getClassLoader());
    }

    public int describeContents() {
        if (ASMUtils.getInterface("665a0fc83e4d9f90b827adfb4ff162f7", 1) != null) {
            return (int) ASMUtils.getInterface("665a0fc83e4d9f90b827adfb4ff162f7", 1).accessFunc(1, new Object[0], this);
        }

        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<CameraPosition> CREATOR = new Parcelable.Creator<CameraPosition>() {
        public CameraPosition createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("eca606f5558316872d9adc361a8ce0da", 1) != null) {
                return (CameraPosition) ASMUtils.getInterface("eca606f5558316872d9adc361a8ce0da", 1).accessFunc(1, new Object[]{source}, this);
            }

            return new CameraPosition(source);
        }

        public CameraPosition[] newArray(int size) {
            if (ASMUtils.getInterface("eca606f5558316872d9adc361a8ce0da", 2) != null) {
                return (CameraPosition[]) ASMUtils.getInterface("eca606f5558316872d9adc361a8ce0da", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }

            return new CameraPosition[size];
        }
    };


}
