/*
 * Null-safe parcel helpers for the IM models: each value is written behind a one-int presence
 * flag, so a null written is read back as null.
 */
package ctrip.android.imlib.sdk.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtil {

    public static void writeToParcel(Parcel dest, String value) {
        dest.writeInt(value == null ? 0 : 1);
        if (value != null) {
            dest.writeString(value);
        }
    }

    public static void writeToParcel(Parcel dest, Integer value) {
        dest.writeInt(value == null ? 0 : 1);
        if (value != null) {
            dest.writeInt(value);
        }
    }

    public static void writeToParcel(Parcel dest, Long value) {
        dest.writeInt(value == null ? 0 : 1);
        if (value != null) {
            dest.writeLong(value);
        }
    }

    public static void writeToParcel(Parcel dest, Parcelable value) {
        dest.writeInt(value == null ? 0 : 1);
        if (value != null) {
            dest.writeParcelable(value, 0);
        }
    }

    /**
     * Reads a Parcelable written by writeToParcel; clazz gives the class loader (null: this one).
     */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<?> clazz) {
        if (in.readInt() != 1) {
            return null;
        }
        ClassLoader loader = clazz != null ? clazz.getClassLoader() : ParcelUtil.class.getClassLoader();
        return (T) in.readParcelable(loader);
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readInt() : null;
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readLong() : null;
    }
}
