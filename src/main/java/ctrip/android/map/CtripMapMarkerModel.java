package ctrip.android.map;

import android.view.View;

import java.io.Serializable;

/**
 * Everything a map marker is drawn from: its coordinate, whether it is an icon or a card, the
 * icon/card kind and style, its texts, offsets, layer and selection state.
 */
public class CtripMapMarkerModel implements Serializable {
    public enum MarkerType {
        ICON,
        CARD
    }

    public enum MarkerIconType {
        DEFAULT, CUSTOM, CUSTOMNUMBER, POI, HOTEL, POI_HOTEL, CURRENTHOTEL, NEARBYHOTEL, MINSU,
        CURRENT_POS, START_POS, DEST_POS, TARGET_POS, BLUEPOING, CITY_CENTER, COMMERICALAREA,
        AIRPORT, TRAINSTATION, METRO, TRAFFIC, TRAFFIC_AIRPLANE, TRAFFIC_BUS, TRAFFIC_METRO,
        TRAFFIC_PORT, TRAFFIC_TRAIN, LANDMARK, SCENIC, FOOD, SHOPPING, PLAY, PARK, TICKET,
        RENTALCAR_CENTER, RENTALCAR_STORE
    }

    public enum MarkerCardType {
        DEFAULT, WHITE, WORDS, COMPOUND, WHITE_WITH_BUTTON, WHITE_WITH_ORANGE_BUTTON,
        NORMAL_ONE_LINE, BLUE_ONE_LINE, GRAY_ONE_LINE, POI_HEAT, MULTI_POI_HEAT
    }

    public enum MarkerOffsetDirection {
        CENTER,
        UP,
        DOWN
    }

    public enum CustomNumberColor {
        INSPIRE, BIG_GREEN, BIGGER_GREEN, MIDDLE_GREEN
    }

    /** Side of the card on which its locating dot sits. */
    public enum DotDirection {
        NONE, UP, DOWN, LEFT, RIGHT
    }

    /** Drawing layer: the z-index a marker gets when displayLevel is not set. */
    public enum LayerLevel {
        LOW(1),
        DEFAULT(2);

        private final int level;

        LayerLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }

    public enum MarkerColorType {
        NORMAL,
        WHITE
    }

    public enum MarkerIconStyle {
        DEFAULT,
        NUMBER
    }

    public enum TitleAlignDirection {
        LEFT,
        CENTER,
        RIGHT
    }

    /**
     * Markers of the same cluster type are clustered together; one shared instance per type
     * value.
     */
    public static class ClusterType implements Serializable {
        private static final java.util.Map<Integer, ClusterType> TYPES = new java.util.HashMap<>();
        private final int type;

        private ClusterType(int type) {
            this.type = type;
        }

        public static synchronized ClusterType createClusterType(int type) {
            ClusterType clusterType = TYPES.get(type);
            if (clusterType == null) {
                clusterType = new ClusterType(type);
                TYPES.put(type, clusterType);
            }
            return clusterType;
        }

        public int getType() {
            return type;
        }
    }

    public CtripMapLatLng mCoordinate;
    public MarkerType mType = MarkerType.ICON;
    public MarkerIconType mIconType = MarkerIconType.DEFAULT;
    public MarkerCardType mCardType = MarkerCardType.DEFAULT;
    public boolean isSelected;
    public int displayLevel = -1;
    /** Horizontal offset from the anchor (RideTraceActivity sets it on its address card). */
    public int xOffset;
    /** Vertical offset in dp; -19762 means unset. */
    public int yOffset = -19762;
    public MarkerOffsetDirection offsetDirection = MarkerOffsetDirection.CENTER;
    /** Anchor while selected; like offsetDirection, CENTER unless the caller sets it. */
    public MarkerOffsetDirection selectedOffsetDirection = MarkerOffsetDirection.CENTER;
    public String mTitle;
    public String mSubTitle;
    public String mActionBtnTitle;
    public String mIconTitleOfCompound;
    /** Asset names of the icon, plain and selected, for CUSTOM icons. */
    public String mIconName;
    public String mIconSelectedName;
    /** Drawable resource of the icon, 0 for the icon type's default. */
    public int markerRes;
    public MarkerIconStyle mIconStyle = MarkerIconStyle.DEFAULT;
    public MarkerColorType mMakerColorType = MarkerColorType.NORMAL;
    public CustomNumberColor customNumberColor;
    public LayerLevel mLayerLevel = LayerLevel.DEFAULT;
    public ClusterType mClusterType;
    /** Anchor (x, y fractions of the bitmap) overriding the computed one, or null. */
    public float[] anchor;
    /** Rotation in degrees. */
    public float angle;
    public DotDirection dotDirection = DotDirection.DOWN;
    public boolean dotVisible;
    public TitleAlignDirection titleAlign = TitleAlignDirection.LEFT;
    public boolean isTitleBold = true;
    /** Title size in sp; 0 keeps the card's default. */
    public float titleFontSize;
    /** Colour of a WORDS card's text; 0 keeps the default. */
    public int wordsColor;
    public boolean wordsMultiline;
    public boolean enableInteractionForWordsAnnotation;
    public boolean forceBottom;
    public boolean isAppTypeIBU;
    public boolean updateViewWhileSelected;
    /** Counted when markers are fitted into view (Google). */
    public boolean countFlag = true;
    /** A ready view to draw instead of the built-in icon or card. */
    public transient View markerView;
}
