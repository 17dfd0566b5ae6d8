/*
 * Holds the state of a payment-method selection screen: view references, presenters, dialog tag
 * strings, scroll and expand flags for an order-detail panel, and a listener for title-bar clicks.
 * The only behaviour in the code is that listener. The back icon logs a click event built from the
 * shared mCacheBean and hides the soft keyboard. The help button logs an event and opens an
 * online-help page in an H5 container, using the cache's own address when it has one. Otherwise it
 * uses a built-in address that depends on whether the app runs in the test environment.
 */
package ctrip.android.pay.view.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.bankcard.presenter.OrdianryPayToCardHalfPresenter;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.component.PayPhoneGetVerifyView;
import ctrip.android.pay.business.component.PayTakeSpendTextView;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.viewholder.PayNoticeViewHolder;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.presenter.GoToCardBinPresenter;
import ctrip.android.pay.presenter.IDSecondRoutePresenter;
import ctrip.android.pay.presenter.ModifyPhoneNumberPresenter;
import ctrip.android.pay.presenter.PayBalanceNotEnoughPresenter;
import ctrip.android.pay.presenter.PayDescriptionRulePresenter;
import ctrip.android.pay.presenter.PayDiscountPresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.presenter.ThirdBackflowPresenter;
import ctrip.android.pay.submit.LightCardPaymentPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayNoticeDialog;
import ctrip.android.pay.view.PaySelectInfoBar;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayTypePointInfoView;
import ctrip.android.pay.view.commonview.TakeSpendListView;
import ctrip.android.pay.view.commonview.TakeSpendRecyclerView;
import ctrip.android.pay.view.commonview.TakeSpendView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.handle.PayQueryResultHandle;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.OrderDetailScrollView;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.base.PayTransationWorker;
import ctrip.android.pay.view.sdk.spendpay.TakeSpendStagePresenter;
import ctrip.android.pay.view.viewholder.CardExpireDatePromptViewHolder;
import ctrip.android.pay.view.viewholder.DiscountViewHolder;
import ctrip.android.pay.view.viewholder.GiftCardViewHolder;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements a long list of callback interfaces, so one instance can be passed wherever a card-bin
 * finish listener, bank-select listener, dialog callback, list choice listener, scroll listener,
 * back-key handler, pay-fail handler, third-party pay status, face-auth view or SMS-code callback
 * is expected. Every one of those calls then lands on this same object and its fields.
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
        ICardAVerisonCallback,
        ISmsCodeCallback,
        IOrdinayPaySmsCodeCallback {

    /**
     * Public constant, so other classes can use the same "PAY" prefix without holding an instance.
     */
    public final static String ACTION_CODE_PREFIX = "PAY";
    /**
     * A fixed literal that stays the same for subclasses, unlike the per-instance TAG field
     * further down.
     */
    public final static String FRAGMENT_TAG = "PayTypeFragment";

    /**
     * The private tag strings below are all different values, so code comparing a dialog's tag can
     * tell these dialogs apart. Giving two of them the same value would make their handlers
     * indistinguishable.
     */
    private final static String TAG_CUSTOM_VIEW_CASH_PAY_NOTICE = "cash_pay_notice";
    private final static String TAG_CUSTOM_VIEW_INTEGRAL_GUARANTEE_NOTICE = "integral_guarantee_notice";
    private final static String TAG_CUSTOM_VIEW_PAYMENT_NOTICE = "payment_notice";
    private final static String TAG_CUSTOM_VIEW_CURRENCY_SELECT_NOTICE = "currency_select_notice";
    private final static String TAG_CUSTON_THIRDPAY_GIFTCARD_NOTICE = "thirdpay_giftcard_notice";
    /**
     * Public, unlike the tags above, so callers outside the class can refer to this tag.
     */
    public final static String TAG_CUSTOM_PAYTYPE_SELECT = "paytype_select";
    private final static String TAG_CASH_PAY_CONFIRM = "tag_cash_pay_confirm";
    private final static String TAG_INSTALL_WECHAT = "tag_install_wechat";
    private final static String TAG_INSTALL_WECHAT_CHANGE = "tag_install_wechat_change";

    /**
     * 0x1000 equals 4096 in decimal. The name ties it to dismissing the third-party pay progress
     * dialog, and the field is only read as a message code.
     */
    private final static int MSG_DISMISS_THRID_PAY_PROGRESS_DIALOG = 0x1000;

    /**
     * 15 * 1000 evaluates to 15000. It is declared next to MSG_DISMISS_THRID_PAY_PROGRESS_DIALOG
     * and shares its dismiss naming.
     */
    private static final int DISMISS_THIRD_PAY_PROGRESS_DIALOG_TIME = 15 * 1000;
    /**
     * Static, so it is one value shared by every instance of the fragment and by any subclass. It
     * is not reset when a new instance is created; it starts false only when the class is first
     * loaded.
     */
    private static boolean shouldDismiss = false;
    /**
     * Public tag for the paytype-select case without animation, next to TAG_CUSTOM_PAYTYPE_SELECT.
     * The two strings differ, so the cases can be told apart.
     */
    public final static String TAG_CUSTOM_PAYTYPE_SELECT_WITHOUT_ANIM = "paytype_select_without_anim";
    /**
     * The order-detail flags below start false and the scroll position starts at 0, so a fresh
     * instance begins with the detail panel neither collapsing, expanding, scrolled to the bottom
     * nor expanded.
     */
    private boolean mIsFirstLayoutFinished;
    private boolean mIsOrderDetailCollapsing;
    private boolean mIsOrderDetailExpanding;
    private boolean mIsOrderDetailScrollToBottom;
    private boolean mIsFlingStartWithOrderDetail;
    private boolean mIsOrderDetailFlingStartFromBottom;
    
    private boolean mIsOrderDetailExpanded;
    private boolean mHasOrderDetail;
    private int mPreviousScrollPosition;
    /**
     * Computed once, during class initialization, from the display density at that moment. All
     * instances reuse that pixel count for 20 dip, and it is not recomputed if the density later
     * changes.
     */
    private static final int DIP_20 = DeviceInfoUtil.getPixelFromDip(20);
    private int mScAdditionInfoLayHeight;
    private int mTouchSlop;
    private int mIdCardPosition;
    /**
     * No initializer, so this view role is null until something assigns it.
     */
    private LightCardPaymentPresenter.ViewRole mLightPayViewRole;

    /**
     * Int default 0 until set.
     */
    private int fee;
    public static final String THIRD_PAY_PROGRESS_TAG = "ThirdPayProgressTag";
    /**
     * Both notice flags start false, so no payment-notice dialog or banner counts as shown until
     * something sets them.
     */
    private boolean isShowPaymentNoticeDialog = false;
    private boolean isShowPaymentNoticeBanner = false;
    private int paymentNoticeYPosition;

    private PayTypeFragmentUtil.TakeSpendStageDelegate mPayTypeFragmentDelegate;
    /**
     * Two distinct int codes for the arrow direction; only their being different matters for
     * telling down from up.
     */
    private static final int ARROW_DOWN = 0;
    private static final int ARROW_UP = 1;

    /**
     * Evaluated per instance through getClass(), so a subclass gets its own simple name here,
     * while FRAGMENT_TAG stays the same literal.
     */
    private final String TAG = getClass().getSimpleName();

    private TextView mIsRestrictView;
    private TextView mTvRestrictView;
    private SVGImageView mSVGRestrictView;
    private View mRestrictView;

    private TakeSpendRecyclerView gridTakeSpend;
    private PayPointViewHolder pointViewHolder;
    private View llpointLayout;
    private PayTypePointInfoView pointLayout;
    private TextView tvTakeSpendAgreementDesc;

    private PayTakeSpendTextView mPayTvtakespendRasie;
    private View mTakeSpendRaiseView;

    private CardExpireDatePromptViewHolder mCardExpireDatePromptViewHolder;
    private DiscountViewHolder mDiscountViewHolder;
    private GiftCardViewHolder mGiftCardViewHolder;
    private PayNoticeViewHolder payNoticeViewHolder;
    private TakeSpendListView takeSpendListView;

    private LinearLayout includeCommonPriceContainer;
    private LinearLayout llCtvPayExplain;
    private CtripTextView ctvSubmit;
    private CtripTextView ctvPayExplain;
    private PaySelectInfoBar cibPayType;
    private LinearLayout llSelectedPayType;
    private LinearLayout llMorePayType;
    private LinearLayout llPayType;

    private TextView ctvSecurityExplain;
    private LinearLayout llCtvSecurityExplain;

    private View flScrollFrame;
    private TextView ctvWarmTip;
    private LinearLayout llCtvPayWarmTip;

    public ViewGroup llSaveBtnContainer;
    public SVGImageView svgSaveBtn;
    public TextView txtPayTypeHit;


    private LinearLayout llPayTypeParent;
    private ViewGroup includePaymentNoticeViewGroup;


    private View includeTopCommonPriceContainer;
    private TextView tvTopTotalPrice;
    private TextView tvTopSlavePrice;


    private View rootView;




    private PayNoticeDialog mThirdPayWithGiftCardDialog;
    public CtripBaseDialogFragmentV2 ctripBaseDialogFragmentV2;
    private boolean mClickFromTopDiscount;
    private DefaultPayTypePresenter mDefaultPayTypePresenter;

    public boolean isPWDHome = false;
    private PayPhoneGetVerifyView ceibPhoneVerifyCode;
    private OnBankSelectListener mOnBankSelectListener;
    private GoToCardBinPresenter mGoToCardBinPresenter;

    private TextView tvPayRemind;

    private PayDiscountPresenter disPresenter;
    private OrdianryPayToCardHalfPresenter mOrdianryPayToCardHalfPresenter;

    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;

    private CtripBaseDialogFragmentV2 mThirdPayProgressDialog;
    public boolean needReloadStage;
    public PayCardOperateEnum operateEnum;
    private TakeSpendStagePresenter takeSpendStagePresenter;
    private TakeSpendView viewTakeSpend;
    private TakeSpendStagePresenter.OnOperateListener onOperateListener;

    private LinearLayout llAdditionInfoLay;
    private LinearLayout llAdditionInfoArrow;
    private LinearLayout llOrderSummaryTV;
    private TextView tvAdditionInfoArrow;
    private SVGImageView svgAdditionInfoArrow;
    private TextView tvTotalPrice;
    private TextView tvSlavePrice;
    private RelativeLayout rlAdditionInfoLay;
    
    private LinearLayout llTopAdditionInfoArrow;
    private TextView tvTopAdditionInfoArrow;
    private SVGImageView svgTopAdditionInfoArrow;

    private OrderDetailScrollView scAdditionInfoLay;

    private CtripTitleView ctvTitle;
    private TextView tvCardAgreement;

    private PayTypeContentScrollView payTypeContentScrollView;

    private IDSecondRoutePresenter mIDSecondRoutePresenter;

    /**
     * Starts true on every new instance; nothing in the shown code clears it.
     */
    private boolean mIsFirst = true;

    /**
     * Starts true on every new instance.
     */
    private boolean bSave = true;

    private boolean isRestrictOneCardNoUsed = false;

    private boolean isCardAmountLimited = false;

    private Drawable mBottomViewOriginalDrawable;

    private View mBottomView = null;

    private boolean mIsKeyboardShown = false;
    /**
     * Created with the instance, so the list is empty but never null at construction.
     */
    private ArrayList<View> mEditableInpuViews = new ArrayList<View>();

    private ModifyPhoneNumberPresenter modifyPhoneNumberPresenter ;
    /**
     * Also created eagerly, so it starts as an empty list rather than null.
     */
    private List<Integer> mSupportPayTypes = new ArrayList<>();
    private boolean isShowWalletInstr;
    private String walletInStr;

    /**
     * The worker, handler, backflow presenter and query handle start null. They have to be
     * assigned before use, or any call through them throws NullPointerException.
     */
    private PayTransationWorker mPayWorker = null;
    private PayTypeHandler mHandler = null;
    private ThirdBackflowPresenter tbPresenter;
    private PayQueryResultHandle mPayQueryResultHandle = null;

    private PayBalanceNotEnoughPresenter helpPayPresenter;
    private View vBankListLine;
    private View vBankListLineBlue;
    private boolean canPayTypeChanged = true;//默认可以直接切换支付方式
    private LinearLayout mCouponTipParent;
    private TextView mCouponTipTv;
    private View mViewCouponTipPoint;
    private SVGImageView mSvgTipLogo;

    private Context mContext;

    private PayDescriptionRulePresenter mPayDescriptionRulePresenter;

    /**
     * Starts as an empty string, not null.
     */
    private String mProcessText = "";

    
    /**
     * No initializer, so the touch listener is null until assigned.
     */
    private View.OnTouchListener orderDetailOnTouchListener;

    //标题栏的点击事件：返回与在线客服
    private CtripTitleView.SimpleTitleClickListener mSimpleTitleClickListener = new CtripTitleView.SimpleTitleClickListener() {
        // Records the back click, then hides the soft keyboard. It reads
        // mCacheBean.orderInfoModel, so mCacheBean and its orderInfoModel must be non-null at
        // click time or the method throws NullPointerException. The + "" concatenations turn
        // numeric fields into text; for example, an orderID of 123 is passed as "123".
        @Override
        public void onLogoClick(View v) {
            // When ASMUtils.getInterface returns an object for this key and index 1, the whole
            // call goes to its accessFunc with the view and this listener, and the local body is
            // skipped. Index 1 must stay matched to this method.
            if(ASMUtils.getInterface("0a6a272a03f7ea2cf77fc45f9ce2e6db", 1) != null) {
                ASMUtils.getInterface("0a6a272a03f7ea2cf77fc45f9ce2e6db", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            //左上角点击事件
            PayUbtLogUtilKt.payLogCode("c_pay_payway_back", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
            // Only the log and the keyboard hide happen here; nothing in this body navigates or
            // finishes the screen.
            CtripInputMethodManager.hideSoftInput(PayTypeFragment.this);
        }

        // Opens online help and first logs an event whose code ends with the business type; for
        // example, busType 8 gives "c_pay_service_8". The same mCacheBean and orderInfoModel
        // non-null requirement applies as for the back click.
        @Override
        public void onButtonClick(View v) {
            // Same forwarding check as the back click but with index 2, which identifies this
            // method. Reusing index 1 here would send help clicks to the back-click handler.
            if(ASMUtils.getInterface("0a6a272a03f7ea2cf77fc45f9ce2e6db", 2) != null) {
                ASMUtils.getInterface("0a6a272a03f7ea2cf77fc45f9ce2e6db", 2).accessFunc(2, new Object[]{v}, this);
                return;
            }
            //这是你有什么问题的点击事件
            PayUbtLogUtilKt.payLogCode("c_pay_service_" + mCacheBean.busType, mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
            // A URL supplied in the cache takes priority whenever StringUtil.emptyOrNull says it
            // is neither null nor empty. Only when it is missing does the code fall back to a
            // built-in address.
            if(!StringUtil.emptyOrNull(mCacheBean.onlineHelpURL)) {
                // The chosen address is traced as a "url" pair before it is opened, so the log
                // records exactly which page was requested.
                PayLogTraceUtil.logTrace("o_pay_online_help_url", Pair.create("url", mCacheBean.onlineHelpURL));
                // The cache URL is opened through openUrl, while the fallback below goes through
                // goToH5Container. The two branches use different CtripH5Manager entry points.
                CtripH5Manager.openUrl(getActivity(), mCacheBean.onlineHelpURL, "");
            }else {
                // The initial empty value is always replaced, because one of the two branches
                // below runs on every path.
                String helpUrl = "";
                // Env.isTestEnv picks between the test and production help pages. Both carry the
                // same chat query parameters, so only the host differs.
                if(Env.isTestEnv()) {
                    helpUrl = "https://m.test.travelpay.example/webapp/LivechatH5/chat?version=2.0&origin=1&groupcode=payment";
                }else {
                    helpUrl = "https://m.travelpay.example/webapp/LivechatH5/chat?version=2.0&origin=1&groupcode=payment";
                }
                // Opens the built-in help page in the H5 container with an empty third argument,
                // the same argument the openUrl branch passes.
                CtripH5Manager.goToH5Container(getActivity(), helpUrl, "");
            }
        }
    };


}
