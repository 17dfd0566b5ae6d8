package com.ctrip.ct.ride.model;

/**
 * The cancel rule text of a ride order ("Cancel" in the order data).
 */
public class CancelTipInfo {
    private String Tip;

    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        Tip = tip;
    }
}
