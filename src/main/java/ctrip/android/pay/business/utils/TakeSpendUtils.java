/*
 * Helpers for the installment payment screens. They map a switch value onto the three supported
 * variants and build the coupon title and the agreement text with a clickable link. They also
 * prepare the stage and coupon lists shown to the user. The coupon searches return the first
 * available entry with a given status, and makeCouponViewModel orders rows as a header, then
 * available coupons, then unavailable ones. Tapping the agreement link calls
 * go2StageAgreementPage, which opens the URL in an H5 container. Each method can be replaced at
 * run time by the handler ASMUtils returns for its index.
 */
package ctrip.android.pay.business.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.viewmodel.FreeInterestCouponViewModel;
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.android.pay.foundation.text.CharsSplitter;
import ctrip.android.pay.foundation.util.CharsHelper;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TakeSpendUtils {

    /**
     * Version codes read by getRealVersion. Only A, B and C are ever returned, since D and E
     * collapse to A.
     */
    public static final String TAKESPNED_V_A = "A";
    public static final String TAKESPNED_V_B = "B";
    public static final String TAKESPNED_V_C = "C";
    public static final String TAKESPNED_V_D = "D";
    public static final String TAKESPNED_V_E = "E";
    //金融优惠券列表默认
    public static final int COUPONINFO_DEFAULT = 1;
    //金融优惠券推荐
    public static final int COUPONINFO_RECOMMEND = 2;

    /*
     * 定义支付方式的缩写
     */
    public static final String PAYMENTNEMO = "NEMO";
    public static final String PAYMENTMEMBER = "PAY";

    /**
     * 获取当前版本工具方法
     *
     * @param defaultVersion 开关返回的版本
     * @return 实际使用的版本，未知值返回A
     */
    public static String getRealVersion(String defaultVersion) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 1) != null) {
            return (String) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 1).accessFunc(1, new Object[]{defaultVersion}, null);
        }
        //当前开关返回结果为 A, D, E 使用A
        if (TAKESPNED_V_A.equals(defaultVersion) || TAKESPNED_V_D.equals(defaultVersion) || TAKESPNED_V_E.equals(defaultVersion)) {
            return TAKESPNED_V_A;
        }
        if (TAKESPNED_V_B.equals(defaultVersion)) {
            return TAKESPNED_V_B;
        }
        if (TAKESPNED_V_C.equals(defaultVersion)) {
            return TAKESPNED_V_C;
        }
        // Null or any other unmatched value falls back to A.
        return TAKESPNED_V_A;
    }

    /**
     * 组装优惠券标题文案
     *
     * @param hasBeacon 传入的标题文案
     *
     * @return 支持短信验证且传入文案不为空时返回传入文案，否则返回默认的优惠券文案
     */
    public static CharSequence getCouponTitle(String hasBeacon) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 8) != null) {
            return (CharSequence) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 8).accessFunc(8, new Object[]{hasBeacon}, null);
        }
        // The default title is always built, with the pay_text_14_666666 appearance, even when the
        // passed text is returned instead.
        String moneyNeedSpend = PayResourcesUtilKt.getString(R.string.pay_coupon);
        CharsHelper.MultiSpanBuilder multiSpanBuilder = new CharsHelper.MultiSpanBuilder();
        multiSpanBuilder.appendAppearance(moneyNeedSpend, R.style.pay_text_14_666666);
        SpannableStringBuilder info = multiSpanBuilder.build();
        //支持短信验证并且传入文案不为空 则用传入文案
        if (!CtripPayInit.INSTANCE.isSupportSMSVerifyWithTakeSpend() || StringUtil.emptyOrNull(hasBeacon)) {
            return info;
        }
        return hasBeacon;
    }

    /**
     * 构建协议声明文案，点击协议名称打开协议页
     */
    public static CharSequence buildAgreementDeclaration(Activity fragment, String takeSpendUrl) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 9) != null) {
            return (CharSequence) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 9).accessFunc(9, new Object[]{fragment, takeSpendUrl}, null);
        }
        // Only the agreement title is clickable and coloured; the declaration text before it is
        // appended plain. The listener captures fragment and takeSpendUrl, so a tap opens the URL
        // that was given when the text was built.
        CharsHelper.SpanBuilder mClickableBuilder = new CharsHelper.SpanBuilder(PayResourcesUtilKt.getString(R.string.pay_take_spend_agreement_title)).
                clickableSpanFrom(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("93ff4305e71dc37db3181e629b59dad6", 1) != null) {
                            ASMUtils.getInterface("93ff4305e71dc37db3181e629b59dad6", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        go2StageAgreementPage(fragment, takeSpendUrl);
                    }
                }, PayResourcesUtilKt.getColor(R.color.pay_color_34b0f2));
        return new CharsHelper.MultiSpanBuilder()
                .append(PayResourcesUtilKt.getString(R.string.pay_take_spend_agreement_title_declaration))
                .append(mClickableBuilder)
                .build();

    }


    /**
     * 打开协议页
     */
    public static void go2StageAgreementPage(Context context, String takeSpendUrl) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 4) != null) {
            ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 4).accessFunc(4, new Object[]{context, takeSpendUrl}, null);
            return;
        }
        // The navbarstyle=white parameter is joined with "&" if the URL already has a query and
        // with "?" otherwise. A null or empty URL is passed to the H5 container unchanged.
        if (!StringUtil.emptyOrNull(takeSpendUrl)) {
            if (takeSpendUrl.contains("?")) {
                takeSpendUrl +=  "&navbarstyle=white";
            } else {
                takeSpendUrl +=  "?navbarstyle=white";
            }
        }
        CtripH5Manager.goToH5Container(context, takeSpendUrl, "");
    }


    /**
     * 遍历当前分期列表是否含有角标
     *
     * @param stageInfoWarpModels 分期列表
     *
     * @return true 表示有角标
     */
    public static boolean isTakeSpendHasBeacon(List<StageInfoWarpModel> stageInfoWarpModels) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 2) != null) {
            return (boolean) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 2).accessFunc(2, new Object[]{stageInfoWarpModels}, null);
        }
        //1、遍历分期里面有没有角标
        if (stageInfoWarpModels != null) {
            for (StageInfoWarpModel item : stageInfoWarpModels) {
                //只要有一个有角标,就返回true
                if (!StringUtil.emptyOrNull(item.mStageInformationModel.termNoSubscript)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 查找第一个选中并可用的优惠券
     */
    public static List<FncCouponInfoModel> searchSelectedFncCouponInfoModel(List<FncCouponInfoModel> allListData) {
        List<FncCouponInfoModel> selectedList = null;
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 6) != null) {
            return (List<FncCouponInfoModel>) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 6).accessFunc(6, new Object[]{allListData}, null);
        }
        // Null or empty input gives a new empty list, never null.
        if (CommonUtil.isListEmpty(allListData)) {
            return new ArrayList<>();
        }
        selectedList = new ArrayList<>();
        // At most one coupon is collected: the first with status 1 that is also available. The
        // list therefore has size 0 or 1.
        for (int i = 0; i < allListData.size(); i++) {
            FncCouponInfoModel fncCouponInfoModel = allListData.get(i);
            // 选中并可用的
            if (fncCouponInfoModel.status == 1 && fncCouponInfoModel.isAvailable()) {
                selectedList.add(fncCouponInfoModel);
                break;
            }
        }
        return selectedList;
    }

    public static FncCouponInfoModel searchDefaultRecommendFncCouponInfoModel(List<FncCouponInfoModel> allListData) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 7) != null) {
            return (FncCouponInfoModel) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 7).accessFunc(7, new Object[]{allListData}, null);
        }
        // Unlike searchSelectedFncCouponInfoModel, this returns null both for empty input and when
        // no available coupon has status 2.
        if (CommonUtil.isListEmpty(allListData)) {
            return null;
        }
        FncCouponInfoModel recommendModel = null;
        for (int i = 0; i < allListData.size(); i++) {
            FncCouponInfoModel fncCouponInfoModel = allListData.get(i);
            // 如果有金融推荐可用的默认推荐
            if (fncCouponInfoModel.status == 2 && fncCouponInfoModel.isAvailable()) {
                recommendModel = fncCouponInfoModel;
                break;
            }
        }
        return recommendModel;
    }

    public static List<FreeInterestCouponViewModel> makeCouponViewModel(List<FncCouponInfoModel> couponTakeSpendList, FncCouponInfoModel selectedCoupon) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 5) != null) {
            return (List<FreeInterestCouponViewModel>) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 5).accessFunc(5, new Object[]{couponTakeSpendList, selectedCoupon}, null);
        }
        // Returns null, not an empty list, when there are no coupons.
        if (CommonUtil.isListEmpty(couponTakeSpendList)) {
            return null;
        }
        List<FreeInterestCouponViewModel> returnList = new ArrayList<>();
        List<FreeInterestCouponViewModel> unAvailableCouponList = new ArrayList<>();
        // The header row wraps no coupon. It is checked and clickable exactly when a selected
        // coupon is passed in.
        FreeInterestCouponViewModel headerModel = new FreeInterestCouponViewModel(null);
        headerModel.setHeader(true);
        boolean isHeaderChecked = (selectedCoupon != null);
        headerModel.setUseCoupon(isHeaderChecked);
        headerModel.setClickToCheck(isHeaderChecked);
        returnList.add(headerModel);
        for (FncCouponInfoModel item : couponTakeSpendList) {
            FreeInterestCouponViewModel viewModel = new FreeInterestCouponViewModel(item);
            // The flag is true when no coupon is selected or when this item's couponNo differs
            // from the selected one. It is false only for the item whose couponNo matches the
            // selected coupon.
            boolean isChecked = !(selectedCoupon != null && (selectedCoupon == null || TextUtils.equals(selectedCoupon.couponNo, item.couponNo)));
            viewModel.setUseCoupon(isChecked);
            viewModel.setClickToCheck(isChecked);
            // Unavailable coupons are held back and appended after all available ones by the
            // addAll below. Input order is kept within each group.
            if (!item.isAvailable()) {
                unAvailableCouponList.add(viewModel);
            } else {
                returnList.add(viewModel);
            }
        }
        returnList.addAll(unAvailableCouponList);

        return returnList;
    }

    /**
     * 分期信息model条化转化
     */
    public static List<StageInfoWarpModel> makeStages(List<StageInformationModel> stageInformationModels) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 3) != null) {
            return (List<StageInfoWarpModel>) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 3).accessFunc(3, new Object[]{stageInformationModels}, null);
        }
        // Collections.emptyList() is immutable, so callers must not add to the result they get for
        // empty input.
        if (CommonUtil.isListEmpty(stageInformationModels)) {
            return Collections.emptyList();
        }
        List<StageInfoWarpModel> stageInfoWarpModels = new ArrayList<>();
        for (StageInformationModel stageInformationModel : stageInformationModels) {
            // One wrapper per model, in input order.
            stageInfoWarpModels.add(new StageInfoWarpModel(stageInformationModel));
        }
        return stageInfoWarpModels;
    }

    /**
     * 按"&"拆分还款说明文案，最多取前3段
     */
    public static String[] splitRepaymentText(String repaymentDetail) {
        if (ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 10) != null) {
            return (String[]) ASMUtils.getInterface("e93256db9be4e3d9dfad9e85a3998ec1", 10).accessFunc(10, new Object[]{repaymentDetail}, null);
        }
        // The array always has three slots. Slots the splitter does not fill stay null, and parts
        // after the third are never read.
        String[] result = new String[3];
        CharsSplitter charsSplitter = new CharsSplitter(repaymentDetail, "&");
        Iterator<String> iterator = charsSplitter.iterator();
        for (int i = 0; iterator.hasNext() && i < 3; i++) {
            result[i] = iterator.next();
        }
        return result;
    }

}
