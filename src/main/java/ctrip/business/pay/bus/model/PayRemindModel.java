/*
 * One piece of the reminder text a caller shows on the cashier, with its style.
 */
package ctrip.business.pay.bus.model;

public class PayRemindModel implements java.io.Serializable {
    public String text = "";
    public boolean isBold = false;
    public boolean isRed = false;
}
