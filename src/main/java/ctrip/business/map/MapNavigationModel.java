/*
 * Mutable holder of one navigation request, with no validation or coordinate conversion here. Its
 * defaults are NORMAL_TYPE business, COMMON coordinates and a start that is not the user's
 * location. Coordinates default to 0.0, and names and navigationType to null.
 */
package ctrip.business.map;

/**
 * A navigation request for MapNavigationUtil: start and end (latitude, longitude, name), their
 * coordinate type, the travel mode, whether the start is the user's location, and the business
 * type that picks the chooser texts.
 */
public class MapNavigationModel {
    /**
     * Each constant carries an int from MapNavigationUtil, NormalNav or OverseaNav, which getValue
     * returns.
     */
    public enum BusinessType {
        NORMAL_TYPE(MapNavigationUtil.NormalNav),
        OVERSEA_TYPE(MapNavigationUtil.OverseaNav);

        private final int value;

        BusinessType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private double fromLatitude;
    private double fromLongitude;
    private String fromWhere;
    private double toLatitude;
    private double toLongitude;
    private String toWhere;
    /**
     * This default and the next survive only the no-argument constructor. The full constructor
     * overwrites both, even with null.
     */
    private BusinessType businessType = BusinessType.NORMAL_TYPE;
    private CtripLatLng.CTLatLngType coordinateType = CtripLatLng.CTLatLngType.COMMON;
    private String navigationType;
    /**
     * The full constructor does not set this field, so it stays false until
     * setNavigateFromUserLocation is called.
     */
    private boolean navigateFromUserLocation;

    /**
     * Leaves every field at its default, to be filled through the setters.
     */
    public MapNavigationModel() {
    }

    /**
     * Stores each argument as given. A null businessType or coordinateType replaces the non-null
     * default with null.
     */
    public MapNavigationModel(double fromLatitude, double fromLongitude, String fromWhere,
                              double toLatitude, double toLongitude, String toWhere,
                              BusinessType businessType, CtripLatLng.CTLatLngType coordinateType,
                              String navigationType) {
        this.fromLatitude = fromLatitude;
        this.fromLongitude = fromLongitude;
        this.fromWhere = fromWhere;
        this.toLatitude = toLatitude;
        this.toLongitude = toLongitude;
        this.toWhere = toWhere;
        this.businessType = businessType;
        this.coordinateType = coordinateType;
        this.navigationType = navigationType;
    }

    public double getFromLatitude() { return fromLatitude; }
    public void setFromLatitude(double fromLatitude) { this.fromLatitude = fromLatitude; }
    public double getFromLongitude() { return fromLongitude; }
    public void setFromLongitude(double fromLongitude) { this.fromLongitude = fromLongitude; }
    public String getFromWhere() { return fromWhere; }
    public void setFromWhere(String fromWhere) { this.fromWhere = fromWhere; }
    public double getToLatitude() { return toLatitude; }
    public void setToLatitude(double toLatitude) { this.toLatitude = toLatitude; }
    public double getToLongitude() { return toLongitude; }
    public void setToLongitude(double toLongitude) { this.toLongitude = toLongitude; }
    public String getToWhere() { return toWhere; }
    public void setToWhere(String toWhere) { this.toWhere = toWhere; }
    public BusinessType getBusinessType() { return businessType; }
    public void setBusinessType(BusinessType businessType) { this.businessType = businessType; }
    public CtripLatLng.CTLatLngType getCoordinateType() { return coordinateType; }
    public void setCoordinateType(CtripLatLng.CTLatLngType coordinateType) { this.coordinateType = coordinateType; }
    public String getNavigationType() { return navigationType; }
    public void setNavigationType(String navigationType) { this.navigationType = navigationType; }
    public boolean isNavigateFromUserLocation() { return navigateFromUserLocation; }
    public void setNavigateFromUserLocation(boolean navigateFromUserLocation) { this.navigateFromUserLocation = navigateFromUserLocation; }
}
