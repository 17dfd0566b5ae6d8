/*
 * Drives the payment-method screen: it refreshes the selected-method info bar and discount tips,
 * wires click and touch handling for the submit button, explanation rows and the collapsible
 * order-detail area, and starts the payment request, sometimes only after an ordinary password
 * check. Most work goes to presenters (default pay type, discount, ordinary password) and view
 * holders, which all read and write the shared mCacheBean state. Every method first asks
 * ASMUtils.getInterface for a handler keyed by a class string and a method index; if one is
 * returned, the arguments go to its accessFunc and the local body is skipped. Selection changes
 * always go through updateSelectPayData before updateInfoBar, so the cached selection is current
 * when the bar redraws.
 */
package ctrip.android.pay.view.fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.presenter.PayDiscountPresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PaySelectInfoBar;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.TakeSpendView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity;
import ctrip.android.pay.view.sdk.spendpay.TakeSpendStagePresenter;
import ctrip.android.pay.view.utils.PaymentUtil;
import ctrip.android.pay.view.viewholder.DiscountViewHolder;
import ctrip.android.pay.view.viewholder.GiftCardViewHolder;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import java.util.ArrayList;
import java.util.Objects;

public class PayTypeFragment
    extends PayBaseFragment
    implements CardBinFragment.OnCardbinFinishClickListener, OnBankSelectListener, CtripCustomerFragmentCallBack,
    CtripSpaceAndCancelCallBack, CtripHandleDialogFragmentEvent, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
    PayTypeContentScrollView.OnScrollListener, IOnKeyBackEvent, IProcessPayFail, IThirdPayStatus, IPayTypeCallback,
    IGoDescriptionView, IPayFaceAuthView, ICardAVerisonCallback, ISmsCodeCallback, IOrdinayPaySmsCodeCallback {

    private TakeSpendStagePresenter.OnOperateListener onOperateListener;
    /**
     * Created on the first showDiscountAlert call, attached to this fragment as its view, and
     * reused by every later alert.
     */
    private PayDiscountPresenter disPresenter;
    private DiscountViewHolder mDiscountViewHolder;
    /**
     * Dereferenced directly only after initDefaultPayTypePresenter has run; removeDiscountItem
     * null-checks it because it may not exist yet.
     */
    private DefaultPayTypePresenter mDefaultPayTypePresenter;
    /**
     * Public flag that reloadStage sets to true just before it re-selects the stage pay type.
     */
    public boolean needReloadStage;
    /**
     * Inflated on demand by setTakeSpendLoading, so every other use must allow for null.
     */
    private TakeSpendView viewTakeSpend;

    private PayTypeFragmentUtil.TakeSpendStageDelegate mPayTypeFragmentDelegate;
    private GiftCardViewHolder mGiftCardViewHolder;

    /**
     * One touch listener shared by the order summary, addition info and both price containers,
     * built in registerListeners.
     */
    private View.OnTouchListener orderDetailOnTouchListener;

    private PaySelectInfoBar cibPayType;
    private CtripTextView ctvSubmit;
    private CtripTitleView ctvTitle;
    private LinearLayout includeCommonPriceContainer;
    private ViewGroup includePaymentNoticeViewGroup;
    private View includeTopCommonPriceContainer;
    /**
     * Its negation and walletInStr are passed to showPayNoticeView on every info bar refresh.
     */
    private boolean isShowWalletInstr;
    private LinearLayout llAdditionInfoLay;
    private LinearLayout llCtvPayExplain;
    private LinearLayout llCtvPayWarmTip;
    private LinearLayout llCtvSecurityExplain;
    private LinearLayout llOrderSummaryTV;
    private LinearLayout mCouponTipParent;
    private PayTypeContentScrollView payTypeContentScrollView;
    private String walletInStr;
    /**
     * Replaced by a new presenter each time sendVeryfyPayInfo runs with isAuditPass false.
     */
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;

    /**
     * Refreshes the discount tip, the payment notice and the discount view, then chooses the
     * coupon tip style only when the tip is shown. Style false is used for pay type 2, and for 512
     * while the take-spend view is visible; every other case uses true. For example, type 512 with
     * viewTakeSpend still null gives setCouponTipStyle(true).
     */
    @Override
    public void refreshInfoBarBackground(PayInfoModel selectInfo, boolean isInitBackground) {
        // When a handler is registered for index 62, the boolean is boxed as a Byte of 1 or 0
        // alongside selectInfo before dispatch.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 62) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 62).accessFunc(62, new Object[]{selectInfo, new Byte(isInitBackground ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Must run before the next line, which dereferences the presenter without a null check.
        initDefaultPayTypePresenter();
        boolean showDiscountTip = mDefaultPayTypePresenter.showDiscountTipHandler(selectInfo.selectPayType, isInitBackground);
        //显示支付提示。
        showPayNoticeView(!isShowWalletInstr, walletInStr);
        refreshDiscountView(isInitBackground);

        if (selectInfo.selectPayType == 2) {
            if (showDiscountTip) {
                setCouponTipStyle(false);
            }
        } else if (selectInfo.selectPayType == 512) {
            // A null view means the take-spend layout was never inflated, which is handled like a
            // hidden view.
            if (viewTakeSpend != null && viewTakeSpend.getVisibility() == View.VISIBLE) {
                if (showDiscountTip) {
                    setCouponTipStyle(false);
                }
            } else {
                if (showDiscountTip) {
                    setCouponTipStyle(true);
                }
            }
        } else {
            if (showDiscountTip) {
                setCouponTipStyle(true);
            }
        }
    }

    /**
     * Must be called after the view fields are bound: the scroll view, both price containers, the
     * coupon tip parent, the order summary and the addition info layout are used without null
     * checks, while the click targets are checked one by one.
     */
    public void registerListeners(final View view) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 84) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 84).accessFunc(84, new Object[]{view}, this);
            return;
        }
        // Runs on every layout pass, so keyboard state, the focused view position and
        // scroll-dependent views are recomputed whenever the layout changes.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (ASMUtils.getInterface("3e769c03f07f48e1673461941d15f72e", 1) != null) {
                    ASMUtils.getInterface("3e769c03f07f48e1673461941d15f72e", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // For example, a visible window height of 2000 and a root view height of 1200 give
                // 800, which marks the keyboard as shown; a difference of 60 marks it hidden.
                int heightDiff = Views.getWindowAppShowHeight(getActivity()) - view.getHeight();
                // 如果高度差超过100，说明键盘弹出了
                PayTypeFragment.setKeyboardShown(PayTypeFragment.this, heightDiff > 100);
                // Skipped once the fragment is detached, because the focused view is read from the
                // activity.
                if(getActivity()!=null)
                PayTypeFragment.adjustLastViewYPosition(PayTypeFragment.this, getActivity().getCurrentFocus());
                // Replays the current scroll offset so that views driven by onScroll match the new
                // layout.
                onScroll(PayTypeFragment.getContentScrollView(PayTypeFragment.this).getScrollY());
                getFragmentManager();

            }
        });

        // Click listeners are attached only when mOnClickListener exists; the title listener sits
        // inside the same guard, even though it uses mSimpleTitleClickListener.
        if (null != mOnClickListener) {
            if (ctvSubmit != null) {
                ctvSubmit.setOnClickListener(mOnClickListener);
            }

            if (llCtvSecurityExplain != null) {
                llCtvSecurityExplain.setOnClickListener(mOnClickListener);
            }

            if (llCtvPayExplain != null) {
                llCtvPayExplain.setOnClickListener(mOnClickListener);
            }
            if (llCtvPayWarmTip != null) {
                llCtvPayWarmTip.setOnClickListener(mOnClickListener);
            }

            if (includePaymentNoticeViewGroup != null) {
                includePaymentNoticeViewGroup.setOnClickListener(mOnClickListener);
            }

            if (ctvTitle != null) {
                ctvTitle.setOnTitleClickListener(mSimpleTitleClickListener);
            }
            if (cibPayType != null) {
                cibPayType.setOnClickListener(mOnClickListener);
            }
        }
        // Returns false when detached. Down and move on the focused view are consumed at once, and
        // up clears the order-detail fling flag. Other events reach the gesture detector unless
        // the order detail is collapsing or scrolling is locked, in which case they are consumed.
        // While the order detail is expanded, the result is always true.
        payTypeContentScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("80dfb4c2e2bc27cec6c10c7a295c272a", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("80dfb4c2e2bc27cec6c10c7a295c272a", 1).accessFunc(1, new Object[]{v, event}, this);
                }
                if (getActivity() == null) {
                    return false;
                }
                // 当前获得焦点的输入框上的按下/移动事件直接消费
                if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) && v == getActivity().getCurrentFocus()) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    PayTypeFragment.setFlingStartWithOrderDetail(PayTypeFragment.this, false);
                }
                // Lets the addition info scroll view's parent intercept touches again when an
                // order detail is present.
                if (PayTypeFragment.hasOrderDetail(PayTypeFragment.this) && PayTypeFragment.getAdditionInfoScrollView(PayTypeFragment.this) != null) {
                    PayTypeFragment.getAdditionInfoScrollView(PayTypeFragment.this).getParent().requestDisallowInterceptTouchEvent(false);
                }
                boolean handled = PayTypeFragment.isOrderDetailCollapsing(PayTypeFragment.this) || PayTypeFragment.isScrollLocked(PayTypeFragment.this) ? true : PayTypeFragment.getContentViewGestureDetector(PayTypeFragment.this).onTouchEvent(event);
                return PayTypeFragment.getIsOrderDetailExpanded(PayTypeFragment.this) ? true : handled;
            }
        });
        // Both price containers toggle the order detail on click and also receive the shared touch
        // listener attached below.
        includeCommonPriceContainer.setOnClickListener(orderDetailToggleListener);
        includeTopCommonPriceContainer.setOnClickListener(orderDetailToggleListener);
        mCouponTipParent.setOnClickListener(mOnClickListener);
        // Down and move mark the fling as starting inside the order detail and up clears that
        // mark; the consume decision matches the scroll view listener without the expanded-state
        // override.
        orderDetailOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("b38eae3b54e4f2a50f53b175a668e4fa", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("b38eae3b54e4f2a50f53b175a668e4fa", 1).accessFunc(1, new Object[]{v, event}, this);
                }
                if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)) {
                    PayTypeFragment.setFlingStartWithOrderDetail(PayTypeFragment.this, true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PayTypeFragment.setFlingStartWithOrderDetail(PayTypeFragment.this, false);
                }
                return PayTypeFragment.isOrderDetailCollapsing(PayTypeFragment.this) || PayTypeFragment.isScrollLocked(PayTypeFragment.this) ? true : PayTypeFragment.getContentViewGestureDetector(PayTypeFragment.this).onTouchEvent(event);
            }
        };
        llOrderSummaryTV.setOnTouchListener(orderDetailOnTouchListener);
        llAdditionInfoLay.setOnTouchListener(orderDetailOnTouchListener);
        includeCommonPriceContainer.setOnTouchListener(orderDetailOnTouchListener);
        includeTopCommonPriceContainer.setOnTouchListener(orderDetailOnTouchListener);
    }

    /**
     * Reloading is left to the host activity, which this cast requires to be a
     * CtripOrdinaryPayActivity.
     */
    @Override
    public void reloadFragment() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 107) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 107).accessFunc(107, new Object[0], this);
            return;
        }
        ((CtripOrdinaryPayActivity) getActivity()).reloadOrdinaryPayActivity();
    }

    /**
     * Builds a selection from the pay type and card number, with the middle argument null, and
     * pushes it to the cache before redrawing the bar.
     */
    @Override
    public void reloadSelectInfoBar(int payInfoType, String cardNo) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 196) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 196).accessFunc(196, new Object[]{new Integer(payInfoType), cardNo}, this);
            return;
        }
        PayInfoModel payInfoModel = new PayInfoModel(payInfoType, null, cardNo);
        updateSelectPayData(payInfoModel);
        updateInfoBar(payInfoModel);
    }

    @Override
    public void reloadStage() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 195) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 195).accessFunc(195, new Object[0], this);
            return;
        }
        // Falls back to an empty brand id when either the take-spend view model or its finance
        // extend model is missing.
        String brandId =
                mCacheBean.takeSpendViewModel != null && mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel != null ?
                        mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.brandId : "";
        PayInfoModel payInfoModel = new PayInfoModel(512, null, brandId);
        needReloadStage = true;
        updateSelectPayData(payInfoModel);
        updateInfoBar(payInfoModel);
    }

    /**
     * Updates the first-order operation, clears the tip by passing null, and refreshes the
     * discount holder; each step tolerates a missing presenter or holder.
     */
    @Override
    public void removeDiscountItem() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 106) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 106).accessFunc(106, new Object[0], this);
            return;
        }

        updateFirstOrderOperate();
        if (null != mDefaultPayTypePresenter) {
            mDefaultPayTypePresenter.addOrDelDiscountTip(null);
        }
        if (null != mDiscountViewHolder) {
            mDiscountViewHolder.refreshView();
        }
    }

    @Override
    public void secondRouteUpdateOperateEnumInVersionB(PayCardOperateEnum operateEnum) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 49) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 49).accessFunc(49, new Object[]{operateEnum}, this);
            return;
        }
        // The cached card model and the local operation state are set to the same enum before the
        // card half page is opened at index 0.
        mCacheBean.selectPayInfo.selectCardModel.operateEnum = operateEnum;
        updateOperateEnum(operateEnum);
        go2CardHalfFragment(0, true);
    }

    @Override
    public void sendVeryfyPayInfo(boolean isAuditPass, int selectPayType) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 140) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 140).accessFunc(140, new Object[]{new Byte(isAuditPass ? (byte) 1 : (byte) 0), new Integer(selectPayType)}, this);
            return;
        }
        // Text and use type are final so the password callback can reuse them; a guarantee order
        // sends Guarantee, any other order sends Pay.
        final String processText = PayResourcesUtilKt.getString(R.string.pay_progress_dialog_content);
        final BasicUseTypeEnum useType = mCacheBean.isGurantee ? BasicUseTypeEnum.Guarantee : BasicUseTypeEnum.Pay;
        mCacheBean.selectPayType = selectPayType;
        //非礼品卡操作
        if (selectPayType != 128 && mGiftCardViewHolder.isUsedGiftCard()) {
            mCacheBean.selectPayType |= 1;
        }
        //使用普通锁密校验
        if (!isAuditPass) {
            // The password presenter calls back into invokeSendPayServer once it finishes, and the
            // return below keeps the payment from being sent twice.
            mPayOrdinaryPasswordPresenter = new PayOrdinaryPasswordPresenter(mCacheBean, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("3d23e77c0f28f68b650f5a7c1211b90a", 1) != null) {
                        ASMUtils.getInterface("3d23e77c0f28f68b650f5a7c1211b90a", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    PayTypeFragment.invokeSendPayServer(PayTypeFragment.this, useType, processText);
                }
            });
            mPayOrdinaryPasswordPresenter.exec(this);
            return;
        }
        // Reached only when the audit passed, so the request goes out without the password step.
        sendPayServer(useType, processText);

    }

    /**
     * 根据是否新卡设置卡操作类型，并调用go2CardHalfFragment回到卡信息半屏页
     */
    public void setCardInfo2Update() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 48) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 48).accessFunc(48, new Object[0], this);
            return;
        }
        // A card already on file is marked UPDATE and a new card ADD; the local state and the
        // cached card model are kept in step before the half page opens.
        if (!mCacheBean.cardViewPageModel.selectCreditCard.isNewCard) {
            updateOperateEnum(PayCardOperateEnum.UPDATE);
            mCacheBean.selectPayInfo.selectCardModel.operateEnum = PayCardOperateEnum.UPDATE;
        } else {
            updateOperateEnum(PayCardOperateEnum.ADD);
            mCacheBean.selectPayInfo.selectCardModel.operateEnum = PayCardOperateEnum.ADD;
        }
        go2CardHalfFragment(0, true);
    }

    public void setFragmentDelegate(PayTypeFragmentUtil.TakeSpendStageDelegate delegate) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 120) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 120).accessFunc(120, new Object[]{delegate}, this);
            return;
        }
        mPayTypeFragmentDelegate = delegate;
    }

    public void setOnOperateListener(TakeSpendStagePresenter.OnOperateListener listener) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 3) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 3).accessFunc(3, new Object[]{listener}, this);
            return;
        }
        this.onOperateListener = listener;
    }

    /**
     * Shows or clears the loading state on the scroll view and blocks submission meanwhile.
     * Showing inflates the take-spend view if needed, makes it visible, hides its bubble and
     * starts its loading with the stage-changed flag. Clearing leaves the take-spend view as it is
     * and only stops the scroll view loading and re-enables submit.
     */
    public void setTakeSpendLoading(boolean isShowProgress) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 133) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 133).accessFunc(133, new Object[]{new Byte(isShowProgress ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        payTypeContentScrollView.setLoading(isShowProgress);
        if (isShowProgress) {
            if (viewTakeSpend == null) {
                inflateTakeSpendLayout();
            }
            viewTakeSpend.setVisibility(View.VISIBLE);
            viewTakeSpend.hideBubbleView();
            viewTakeSpend.loading(mCacheBean.isStageChanged);
        }

        // Submit is disabled for as long as loading is shown and enabled again when it stops.
        ctvSubmit.setEnabled(!isShowProgress);
    }

    @Override
    public void showDiscountAlert(CharSequence errorMessage, ArrayList<PDiscountInformationModel> rcMessages, PayDiscountPresenter.DiscountCallback callback, int source, int code) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 101) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 101).accessFunc(101, new Object[]{errorMessage, rcMessages, callback, new Integer(source), new Integer(code)}, this);
            return;
        }

        // The log model is read from the cache only once, when the presenter is first created.
        if (disPresenter == null) {
            disPresenter = new PayDiscountPresenter();
            disPresenter.attachView(this);
            disPresenter.setLogModel(LogTraceUtil.getLogTraceViewModel(mCacheBean));
        }
        String payTypeName = null;
        // Objects.toString turns a null message into "null", so the placeholder check never
        // throws; the pay type name is looked up only when the message contains "{0}".
        if (Objects.toString(errorMessage).contains("{0}")) {
            PayInfoModel model = mCacheBean.selectPayInfo;
            payTypeName = PaymentUtil.getPayTypeNameForCoupon(model.selectPayType, model.selectCardModel, mCacheBean.selectThirdPayViewModel);
        }
        // Every field is set on each call because the presenter is reused, so a null name or new
        // code replaces values left by an earlier alert.
        disPresenter.setPayTypeName(payTypeName);
        disPresenter.setSource(source);
        disPresenter.setDiscounts(rcMessages);
        disPresenter.setMessage(errorMessage);
        disPresenter.setCallback(callback);
        disPresenter.setErrorCode(code);
        // Shown only after all fields have been set, so the alert reads this call's values.
        disPresenter.showDiscountAlert();

    }

}
