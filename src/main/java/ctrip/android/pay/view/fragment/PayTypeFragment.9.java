/*
 * Sets up the payment-type screen and keeps the shared mCacheBean in step with what the user picks
 * there. It finds the views for the selected pay type, the coupon tip and the info bar, and
 * creates helpers bound to mCacheBean lazily, each only once. The gift-card callbacks rebuild the
 * take-spend model from mCacheBean and then refresh the info bar and total. A one-time layout
 * listener sizes the additional-info area. initSuccessParams copies this fragment's operateEnum
 * and bSave into mCacheBean. Order matters: initPayTypeItem must run before
 * initDefaultPayTypePresenter, because the presenter takes the coupon views at construction.
 */
package ctrip.android.pay.view.fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.auth.util.AuthUtil;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.component.PayTakeSpendTextView;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.utils.PayTakeSendUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.success.task.AuthTask;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayOrderAdditionalInfoViewUtil;
import ctrip.android.pay.view.PaySelectInfoBar;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.giftcard.GiftCardViewHolderCallBack;
import ctrip.android.pay.view.handle.PayQueryResultHandle;
import ctrip.android.pay.view.interpolator.UnionPayInterpolator;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.sdk.base.CtripPayTransaction;
import ctrip.android.pay.view.sdk.base.PayTransationWorker;
import ctrip.android.pay.view.sdk.spendpay.TakeSpendStagePresenter;
import ctrip.android.pay.view.utils.UIUtils;
import ctrip.android.pay.view.viewholder.GiftCardViewHolder;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;

/**
 * Screen fragment that implements many callback interfaces; the ones shown here mostly route user
 * actions back into mCacheBean and into refreshes of the info bar and total.
 */
public class PayTypeFragment extends PayBaseFragment
    implements CardBinFragment.OnCardbinFinishClickListener, OnBankSelectListener, CtripCustomerFragmentCallBack,
    CtripSpaceAndCancelCallBack, CtripHandleDialogFragmentEvent, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
    PayTypeContentScrollView.OnScrollListener, IOnKeyBackEvent, IProcessPayFail, IThirdPayStatus,
    IPayTypeCallback, IGoDescriptionView, IPayFaceAuthView, ICardAVerisonCallback, ISmsCodeCallback,
    IOrdinayPaySmsCodeCallback {
    /**
     * Created in initGiftCard; the nested callbacks reach it through getGiftCardViewHolder.
     */
    private GiftCardViewHolder mGiftCardViewHolder;
    /**
     * Stays null until initDefaultPayTypePresenter runs; after that it holds the coupon views that
     * were current at that moment.
     */
    private DefaultPayTypePresenter mDefaultPayTypePresenter;
    private View rootView;
    private PaySelectInfoBar cibPayType;
    private TextView mCouponTipTv;
    private LinearLayout mCouponTipParent;
    private View mViewCouponTipPoint;
    private TakeSpendStagePresenter takeSpendStagePresenter;
    private PayTakeSpendTextView mPayTvtakespendRasie;
    /**
     * Set to true by initPayOrderAdditionalInfoView as soon as it starts, before the
     * additional-info area has been measured.
     */
    private boolean mHasOrderDetail;
    private LinearLayout llSelectedPayType;
    private LinearLayout llAdditionInfoLay;
    /**
     * Stays null until initPayWorker finds a transaction on the host activity; a later call tries
     * again while it is still null.
     */
    private PayTransationWorker mPayWorker = null;
    private SVGImageView mSvgTipLogo;
    private View mTakeSpendRaiseView;
    /**
     * Not used inside this class except by initSuccessParams, which copies it into
     * mCacheBean.operateEnum.
     */
    public PayCardOperateEnum operateEnum;
    /**
     * Set to true when a gift card is applied; nothing shown here ever clears it.
     */
    public boolean needReloadStage;
    /**
     * Defaults to true; initSuccessParams copies it into mCacheBean.bSave.
     */
    private boolean bSave = true;

    private PayQueryResultHandle mPayQueryResultHandle = null;

    private void initPayQueryResultHandle() {
        // When ASMUtils returns an interface for this key and index, the call goes to its
        // accessFunc and the rest of the method is skipped; every method here and every nested
        // callback opens with the same guard.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 151) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 151).accessFunc(151, new Object[0], this);
            return;
        }
        // Built only once and bound to this fragment and the current mCacheBean; later calls keep
        // the first instance.
        if (mPayQueryResultHandle == null) {
            mPayQueryResultHandle = new PayQueryResultHandle(this, mCacheBean);
        }
    }

    private void initDefaultPayTypePresenter() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 61) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 61).accessFunc(61, new Object[0], this);
            return;
        }
        // The constructor gets mCouponTipParent and mCouponTipTv as they are now, so if
        // initPayTypeItem has not run yet, the presenter receives nulls.
        if (mDefaultPayTypePresenter == null) {
            mDefaultPayTypePresenter = new DefaultPayTypePresenter(mCacheBean, mCouponTipParent, mCouponTipTv);
        }
    }

    /**
     * 初始化支付选项
     */
    private void initPayTypeItem(View superView) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 75) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 75).accessFunc(75, new Object[]{superView}, this);
            return;
        }
        // Looks up every view this screen uses under superView, so superView must be the inflated
        // layout that contains these ids.
        llSelectedPayType = (LinearLayout) Views.findViewById(superView, R.id.ll_pay_selected_pay_type);
        mCouponTipParent = (LinearLayout) superView.findViewById(R.id.pay_coupon_tip_parent_ll);
        // The cast boxes the tag as a Byte holding 1, so any equals check on this tag has to
        // compare against a Byte, not an Integer.
        mCouponTipParent.setTag((byte) 0x01);
        mCouponTipTv = (TextView) superView.findViewById(R.id.pay_coupon_tip_tv);
        mSvgTipLogo = (SVGImageView) Views.findViewById(superView, R.id.svg_pay_type_discount_tip_logo);
        mViewCouponTipPoint = Views.findViewById(superView, R.id.ll_pay_type_discount_tip_point);

        cibPayType = (PaySelectInfoBar) superView.findViewById(R.id.pay_cibPayType);
        mTakeSpendRaiseView = Views.findViewById(superView, R.id.pay_raise_in_counter_layout);
        // Searched inside mTakeSpendRaiseView rather than superView, so the text view must be a
        // child of that layout.
        mPayTvtakespendRasie = (PayTakeSpendTextView) Views.findViewById(mTakeSpendRaiseView, R.id.pay_tv_takespend_rasie);
        cibPayType.setLabelWidth(PaySelectInfoBar.LABEL_WIDTH_DEFAULT);
        // CENTER_VERTICAL (16) and LEFT (3) share no bits, so their sum, 19, equals their bitwise
        // OR.
        cibPayType.setValueGravity(Gravity.CENTER_VERTICAL + Gravity.LEFT);

        // Runs after the label width and value gravity are set, so it works on a bar that is
        // already configured.
        initCibPayType();
    }

    private void initPayWorker() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 98) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 98).accessFunc(98, new Object[0], this);
            return;
        }
        // Keeps the first worker it found and never replaces it.
        if (null != mPayWorker) {
            return;
        }
        CtripBaseActivity activity = (CtripBaseActivity) getActivity();
        // The worker is taken only when the host is a CtripPayBaseActivity that returns a non-null
        // transaction; otherwise mPayWorker stays null.
        if (null != activity && activity instanceof CtripPayBaseActivity) {
            CtripPayTransaction transaction = ((CtripPayBaseActivity) activity).getCtripPayTransaction();
            if (null != transaction) {
                mPayWorker = transaction.getPayWorker();
            }
        }
    }

    private void initPayOrderAdditionalInfoView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 178) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 178).accessFunc(178, new Object[0], this);
            return;
        }
        mHasOrderDetail = true;
        // Fills llAdditionInfoLay from mCacheBean.payOrderAdditionalInfoModel; the false argument
        // is passed through as it stands.
        PayOrderAdditionalInfoViewUtil.getViewByAdditionalInfo(getActivity(), mCacheBean.payOrderAdditionalInfoModel,
            false, llAdditionInfoLay);
        // The listener is never removed, so it fires on every layout pass; the first-layout flag
        // makes its body run only once, and only after the area reports a nonzero height.
        llAdditionInfoLay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
            .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (ASMUtils.getInterface("bd78371f20c08910f32f907414260c13", 1) != null) {
                    ASMUtils.getInterface("bd78371f20c08910f32f907414260c13", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if ((!PayTypeFragment.isFirstLayoutFinished(PayTypeFragment.this))
                    && PayTypeFragment.getAdditionInfoLay(PayTypeFragment.this).getMeasuredHeight() > 0) {
                    // Limit the addition info area to the screen space left below the header views
                    int scAdditionInfoMaxHeight = UIUtils.getSreenHeight(getActivity())
                        - UIUtils.getStatusBarHeight(getActivity())
                        - PayTypeFragment.getTitleView(PayTypeFragment.this).getMeasuredHeight()
                        - PayTypeFragment.getOrderSummaryView(PayTypeFragment.this).getMeasuredHeight()
                        - PayTypeFragment.getCommonPriceContainer(PayTypeFragment.this).getMeasuredHeight()
                        - PayTypeFragment.getDip20();
                    // Example: screen 1920 minus status bar 60, title 120, summary 200, price
                    // container 150 and a getDip20 value of 60 gives a maximum of 1330; if the
                    // area measures 801, this height is 800.
                    int scAdditionInfoLayHeight =
                        PayTypeFragment.getAdditionInfoLay(PayTypeFragment.this).getMeasuredHeight() - 1;
                    // Keeps the smaller value, like Math.min; in the example, 1330 is cut to 800,
                    // so the area is never made taller than its content less one pixel.
                    if (scAdditionInfoMaxHeight > scAdditionInfoLayHeight) {
                        scAdditionInfoMaxHeight = scAdditionInfoLayHeight;
                    }
                    PayTypeFragment.setAdditionInfoLayHeight(PayTypeFragment.this, scAdditionInfoMaxHeight);
                    // Set before hiding the container, so the layout pass that the GONE change
                    // triggers skips the sizing block.
                    PayTypeFragment.setFirstLayoutFinished(PayTypeFragment.this, true);
                    // The container starts hidden once it has been sized.
                    PayTypeFragment.getAdditionInfoRelativeLayout(PayTypeFragment.this).setVisibility(View.GONE);
                }
            }
        });
        // Registered right after the layout listener is added, whether or not the sizing has run
        // yet.
        registerAdditionInfoScrollListener();
    }

    private void initGiftCard(View view) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 72) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 72).accessFunc(72, new Object[]{view}, this);
            return;
        }
        ViewStub giftCardViewStub = (ViewStub) view.findViewById(R.id.vs_gift_card_view);
        // The holder gets the ViewStub rather than an inflated view, together with the gift-card
        // page model, order info and log-trace model from mCacheBean.
        mGiftCardViewHolder = new GiftCardViewHolder(getActivity(), giftCardViewStub, mCacheBean.giftCardViewPageModel
            , mCacheBean.orderInfoModel, LogTraceUtil.getLogTraceViewModel(mCacheBean),
            new GiftCardViewHolderCallBack() {
                @Override
                public void submitFromGiftCardFragment(final boolean isUseGiftCard) {
                    if (ASMUtils.getInterface("73850aa1a2c479d4c3c7e3c3a9d34d48", 1) != null) {
                        ASMUtils.getInterface("73850aa1a2c479d4c3c7e3c3a9d34d48", 1)
                            .accessFunc(1, new Object[]{Byte.valueOf(isUseGiftCard ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    // Rebuilds the take-spend info from the amount still due after gift cards and
                    // the main order amount; this runs before the early return below, so the model
                    // is refreshed in every case.
                    mCacheBean.takeSpendViewModel.info =
                        PayTakeSendUtil.buildTakeSpendViewModel(
                        mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue,
                        mCacheBean.orderInfoModel.mainOrderAmount.priceValue, 
                        mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel);
                    PayInfoModel selectPayInfo = mCacheBean.selectPayInfo;
                    // When the selected pay type is 512 and the gift card is being switched off,
                    // it stops after rebuilding the model and refreshes neither the info bar nor
                    // the total.
                    if ((selectPayInfo.selectPayType == 512) && !isUseGiftCard) {
                        return;
                    }
                    // Turning a gift card on resets the stage flags, so stages load again as if
                    // for the first time, and restores the stage count from mCacheBean.stageCount.
                    if (isUseGiftCard) {
                        needReloadStage = true;
                        mCacheBean.stageInfoModel.hasLoadedStageAgo = false;
                        mCacheBean.stageInfoModel.isFirstLoad = true;
                        mCacheBean.takeSpendViewModel.takeSpendStageCount = mCacheBean.stageCount;
                    }
                    // The info bar is refreshed before the total, both from the same
                    // selectPayInfo.
                    PayTypeFragment.refreshInfoBar(PayTypeFragment.this, selectPayInfo, true, isUseGiftCard);
                    PayTypeFragment.refreshTotalPayView(PayTypeFragment.this, mCacheBean.selectPayInfo);
                }

                @Override
                public void goGiftCardFragment() {
                    if (ASMUtils.getInterface("73850aa1a2c479d4c3c7e3c3a9d34d48", 2) != null) {
                        ASMUtils.getInterface("73850aa1a2c479d4c3c7e3c3a9d34d48", 2).accessFunc(2, new Object[0], this);
                        return;
                    }
                    // With no attached activity nothing happens, since there is no fragment
                    // manager to add to.
                    if (getActivity() == null) {
                        return;
                    }
                    // Opens the gift-card page with the holder's current usage state, so the page
                    // starts from what the user has already chosen.
                    GiftCardFragment fragment = GiftCardFragment.getInstance(mCacheBean,
                        PayTypeFragment.getGiftCardViewHolder(PayTypeFragment.this).isUsedGiftCard(),
                        new GiftCardFragment.OnFinishClickListener() {
                            @Override
                            public void onFinishClick(boolean isUseGiftCard) {
                                if (ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 1) != null) {
                                    ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 1)
                                        .accessFunc(1, new Object[]{Byte.valueOf(isUseGiftCard ? (byte) 1 : (byte) 0)}, this);
                                    return;
                                }
                                // The finish result goes back to the holder, which decides what to
                                // refresh.
                                PayTypeFragment.getGiftCardViewHolder(PayTypeFragment.this).getOnFinishCilck(isUseGiftCard);
                            }

                            @Override
                            public void reloadPage() {
                                if (ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 2) != null) {
                                    ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 2)
                                        .accessFunc(2, new Object[0], this);
                                    return;
                                }
                                // A reload request from the gift-card page reloads this whole
                                // fragment.
                                PayTypeFragment.this.reloadFragment();
                            }

                            @Override
                            public void paymentSuccess() {
                                if (ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 3) != null) {
                                    ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 3)
                                        .accessFunc(3, new Object[0], this);
                                    return;
                                }
                                // Success reported by the gift-card page runs this fragment's
                                // success task directly.
                                PayTypeFragment.runSuccessTask(PayTypeFragment.this);
                            }
                        });
                    // Added under the tag "GiftCardFragment" through the exchange controller.
                    CtripFragmentExchangeController.addFragment(getFragmentManager(), fragment, "GiftCardFragment");
                }

            });
    }

    /**
     * 初始化分期条
     */
    private void initTakeSpendStagePresenter() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 193) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 193).accessFunc(193, new Object[0], this);
            return;
        }
        // Created once; the listener and attachView are set up only on that first creation.
        if (takeSpendStagePresenter == null) {
            takeSpendStagePresenter = new TakeSpendStagePresenter(mCacheBean,
                new TakeSpendStagePresenter.OnTakeSpendStageSubmitListener() {
                    @Override
                    public void onSendVerifyPayInfo() {
                        if (ASMUtils.getInterface("adc137464c20735e0d617ef517885b4e", 1) != null) {
                            ASMUtils.getInterface("adc137464c20735e0d617ef517885b4e", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // A submit from the stage bar sends the verify call with false and the
                        // same 512 code that is checked elsewhere in this class.
                        PayTypeFragment.this.sendVeryfyPayInfo(false, 512);
                    }
                });
            takeSpendStagePresenter.attachView(this);
        }
    }

    private void initTakeSpendTemporaryRaiseView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 76) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 76).accessFunc(76, new Object[0], this);
            return;
        }
        // May be null; the condition below checks it before it is used.
        FinanceExtendPayWayInformationModel takeSpendModel = mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel;
        // Shown only when the switch flag is off, the selected pay type is 512, the model exists
        // and PayTakeSendUtil allows a temporary raise.
        if (!mCacheBean.isTakeSpendSwitch && mCacheBean.selectPayInfo != null
            && mCacheBean.selectPayInfo.selectPayType == 512 && takeSpendModel != null
            && PayTakeSendUtil.isTakeSpendCanTemporyRaise(takeSpendModel)) {
            // This method only ever makes the view visible; when the condition fails, the view
            // keeps whatever visibility it already had.
            mTakeSpendRaiseView.setVisibility(View.VISIBLE);
            mTakeSpendRaiseView.setBackgroundColor(getResources().getColor(R.color.pay_color_F2FBF8));
            // Adds only 10dp of left padding, converted to pixels, and sets the other sides to
            // zero.
            mTakeSpendRaiseView.setPadding(ResoucesUtils.getPixelFromDip(getContext(), 10.0F), 0, 0, 0);
            mPayTvtakespendRasie.setText(takeSpendModel.overDraftText);
        }
    }

    private void initSuccessParams() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 201) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 201).accessFunc(201, new Object[0], this);
            return;
        }
        // Clears focus from the whole screen before mCacheBean is finalised for the success step.
        rootView.clearFocus();
        // getAndRemove takes the stored value out, so a second call finds nothing and does not add
        // the discount again.
        Object discountObj = PayDataStore.getAndRemove(UnionPayInterpolator.Companion.getDISCOUNT_KEY());
        // Only an Integer is added; for example, a discountAmount of 500 plus a stored 200 becomes
        // 700, and any other type or a missing value leaves it unchanged.
        if (discountObj instanceof Integer) {
            mCacheBean.discountAmount = mCacheBean.discountAmount + (Integer) discountObj;
        }
        mCacheBean.operateEnum = operateEnum;
        mCacheBean.bSave = bSave;
        // All four conditions must hold: pay type 1, travel-people auth supported, at least one
        // travel ticket, and time-difference auth supported.
        if (mCacheBean.selectPayType == 1 &&
            AuthTask.Companion.isSupportTravelPeopleAuth(mCacheBean) && mCacheBean.giftCardViewPageModel
            .getTravelTicketList().size() > 0 && AuthUtil.isSupportTimeDifferenceAuth()){
            // Only ever set to 1 here; when the conditions fail, the value already in mCacheBean
            // is left as it is.
            mCacheBean.identityVerify = 1;
        }
    }

}
