/*
 * The pay-list request of the cashier: the order, how it may be paid, the device, the travellers,
 * the instalment and invoice settings, and the order description the payment was started with.
 */
package ctrip.android.pay.foundation.server.service;

import java.util.ArrayList;

import ctrip.android.pay.foundation.server.model.InsuranceInformationModel;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel;
import ctrip.android.pay.foundation.server.model.PayRestrictEntityModel;
import ctrip.android.pay.foundation.server.model.ScenarioInformationModel;
import ctrip.android.pay.foundation.server.model.TravelerInfoModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

public class PayListSearchRequest extends CtripBusinessBean implements Cloneable {

    /** How the order is paid: request, pay type, payee and pay bits. */
    public static class PayListReqPayInfoModel extends ViewModel {
        public String requestID = "";
        public int payType = 0;
        public int payee = 0;
        public int payBitMap = 0;
    }

    /** Whether the order needs an invoice and its delivery fee. */
    public static class InvoiceInfoModel extends ViewModel {
        public boolean needInvoice = false;
        public PriceType invoiceDeliveryFee = new PriceType();
        public boolean includeInTotalPrice = false;
    }

    /** Where the user comes from (user source type). */
    public static class SourceInfoModel extends ViewModel {
        public int userSourceType = 0;
    }

    /** Extras: sort order, card expiry limit and extend bits. */
    public static class ExtendInfoModel extends ViewModel {
        public String paySort = "";
        public String limitExpireDate = "";
        public int extendBitMap = 0;
    }

    /** The order the pay list is asked for. */
    public static class OrderInfoModel extends ViewModel {
        public String currency = "";
        public PriceType orderAmount = new PriceType();
        public long orderID = 0;
        public String orderDesc = "";
        public int businessEType = 0;
        public PriceType participateDiscAmount = new PriceType();
    }

    public int serviceVersion = 0;
    public int platform = 0;
    public String forStatistics = "";
    public PayListReqPayInfoModel payListReqPayInfoModel = new PayListReqPayInfoModel();
    public PayRestrictEntityModel payRestrictModel = new PayRestrictEntityModel();
    public OrderInfoModel orderInfoModel = new OrderInfoModel();
    public InvoiceInfoModel invoiceInfoModel = new InvoiceInfoModel();
    public SourceInfoModel sourceInfoModel = new SourceInfoModel();
    public ExtendInfoModel extendInfoModel = new ExtendInfoModel();
    public PayDeviceInformationModel deviceInfoModel;
    public ArrayList<TravelerInfoModel> travelerInfoList = new ArrayList<>();
    public int stageCount = 0;
    public String qunarExtendInfo = "";
    public String attach = "";
    public MyAccountInformationModel myAccoutInfoModel;
    public String payOrderInfo = "";
    public int userStatus = 0;
    public ArrayList<InsuranceInformationModel> insuranceInfoList = new ArrayList<>();
    public ScenarioInformationModel scenarioInfoModel = new ScenarioInformationModel();

    public PayListSearchRequest() {
        realServiceCode = "31000102";
    }

    @Override
    public PayListSearchRequest clone() {
        try {
            return (PayListSearchRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
