/*
 * Builds a new CtripMapMarkerModel for each annotation by copying its fields one to one. The type
 * and style strings are mapped to the library's enums through enumOf.
 */
package ctrip.business.crn.newmap.util;

import java.util.Locale;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.business.crn.newmap.model.Annotation;
import ctrip.business.crn.newmap.model.Coordinate;

/**
 * Turns JS map models into the map library's models.
 */
public class ModelConvertUtil {

    /**
     * The marker for an annotation: type "card" gives a card marker, anything else an icon;
     * unknown style names keep the defaults. Null in, null out.
     */
    public static CtripMapMarkerModel getMarkerModelFromAnnotation(Annotation annotation) {
        if (annotation == null) {
            return null;
        }
        CtripMapMarkerModel model = new CtripMapMarkerModel();
        model.mType = "card".equalsIgnoreCase(annotation.getType())
                ? CtripMapMarkerModel.MarkerType.CARD : CtripMapMarkerModel.MarkerType.ICON;
        // The model's own field is passed as the fallback, so a name matching no constant (e.g.
        // "foo") leaves the library default in place.
        model.mIconType = enumOf(CtripMapMarkerModel.MarkerIconType.class, annotation.getIconType(), model.mIconType);
        model.mCardType = enumOf(CtripMapMarkerModel.MarkerCardType.class, annotation.getCardType(), model.mCardType);
        model.mTitle = annotation.getTitle();
        model.mSubTitle = annotation.getSubTitle();
        model.mActionBtnTitle = annotation.getActionBtnTitle();
        model.mIconName = annotation.getIconName();
        model.mIconSelectedName = annotation.getSelectedIconName();
        model.isSelected = annotation.isSelected();
        model.displayLevel = annotation.getDisplayLevel();
        Coordinate coordinate = annotation.getCoordinate();
        // Without a coordinate, mCoordinate stays as the new model left it.
        if (coordinate != null) {
            CtripMapLatLng latLng = new CtripMapLatLng();
            latLng.setLatLng(coordinate.getLatitude(), coordinate.getLongitude());
            // The annotation's geo type travels with the point into the library's lat/lng object.
            latLng.setCoordinateType(coordinate.getGeoType());
            model.mCoordinate = latLng;
        }
        return model;
    }

    /**
     * Upper-cases with Locale.ROOT, so matching does not depend on the device locale; e.g. "small"
     * is looked up as "SMALL". Null, empty or unmatched names return fallback instead of throwing.
     */
    private static <E extends Enum<E>> E enumOf(Class<E> type, String name, E fallback) {
        if (name == null || name.length() == 0) {
            return fallback;
        }
        try {
            return Enum.valueOf(type, name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
