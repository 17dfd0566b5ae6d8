/*
 * One line of a caller's own order summary on the cashier: title and value.
 */
package ctrip.android.pay.view.sdk.ordinarypay;

public class PayCustomTitleModel implements java.io.Serializable {
    public String title = "";
    public String content = "";
}
