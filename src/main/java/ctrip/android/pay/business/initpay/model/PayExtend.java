/*
 * The order's extras: products, invoice, travellers, account holder, activity, instalment, cash,
 * discount and guarantee settings.
 */
package ctrip.android.pay.business.initpay.model;

import ctrip.android.pay.business.auth.model.AccountInfo;
import java.math.BigDecimal;
import java.util.List;

public class PayExtend {
    public List<ProductInfo> productList;
    public InvoiceInfo invoiceInfo;
    public List<AccountInfo> travelerList;
    public AccountInfo myAccountinfo;
    public String activityKey = "";
    public int activityMaxCount = 0;
    public String loanPayStageCount = "";
    public String loanPayBusType = "";
    public int cashReceiverRanch = 0;
    public int cashReceiveSite = 0;
    public boolean disableDiscount = false;
    public String supportedDiscountIds = "";
    public String goodstag = "";
    public String couponId = "";
    public String lastGuranteeDay = "";
    public String isIntegralGurantee = "0";
    public BigDecimal integralGuranteeAmount;
    public String paySort = "";
    public String attach = "";
    public BigDecimal participateDiscAmount;
    /** The pre-authorisation category, a number as text. */
    public String preAuthCategory = "";
    /** Extra data handed on to the third-party payment. */
    public String thirdPayExtendJson = "";
}
