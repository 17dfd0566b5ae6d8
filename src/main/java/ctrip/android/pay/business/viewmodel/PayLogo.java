/*
 * The icon of a pay type or bank: a remote image url, or a bundled png / svg resource (0: none).
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.business.ViewModel;

public class PayLogo extends ViewModel {
    public String url = "";
    public int pngResId = 0;
    public int svgResId = 0;
    public int svgColor = 0;
    public String bankCode = "";
}
