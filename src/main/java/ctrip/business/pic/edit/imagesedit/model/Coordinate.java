package ctrip.business.pic.edit.imagesedit.model;

import java.io.Serializable;

/**
 * Where a photo was taken, from its EXIF (degrees).
 */
public class Coordinate implements Serializable {
    private static final long serialVersionUID = 1L;

    public double longitude;
    public double latitude;

    public Coordinate(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
