/*
 * Holds the start point, end point, place labels, navigation type, coordinate type and a flag for
 * navigating from the user's location, exchanged with map code as a plain data carrier. Every
 * getter and setter first calls ASMUtils.getInterface with one shared key and its own index. If
 * that returns non-null, the call is handed to accessFunc with the same index, and the field is
 * neither read nor written. Only when it returns null does the accessor use its field. The
 * constructors never take that route and assign fields directly.
 */
package ctrip.android.map.model;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapLatLng;

/**
 * MapNavigationModel
 *
 * @Description:  地图对外交互数据实体
 */
public class MapNavigationModel {
    //起点坐标
    private CtripMapLatLng fromCoordinate;
    //起点所在点（例如：地铁口）
    private String fromWhere;
    //终点坐标
    private CtripMapLatLng toCoordinate;
    //终点所在点
    private String toWhere;
    //导航类型（例如：公共交通）
    private String navigationType;
    //是否从用户当前位置导航
    private boolean navigateFromUserLocation;

    /**
     * Tells which CtripLatLng.CTLatLngType the coordinates use; neither constructor sets it, so it
     * stays null until setCoordinateType is called.
     */
    private CtripLatLng.CTLatLngType coordinateType;

    /**
     * Indices pair up per property: getters use odd numbers 1 to 11 and setters the following even
     * number, with coordinateType added last as 13 and 14.
     */
    public CtripLatLng.CTLatLngType getCoordinateType() {
        if (ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 13) != null) {
            // The delegated result is cast to the return type, so whatever accessFunc returns for
            // index 13 must be a CTLatLngType or null.
            return (CtripLatLng.CTLatLngType) ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 13).accessFunc(13, new Object[0], this);
        }
        return this.coordinateType;
    }

    public CtripMapLatLng getFromCoordinate() {
        if (ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 1) != null) {
            return (CtripMapLatLng) ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 1).accessFunc(1, new Object[0], this);
        }
        // Returns the stored reference itself, so changes made through it show up in this model.
        return this.fromCoordinate;
    }

    public String getFromWhere() {
        if (ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 3) != null) {
            return (String) ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 3).accessFunc(3, new Object[0], this);
        }
        return this.fromWhere;
    }

    public String getNavigationType() {
        if (ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 9) != null) {
            return (String) ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 9).accessFunc(9, new Object[0], this);
        }
        return this.navigationType;
    }

    public CtripMapLatLng getToCoordinate() {
        if (ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 5) != null) {
            return (CtripMapLatLng) ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 5).accessFunc(5, new Object[0], this);
        }
        return this.toCoordinate;
    }

    public String getToWhere() {
        if (ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 7) != null) {
            return (String) ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 7).accessFunc(7, new Object[0], this);
        }
        return this.toWhere;
    }

    /**
     * When delegated, index 11 must yield a Boolean, which is unboxed to the primitive result.
     */
    public boolean isNavigateFromUserLocation() {
        if (ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 11) != null) {
            // A null from accessFunc here would fail at unboxing, unlike the object getters, which
            // would simply return null.
            return ((Boolean) ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 11).accessFunc(11, new Object[0], this)).booleanValue();
        }
        return this.navigateFromUserLocation;
    }

    /**
     * When index 14 is delegated, this object's field is left unchanged, so a later
     * getCoordinateType call that is not delegated still sees the old value.
     */
    public void setCoordinateType(CtripLatLng.CTLatLngType coordinateType) {
        if (ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 14) != null) {
            ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 14).accessFunc(14, new Object[]{coordinateType}, this);
            return;
        }
        this.coordinateType = coordinateType;
    }

    public void setFromCoordinate(CtripMapLatLng fromCoordinate) {
        if (ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 2) != null) {
            ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 2).accessFunc(2, new Object[]{fromCoordinate}, this);
            return;
        }
        this.fromCoordinate = fromCoordinate;
    }

    public void setFromWhere(String fromWhere) {
        if (ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 4) != null) {
            ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 4).accessFunc(4, new Object[]{fromWhere}, this);
            return;
        }
        this.fromWhere = fromWhere;
    }

    public void setNavigateFromUserLocation(boolean navigateFromUserLocation) {
        if (ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 12) != null) {
            // The flag is passed as a Byte, 1 for true and 0 for false, rather than a Boolean. For
            // example, true becomes Byte 1, and the getter at index 11 is still cast back as
            // Boolean.
            ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 12).accessFunc(12, new Object[]{new Byte(navigateFromUserLocation ? (byte) 1 : 0)}, this);
            return;
        }
        this.navigateFromUserLocation = navigateFromUserLocation;
    }

    public void setNavigationType(String navigationType) {
        if (ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 10) != null) {
            ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 10).accessFunc(10, new Object[]{navigationType}, this);
            return;
        }
        this.navigationType = navigationType;
    }

    public void setToCoordinate(CtripMapLatLng toCoordinate) {
        if (ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 6) != null) {
            ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 6).accessFunc(6, new Object[]{toCoordinate}, this);
            return;
        }
        this.toCoordinate = toCoordinate;
    }

    public void setToWhere(String toWhere) {
        if (ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 8) != null) {
            ASMUtils.getInterface("031a132b32c03025570f7daddd01e8ef", 8).accessFunc(8, new Object[]{toWhere}, this);
            return;
        }
        this.toWhere = toWhere;
    }

    /**
     * Leaves every reference null and navigateFromUserLocation false, so callers fill the model
     * through the setters.
     */
    public MapNavigationModel() {
    }

    /**
     * Assigns six fields directly, skipping the setters and their delegation check, and leaves
     * coordinateType null.
     */
    public MapNavigationModel(CtripMapLatLng fromCoordinate, String fromWhere, CtripMapLatLng toCoordinate, String toWhere, String navigationType, boolean navigateFromUserLocation) {
        this.fromCoordinate = fromCoordinate;
        this.fromWhere = fromWhere;
        this.toCoordinate = toCoordinate;
        this.toWhere = toWhere;
        this.navigationType = navigationType;
        this.navigateFromUserLocation = navigateFromUserLocation;
    }
}
