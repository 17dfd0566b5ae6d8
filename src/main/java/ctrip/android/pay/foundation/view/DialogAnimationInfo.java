package ctrip.android.pay.foundation.view;

/** How a pay dialog comes in and goes out. */
public class DialogAnimationInfo {
    /**
     * In: 1001 / 1002 slide in sideways (1002 from the right), 1003 / 1004 vertically, 1009 fades
     * in. Out: 1005 to 1008 slide out of the screen, 1010 fades out. Other values: no animation.
     */
    public int anim = 0;
    /** The dialog overshoots a little and springs back. */
    public boolean isWithElastic = false;

    public DialogAnimationInfo() {
    }

    public DialogAnimationInfo(int anim, boolean isWithElastic) {
        this.anim = anim;
        this.isWithElastic = isWithElastic;
    }
}
