/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.model.PointQueryInformationModel;
import ctrip.android.pay.foundation.server.model.ResultMessageModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Card lookup reply with the matched cards as CreditCardModel, the same type as
 * PaymentListSearchResponse.creditCardList, plus result messages, discounts and point data. The
 * three lists start empty and pointText starts as an empty string. pointQueryInfoModel starts
 * null, so check it before reading point details.
 */
public class QueryCardInfoByCardNoResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public ArrayList<CreditCardModel> creditCardList = new ArrayList<>();
    public ArrayList<ResultMessageModel> resultMessageList = new ArrayList<>();
    public String ctripQuickPayAgreementTitle = "";
    public ArrayList<PDiscountInformationModel> pDiscountInfoList = new ArrayList<>();
    public String pointText = "";
    public PointQueryInformationModel pointQueryInfoModel;

    @Override
    public QueryCardInfoByCardNoResponse clone() {
        try {
            return (QueryCardInfoByCardNoResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
