package ctrip.android.adlib.nativead.model;

/**
 * A period ("yyyy-MM-dd HH:mm:ss" texts) in which an ad may be shown.
 */
public class ExpDateModel extends BaseModel {
    public String startTime;
    public String endTime;
}
