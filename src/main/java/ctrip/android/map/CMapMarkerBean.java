/*
 * Plain holder of one marker's settings for a batch add. The two-argument constructor sets only
 * the marker and bubble models, leaving both callbacks null and all three flags false; the setters
 * change any of them before the bean is handed over.
 */
package ctrip.android.map;

/**
 * One marker of a batch for CtripUnitedMapView.addMarkersWithBubbles: the marker and optional
 * bubble models with their callbacks, and how the pair is shown.
 */
public class CMapMarkerBean {
    private CtripMapMarkerModel markerModel;
    /**
     * May stay null when the marker has no bubble.
     */
    private CtripMapMarkerModel bubbleModel;
    private CMapMarkerCallback<CMapMarker> markerCallback;
    /**
     * The bubble's callback is kept apart from the marker's, so each of the two can have its own.
     */
    private CMapMarkerCallback<CMapMarker> bubbleCallback;
    /**
     * All three flags start false; only their setters turn them on.
     */
    private boolean addWithAnimation;
    private boolean needShowBubbleImmediately;
    private boolean disableResetBubbleWhileMarkerUpdate;

    /**
     * Leaves every field null or false until the setters fill them in.
     */
    public CMapMarkerBean() {
    }

    public CMapMarkerBean(CtripMapMarkerModel markerModel, CtripMapMarkerModel bubbleModel) {
        this.markerModel = markerModel;
        this.bubbleModel = bubbleModel;
    }

    public CtripMapMarkerModel getMarkerModel() { return markerModel; }
    public void setMarkerModel(CtripMapMarkerModel markerModel) { this.markerModel = markerModel; }
    public CtripMapMarkerModel getBubbleModel() { return bubbleModel; }
    public void setBubbleModel(CtripMapMarkerModel bubbleModel) { this.bubbleModel = bubbleModel; }
    public CMapMarkerCallback<CMapMarker> getMarkerCallback() { return markerCallback; }
    public void setMarkerCallback(CMapMarkerCallback<CMapMarker> markerCallback) { this.markerCallback = markerCallback; }
    public CMapMarkerCallback<CMapMarker> getBubbleCallback() { return bubbleCallback; }
    public void setBubbleCallback(CMapMarkerCallback<CMapMarker> bubbleCallback) { this.bubbleCallback = bubbleCallback; }
    public boolean isAddWithAnimation() { return addWithAnimation; }
    public void setAddWithAnimation(boolean addWithAnimation) { this.addWithAnimation = addWithAnimation; }
    public boolean isNeedShowBubbleImmediately() { return needShowBubbleImmediately; }
    public void setNeedShowBubbleImmediately(boolean need) { this.needShowBubbleImmediately = need; }
    public boolean isDisableResetBubbleWhileMarkerUpdate() { return disableResetBubbleWhileMarkerUpdate; }
    public void setDisableResetBubbleWhileMarkerUpdate(boolean disable) { this.disableResetBubbleWhileMarkerUpdate = disable; }
}
