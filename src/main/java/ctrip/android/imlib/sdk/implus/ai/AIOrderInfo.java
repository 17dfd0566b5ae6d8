/*
 * An order of the user as the AI chat shows it: id, title, description lines, price, status,
 * where it opens, and the context (passJson) the robot gets with it.
 */
package ctrip.android.imlib.sdk.implus.ai;

public class AIOrderInfo {

    public String orderID;

    public String subStatus;

    public String title;

    public String desc;

    public String desp1;

    public String desp2;

    public String price;

    public String status;

    public boolean newOrder;

    public String passJson;

    public JumpUrl jumpUrl;

    public static class JumpUrl {
        public String app;
        public String h5;
    }
}
