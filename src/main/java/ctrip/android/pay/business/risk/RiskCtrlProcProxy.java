/*
 * Builds RiskSubtypeInfo records that name the payment type a risk-control check covers, and runs
 * a caller's follow-up block once that check has passed. Every builder creates a fresh record and
 * resets its verification fields through initRiskSubtypeInfo. It then sets the pay type and, for
 * credit payments, the result of cloning the card model. The two list builders turn a gift-card
 * choice into one record per card type: fast pay supplies a bit-flag int, and routine pay supplies
 * its selected TravelTicketPaymentModel entries.
 */
package ctrip.android.pay.business.risk;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel;
import ctrip.android.pay.business.travelticket.TravelTicketTypeEnum;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.server.model.BindCardInformationModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.base.component.CtripServiceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 风控前后业务处理代理类
 */

public class RiskCtrlProcProxy {


    /**
     * 来自于礼品卡
     */
    public static final int FROM_GIFT_CARD = 1;

    /**
     * 来自于常规支付
     */
    public static final int FROM_ROUTINE_PAY = 2;

    /**
     * 来自于快速支付
     */
    public static final int FROM_QUICK_PAY = 3;

    /**
     * 快速支付重新绑卡
     */
    public static final int FROM_QUICK_PAY_UPDATE_CARD = 4;

    /**
     * 来自于快捷支付
     */
    public static final int FROM_FAST_PAY = 5;

    /**
     * 构建风控信息
     *
     * @param riskPayType (钱包支付和旅游卡支付)
     */
    public static RiskSubtypeInfo buildRiskSubForPayExcludeCredit(BasicPayTypeEnum riskPayType) {
        // When ASMUtils.getInterface returns an object for this method's index, the arguments are
        // packed into an Object array and handed to it, and the body below never runs; every
        // method in both files is guarded this way.
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 1) != null) {
            return (RiskSubtypeInfo) ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 1).accessFunc(1, new Object[]{riskPayType}, null);
        }
        // Setting risk_PayType before initRiskSubtypeInfo is harmless because the reset leaves
        // risk_PayType untouched.
        RiskSubtypeInfo riskSubtypeInfo = new RiskSubtypeInfo();
        riskSubtypeInfo.risk_PayType = riskPayType;
        initRiskSubtypeInfo(riskSubtypeInfo);
        return riskSubtypeInfo;
    }

    private static void initRiskSubtypeInfo(RiskSubtypeInfo riskSubtypeInfo) {
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 5) != null) {
            ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 5).accessFunc(5, new Object[]{riskSubtypeInfo}, null);
            return;
        }
        // A fresh record starts as not passed, with empty verification code and reference ID and
        // with neither card field set.
        riskSubtypeInfo.riskCtrlPassed = false;
        riskSubtypeInfo.verifyCodeFromInput = "";
        riskSubtypeInfo.referenceID = "";
        riskSubtypeInfo.selectBankCard = null;
        riskSubtypeInfo.bindCardInformationModel = null;
    }

    /**
     * 构建信用卡付款的风控视图模型
     *
     * @return 风控视图模型
     */
    public static RiskSubtypeInfo buildRiskSubForRoutinePayCredit(CreditCardViewItemModel creditCardViewItemModel) {
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 2) != null) {
            return (RiskSubtypeInfo) ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 2).accessFunc(2, new Object[]{creditCardViewItemModel}, null);
        }
        RiskSubtypeInfo riskSubtypeInfo = new RiskSubtypeInfo();
        riskSubtypeInfo.risk_PayType = BasicPayTypeEnum.Credit;
        initRiskSubtypeInfo(riskSubtypeInfo);
        // Stores the clone() result rather than the caller's instance; a null argument throws
        // here, after the record has been built.
        riskSubtypeInfo.selectBankCard = creditCardViewItemModel.clone();
        return riskSubtypeInfo;
    }

    /**
     * 构建快速支付信用卡付款的风控视图模型
     *
     * @return 风控视图模型
     */
    public static RiskSubtypeInfo buildRiskSubForFastPayCredit(BindCardInformationModel creditCardViewItemModel) {
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 3) != null) {
            return (RiskSubtypeInfo) ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 3).accessFunc(3, new Object[]{creditCardViewItemModel}, null);
        }
        RiskSubtypeInfo riskSubtypeInfo = new RiskSubtypeInfo();
        // Resetting before or after setting the pay type gives the same record, since the reset
        // does not touch risk_PayType.
        initRiskSubtypeInfo(riskSubtypeInfo);
        riskSubtypeInfo.risk_PayType = BasicPayTypeEnum.Credit;
        riskSubtypeInfo.bindCardInformationModel = creditCardViewItemModel.clone();
        return riskSubtypeInfo;
    }

    private static RiskSubtypeInfo buildRiskSubForFastPayWallet(int payType) {
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 4) != null) {
            return (RiskSubtypeInfo) ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 4).accessFunc(4, new Object[]{payType}, null);
        }
        RiskSubtypeInfo riskSubtypeInfo = new RiskSubtypeInfo();
        initRiskSubtypeInfo(riskSubtypeInfo);
        // Bit 1 wins over bit 2: payType 3 gives Traval, 2 gives Wallet, and 0 or 4 (neither bit
        // set) also falls back to Wallet.
        if ((payType & 1) == 1) {
            riskSubtypeInfo.risk_PayType = BasicPayTypeEnum.Traval;
        } else if ((payType & 2) == 2) {
            riskSubtypeInfo.risk_PayType = BasicPayTypeEnum.Wallet;
        } else {
            riskSubtypeInfo.risk_PayType = BasicPayTypeEnum.Wallet;
        }
        return riskSubtypeInfo;
    }

    /**
     * 返回任意金额礼品卡的选择情况集合
     *
     * @return 风险子类列表
     */
    public static List<RiskSubtypeInfo> getGiftCardSelectListFromFastPay(int payType) {
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 7) != null) {
            return (List<RiskSubtypeInfo>) ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 7).accessFunc(7, new Object[]{payType}, null);
        }
        List<RiskSubtypeInfo> subtypeInfoList = new ArrayList<>();
        // One record is added per set flag, so payType 3 yields a Traval entry and a Wallet
        // entry; with neither flag set, payType is passed through, which buildRiskSubForFastPayWallet
        // maps to Wallet.
        if ((payType & 1) == 1) {
            subtypeInfoList.add(buildRiskSubForFastPayWallet(1));
        }
        if ((payType & 2) == 2) {
            subtypeInfoList.add(buildRiskSubForFastPayWallet(2));
        } else if ((payType & 1) != 1) {
            subtypeInfoList.add(buildRiskSubForFastPayWallet(payType));
        }
        return subtypeInfoList;
    }

    /**
     * 返回任意金额礼品卡的选择情况集合，通过常规支付礼品卡选择TravelTicketPaymentModel情况
     *
     * @return 风险子类列表
     */
    public static List<RiskSubtypeInfo> getGiftCardSelectListFromRoutinePay(List<TravelTicketPaymentModel> packageList) {
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 6) != null) {
            return (List<RiskSubtypeInfo>) ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 6).accessFunc(6, new Object[]{packageList}, null);
        }
        List<RiskSubtypeInfo> subtypeInfoList = new ArrayList<>();
        // Adds one record per entry that is both available and selected, in list order; an empty
        // list gives an empty result, and a null list throws. Ticket type W maps to Wallet, and
        // every other type maps to Traval.
        for (TravelTicketPaymentModel ticketPaymentModel : packageList) {
            if (ticketPaymentModel.mIsAvailable && ticketPaymentModel.mIsSelected) {
                if (ticketPaymentModel.mTicketType == TravelTicketTypeEnum.W) {
                    subtypeInfoList.add(buildRiskSubForPayExcludeCredit(BasicPayTypeEnum.Wallet));
                } else {
                    subtypeInfoList.add(buildRiskSubForPayExcludeCredit(BasicPayTypeEnum.Traval));
                }
            }
        }
        return subtypeInfoList;
    }

    /**
     * 风控验证成功后开始执行预定义好的闭包接口
     */
    public static void excuteBlockProcess(CtripServiceFragment fragment, IExcuteBlockProcess process, RiskSubtypeInfo riskSubtypeInfo) {
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 8) != null) {
            ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 8).accessFunc(8, new Object[]{fragment, process, riskSubtypeInfo}, null);
            return;
        }
        // RiskControlFragment is removed from the fragment's activity before the caller's block
        // runs; the fragment must still be attached, because getActivity() is dereferenced here.
        CtripFragmentExchangeController.removeFragment(fragment.getActivity().getSupportFragmentManager(),
                RiskControlFragment.class.getName());
        process.excuteBlockProcess(riskSubtypeInfo);
    }

}
