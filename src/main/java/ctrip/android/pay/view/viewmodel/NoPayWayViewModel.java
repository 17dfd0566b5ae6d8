/*
 * What the "no way to pay" page knows of the order: its identity (request id, business type,
 * order id and text), whether it is a guarantee, and the payment notice fetched for it.
 */
package ctrip.android.pay.view.viewmodel;

import java.io.Serializable;

public class NoPayWayViewModel implements Serializable {

    public String requestId = "";
    public int buzTypeEnum = 0;
    public long orderId = 0;
    public String orderDesc = "";
    /** A guarantee (deposit) rather than a payment. */
    public boolean isGurantee = false;
    public String paymentNotice = "";
}
