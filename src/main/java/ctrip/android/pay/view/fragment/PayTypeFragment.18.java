/*
 * Hosts the payment-method selection screen: onCreate keeps the amount still to pay in line with
 * the main order amount and schedules a delayed page log, and onCreateView inflates the layout
 * inside an animated container and may start automatic payment. The other methods respond to
 * dialog buttons, scrolling, resume and third-party pay results. They all read and write the
 * shared mCacheBean, and onCreate stops early when it is null. Each method first asks ASMUtils for
 * an interface under a fixed key and index; when one exists, it gets the arguments and the method
 * returns without running its own body. The static shouldDismiss flag lets onDestroy of one
 * instance affect onResume of a later one.
 */
package ctrip.android.pay.view.fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.viewmodel.PaymentType;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.presenter.GoToCardBinPresenter;
import ctrip.android.pay.presenter.PayDiscountPresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTypeFragmentContainerView;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.spendpay.TakeSpendStagePresenter;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式列表类
 */
public class PayTypeFragment extends PayBaseFragment implements CardBinFragment.OnCardbinFinishClickListener,
        OnBankSelectListener,
        CtripCustomerFragmentCallBack, CtripSpaceAndCancelCallBack,
        CtripHandleDialogFragmentEvent, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        PayTypeContentScrollView.OnScrollListener, IOnKeyBackEvent, IProcessPayFail,
        IThirdPayStatus, IPayTypeCallback, IGoDescriptionView, IPayFaceAuthView, ICardAVerisonCallback,
        ISmsCodeCallback, IOrdinayPaySmsCodeCallback {

    /**
     * Holds the inflated pay_type_layout, which onCreateView wraps in a
     * PayTypeFragmentContainerView, so it is not the view returned to the fragment framework.
     */
    private View rootView;
    /**
     * Emptied in onDestroy when not null.
     */
    private ArrayList<View> mEditableInpuViews = new ArrayList<View>();
    /**
     * Static, so every instance shares it: onDestroy sets it, and the next onResume that finds it
     * set dismisses any dialog fragment tagged ThirdPayProgressTag and then resets it.
     */
    private static boolean shouldDismiss;
    /**
     * All of its pending callbacks and messages are removed in onDestroy; a null handler is
     * skipped.
     */
    private PayTypeHandler mHandler = null;
    /**
     * Set to null in onDestroy so the destroyed fragment no longer holds the dialog.
     */
    private CtripBaseDialogFragmentV2 mThirdPayProgressDialog;
    private GoToCardBinPresenter mGoToCardBinPresenter;
    /**
     * Detached from its view in onDetach when it is present.
     */
    private PayDiscountPresenter disPresenter;
    /**
     * Detached in onDetach in the same way as disPresenter.
     */
    private TakeSpendStagePresenter takeSpendStagePresenter;
    /**
     * Receives onResume only when the selected pay type contains 512, and never on the first
     * resume.
     */
    private PayTypeFragmentUtil.TakeSpendStageDelegate mPayTypeFragmentDelegate;
    private int mTouchSlop;//取得判定touch事件能否识别为手势滑动的最大距离
    /**
     * In-content price header; its top is the highest point the floating copy may reach.
     */
    private LinearLayout includeCommonPriceContainer;
    /**
     * Floating copy of the price header, moved by onScroll through layout() rather than through
     * layout params.
     */
    private View includeTopCommonPriceContainer;

    /**
     * Notice banner that onScroll reveals with a drop animation when the list returns to position
     * 0.
     */
    private ViewGroup includePaymentNoticeViewGroup;
    /**
     * Last position passed to onScroll.
     */
    private int paymentNoticeYPosition;
    /**
     * Must be true before onScroll reveals the notice banner.
     */
    private boolean isShowPaymentNoticeBanner;

    /**
     * Resumed on every resume after the first, when present.
     */
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;
    /**
     * Detached in onDetach and resumed on every resume after the first.
     */
    private PayPointViewHolder pointViewHolder;
    /**
     * True until the first onResume, which only writes a trace and clears it.
     */
    private boolean mIsFirst = true;
    /**
     * Defaults to true; pay() overwrites it with the card page's saveAsUsedCard before going to
     * card pay.
     */
    private boolean bSave = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When ASMUtils supplies an interface for this key and index, the whole method goes to it
        // with the saved state, and nothing below runs, not even super.onCreate.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 21) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 21)
                    .accessFunc(21, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Without the cache bean there is nothing to show, so the page is logged with a reason and
        // the method stops; the amount sync and intent handling below are skipped.
        if (mCacheBean == null) {
            PayUbtLogUtilKt.payLogPage("widget_pay_main", "mCacheBean is null");
            return;
        }
        // The page log is deferred three times: it is posted to the decor view, then delayed 500
        // ms, then posted once more through ThreadUtils. By then onCreateView has run, so
        // getCtvSubmit can find the submit view that logWidgetPayMain reads.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("5001ba1d8ff2d8a10cb35845fe674074", 1) != null) {
                    ASMUtils.getInterface("5001ba1d8ff2d8a10cb35845fe674074", 1)
                            .accessFunc(1, new Object[0], this);
                    return;
                }
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("777827233c300e969b74a004279f74d8", 1) != null) {
                            ASMUtils.getInterface("777827233c300e969b74a004279f74d8", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("438906f5e5d0087749e03a4555d302be", 1) != null) {
                                    ASMUtils.getInterface("438906f5e5d0087749e03a4555d302be", 1)
                                            .accessFunc(1, new Object[0], this);
                                    return;
                                }
                                PayTypeFragmentUtil.logWidgetPayMain(mCacheBean, getCtvSubmit(PayTypeFragment.this));
                            }
                        });
                    }
                }, 500);
            }
        });
        // Keeps the still-to-pay amount equal to the main order amount. For example, a main amount
        // of 10000 with 8000 still to pay resets it to 10000, while a main amount of 0 or less
        // leaves it unchanged.
        long amount = mCacheBean.orderInfoModel.mainOrderAmount.priceValue;
        if (amount > 0 && amount != mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue) {
            mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue = mCacheBean.orderInfoModel.mainOrderAmount.priceValue;
        }

        // Handles the current intent at creation; onNewIntent repeats this call for later intents.
        qqWalletHandlerIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When ASMUtils supplies an interface, its return value is cast to View and becomes the
        // fragment's view.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 30) != null) {
            return (View) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 30)
                    .accessFunc(30, new Object[]{inflater, container, savedInstanceState}, this);
        }
        if (getActivity() != null) {
            // The current mode is read before it is forced to always-hidden, and the back stack
            // listener passes this captured value to invokeHandleFragmentStackChange on every
            // change.
            final int softInputMode = getActivity().getWindow().getAttributes().softInputMode;
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    if (ASMUtils.getInterface("7829f808e3495e916d23f74abe984b3c", 1) != null) {
                        ASMUtils.getInterface("7829f808e3495e916d23f74abe984b3c", 1).accessFunc(1, new Object[0],
                                this);
                        return;
                    }
                    // Activity and fragment manager are checked again because the listener can
                    // fire after this fragment has been detached.
                    if (getActivity() != null && getFragmentManager() != null) {
                        int backStackEntryCount = ((CtripBaseActivity) getPayContext(PayTypeFragment.this)).getSupportFragmentManager().getBackStackEntryCount();
                        // An empty back stack has no top entry, so there is nothing to report.
                        if (backStackEntryCount < 1) {
                            return;
                        }
                        // The top entry's name is used as a fragment tag, so a fragment is found
                        // only when it was added with a matching name and tag; otherwise null is
                        // passed on.
                        FragmentManager.BackStackEntry entryAt = ((CtripBaseActivity) getPayContext(PayTypeFragment.this)).getSupportFragmentManager().getBackStackEntryAt(backStackEntryCount - 1);
                        Fragment fragment = getFragmentManager().findFragmentByTag(entryAt.getName());
                        invokeHandleFragmentStackChange(PayTypeFragment.this, fragment, softInputMode);
                    }
                }
            });
            // Set only when an activity is present; otherwise it stays 0.
            mTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        }
        // Inflated without a parent because it is added to the container view below.
        rootView = inflater.inflate(R.layout.pay_type_layout, null);
        initVariables();
        // With auto pay and no pay type chosen yet (0), type 8 is preselected before initViews, so
        // the views are built with that selection.
        boolean isAutoPay = isAutoPay();
        if (isAutoPay && mCacheBean.selectPayInfo.selectPayType == 0) {
            mCacheBean.selectPayInfo.selectPayType = 8;
        }
        // Order matters: listeners are registered on the views that initViews just created, and
        // the default pay type presenter comes after both.
        initViews(rootView);
        registerListeners(rootView);
        initDefaultPayTypePresenter();
        // The container fills its parent and takes the inflated layout as its child; the end of
        // its animation is where the stage error appears.
        PayTypeFragmentContainerView payTypeFragmentContainerView = new PayTypeFragmentContainerView(getActivity());
        payTypeFragmentContainerView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        payTypeFragmentContainerView.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 1) != null) {
                    ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 1).accessFunc(1, new Object[]{animation},
                            this);
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 2) != null) {
                    ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 2).accessFunc(2, new Object[]{animation},
                            this);
                    return;
                }
                // A stageCount of -2 shows an error dialog when the entry animation ends.
                // Acknowledging the dialog sets the count to -1, so later animation ends do not
                // show it again.
                if (mCacheBean.stageCount == -2) {
                    AlertUtils.showErrorInfo(PayTypeFragment.this, getString(R.string.pay_take_spend_unuse_string),
                            getString(R.string.pay_yes_i_know), "TAKE_SPEND_UN_USE", new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("259b42d4400040bbb811a51beae1f726", 1) != null) {
                                ASMUtils.getInterface("259b42d4400040bbb811a51beae1f726", 1).accessFunc(1, new Object[0],
                                        this);
                                return;
                            }
                            mCacheBean.stageCount = -1;
                        }
                    });

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 3) != null) {
                    ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 3).accessFunc(3, new Object[]{animation},
                            this);
                    return;
                }
            }
        });
        payTypeFragmentContainerView.addView(rootView);

        // Auto pay starts last, once the views, listeners and presenters above exist.
        if (isAutoPay) {
            autoPay();
        }

        return payTypeFragmentContainerView;
    }

    @Override
    public void onDetach() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 190) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 190).accessFunc(190, new Object[0], this);
            return;
        }
        // Each presenter and the point view holder is detached before super.onDetach, and any that
        // was never created is skipped.
        if (disPresenter != null) {
            disPresenter.detachView();
        }
        if (takeSpendStagePresenter != null) {
            takeSpendStagePresenter.detachView();
        }
        if (pointViewHolder != null) {
            pointViewHolder.detach();
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 191) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 191).accessFunc(191, new Object[0], this);
            return;
        }
        super.onDestroy();
        // Set after super.onDestroy so that the next resumed PayTypeFragment dismisses a leftover
        // third-pay progress dialog.
        shouldDismiss = true;
        mThirdPayProgressDialog = null;
        // Passing null removes every pending callback and message, so none of them runs against
        // the destroyed fragment.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mEditableInpuViews != null) {
            mEditableInpuViews.clear();
        }
        // The card bin presenter gets its own destroy call when present.
        if (mGoToCardBinPresenter != null) {
            mGoToCardBinPresenter.onDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 26) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 26)
                    .accessFunc(26, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.onHiddenChanged(hidden);
        // The third-pay cancel trace is written only when the fragment becomes visible again, not
        // when it is hidden.
        if (!hidden) {
            PayUtil.traceThirdPayCancelLog(mCacheBean);
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 175) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 175).accessFunc(175, new Object[]{tag}, this);
            return;
        }
        // Only the change-install tag does anything here: declining the install opens the pay type
        // selection dialog under the tag paytype_select.
        if (tag.equalsIgnoreCase("tag_install_wechat_change")) { // 下载微信，更换支付方式
            PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", getFragmentManager(),
                    PayTypeFragment.this, getActivity());
        }
    }

    /**
     * Repeats the intent handling that onCreate performs, and does nothing else.
     */
    public void onNewIntent() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 23) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 23).accessFunc(23, new Object[0], this);
            return;
        }
        qqWalletHandlerIntent();
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 176) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 176).accessFunc(176, new Object[]{tag}, this);
            return;
        }
        // Null or empty tags are ignored, so the comparisons below never see null.
        if (StringUtil.emptyOrNull(tag)) {
            return;
        }
        // Both install tags open the download page in a viewing activity. If no activity can be
        // started, for example because no app can handle the link, the exception is caught and
        // printed instead of crashing.
        if (tag.equalsIgnoreCase("tag_install_wechat")
                || tag.equalsIgnoreCase("tag_install_wechat_change")) { // 下载微信
            if (getActivity() != null) {
                Uri uri = Uri.parse("http://weixin.qq.com/m");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (tag.equalsIgnoreCase("tag_cash_pay_confirm")) {
            sendVeryfyPayInfo(false, 16);
        } else if ("error dialog with call".equals(tag) && getActivity() != null) {
            // 拨打客服电话
            Bus.callData(getActivity(), "call/goCall", getActivity(),
                    Bus.callData(FoundationContextHolder.context, "call/getChannelNumber"), null, null);
        }
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 25) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 25).accessFunc(25, new Object[0], this);
            return;
        }
        super.onResume();
        // The first resume only writes the trace and returns, so the delegate, third-pay and
        // handleCCBCallBack handling below runs from the second resume onward.
        if (mIsFirst) {
            mIsFirst = false;
            PayLogTraceUtil.INSTANCE.logTrace(LogTraceUtil.getLogTraceViewModel(mCacheBean),
                    "o_pay_type_onResume");
            return;
        }

        // The delegate resumes only when containPayType finds 512 in the selected pay type.
        if (mPayTypeFragmentDelegate != null
                && PaymentType.containPayType(mCacheBean.selectPayType, 512)) {
            mPayTypeFragmentDelegate.onResume();
        }
        // Third-pay and handleCCBCallBack results are handled before the dismissal pass below.
        handleThirdPayCallback();
        handleCCBCallBack();
        // The flag is cleared before the loop, even when getFragments returns null, so each
        // onDestroy leads to at most one dismissal attempt.
        if (shouldDismiss && getFragmentManager() != null) {
            List<Fragment> fragments = getFragmentManager().getFragments();
            shouldDismiss = false;
            if (fragments == null) {
                return;
            }
            for (Fragment fragment : fragments) {
                // Only dialog fragments tagged ThirdPayProgressTag are dismissed; any other
                // fragment with that tag is left as it is.
                if (fragment.getTag() != null && fragment.getTag().equals("ThirdPayProgressTag")) {
                    if (fragment instanceof DialogFragment) {
                        DialogFragment dialogFragment = (DialogFragment) fragment;
                        dialogFragment.dismiss();
                    }
                }
            }
        }
        if (mPayOrdinaryPasswordPresenter != null) {
            mPayOrdinaryPasswordPresenter.onResume();
        }
        if (pointViewHolder != null) {
            pointViewHolder.onResume();
        }
    }

    @Override
    public void pay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 138) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 138).accessFunc(138, new Object[0], this);
            return;
        }
        // The save-card choice is copied into bSave before go2CardPay; when the cache bean or card
        // page model is null, bSave keeps its previous value, true by default.
        if (mCacheBean != null && mCacheBean.cardViewPageModel != null) {
            bSave = mCacheBean.cardViewPageModel.saveAsUsedCard;
        }
        go2CardPay(false);
    }

    @Override
    public void onScroll(int position) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 182) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 182)
                    .accessFunc(182, new Object[]{new Integer(position)}, this);
            return;
        }
        // Recorded first, so the latest position is kept even when the banner is already visible.
        paymentNoticeYPosition = position;
        // The banner is revealed only at position 0, only when it is allowed and not yet visible,
        // and it drops from 0 to 26 dp.
        if (position == 0 && isShowPaymentNoticeBanner && includePaymentNoticeViewGroup != null
                && includePaymentNoticeViewGroup.getVisibility() != View.VISIBLE) {
            includePaymentNoticeViewGroup.setVisibility(View.VISIBLE);
            PayTypeFragmentUtil.createNoticeDropAnim(includePaymentNoticeViewGroup,
                    0, DeviceInfoUtil.getPixelFromDip(26.0F)).start();
        }
        // The floating header goes to whichever of the two is lower on screen: with a container
        // top of 120, position 300 places it at 300 and position 50 places it at 120. Its left
        // edge, width and height stay the same.
        int taskTop = Math.max(position, includeCommonPriceContainer.getTop());

        includeTopCommonPriceContainer.layout(includeTopCommonPriceContainer.getLeft(), taskTop,
                includeTopCommonPriceContainer.getLeft() + includeTopCommonPriceContainer.getWidth(),
                taskTop + includeTopCommonPriceContainer.getHeight());
    }

    @Override
    public void onSpaceClick(String tag) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 1) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 1).accessFunc(1, new Object[]{tag}, this);
            return;
        }
        // Only the currency_select_notice tag counts a log code; taps outside other dialogs are
        // ignored.
        if (!StringUtil.emptyOrNull(tag) && "currency_select_notice".equals(tag)) {
            countLogCode("c_pay_foreign_dcccancel");
        }
    }

    @Override
    public void onThirdPayResponseReceived(int result) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 87) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 87)
                    .accessFunc(87, new Object[]{new Integer(result)}, this);
            return;
        }
        // The result is stored in the cache bean first so that later handlers can read it, and the
        // progress dialog is dismissed before handleThirdPayResult runs.
        mCacheBean.mThirdPayResult = result;
        dismissPayProgressDialog();
        handleThirdPayResult(result);
    }

}
