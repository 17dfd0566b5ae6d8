package ctrip.android.basebusiness.block;

/** The last touch that reached a page late: which page, and when it was sent and received. */
public class TouchBlockInfo {
    public String hostClassName;
    public long eventStartTime;
    public long eventReceiveTime;
}
