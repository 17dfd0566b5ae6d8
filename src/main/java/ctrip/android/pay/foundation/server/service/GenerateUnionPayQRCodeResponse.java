/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.TouchPayInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import java.util.ArrayList;

/**
 * Carries the generated code in qRCode and scanCodeId, the cards it may be paid with, the default
 * card record, and the result, status and display texts.
 */
public class GenerateUnionPayQRCodeResponse extends CtripBusinessBean implements Cloneable {
    public int resultCode = 0;
    public int status = 0;
    public String resultMessage = "";
    public String discountTip = "";
    public String switchInfo = "";
    public String defaultCardRecordID = "";
    public String bankIcoUrl = "";
    public ArrayList<QRCardInfoModel> bankCardList = new ArrayList<>();
    public String merchantIcos = "";
    /**
     * Null until set, so readers must check it before touching its device data.
     */
    public TouchPayInformationModel touchPayInfoModel;
    public String scanCodeId = "";
    public String qRCode = "";

    @Override
    public GenerateUnionPayQRCodeResponse clone() {
        try {
            // touchPayInfoModel and bankCardList are not cloned here, though
            // TouchPayInformationModel and QRCardInfoModel have their own clone methods, so the
            // copy may share them with the original.
            return (GenerateUnionPayQRCodeResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
