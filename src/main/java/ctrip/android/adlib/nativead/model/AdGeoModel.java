package ctrip.android.adlib.nativead.model;

/**
 * Where the user is: coordinates (type, coordinate system) and place names and ids (-1 unknown).
 */
public class AdGeoModel extends BaseModel {
    public int type = 1;
    public String coordinateType;
    public double latitude;
    public double longitude;
    public String country;
    public String region;
    public String city;
    public int countryId = -1;
    public int regionId = -1;
    public int cityId = -1;
    public int destId = -1;
}
