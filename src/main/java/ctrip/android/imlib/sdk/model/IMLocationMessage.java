/*
 * A shared location: coordinates, address lines and the name of the place.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

/**
 * Holds a location message body: latitude, longitude, two address strings and a place name. It is
 * built through obtain and carried across a Parcel. It does not override canTranslate, so it keeps
 * IMMessageContent's default of false.
 */
public class IMLocationMessage extends IMMessageContent {

    private double latitude;
    private double longitude;
    private String address;
    private String detailAddress;
    private String poiName;

    public IMLocationMessage() {
    }

    public IMLocationMessage(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them: two doubles, then three
        // strings through ParcelUtil. Changing one side without the other shifts every later
        // field.
        latitude = in.readDouble();
        longitude = in.readDouble();
        address = ParcelUtil.readFromParcel(in);
        detailAddress = ParcelUtil.readFromParcel(in);
        poiName = ParcelUtil.readFromParcel(in);
    }

    public static IMLocationMessage obtain(double latitude, double longitude, String address, String detailAddress, String poiName) {
        IMLocationMessage message = new IMLocationMessage();
        message.latitude = latitude;
        message.longitude = longitude;
        message.address = address;
        message.detailAddress = detailAddress;
        message.poiName = poiName;
        return message;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getPoiName() {
        return poiName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        ParcelUtil.writeToParcel(dest, address);
        ParcelUtil.writeToParcel(dest, detailAddress);
        ParcelUtil.writeToParcel(dest, poiName);
    }

    public static final Parcelable.Creator<IMLocationMessage> CREATOR = new Parcelable.Creator<IMLocationMessage>() {
        @Override
        public IMLocationMessage createFromParcel(Parcel source) {
            // Rebuilds the message through the Parcel constructor.
            return new IMLocationMessage(source);
        }

        @Override
        public IMLocationMessage[] newArray(int size) {
            return new IMLocationMessage[size];
        }
    };
}
