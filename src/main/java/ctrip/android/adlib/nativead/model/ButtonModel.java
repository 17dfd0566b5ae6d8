package ctrip.android.adlib.nativead.model;

/**
 * The "details" button of a splash ad: its text.
 */
public class ButtonModel extends BaseModel {
    public String content;
    /**
     * Animation of the button: 1 light sweep, 4 swipe-up hand; other values none.
     */
    public int specialEffects;
}
