/*
 * Static helpers for the payment-type screen: they show customer-type dialogs through
 * CtripDialogManager, build and send the stage-info query, animate a view's height, test view
 * ancestry, log where the pay button sits, and open warm-tip and instruction pages. No state is
 * kept between calls; each method works only on its arguments and on the PaymentCacheBean it is
 * handed. Every method first asks ASMUtils for a handler under its own index; if one exists, the
 * arguments are forwarded to it and the body is skipped. sendQueryQunarStageInfo builds its
 * request with createGetStageRequest and passes it to PayBusinessSOTPClient, while the public go2
 * methods pick a CRN or non-CRN private variant by a useCRN flag.
 */
package ctrip.android.pay.view;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.pay.R;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.business.server.PayBusinessSOTPClient;
import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.foundation.server.service.CommonQueryStageRequest;
import ctrip.android.pay.foundation.server.service.StageInfoQueryServiceResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class holds no fields, so callers never need an instance.
 */
public class PayTypeFragmentUtil {

    /**
     * Single-callback contract exposing onResume; implementers decide what resuming means.
     */
    public interface TakeSpendStageDelegate {
        void onResume();
    }


    /**
     * Shows a CUSTOMER dialog that closes on back but not on a tap outside; with a null activity
     * nothing is shown.
     */
    public static void showPayTypeSelectDialog(String dialogTag, FragmentManager fragmentManager, Fragment fragment, FragmentActivity activity) {
        // If ASMUtils returns a handler for index 1, it receives the four arguments and this
        // method returns without running its own body; every method below follows the same rule
        // with its own index.
        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 1) != null) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 1).accessFunc(1, new Object[]{dialogTag, fragmentManager, fragment, activity}, null);
            return;
        }
        if (activity != null) {
            CtripDialogExchangeModel model;
            model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, dialogTag).setBackable(true).setSpaceable(false).creat();
            CtripDialogManager.showDialogFragment(fragmentManager, model, fragment, activity);
        }
    }

    /**
     * Unlike showPayTypeSelectDialog, this has no null check on activity, lets a tap outside close
     * the dialog, and returns the dialog fragment that CtripDialogManager shows.
     */
    public static CtripBaseDialogFragmentV2 showCustomerDialogWithDiffTag(
            String dialogTag, FragmentManager fragmentManager,
            Fragment fragment, FragmentActivity activity) {
        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 2) != null) {
            return (CtripBaseDialogFragmentV2) ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 2).accessFunc(2, new Object[]{dialogTag, fragmentManager, fragment, activity}, null);
        }
        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, dialogTag)
                .setBackable(true)
                .setSpaceable(true)
                .creat();
        return CtripDialogManager.showDialogFragment(fragmentManager, model, fragment, activity);

    }

    /**
     * Same builder as the other dialog helpers, but the caller chooses both the back and the
     * tap-outside behavior.
     */
    public static void addChildDialogView(String dialogTag, FragmentManager fragmentManager, Fragment fragment, FragmentActivity activity, boolean backable, boolean spaceable) {
        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 3) != null) {
            // Boolean arguments are packed as Byte values 1 or 0 so they fit the Object array
            // handed to the handler.
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 3).accessFunc(3, new Object[]{dialogTag, fragmentManager, fragment, activity, new Byte(backable ? (byte) 1 : (byte) 0), new Byte(spaceable ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, dialogTag).setBackable(backable).setSpaceable(spaceable).creat();
        CtripDialogManager.showDialogFragment(fragmentManager, model, fragment, activity);
    }


    /**
     * Takes the fragment manager and activity from the given fragment, so the fragment must not be
     * null; cancelEvent is attached to the container's onCancelCallBack so it fires when the
     * dialog is cancelled.
     */
    public static void showCustomDialog(String dialogTag, Fragment fragment, boolean backable, boolean spaceable, CtripDialogHandleEvent cancelEvent) {
        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 4) != null) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 4).accessFunc(4, new Object[]{dialogTag, fragment, new Byte(backable ? (byte) 1 : (byte) 0), new Byte(spaceable ? (byte) 1 : (byte) 0), cancelEvent}, null);
            return;
        }
        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, dialogTag).setBackable(backable).setSpaceable(spaceable).creat();
        CtripDialogCallBackContainer containerTurnToEffectPage = new CtripDialogCallBackContainer();
        containerTurnToEffectPage.onCancelCallBack = cancelEvent;
        CtripDialogManager.showDialogFragment(fragment.getFragmentManager(), model, containerTurnToEffectPage, fragment, fragment.getActivity());
    }

    /**
     * Activity-based variant: besides the cancel callback, the container carries customView for
     * the dialog to show, no host fragment is passed, and activity must not be null because its
     * support fragment manager is read.
     */
    public static void showCustomDialog(String dialogTag, FragmentActivity activity, CtripDialogHandleEvent cancelEvent, View customView) {
        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 5) != null) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 5).accessFunc(5, new Object[]{dialogTag, activity, cancelEvent, customView}, null);
            return;
        }
        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, dialogTag).setBackable(true).setSpaceable(true).creat();
        CtripDialogCallBackContainer containerTurnToEffectPage = new CtripDialogCallBackContainer();
        containerTurnToEffectPage.onCancelCallBack = cancelEvent;
        containerTurnToEffectPage.customView = customView;
        CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), model, containerTurnToEffectPage, null, activity);
    }


    /**
     * Copies order, currency, pay type, token and stage count from the cache bean into a new
     * request; orderInfoModel, giftCardViewPageModel and takeSpendViewModel must be non-null for
     * the fields read.
     */
    private static CommonQueryStageRequest createGetStageRequest(
            PaymentCacheBean paymentCacheBean,
            CtripBaseActivity mActivity, CtripServiceFragment fragment, boolean isSelector,
            ArrayList<FncCouponInfoModel> fncCouponInfoModelArrayList) {
        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 9) != null) {
            return (CommonQueryStageRequest) ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 9).accessFunc(9, new Object[]{paymentCacheBean, mActivity, fragment, new Byte(isSelector ? (byte) 1 : (byte) 0), fncCouponInfoModelArrayList}, null);
        }
        CommonQueryStageRequest request = new CommonQueryStageRequest();
        request.businessEType = paymentCacheBean.busType;
        request.requestID = paymentCacheBean.requestID;
        request.orderID = paymentCacheBean.orderInfoModel.orderID;
        request.orderDesc = paymentCacheBean.orderInfoModel.orderDesc;
        request.payCurrency = paymentCacheBean.orderInfoModel.mainCurrency;

        // payBalance depends on which caller is present: a fragment gives the gift-card amount
        // still owed, an activity gives the main order amount. When both are passed the activity
        // value wins because it is assigned second; when neither is, payBalance keeps its default.
        if (fragment != null) {
            request.payBalance = paymentCacheBean.giftCardViewPageModel.getStillNeedToPay();
        }
        if (mActivity != null) {
            request.payBalance = paymentCacheBean.orderInfoModel.mainOrderAmount;
        }

        request.payType = paymentCacheBean.useEType;
        request.qunarExtendInfo = paymentCacheBean.qunarExtendInfo;

        request.stageCount = paymentCacheBean.takeSpendViewModel.takeSpendStageCount;
        request.payToken = paymentCacheBean.orderInfoModel.payOrderCommModel.getPayToken();

        // Selector mode asks for a NORMAL calculation with no coupons; otherwise a COUPON
        // calculation carries changeTerm and the given coupon list, which may be null.
        if (isSelector) {
            request.calType = "NORMAL";
            request.couponInfoList = null;
        } else {
            request.calType = "COUPON";
            request.changeTerm = paymentCacheBean.changeTerm;
            request.couponInfoList = fncCouponInfoModelArrayList;
        }
        return request;
    }

    /**
     * Builds the stage request and sends it; showLoading controls whether a loading indicator is
     * requested, and tag plus showLoadingPriority are passed on unchanged to the client.
     */
    public static void sendQueryQunarStageInfo(CtripBaseActivity mActivity,
                                               CtripServiceFragment fragment,
                                               PaySOTPCallback<StageInfoQueryServiceResponse> stageInfoQueryServiceResponse,
                                               PaymentCacheBean paymentCacheBean,
                                               boolean showLoading,
                                               boolean isSelector,
                                               FncCouponInfoModel couponInfoModel,
                                               String tag,
                                               int showLoadingPriority) {

        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 8) != null) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 8).accessFunc(8, new Object[]{mActivity, fragment, stageInfoQueryServiceResponse, paymentCacheBean, new Byte(showLoading ? (byte) 1 : (byte) 0), new Byte(isSelector ? (byte) 1 : (byte) 0), couponInfoModel, tag, showLoadingPriority}, null);
            return;
        }
        // A null coupon leaves the list null rather than empty, so a COUPON request then carries
        // no coupon list at all.
        ArrayList<FncCouponInfoModel> couponInfoList = null;
        if (couponInfoModel != null) {
            couponInfoList = new ArrayList<>();
            couponInfoList.add(couponInfoModel);
        }
        CommonQueryStageRequest request = createGetStageRequest(paymentCacheBean, mActivity, fragment, isSelector, couponInfoList);

        String loadingText = "";
        FragmentManager fragmentManager = null;
        // Without loading, the text stays empty and the fragment manager stays null. With loading,
        // the activity's manager is preferred; the fragment's manager is used only when no
        // activity is given.
        if (showLoading) {
            loadingText = PayResourcesUtilKt.getString(R.string.pay_loading_default_text);
            if (mActivity != null) {
                fragmentManager = mActivity.getSupportFragmentManager();
            } else if (fragment != null) {
                fragmentManager = fragment.getFragmentManager();
            }
        }
        // The response is handled by the given callback together with the cache bean's
        // stageInfoModel; the final flag is always false from this method.
        PayBusinessSOTPClient.INSTANCE.sendQueryStageInfo(
                request,
                paymentCacheBean.stageInfoModel,
                stageInfoQueryServiceResponse,
                fragmentManager,
                loadingText,
                tag,
                showLoadingPriority,
                false);
    }

    /**
     * 点击付款方式的时候，处理顶部浮层的动画
     */
    public static ValueAnimator createNoticeDropAnim(final View view, int from, int to) {
        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 6) != null) {
            return (ValueAnimator) ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 6).accessFunc(6, new Object[]{view, from, to}, null);
        }
        // Returns an unstarted animator that steps an int from `from` to `to` and writes each
        // value as the view's height; the caller sets duration and starts it. For example, from 0
        // to 120 grows the view from hidden to 120 pixels tall.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ASMUtils.getInterface("c1dfd8937278c70be092562dd0f0b579", 1) != null) {
                    ASMUtils.getInterface("c1dfd8937278c70be092562dd0f0b579", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
                // Assumes the view already has layout params, that is, it has been added to a
                // parent; setLayoutParams is called again so the new height takes effect.
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = value;
                view.setLayoutParams(params);
            }
        });
        return valueAnimator;
    }

    /**
     * Returns true when view is other or other is one of its ancestors. For example, a button
     * inside a LinearLayout inside a FrameLayout yields true against the FrameLayout and false
     * against a sibling view.
     */
    public static boolean isChildOfAnotherView(View view, View other) {
        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 7) != null) {
            return (boolean) ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 7).accessFunc(7, new Object[]{view, other}, null);
        }
        if (view == other) {
            return true;
        } else if (view.getParent() instanceof View) {
            View current = (View) view.getParent();
            while (current != null) {
                if (current == other) {
                    return true;
                }
                // The walk stops when a parent is not a View, such as the root's non-View parent
                // or null, so it ends at the top of the hierarchy.
                if (!(current.getParent() instanceof View)) {
                    return false;
                }
                current = (View) current.getParent();
            }
        }
        return false;
    }

    //优惠券浮层引导打点
    public static void logWidgetPayMain(PaymentCacheBean paymentCacheBean, View buttonPay) {
        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 10) != null) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 10).accessFunc(10, new Object[]{paymentCacheBean, buttonPay}, null);
            return;
        }
        // With no cache bean nothing is logged.
        if (paymentCacheBean == null) {
            return;
        }
        long startTime = System.currentTimeMillis();
        int height = 0;
        boolean isNewUser = true;
        // A visible button reports its bottom edge on screen and marks isNewUser false. For
        // example, a top at y 1500 with measured height 120 gives 1620; a missing or hidden button
        // logs height 0 and isNewUser true.
        if (buttonPay != null && buttonPay.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            buttonPay.getLocationOnScreen(location);
            height = location[1] + buttonPay.getMeasuredHeight();
            isNewUser = false;
        }
        // costTime covers only the visibility check and the screen-location lookup above.
        long costTime = System.currentTimeMillis() - startTime;
        String logInfo = "pay_button_height: " + height + " costTime:" + costTime;
        // orderId falls back to an empty string when orderInfoModel is null; requestID and busType
        // are read from the bean directly.
        String orderId = paymentCacheBean.orderInfoModel == null ? "" : paymentCacheBean.orderInfoModel.orderID + "";
        PayLogTraceUtil.logPage("widget_pay_main", Pair.create("pay_button_height", height + ""), Pair.create("isNewUser", isNewUser + ""), Pair.create("costTime", costTime + ""), Pair.create("orderId", orderId), Pair.create("requestId", paymentCacheBean.requestID), Pair.create("businessType", paymentCacheBean.busType + ""));
    }

    private static void go2CRNWarmTipPage(FragmentActivity activity) {
        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 15) != null) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 15).accessFunc(15, new Object[]{activity}, null);
            return;
        }
        // A null or destroyed activity cannot host a new page, so the call is dropped.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Opens the React Native payment bundle with PayWarmTipPage as its initial page; no link
        // is passed to it.
        PayJumpUtil.jumpToRNPage(activity, "/rn_payment/index.android.bundle?CRNModuleName=rnpayment&CRNType=1&initialPage=PayWarmTipPage");
    }

    private static void go2H5WarmTipPage(FragmentActivity activity, String warmTipHref) {
        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 16) != null) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 16).accessFunc(16, new Object[]{activity, warmTipHref}, null);
            return;
        }
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // With no link given, a default warm-tip page is chosen by environment: one for
        // production, one for Baolei, and a third for anything else.
        if (StringUtil.emptyOrNull(warmTipHref)) {
            if (Env.isProductEnv()) {
                warmTipHref = "https://secure.payment.example/webapp/payment2/warmtips";
            } else if (Env.isBaolei()) {
                warmTipHref = "https://203.0.113.11/webapp/payment2/warmtips";
            } else {
                warmTipHref = "https://" + "secure.test.payment.example" + "/webapp/payment2/warmtips";
            }
        }
        // The fixed parameters are joined with '?', so they start the query string of the link.
        String newUrl = warmTipHref + "?from=index&source=11";
        newUrl += "&navbarstyle=white";

        // The page opens through CtripH5Manager with an empty title argument and the two flags
        // true and false.
        CtripH5Manager.openUrl(activity, newUrl, "", true, false);
    }

    private static void go2CRNGuranteeInstructionPage(FragmentActivity activity, boolean isCreditCard, String title) {
        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 12) != null) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 12).accessFunc(12, new Object[]{activity, new Byte(isCreditCard ? (byte) 1 : (byte) 0), title}, null);
            return;
        }
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // The page heading comes from a string resource: the credit-card guarantee text when
        // isCreditCard is true, otherwise the card payment explanation.
        String headTitle = "";
        if (isCreditCard) {
            headTitle = PayResourcesUtilKt.getString(R.string.pay_creditcard_guarantee_instruction);
        } else {
            headTitle = PayResourcesUtilKt.getString(R.string.pay_card_pay_explain);
        }
        // The heading and the caller's text travel to the React Native page as a JSON string; if
        // building it throws JSONException, the stack trace is printed and no page opens.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", headTitle);
            jsonObject.put("description", title);
            PayJumpUtil.jumpToRNPage(activity, "/rn_payment/index.android.bundle?CRNModuleName=rnpayment&CRNType=1&initialPage=PayInfomationPage", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void go2NativeGuranteeInstructionPage(FragmentActivity activity, boolean isCreditCard, String title) {
        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 13) != null) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 13).accessFunc(13, new Object[]{activity, new Byte(isCreditCard ? (byte) 1 : (byte) 0), title}, null);
            return;
        }
        // Also returns when the activity has no support fragment manager, since the fragment is
        // added through it.
        if (activity == null || activity.isDestroyed() || activity.getSupportFragmentManager() == null) {
            return;
        }
        // The fragment reads its text from KEY_INSTRUCTION and the credit-card flag from
        // KEY_IS_GURANTEE.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_INSTRUCTION", title);
        bundle.putBoolean("KEY_IS_GURANTEE", isCreditCard);
        CtripBaseFragment fragment = PayGuranteeInstructionFragment.newInstance(bundle);
        // The fragment is added under its own tag name through CtripFragmentExchangeController.
        CtripFragmentExchangeController.addFragment(activity.getSupportFragmentManager(), fragment, fragment.getTagName());
    }

    /**
     * Routes to the React Native page when useCRN is true and to the native fragment otherwise;
     * both skip a null or destroyed activity.
     */
    public static void go2CreditCardPayIntruction(FragmentActivity activity, boolean isCreditCard, String guaranteeInstruction, boolean useCRN) {
        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 11) != null) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 11).accessFunc(11, new Object[]{activity, new Byte(isCreditCard ? (byte) 1 : (byte) 0), guaranteeInstruction, new Byte(useCRN ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        if (useCRN) {
            go2CRNGuranteeInstructionPage(activity, isCreditCard, guaranteeInstruction);
        } else {
            go2NativeGuranteeInstructionPage(activity, isCreditCard, guaranteeInstruction);
        }
    }

    /**
     * With useCRN the React Native page opens and warmTipHref is ignored; otherwise the H5 page
     * opens, using warmTipHref or the environment default.
     */
    public static void go2WarmTipPage(FragmentActivity activity, String warmTipHref, boolean useCRN) {
        if (ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 14) != null) {
            ASMUtils.getInterface("7d940468e7f8aa7ff094959e6a7fd410", 14).accessFunc(14, new Object[]{activity, warmTipHref, new Byte(useCRN ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if (useCRN) {
            go2CRNWarmTipPage(activity);
        } else {
            go2H5WarmTipPage(activity, warmTipHref);
        }
    }


}
