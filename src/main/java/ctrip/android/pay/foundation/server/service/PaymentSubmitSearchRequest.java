/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.enumModel.BasicOperateTypeEnum;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.server.model.BasicCoordinateModel;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.foundation.server.model.PayThirdPartyInformationModel;
import ctrip.android.pay.foundation.server.model.CashInformationModel;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWaySubInformationModel;
import ctrip.android.pay.foundation.server.model.GuaranteeCommitInformationModel;
import ctrip.android.pay.foundation.server.model.InsuranceInformationModel;
import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.android.pay.foundation.server.model.PayOrderInformationModel;
import ctrip.android.pay.foundation.server.model.PayRestrictEntityModel;
import ctrip.android.pay.foundation.server.model.PayTicketInformationModel;
import ctrip.android.pay.foundation.server.model.SDiscountSubInformationModel;
import ctrip.android.pay.foundation.server.model.TouchPayInfoModel;
import ctrip.android.pay.foundation.server.model.PayCreditCardInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.android.pay.foundation.server.model.WalletPayInformationModel;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

/**
 * Submit request for one payment: the order, the chosen pay way and its details (card, third
 * party, gift cards, wallet, cash, instalment, guarantee, touch pay), plus risk and discount data.
 * Model fields such as orderInfoModel, creditCardInfoModel, thirdPartyInfoModel,
 * travelTicketInfoModel and touchPayInfoModel start null and must be set before code reads into
 * them. The lists, passPortModel and foreignCardFee start as empty objects.
 */
public class PaymentSubmitSearchRequest extends CtripBusinessBean implements Cloneable {
    public int serviceVersion = 0;
    public int platform = 0;
    public int businessEType = 0;
    /**
     * Both enums start at their NULL constant rather than Java null, so a switch or equals on them
     * does not throw before a caller sets them.
     */
    public BasicUseTypeEnum useEType = BasicUseTypeEnum.NULL;
    public int userSourceType = 0;
    public int subPayType = 0;
    public int subUseEType = 0;
    public int oPAdapterBitMap = 0;
    public int userInfoSaveFlag = 0;
    public String payToken = "";
    public String requestID = "";
    public String activityKey = "";
    public String lastPayForTime = "";
    public int maxActivityCount = 0;
    /**
     * In PayListSearchRequest, payRestrictModel starts as a new object. Here it stays null until
     * set.
     */
    public PayRestrictEntityModel payRestrictModel;
    public int foreignCardCharge = 0;
    public String orderLatestAvailableTime = "";
    public String seqID = "";
    public BasicOperateTypeEnum operateType = BasicOperateTypeEnum.NULL;
    public PayOrderInformationModel orderInfoModel;
    public int payEType = 0;
    public PayTicketInformationModel travelTicketInfoModel;
    /**
     * foreignCardFee is a PriceType object, while foreignCardCharge above is an int.
     */
    public PriceType foreignCardFee = new PriceType();
    public PassportInformationModel passPortModel = new PassportInformationModel();
    public PayCreditCardInformationModel creditCardInfoModel;
    public String forStatistics = "";
    public PayThirdPartyInformationModel thirdPartyInfoModel;
    public ArrayList<FinanceExtendPayWaySubInformationModel> fncExPayWayInfoList = new ArrayList<>();
    public ArrayList<CashInformationModel> cashInfoList = new ArrayList<>();
    public ArrayList<GuaranteeCommitInformationModel> guaranteeInfoList = new ArrayList<>();
    public String riskVerifyCode = "";
    public ArrayList<WalletPayInformationModel> walletPayInfoList = new ArrayList<>();
    public TouchPayInfoModel touchPayInfoModel;
    public ArrayList<BasicCoordinateModel> coordinateItemList = new ArrayList<>();
    public ArrayList<InsuranceInformationModel> insuranceInfoList = new ArrayList<>();
    public String attach = "";
    public int streamControlBitmap = 0;
    public SDiscountSubInformationModel sDiscountInfoModel;
    public MyAccountInformationModel myAccoutInfoModel;
    /**
     * oPBitMap is a String, unlike the int bit maps oPAdapterBitMap and streamControlBitmap in
     * this class.
     */
    public String oPBitMap = "";
    public String verifySerialNo = "";

    @Override
    public PaymentSubmitSearchRequest clone() {
        try {
            // The copy shares the model and list fields with this object unless
            // CtripBusinessBean's clone copies them. Adding to a list on the copy can therefore
            // change the original too.
            return (PaymentSubmitSearchRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
