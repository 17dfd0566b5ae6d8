/*
 * A gift the user can give an agent: id, picture, score it costs, and the line sent with it.
 */
package ctrip.android.imlib.sdk.implus.ai;

public class GiftInfo {

    public String giftId;

    public String giftUrl;

    public String giftName;

    public int giftScore;

    public String giftScript;
}
