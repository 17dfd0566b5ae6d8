/*
 * What the self-help menu helper needs to load order actions or FAQ: business unit and order id.
 */
package ctrip.android.imbridge.model.selfmenu;

public class DataRequestModel {

    public String bu;
    public String orderId;
}
