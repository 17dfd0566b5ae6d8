/*
 * Holds a map's setup: a list of Annotation points, a list of action strings, a starting zoom
 * level and a Navigate setting, with Coordinate, Annotation and Navigate nested as plain value
 * holders. Every accessor first asks ASMUtils.getInterface for a dispatcher under its class's own
 * string key and the method's index. When one comes back, the call goes to its accessFunc with the
 * arguments boxed in an Object array plus this, and the method's own body is skipped. Only
 * Annotation does more than store values: three of its getters turn stored strings into
 * CtripMapMarkerModel enums.
 */
package ctrip.android.map.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapMarkerModel;
import ctrip.foundation.ProguardKeep;

import java.util.List;

/**
 * 地图上的一些行为配置
 */
@ProguardKeep
public class MapParams {
    // 配置地图上展示的点的内容
    private List<Annotation> annotationlist;

    // 配置地图上的action
    private List<String> mapActionItem;

    // 初始化地图级别
    private int initZoomLevel = -1;

    /**
     * Nested Navigate holding two strings, mode and show; stays null until setNavigate is called.
     */
    private Navigate navigate;

    /**
     * Same pattern as every accessor here: a non-null dispatcher for index 1 answers instead of
     * the field. Indexes go in pairs per field, getter odd and setter even (annotationlist 1/2,
     * mapActionItem 3/4, navigate 5/6, initZoomLevel 7/8), so a new member needs an index not used
     * under this key.
     */
    public List<Annotation> getAnnotationlist() {
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 1) != null) {
            // The dispatcher's Object result is cast unchecked, so it must really be a List of
            // Annotation or a later element access fails.
            return (List<Annotation>) ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 1).accessFunc(1, new Object[0], this);
        }
        return this.annotationlist;
    }

    /**
     * Returns -1 when no zoom level was ever set, because of the field's initializer.
     */
    public int getInitZoomLevel() {
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 7) != null) {
            // The dispatcher's result is unboxed through Integer, so it must be a non-null Integer
            // or this line throws.
            return ((Integer) ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 7).accessFunc(7, new Object[0], this)).intValue();
        }
        return this.initZoomLevel;
    }

    /**
     * Returns the stored list itself, or null if never set; callers share the same list object
     * with this instance.
     */
    public List<String> getMapActionItem() {
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 3) != null) {
            return (List<String>) ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 3).accessFunc(3, new Object[0], this);
        }
        return this.mapActionItem;
    }

    /**
     * Returns null until setNavigate has been called, so callers must check before reading mode or
     * show.
     */
    public Navigate getNavigate() {
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 5) != null) {
            return (Navigate) ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 5).accessFunc(5, new Object[0], this);
        }
        return this.navigate;
    }

    /**
     * Stores the caller's list reference as given; later changes to that list show through
     * getAnnotationlist.
     */
    public void setAnnotationlist(List<Annotation> annotationlist) {
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 2) != null) {
            ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 2).accessFunc(2, new Object[]{annotationlist}, this);
            // Returning here leaves the field untouched, so when a dispatcher is present the value
            // lives only wherever the dispatcher keeps it.
            return;
        }
        this.annotationlist = annotationlist;
    }

    /**
     * Any int is accepted, including -1, which getInitZoomLevel also returns when nothing was set.
     */
    public void setInitZoomLevel(int initZoomLevel) {
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 8) != null) {
            // The int is boxed with Integer.valueOf because accessFunc takes its arguments as an
            // Object array.
            ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 8).accessFunc(8, new Object[]{Integer.valueOf(initZoomLevel)}, this);
            return;
        }
        this.initZoomLevel = initZoomLevel;
    }

    /**
     * Stores the caller's action list reference as given, null included.
     */
    public void setMapActionItem(List<String> mapActionItem) {
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 4) != null) {
            ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 4).accessFunc(4, new Object[]{mapActionItem}, this);
            return;
        }
        this.mapActionItem = mapActionItem;
    }

    /**
     * Null is accepted and clears a previously set Navigate.
     */
    public void setNavigate(Navigate navigate) {
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 6) != null) {
            ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 6).accessFunc(6, new Object[]{navigate}, this);
            return;
        }
        this.navigate = navigate;
    }

    /**
     * Latitude and longitude default to 0.0 and type to null; nothing checks ranges or the type
     * string. Its accessors use their own dispatcher key, with indexes 1/2 latitude, 3/4 longitude
     * and 5/6 type.
     */
    public static class Coordinate {
        private double latitude;
        private double longitude;
        private String type;

        public double getLatitude() {
            if (ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 1) != null) {
                // The dispatcher must return a non-null Double, since the result is unboxed to
                // double.
                return ((Double) ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 1).accessFunc(1, new Object[0], this)).doubleValue();
            }
            return this.latitude;
        }

        public double getLongitude() {
            if (ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 3) != null) {
                return ((Double) ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 3).accessFunc(3, new Object[0], this)).doubleValue();
            }
            return this.longitude;
        }

        /**
         * Returns the raw type string as stored; no mapping is applied, unlike Annotation's styled
         * getters.
         */
        public String getType() {
            if (ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 5) != null) {
                return (String) ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 5).accessFunc(5, new Object[0], this);
            }
            return this.type;
        }

        public void setLatitude(double latitude) {
            if (ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 2) != null) {
                // The double is boxed with Double.valueOf to fit the Object argument array.
                ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 2).accessFunc(2, new Object[]{Double.valueOf(latitude)}, this);
                return;
            }
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            if (ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 4) != null) {
                ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 4).accessFunc(4, new Object[]{Double.valueOf(longitude)}, this);
                return;
            }
            this.longitude = longitude;
        }

        public void setType(String type) {
            if (ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 6) != null) {
                ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 6).accessFunc(6, new Object[]{type}, this);
                return;
            }
            this.type = type;
        }
    }

    /**
     * One map point: a Coordinate plus text and style strings. The setters for cardtype, iconstyle
     * and icontype take strings, but their getters return CtripMapMarkerModel enums, so
     * setCardtype("white") reads back as MarkerCardType.WHITE and the original string can't be
     * read back.
     */
    public static class Annotation {
        private String buttonJumpUrl;
        /**
         * Starts at -1 until setCalloutOnIndex stores another value.
         */
        private int calloutOnIndex = -1;
        private String cardtype;
        private Coordinate coordinate;
        /**
         * Starts false; read through hasAdded() and written through setHasAdded.
         */
        private boolean hasAdded;
        private String iconstyle;
        private String icontype;
        private String subtitle;
        private String title;
        private String type;

        public Annotation() {
        }

        public String getButtonJumpUrl() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 15) != null) {
                return (String) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 15).accessFunc(15, new Object[0], this);
            }
            return this.buttonJumpUrl;
        }

        public int getCalloutOnIndex() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 17) != null) {
                return ((Integer) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 17).accessFunc(17, new Object[0], this)).intValue();
            }
            return this.calloutOnIndex;
        }

        // Maps the card type string to its marker card type; unknown or empty values give DEFAULT
        public CtripMapMarkerModel.MarkerCardType getCardtype() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 13) != null) {
                return (CtripMapMarkerModel.MarkerCardType) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 13).accessFunc(13, new Object[0], this);
            }
            // TextUtils.isEmpty covers both null and "", and it has to run first because a switch
            // on a null String throws NullPointerException.
            if (!TextUtils.isEmpty(this.cardtype)) {
                // Matching is exact and case-sensitive: "white" gives WHITE, while "White" or "
                // white" falls to default and gives DEFAULT.
                switch (this.cardtype) {
                    case "blueOneLine":
                        return CtripMapMarkerModel.MarkerCardType.BLUE_ONE_LINE;
                    case "white":
                        return CtripMapMarkerModel.MarkerCardType.WHITE;
                    case "whiteWithOrangeButton":
                        return CtripMapMarkerModel.MarkerCardType.WHITE_WITH_ORANGE_BUTTON;
                    case "grayOneLine":
                        return CtripMapMarkerModel.MarkerCardType.GRAY_ONE_LINE;
                    case "normalOneLine":
                        return CtripMapMarkerModel.MarkerCardType.NORMAL_ONE_LINE;
                    case "whiteWithButton":
                        return CtripMapMarkerModel.MarkerCardType.WHITE_WITH_BUTTON;
                    default:
                        return CtripMapMarkerModel.MarkerCardType.DEFAULT;
                }
            }
            // Reached when cardtype is null or "", giving the same DEFAULT as an unknown string.
            return CtripMapMarkerModel.MarkerCardType.DEFAULT;
        }

        public Coordinate getCoordinate() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 7) != null) {
                return (Coordinate) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 7).accessFunc(7, new Object[0], this);
            }
            return this.coordinate;
        }

        // Maps the icon style string to its marker icon style; unknown or empty values give DEFAULT
        public CtripMapMarkerModel.MarkerIconStyle getIconstyle() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 5) != null) {
                return (CtripMapMarkerModel.MarkerIconStyle) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 5).accessFunc(5, new Object[0], this);
            }
            // Only "number" changes the result; "default", any other string, null and "" all give
            // MarkerIconStyle.DEFAULT.
            if (!TextUtils.isEmpty(this.iconstyle)) {
                switch (this.iconstyle) {
                    case "default":
                        return CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
                    case "number":
                        return CtripMapMarkerModel.MarkerIconStyle.NUMBER;
                    default:
                        return CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
                }
            } else {
                return CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
            }
        }

        // Maps the icon type string to its marker icon type; unknown or empty values give DEFAULT
        public CtripMapMarkerModel.MarkerIconType getIcontype() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 3) != null) {
                return (CtripMapMarkerModel.MarkerIconType) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 3).accessFunc(3, new Object[0], this);
            }
            // Guards against null and "" before the switch, which would otherwise throw on a null
            // string.
            if (!TextUtils.isEmpty(this.icontype)) {
                // Keys must match exactly as written, for example "desPos" gives DEST_POS while
                // "destPos" falls through to DEFAULT; case differences also fall to DEFAULT.
                switch (this.icontype) {
                    case "commericalArea":
                        return CtripMapMarkerModel.MarkerIconType.COMMERICALAREA;
                    case "landMark":
                        return CtripMapMarkerModel.MarkerIconType.LANDMARK;
                    case "desPos":
                        return CtripMapMarkerModel.MarkerIconType.DEST_POS;
                    case "currentPos":
                        return CtripMapMarkerModel.MarkerIconType.CURRENT_POS;
                    case "trainStation":
                        return CtripMapMarkerModel.MarkerIconType.TRAINSTATION;
                    case "traffic":
                        return CtripMapMarkerModel.MarkerIconType.TRAFFIC;
                    case "airport":
                        return CtripMapMarkerModel.MarkerIconType.AIRPORT;
                    case "scenic":
                        return CtripMapMarkerModel.MarkerIconType.SCENIC;
                    case "cityCenter":
                        return CtripMapMarkerModel.MarkerIconType.CITY_CENTER;
                    case "nearbyHotel":
                        return CtripMapMarkerModel.MarkerIconType.NEARBYHOTEL;
                    case "poi":
                        return CtripMapMarkerModel.MarkerIconType.POI;
                    case "food":
                        return CtripMapMarkerModel.MarkerIconType.FOOD;
                    case "play":
                        return CtripMapMarkerModel.MarkerIconType.PLAY;
                    case "hotel":
                        return CtripMapMarkerModel.MarkerIconType.HOTEL;
                    case "metro":
                        return CtripMapMarkerModel.MarkerIconType.METRO;
                    case "minsu":
                        return CtripMapMarkerModel.MarkerIconType.MINSU;
                    case "startPos":
                        return CtripMapMarkerModel.MarkerIconType.START_POS;
                    case "currentHotel":
                        return CtripMapMarkerModel.MarkerIconType.CURRENTHOTEL;
                    // Listed explicitly but gives the same result as the fallback below.
                    case "default":
                        return CtripMapMarkerModel.MarkerIconType.DEFAULT;
                    case "bluePoing":
                        return CtripMapMarkerModel.MarkerIconType.BLUEPOING;
                    default:
                        return CtripMapMarkerModel.MarkerIconType.DEFAULT;
                }
            } else {
                return CtripMapMarkerModel.MarkerIconType.DEFAULT;
            }
        }

        public String getSubtitle() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 11) != null) {
                return (String) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 11).accessFunc(11, new Object[0], this);
            }
            return this.subtitle;
        }

        public String getTitle() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 9) != null) {
                return (String) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 9).accessFunc(9, new Object[0], this);
            }
            return this.title;
        }

        public String getType() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 1) != null) {
                return (String) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 1).accessFunc(1, new Object[0], this);
            }
            return this.type;
        }

        /**
         * Getter named without the get prefix; its dispatcher result must be a non-null Boolean to
         * unbox.
         */
        public boolean hasAdded() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 19) != null) {
                return ((Boolean) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 19).accessFunc(19, new Object[0], this)).booleanValue();
            }
            return this.hasAdded;
        }

        /**
         * The URL is stored as given, with no format check.
         */
        public void setButtonJumpUrl(String buttonJumpUrl) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 16) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 16).accessFunc(16, new Object[]{buttonJumpUrl}, this);
                return;
            }
            this.buttonJumpUrl = buttonJumpUrl;
        }

        /**
         * Any int is stored, including -1, the starting value.
         */
        public void setCalloutOnIndex(int calloutOnIndex) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 18) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 18).accessFunc(18, new Object[]{Integer.valueOf(calloutOnIndex)}, this);
                return;
            }
            this.calloutOnIndex = calloutOnIndex;
        }

        /**
         * The raw string is kept; getCardtype converts it to an enum each time it is read.
         */
        public void setCardtype(String cardtype) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 14) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 14).accessFunc(14, new Object[]{cardtype}, this);
                return;
            }
            this.cardtype = cardtype;
        }

        /**
         * Stores the Coordinate reference itself, so later changes to that object show through
         * getCoordinate.
         */
        public void setCoordinate(Coordinate coordinate) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 8) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 8).accessFunc(8, new Object[]{coordinate}, this);
                return;
            }
            this.coordinate = coordinate;
        }

        public void setHasAdded(boolean hasAdded) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 20) != null) {
                // the dispatcher receives the flag as a byte (1 or 0)
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 20).accessFunc(20, new Object[]{Byte.valueOf(hasAdded ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            this.hasAdded = hasAdded;
        }

        /**
         * The raw string is kept; getIconstyle maps it on each read, with unknown values read as
         * DEFAULT.
         */
        public void setIconstyle(String iconstyle) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 6) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 6).accessFunc(6, new Object[]{iconstyle}, this);
                return;
            }
            this.iconstyle = iconstyle;
        }

        /**
         * The raw string is kept; getIcontype maps it on each read using the exact, case-sensitive
         * keys listed there.
         */
        public void setIcontype(String icontype) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 4) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 4).accessFunc(4, new Object[]{icontype}, this);
                return;
            }
            this.icontype = icontype;
        }

        public void setSubtitle(String subtitle) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 12) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 12).accessFunc(12, new Object[]{subtitle}, this);
                return;
            }
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 10) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 10).accessFunc(10, new Object[]{title}, this);
                return;
            }
            this.title = title;
        }

        public void setType(String type) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 2) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 2).accessFunc(2, new Object[]{type}, this);
                return;
            }
            this.type = type;
        }
    }

    /**
     * Holds two free-form strings, mode and show, with no checks or defaults beyond null. Its
     * dispatcher indexes run 1/2 for show and 3/4 for mode, the reverse of field order.
     */
    public static class Navigate {
        private String mode;
        private String show;

        public String getMode() {
            if (ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 3) != null) {
                return (String) ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 3).accessFunc(3, new Object[0], this);
            }
            return this.mode;
        }

        public String getShow() {
            if (ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 1) != null) {
                return (String) ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 1).accessFunc(1, new Object[0], this);
            }
            return this.show;
        }

        /**
         * Any string, null included, is stored as given.
         */
        public void setMode(String mode) {
            if (ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 4) != null) {
                ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 4).accessFunc(4, new Object[]{mode}, this);
                return;
            }
            this.mode = mode;
        }

        public void setShow(String show) {
            if (ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 2) != null) {
                ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 2).accessFunc(2, new Object[]{show}, this);
                return;
            }
            this.show = show;
        }
    }
}
