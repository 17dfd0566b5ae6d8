/*
 * The cards the payment code can use, the default one, and the icon urls.
 */
package ctrip.android.pay.qrcode.model.viewmodel;

import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import ctrip.business.ViewModel;
import java.util.ArrayList;

public class PayTypeInfoModel extends ViewModel {
    public String bankIconUrl = "";
    public String defaultCardRecordID = "";
    public ArrayList<QRCardInfoModel> bankCardList = new ArrayList<>();
    public java.util.ArrayList<String> merchantIcons = new java.util.ArrayList<>();
}
