/*
 * Holds one JS annotation as plain getters and setters with no checks.
 * ModelConvertUtil.getMarkerModelFromAnnotation reads every field except identify and
 * calloutOnIndex to build the map library's marker.
 */
package ctrip.business.crn.newmap.model;

/**
 * A map annotation sent from JS: its key (identify), where it is, how it looks (type "icon" or
 * "card", icon / card style, texts, icon names) and, for a card shown as the bubble of another
 * annotation, that annotation's index (calloutOnIndex, -1 for none).
 */
public class Annotation {

    /**
     * ModelConvertUtil does not copy identify into the marker it builds.
     */
    private String identify;
    /**
     * May be null; the converted marker then gets no coordinate assigned.
     */
    private Coordinate coordinate;
    /**
     * Compared ignoring case against "card" during conversion; null or any other value gives an
     * icon marker.
     */
    private String type;
    /**
     * Matched, upper-cased, to a MarkerIconType constant name; null, empty or unmatched names keep
     * the marker's default.
     */
    private String iconType;
    private String cardType;
    private String title;
    private String subTitle;
    private String actionBtnTitle;
    private String iconName;
    private String selectedIconName;
    /**
     * Stays -1 unless set; conversion to a marker ignores it.
     */
    private int calloutOnIndex = -1;
    private boolean isSelected;
    /**
     * Stays -1 when JS sends none, and is passed unchanged to the marker's displayLevel.
     */
    private int displayLevel = -1;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getActionBtnTitle() {
        return actionBtnTitle;
    }

    public void setActionBtnTitle(String actionBtnTitle) {
        this.actionBtnTitle = actionBtnTitle;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getSelectedIconName() {
        return selectedIconName;
    }

    public void setSelectedIconName(String selectedIconName) {
        this.selectedIconName = selectedIconName;
    }

    public int getCalloutOnIndex() {
        return calloutOnIndex;
    }

    public void setCalloutOnIndex(int calloutOnIndex) {
        this.calloutOnIndex = calloutOnIndex;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getDisplayLevel() {
        return displayLevel;
    }

    public void setDisplayLevel(int displayLevel) {
        this.displayLevel = displayLevel;
    }
}
