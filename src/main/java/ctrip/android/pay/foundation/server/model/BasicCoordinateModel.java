/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

/**
 * Latitude and longitude are kept as strings that start empty, not null.
 */
public class BasicCoordinateModel extends ViewModel implements Cloneable {
    public String latitude = "";
    public String longitude = "";

    @Override
    public BasicCoordinateModel clone() {
        try {
            return (BasicCoordinateModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException, the model itself is returned, not a copy.
            return this;
        }
    }
}
