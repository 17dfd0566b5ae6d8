/*
 * The location LocChooseActivity sends: coordinates, place name, address, country flag and
 * the static map picture (fastjson fills it from the "location" JSON).
 */
package ctrip.android.chat.helper.map;

public class IMLocationParams {

    public double lat;
    public double lng;
    public String poiname;
    public String address;
    public String country;
    public String thumburl;
}
