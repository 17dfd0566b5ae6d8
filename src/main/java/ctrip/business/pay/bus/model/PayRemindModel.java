/*
 * One piece of the reminder text a caller shows on the cashier, with its style.
 */
package ctrip.business.pay.bus.model;

public class PayRemindModel implements java.io.Serializable {
    public String text = "";
    /** null counts as false. */
    public Boolean isBold = false;
    public Boolean isRed = false;
}
