/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.model.PayDisplaySettingsModel;
import ctrip.android.pay.foundation.server.model.PayThirdPartyInformationModel;
import ctrip.android.pay.foundation.server.model.PayTravelTicketModel;
import ctrip.android.pay.foundation.server.model.PointZoneModel;
import ctrip.android.pay.foundation.server.model.RecommendModel;
import ctrip.android.pay.foundation.viewmodel.TextItemModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class PaymentListSearchResponse extends CtripBusinessBean implements Cloneable {
    public String payOrderInfo = "";
    public int result = 0;
    public int foreignCardCharge = 0;
    public int payEType = 0;
    public boolean isUnified = false;
    public String payToken = "";
    public ArrayList<PayThirdPartyInformationModel> thirdPartyList = new ArrayList<>();
    /** The account's saved cards that may pay the order (PaymentDBUtil turns them into the cashier's cards). */
    public ArrayList<CreditCardModel> creditCardList = new ArrayList<>();
    /** The account's instalment (take spend, payEType 512) pay way; null when the order offers none. */
    public FinanceExtendPayWayInformationModel financeExtendPayWayInformationModel;
    /** The page's texts (keys such as "31000101-13") and display settings (itemType to value). */
    public ArrayList<TextItemModel> textList = new ArrayList<>();
    public ArrayList<PayDisplaySettingsModel> payDisplaySettings = new ArrayList<>();
    /** The order's discounts and pay-way recommendations (DiscountUtils.initDiscountAndRecommendList). */
    public ArrayList<PDiscountInformationModel> discountInfoList = new ArrayList<>();
    public ArrayList<RecommendModel> recommendList = new ArrayList<>();
    public String specifyRecommendInfo = "";
    public PointZoneModel pointZoneModel;
    /** The account's gift cards and wallet balance (ticketEType 1 X, 2 Y, 4 W; amount: the balance), the cashier's gift-card row. */
    public ArrayList<PayTravelTicketModel> travelTicketList = new ArrayList<>();

    @Override
    public PaymentListSearchResponse clone() {
        try {
            return (PaymentListSearchResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
