/*
 * Carries the address looked up for a coordinate as public fields, together with that coordinate.
 * clone() also copies the coordinate, so a cloned address can be edited without touching the
 * original's fix. toJSONObjectForHybrid flattens the address for pages and writes the coordinate
 * as "lat" and "lng".
 */
package ctrip.android.location;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The reverse-geocoded address of a coordinate.
 */
public class CTGeoAddress implements Cloneable, Serializable {
    public CTCoordinate2D coordinate;
    public String formattedAddress;
    public String country;
    public String countryShortName;
    public String province;
    public String city;
    public String district;
    public String street;
    public String streetNumber;
    public String sematic_description;

    /**
     * The coordinate's latitude and longitude, 0 when the address has no coordinate.
     */
    public double getLatitude() {
        return coordinate == null ? 0 : coordinate.latitude;
    }

    public double getLongitude() {
        return coordinate == null ? 0 : coordinate.longitude;
    }

    @Override
    public CTGeoAddress clone() {
        try {
            CTGeoAddress copy = (CTGeoAddress) super.clone();
            // super.clone() copies only the coordinate reference, so the coordinate is cloned
            // separately to make the copy independent.
            copy.coordinate = coordinate == null ? null : coordinate.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    /**
     * The form the H5 locate bridge hands to pages.
     */
    public JSONObject toJSONObjectForHybrid() {
        JSONObject json = new JSONObject();
        try {
            // In org.json, putting a null value removes the key. Unset fields are therefore left
            // out of the page JSON rather than sent as null.
            json.put("formattedAddress", formattedAddress);
            json.put("country", country);
            json.put("countryShortName", countryShortName);
            json.put("province", province);
            json.put("city", city);
            json.put("district", district);
            json.put("street", street);
            json.put("streetNumber", streetNumber);
            json.put("sematic_description", sematic_description);
            // Without a coordinate no lat or lng keys are written at all. getLatitude and
            // getLongitude report 0 in the same case.
            if (coordinate != null) {
                json.put("lat", coordinate.latitude);
                json.put("lng", coordinate.longitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "CTGeoAddress{" + formattedAddress + ", " + country + "/" + province + "/" + city + "/" + district + "}";
    }
}
