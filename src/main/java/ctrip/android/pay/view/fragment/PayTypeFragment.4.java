/*
 * Drives the payment-type screen, where an order-detail panel (rlAdditionInfoLay) can be expanded
 * or collapsed by a click or by a vertical scroll, and a payment-notice banner can drop in from
 * the top. The click listener and the gesture detector both read the shared flags
 * mIsOrderDetailCollapsing, mIsOrderDetailExpanding and mHasOrderDetail before calling
 * expandOrderDetail or collapseOrderDetail, and they judge the panel's state from its visibility.
 * The notice callback fills the banner from mCacheBean.paymentNoticeContent and sets
 * isShowPaymentNoticeBanner and isShowPaymentNoticeDialog for the rest of the screen to read.
 * Every method first asks ASMUtils for a handler and, when one exists, hands it the call and skips
 * its own body.
 */
package ctrip.android.pay.view.fragment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.service.PaymentNoticeResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.OrderDetailScrollView;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.viewholder.GiftCardViewHolder;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.comm.SOTPClient;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import org.jetbrains.annotations.Nullable;

public class PayTypeFragment extends PayBaseFragment implements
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
        ICardAVerisonCallback,
        ISmsCodeCallback,
        IOrdinayPaySmsCodeCallback {

    
    /**
     * The notice callback looks up its ViewStub here, so this must be set before a notice response
     * arrives.
     */
    private View rootView;

    
    private boolean mIsKeyboardShown = false;
    
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;
    
    /**
     * Worked out once when the class loads, as the pixel size of 20dp on this device.
     */
    private static final int DIP_20 = DeviceInfoUtil.getPixelFromDip(20);

    /**
     * When false, neither the click nor the drag path ever expands the order detail.
     */
    private boolean mHasOrderDetail;
    //------------------------ UI
    private CtripTitleView ctvTitle;
    private PayTypeContentScrollView payTypeContentScrollView;
    private OrderDetailScrollView scAdditionInfoLay;
    private RelativeLayout rlAdditionInfoLay;
    private LinearLayout llOrderSummaryTV;
    private LinearLayout llAdditionInfoLay;
    private LinearLayout includeCommonPriceContainer;
    private ViewGroup includePaymentNoticeViewGroup;
    /**
     * Set true only after a non-empty notice is shown, and set false when the notice request
     * fails.
     */
    private boolean isShowPaymentNoticeBanner;
    /**
     * While this is 0, a successful notice makes the banner visible at once with its drop
     * animation.
     */
    private int paymentNoticeYPosition;
    private TextView mIsRestrictView;
    private int fee;
    
    private GiftCardViewHolder mGiftCardViewHolder;
    
    private boolean mIsFirstLayoutFinished;
    /**
     * Distance in pixels that a vertical scroll must exceed before it counts as a drag that
     * toggles the panel.
     */
    private int mTouchSlop;
    //------------------------ IBU收起订单详情
    /**
     * 点击查看订单详情时是否为折叠
     */
    private boolean mIsOrderDetailCollapsing;
    /**
     * 点击查看订单详情时是否为展开
     */
    private boolean mIsOrderDetailExpanding;
    

    private int mScAdditionInfoLayHeight;
    /**
     * 订单详情是否滚动到底部
     */
    private boolean mIsOrderDetailScrollToBottom;
    /**
     * 是否在订单详情区域发生的Fling事件 true表示在订单详情区域fling，false表示fling没有在订单详情区域开始
     */
    private boolean mIsFlingStartWithOrderDetail;

    /**
     * 订单详情区域fling事件是否从底部开始的
     */
    private boolean mIsOrderDetailFlingStartFromBottom;

    /**
     * 记录滚动距离
     */
    private int mPreviousScrollPosition;
    /**
     * 收起展开订单详情按钮
     */
    private View.OnClickListener orderDetailToggleListener = new View.OnClickListener() {
        // Toggles the order-detail panel, ignoring fast repeat taps, taps during an animation, and
        // orders that have no detail.
        @Override
        public void onClick(View v) {
            // When ASMUtils returns a handler for this key and index, the click goes to its
            // accessFunc and the code below is skipped.
            if (ASMUtils.getInterface("ceec0bfe500d6205cc7ce1059ea96587", 1) != null) {
                ASMUtils.getInterface("ceec0bfe500d6205cc7ce1059ea96587", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            if (CheckDoubleClick.isFastDoubleClick()){
                return;
            }
            // Blocking a tap while either flag is set keeps a second toggle from starting in the
            // middle of an animation.
            if (mIsOrderDetailCollapsing || mIsOrderDetailExpanding || !mHasOrderDetail) {
                return;
            }
            // Visibility stands in for the panel state: GONE expands and VISIBLE collapses, while
            // INVISIBLE does nothing.
            if (rlAdditionInfoLay.getVisibility() == View.GONE) {
                expandOrderDetail();
                // Each value is turned into a string by concatenation, so a null order id is
                // logged as "null" and does not throw.
                PayUbtLogUtilKt.payLogCode("c_order_expand", "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType);
            } else if (rlAdditionInfoLay.getVisibility() == View.VISIBLE) {
                collapseOrderDetail();
            }
        }
    };
    /**
     * GestureDetector reports distanceY as the previous y minus the current y, so a positive value
     * means the finger moved up and a negative one means it moved down.
     */
    private GestureDetector contentViewGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (ASMUtils.getInterface("a1c6d2c3f8cd1f886a681eb07f303b9b", 1) != null) {
                return (boolean) ASMUtils.getInterface("a1c6d2c3f8cd1f886a681eb07f303b9b", 1).accessFunc(1, new Object[]{e1, e2, distanceX, distanceY}, this);
            }
            // For example, with mTouchSlop 8, distanceY 12 and distanceX 3 while the panel is
            // expanded, the panel collapses; with distanceY -12 while collapsed and the fling
            // began in the detail area, it expands. The collapse branch does not check the
            // animation flags, unlike the click path.
            boolean result = true;
            // 已展开情况下往上 移动时折叠
            if (getIsOrderDetailExpanded() && distanceY > mTouchSlop && Math.abs(distanceY) > Math.abs(distanceX)) {
                collapseOrderDetail();
            } else if (!mIsOrderDetailCollapsing && !mIsOrderDetailExpanding) {
                // 未展开情况下往下 移动时展开订单详情
                if (!getIsOrderDetailExpanded() && -distanceY > mTouchSlop && mIsFlingStartWithOrderDetail) {
                    // 如果没有商品详情就不展开
                    if(mHasOrderDetail){
                        // Expands only from GONE, so a panel that is INVISIBLE stays as it is even
                        // though the drag is consumed.
                        if (rlAdditionInfoLay.getVisibility() == View.GONE) {
                            expandOrderDetail();
                            PayUbtLogUtilKt.payLogCode("c_s_c_order_expand", "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType);
                        }
                    }
                } else {// 其他情况返回false
                    // Returning false tells the detector that this scroll was not handled, for
                    // example a sideways move or any drag during an animation.
                    result = false;
                }
            }
            return result;
        }
    });
    /**
     * Handles the payment-notice request; the banner text comes from mCacheBean, not from the
     * response object.
     */
    private PaySOTPCallback mGetPaymentNoticeInterface = new PaySOTPCallback<PaymentNoticeResponse>() {

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {
            if (ASMUtils.getInterface("11bb3ff38453d20edf23631d59f5acaf", 2) != null) {
                ASMUtils.getInterface("11bb3ff38453d20edf23631d59f5acaf", 2).accessFunc(2, new Object[]{error}, this);
                return;
            }
            // A failure clears both flags, so neither the banner nor the notice dialog is offered.
            isShowPaymentNoticeDialog = false;
            isShowPaymentNoticeBanner = false;
        }

        @Override
        public void onSucceed(@NonNull PaymentNoticeResponse result) {
            if (ASMUtils.getInterface("11bb3ff38453d20edf23631d59f5acaf", 1) != null) {
                ASMUtils.getInterface("11bb3ff38453d20edf23631d59f5acaf", 1).accessFunc(1, new Object[]{result}, this);
                return;
            }
            // With empty content nothing is inflated and both flags keep their earlier values.
            if (!TextUtils.isEmpty(mCacheBean.paymentNoticeContent)) {

                ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.includePaymentNoticeLayout);
                includePaymentNoticeViewGroup = (ViewGroup) viewStub.inflate();

                TextView textView = (TextView) includePaymentNoticeViewGroup.findViewById(R.id.tvPaymentNoticeContent);
                ImageView arrowImg = (ImageView) includePaymentNoticeViewGroup.findViewById(R.id.ivPaymentNoticeArrow);
                // Returning here happens before isShowPaymentNoticeBanner is set, so the banner is
                // not marked as shown.
                if (textView == null) {
                    return;
                }

                // Only the first line of multi-line content is shown in the banner; for "A\nB" the
                // text is "A".
                final boolean isMultiLine = mCacheBean.paymentNoticeContent.contains("\n");
                if (isMultiLine) {
                    String paymentContent = mCacheBean.paymentNoticeContent.substring(0, mCacheBean.paymentNoticeContent.indexOf("\n"));
                    textView.setText(paymentContent);
                } else {
                    textView.setText(mCacheBean.paymentNoticeContent);
                }
                // The width is known only after layout, so the overflow check runs in a layout
                // listener; it is never removed and runs again on every layout pass.
                textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (ASMUtils.getInterface("83cc86b2a192ec2e7e2f11bfdcb0e910", 1) != null) {
                            ASMUtils.getInterface("83cc86b2a192ec2e7e2f11bfdcb0e910", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        double width = textView.getWidth();
                        // The full content, not just the shown first line, is measured against the
                        // view width, so any overflow or line break makes the dialog available and
                        // shows the arrow.
                        if (textView.getPaint().measureText(mCacheBean.paymentNoticeContent) > width || isMultiLine) {
                            isShowPaymentNoticeDialog = true;
                            if (arrowImg != null) {
                                arrowImg.setVisibility(View.VISIBLE);
                            }
                        } else {
                            isShowPaymentNoticeDialog = false;
                            if (arrowImg != null) {
                                // INVISIBLE rather than GONE keeps the arrow's space, so the text
                                // width stays the same between the two cases.
                                arrowImg.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                isShowPaymentNoticeBanner = true;

                if (paymentNoticeYPosition == 0 && includePaymentNoticeViewGroup != null) {
                    includePaymentNoticeViewGroup.setVisibility(View.VISIBLE);
                    // The banner drops from 0 to 26dp, converted to pixels for this device.
                    PayTypeFragmentUtil.createNoticeDropAnim(includePaymentNoticeViewGroup, 0, DeviceInfoUtil.getPixelFromDip(26)).start();
                }
            }
        }
    };

    /**
     * Appends a divider to the end of the given layout, so callers must add it between items in
     * order.
     */
    private void addDivider(LinearLayout mPromotionLayout) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 127) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 127).accessFunc(127, new Object[]{mPromotionLayout}, this);
            return;
        }
        View divider = new View(getActivity());
        // The height is 1 raw pixel, not 1dp, while the side margins come from the dimension
        // resources DP_54 and DP_15.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.leftMargin = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_54);
        layoutParams.rightMargin = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_15);
        divider.setBackgroundColor(PayResourcesUtilKt.getColor(R.color.pay_ui_bg_divider));
        mPromotionLayout.addView(divider, layoutParams);
    }
}
