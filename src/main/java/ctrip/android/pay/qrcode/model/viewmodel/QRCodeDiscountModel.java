/*
 * A discount banner of the payment-code page (JSON from the server texts): title, icon, tag and
 * the page it opens.
 */
package ctrip.android.pay.qrcode.model.viewmodel;

import ctrip.business.ViewModel;

public class QRCodeDiscountModel extends ViewModel {
    public String title = "";
    public String icon = "";
    public String tag = "";
    public String url = "";
}
