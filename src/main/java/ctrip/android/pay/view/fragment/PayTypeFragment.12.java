/*
 * Drives the payment-method screen: it shows or hides the list of pay types, converts a
 * recommended category into a selected pay type, builds the order submit model and sends the
 * verify-payment request, and adjusts coupon tips, bank dividers and the account tip. Most methods
 * read and write the shared PaymentCacheBean in mCacheBean, which holds the supported types, the
 * current selection and the model sent to the server. Every method first asks
 * ASMUtils.getInterface for its key and index; when that returns an object, the call goes to
 * accessFunc and the method body is skipped. The order-detail scroll view shares the bottom,
 * fling, collapse and expand flags with the content gesture detector.
 */
package ctrip.android.pay.view.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.bankcard.util.CardUtil;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.verify.fingeridentify.FingerInfoControl;
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.PaymentType;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.util.PaySpanFormatter;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayTypePointInfoView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.handle.PayQueryResultHandle;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.OrderDetailScrollView;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.base.PayTransationWorker;
import ctrip.android.pay.view.utils.RichVerificationHelper;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.android.pay.view.viewmodel.RecommendViewModel;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes the callbacks of the card-bin, bank, dialog, list-choice, scroll, back-key, third-party
 * pay, face-auth and SMS-code flows, so this one fragment answers all of them and sends their
 * results through the cache bean and its presenters.
 */
public class PayTypeFragment extends PayBaseFragment
        implements
        CardBinFragment.OnCardbinFinishClickListener,
        OnBankSelectListener,
        CtripCustomerFragmentCallBack,
        CtripSpaceAndCancelCallBack,
        CtripHandleDialogFragmentEvent,
        ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        PayTypeContentScrollView.OnScrollListener,
        IOnKeyBackEvent,
        IProcessPayFail,
        IThirdPayStatus,
        IPayTypeCallback,
        IGoDescriptionView,
        IPayFaceAuthView,
        ICardAVerisonCallback, ISmsCodeCallback, IOrdinayPaySmsCodeCallback {
    /**
     * Logging tag taken from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    private LinearLayout llPayTypeParent;
    private TextView mCouponTipTv;
    private PayTypeContentScrollView payTypeContentScrollView;
    private View vBankListLine;
    private View vBankListLineBlue;
    private boolean mHasOrderDetail;
    /**
     * Set in selectRecommendThirdPayType when category 12 switches the selection to 512 from any
     * other type; it is public so other code can read it and reload the stage data.
     */
    public boolean needReloadStage;
    /**
     * Card operation in progress; setBankDividerShown checks it with BusinessCardUtil.isNewCard to
     * pick the blue divider or the plain one.
     */
    public PayCardOperateEnum operateEnum;
    private View rootView;
    private OrderDetailScrollView scAdditionInfoLay;
    /**
     * Written only by setIsRestrictOneCardNoUsed from the card rules and the used-bank list.
     */
    private boolean isRestrictOneCardNoUsed = false;
    /**
     * Pay types shown when the cache bean does not ask for the "show more" list; refreshPayLayout
     * passes it to setPayLayout.
     */
    private List<Integer> mSupportPayTypes = new ArrayList<>();
    private PayTransationWorker mPayWorker = null;
    private PayQueryResultHandle mPayQueryResultHandle = null;
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;


    /**
     * Point-deduction area; sendPayServer sends a point amount only while this view is shown.
     */
    private PayTypePointInfoView pointLayout;
    private PayPointViewHolder pointViewHolder;

    private DefaultPayTypePresenter mDefaultPayTypePresenter;

    /**
     * Only acts when an order detail exists, because scAdditionInfoLay is used without a null
     * check.
     */
    private void registerAdditionInfoScrollListener() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 83) != null) {
             ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 83).accessFunc(83, new Object[0], this);return;
        }
        if (mHasOrderDetail) {
            scAdditionInfoLay.setScrollViewListener(new OrderDetailScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(
                        OrderDetailScrollView scrollView,
                        int x, int y, int oldx, int oldy) {
                    if (ASMUtils.getInterface("74f07f846f26974eb6ec4c5fb0a6a5a5", 1) != null) {
                        ASMUtils.getInterface("74f07f846f26974eb6ec4c5fb0a6a5a5", 1).accessFunc(1, new Object[]{scrollView, new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this);
                        return;
                    }
                    // We take the last son in the scrollview
                    View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                    // Space still left below the visible window; e.g. child bottom 1200, height
                    // 800, scrollY 400 gives 0, so the detail counts as scrolled to the bottom,
                    // while scrollY 300 gives 100 and it does not.
                    int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                            .getScrollY()));
                    // if diff is zero, then the bottom has been reached
                    mIsOrderDetailScrollToBottom = diff == 0;
                }
            });
            scAdditionInfoLay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (ASMUtils.getInterface("795ff8fffd8eddfdf6a1c2c50184928c", 1) != null) {
                        return (boolean) ASMUtils.getInterface("795ff8fffd8eddfdf6a1c2c50184928c", 1).accessFunc(1, new Object[]{v, event}, this);
                    }
                    // Stops ancestors from intercepting this gesture, so the detail view gets
                    // every event of the stream.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The bottom state is taken only at ACTION_DOWN, so a whole gesture is
                        // handled one way even if the view reaches the bottom halfway through.
                        mIsOrderDetailFlingStartFromBottom = mIsOrderDetailScrollToBottom;
                    }
                    if (!mIsOrderDetailFlingStartFromBottom) {
                        // Returning false leaves the event to the scroll view's own scrolling when
                        // the gesture did not start at the bottom.
                        return false;
                    }
                    // 仅在未处于收起/展开过程中时交给手势识别处理
                    if (!mIsOrderDetailCollapsing && !mIsOrderDetailExpanding) {
                        return getContentViewGestureDetector().onTouchEvent(event);
                    }
                    // While a collapse or expand runs, the event is consumed so neither the scroll
                    // view nor the detector reacts to it.
                    return true;
                }
            });
        }
    }

    private void refreshPayLayout() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 155) != null) {
             ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 155).accessFunc(155, new Object[0], this);return;
        }
        // supportPayType of 0 or 1 hides the pay-type list below; only values above 1 show it,
        // e.g. 1 gives GONE and 3 gives VISIBLE.
        int payType = mCacheBean.supportPayType;
        payTypeContentScrollView.setVisibility(View.VISIBLE);
        setTitleRightButton();
        if (payType > 1) {


            llPayTypeParent.setVisibility(View.VISIBLE);
            // With "show more" set, the server-chosen needShowPayList is laid out; otherwise the
            // locally held mSupportPayTypes is used.
            if (this.mCacheBean.isNeedShowMore) {
                setPayLayout(this.mCacheBean.needShowPayList, this.mCacheBean.isNeedShowMore);
            } else {
                setPayLayout(mSupportPayTypes, this.mCacheBean.isNeedShowMore);
            }
        } else {
            llPayTypeParent.setVisibility(View.GONE);

        }


    }


    /**
     * Empty tags and tags with no matching fragment are ignored, so calling this for a fragment
     * that is already gone does nothing.
     */
    private void removeFragment(String tag) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 153) != null) {
          ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 153).accessFunc(153, new Object[]{tag}, this);return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (getFragmentManager() != null && getFragmentManager().findFragmentByTag(tag) != null) {
            CtripFragmentExchangeController.removeFragment(getFragmentManager(),
                    getFragmentManager().findFragmentByTag(tag));
        }
    }



    private void removePasswordFragment() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 96) != null) {
           ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 96).accessFunc(96, new Object[0], this);return;
        }
        // By default the password keyboard is kept only when the selected card still has input
        // items to fill.
        boolean needRemove = !CardUtil.INSTANCE.hasInputItems(mCacheBean.selectPayInfo.selectCardModel);
        if (1 == mCacheBean.errorCode) {//当安全短信弹起时，不清理密码键盘
            needRemove = !RichVerificationHelper.isSmsVerificationFragmentShowing(getFragmentManager());
        }

        // Removal goes through mPayOrdinaryPasswordPresenter, which must already be set when this
        // runs.
        if (needRemove) {
            mPayOrdinaryPasswordPresenter.removePasswordFragment();
        }
    }

    /**
     * The caller's bean gets a zero foreign-card fee whenever a rate model exists with
     * currencySelect other than 2; a null bean or a missing rate model leaves the fee as it is.
     */
    private void resetData(PaymentCacheBean bean) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 123) != null) {
         ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 123).accessFunc(123, new Object[]{bean}, this);return;
        }
        if (bean != null) {
            if (this.mCacheBean.paymentRateInfoModel != null && this.mCacheBean.paymentRateInfoModel.currencySelect != 2) {
                bean.foreignCardFee.priceValue = 0L;
            }
        }
    }



    /**
     * Clears both request flags on the result handle; sendPayServer calls this before each new
     * request, so the handle does not see flags left from an earlier one.
     */
    private void resetRequestPayTag() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 150) != null) {
               ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 150).accessFunc(150, new Object[0], this);return;
        }
        if (mPayQueryResultHandle != null) {
            mPayQueryResultHandle.mIsThirdPayRequestSuccess = false;
            mPayQueryResultHandle.mIsCardPayRequest = false;
        }
    }

    /**
     * Clears the finger-pay data kept in the user verify model after a fingerprint payment fails.
     */
    private void responseOnFingerPayFailed() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 108) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 108).accessFunc(108, new Object[0], this);return;
        }
        FingerInfoControl.INSTANCE.cleanFingerPayInfo(mCacheBean.payUserVerifyInfoModel);
    }

    /**
     * 将推荐类别转换为对应的支付方式并选中
     */
    private void selectRecommendThirdPayType(RecommendViewModel recommendModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 74) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 74).accessFunc(74, new Object[]{recommendModel}, this);return;
        }
        // A new PayInfoModel carries only the brand and the mapped type into updateSelectPayData
        // and then updateInfoBar, in that order.
        PayInfoModel payInfo = new PayInfoModel();
        payInfo.brandId = recommendModel.getBrandId();
        // Each known category gives one single-bit pay type value, e.g. category 3 gives 4 and
        // category 19 gives 131072.
        switch (recommendModel.recommendCategory) {
            case 3:
                payInfo.selectPayType = 4;
                break;
            case 4:
                payInfo.selectPayType = 8;
                break;
            case 5:
                payInfo.selectPayType = 16;
                break;
            case 6:
                payInfo.selectPayType = 128;
                break;
            case 7:
                payInfo.selectPayType = 256;
                break;
            case 10:
                payInfo.selectPayType = 8192;
                break;
            case 12:
                payInfo.selectPayType = 512;
                // needReloadStage is set only when the selection changes to 512 from another type;
                // choosing 512 again leaves it as it was.
                if (mCacheBean.selectPayInfo.selectPayType != 512) {
                    needReloadStage = true;
                }
                break;
            case 13:
                payInfo.selectPayType = 1024;
                break;
            case 14:
                payInfo.selectPayType = 2048;
                break;
            case 19:
                payInfo.selectPayType = 131072;
                break;
            case 21:
                payInfo.selectPayType = 32768;
                break;
            case 22:
                payInfo.selectPayType = 65536;
                break;
            default:
                // Unknown categories are logged and the method returns, so the current selection
                // and info bar stay unchanged.
                LogUtil.d(TAG, "no such pay type" + recommendModel.recommendCategory);
                return;
        }
        updateSelectPayData(payInfo);
        updateInfoBar(payInfo);
    }

    private void sendGetCashPayNoticeService() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 161) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 161).accessFunc(161, new Object[0], this);return;
        }
        // The sub-pay query is sent only when supportPayType includes type 16, as
        // PaymentType.containPayType decides.
        if (PaymentType.containPayType(mCacheBean.supportPayType, 16)) {
            PaymentSOTPClient.INSTANCE.sendQuerySubPayInfo(mCacheBean, mCacheBean.busType, new OrderSubmitPaymentModel(), 3);
        }
    }

    /**
     * The steps run in order: store the progress text, rebuild the submit model from the cache
     * bean, add the discount and points, clear the request flags, show loading, then send the
     * request with the cache bean's timeout.
     */
    private void sendPayServer(BasicUseTypeEnum bute, String processText) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 141) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 141).accessFunc(141, new Object[]{bute, processText}, this);return;
        }
        this.mProcessText = processText;
        // A fresh model replaces the previous one each time, so nothing from an earlier attempt
        // stays in it.
        mCacheBean.orderSubmitPaymentModel = PayUtil.getOrderSubmitPaymentModel(mCacheBean);
        if (mDefaultPayTypePresenter != null) {
            mCacheBean.orderSubmitPaymentModel.discount = mDefaultPayTypePresenter.getCurrentDiscountInformationModel();
        }
        // 积分抵扣只在积分区域展示时生效
        if (pointViewHolder != null && pointLayout.isShown()) {
            mCacheBean.orderSubmitPaymentModel.usedPointAmount = pointViewHolder.getUsedPointAmount();
        } else {
            // A hidden point area always sends 0, so points picked earlier and then hidden are not
            // deducted.
            mCacheBean.orderSubmitPaymentModel.usedPointAmount = 0L;
        }
        resetRequestPayTag();
        showLoading();
        Context context = getContext();
        PaymentSOTPClient.sendVerifyPaymentInfo(context, mCacheBean, bute, mCacheBean.orderSubmitPaymentModel,
                mCacheBean.pageTypeBusiness, ctripServerInterfaceNormalForPay2, null, "", mCacheBean.timeout);
    }

    /**
     * Progress text kept from the last sendPayServer call.
     */
    private String mProcessText = "";


    /**
     * The additional order info view is built only when judgePayOrderAdditionalInfo allows it.
     */
    private void setClickedListenerToAmountLay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 180) != null) {
           ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 180).accessFunc(180, new Object[0], this);return;
        }
        if (judgePayOrderAdditionalInfo()) {
            initPayOrderAdditionalInfoView();
        }
    }

    private void setIsRestrictOneCardNoUsed() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 38) != null) {
           ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 38).accessFunc(38, new Object[0], this);return;
        }
        // True only when isOneCreditAndDebit holds and the user has no used bank cards on record.
        this.isRestrictOneCardNoUsed =
                isOneCreditAndDebit()
                        && CommonUtil.isListEmpty(mCacheBean.bankListOfUsed);
    }

    private void setMyAccountTip() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 159) != null) {
             ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 159).accessFunc(159, new Object[0], this);return;
        }
        // Without account info the ViewStub stays uninflated and no tip appears.
        if (mCacheBean.myAccountInfo == null) {
            return;
        }
        ViewStub tipStub = rootView.findViewById(R.id.pay_my_account);
        String template = mCacheBean.getStringFromTextList("31000102-MyAccount-PayTip");
        // The "{0}" placeholder in the server text is replaced with the account name, and the same
        // name is then given to the formatter, which draws it in the special color and the rest in
        // the normal color.
        String text = template.replace("{0}", mCacheBean.myAccountInfo.name);
        CharSequence spannText = PaySpanFormatter.Companion.getBuilder(new PaySpanFormatter.PaySpanFormatStyles())
                .setNormalColor(FoundationContextHolder.context, R.color.pay_color_474747)
                .setSpecialColor(FoundationContextHolder.context, R.color.pay_color_ff6c3f)
                .format(text, mCacheBean.myAccountInfo.name);
        TextView tipViewNew = (TextView)tipStub.inflate();
        tipViewNew.setText(spannText);
    }

    /**
     * 设置使用优惠券选中状态下的提示信息的文本和文字颜色
     */
    private void setCouponTipStyle(boolean couponStatus) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 64) != null) {
          ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 64).accessFunc(64, new Object[]{new Byte(couponStatus ? (byte) 1 : (byte) 0)}, this);return;
        }
        setBCouponTipStyle(couponStatus);
    }

    /**
     * Does nothing without a presenter or while the coupon tip is not visible.
     */
    private void setBCouponTipStyle(boolean couponStatus) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 65) != null) {
          ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 65).accessFunc(65, new Object[]{new Byte(couponStatus ? (byte) 1 : (byte) 0)}, this);return;
        }
        if (mDefaultPayTypePresenter == null) {
            return;
        }
        if (mCouponTipTv != null && mCouponTipTv.getVisibility() == View.VISIBLE) {
            Object tag = mCouponTipTv.getTag();
            // The tip's tag picks the style pair: with the unavailable-discount tag, a checked
            // coupon uses style 4 and an unchecked one style 3; otherwise the styles are 2 and 1.
            if (tag != null &&
                    tag == "DISCOUNT_UNAVAILABLE") {
                if (couponStatus) {
                    setCouponTipStyle((byte) 4);
                } else {
                    setCouponTipStyle((byte) 3);
                }
            } else {
                if (couponStatus) {
                    setCouponTipStyle((byte) 2);
                } else {
                    setCouponTipStyle((byte) 1);
                }
            }
        }
    }

    /**
     * 设置分割线展示状态
     *
     * @param isShow true分割线展示；false分割线隐藏
     */
    private void setBankDividerShown(boolean isShow) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 63) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 63).accessFunc(63, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);return;
        }
        // At most one of the two dividers is visible: hidden shows none, a new card shows the blue
        // line, and any other operation shows the plain line.
        if (!isShow) {
            vBankListLineBlue.setVisibility(View.GONE);
            vBankListLine.setVisibility(View.GONE);
        } else {
            if(BusinessCardUtil.INSTANCE.isNewCard(operateEnum)){
                vBankListLineBlue.setVisibility(View.VISIBLE);
                vBankListLine.setVisibility(View.GONE);
            }else{
                vBankListLine.setVisibility(View.VISIBLE);
                vBankListLineBlue.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Passes the third-party status to the pay worker; with no worker the status is dropped.
     */
    private void sendThirdCallback(int thirdCallbackStatus) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 91) != null) {
           ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 91).accessFunc(91, new Object[]{new Integer(thirdCallbackStatus)}, this);return;
        }
        if (mPayWorker != null)
            mPayWorker.sendThirdCallback(thirdCallbackStatus);
    }

}
