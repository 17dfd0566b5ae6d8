/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.BasicCoordinateModel;
import ctrip.android.pay.foundation.server.model.CashInformationModel;
import ctrip.android.pay.foundation.server.model.ClientInfoModel;
import ctrip.android.pay.foundation.server.model.PayThirdPartyInformationModel;
import ctrip.android.pay.foundation.server.model.SDiscountSubInformationModel;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWaySubInformationModel;
import ctrip.android.pay.foundation.server.model.GuaranteeCommitInformationModel;
import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.android.pay.foundation.server.model.PayTicketInformationModel;
import ctrip.android.pay.foundation.server.model.TouchPayInfoModel;
import ctrip.android.pay.foundation.server.model.PayCreditCardInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.android.pay.foundation.server.model.WalletPayInformationModel;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

/**
 * Holds one payment submit; any field the caller leaves alone goes out at its default: 0 for
 * numbers, empty strings, and empty lists for fncExPayWayInfoList, cashInfoList,
 * guaranteeInfoList, walletPayInfoList and coordinateItemList.
 */
public class UnifiedPaymentSubmitSearchRequest extends CtripBusinessBean implements Cloneable {
    /**
     * oPAdapterBitMap is an int, while oPBitMap further down is a separate String field; nothing
     * links the two, so changing one leaves the other as it was.
     */
    public int oPAdapterBitMap = 0;
    public int userInfoSaveFlag = 0;
    public String payToken = "";
    public String requestId = "";
    public int foreignCardCharge = 0;
    public String seqID = "";
    public long orderId = 0;
    public int payEType = 0;
    /**
     * travelTicketInfoModel, creditCardInfoModel, thirdPartyInfoModel, touchPayInfoModel,
     * clientInfoModel and sDiscountInfoModel all start null, so each must be assigned before code
     * reads into it; only passPortModel and foreignCardFee are built when the object is created.
     */
    public PayTicketInformationModel travelTicketInfoModel;
    public PriceType foreignCardFee = new PriceType();
    public PassportInformationModel passPortModel = new PassportInformationModel();
    public PayCreditCardInformationModel creditCardInfoModel;
    public String forStatistics = "";
    public PayThirdPartyInformationModel thirdPartyInfoModel;
    public ArrayList<FinanceExtendPayWaySubInformationModel> fncExPayWayInfoList = new ArrayList<>();
    public ArrayList<CashInformationModel> cashInfoList = new ArrayList<>();
    public ArrayList<GuaranteeCommitInformationModel> guaranteeInfoList = new ArrayList<>();
    /**
     * riskVerifyCode and verifySerialNo default to empty strings, not null.
     */
    public String riskVerifyCode = "";
    public ArrayList<WalletPayInformationModel> walletPayInfoList = new ArrayList<>();
    public TouchPayInfoModel touchPayInfoModel;
    public ArrayList<BasicCoordinateModel> coordinateItemList = new ArrayList<>();
    public ClientInfoModel clientInfoModel;
    public SDiscountSubInformationModel sDiscountInfoModel;
    public String oPBitMap = "";
    public String verifySerialNo = "";

    public UnifiedPaymentSubmitSearchRequest() {
        // no real server code is known for this unified pay submit, so this one is the stand-in's and the request's
        realServiceCode = "31100122";
    }

    /**
     * Returns itself instead of a copy if the superclass clone throws CloneNotSupportedException,
     * so code that edits the result may be editing this request too.
     */
    @Override
    public UnifiedPaymentSubmitSearchRequest clone() {
        try {
            return (UnifiedPaymentSubmitSearchRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
