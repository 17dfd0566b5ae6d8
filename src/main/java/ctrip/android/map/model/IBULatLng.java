/*
 * Parcelable coordinate subtype of CtripMapLatLng that adds value equality, hashing and a readable
 * string on top of the parent's storage. Coordinates are set through setLatLng and read back
 * through getLatitude and getLongitude. Parceling is delegated entirely to the parent, while
 * CREATOR makes an unparceled value come back as IBULatLng rather than the parent type. Each
 * method first offers the call to an ASMUtils handler and runs its own body only when none is
 * returned.
 */
package ctrip.android.map.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapLatLng;

public class IBULatLng extends CtripMapLatLng implements Parcelable {

    /**
     * Constructor. It creates and initialize and object of the type
     * <code>IBULatLng</code>.
     *
     * @param paramDouble1 The latitude of the current position.
     * @param paramDouble2 The longitude of the current position.
     */
    public IBULatLng(double paramDouble1, double paramDouble2) {
        // The parent's no-argument constructor runs first, then the parent's setLatLng decides how
        // the two values are stored.
        super();

        setLatLng(paramDouble1, paramDouble2);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (ASMUtils.getInterface("1315e590e071b08726637b97ded5adb9", 1) != null) {
            return (boolean) ASMUtils.getInterface("1315e590e071b08726637b97ded5adb9", 1).accessFunc(1, new Object[]{obj}, this);
        }

        // Only another IBULatLng can be equal; a plain CtripMapLatLng with the same coordinates is
        // not. Coordinates are compared with exact double equality, so 1.0 and 1.0000001 differ.
        if (obj != null && (obj instanceof IBULatLng)) {
            //noinspection ConstantConditions
            return (getLatitude() == ((IBULatLng) obj).getLatitude() && getLongitude() == ((IBULatLng) obj).getLongitude());
        }

        return false;
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("1315e590e071b08726637b97ded5adb9", 2) != null) {
            return (int) ASMUtils.getInterface("1315e590e071b08726637b97ded5adb9", 2).accessFunc(2, new Object[]{}, this);
        }

        long hashLatitude = Double.doubleToLongBits(getLatitude());
        long hashLongitude = Double.doubleToLongBits(getLongitude());
        // Folds each double's 64 bits into 32 with high-xor-low and combines the two with 31, like
        // Double.hashCode. Example: lat 1.0 has bits 0x3FF0000000000000, which folds to
        // 1072693248; with lng 0.0 the result is 31 * 1072693248, which wraps to -1106247680.
        int hash = (int) (hashLatitude ^ (hashLatitude >>> 32));
        return 31 * hash + (int) (hashLongitude ^ (hashLongitude >>> 32));
    }

    @NonNull
    @Override
    public String toString() {
        if (ASMUtils.getInterface("1315e590e071b08726637b97ded5adb9", 5) != null) {
            return (String) ASMUtils.getInterface("1315e590e071b08726637b97ded5adb9", 5).accessFunc(5, new Object[]{}, this);
        }

        // Produces, for example, "lat 1.0 lng 2.0".
        return "lat " + getLatitude() + " lng " + getLongitude();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        if (ASMUtils.getInterface("1315e590e071b08726637b97ded5adb9", 4) != null) {
            ASMUtils.getInterface("1315e590e071b08726637b97ded5adb9", 4).accessFunc(4, new Object[]{dest, new Integer(flags)}, this);
            return;
        }

        // The layout comes entirely from the parent, which the Parcel constructor below relies on
        // when it hands the same Parcel to super.
        super.writeToParcel(dest, flags);
    }

    public IBULatLng(@NonNull Parcel source) {
        super(source);
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("1315e590e071b08726637b97ded5adb9", 3) != null) {
            return (int) ASMUtils.getInterface("1315e590e071b08726637b97ded5adb9", 3).accessFunc(3, new Object[]{}, this);
        }

        return 0;
    }

    public static final Creator<IBULatLng> CREATOR = new Creator<IBULatLng>() {
        @Override
        public IBULatLng createFromParcel(@NonNull Parcel source) {
            if (ASMUtils.getInterface("edfc90b1d86efc78697bbdac8f60b240", 1) != null) {
                return (IBULatLng) ASMUtils.getInterface("edfc90b1d86efc78697bbdac8f60b240", 1).accessFunc(1, new Object[]{source}, this);
            }

            return new IBULatLng(source);
        }

        @Override
        public IBULatLng[] newArray(int size) {
            if (ASMUtils.getInterface("edfc90b1d86efc78697bbdac8f60b240", 2) != null) {
                return (IBULatLng[]) ASMUtils.getInterface("edfc90b1d86efc78697bbdac8f60b240", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }

            return new IBULatLng[size];
        }
    };
}
