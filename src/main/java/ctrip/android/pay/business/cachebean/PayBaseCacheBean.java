/*
 * The part of a payment's page data that every pay flow shares: the order, the request id and
 * business type it came with, its insurance items, and where the result goes. PaymentCacheBean
 * adds the cashier's own state on top of it.
 */
package ctrip.android.pay.business.cachebean;

import java.util.ArrayList;

import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.pay.business.initpay.PayResultModel;
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel;
import ctrip.business.pay.bus.model.InsuranceInfoModel;

public class PayBaseCacheBean extends CacheBean {
    public PayOrderInfoViewModel orderInfoModel = new PayOrderInfoViewModel();
    public String requestID = "";
    public int busType = 0;
    /** Pay use type of the order (payment / guarantee / pre-auth), from the order's paymentType. */
    public int useEType = 1;
    public String paymentNotifyUrl = "";
    public PayResultModel payResultModel;
    public ArrayList<InsuranceInfoModel> insuranceInfos = new ArrayList<>();
}
