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
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.bus.Bus;
import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment;
import ctrip.android.pay.business.dialog.util.PayCustomDialogUtilKt;
import ctrip.android.pay.business.risk.IExcuteBlockProcess;
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.RiskControlInfo;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.ThirdPayUtilsKt;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.utils.PayReSubmitUtil;
import ctrip.android.pay.view.viewmodel.DiscountSupportBrand;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.SOTPClient;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.FoundationContextHolder;
import java.util.HashMap;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import ctrip.android.pay.bankcard.callback.IBindCardCallback;
import ctrip.android.pay.business.risk.verify.sms.RichVerificationCallback;
import ctrip.android.pay.foundation.callback.ResultCallback;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.view.listener.FragmentPointAbility;
import ctrip.android.pay.view.utils.RichVerificationHelper;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import ctrip.android.pay.foundation.server.service.PaymentNoticeResponse;
import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.utils.PayCallUtil;
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.view.viewmodel.TakeSpendViewModel;
import ctrip.foundation.util.LogUtil;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.success.SuccessProcess;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils;
import ctrip.android.pay.bankcard.fragment.PayMyAccountHelpFragment;
import ctrip.android.pay.bankcard.util.CardUtil;
import ctrip.android.pay.business.amount.CostAmount;
import ctrip.android.pay.business.bankcard.fragment.PayBankCardHelpFragment;
import ctrip.android.pay.business.bankcard.fragment.PayBillAddressFragment;
import ctrip.android.pay.business.bankcard.fragment.PayCertificationSelectFragemnt;
import ctrip.android.pay.business.fragment.DescriptionFragment;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.business.h5.url.H5PayURL;
import ctrip.android.pay.business.risk.verify.sms.RichVerifyHalfFragment;
import ctrip.android.pay.business.viewmodel.PaymentType;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker;
import ctrip.android.pay.view.utils.CouponsUtilKt;
import ctrip.android.pay.view.utils.DiscountUtils;
import ctrip.base.component.CtripServiceFragment;
import androidx.fragment.app.FragmentManager;
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag;
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment;
import ctrip.android.pay.business.viewmodel.PayTakeSpendUnUseInfo;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator;
import ctrip.android.pay.view.interpolator.WeChatLogListener;
import ctrip.android.pay.view.utils.UIUtils;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import java.util.Objects;
import android.view.Gravity;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.pay.business.auth.util.AuthUtil;
import ctrip.android.pay.business.utils.PayTakeSendUtil;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.success.task.AuthTask;
import ctrip.android.pay.view.PayOrderAdditionalInfoViewUtil;
import ctrip.android.pay.view.giftcard.GiftCardViewHolderCallBack;
import ctrip.android.pay.view.interpolator.UnionPayInterpolator;
import ctrip.android.pay.view.sdk.base.CtripPayTransaction;
import androidx.core.widget.TextViewCompat;
import com.hotfix.patchdispatcher.IChangeDispatcher;
import ctrip.android.pay.business.utils.PriceUtil;
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel;
import ctrip.android.pay.foundation.util.CharsHelper;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.view.utils.QQPayWorker;
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil;
import ctrip.android.pay.business.verify.fingeridentify.FingerInfoControl;
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.util.PaySpanFormatter;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.viewmodel.RecommendViewModel;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.pay.business.Spans;
import ctrip.android.pay.view.PayTakeSpendTotalPayView;
import ctrip.android.pay.view.commonview.PayRestrictCardViewHolder;
import ctrip.android.pay.view.commonview.PayTypeViewHolder;
import ctrip.android.pay.view.commonview.ordersummary.PayOrderSummaryController;
import ctrip.android.pay.view.utils.PaymentUtil;
import android.text.SpannableString;
import android.widget.FrameLayout;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import java.util.Iterator;
import ctrip.android.pay.business.utils.TakeSpendUtils;
import ctrip.android.pay.business.viewmodel.FreeInterestCouponViewModel;
import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.view.iview.ITakeSpendCouponView;
import java.math.BigDecimal;
import android.text.Spannable;
import android.text.style.TextAppearanceSpan;
import android.view.View.OnClickListener;
import ctrip.android.pay.view.PayCurrencySelectDialog;
import ctrip.android.pay.view.PayPaymentNoticeDialog;
import ctrip.android.pay.view.commonview.help.PayTypeSelectDialogCreator;
import ctrip.android.pay.view.handle.ShowGoBackAlertHandle;
import android.os.Bundle;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.presenter.PayTypeFramentNetwork;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import androidx.fragment.app.DialogFragment;
import ctrip.android.pay.view.PayTypeFragmentContainerView;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import ctrip.android.pay.business.risk.verify.face.PayFaceAuthFragment;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import android.os.Handler;
import android.os.Message;
import ctrip.android.pay.view.sdk.ordinarypay.OrdinaryPayUtil;
import java.lang.ref.WeakReference;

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
    /*
     * Holds the click handling and server callbacks that drive a payment page from choosing a pay type
     * to finishing or failing a submit. One shared click listener routes taps by view id: the submit
     * button runs type-specific checks on `mCacheBean.selectPayInfo.selectPayType` before `submitPay`,
     * and other views open explanations, dialogs or promotion details. Three callback fields then
     * carry the flow onward. The order-extend callback retries its request once, the submit callback
     * hands failures to the pay worker and ends successes through the top half-screen fragment, and
     * the risk-control callback records the verified subtype before resubmitting. All of them read and
     * write the shared `mCacheBean`, and every method body first checks for an `ASMUtils` hook.
     */
    /**
     * Implements many listener and callback interfaces so the fragment itself can be passed as the
     * receiver to dialogs, presenters, card-bin selection and verification flows, as in the
     * `PayTypeFragment.this` arguments below.
     */


    /**
     * Views bound elsewhere in the class; their ids are among those matched by `mOnClickListener`.
     */
    
    
    

    /**
     * One listener serves every clickable view on the page and chooses its action by comparing
     * `view.getId()` against known resource ids; an id that matches none of them does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // If `ASMUtils` returns an interface for this key and index, the click is forwarded to
            // it and the local logic below is skipped entirely; the same guard opens every method
            // in the file.
            if (ASMUtils.getInterface("630821016c628390a7ffbc52f893d23d", 1) != null) {
                ASMUtils.getInterface("630821016c628390a7ffbc52f893d23d", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            // Drops taps that arrive too soon after the previous one, so one submit cannot start
            // two payment flows.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            if (view.getId() == R.id.ctvSubmit) {
                // This pay type never reaches logging or `submitPay`; it always ends in card-bin
                // selection and returns.
                if (mCacheBean.selectPayInfo.selectPayType == 262144) {
                    // Takes the discount route only when a current discount exists and the first
                    // entry of the selected discount list is a `DiscountSupportBrand`; a null or
                    // empty list falls to the plain bank-card selection below.
                    if (mCacheBean.discountCacheModel != null
                            && mCacheBean.discountCacheModel.getCurrentDiscountModel() != null
                            && mCacheBean.discountCacheModel.getBuSelectedDiscountShowList() != null
                            && mCacheBean.discountCacheModel.getBuSelectedDiscountShowList().size() > 0
                            && mCacheBean.discountCacheModel.getBuSelectedDiscountShowList().get(0) instanceof DiscountSupportBrand) {
                        String bankName;
                        boolean isDeposit;
                        String bankCode;
                        DiscountSupportBrand brand = (DiscountSupportBrand) mCacheBean.discountCacheModel.getBuSelectedDiscountShowList().get(0);
                        // Catalog code 1, or code 2 with a brand id, passes the brand's bank code.
                        // For example, code 2 without a brand id, or code 3, goes to the else
                        // branch and passes an empty bank code, so card-bin entry is not tied to
                        // one bank.
                        if (brand.getBrandCatalogCode().intValue() == 1
                                || (brand.getBrandCatalogCode().intValue() == 2 && brand.isHasBrandId())) {
                            bankName = brand.getBankName();
                            bankCode = brand.getBankCode();
                            isDeposit = brand.isDeposit();
                            go2CardBinWithDiscount(mCacheBean.discountCacheModel.getCurrentDiscountModel(), bankName, bankCode, isDeposit);
                        } else {
                            go2CardBinWithDiscount(mCacheBean.discountCacheModel.getCurrentDiscountModel(), bankName = brand.getBankName(), "", isDeposit = brand.isDeposit());
                        }
                    } else {
                        // Without a brand-linked discount, card selection opens with `false`,
                        // `null`, `false` and this fragment as listener.
                        PayTypeFragment.fetchCardBinPresenter(PayTypeFragment.this).selectBankCard(false, null, false, PayTypeFragment.this);
                    }
                    return;
                }
                // The submit event is logged with the selected brand id before any interception
                // check, so it is recorded even when the submit is then stopped.
                HashMap map = new HashMap<>();
                map.put("brandId", mCacheBean.selectPayInfo.brandId);
                PayUbtLogUtilKt.payLogCode("c_pay_submit", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "", map);
                // A true result ends the click here; none of the pay-type checks or the submit
                // run.
                if (PayTypeFragment.isSubmitIntercepted(PayTypeFragment.this)) {
                    return;
                }
                int selectPayType = mCacheBean.selectPayInfo.selectPayType;
                // Each branch below either returns early or lets control fall through to the
                // resubmit check and `submitPay`.
                if (selectPayType == 2048) {
                    // Samsung Pay requires NFC
                    if (!PayUtil.isSupportNfc(PayTypeFragment.getPayContext(PayTypeFragment.this))) {
                        // The alert has only a confirm label, with an empty second label, and the
                        // submit is abandoned.
                        AlertUtils.showErrorInfo(getActivity(),
                                PayResourcesUtilKt.getString(R.string.pay_samsung_pay_need_nfc),
                                PayResourcesUtilKt.getString(R.string.pay_yes_i_konw), "");
                        return;
                    }
                } else if (selectPayType == 16384) {
                    // The presenter is created on first use and then kept through the static
                    // setter, so later taps reuse the same instance.
                    if (PayTypeFragment.getBalanceNotEnoughPresenter(PayTypeFragment.this) == null) {
                        PayTypeFragment.setBalanceNotEnoughPresenter(PayTypeFragment.this,
                                PayBalanceNotEnoughPresenter.Companion.newInstance(getContext(), mCacheBean, PayTypeFragment.this));
                    }
                    // When the presenter reports it has handled a special scene, it owns the next
                    // step and the submit stops.
                    if (PayTypeFragment.getBalanceNotEnoughPresenter(PayTypeFragment.this).handleSpecialScene("")) {
                        return;
                    }
                    // This pay type never calls `submitPay` from here; it shows the WeChat
                    // help-pay fragment instead, and its `onExist(true)` callback reloads the
                    // selection bar with the same type and the `WechatScanCode` key.
                    WeChatHelpPayFragment helpPayFragment = WeChatHelpPayFragment.Companion.newInstance(mCacheBean,
                            new WeChatHelpPayFragment.WeChatHelpPayInterface() {
                                @Override
                                public void onExist(boolean exist) {
                                    if (ASMUtils.getInterface("be24004e1a4c2e4e0ffcb5765c386e79", 1) != null) {
                                        ASMUtils.getInterface("be24004e1a4c2e4e0ffcb5765c386e79", 1)
                                                .accessFunc(1, new Object[]{new Byte(exist ? (byte) 1 : (byte) 0)}, this);
                                        return;
                                    }
                                    if (exist) {
                                        reloadSelectInfoBar(16384, "WechatScanCode");
                                    }
                                }
                            });
                    CtripFragmentExchangeController.addFragment(getFragmentManager(), helpPayFragment,
                            WeChatHelpPayFragment.Companion.getTAG());
                    return;
                } else if (selectPayType == 8 && !ThirdPayUtilsKt.isWXpayInstalled()) {
                    PayUtil.showWeChatIsNotInstallAlert(getActivity().getSupportFragmentManager(), "tag_install_wechat", PayTypeFragment.this);
                    return;
                }
                // Runs after the type-specific checks, so a repeated third-party submit is blocked
                // only once those checks have passed.
                if (PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, PayTypeFragment.this)) {
                    return;
                }
                PayTypeFragment.submitPay(PayTypeFragment.this);
            } else if (view.getId() == R.id.llCtvSecurityExplain) {
                PayUbtLogUtilKt.payLogCode("c_pay_payway_safe", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                PayTypeFragment.showCreditCardSecurityInstruction(PayTypeFragment.this);
            } else if (view.getId() == R.id.llCtvPayExplain) {
                // The same explanation page is opened for both cases; only the logged event
                // differs between guarantee and ordinary payment.
                if (mCacheBean.isGurantee) {
                    PayUbtLogUtilKt.payLogCode("c_pay_payway_guarantee", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                } else {
                    PayUbtLogUtilKt.payLogCode("c_pay_payway_dis", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                }
                PayTypeFragment.forwardCreditCardPayIntruction(PayTypeFragment.this);
            } else if (view.getId() == R.id.common_titleview_btn_right1) {
                CtripActionLogUtil.logCode("c_item");
                // Asks the `call/getChannelNumber` bus endpoint for a number and passes it to
                // `call/goCall`; the call is skipped when the fragment has no activity.
                if (getActivity() != null)
                    Bus.callData(getActivity(), "call/goCall", getActivity(), Bus.callData(FoundationContextHolder.context, "call/getChannelNumber"), null, null);
            } else if (view.getId() == R.id.pay_cibPayType) {
                PayUbtLogUtilKt.payLogCode("c_pay_payway_change", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", getFragmentManager(), PayTypeFragment.this, getActivity());
            } else if (view.getId() == R.id.llCtvWarmTip) {
                PayTypeFragment.callGo2WarmTipPayIntruction(PayTypeFragment.this);
            } else if (view.getId() == R.id.includePaymentNoticeLayout) {
                // The payment notice dialog opens only when the fragment's show flag is set;
                // otherwise the tap does nothing.
                if (PayTypeFragment.getShowPaymentNoticeDialog(PayTypeFragment.this)) {
                    PayTypeFragmentUtil.showCustomerDialogWithDiffTag("payment_notice", getFragmentManager(), PayTypeFragment.this, getActivity());
                }
            } else if (view.getId() == R.id.pay_coupon_tip_parent_ll) {
                // Stays empty unless the default pay-type presenter and its current discount model
                // both exist.
                String promotionID = "";
                if (PayTypeFragment.getDefaultPayTypePresenter(PayTypeFragment.this) != null
                        && PayTypeFragment.getDefaultPayTypePresenter(PayTypeFragment.this).getCurrentDiscountInformationModel() != null) {
                    promotionID = PayTypeFragment.getDefaultPayTypePresenter(PayTypeFragment.this).getCurrentDiscountInformationModel().promotionId;
                }
                // `TextUtils.isEmpty` treats null and "" alike, so a missing promotion id opens
                // nothing and logs nothing.
                if (!TextUtils.isEmpty(promotionID)) {
                    PayLogTraceUtil.INSTANCE.logCode(LogTraceUtil.getLogTraceViewModel(mCacheBean), "c_pay_select_campaign_detail");
                    // Opens the rule description as a half-screen page sized by
                    // `getHalfFragmentContentHeight` for the current activity.
                    PayTypeFragment.callGo2DescriptionRuleFragment(PayTypeFragment.this, PayTypeFragment.this, promotionID,
                            true, true, null, false, true, PayHalfScreenUtilKt.getHalfFragmentContentHeight(PayTypeFragment.this.getActivity()));
                }
            }
        }
    };

    /**
     * Limits the order-extend request to a single resend; it is set to true after the first
     * failure, and nothing in this file clears it.
     */
    private boolean isRetried = false;

    /**
     * On success it shows the guarantee section and fills the additional order-info view; on
     * failure it resends the same request once.
     */
    private PaySOTPCallback orderExtendSuccessCallbcak = new PaySOTPCallback() {
        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
            if (ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 2) != null) {
                ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 2).accessFunc(2, new Object[]{sotpError}, this);
                return;
            }
            // A second failure stops here because the flag was already set, so at most two
            // requests go out through this path.
            if (PayTypeFragment.isRetried(PayTypeFragment.this))
                return;
            // Resends with the callback returned by `getOrderExtendSuccessCallback`, and only then
            // sets the retry flag.
            PaymentSOTPClient.INSTANCE.sendGetOrderExtend(mCacheBean.orderInfoModel.payOrderCommModel, mCacheBean, PayTypeFragment.getOrderExtendSuccessCallback(PayTypeFragment.this));
            PayTypeFragment.setRetried(PayTypeFragment.this, true);
        }

        @Override
        public void onSucceed(@NotNull CtripBusinessBean response) {
            if (ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 1) != null) {
                ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 1).accessFunc(1, new Object[]{response}, this);
                return;
            }
            PayTypeFragment.callShowGurantee(PayTypeFragment.this);
            PayTypeFragment.delegateSetPayOrderAdditionalInfoView(PayTypeFragment.this);
        }
    };


    /**
     * Receives the result of a payment submit query and either hands failure to the pay worker or
     * ends the flow through the success steps.
     */
    private PaySOTPCallback<PaymentSubmitSearchResponse> ctripServerInterfaceNormalForPay2 = new PaySOTPCallback<PaymentSubmitSearchResponse>() {
        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
            if (ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 2) != null) {
                ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 2).accessFunc(2, new Object[]{sotpError}, this);
                return;
            }
            // Failure is reported and the pay worker initialized before it is read; if
            // initialization leaves no worker, the method returns before any later step.
            PayTypeFragment.invokePayFailed(PayTypeFragment.this);
            PayTypeFragment.invokeInitPayWorker(PayTypeFragment.this);
            if (PayTypeFragment.getPayWorker(PayTypeFragment.this) == null) {
                return;
            }
            PayTypeFragment.invokeIsCardPayRequest(PayTypeFragment.this);
            String errorInfo = "";
            // A null error leaves `errorInfo` as "", so the worker always gets a non-null message
            // string.
            if (sotpError != null) {
                errorInfo = sotpError.errorInfo;
            }
            PayTypeFragment.getPayWorker(PayTypeFragment.this).setRequestId(mCacheBean.requestID);
            // The worker gets the cached error code, message, order id, submit model and notify
            // type, and decides the follow-up for this fragment.
            PayTypeFragment.getPayWorker(PayTypeFragment.this).processSubmitFail(
                    mCacheBean.errorCode,
                    errorInfo,
                    PayTypeFragment.this,
                    mCacheBean.orderSubmitPaymentModel.orderInfoModel.orderID,
                    mCacheBean.orderSubmitPaymentModel,
                    mCacheBean.notifyOptType);
            PayTypeFragment.dismissPayProgress(PayTypeFragment.this);
        }

        @Override
        public void onSucceed(@NotNull PaymentSubmitSearchResponse searchPaymentSearchResponse) {
            if (ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 1) != null) {
                ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 1).accessFunc(1, new Object[]{searchPaymentSearchResponse}, this);
                return;
            }
            // Tells the password presenter, when one exists, that verification succeeded before
            // any success UI is shown.
            if (PayTypeFragment.getPayOrdinaryPasswordPresenter(PayTypeFragment.this) != null) {
                PayTypeFragment.getPayOrdinaryPasswordPresenter(PayTypeFragment.this).passwordVerifySucceed();
            }
            // With no fragment manager there is no half-screen page to animate, so success
            // processing runs at once.
            if (getFragmentManager() == null) {
                PayTypeFragment.triggerProcessSuccess(PayTypeFragment.this);
                return;
            }
            // The success UI depends on which half-screen fragment is on top; in every branch
            // `triggerProcessSuccess` is reached, directly or through `callback`.
            Fragment topFragment = PayHalfScreenUtilKt.getTopHalfScreenFragment(getFragmentManager());

            CtripDialogHandleEvent callback = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("a2579bb4855ef0627a208f2c65db98c5", 1) != null) {
                        ASMUtils.getInterface("a2579bb4855ef0627a208f2c65db98c5", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    PayTypeFragment.triggerProcessSuccess(PayTypeFragment.this);
                }
            };
            // Currency-select and card half-screen pages play the success animation on that
            // fragment, password pages show a success toast, and any other top fragment, including
            // none, triggers success at once.
            if (topFragment instanceof PayCurrencySelectFragment) {
                PayTypeFragment.showPaySuccessAnimFor(PayTypeFragment.this, topFragment, callback);
            } else if (topFragment instanceof PayCardHalfFragment) {
                PayTypeFragment.showPaySuccessAnimFor(PayTypeFragment.this, topFragment, callback);
            } else if (topFragment instanceof PayPasswordFragment) {
                PayCustomDialogUtilKt.showPaymentSuccessToast(PayTypeFragment.this.getFragmentManager(), callback);
            } else {
                PayTypeFragment.triggerProcessSuccess(PayTypeFragment.this);
            }
        }


    };

    /**
     * Called by risk control when a blocking check finishes, and again when the user backs out of
     * it.
     */
    private IExcuteBlockProcess mExcuteBlockProcess = new IExcuteBlockProcess() {
        @Override
        public void excuteBlockProcess(RiskSubtypeInfo info) {
            if (ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 1) != null) {
                ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 1).accessFunc(1, new Object[]{info}, this);
                return;
            }
            // Stores the subtype under its `risk_PayType`, creating the risk info and its map if
            // missing; a second result for the same type replaces the first, and a null `info`
            // skips storing but still continues to resubmit.
            if (info != null) {
                if (mCacheBean.riskCtrlInfo == null) {
                    mCacheBean.riskCtrlInfo = new RiskControlInfo();
                }
                if (mCacheBean.riskCtrlInfo.riskTypeInfoMap == null) {
                    mCacheBean.riskCtrlInfo.riskTypeInfoMap = new HashMap<>();
                }
                mCacheBean.riskCtrlInfo.riskTypeInfoMap.put(info.risk_PayType, info);
            }
            // The same repeated-submit check as on the submit button, applied again before
            // submitting with risk-control data.
            if (PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, PayTypeFragment.this)) {
                return;
            }
            PayInfoModel selectPayInfo = mCacheBean.selectPayInfo;
            // When `canSwitchPayType` returns true, the submit stops here.
            if (PayTypeFragment.canSwitchPayType(PayTypeFragment.this, selectPayInfo)) return;
            PayTypeFragment.callExcuteSubmitWithRiskCtrl(PayTypeFragment.this, selectPayInfo);
        }

        @Override
        public void backFromRiskCtrl() {
            if (ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 2) != null) {
                ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 2).accessFunc(2, new Object[]{}, this);
                return;
            }
            // Backing out of risk control clears `seqId`, so the next submit does not carry the
            // sequence id from the abandoned attempt.
            mCacheBean.seqId = "";
        }
    };

    /*
     * Reacts to the user choosing or changing a payment method on a payment screen, and receives the
     * callbacks that card binding, discounts, points and SMS verification send back to it.
     * mPayTypeSelectListener reads an integer index from the clicked view's tag and routes it in one
     * of three ways: card selection through the card-bin presenter, the WeChat help-pay sub-flow, or a
     * third-party or built-in pay type that is recorded with updateSelectPayData and shown with
     * refreshInfoBar. The other anonymous objects are small adapters. They forward callbacks from
     * dialogs, point and discount logic and rich verification to the enclosing fragment's own methods,
     * and they all read and write the shared mCacheBean selection state. Each callback first checks
     * ASMUtils for a replacement registered under its key and index, and runs the body below only when
     * none exists.
     */
    /**
     * 支付方式Fragment
     */

    /**
     * Set to true only when index 12 (the "LoanPay" type 512) is picked in this listener; nothing
     * in this file resets it, so code elsewhere has to read and clear it.
     */
    
    /**
     * Handles a tap on any payment option; the view's tag must unbox to an int index, and extra
     * data such as the card callback rides on the R.id.pay_select_pay_callback tag.
     */
    public View.OnClickListener mPayTypeSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When ASMUtils returns a replacement for this key and index, the click is passed to
            // its accessFunc with the view boxed in an array, and the normal handling below is
            // skipped.
            if (ASMUtils.getInterface("15f66a6fd459c0833741d8639f39d5ad", 1) != null) {
                ASMUtils.getInterface("15f66a6fd459c0833741d8639f39d5ad", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            // Drops repeated taps that arrive within CheckDoubleClick's interval, so one selection
            // cannot start two flows.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            // Unboxing cast, so a view whose tag is null or not an Integer throws here before any
            // logging or selection happens.
            int index = (int) view.getTag();
            boolean isChangeClick;
            // A click counts as a "change" when the view sits outside mLlPayType; that flag picks
            // the c_pay_change_* log codes over the c_pay_payway_* ones and the change variant of
            // the WeChat install alert tag.
            if (view.getParent() != llPayType) {
                isChangeClick = true;
            } else {
                isChangeClick = false;
            }
            // The third-party resubmit intercept is checked only for taps inside mLlPayType; a
            // change click skips it.
            if (!isChangeClick && isInterceptThirdReSubmitToNonBankCard(index)) {
                return;
            }
            String selectLogCode;
            switch (index) {
                // Indexes 1 and 2 both open card selection and differ only in the boolean passed
                // to selectBankCard (true for 1, false for 2) and in the log code, and this
                // fragment receives the card-bin result.
                case 1:
                    selectLogCode = isChangeClick ? "c_pay_change_cc" : "c_pay_payway_cc";
                    countLogCodeFor(selectLogCode);
                    fetchCardBinPresenter().selectBankCard(true, (ResultCallback) view.getTag(R.id.pay_select_pay_callback), false, PayTypeFragment.this);
                    break;
                case 2:
                    selectLogCode = isChangeClick ? "c_pay_change_dc" : "c_pay_payway_dc";
                    countLogCodeFor(selectLogCode);
                    fetchCardBinPresenter().selectBankCard(false, (ResultCallback) view.getTag(R.id.pay_select_pay_callback), false, PayTypeFragment.this);
                    break;
                default:
                    // Tapping index 12 while selectPayType is already 512 returns before any state
                    // changes, so the current selection is not rebuilt.
                    if (mCacheBean.selectPayInfo.selectPayType == 512 && 12 == index) {  //已选金条支付时再点金条，直接返回
                        return;
                    }
                    //微信未安装，点击提示     WeChat uninstalled, click to prompt
                    if (index == 4 && !ThirdPayUtilsKt.isWXpayInstalled()) {
                        // Index 4 with WeChat not installed shows the install alert and stops, so
                        // no pay data is updated for an app that cannot run.
                        PayUtil.showWeChatIsNotInstallAlert(getActivity().getSupportFragmentManager(), isChangeClick ? "tag_install_wechat_change" : "tag_install_wechat", PayTypeFragment.this);
                        return;
                    }
                    //微信辅助支付
                    if (99 == index) {
                        // The help-pay presenter is created lazily on first use and stored in
                        // helpPayPresenter, so later taps reuse the same instance.
                        if (getHelpPayPresenter() == null) {
                            helpPayPresenter = PayBalanceNotEnoughPresenter.Companion.newInstance(getContext(), mCacheBean, PayTypeFragment.this);
                        }
                        // When the presenter reports that it handled a special scene, the help-pay
                        // fragment is not added.
                        if (getHelpPayPresenter().handleSpecialScene("paytype_select_without_anim")) {
                            return;
                        }
                        // The callback decides where the user lands when the help-pay screen
                        // closes.
                        WeChatHelpPayFragment fragment = WeChatHelpPayFragment.Companion.newInstance(mCacheBean, new WeChatHelpPayFragment.WeChatHelpPayInterface() {
                            @Override
                            public void onExist(boolean needPop) {
                                if (ASMUtils.getInterface("765fc281c4079ecbc5305c97e639555a", 1) != null) {
                                    ASMUtils.getInterface("765fc281c4079ecbc5305c97e639555a", 1).accessFunc(1, new Object[]{Byte.valueOf(needPop ? (byte) 1 : (byte) 0)}, this);
                                    return;
                                }
                                // needPop true hides the take-spend view and reloads the info bar
                                // as type 16384 "WechatScanCode"; false reopens the pay-type
                                // chooser with the "paytype_select_without_anim" tag.
                                if (needPop) {
                                    if (getViewTakeSpend() != null) {
                                        getViewTakeSpend().setVisibility(View.GONE);
                                    }
                                    reloadSelectInfoBar(16384, "WechatScanCode");
                                } else {
                                    //回到支付方式选择
                                    PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select_without_anim", getFragmentManager(), PayTypeFragment.this, getActivity());
                                }
                            }
                        });
                        // Index 99 always returns after adding the fragment, so the common
                        // updateSelectPayData and refreshInfoBar steps at the end are not run for
                        // it.
                        CtripFragmentExchangeController.addFragment(getFragmentManager(), fragment, WeChatHelpPayFragment.Companion.getTAG());
                        return;
                    }
                    // Every remaining choice hides the take-spend view before the new pay type is
                    // applied.
                    if (getViewTakeSpend() != null) {
                        getViewTakeSpend().setVisibility(View.GONE);
                    }
                    // Starts as an empty PayInfoModel, so an index that matches neither a
                    // third-party model nor 12, 5 or 6 still reaches updateSelectPayData and
                    // refreshInfoBar with these defaults.
                    PayInfoModel payInfoModel = new PayInfoModel();
                    // A non-null result from mCacheBean means the index is a third-party channel,
                    // and that branch takes priority over the built-in indexes 12, 5 and 6.
                    ThirdPayViewModel thirdPayViewModel = mCacheBean.getThirdPayViewModel(index);
                    if (thirdPayViewModel != null) {
                        // An unsupported channel returns before selectThirdPayViewModel is
                        // overwritten, so the earlier selection stays in place.
                        if (!isSupportThirdPay(index)) {
                            return;
                        }
                        mCacheBean.selectThirdPayViewModel = thirdPayViewModel;
                        //三方支付
                        selectLogCode = isChangeClick ? thirdPayViewModel.changelogCode : thirdPayViewModel.payWaylogCode;
                        countLogCodeFor(selectLogCode);
                        // brandId falls back to an empty string when the view model has no
                        // infoModel.
                        payInfoModel = new PayInfoModel(thirdPayViewModel.payType, null, thirdPayViewModel.infoModel != null ? thirdPayViewModel.infoModel.brandId : "");
                        updateSelectPayData(payInfoModel);
                        // The discount model is switched to the new pay type before routing, so
                        // the coupon model built for the route reflects this channel.
                        if (getDefaultPayTypePresenter() != null) {
                            getDefaultPayTypePresenter().updateDiscountInformationModel(thirdPayViewModel.payType);
                        }
                        // Hands the selection to the third-party routing with the coupon model
                        // from callGetShowCouponModel(true); afterwards control still falls
                        // through to the shared update at the end of the case.
                        delegateThirdPayRoute(payInfoModel, callGetShowCouponModel(true));
                    } else {
                        //金条支付
                        if (12 == index) {
                            // Index 12 only records pay type 512 "LoanPay" and raises
                            // needReloadStage; unlike cash and credits guarantee, it does not
                            // submit here.
                            selectLogCode = isChangeClick ? "c_pay_change_loanpay" : "c_pay_payway_loanpay";
                            countLogCodeFor(selectLogCode);
                            payInfoModel = new PayInfoModel(512, null, "LoanPay");
                            needReloadStage=true;
                        }
                        //现金支付
                        if (5 == index) {
                            // Index 5 builds type 16 "Cash" and submits at once through
                            // submitWithModel, before the selection is stored below.
                            selectLogCode = isChangeClick ? "c_pay_change_cash" : "c_pay_payway_cash";
                            countLogCodeFor(selectLogCode);
                            payInfoModel = new PayInfoModel(16, null, "Cash");
                            submitWithModel(payInfoModel);
                        }
                        //积分保障
                        else if (6 == index) {
                            // Index 6 builds type 128 "CreditsGuarantee" and submits at once in
                            // the same way as cash.
                            selectLogCode = isChangeClick ? "c_pay_change_integral_guarantee" : "c_pay_payway_integral_guarantee";
                            countLogCodeFor(selectLogCode);
                            payInfoModel = new PayInfoModel(128, null, "CreditsGuarantee");
                            submitWithModel(payInfoModel);
                        }
                    }
                    // Shared final step for every path that reaches here: store the chosen model,
                    // then redraw the info bar from it, in that order, so the bar reads the
                    // updated selection.
                    updateSelectPayData(payInfoModel);
                    refreshInfoBar(payInfoModel);
                    break;
            }
        }
    };
    /**
     * 绑卡回调
     */
    private IBindCardCallback mBindCardCallback = new IBindCardCallback() {
        // Card-binding callback; a newly bound card is treated as a bank selection with false,
        // null and false as the remaining arguments.
        @Override
        public void onBindCardSuccess(@Nullable CreditCardViewItemModel creditCardViewItemModel) {
            if (ASMUtils.getInterface("ffe6e2508decb78e11cc60b55241f90a", 1) != null) {
                ASMUtils.getInterface("ffe6e2508decb78e11cc60b55241f90a", 1).accessFunc(1, new Object[]{creditCardViewItemModel}, this);
                return;
            }
            onBankSelected(creditCardViewItemModel, false, null, false);
        }

        @Override
        public boolean getIsPointChecked() {
            if (ASMUtils.getInterface("ffe6e2508decb78e11cc60b55241f90a", 2) != null) {
                // Replacement results are cast to Boolean, so a registered replacement has to
                // return a non-null Boolean.
                return (Boolean) ASMUtils.getInterface("ffe6e2508decb78e11cc60b55241f90a", 2).accessFunc(2, new Object[0], this);
            }
            return isPointChecked();
        }

    };

    /**
     * Dialog handler that continues the pay flow once the success dialog is dismissed.
     */
    private CtripDialogHandleEvent mPaySuccessCallback = new CtripDialogHandleEvent() {
        @Override
        public void callBack() {
            if (ASMUtils.getInterface("c9528c7726fcd8ba980765ab5e4e24ae", 1) != null) {
                ASMUtils.getInterface("c9528c7726fcd8ba980765ab5e4e24ae", 1).accessFunc(1, new Object[0], this);
                return;
            }
            triggerProcessSuccess();//触发流程执行
        }
    };

    /**
     * Bridge that point and discount widgets use to reach this fragment's discount presenter, card
     * callback and scroll view.
     */
    private FragmentPointAbility mPointAbility = new FragmentPointAbility() {
        @Override
        public void updateDiscount(boolean disabled, long memberDiscountAmount) {
            if (ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 2) != null) {
                ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 2).accessFunc(2, new Object[]{Byte.valueOf(disabled ? (byte) 1 : (byte) 0), Long.valueOf(memberDiscountAmount)}, this);
                return;
            }
            // With no default pay-type presenter there is nothing to refresh, so both the tip and
            // the coupon style stay unchanged.
            if (getDefaultPayTypePresenter() == null) {
                return;
            }
            // Enabling clears the forced-disable flag but refreshes only when a current discount
            // exists; disabling always forces the flag and refreshes, so the tip and coupon style
            // update in that case. memberDiscountAmount is not read on this path.
            if (!disabled) {
                getDefaultPayTypePresenter().setForceDisabledDiscount(false);
                if (getDefaultPayTypePresenter().getCurrentDiscountInformationModel() == null) {
                    return;
                }
            } else {
                getDefaultPayTypePresenter().setForceDisabledDiscount(true);
            }
            getDefaultPayTypePresenter().refreshDiscountTip();
            setCouponTipStyle(false);
        }

        @Override
        public boolean getIsPointChecked() {
            if (ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 7) != null) {
                return (Boolean) ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 7).accessFunc(7, new Object[0], this);
            }
            // Always false when no replacement is registered, unlike mBindCardCallback, which asks
            // isPointChecked().
            return false;//无需判断
        }

        @Override
        public void onBindCardSuccess(@Nullable CreditCardViewItemModel creditCardViewItemModel) {
            if (ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 1) != null) {
                ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 1).accessFunc(1, new Object[]{creditCardViewItemModel}, this);
                return;
            }
            // Binding success is routed through mBindCardCallback, so both callbacks end in the
            // same onBankSelected call.
            mBindCardCallback.onBindCardSuccess(creditCardViewItemModel);
        }

        @Nullable
        @Override
        public PDiscountInformationModel getCurrentDiscount() {
            if (ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 3) != null) {
                return (PDiscountInformationModel) ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 3).accessFunc(3, new Object[0], this);
            }
            return PayTypeFragment.this.getCurrentDiscountInformationModel();
        }

        @Override
        public void disableTouch() {
            if (ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 4) != null) {
                ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 4).accessFunc(4, new Object[0], this);
                return;
            }
            // Stops the payment content scroll view from taking touches while a point widget is
            // busy; enableTouch below turns this off again.
            getPayTypeContentScrollView().setInterceptTouch(true);
        }

        @Override
        public void enableTouch() {
            if (ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 5) != null) {
                ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 5).accessFunc(5, new Object[0], this);
                return;
            }
            getPayTypeContentScrollView().setInterceptTouch(false);
        }

        @NotNull
        @Override
        public PayTypeFragment getFragment() {
            if (ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 6) != null) {
                return (PayTypeFragment) ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 6).accessFunc(6, new Object[0], this);
            }
            // Returns the enclosing fragment, not this anonymous object.
            return PayTypeFragment.this;
        }
    };
    /**
     * Callback set used by rich SMS verification to push results back into this fragment's
     * selection, point and pay logic.
     */
    private RichVerificationCallback mSmsVerifyCallback = new RichVerificationCallback() {
        @Override
        public void onBindCardSuccess(CreditCardViewItemModel creditCardViewItemModel) {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 6) != null) {
                ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 6).accessFunc(6, new Object[]{creditCardViewItemModel}, this);
                return;
            }
            // Goes through getPointAbility() rather than calling mBindCardCallback directly.
            getPointAbility().onBindCardSuccess(creditCardViewItemModel);
        }

        @Override
        public void updateSelectedPayType(@Nullable PayInfoModel info, @Nullable PayCardOperateEnum operate) {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 9) != null) {
                ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 9).accessFunc(9, new Object[]{info, operate}, this);
                return;
            }
            // The operate enum is applied first, and only when it is non-null; info is stored
            // afterwards even when it is null.
            if (operate != null) {
                callUpdateOperateEnum(operate);
            }
            updateSelectPayData(info);
        }

        @Override
        public void calcPointAmount() {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 4) != null) {
                ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 4).accessFunc(4, new Object[0], this);
                return;
            }
            calculateUsedPointAmount();
        }

        @Override
        public boolean pointUsed() {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 8) != null) {
                return (Boolean) ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 8).accessFunc(8, new Object[0], this);
            }
            return isPointChecked();
        }

        @Nullable
        @Override
        public PDiscountInformationModel getCurrentDiscount() {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 2) != null) {
                return (PDiscountInformationModel) ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 2).accessFunc(2, new Object[0], this);
            }
            // Reads the default pay-type presenter directly, with no null check before the call.
            return getDefaultPayTypePresenter().getCurrentDiscountInformationModel();
        }

        @Override
        public void pay(boolean usePoint) {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 3) != null) {
                ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 3).accessFunc(3, new Object[]{Byte.valueOf(usePoint ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // Starts card payment with or without points, following the flag that verification
            // passes in.
            startCardPay(usePoint);
        }

        @Override
        public void go2MultiVerificationPage(int type) {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 7) != null) {
                ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 7).accessFunc(7, new Object[]{Integer.valueOf(type)}, this);
                return;
            }
            // Opens the card half-screen for the requested verification type, passing false as the
            // second argument.
            openCardHalfFragment(type, false);
        }

        @Override
        public void handleAfterPaySuccess() {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 5) != null) {
                ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 5).accessFunc(5, new Object[0], this);
                return;
            }
            PayTypeFragment.this.handleAfterPaySuccess();
        }

        @Override
        public void showDiscountAlert(CharSequence message, ArrayList<PDiscountInformationModel> discountList) {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 10) != null) {
                ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 10).accessFunc(10, new Object[]{message, discountList}, this);
                return;
            }
            // When the discount alert is confirmed, the half-screen home is shown again and the
            // SMS code is cleared, in that order.
            showDiscountAlertHandler(message, discountList, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("c101ac637508f6dd7940c8ee24f5f0d5", 1) != null) {
                        ASMUtils.getInterface("c101ac637508f6dd7940c8ee24f5f0d5", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    PayHalfScreenUtilKt.showHalfHomeFragment(getFragmentManager());
                    RichVerificationHelper.clearSmsCode(getFragmentManager(), false);
                }
            });
        }

        @Nullable
        @Override
        public CtripDialogHandleEvent callbackOfChangingPayType() {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 1) != null) {
                return (CtripDialogHandleEvent) ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 1).accessFunc(1, new Object[0], this);
            }
            // Each call builds a new handler that, when fired, reopens the pay-type chooser with
            // the "paytype_select" tag rather than the "paytype_select_without_anim" tag used
            // after help pay.
            return new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("061a22db66f0b4e9ddccd6cc721079c1", 1) != null) {
                        ASMUtils.getInterface("061a22db66f0b4e9ddccd6cc721079c1", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", getFragmentManager(), PayTypeFragment.this, getActivity());
                }
            };
        }
    };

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


    
    /**
     * The notice callback looks up its ViewStub here, so this must be set before a notice response
     * arrives.
     */
    

    
    
    
    
    
    /**
     * Worked out once when the class loads, as the pixel size of 20dp on this device.
     */
    

    /**
     * When false, neither the click nor the drag path ever expands the order detail.
     */
    
    //------------------------ UI
    
    
    
    
    
    
    
    
    /**
     * Set true only after a non-empty notice is shown, and set false when the notice request
     * fails.
     */
    
    /**
     * While this is 0, a successful notice makes the banner visible at once with its drop
     * animation.
     */
    
    
    
    
    
    
    
    /**
     * Distance in pixels that a vertical scroll must exceed before it counts as a drag that
     * toggles the panel.
     */
    
    //------------------------ IBU收起订单详情
    /**
     * 点击查看订单详情时是否为折叠
     */
    
    /**
     * 点击查看订单详情时是否为展开
     */
    
    

    
    /**
     * 订单详情是否滚动到底部
     */
    
    /**
     * 是否在订单详情区域发生的Fling事件 true表示在订单详情区域fling，false表示fling没有在订单详情区域开始
     */
    

    /**
     * 订单详情区域fling事件是否从底部开始的
     */
    

    /**
     * 记录滚动距离
     */
    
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

    /*
     * Payment-method screen logic: it routes a chosen payment type (bank card, instalment credit,
     * third-party wallet) to the right verification or submit step, reading and updating the shared
     * order state held in mCacheBean. Each method first asks ASMUtils for a handler under its own key;
     * when one is returned, the call is handed to it and the local body is skipped. Bank-card payment
     * goes through cardSmsVerifyAndPay, which validates through LightCardPaymentPresenter and may open
     * a single password or SMS verification before cardPay submits. Instalment payment runs
     * checkTakeSpendPay, then checkTakeSpendEnabled, then checkStageAndPay, ending at the stage
     * listener. Coupon clicks rebuild a PayInfoModel and refresh the selected-pay data and info bar,
     * while changeLastViewYPosition scrolls the content when the keyboard covers an input.
     */
    /**
     * Fragment that acts as the listener for card BIN entry, bank choice, dialogs, scrolling, back
     * key, third-party status, face authentication and SMS code callbacks, so each of those flows
     * reports back here.
     */

    /**
     * Input container the keyboard-scroll logic measures against; changeLastViewYPosition does
     * nothing while it is null.
     */
    
    /**
     * Must be true for changeLastViewYPosition to adjust scrolling at all.
     */
    
    
    
    
    /**
     * Passed both to LightCardPaymentPresenter.setPayType and to RichVerificationHelper, so it
     * decides whether a card payment needs the SMS verification page.
     */
     // 当前卡操作类型
    
    /**
     * Built lazily on the first bank-card payment and then reused, so every later
     * LightCardPaymentPresenter attaches the same view role.
     */
    
    
    
    /**
     * Replaced on every bank-card payment that needs verification; holding it in a field keeps the
     * current password flow reachable.
     */
    
    /**
     * Read by checkStageAndPay after initTakeSpendStagePresenter; when it is still null, the stage
     * click is silently dropped.
     */
    
    /**
     * Forwarded to go2RiskPage when the risk-control page is opened.
     */
    
    // 是否需要重新拉取分期信息
    

    // 展示银行提示，确认后弹出支付方式选择
    private void associateWithBank(String title, String content) {
        // When ASMUtils returns a handler for this key, the arguments are passed to it and the
        // local body below never runs; every method here follows the same pattern.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 102) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 102).accessFunc(102, new Object[]{title, content}, this);
            return;
        }
        // The pay-type selection dialog opens only from the prompt's confirm callback, so the user
        // has to acknowledge the bank notice first; the LogTraceViewModel tags the prompt with the
        // order ID, request ID and business type.
        PayCallUtil.INSTANCE.showBankPrompt(getActivity(), title, content, new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                if (ASMUtils.getInterface("e40317b2e18a91992b3216b664b07324", 1) != null) {
                    ASMUtils.getInterface("e40317b2e18a91992b3216b664b07324", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select",
                        getFragmentManager(), PayTypeFragment.this, getActivity());
            }
        }, new LogTraceViewModel(mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, mCacheBean.busType));
    }

    /**
     * Extra step that only forwards to submitPay, so the patch dispatch can replace the
     * automatic-pay path separately from a manual submit.
     */
    private void autoPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 32) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 32).accessFunc(32, new Object[0], this);
            return;
        }
        submitPay();
    }

    /**
     * Static bridges forward to instance members of the given fragment, so code that holds only a
     * fragment reference can reach them.
     */
    public static void accessCountLogCode(PayTypeFragment fragment, String code) {
        fragment.countLogCode(code);
    }

    public static void accessShowPaySuccessAnim(PayTypeFragment fragment, Fragment target, CtripDialogHandleEvent event) {
        fragment.showPaySuccessAnim(target, event);
    }

    /**
     * Opens the risk-control page and hands it the callback that should continue the blocked
     * payment.
     */
    private void blockProcessWithRiskCtrl(IExcuteBlockProcess callback) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 109) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 109).accessFunc(109, new Object[]{callback}, this);
            return;
        }
        // Without a fragment manager, neither the notice removal nor the navigation can happen, so
        // the method returns without calling the callback.
        if (getFragmentManager() == null) {
            return;
        }
        // The integral-guarantee and cash-pay notices are removed by tag before the risk page
        // opens, so neither stays stacked beneath it.
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), "integral_guarantee_notice");
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), "cash_pay_notice");
        PayHalfScreenUtilKt.go2RiskPage(getFragmentManager(), mCacheBean, callback, isPWDHome);
    }

    public static boolean accessSubmitCardPay(PayTypeFragment fragment) {
        return fragment.submitCardPay();
    }

    public static CardExpireDatePromptViewHolder getCardExpireDatePromptViewHolder(PayTypeFragment fragment) {
        return fragment.mCardExpireDatePromptViewHolder;
    }

    /**
     * Accessors for the anonymous listeners and callbacks above: each one forwards to the
     * fragment's own field or method of the same meaning.
     */
    private void countLogCodeFor(String code) {
        countLogCode(code);
    }

    public static void countLogCodeFor(PayTypeFragment fragment, String code) {
        fragment.countLogCode(code);
    }

    private GoToCardBinPresenter fetchCardBinPresenter() {
        return getGoToCardBinPresenter();
    }

    public static GoToCardBinPresenter fetchCardBinPresenter(PayTypeFragment fragment) {
        return fragment.getGoToCardBinPresenter();
    }

    /**
     * True when the card route has taken over the submit (see submitCardPay).
     */
    public static boolean isSubmitIntercepted(PayTypeFragment fragment) {
        return fragment.submitCardPay();
    }

    public static Context getPayContext(PayTypeFragment fragment) {
        return fragment.mContext;
    }

    private PayBalanceNotEnoughPresenter getHelpPayPresenter() {
        return helpPayPresenter;
    }

    public static PayBalanceNotEnoughPresenter getBalanceNotEnoughPresenter(PayTypeFragment fragment) {
        return fragment.helpPayPresenter;
    }

    public static void setBalanceNotEnoughPresenter(PayTypeFragment fragment, PayBalanceNotEnoughPresenter presenter) {
        fragment.helpPayPresenter = presenter;
    }

    private TakeSpendView getViewTakeSpend() {
        return viewTakeSpend;
    }

    private DefaultPayTypePresenter getDefaultPayTypePresenter() {
        return mDefaultPayTypePresenter;
    }

    public static DefaultPayTypePresenter getDefaultPayTypePresenter(PayTypeFragment fragment) {
        return fragment.mDefaultPayTypePresenter;
    }

    private FragmentPointAbility getPointAbility() {
        return mPointAbility;
    }

    public static RichVerificationCallback getSmsVerifyCallback(PayTypeFragment fragment) {
        return fragment.mSmsVerifyCallback;
    }

    public static PaySOTPCallback getOrderExtendSuccessCallback(PayTypeFragment fragment) {
        return fragment.orderExtendSuccessCallbcak;
    }

    public static boolean getShowPaymentNoticeDialog(PayTypeFragment fragment) {
        return fragment.isShowPaymentNoticeDialog;
    }

    public static CtripTextView getCtvSubmit(PayTypeFragment fragment) {
        return fragment.ctvSubmit;
    }

    public static PayTransationWorker getPayWorker(PayTypeFragment fragment) {
        return fragment.mPayWorker;
    }

    public static PayOrdinaryPasswordPresenter getPayOrdinaryPasswordPresenter(PayTypeFragment fragment) {
        return fragment.mPayOrdinaryPasswordPresenter;
    }

    public static GiftCardViewHolder getGiftCardViewHolder(PayTypeFragment fragment) {
        return fragment.mGiftCardViewHolder;
    }

    public static int getFee(PayTypeFragment fragment) {
        return fragment.fee;
    }

    private PDiscountInformationModel callGetShowCouponModel(boolean boldWarn) {
        return getShowCouponModel(boldWarn);
    }

    private void delegateThirdPayRoute(PayInfoModel payInfoModel, PDiscountInformationModel pDiscountInformationModel) {
        thirdPayRoute(payInfoModel, pDiscountInformationModel);
    }

    private void submitWithModel(PayInfoModel payInfoModel) {
        excuteSubmit(payInfoModel);
    }

    private void refreshInfoBar(PayInfoModel payInfoModel) {
        updateInfoBar(payInfoModel);
    }

    public static void refreshInfoBar(PayTypeFragment fragment, PayInfoModel payInfoModel, boolean outInChanged, boolean isServiceSuccess) {
        fragment.updateInfoBar(payInfoModel, outInChanged, isServiceSuccess);
    }

    public static void refreshTotalPayView(PayTypeFragment fragment, PayInfoModel payInfoModel) {
        fragment.updateTotalPayView(payInfoModel);
    }

    private void callUpdateOperateEnum(PayCardOperateEnum operateEnum) {
        updateOperateEnum(operateEnum);
    }

    public static void callUpdateOperateEnum(PayTypeFragment fragment, PayCardOperateEnum operateEnum) {
        fragment.updateOperateEnum(operateEnum);
    }

    private void startCardPay(boolean usePoint) {
        cardPay(usePoint);
    }

    private void openCardHalfFragment(int bankID, boolean canAutoNext) {
        go2CardHalfFragment(bankID, canAutoNext);
    }

    public static void openCardHalfFragment(PayTypeFragment fragment, int bankID, boolean canAutoNext) {
        fragment.go2CardHalfFragment(bankID, canAutoNext);
    }

    public static void openVerifySmsFragment(PayTypeFragment fragment) {
        fragment.go2VerifySmsFragment();
    }

    public static void submitPay(PayTypeFragment fragment) {
        fragment.submitPay();
    }

    public static void callExcuteSubmitWithRiskCtrl(PayTypeFragment fragment, PayInfoModel payInfoModel) {
        fragment.excuteSubmitWithRiskCtrl(payInfoModel);
    }

    public static void invokeSendPayServer(PayTypeFragment fragment, BasicUseTypeEnum bute, String processText) {
        fragment.sendPayServer(bute, processText);
    }

    public static void startThirdPay(PayTypeFragment fragment, boolean canAutoNext) {
        fragment.goThirdPay(canAutoNext);
    }

    public static void invokeGo2IntegralGuarantee(PayTypeFragment fragment, boolean myIntegralOpen) {
        fragment.go2IntegralGuarantee(myIntegralOpen);
    }

    public static void callGo2WarmTipPayIntruction(PayTypeFragment fragment) {
        fragment.go2WarmTipPayIntruction();
    }

    public static void callGo2DescriptionRuleFragment(PayTypeFragment fragment, CtripServiceFragment currentFragment, String currentFragmentTag,
                                                      boolean isUnderSequence, boolean isFromFlow, View.OnClickListener reloadListener,
                                                      boolean isInRN, boolean isCurFragment, Integer descriptionType) {
        fragment.go2DescriptionRuleFragment(currentFragment, currentFragmentTag, isUnderSequence, isFromFlow, reloadListener, isInRN, isCurFragment, descriptionType);
    }

    public static void callShowGurantee(PayTypeFragment fragment) {
        fragment.showGurantee();
    }

    public static void delegateSetPayOrderAdditionalInfoView(PayTypeFragment fragment) {
        fragment.setPayOrderAdditionalInfoView();
    }

    public static void invokePayFailed(PayTypeFragment fragment) {
        fragment.payFailed();
    }

    public static void invokeInitPayWorker(PayTypeFragment fragment) {
        fragment.initPayWorker();
    }

    public static void invokeIsCardPayRequest(PayTypeFragment fragment) {
        fragment.isCardPayRequest();
    }

    public static void invokeQueryPaymentResult(PayTypeFragment fragment) {
        fragment.queryPaymentResult();
    }

    public static void dismissPayProgress(PayTypeFragment fragment) {
        fragment.dismissPayProgressDialog();
    }

    private void triggerProcessSuccess() {
        processSuccess();
    }

    public static void triggerProcessSuccess(PayTypeFragment fragment) {
        fragment.processSuccess();
    }

    public static void showPaySuccessAnimFor(PayTypeFragment fragment, Fragment target, CtripDialogHandleEvent event) {
        fragment.showPaySuccessAnim(target, event);
    }

    public static void runSuccessTask(PayTypeFragment fragment) {
        fragment.doSuccessTask();
    }

    public static void switchOffPoint(PayTypeFragment fragment) {
        fragment.pointSwitchOff();
    }

    public static void invokeHandleFragmentStackChange(PayTypeFragment fragment, Fragment target, int defaultValue) {
        fragment.handleFragmentStackChange(target, defaultValue);
    }

    /**
     * 发送支付请求
     */
    private void cardPay(boolean usePoint) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, before it is handed to the
        // patch handler.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 13) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 13)
                    .accessFunc(13, new Object[]{new Byte(usePoint ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // usePoint picks the submit presenter from the half-screen card presenter, and submit()
        // then sends the payment request.
        getOrdianryPayToCardHalfPresenter().getIPaySubmitPresenter(usePoint).submit();
    }

    /**
     * Return value tells the caller whether to stop: true means this method has taken over
     * (validation failed or a verification flow started), false means the normal payment flow
     * should go on.
     */
    private boolean cardSmsVerifyAndPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 14) != null) {
            return (Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 14)
                    .accessFunc(14, new Object[0], this);
        }
        PayInfoModel payInfoModel = mCacheBean.selectPayInfo;
        // Only selectPayType 2, the bank-card case, is checked here; every other type returns
        // false and continues normally.
        if (payInfoModel.selectPayType == 2) {
            // 银行卡类型需校验后再决定是否跳转验证页面
            final LightCardPaymentPresenter presenter = new LightCardPaymentPresenter(
                    payInfoModel.selectCardModel, mCacheBean);

            if (mLightPayViewRole == null) {
                mLightPayViewRole = new LightCardPaymentPresenter.ViewRole() {

                    @Override
                    @Nullable
                    public RichVerificationCallback callback() {
                        // The view role hands the presenter this fragment and its SMS verification
                        // callback through static accessors.
                        if (ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 1) != null) {
                            return (RichVerificationCallback) ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 1)
                                    .accessFunc(1, new Object[0], this);
                        }
                        return PayTypeFragment.getSmsVerifyCallback(PayTypeFragment.this);
                    }

                    @Override
                    public Fragment getFragment() {
                        if (ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 2) != null) {
                            return (Fragment) ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 2)
                                    .accessFunc(2, new Object[0], this);
                        }
                        return PayTypeFragment.this;
                    }

                    @Override
                    public void pay(boolean addPoint) {
                        if (ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 3) != null) {
                            ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 3)
                                    .accessFunc(3, new Object[]{new Byte(addPoint ? (byte) 1 : (byte) 0)}, this);
                        }
                    }

                    @Override
                    public void calcPointAmount() {
                        if (ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 4) != null) {
                            ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 4)
                                    .accessFunc(4, new Object[0], this);
                        }
                    }
                };
            }
            // Attached before setPayType and check, so the presenter can report back through the
            // view role while it validates.
            presenter.attachView(mLightPayViewRole);

            // 设置是否使用礼品卡及卡操作类型
            presenter.setPayType(mGiftCardViewHolder.isUsedGiftCard(), this.operateEnum);

            // When the card data fails validation, true is returned so the caller does not submit;
            // any error display is left to the presenter.
            if (!presenter.check()) {
                return true;
            }

            // When no verification page is needed for this operation type and card, false lets the
            // caller go on with the normal card submit.
            if (!RichVerificationHelper.needJump2SmsVerificationPage(this.operateEnum, mCacheBean.selectPayInfo.selectCardModel)) {// 无需跳转验证页面时走正常流程
                return false;
            }

            // 单次短验选择pin验证
            this.mPayOrdinaryPasswordPresenter = new PayOrdinaryPasswordPresenter(mCacheBean, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("57c92273e93ddd40561107615ef6bf77", 1) != null) {
                        ASMUtils.getInterface("57c92273e93ddd40561107615ef6bf77", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    openVerifySmsFragment(PayTypeFragment.this);
                }
            });

            // Single verification mode is set before exec so the flow starts in that mode.
            this.mPayOrdinaryPasswordPresenter.setSinglePwdVerification(true);
            this.mPayOrdinaryPasswordPresenter.exec(PayTypeFragment.this);

            // True because the password flow now owns the rest of the payment; the caller must not
            // submit as well.
            return true;
        }
        return false;
    }

    /**
     * 键盘弹出时，根据输入框位置调整页面滚动位置
     */
    private void changeLastViewYPosition(@Nullable View bottomView) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 69) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 69).accessFunc(69, new Object[]{bottomView}, this);
            return;
        }
        // Runs only while the keyboard is shown and both the stored container and the focused view
        // exist.
        if (!mIsKeyboardShown || mBottomView == null || bottomView == null) {
            return;
        }
        // The in-app Ctrip keyboard needs no page scrolling, so the method leaves the layout
        // alone.
        if (this.mBottomView instanceof CtripKeyboardEditText
                && ((CtripKeyboardEditText) this.mBottomView).isUseCtripKeyBoard()) {
            // 使用自定义键盘时无需调整
            return;
        }
        // Worked example with the notice visible: an order summary of height 200 and a notice of
        // height 80 give scrollY 280; at a current scroll of 100, subScrollY is 180.
        if (this.mBottomView instanceof ViewGroup) {
            int scrollWithoutNotice = llOrderSummaryTV.getMeasuredHeight();
            int scrollWithNotice = includePaymentNoticeViewGroup == null
                    ? scrollWithoutNotice : scrollWithoutNotice + includePaymentNoticeViewGroup.getMeasuredHeight();
            int scrollY = scrollWithoutNotice;
            boolean isshowNotice = false;
            if (includePaymentNoticeViewGroup != null
                    && includePaymentNoticeViewGroup.getVisibility() == View.VISIBLE) {
                isshowNotice = true;
            }
            if (isshowNotice) {
                scrollY = scrollWithNotice;
            } else {
                // With the notice hidden, the current scroll offset is subtracted here and again
                // at the subScrollY line; for example, summary 200 and scroll 100 give scrollY 100
                // and subScrollY 0.
                scrollY = scrollWithoutNotice - payTypeContentScrollView.getScrollY();
            }

            final int subScrollY = scrollY - payTypeContentScrollView.getScrollY();

            LogUtil.d("TTTAG:otherInput scrollNoNotice= " + scrollWithoutNotice
                    + " scrollWithNotice= " + scrollWithNotice + " scrollY= " + scrollY
                    + " otherSubScrollY= " + subScrollY);
            // When the focused view sits inside the stored container, the page scrolls so the
            // submit button clears the keyboard; otherwise it only scrolls by subScrollY when that
            // value is positive.
            if (PayTypeFragmentUtil.isChildOfAnotherView(bottomView, this.mBottomView)) {
                // The scroll is posted to the scroll view's message queue with no delay instead of
                // running inline.
                payTypeContentScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("00ced95d50da78f93672c8c551230fff", 1) != null) {
                            ASMUtils.getInterface("00ced95d50da78f93672c8c551230fff", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        int submitY = PayTypeFragment.getCtvSubmit(PayTypeFragment.this).getBottom();
                        // A bottom of 0 or less means the submit view has no position yet, so
                        // nothing is scrolled.
                        if (submitY <= 0) {
                            return;
                        }

                        // Distance the submit button's bottom lies below the visible area, plus a
                        // 10dp margin; for example, a bottom of 1500, a view height of 1000, a
                        // scroll of 300 and a 30px margin give 230.
                        int y = submitY - PayTypeFragment.getPayTypeContentScrollView(PayTypeFragment.this).getHeight()
                                - PayTypeFragment.getPayTypeContentScrollView(PayTypeFragment.this).getScrollY()
                                + DeviceInfoUtil.getPixelFromDip(10.0F);

                        if (y <= 0) {
                            return;
                        }

                        LogUtil.d("TTTAG:submitPay submitY= " + submitY + " y= " + y);

                        // Scrolls by the larger of the two offsets, so both the submit button and
                        // the input move into view; in the example, max(230, 180) scrolls 230.
                        PayTypeFragment.getPayTypeContentScrollView(PayTypeFragment.this).scrollBy(0, y > subScrollY ? y : subScrollY);
                    }
                }, 0);
            } else if (subScrollY > 0) {
                payTypeContentScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("beb540508ca34a4826607a25d8c734f0", 1) != null) {
                            ASMUtils.getInterface("beb540508ca34a4826607a25d8c734f0", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        PayTypeFragment.getPayTypeContentScrollView(PayTypeFragment.this).scrollBy(0, subScrollY);
                    }
                }, 0);
            }
        }
    }

    /**
     * 切换支付方式的判断 for 维护
     *
     */
    private boolean checkPayTypeSwitch(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 118) != null) {
            return (Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 118)
                    .accessFunc(118, new Object[]{payInfoModel}, this);
        }
        // Only the cached third-party selection is checked, not the passed model; when it is under
        // maintenance, its maintenance text is shown as a toast and true blocks the switch.
        boolean isMaintain = false;
        if (mCacheBean.selectThirdPayViewModel != null && mCacheBean.selectThirdPayViewModel.isMaintain) {
            CommonUtil.showToast(mCacheBean.selectThirdPayViewModel.maintainText);
            isMaintain = true;
        }
        return isMaintain;
    }

    private void checkStageAndPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 113) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 113).accessFunc(113, new Object[0], this);
            return;
        }
        // Missing stage data is treated the same as a disabled instalment option.
        if (mCacheBean.stageInfoModel == null) {
            showTakeSpendUnUseView();
            return;
        }
        // Bit 1 of currentStatus marks the user as enabled; for example, a status of 3 passes and
        // a status of 2 fails.
        boolean isUserEnable = (mCacheBean.stageInfoModel.currentStatus & 1) == 1;
        boolean isListNoEmpty = !CommonUtil.isListEmpty(mCacheBean.stageInfoModel.stageInformationList);
        boolean canShowStage = isUserEnable && isListNoEmpty;
        if (canShowStage) {
            // A null grid yields -1, so the user gets the "not selected" toast; past this check,
            // gridTakeSpend is therefore known to be non-null.
            int selectedPosition = gridTakeSpend != null ? gridTakeSpend.getSelectedPosition() : -1;
            if (selectedPosition == -1) {
                CommonUtil.showToast(getString(R.string.pay_take_spend_unselected_remind));
                return;
            }

            // The presenter is initialised before onOperateListener is read, so the listener is
            // expected to be set up here.
            initTakeSpendStagePresenter();

            if (onOperateListener != null) {
                StageInfoWarpModel wrapModel = gridTakeSpend.getSelectedItem();
                onOperateListener.onStagePayClick(wrapModel);
            }

            return;
        }
        showTakeSpendUnUseView();
    }

    /**
     * Returns false after showing the reason as a toast; the global switch flag is checked before
     * the per-user isCanUse flag.
     */
    private boolean checkTakeSpendEnabled() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 112) != null) {
            return (Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 112)
                    .accessFunc(112, new Object[0], this);
        }
        if (mCacheBean.isTakeSpendSwitch) {
            CommonUtil.showToast(mCacheBean.takeSpendSwitchText);
            return false;
        }

        // takeSpendViewModel.info is dereferenced without a check, so it must be non-null whenever
        // the switch flag is off.
        if (!mCacheBean.takeSpendViewModel.info.isCanUse) {
            CommonUtil.showToast(mCacheBean.takeSpendViewModel.info.unUseToast);
            return false;
        }

        return true;
    }

    private void checkTakeSpendPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 111) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 111).accessFunc(111, new Object[0], this);
            return;
        }
        // The availability check runs first, so stage selection is never checked for a disabled
        // instalment option.
        if (!checkTakeSpendEnabled()) {
            return;
        }

        checkStageAndPay();
    }

    /**
     * 优惠券选中某一张后，切换为拿去花支付
     *
     */
    private void clickCouponTakeSpend(TakeSpendViewModel model) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 130) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 130).accessFunc(130, new Object[]{model}, this);
            return;
        }
        // 512 is the instalment pay type; the brand ID comes from the finance extension model when
        // one is present.
        PayInfoModel payInfoModel = new PayInfoModel(512, null,
                model.financeExtendPayWayInformationModel != null ? model.financeExtendPayWayInformationModel.brandId : "");
        // Instalment already selected keeps the current stages (needReloadStage false); switching
        // from another type sets needReloadStage true so the stage list is fetched again.
        if (mCacheBean.selectPayInfo.selectPayType == payInfoModel.selectPayType
                && payInfoModel.selectPayType == 512) {
            // 默认项
            needReloadStage = false;
            updateDetaultSelectPayData(payInfoModel);
        } else {
            // 重新选中其他项
            needReloadStage = true;
            updateSelectPayData(payInfoModel);
        }
        // The info bar is refreshed on both branches, after the selection data is updated.
        updateInfoBar(payInfoModel);
    }

    /**
     * 优惠券选中某一张后，是否还需要支持信用卡支付、具体的第三方支付
     *
     */
    private void clickCouponThirdPayHandler(ThirdPayViewModel thirdPayViewModel, PDiscountInformationModel coupon) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 129) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 129)
                    .accessFunc(129, new Object[]{thirdPayViewModel, coupon}, this);
            return;
        }
        // A null third-party model leaves the current selection unchanged.
        if (thirdPayViewModel == null) {
            return;
        }
        PayInfoModel payInfoModel = new PayInfoModel(thirdPayViewModel.payType, null,
                thirdPayViewModel.infoModel != null ? thirdPayViewModel.infoModel.brandId : "");
        // An unsupported type returns before the cached third-party model, the route and the
        // selection are touched, so a rejected coupon leaves the old state intact.
        if (!isSupportThirdPay(thirdPayViewModel.payType)) {
            return;
        }

        // 缓存当前第三方支付信息
        mCacheBean.selectThirdPayViewModel = thirdPayViewModel;
        // 第三方支付的路由操作
        thirdPayRoute(payInfoModel, coupon);
        // Routing runs before the selection data and info bar are updated, using the third-party
        // model just cached in mCacheBean.
        updateSelectPayData(payInfoModel);
        updateInfoBar(payInfoModel);
    }

    /*
     * Drives the payment-method screen. It animates the order-detail panel open and closed, and routes
     * a submitted PayInfoModel by its selectPayType code to the cash, take-spend, integral-guarantee,
     * card or third-party flows. It also manages the loading indicators around payment and hands
     * success to SuccessProcess or a PayTransationWorker. Every method first asks
     * ASMUtils.getInterface for a handler under its own id; when one exists, the whole call is
     * delegated to it and the method returns. The expand and collapse animations share the
     * order-detail flags and a saved scroll position, and both submit paths read and update the shared
     * mCacheBean.
     */
    /**
     * 选择支付方式
     *
     */


    /**
     * Passed as the context of the OrdianryPayToCardHalfPresenter when that presenter is first
     * created.
     */
    //Fragment Context
    /**
     * Set to true when expandOrderDetail starts and cleared through setOrderDetailExpanding when
     * its animation ends, so it marks an expansion in progress.
     */
    
    /**
     * Set to true when collapseOrderDetail starts and cleared through setOrderDetailCollapsing in
     * that animation's end callback; collapseOrderDetailNoAnimation never touches it.
     */
    
    /**
     * Becomes true when the expand animation starts, not when it ends, and false when a collapse
     * finishes or when the panel is hidden without animation.
     */
    
    /**
     * Target pixel height that expandOrderDetail grows the addition-info layout to, starting from
     * zero.
     */
    
    
    
    
    
    
    /**
     * Copied into mCacheBean.foreignCardFee.priceValue only when positive, just before card
     * payment is submitted; zero or a negative value leaves the cached fee as it is.
     */
    //期望的手续费
    /**
     * Holds the dialog from createPayIconProgressDialog so that dismissPayProgressDialog can close
     * it later.
     */
    
    
    
    /**
     * Carries message 4096, the delayed close of the progress prompt, which
     * dismissPayProgressDialog cancels if it is still pending.
     */
    
    

    /**
     * Shrinks the addition-info layout from its measured height to nothing, then restores the
     * scroll position saved when the panel was expanded.
     */
    private void collapseOrderDetail() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 184) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 184).accessFunc(184, new Object[0], this);
            return;
        }
        mIsOrderDetailCollapsing = true;
        // The height is read once, before the animation runs, so every frame scales from the same
        // starting value.
        final int initialHeight = rlAdditionInfoLay.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (ASMUtils.getInterface("b62501ceae8834e50eb32b954c67cae4", 1) != null) {
                    ASMUtils.getInterface("b62501ceae8834e50eb32b954c67cae4", 1).accessFunc(1, new Object[]{new Float(interpolatedTime), t}, this);
                    return;
                }
                // On the last frame the view is hidden rather than left at zero height, so it
                // takes no layout space afterwards.
                if (interpolatedTime == 1) {
                    getAdditionInfoRelativeLayout(PayTypeFragment.this).setVisibility(View.GONE);
                } else {
                    // Height falls linearly with time: from 600 px, the height at interpolatedTime
                    // 0.25 is 600 - 150 = 450 px.
                    getAdditionInfoRelativeLayout(PayTypeFragment.this).getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    getAdditionInfoRelativeLayout(PayTypeFragment.this).requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                if (ASMUtils.getInterface("b62501ceae8834e50eb32b954c67cae4", 2) != null) {
                    return (boolean) ASMUtils.getInterface("b62501ceae8834e50eb32b954c67cae4", 2).accessFunc(2, new Object[0], this);
                }
                return true;
            }
        };
        // Duration in milliseconds equals the height in dp. A 600 px panel at density 3 collapses
        // in 200 ms, and a zero-height panel collapses at once.
        animation.setDuration((int) (initialHeight / rlAdditionInfoLay.getContext().getResources().getDisplayMetrics().density));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 1) != null) {
                    ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 2) != null) {
                    ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 2).accessFunc(2, new Object[]{animation}, this);
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 3) != null) {
                    ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 3).accessFunc(3, new Object[]{animation}, this);
                    return;
                }
                // State is reset only at the end, so the collapsing flag stays true for the whole
                // animation.
                setIsOrderDetailExpanded(PayTypeFragment.this, false);
                setOrderDetailCollapsing(PayTypeFragment.this, false);
                getPayTypeContentScrollView(PayTypeFragment.this).smoothScrollTo(0, getPreviousScrollPosition(PayTypeFragment.this));
                getAdditionInfoRelativeLayout(PayTypeFragment.this).setVisibility(View.GONE);
                // Passes ARROW_DOWN as the summary arrow state; the expand path passes ARROW_UP.
                refreshSummaryArrow(PayTypeFragment.this, ARROW_DOWN);
            }
        });
        rlAdditionInfoLay.startAnimation(animation);
    }

    /**
     * Hides the panel at once and sets the arrow to ARROW_DOWN; it does not restore the saved scroll
     * position or change the collapsing flag.
     */
    private void collapseOrderDetailNoAnimation() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 186) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 186).accessFunc(186, new Object[0], this);
            return;
        }
        mIsOrderDetailExpanded = false;
        rlAdditionInfoLay.setVisibility(View.GONE);
        refreshOrderSummayArrowStatus(ARROW_DOWN);
    }

    /**
     * Accessors for the order-detail panel, the content scroll view and their state flags, used by
     * the animation, layout and touch listeners.
     */
    public static void forceCollapseOrderDetail(PayTypeFragment fragment) {
        fragment.collapseOrderDetailNoAnimation();
    }

    public static void refreshSummaryArrow(PayTypeFragment fragment, int status) {
        fragment.refreshOrderSummayArrowStatus(status);
    }

    private boolean getIsOrderDetailExpanded() {
        return mIsOrderDetailExpanded;
    }

    public static boolean getIsOrderDetailExpanded(PayTypeFragment fragment) {
        return fragment.mIsOrderDetailExpanded;
    }

    public static void setIsOrderDetailExpanded(PayTypeFragment fragment, boolean expanded) {
        fragment.mIsOrderDetailExpanded = expanded;
    }

    public static boolean isOrderDetailCollapsing(PayTypeFragment fragment) {
        return fragment.mIsOrderDetailCollapsing;
    }

    public static void setOrderDetailCollapsing(PayTypeFragment fragment, boolean collapsing) {
        fragment.mIsOrderDetailCollapsing = collapsing;
    }

    /**
     * Touches are held back from the gesture detector while the panel is expanding.
     */
    public static boolean isScrollLocked(PayTypeFragment fragment) {
        return fragment.mIsOrderDetailExpanding;
    }

    public static void setOrderDetailExpanding(PayTypeFragment fragment, boolean expanding) {
        fragment.mIsOrderDetailExpanding = expanding;
    }

    public static void setOrderDetailScrollToBottom(PayTypeFragment fragment, boolean scrollToBottom) {
        fragment.mIsOrderDetailScrollToBottom = scrollToBottom;
    }

    public static void setFlingStartWithOrderDetail(PayTypeFragment fragment, boolean flingStart) {
        fragment.mIsFlingStartWithOrderDetail = flingStart;
    }

    public static boolean hasOrderDetail(PayTypeFragment fragment) {
        return fragment.mHasOrderDetail;
    }

    public static boolean isFirstLayoutFinished(PayTypeFragment fragment) {
        return fragment.mIsFirstLayoutFinished;
    }

    public static void setFirstLayoutFinished(PayTypeFragment fragment, boolean finished) {
        fragment.mIsFirstLayoutFinished = finished;
    }

    public static void setAdditionInfoLayHeight(PayTypeFragment fragment, int height) {
        fragment.mScAdditionInfoLayHeight = height;
    }

    public static int getPreviousScrollPosition(PayTypeFragment fragment) {
        return fragment.mPreviousScrollPosition;
    }

    public static void setPreviousScrollPosition(PayTypeFragment fragment, int position) {
        fragment.mPreviousScrollPosition = position;
    }

    public static int getDip20() {
        return DIP_20;
    }

    public static RelativeLayout getAdditionInfoRelativeLayout(PayTypeFragment fragment) {
        return fragment.rlAdditionInfoLay;
    }

    public static LinearLayout getAdditionInfoLay(PayTypeFragment fragment) {
        return fragment.llAdditionInfoLay;
    }

    public static OrderDetailScrollView getAdditionInfoScrollView(PayTypeFragment fragment) {
        return fragment.scAdditionInfoLay;
    }

    public static CtripTitleView getTitleView(PayTypeFragment fragment) {
        return fragment.ctvTitle;
    }

    public static LinearLayout getOrderSummaryView(PayTypeFragment fragment) {
        return fragment.llOrderSummaryTV;
    }

    public static LinearLayout getCommonPriceContainer(PayTypeFragment fragment) {
        return fragment.includeCommonPriceContainer;
    }

    private PayTypeContentScrollView getPayTypeContentScrollView() {
        return payTypeContentScrollView;
    }

    public static PayTypeContentScrollView getPayTypeContentScrollView(PayTypeFragment fragment) {
        return fragment.payTypeContentScrollView;
    }

    public static PayTypeContentScrollView getContentScrollView(PayTypeFragment fragment) {
        return fragment.payTypeContentScrollView;
    }

    private GestureDetector getContentViewGestureDetector() {
        return contentViewGestureDetector;
    }

    public static GestureDetector getContentViewGestureDetector(PayTypeFragment fragment) {
        return fragment.contentViewGestureDetector;
    }

    public static void setKeyboardShown(PayTypeFragment fragment, boolean shown) {
        fragment.mIsKeyboardShown = shown;
    }

    public static void adjustLastViewYPosition(PayTypeFragment fragment, View bottomView) {
        fragment.changeLastViewYPosition(bottomView);
    }

    /**
     * Sends a business log code tagged with the order ID, request ID and business type, each
     * turned into a string by concatenation. An empty or null code is dropped, and mCacheBean with
     * its orderInfoModel must already be set.
     */
    private void countLogCode(String businessCode) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 134) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 134).accessFunc(134, new Object[]{businessCode}, this);
            return;
        }
        if (TextUtils.isEmpty(businessCode)) {
            return;
        }
        PayUbtLogUtilKt.payLogCode(businessCode, "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType);
    }

    /**
     * Shows the third-party payment progress dialog under the tag ThirdPayProgressTag with the
     * given message.
     */
    private void createPayIconProgressDialog(String message) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 172) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 172).accessFunc(172, new Object[]{message}, this);
            return;
        }
        mThirdPayProgressDialog = PayUtil.showProcess(getActivity(), "ThirdPayProgressTag", false, message);
    }

    /**
     * Closes every loading indicator this screen may show: the password presenter's progress, the
     * custom loading dialog, the button loading state and the third-party progress dialog. It also
     * cancels any pending delayed close.
     */
    private void dismissPayProgressDialog() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 174) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 174).accessFunc(174, new Object[0], this);
            return;
        }
        if (mPayOrdinaryPasswordPresenter != null && mPayOrdinaryPasswordPresenter.getPayPasswordPresenter() != null) {
            mPayOrdinaryPasswordPresenter.getPayPasswordPresenter().dismissProgress();
        }
        PayCustomDialogUtilKt.dismissCustomLoading(getFragmentManager());
        hideBtnLoading();
        // Removing the pending dismiss message stops a close that dismissPayProgressDialogDelay scheduled from
        // firing after the dialogs are already gone.
        if (mHandler != null && mHandler.hasMessages(MSG_DISMISS_THRID_PAY_PROGRESS_DIALOG)) {
            mHandler.removeMessages(MSG_DISMISS_THRID_PAY_PROGRESS_DIALOG);
        }
        if (mThirdPayProgressDialog != null) {
            mThirdPayProgressDialog.dismissSelf();
        }
    }

    private void dismissPayProgressDialogDelay(int time) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 173) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 173).accessFunc(173, new Object[]{time}, this);
            return;
        }
        // With no handler nothing is scheduled, and the prompt stays until
        // dismissPayProgressDialog is called.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_THRID_PAY_PROGRESS_DIALOG, DISMISS_THIRD_PAY_PROGRESS_DIALOG_TIME);// 15秒后关闭提示框
        }
    }

    /**
     * Hands success to SuccessProcess when the host is a CtripPayBaseActivity and mCacheBean is
     * present. Otherwise it falls back to the pay worker, choosing the third-party or card success
     * callback by the selected pay type.
     */
    private void doSuccessTask() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 200) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 200).accessFunc(200, new Object[0], this);
            return;
        }
        if (getActivity() instanceof CtripPayBaseActivity && mCacheBean != null) {
            // initSuccessParams runs before SuccessProcess is built, so the process sees the
            // prepared success parameters.
            initSuccessParams();
            new SuccessProcess((CtripPayBaseActivity) getActivity(), mCacheBean).handleSuccess();
            return;
        }
        initPayWorker();
        // initPayWorker may leave the worker null, and then success is not reported on this path.
        if (mPayWorker == null) {
            return;
        }
        if (OrdinaryPayThirdUtils.isThirdPay(mCacheBean.selectPayType)) {
            mPayWorker.internalPaySuccess();
        } else {
            mPayWorker.onCreditCardSuccess(null);
        }
    }

    /**
     * Submits without the risk-control flag. resetData runs first, even when model is null. Each
     * pay type code then either asks for confirmation or starts its flow.
     */
    private void excuteSubmit(PayInfoModel model) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 119) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 119).accessFunc(119, new Object[]{model}, this);
            return;
        }
        resetData(mCacheBean);
        if (model == null) {
            return;
        }
        switch (model.selectPayType) {
            case 16:
                // With no cash notice, a plain confirm dialog tagged tag_cash_pay_confirm is
                // shown. Otherwise the notice dialog tagged cash_pay_notice is used instead.
                if (StringUtil.emptyOrNull(mCacheBean.cashPayNotice)) {
                    AlertUtils.showExcute(this, "", "您选择线下付款，确认提交吗？", getString(R.string.ok), getString(R.string.cancel), "tag_cash_pay_confirm", true, true);
                } else {
                    PayTypeFragmentUtil.showCustomerDialogWithDiffTag("cash_pay_notice", getFragmentManager(), this, getActivity());
                }
                break;
            case 512:
                checkTakeSpendPay();
                break;
            case 128:
                // For code 128, nothing happens unless integral guarantee is enabled in the cache.
                if (mCacheBean.isIntegralGuarantee) {
                    PayTypeFragmentUtil.showCustomerDialogWithDiffTag("integral_guarantee_notice", getFragmentManager(), this, getActivity());
                }
                break;
            default:
                ThirdPayViewModel payVM = mCacheBean.selectThirdPayViewModel;
                // Any other code starts third-party payment only when it equals the payType of the
                // selected third-party view model. For example, code 2 with no matching model does
                // nothing here.
                if (payVM != null && model.selectPayType == payVM.payType) {
                    goThirdPay(false);
                }
                break;
        }
    }

    /**
     * Submits the same pay type codes as excuteSubmit, passing true to each flow's risk-control
     * argument, and sends code 2 to card payment.
     */
    private void excuteSubmitWithRiskCtrl(PayInfoModel model) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 122) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 122).accessFunc(122, new Object[]{model}, this);
            return;
        }
        if (model == null) {
            return;
        }
        switch (model.selectPayType) {
            case 2:
                // A true result from verifyCardLimit ends the submit before any fee is written or
                // card payment begins.
                if (verifyCardLimit(model)) {
                    return;
                }
                if (fee > 0) {
                    mCacheBean.foreignCardFee.priceValue = fee;
                }
                go2CardPay(true);
                break;
            case 16:
                sendVeryfyPayInfo(true, 16);
                break;
            case 512:
                sendVeryfyPayInfo(true, 512);
                break;
            case 128:
                if (mCacheBean.isIntegralGuarantee) {
                    go2IntegralGuarantee(true);
                }
                break;
            // Unlike excuteSubmit, every unlisted code goes to third-party payment without
            // checking the selected third-party view model.
            default:
                goThirdPay(true);
                break;
        }
    }

    /**
     * Grows the addition-info layout from zero to mScAdditionInfoLayHeight. It saves the scroll
     * position at the start for a later collapse and scrolls to the top at the end.
     */
    private void expandOrderDetail() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 183) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 183).accessFunc(183, new Object[0], this);
            return;
        }
        mIsOrderDetailExpanding = true;
        final int realTargetHeight = mScAdditionInfoLayHeight;
        final int targetHeight = realTargetHeight;
        rlAdditionInfoLay.measure(ViewGroup.LayoutParams.MATCH_PARENT, targetHeight);
        // The height is set to zero before the view becomes visible, so the panel appears empty
        // and grows rather than flashing at full size.
        rlAdditionInfoLay.getLayoutParams().height = 0;
        rlAdditionInfoLay.setVisibility(View.VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (ASMUtils.getInterface("f70b97f829db9842a53c19a6edb31e34", 1) != null) {
                    ASMUtils.getInterface("f70b97f829db9842a53c19a6edb31e34", 1).accessFunc(1, new Object[]{new Float(interpolatedTime), t}, this);
                    return;
                }
                // The last frame uses the exact target, because the int cast of targetHeight *
                // interpolatedTime truncates. For example, 601 * 0.999 would give 600.
                getAdditionInfoRelativeLayout(PayTypeFragment.this).getLayoutParams().height = interpolatedTime == 1
                        ? realTargetHeight
                        : (int) (targetHeight * interpolatedTime);
                getAdditionInfoRelativeLayout(PayTypeFragment.this).requestLayout();

            }

            @Override
            public boolean willChangeBounds() {
                if (ASMUtils.getInterface("f70b97f829db9842a53c19a6edb31e34", 2) != null) {
                    return (boolean) ASMUtils.getInterface("f70b97f829db9842a53c19a6edb31e34", 2).accessFunc(2, new Object[0], this);
                }
                return true;
            }
        };
        // As in the collapse, the duration is the height in dp, wrapped in Math.abs so a negative
        // stored height cannot produce a negative duration.
        animation.setDuration(Math.abs((int) (targetHeight / rlAdditionInfoLay.getContext().getResources().getDisplayMetrics().density)));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 1) != null) {
                    ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
                // The expanded flag and the saved scroll position are set as soon as the animation
                // starts, which collapseOrderDetail later scrolls back to.
                setIsOrderDetailExpanded(PayTypeFragment.this, true);
                setPreviousScrollPosition(PayTypeFragment.this, getPayTypeContentScrollView(PayTypeFragment.this).getScrollY());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 2) != null) {
                    ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 2).accessFunc(2, new Object[]{animation}, this);
                    return;
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 3) != null) {
                    ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 3).accessFunc(3, new Object[]{animation}, this);
                    return;
                }
                setOrderDetailExpanding(PayTypeFragment.this, false);
                getPayTypeContentScrollView(PayTypeFragment.this).smoothScrollTo(0, 0);
                refreshSummaryArrow(PayTypeFragment.this, ARROW_UP);
                //布局高度等于 scrollview 的高度时，视为已滚动到底部
                if (getAdditionInfoLay(PayTypeFragment.this).getHeight() == getAdditionInfoScrollView(PayTypeFragment.this).getHeight()) {
                    setOrderDetailScrollToBottom(PayTypeFragment.this, true);
                }
            }
        });
        rlAdditionInfoLay.startAnimation(animation);
    }

    /**
     * Computes the foreign-card fee from the amount still to pay times foreignCardCharge over
     * 10000. It formats that with toDecimalString, parses the string back to a float, rounds it to
     * a whole number and multiplies by 100. A decimal string of 1.85 therefore gives round(1.85) *
     * 100 = 200.
     */
    private int getForeignCardFee() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 137) != null) {
            return (int) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 137).accessFunc(137, new Object[0], this);
        }
        float feeAmount;
        try {
            feeAmount = Float.valueOf(PayAmountUtilsKt.toDecimalString(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue * mCacheBean.foreignCardCharge / 10000L));
        } catch (Exception e) {
            e.printStackTrace();
            PayLogTraceUtil.logTrace("o_pay_card_foreign_fee_error", Pair.create("error info", e.getMessage()));
            return 0;
        }
        return Math.round(feeAmount) * 100;
    }

    /**
     * Creates the card-bin presenter on first use and reuses it afterwards. It receives the
     * discount holder, cache bean and info bar held at that first call.
     */
    private GoToCardBinPresenter getGoToCardBinPresenter() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 16) != null) {
            return (GoToCardBinPresenter) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 16).accessFunc(16, new Object[0], this);
        }
        if (mGoToCardBinPresenter == null) {
            mGoToCardBinPresenter = new GoToCardBinPresenter(this, mDiscountViewHolder, mCacheBean, this, cibPayType);
        }
        return mGoToCardBinPresenter;
    }

    /**
     * Creates the card half-screen presenter on first use and reuses it afterwards. This fragment
     * fills its callback roles, along with mContext, mCacheBean and mBindCardCallback as they
     * stood at that first call.
     */
    private OrdianryPayToCardHalfPresenter getOrdianryPayToCardHalfPresenter() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 12) != null) {
            return (OrdianryPayToCardHalfPresenter) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 12).accessFunc(12, new Object[0], this);
        }
        if (mOrdianryPayToCardHalfPresenter == null) {
            mOrdianryPayToCardHalfPresenter = new OrdianryPayToCardHalfPresenter(mContext, this, mCacheBean, this, this, this, mBindCardCallback);
        }
        return mOrdianryPayToCardHalfPresenter;
    }

    /*
     * Drives navigation from the pay-type screen. Each go2 or goThirdPay method reads and updates the
     * shared mCacheBean (selected card, third-party pay model, discount list, text list), then either
     * hands off to a presenter or helper or calls sendVeryfyPayInfo with a pay-type code. Every
     * private method first asks ASMUtils.getInterface for a dispatcher keyed by a fixed id and, when
     * one exists, forwards its arguments there and skips its own body. After a payment succeeds,
     * handleAfterPaySuccess separates third-party jumps from the in-app success path.
     * handleFragmentStackChange sets the window keyboard mode for the fragment on top, and
     * handlePointView shows or hides the card points area.
     */


    /**
     * Its current text is passed to the card form as the submit label.
     */
    
    /**
     * Operate mode of the selected card; go2CardHalfFragment may replace it with the value
     * returned by updateFirstOrderOperateEnum.
     */
    

    
    
    /**
     * Created lazily by handlePointView on first use and reused for later renders.
     */
    

    /**
     * Stays null until initPayQueryResultHandle runs, which handleCCBCallBack calls right before
     * querying.
     */
    

    /**
     * Created lazily on the first description page open, from the cache values present at that
     * moment.
     */
    


    
    /**
     * While it reports an expire-date operation, the card form is given a cancel handler that
     * restores the operate enum this holder saved.
     */
    
    /**
     * Set to pointLayout whenever handlePointView shows the points area.
     */
    

    private PDiscountInformationModel getShowCouponModel(boolean boldWarn) {
        // When a dispatcher is registered for id 60, the result comes from it, with the boolean
        // boxed as Byte 1 or 0, and the local logic is skipped; every method below opens with the
        // same guard under its own id.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 60) != null)
            return (PDiscountInformationModel) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 60).accessFunc(60, new Object[]{new Byte(boldWarn ? (byte) 1 : (byte) 0)}, this);
        // With no supported discount keys nothing can match, so null is returned without looking
        // at discountInfoList.
        String supportDisCountKeys = DiscountUtils.INSTANCE.getSupportDiscountKeys(mCacheBean);
        if (!TextUtils.isEmpty(supportDisCountKeys)) {
            // Long.MAX_VALUE is passed unless boldWarn is set, in which case the amount still owed
            // after gift cards is passed instead; for example a still-to-pay of 5000 replaces the
            // maximum with 5000 as the second argument to getFirstSupportDiscount.
            long targetCount = Long.MAX_VALUE;
            if (boldWarn) {
                targetCount = this.mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue;
            }
            return CouponsUtilKt.getFirstSupportDiscount(this.mCacheBean.discountInfoList, targetCount, supportDisCountKeys);
        }
        return null;
    }


    /**
     * go to credit card input fragment
     */
    private void go2CardHalfFragment(int bankID, boolean canAutoNext) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 11) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 11).accessFunc(11, new Object[]{new Integer(bankID), new Byte(canAutoNext ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // verifyNo is cleared on every entry, so a code from an earlier visit to the card form is
        // never carried into the new one.
        mCacheBean.cardViewPageModel.verifyNo = "";
        if (canAutoNext) {
            // The card form works on a clone of selectCardModel, which is why an operate enum
            // change below must be written to both the clone and the original.
            mCacheBean.cardViewPageModel.selectCreditCard = mCacheBean.selectPayInfo.selectCardModel.clone();
            mCacheBean.cardViewPageModel.operateEnum = operateEnum;
            // If updateFirstOrderOperateEnum returns a non-null enum that differs from the current
            // one, it is written to the clone, the selected card and this fragment's operateEnum
            // so all three agree; a null result keeps the current value.
            PayCardOperateEnum temp = CardUtil.INSTANCE.updateFirstOrderOperateEnum(mCacheBean, operateEnum);
            if (temp != null && temp != operateEnum) {
                mCacheBean.cardViewPageModel.selectCreditCard.operateEnum = temp;
                mCacheBean.selectPayInfo.selectCardModel.operateEnum = temp;
                operateEnum = temp;
            }
        }
        CtripDialogHandleEvent cancelEvent = null;
        // A cancel handler is built only while the expire-date holder reports an expire-date
        // operation; otherwise null is passed and cancelling leaves the operate enum unchanged.
        if (mCardExpireDatePromptViewHolder != null && mCardExpireDatePromptViewHolder.isCardExpireDateOperate()) {
            cancelEvent = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("c10ec8ea283d1a383679d98ccc820cbb", 1) != null) {
                        ASMUtils.getInterface("c10ec8ea283d1a383679d98ccc820cbb", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Cancelling ends the expire-date operation and restores the operate enum
                    // saved in the holder, both through callUpdateOperateEnum and directly on
                    // selectCardModel.
                    mCardExpireDatePromptViewHolder.setCardExpireDateOperate(false);
                    PayCardOperateEnum oldEnum = mCardExpireDatePromptViewHolder.getOldOperateEnum();
                    callUpdateOperateEnum(PayTypeFragment.this, oldEnum);
                    mCacheBean.selectPayInfo.selectCardModel.operateEnum = oldEnum;
                }
            };
        }
        // The submit button's current text, the pay success callback and the optional cancel
        // handler are forwarded to the card form presenter.
        getOrdianryPayToCardHalfPresenter().go2PayCardHalfFragment(bankID, ctvSubmit.getText().toString(), mPaySuccessCallback, cancelEvent, false);
    }


    private void go2IntegralGuarantee(boolean myIntegralOpen) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 114) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 114).accessFunc(114, new Object[]{new Byte(myIntegralOpen ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The flag and code 128 go to sendVeryfyPayInfo, the same entry that go2CardPay uses with
        // code 2 and goThirdPay with the third-party payType.
        sendVeryfyPayInfo(myIntegralOpen, 128);
    }

    private void go2CreditCardPayIntruction() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 116) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 116).accessFunc(116, new Object[0], this);
            return;
        }
        if (getActivity() != null) {
            // Bit 4 of mCacheBean.extend together with the Ctrip-app check selects the in-app
            // variant; extend 5 has that bit set, extend 3 does not.
            boolean isFromCtripAPP = (mCacheBean.extend & 4) == 4 && CtripPayInit.INSTANCE.isCtripAPP();
            PayTypeFragmentUtil.go2CreditCardPayIntruction(getActivity(), mCacheBean.isGurantee, mCacheBean.instruction, isFromCtripAPP);
        }
    }


    private void go2CreditCardSecurityInstruction() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 115) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 115).accessFunc(115, new Object[0], this);
            return;
        }
        if (getActivity() != null) {
            // Here bit 1 of extend gates the in-app route: extend 5 passes, extend 4 does not.
            boolean isFromCtripAPP = (mCacheBean.extend & 1) == 1 && CtripPayInit.INSTANCE.isCtripAPP();
            if (isFromCtripAPP) {
                // The URL from the text list is used when present, otherwise the bundled path; the
                // navbar style parameter is appended to whichever is chosen.
                String url = mCacheBean.getStringFromTextList("31000102-Manpages-SafetyRN_AND");
                if (StringUtil.emptyOrNull(url)) {
                    url = "/rn_payment/index.android.bundle?CRNModuleName=rnpayment&CRNType=1&initialPage=PayTips2";
                }
                url += "&navbarstyle=white";
                // The non-short-circuit & keeps the flag true only when openUrl also reports
                // success, so a failed open falls through to the H5 container below.
                isFromCtripAPP = isFromCtripAPP & CtripH5Manager.openUrl(getActivity(), url, "");
            }

            if (!isFromCtripAPP) {
                PayJumpUtil.goToH5AdvContainer(getActivity(), H5PayURL.eH5PayURLType.H5PayURLType_Credit_Security_Tip);
            }
        }
    }

    private void go2WarmTipPayIntruction() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 117) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 117).accessFunc(117, new Object[0], this);
            return;
        }
        if (getActivity() != null) {
            String url = mCacheBean.getStringFromTextList("31000102-Manpages-SafetyRN_Tips");
            // Bit 8 of extend combined with the Ctrip-app check is handed to go2WarmTipPage along
            // with the text-list URL.
            boolean isFromCtripAPP = (mCacheBean.extend & 8) == 8 && CtripPayInit.INSTANCE.isCtripAPP();
            PayTypeFragmentUtil.go2WarmTipPage(getActivity(), url, isFromCtripAPP);
        }
    }

    /*
     * go to describe page
     */
    private void go2DescriptionRuleFragment(CtripServiceFragment currentFragment, String currentFragmentTag, boolean isUnderSequence,
                                            boolean isFromFlow, View.OnClickListener reloadListener, boolean isInRN, boolean isCurFragment, Integer descriptionType) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 17) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 17).accessFunc(17, new Object[]{currentFragment, currentFragmentTag, new Byte(isUnderSequence ? (byte) 1 : (byte) 0), new Byte(isFromFlow ? (byte) 1 : (byte) 0), reloadListener, new Byte(isInRN ? (byte) 1 : (byte) 0), new Byte(isCurFragment ? (byte) 1 : (byte) 0), descriptionType}, this);
            return;
        }
        if (mPayDescriptionRulePresenter == null) {
            mPayDescriptionRulePresenter = new PayDescriptionRulePresenter(mCacheBean.agreementContents, mCacheBean.busType, mCacheBean.orderInfoModel.orderID,
                    mCacheBean.requestID, mCacheBean.orderInfoModel.payOrderCommModel.getPayToken());
        }

        // The notice of the current discount, if any, becomes the personal text; with no current
        // discount an empty string is passed.
        PDiscountInformationModel infromationModel = mDefaultPayTypePresenter.getCurrentDiscountInformationModel();

        String payNoticeStr = mCacheBean.getStringFromTextList("31000101-Pay-Notice");
        String personalStr = "";
        if (infromationModel != null) {
            personalStr = infromationModel.notice;
        }

        // The current fragment is passed as the callback view only when it implements
        // IGoDescriptionView; otherwise null takes its place and all other arguments stay the
        // same.
        if (currentFragment instanceof IGoDescriptionView) {
            mPayDescriptionRulePresenter.go2DescriptionRuleFragment(currentFragment, 4, currentFragmentTag, isUnderSequence,
                    ((IGoDescriptionView) currentFragment), isFromFlow, reloadListener, isInRN, isCurFragment, descriptionType, getString(R.string.pay_copons_rule_title), payNoticeStr, personalStr);
        } else {
            mPayDescriptionRulePresenter.go2DescriptionRuleFragment(currentFragment, 4, currentFragmentTag, isUnderSequence,
                    null, isFromFlow, reloadListener, isInRN, isCurFragment, descriptionType, getString(R.string.pay_copons_rule_title), payNoticeStr, personalStr);
        }
    }


    /**
     * go to credit card page
     */
    private void go2CardPay(boolean canAutoNext) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 139) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 139).accessFunc(139, new Object[]{new Byte(canAutoNext ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The auto-next flag and code 2 go to the shared sendVeryfyPayInfo entry.
        sendVeryfyPayInfo(canAutoNext, 2);
    }


    /**
     * go to verify sms
     */
    private void go2VerifySmsFragment() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 167) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 167).accessFunc(167, new Object[0], this);
            return;
        }
        // The SMS step works on cardViewPageModel and reports back through mSmsVerifyCallback,
        // using this fragment's fragment manager.
        RichVerificationHelper.go2VerifySmsFragment(mCacheBean, mCacheBean.cardViewPageModel, mSmsVerifyCallback, getFragmentManager());
    }

    /**
     * go to third pay
     */
    private void goThirdPay(boolean canAutoNext) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 110) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 110).accessFunc(110, new Object[]{new Byte(canAutoNext ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Nothing happens unless a third-party pay model is selected and has a non-empty name.
        if (mCacheBean.selectThirdPayViewModel == null || StringUtil.emptyOrNull(mCacheBean.selectThirdPayViewModel.name)) {
            return;
        }
        // payType 2048 stops here with an unknown-error toast when the union pay worker reports
        // isSupportSamsungPay as false.
        if (mCacheBean.selectThirdPayViewModel.payType == 2048 && !UnionPayWorker.Companion.getIUnionPayWorker().isSupportSamsungPay()) {
            CommonUtil.showToast(PayResourcesUtilKt.getString(R.string.pay_unknown_error));
            return;
        }
        int thirdPayTemp = mCacheBean.selectThirdPayViewModel.payType;
        // For payType 4 the sub type is also set to 4 before sending, so the verify request sees
        // both values.
        if (thirdPayTemp == 4) {
            mCacheBean.selectThirdPayViewModel.thirdSubPayType = 4;
        }
        sendVeryfyPayInfo(canAutoNext, thirdPayTemp);
    }

    /**
     * Static wrappers let other classes run these private flows on a given fragment instance.
     */
    public static void showCreditCardSecurityInstruction(PayTypeFragment fragment) {
        fragment.go2CreditCardSecurityInstruction();
    }

    public static void invokeHandleAfterPaySuccess(PayTypeFragment fragment) {
        fragment.handleAfterPaySuccess();
    }


    private void handleAfterPaySuccess() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 94) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 94).accessFunc(94, new Object[0], this);
            return;
        }
        // Only selectPayType decides the branch; the other PayInfoModel arguments are null and
        // empty.
        PayInfoModel payInfoModel = new PayInfoModel(mCacheBean.selectPayType, null, "");
        if (OrdinaryPayThirdUtils.isThirdPay(payInfoModel)) {
            handleThirdPayJump();
        } else {
            // For payments that are not third-party, the progress dialog is dismissed and success
            // is logged before handledBeforeUnder is reset and the success task runs.
            dismissPayProgressDialog();
            verifySuccessLogCode();

            mCacheBean.handledBeforeUnder = false;
            doSuccessTask();
        }
    }

    /**
     * handle ccb pay except jump;
     */
    private void handleCCBCallBack() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 29) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 29).accessFunc(29, new Object[0], this);
            return;
        }
        // Runs only when selectPayType contains 8192 and the host activity, used as a
        // CtripPayBaseActivity, has mShouldCheck set.
        if (PaymentType.containPayType(mCacheBean.selectPayType, 8192)) {
            if (((CtripPayBaseActivity) getActivity()).mShouldCheck) {
                ((CtripPayBaseActivity) getActivity()).mShouldCheck = false;
                // mShouldCheck is cleared before querying, so repeated callbacks send a single
                // query until the flag is set again; the handle is initialised before its first
                // use.
                initPayQueryResultHandle();
                mPayQueryResultHandle.sendQueryCCBH5PayResult();
            }
        }
    }

    private void handleFragmentStackChange(Fragment fragment, int defaultValue) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 31) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 31).accessFunc(31, new Object[]{fragment, new Integer(defaultValue)}, this);
            return;
        }
        // The listed fragments hide the keyboard and use mode 3, SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        // gift card and card bin fragments use 16, SOFT_INPUT_ADJUST_RESIZE, so the window resizes
        // around the keyboard; any other fragment gets the caller's defaultValue.
        if (fragment instanceof PayTypeFragment ||
                fragment instanceof PayPasswordFragment ||
                fragment instanceof PayPhoneSetAndVerifyFragment ||
                (fragment instanceof RichVerifyHalfFragment) ||
                fragment instanceof DescriptionFragment ||
                fragment instanceof PayCardHalfFragment ||
                fragment instanceof PayBillAddressFragment ||
                fragment instanceof PayBankCardHelpFragment ||
                fragment instanceof PayMyAccountHelpFragment ||
                fragment instanceof PayCertificationSelectFragemnt
        ) {
            CtripInputMethodManager.hideSoftInput(getActivity());
            getActivity().getWindow().setSoftInputMode(3);
        } else if (fragment instanceof GiftCardFragment ||
                fragment instanceof CardBinFragment
        ) {
            getActivity().getWindow().setSoftInputMode(16);
        } else {
            getActivity().getWindow().setSoftInputMode(defaultValue);
        }
    }

    private boolean handlePointView(CreditCardViewItemModel cardModel, boolean canAutoNext) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 162) != null) {
            return (Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 162).accessFunc(162, new Object[]{cardModel, new Byte(canAutoNext ? (byte) 1 : (byte) 0)}, this);
        }
        // When points are supported, pointLayout becomes the bottom view and the area is shown;
        // the holder is then given the card, the amount still to pay and canAutoNext as its
        // price-changed flag before rendering, and true is returned.
        if (cardModel.pointInfo.pointSupported) {
            mBottomView = pointLayout;
            if (llpointLayout != null) {
                llpointLayout.setVisibility(View.VISIBLE);
            }

            if (pointViewHolder == null) {
                pointViewHolder = new PayPointViewHolder(pointLayout, mPointAbility, mCacheBean);
            }
            pointViewHolder.setCardModel(cardModel);
            pointViewHolder.setCardAmount(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue);
            pointViewHolder.setPriceChanged(canAutoNext);
            pointViewHolder.render();
            return true;
        } else {
            // Otherwise the area is hidden, an existing holder's card is cleared, and the shared
            // point amount in CostAmount is reset to 0 so no points are counted; false is returned
            // and mBottomView is left as it was.
            if (llpointLayout != null) {
                llpointLayout.setVisibility(View.GONE);
            }
            if (pointViewHolder != null) {
                pointViewHolder.setCardModel(null);
            }
            CostAmount.Companion.getInstance().pointUsedAmount(0L);
            return false;
        }
    }

    /*
     * Drives the payment-method screen: it shows or hides the installment stage grid, the restriction
     * notice, the coupon tip and the Baidu wallet hint, all based on the shared mCacheBean. It also
     * starts third-party payments and handles what comes back. handleThirdPayJump resets
     * mThirdPayResult to -1, arms mPayQueryResultHandle and launches the payment through a
     * ThirdPayInterpolator. The outcome then arrives through handleThirdPayResult, where 0 runs the
     * success task and any other code may raise a large-payment alert before sendThirdCallback.
     * handleThirdPayCallback runs 500 ms later and decides whether the payment result still has to be
     * queried.
     */
    /**
     * 支付方式Fragment
     */



    /**
     * Payment method bar; initCibPayType does nothing while this is null.
     */
    //支付方式
    
    /**
     * Submit button; handleTakeSpendView hides it or disables it when installment payment cannot
     * be used.
     */
    //支付按钮
    
    /**
     * mRestrictView, mSVGRestrictView and mTvRestrictView stay null until inflateRestrictView
     * inflates their stub, which is why hideRestrictView checks for null.
     */
    
    
    
    

    /**
     * gridTakeSpend and viewTakeSpend are filled together and only by inflateTakeSpendLayout; a
     * non-null viewTakeSpend marks the stub as already inflated.
     */
    
    

    /**
     * When this worker is null, handleThirdPayJump stops before launching anything;
     * handleThirdPayResult reads and clears its user-cancel flag.
     */
    
    /**
     * handleThirdPayJump calls initPayQueryResultHandle right before writing
     * mIsThirdPayRequestSuccess on this handle.
     */
    
    
    /**
     * Text of the progress dialog that handleThirdPayJump shows after removing the password
     * fragment.
     */
    
    /**
     * Set in initCibPayType to the negation of isNoChange().
     */
    

    /**
     * When true, handleTakeSpendView reloads the stages through loadTakeSpendStage instead of
     * redrawing the cached stageInformationList.
     */
    

    //可用时显示分期，否则隐藏分期并禁用支付按钮
    private void handleTakeSpendView() {
        // When ASMUtils returns an interface for this class key and index, the call and its boxed
        // arguments go to that interface and the body is skipped. Every method here begins with
        // the same guard under its own index, and the anonymous callbacks use their own keys.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 51) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 51).accessFunc(51, new Object[0], this);
            return;
        }
        // info is dereferenced without a null check, so takeSpendViewModel.info must already be
        // set.
        PayTakeSpendUnUseInfo takeSpendUnUseInfoModel = mCacheBean.takeSpendViewModel.info;
        // When PayUtil.supportOnly reports the supported list limited to type 12, the submit
        // button is removed if the installment switch is on or installment is unusable.
        if (PayUtil.supportOnly(mCacheBean.supportPayList, 12)) {
            if (mCacheBean.isTakeSpendSwitch || !takeSpendUnUseInfoModel.isCanUse) {
                ctvSubmit.setVisibility(View.GONE);
            }
        }

        // Example: with isTakeSpendSwitch false, isCanUse true and needReloadStage false, the
        // cached stage list is redrawn. If the switch is on or isCanUse is false, the stage area
        // is hidden and submit is disabled.
        if (!mCacheBean.isTakeSpendSwitch && takeSpendUnUseInfoModel.isCanUse) {
            if (needReloadStage) {
                loadTakeSpendStage();
            } else {
                updateTakeSpendStageLayout(mCacheBean.stageInfoModel.stageInformationList);
            }
        } else {
            // viewTakeSpend can still be null when the stub was never inflated; gridTakeSpend is
            // assigned alongside it, and passing null data empties the grid.
            if (viewTakeSpend != null) {
                viewTakeSpend.setVisibility(View.GONE);
                gridTakeSpend.setData(null);
            }
            // Submit is disabled even when there was no stage view to hide.
            ctvSubmit.setEnabled(false);
        }
    }

    /**
     * 待支付金额较大时显示更换支付方式弹窗
     *
     * @param isWeChat：true=微信；false=支付宝
     */
    private void handleThirdLargePayment(boolean isWeChat) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 89) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 89).accessFunc(89, new Object[]{new Byte(isWeChat ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // All three conditions must hold. Example: priceValue 1000001 qualifies, but exactly
        // 1000000 does not; payers on the restrict white list never see the alert.
        if (mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue > 1000000L
                && isMultiPayWay(isWeChat)
                && !PayUtil.isPayRestrictWhite(mCacheBean)) {
            // The message stays empty when text entry 31000101-50 is missing; otherwise {0} is
            // replaced by the channel name chosen from isWeChat.
            String message = "";
            if (!StringUtil.isEmpty(mCacheBean.getStringFromTextList("31000101-50"))) {
                message = mCacheBean.getStringFromTextList("31000101-50")
                        .replace("{0}", isWeChat ? "微信" : "支付宝");
            }
            // Only the positive button has a handler; the final null argument leaves the cancel
            // button without a callback.
            AlertUtils.showExcute(getActivity(), "", message,
                    "更换支付方式", "取消",
                    "ThirdLargePaymentAlert", false,
                    false, new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("d0257bfaa6ff07dfdf0ac943f775fe12", 1) != null) {
                                ASMUtils.getInterface("d0257bfaa6ff07dfdf0ac943f775fe12", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // Reopens the payment method selection dialog under the tag
                            // paytype_select, with this fragment as its listener.
                            PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", PayTypeFragment.this.getFragmentManager(), PayTypeFragment.this, PayTypeFragment.this.getActivity());
                            // The log code depends on the channel, so each channel's over-limit
                            // choice is counted separately.
                            if (isWeChat) {
                                PayTypeFragment.countLogCodeFor(PayTypeFragment.this, "c_pay_wechat_overrun");
                            } else {
                                PayTypeFragment.countLogCodeFor(PayTypeFragment.this, "c_pay_alipay_overrun");
                            }
                        }
                    }, null);
        }

    }

    /**
     * 三方支付结果回调
     */
    private void handleThirdPayCallback() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 27) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 27).accessFunc(27, new Object[0], this);
            return;
        }
        // The WeChat success log is sent at once, before the delayed checks run.
        WeChatLogListener.INSTANCE.successCallBack();
        //延迟500毫秒处理
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("97b62057f4cdde450403c224dbe3e802", 1) != null) {
                    ASMUtils.getInterface("97b62057f4cdde450403c224dbe3e802", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // For non-Alipay selections, the result is queried only when control came back
                // from a third-party app with no response received yet and mThirdPayResult is not
                // 0. The -1 set in handleThirdPayJump counts as non-zero.
                if (!OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean.selectPayType)) {
                    if (PayUtil.IS_FROM_THIRD_PAY && !PayUtil.HAS_THIRD_PAY_RESP) {
                        if (mCacheBean.mThirdPayResult != 0) {
                            PayTypeFragment.invokeQueryPaymentResult(PayTypeFragment.this);
                        }
                    }
                }
                // The cancel trace is written on every return, whatever the branch above decided.
                PayUtil.traceThirdPayCancelLog(mCacheBean);
                // Alipay is polled only when the A/B field requirePolling equals "B" and
                // mThirdPayResult is 4; Objects.equals gives false rather than throwing when that
                // field is null.
                if (OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean.selectPayType) && Objects.equals(mCacheBean.abTestInfo.getRequirePolling(), "B") && mCacheBean.mThirdPayResult == 4) {
                    PayTypeFragment.invokeQueryPaymentResult(PayTypeFragment.this);
                }
            }
        }, 500);
    }

    //三方支付的跳转
    private void handleThirdPayJump() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 99) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 99).accessFunc(99, new Object[0], this);
            return;
        }
        // A visible half-screen password fragment is removed first. The progress dialog then
        // appears unless selectPayType contains flag 8192.
        if (isHalfPasswordFragmentShowing()) {

            if (mPayOrdinaryPasswordPresenter != null && mPayOrdinaryPasswordPresenter.getPayPasswordPresenter() != null) {
                mPayOrdinaryPasswordPresenter.getPayPasswordPresenter().removePasswordFragment();
            }

            if (!PaymentType.containPayType(mCacheBean.selectPayType, 8192)) {
                showPayProgressDialog(mProcessText);
            }
        }
        // Without a worker the method ends here, even after the password fragment was removed and
        // a dialog shown.
        if (mPayWorker == null) {
            return;
        }

        // -1 means no result has been received yet; handleThirdPayCallback treats any non-zero
        // value as still needing a query.
        mCacheBean.mThirdPayResult = -1;
        // This must come before the next line, which writes a flag on the handle it prepares.
        initPayQueryResultHandle();
        mPayQueryResultHandle.mIsThirdPayRequestSuccess = true;
        // This fragment is registered as the IThirdPayStatus listener and the worker is reset
        // before the payment is launched.
        mPayWorker.setIThirdPayStatus(this);
        mPayWorker.initInvoked();
        // Created once, with the current log trace model, and reused on later jumps.
        if (mCacheBean.thirdPayRequestViewModel == null) {
            mCacheBean.thirdPayRequestViewModel = new ThirdPayRequestViewModel(LogTraceUtil.getLogTraceViewModel(mCacheBean));
        }
        // For flags 8192 or 65536 the dialog is dismissed before launching, so with 8192 it is
        // never left on screen.
        if (PaymentType.containPayType(mCacheBean.selectPayType, 8192) || PaymentType.containPayType(mCacheBean.selectPayType, 65536)) {
            dismissPayProgressDialog();
        }
        // When no interpolator is returned, no payment starts, but the delayed dismiss below is
        // still scheduled.
        ThirdPayInterpolator tdInterpolator = OrdinaryPayThirdUtils.getThirdPayInterpolator(mPayWorker, mCacheBean, getActivity(), true);

        if (tdInterpolator != null) {
            tdInterpolator.goPay();
        }
        // Schedules the progress dialog to be dismissed with 15000 as the delay.
        dismissPayProgressDialogDelay(15000);
    }

    //处理三方支付结果
    private void handleThirdPayResult(int statusCode) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 88) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 88).accessFunc(88, new Object[]{new Integer(statusCode)}, this);
            return;
        }
        // Only 0 takes the success path; every other status code is handled as a non-success.
        if (statusCode == 0) {
            doSuccessTask();
        } else {
            // The cancel flag is cleared before the alert so the same cancel is handled once;
            // whether selectPayType contains flag 8 is passed as isWeChat.
            if (mPayWorker != null && mPayWorker.isUserCancel() == true) {
                mPayWorker.setUserCancel(false);
                handleThirdLargePayment(PaymentType.containPayType(mCacheBean.selectPayType, 8));
            }
            // Runs for every non-zero status, after any large-payment alert.
            sendThirdCallback(statusCode);
        }
    }

    private void hideBtnLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 143) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 143).accessFunc(143, new Object[0], this);
            return;
        }
        // Without a fragment manager there are no half-screen fragments to search, so nothing is
        // hidden.
        if (getFragmentManager() == null)
            return;
        FragmentManager manager = getFragmentManager();
        // Either fragment may be absent; hideLoading skips nulls.
        Fragment currencyFragment = manager.findFragmentByTag(HalfFragmentTag.INSTANCE.getPayCurrencySelectFragment_TAG());
        Fragment halfCardFragment = getFragmentManager().findFragmentByTag(HalfFragmentTag.INSTANCE.getPayCardHalfFragment_TAG());
        hideLoading(currencyFragment);
        hideLoading(halfCardFragment);
    }

    private void hideLoading(Fragment halfScreenFragment) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 146) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 146).accessFunc(146, new Object[]{halfScreenFragment}, this);
            return;
        }
        // instanceof is false for null, so a missing fragment is ignored.
        if (halfScreenFragment instanceof PayBaseHalfScreenFragment) {
            ((PayBaseHalfScreenFragment) halfScreenFragment).hidePayLoading();
        }
    }

    /**
     * Static wrapper that calls go2CreditCardPayIntruction on the given fragment; a null fragment
     * throws NullPointerException.
     */
    public static void forwardCreditCardPayIntruction(PayTypeFragment fragment) {
        fragment.go2CreditCardPayIntruction();
    }

    /**
     * Static wrapper that returns checkPayTypeSwitch for the given payment info; a null fragment
     * throws NullPointerException.
     */
    public static boolean canSwitchPayType(PayTypeFragment fragment, PayInfoModel payInfoModel) {
        return fragment.checkPayTypeSwitch(payInfoModel);
    }

    private void hidePayDiscountView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 103) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 103).accessFunc(103, new Object[0], this);
            return;
        }
        // Hiding the coupon tip turns the bank divider back on.
        mCouponTipParent.setVisibility(View.GONE);
        setBankDividerShown(true);
    }

    private void hideRestrictView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 57) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 57).accessFunc(57, new Object[0], this);
            return;
        }
        // mRestrictView stays null until inflateRestrictView has run.
        if (mRestrictView != null)
            mRestrictView.setVisibility(View.GONE);
    }

    private void hideIsRestrictView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 56) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 56).accessFunc(56, new Object[0], this);
            return;
        }
        // The text is cleared as well as hidden, so old restriction text cannot show when the view
        // is made visible again.
        if (mIsRestrictView != null) {
            mIsRestrictView.setText("");
            mIsRestrictView.setVisibility(View.GONE);
        }
    }

    private void inflateRestrictView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 160) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 160).accessFunc(160, new Object[0], this);
            return;
        }
        // An inflated ViewStub takes itself out of the layout, so a later lookup finds null and
        // the three fields keep their first values.
        ViewStub restrictViewStub = (ViewStub) rootView.findViewById(R.id.pay_viewstub_restrict);
        if (restrictViewStub != null) {
            View restrictContainer = restrictViewStub.inflate();
            mRestrictView = restrictContainer.findViewById(R.id.pay_ll_restrict_card_layout);
            mSVGRestrictView = (SVGImageView) restrictContainer.findViewById(R.id.pay_svg_restrict_card);
            mTvRestrictView = (TextView) restrictContainer.findViewById(R.id.pay_restrict_card_layout);
        }
    }

    private void inflateTakeSpendLayout() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 192) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 192).accessFunc(192, new Object[0], this);
            return;
        }
        // Inflating only once keeps the listeners and the grid from being set up twice.
        if (viewTakeSpend != null) return;
        // The stub lookup result is used without a null check, so the layout must contain
        // vs_take_spend.
        ViewStub viewTakeSpendStub = (ViewStub) Views.findViewById(rootView, R.id.vs_take_spend);
        viewTakeSpend = (TakeSpendView) viewTakeSpendStub.inflate();
        //判断小屏幕是否需要适配
        boolean isNeedSmallScreenFit = UIUtils.getSreenHeight(getActivity()) <= 667
                && viewTakeSpend.getBottom() > 667;
        // Example: screen height 640 with view bottom 700 stores true; height 720 stores false
        // whatever the bottom is. The flag goes into PayDataStore under IS_NEED_SMALL_SCREEN_FIT
        // for readers elsewhere.
        PayDataStore.putValue("IS_NEED_SMALL_SCREEN_FIT", isNeedSmallScreenFit);
        gridTakeSpend = viewTakeSpend.getTakeSpendGridView();
        //ab test
        gridTakeSpend.setLoanPayStyle(mCacheBean.abTestInfo.getLoanPayStyle());

        // The log trace model and the layout manager are set before the listeners are attached.
        gridTakeSpend.setLogTraceViewModel(LogTraceUtil.getLogTraceViewModel(mCacheBean));
        gridTakeSpend.initLayoutManager();
        gridTakeSpend.setOnStageSelectedListener(new TakeSpendRecyclerView.OnStageSelectedListener() {
            @Override
            public void onStageSelected(int position, StageInfoWarpModel model) {
                if (ASMUtils.getInterface("4393f60579f003d21fbbd27bfc0a41cd", 1) != null) {
                    ASMUtils.getInterface("4393f60579f003d21fbbd27bfc0a41cd", 1).accessFunc(1, new Object[]{new Integer(position), model}, this);
                    return;
                }
                // Records the change as "TERM", stores the chosen stage count and marks the stage
                // as changed before logging and restarting the stage flow.
                mCacheBean.changeTerm = "TERM";
                mCacheBean.takeSpendViewModel.takeSpendStageCount = model.mStageInformationModel.stageCount;
                mCacheBean.isStageChanged = true;

                PayUbtLogUtilKt.payTakeSpendClickLogTrace("",
                        "TERM",
                        mCacheBean.takeSpendViewModel.takeSpendStageCount,
                        "" + mCacheBean.orderInfoModel.orderID,
                        mCacheBean.requestID,
                        "" + mCacheBean.busType);

                PayTypeFragment.startTakeSpendStage(PayTypeFragment.this);

            }
        });
        // A pull-to-refresh reruns startTakeSpendStage without changing the selected stage.
        viewTakeSpend.setOnRefreshListener(new TakeSpendView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (ASMUtils.getInterface("f106ad2622edcfed74a913cd103527a8", 1) != null) {
                    ASMUtils.getInterface("f106ad2622edcfed74a913cd103527a8", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                PayTypeFragment.startTakeSpendStage(PayTypeFragment.this);
            }
        });
    }

    private void initBaiduWalletDisplay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 73) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 73).accessFunc(73, new Object[0], this);
            return;
        }
        // No null check is made, so the root layout must contain pay_ll_baidu_display.
        ViewGroup baiduDisplayLayout = (ViewGroup) rootView.findViewById(R.id.pay_ll_baidu_display);
        TextView textView = (TextView) baiduDisplayLayout.findViewById(R.id.pay_txt_baidu_display);
        ImageView imageView = (SVGImageView) baiduDisplayLayout.findViewById(R.id.pay_img_baidu_display);
        // The text and the icon are shown together only when supportPayType contains flag 256 and
        // the display content is non-empty; otherwise both are hidden.
        boolean supportBaidu = PaymentType.containPayType(mCacheBean.supportPayType, 256);
        boolean hasDisplayText = !TextUtils.isEmpty(mCacheBean.baiduWalletDisplayContent);
        if (supportBaidu && hasDisplayText) {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            textView.setText(mCacheBean.baiduWalletDisplayContent);
        } else {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
    }

    private void initCibPayType() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 77) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 77).accessFunc(77, new Object[0], this);
            return;
        }
        // With no payment method bar there is nothing to update, and canPayTypeChanged keeps its
        // old value.
        if (cibPayType == null) {
            return;
        }
        //无变化时不可切换支付方式
        canPayTypeChanged = !isNoChange();
        // canPayTypeChanged is assigned before updatePayTypeItem runs, so any read of it there
        // sees the new value.
        updatePayTypeItem();
    }

    /*
     * Sets up the payment-type screen and keeps the shared mCacheBean in step with what the user picks
     * there. It finds the views for the selected pay type, the coupon tip and the info bar, and
     * creates helpers bound to mCacheBean lazily, each only once. The gift-card callbacks rebuild the
     * take-spend model from mCacheBean and then refresh the info bar and total. A one-time layout
     * listener sizes the additional-info area. initSuccessParams copies this fragment's operateEnum
     * and bSave into mCacheBean. Order matters: initPayTypeItem must run before
     * initDefaultPayTypePresenter, because the presenter takes the coupon views at construction.
     */
    /**
     * Screen fragment that implements many callback interfaces; the ones shown here mostly route user
     * actions back into mCacheBean and into refreshes of the info bar and total.
     */

    /**
     * Created in initGiftCard; the nested callbacks reach it through getGiftCardViewHolder.
     */
    
    /**
     * Stays null until initDefaultPayTypePresenter runs; after that it holds the coupon views that
     * were current at that moment.
     */
    
    
    
    
    
    
    
    
    /**
     * Set to true by initPayOrderAdditionalInfoView as soon as it starts, before the
     * additional-info area has been measured.
     */
    
    
    
    /**
     * Stays null until initPayWorker finds a transaction on the host activity; a later call tries
     * again while it is still null.
     */
    
    
    
    /**
     * Not used inside this class except by initSuccessParams, which copies it into
     * mCacheBean.operateEnum.
     */
    
    /**
     * Set to true when a gift card is applied; nothing shown here ever clears it.
     */
    
    /**
     * Defaults to true; initSuccessParams copies it into mCacheBean.bSave.
     */
    

    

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

    /*
     * Builds and queries the pay-type screen of a payment fragment. initViews binds the layout's
     * views, registers this fragment as the scroll listener, seeds the shared CostAmount with
     * currency, amount and guarantee data from mCacheBean, fills the order summary prices and applies
     * theme colors and text styles. The small predicates below read mCacheBean and mSupportPayTypes,
     * the list of supported pay-type codes, to decide auto-pay, whether the choice can change, card
     * restrictions and whether a resubmit is intercepted. Every method first asks ASMUtils for a
     * dispatcher under its own key and index; if one is returned, the call and its arguments go to it
     * and the local body is skipped.
     */
    /**
     * Passes itself as both listener and callback to DiscountViewHolder, and as the scroll listener of
     * payTypeContentScrollView, so those objects call back into this fragment.
     */


    
    
    
    
    
    
    
    
    
    
    

    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    

    
    
    
    /**
     * Starts false; isNoChange returns this value when the only supported type is 1 or 2, so a
     * single-card screen counts as changeable until something sets it true.
     */
        //是否限制不可使用

    
    

    /**
     * Starts empty, which makes isMultiPayWay return false because neither size test passes.
     */
    
    
    
    
    
     // 卡信息view

    //queryHandle
    

    /**
     * Must run after rootView and the inherited mCacheBean are set, because both are dereferenced
     * without null checks, and before isPointChecked, which needs pointLayout.
     */
    private void initViews(View view) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 70);
        if (dispatcher != null) {
            dispatcher.accessFunc(70, new Object[]{view}, this);
            return;
        }
        // The operate mode is set to CHECK before any view is bound.
        updateOperateEnum(PayCardOperateEnum.CHECK);

        ctvTitle = view.findViewById(R.id.creditcard_title);
        ctvTitle.setLeftButtonIconfontColor(PayResourcesUtilKt.getColor(R.color.pay_color_333333));

        payTypeContentScrollView = view.findViewById(R.id.creditcard_scroll_new);
        includeTopCommonPriceContainer = view.findViewById(R.id.includeTopCommonPriceContainer);
        // The top and bottom price containers reuse the same child ids, so each lookup is scoped
        // to its container to get two distinct sets of price, arrow text and arrow icon views.
        tvTopTotalPrice = includeTopCommonPriceContainer.findViewById(R.id.tvTotalPrice);
        tvTopSlavePrice = includeTopCommonPriceContainer.findViewById(R.id.tvSlavePrice);
        llTopAdditionInfoArrow = includeTopCommonPriceContainer.findViewById(R.id.llAddtionInfoShow);
        tvTopAdditionInfoArrow = includeTopCommonPriceContainer.findViewById(R.id.tvAddtionInfoShow);
        svgTopAdditionInfoArrow = includeTopCommonPriceContainer.findViewById(R.id.svgAddtionInfoShow);
        // Scroll events from the content scroll view reach this fragment through
        // PayTypeContentScrollView.OnScrollListener.
        payTypeContentScrollView.setOnScrollListener(this);
        includeCommonPriceContainer = view.findViewById(R.id.includeCommonPriceContainer);
        llOrderSummaryTV = view.findViewById(R.id.llOrderSummaryTV);
        llAdditionInfoArrow = includeCommonPriceContainer.findViewById(R.id.llAddtionInfoShow);
        tvAdditionInfoArrow = includeCommonPriceContainer.findViewById(R.id.tvAddtionInfoShow);
        svgAdditionInfoArrow = includeCommonPriceContainer.findViewById(R.id.svgAddtionInfoShow);
        scAdditionInfoLay = view.findViewById(R.id.scAdditionInfoLay);
        rlAdditionInfoLay = view.findViewById(R.id.rlAdditionInfoLay);
        llAdditionInfoLay = view.findViewById(R.id.llAdditionInfoLay);

        // Runs only after both arrow rows and the addition-info layouts have been looked up.
        setClickedListenerToAmountLay();

        vBankListLine = view.findViewById(R.id.vBankListLine);

        tvTotalPrice = includeCommonPriceContainer.findViewById(R.id.tvTotalPrice);
        tvSlavePrice = includeCommonPriceContainer.findViewById(R.id.tvSlavePrice);

        llPayType = view.findViewById(R.id.llPayType);
        llPayTypeParent = view.findViewById(R.id.llPayTypeParent);
        llCtvSecurityExplain = view.findViewById(R.id.llCtvSecurityExplain);
        ctvSecurityExplain = (TextView) Views.findViewById(view, R.id.ctvSecurityExplain);
        ctvPayExplain = view.findViewById(R.id.ctvPayExplain);
        llCtvPayExplain = view.findViewById(R.id.llCtvPayExplain);
        llCtvPayWarmTip = view.findViewById(R.id.llCtvWarmTip);
        ctvWarmTip = (TextView) Views.findViewById(view, R.id.ctvWarmTip);

        // The discount stub is inflated only for a non-null, valid discountCacheModel; otherwise
        // mDiscountViewHolder stays null and any later use has to allow for that.
        if (mCacheBean.discountCacheModel != null && mCacheBean.discountCacheModel.isValidate()) {
            ViewStub viewSubStub = view.findViewById(R.id.vs_pay_discouont_parent);
            LinearLayout payDiscountParent = (LinearLayout) viewSubStub.inflate();
            mDiscountViewHolder = new DiscountViewHolder(payDiscountParent, this, mCacheBean, this, mCacheBean.discountCacheModel, rootView);
        }


        initPayTypeItem(view);

        mIsRestrictView = view.findViewById(R.id.is_restrict_layout);
        // Unlike most lookups here, this one and the point-area lookups search rootView, not the
        // view argument.
        txtPayTypeHit = rootView.findViewById(R.id.pay_type_hint);
        //协议提示
        tvTakeSpendAgreementDesc = view.findViewById(R.id.pay_tv_take_spend_agreement_desc);
        vBankListLineBlue = view.findViewById(R.id.vBankListLineBlue);
        flScrollFrame = view.findViewById(R.id.creditcard_frame); // 卡信息view

        initGiftCard(view);

        ctvSubmit = view.findViewById(R.id.ctvSubmit);
        pointLayout = (PayTypePointInfoView) Views.findViewById(rootView, R.id.layout_pay_type_info_area_point_b);
        llpointLayout = Views.findViewById(rootView, R.id.pay_ll_type_info_area_point);
        // The shared CostAmount instance is reset with initParams and then given the submit button
        // to watch, the formatted main currency, the main amount in priceValue units, the
        // guarantee flag and the take-spend activation flag.
        CostAmount.Companion.getInstance().initParams()
                .watch(ctvSubmit)
                .currency(PriceUtil.formatCNYCurrency(mCacheBean.orderInfoModel.mainCurrency))
                .orderAmount(mCacheBean.orderInfoModel.mainOrderAmount.priceValue)
                .isGurantee(mCacheBean.isGurantee)
                .canActivateWithTakeSpend(mCacheBean.takeSpendViewModel.canActivate);
        setOrderSummary();
        setPayRemind();
        setMyAccountTip();

        // The main currency goes through CharsHelper.getFormatCurrency and the slave currency
        // through PriceUtil.formatCNYCurrency; both amounts are passed as the raw long priceValue.
        PayOrderInfoViewModel orderInfoModel = mCacheBean.orderInfoModel;
        if (orderInfoModel != null) {
            long mainAmount = orderInfoModel.mainOrderAmount.priceValue;
            String mainCurrency = CharsHelper.getFormatCurrency(orderInfoModel.mainCurrency);

            PayOrderInfoViewModel orderInfoModel2 = mCacheBean.orderInfoModel;
            long slaveAmount = orderInfoModel2.slaveOrderAmount.priceValue;
            String slaveCurrency = PriceUtil.formatCNYCurrency(orderInfoModel2.slaveCurrency);

            setOrderSummaryPrice(mainAmount, mainCurrency, slaveAmount, slaveCurrency);
        }

        // Both explain rows start hidden here whatever their layout default is.
        llCtvPayExplain.setVisibility(View.GONE);
        llCtvSecurityExplain.setVisibility(View.GONE);

        // Guarantee info is shown only while no pay result has been stored.
        if (mCacheBean.payResultModel == null) {
            showGurantee();
        }

        //初始化默认支付方式
        initDefaultPayInfoLayout();
        // For a hotel business in guarantee mode the submit button is tagged with
        // R.string.hotel_order_assure and the title becomes the guarantee title; other cases keep
        // the layout defaults.
        if (PayUtil.isBU_Hotel(mCacheBean.busType) && mCacheBean.isGurantee) {
            ctvSubmit.setTag(R.string.hotel_order_assure);
            ctvTitle.setTitleText(R.string.guarantee_type);
        }
        initBaiduWalletDisplay();

        // One theme resource id serves as background for the three divider lines and as the paint
        // color of both arrow icons, and style id 5 is applied to every link-like text view, so
        // they all change together with the theme.
        int resId = CodeBasedThemeHelper.getResId(5);
        vBankListLineBlue.setBackgroundResource(resId);
        Views.findViewById(view, R.id.view_pay_desc_divider).setBackgroundResource(resId);
        Views.findViewById(view, R.id.view_pay_desc_security_divider).setBackgroundResource(resId);
        svgTopAdditionInfoArrow.setSvgPaintColor(PayResourcesUtilKt.getColor(resId));
        svgTopAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_down_svg, getContext());
        svgAdditionInfoArrow.setSvgPaintColor(PayResourcesUtilKt.getColor(resId));
        svgAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_down_svg, getContext());
        ctvSubmit.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId());
        TextViewCompat.setTextAppearance(tvTopAdditionInfoArrow, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(tvAdditionInfoArrow, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(ctvPayExplain, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(ctvSecurityExplain, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(ctvWarmTip, CodeBasedThemeHelper.getStyleId(5));
        // The work is posted to the view's message queue, so it runs after initViews returns
        // rather than during it, and only when no coupon has been chosen for the pay type.
        if (!mCacheBean.isCouponSelectedForPayType) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    IChangeDispatcher dispatcher = ASMUtils.getInterface("563dc2baf909f72a4caa742a58adf6cd", 1);
                    if (dispatcher != null) {
                        dispatcher.accessFunc(1, new Object[]{}, this);
                    }
                }
            });
        }
    }

    /**
     * Auto-pay needs both mCacheBean.isAutoPay and a selected type of 0 or 8; with isAutoPay true
     * and type 2 the switch reaches default and returns false.
     */
    private boolean isAutoPay() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 33);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(33, new Object[]{}, this);

        if (mCacheBean.isAutoPay) {
            int selectPayType = mCacheBean.selectPayInfo.selectPayType;
            switch (selectPayType) {
                case 0:
                case 8:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Only selected type 2 marks the query handle as a card pay request; for other types nothing
     * is created or changed.
     */
    private void isCardPayRequest() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 92);
        if (dispatcher != null) {
            dispatcher.accessFunc(92, new Object[]{}, this);
            return;
        }
        if (mCacheBean.selectPayInfo.selectPayType == 2) {
            initPayQueryResultHandle();
            mPayQueryResultHandle.mIsCardPayRequest = true;
        }
    }

    /**
     * The helper returns a nullable Boolean, so null is checked before unboxing and counts as not
     * showing.
     */
    private boolean isHalfPasswordFragmentShowing() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 149);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(149, new Object[]{}, this);

        Boolean result = PayHalfScreenUtilKt.isHalfPasswordFragmentShowing(getFragmentManager());
        if (result != null && result) {
            return true;
        }
        return false;
    }

    /**
     * Types 1 and 2 are never intercepted; every other type defers to
     * PayReSubmitUtil.isInterceptThirdReSubmit with the cache bean and this fragment.
     */
    private boolean isInterceptThirdReSubmitToNonBankCard(int selectedType) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 43);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(43, new Object[]{selectedType}, this);

        if (selectedType == 2 || selectedType == 1) {
            return false;
        }

        boolean isInterceptResubmit = false;

        if (PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, this)) {
            isInterceptResubmit = true;
        }
        return isInterceptResubmit;
    }

    /**
     * The flag is boxed as a Byte of 1 or 0 for the dispatcher. Locally, more than one type is
     * always multi; exactly one type counts only if it differs from 4 when flag is true or 3 when
     * false. Example: list [3], flag false gives 3 != 3, so false; the same list with flag true
     * gives 3 != 4, so true.
     */
    private boolean isMultiPayWay(boolean flag) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 90);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(90, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this);

        return mSupportPayTypes.size() > 1
                || mSupportPayTypes.size() == 1 && mSupportPayTypes.get(0) != (flag ? 4 : 3);
    }

    /**
     * 只有一种支付方式时：卡类支付取决于是否限制不可使用，其他支付方式不可切换
     */
    private boolean isNoChange() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 79);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(79, new Object[]{}, this);

        boolean flag;
        // Types 1 and 2 get the same answer, so their order does not matter; any list size other
        // than one returns false.
        if (PayUtil.isSizeOne(mSupportPayTypes)) {
            if (PayUtil.isSupportPayType(1, mSupportPayTypes)) {
                flag = isRestrictOneCardNoUsed;
            } else if (PayUtil.isSupportPayType(2, mSupportPayTypes)) {
                flag = isRestrictOneCardNoUsed;
            } else {
                flag = true;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 判断是否存在一种借记一种贷记约束
     */
    private boolean isOneCreditAndDebit() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 39);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(39, new Object[]{}, this);

        boolean isRestrictDebitCard = false;
        boolean isRestrictCreditCard = false;

        // A null mCacheBean yields false. The debit check, restriction with argument true and type
        // 2 absent, is tried first; the credit check runs only if that fails, and either one makes
        // the result true.
        if (mCacheBean != null) {
            if (PayUtil.isRestrictOneCard(true, mCacheBean) && !PayUtil.isSupportPayType(2, mSupportPayTypes)) {
                isRestrictDebitCard = true;
            } else if (PayUtil.isRestrictOneCard(false, mCacheBean) && !PayUtil.isSupportPayType(1, mSupportPayTypes)) {
                isRestrictCreditCard = true;
            }
        }
        return isRestrictDebitCard || isRestrictCreditCard;
    }

    private boolean isPointChecked() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 165);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(165, new Object[]{}, this);

        // isShown is true only when the view and all its ancestors are visible, so a checked
        // switch inside a hidden area is still reported as unchecked.
        return pointLayout.isShown() && pointLayout.getSwitch().isChecked();
    }

    /**
     * 三星支付需要设备支持NFC，不支持时提示并返回false
     */
    private boolean isSupportThirdPay(int payType) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 128);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(128, new Object[]{payType}, this);

        // Only type 14 is checked against PayUtil.isSupportNfc(mContext); every other type returns
        // true without any alert.
        if (14 == payType && !PayUtil.isSupportNfc(mContext)) {
            AlertUtils.showErrorInfo(getActivity(),
                    PayResourcesUtilKt.getString(R.string.pay_samsung_pay_need_nfc),
                    PayResourcesUtilKt.getString(R.string.yes_i_know), "");
            return false;
        }
        return true;
    }

    /*
     * Backs the payment-type selection screen, keeping its views, presenters and pay worker as fields
     * and reading order and payment state from the shared mCacheBean. Every method first asks ASMUtils
     * for a replacement handler and returns early if one exists; otherwise it runs its own body.
     * Success goes through the pay worker, which may defer the after-success step to a dialog
     * callback. Failure clears the password fragments. Third-party payments are resolved by querying
     * the result and handing the error code to handleThirdPayResult. The remaining methods recompute
     * the top and bottom tips, the channel discount block and the expand/collapse state of the
     * order-detail arrows.
     */
    /**
     * Implements many listener and callback interfaces so the fragment itself can be passed as the
     * callback to dialogs, presenters, the scroll view and the pay worker. processSuccess, for
     * example, passes PayTypeFragment.this straight to processSubmitSucceed.
     */

    
    
    
    /**
     * Stays null until initPayWorker assigns it. processSuccess treats a null worker as "cannot
     * submit", dismisses the progress dialog and stops.
     */
    
    
    /**
     * Created on the first queryPaymentResult and reused afterwards. Each query installs a fresh
     * BuCallback on it.
     */
    

    

    //悬浮选择
    
    

    /**
     * Written only by refreshInfoBarBottomTip, which resets it to "" before deciding.
     * isShowWalletInstr is true exactly when this string ends up non-empty.
     */
    
    
    //详情说明
    
    
    
    
    


    /**
     * Returns true when an additional-info model exists and has a title, content or detail list.
     * Only null is tested, so an empty value still counts as present. The false branch also hides
     * both arrow rows and the info layout, so callers get the visibility update as a side effect.
     */
    private boolean judgePayOrderAdditionalInfo() {

        // When ASMUtils.getInterface returns a handler for this key pair, the call goes to its
        // accessFunc with the arguments boxed in an Object array, and the body below is skipped.
        // Every method here starts with the same guard under its own number.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 177) != null) {

            return (Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 177).accessFunc(177, new Object[0], this);
        }

        if (mCacheBean.payOrderAdditionalInfoModel != null
                && (mCacheBean.payOrderAdditionalInfoModel.getDescriptionTitle() != null
                || mCacheBean.payOrderAdditionalInfoModel.getDescriptionContent() != null
                || mCacheBean.payOrderAdditionalInfoModel.detailInfoList != null)) {
            return true;

        } else {
            llAdditionInfoArrow.setVisibility(View.GONE);
            llTopAdditionInfoArrow.setVisibility(View.GONE);
            rlAdditionInfoLay.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * load分期选择
     */
    private void loadTakeSpendStage() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 132) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 132).accessFunc(132, new Object[0], this);
            return;
        }
        // loadStageData is called on the field right after initialization, so
        // initTakeSpendStagePresenter must leave takeSpendStagePresenter non-null.
        initTakeSpendStagePresenter();
        takeSpendStagePresenter.loadStageData();
    }

    /**
     * Accessors for the take-spend, pay-list and restrict views' listeners.
     */
    public static void startTakeSpendStage(PayTypeFragment fragment) {
        fragment.loadTakeSpendStage();
    }

    public static List<Integer> getSupportPayTypes(PayTypeFragment fragment) {
        return fragment.mSupportPayTypes;
    }

    public static void applyPayLayout(PayTypeFragment fragment, List<Integer> list, boolean hasRemovedDefaultCard) {
        fragment.setPayLayout(list, hasRemovedDefaultCard);
    }

    public static TextView getRestrictView(PayTypeFragment fragment) {
        return fragment.mIsRestrictView;
    }

    


    //支持支付类型提示的文本
    
    //标准银行支付限制展示
    
    
    
    //渠道优惠 组件
    

    /**
     * Stays null unless an ordinary-password flow set it up. payFailed uses the null check to
     * decide whether there is a password fragment to remove.
     */
    


    /**
     * 支付失败
     */
    private void payFailed() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 95) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 95).accessFunc(95, new Object[0], this);
            return;
        }

        // The password fragment is removed only when the ordinary password presenter exists. For
        // errorCode 8 or 4, and only those, the presenter is then told the password verification
        // succeeded.
        if (mPayOrdinaryPasswordPresenter != null) {
            removePasswordFragment();
            if (mCacheBean.errorCode == 8 || mCacheBean.errorCode == 4) {
                mPayOrdinaryPasswordPresenter.passwordVerifySucceed();
            }
        }

        // Runs independently of the block above. When both presenters exist, each one removes its
        // own password fragment.
        if (takeSpendStagePresenter != null) {
            takeSpendStagePresenter.removePasswordFragment();
        }
    }

    private void pointSwitchOff() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 164) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 164).accessFunc(164, new Object[0], this);
            return;
        }

        // Unchecks the points switch only when the point layout is on screen and the switch is
        // currently on. In every other case, including a null layout, the call does nothing.
        if (pointLayout != null && pointLayout.isShown() && pointLayout.getSwitch().isChecked()) {
            pointLayout.getSwitch().setChecked(false);
        }
    }

    private void processSuccess() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 93) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 93).accessFunc(93, new Object[0], this);
            return;
        }

        // initPayWorker must run first because mPayWorker is read immediately after. A null worker
        // ends the flow with only the progress dialog dismissed.
        initPayWorker();
        if (mPayWorker == null) {
            dismissPayProgressDialog();
            return;
        }
        isCardPayRequest();
        // The worker receives the current mCacheBean.requestID before submission success is
        // processed, so it acts on this request.
        mPayWorker.setRequestId(mCacheBean.requestID);
        // processSubmitSucceed receives a dialog callback that runs handleAfterPaySuccess. If it
        // returns true, the after-success step is left to that callback; if it returns false, the
        // step runs immediately below.
        boolean isDue = mPayWorker.processSubmitSucceed(
                new CtripDialogHandleEvent() {

                    @Override
                    public void callBack() {
                        // The anonymous callback has its own dispatch key, separate from the
                        // enclosing method.
                        if (ASMUtils.getInterface("6c2311f7f7e4a726a00a64136a0abf23", 1) != null) {
                            ASMUtils.getInterface("6c2311f7f7e4a726a00a64136a0abf23", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        handleAfterPaySuccess();
                    }

                }
                , PayTypeFragment.this);
        if (isDue) {
            return;
        }
        handleAfterPaySuccess();
    }

    

    /**
     * QQ钱包处理回掉
     */
    private void qqWalletHandlerIntent() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 24) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 24).accessFunc(24, new Object[0], this);
            return;
        }

        QQPayWorker.INSTANCE.initHandleIntent(getActivity());
    }

    /**
     * 查询支付结果
     */
    private void queryPaymentResult() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 28) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 28).accessFunc(28, new Object[0], this);
            return;
        }

        // A presenter left over from an earlier query is reused instead of rebuilt.
        if (tbPresenter == null) tbPresenter = new ThirdBackflowPresenter(this, mCacheBean);
        // Replacing the callback on every query means only the latest BuCallback receives the
        // error code.
        tbPresenter.setBuCallback(new ThirdBackflowPresenter.BuCallback() {
            @Override
            public void call(int errorCode) {
                if (ASMUtils.getInterface("323b692a9ee2790b352e3517f207e974", 1) != null) {
                    ASMUtils.getInterface("323b692a9ee2790b352e3517f207e974", 1).accessFunc(1, new Object[]{new Integer(errorCode)}, this);
                    return;
                }

                // The trace event name carries the error code as a suffix: errorCode 3 logs
                // "o_pay_third_query_pay_result_3". Logging is skipped when no trace model is
                // available, but handleThirdPayResult still runs.
                LogTraceViewModel logTraceViewModel = LogTraceUtil.getLogTraceViewModel(mCacheBean);
                if (logTraceViewModel != null) {
                    PayLogTraceUtil.INSTANCE.logTrace(logTraceViewModel,
                            "o_pay_third_query_pay_result" + "_" + errorCode);
                }
                handleThirdPayResult(errorCode);
            }
        });
        // The query is told whether the selected pay type contains Alipay, as decided by
        // OrdinaryPayThirdUtils from mCacheBean.selectPayType.
        boolean isAliPay = OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean.selectPayType);
        tbPresenter.queryPayResult(isAliPay);
    }

    /**
     * 刷新渠道优惠组件
     */
    private void refreshDiscountView(boolean isAmountChange) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 50) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 50).accessFunc(50, new Object[]{new Byte(isAmountChange ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Does nothing when the discount holder was never created.
        if (mDiscountViewHolder == null) {
            return;
        }
        // The amount-change flag is set before initView so the rebuild sees it.
        mDiscountViewHolder.isAmountChange(isAmountChange);
        mDiscountViewHolder.initView();
    }


    private void refreshInfoBarBottomTip(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 67) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 67).accessFunc(67, new Object[]{payInfoModel}, this);
            return;
        }

        // Resetting first means every exit path, including a null model or a hidden bar, leaves
        // the flag false and the string empty.
        isShowWalletInstr = false;
        walletInStr = "";
        if (llSelectedPayType != null && payInfoModel != null) {
            // The wallet text is built only while the floating selected-pay-type bar is visible.
            if (llSelectedPayType.getVisibility() == View.VISIBLE) {
                //有旅游基金抵扣，第三方支付需要提示已抵扣金额
                if (mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() > 0
                        && OrdinaryPayThirdUtils.isThirdPay(payInfoModel)) {
                    // Fills {0} in text-list entry "31000101-11" with the travel-fund amount used,
                    // formatted by toDecimalString, then appends pay display setting 12. It
                    // applies only to third-party payment with a used amount above 0.
                    walletInStr = mCacheBean.getStringFromTextList("31000101-11").replace("{0}",
                            PayAmountUtilsKt.toDecimalString(mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee()))
                            + mCacheBean.getStringFromPayDisplaySettings(12);
                }


                // The flag is derived from the built text, so an empty template also leaves the
                // tip hidden.
                if (!TextUtils.isEmpty(walletInStr)) {
                    isShowWalletInstr = true;
                } else {
                    isShowWalletInstr = false;
                }

            } else {
                isShowWalletInstr = false;
            }
        } else {
            isShowWalletInstr = false;
        }

    }

    /**
     * 修改顶部状态
     */
    private void refreshInfoBarTopTip(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 55) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 55).accessFunc(55, new Object[]{payInfoModel}, this);
            return;
        }

        // The first matching case wins: card switched off, card amount limit, foreign-card charge,
        // then the restricted-white fallback. defalutLimited selects the icon-style restrict view;
        // otherwise the tip goes to the plain mIsRestrictView text.
        boolean showTip = false;
        String tip = null;
        int imgId = 0;
        boolean defalutLimited = false;
        fee = 0;
        if (payInfoModel != null) {
            // Pay type 2 with a selected card is treated as bank card payment, as the comment
            // below notes.
            if (payInfoModel.selectPayType == 2
                    && payInfoModel.selectCardModel != null) {
                //银行卡支付
                if (payInfoModel.selectCardModel.isCardSwitch) {
                    // An empty switch text falls back to the bundled maintenance string. imgId
                    // stays 0 and defalutLimited stays false, so this tip appears as plain text.
                    if (StringUtil.emptyOrNull(payInfoModel.selectCardModel.cardSwitchTxt)) {
                        tip = getString(R.string.pay_bank_is_maintaining);
                    } else {
                        tip = payInfoModel.selectCardModel.cardSwitchTxt;
                    }
                    imgId = 0;
                    showTip = true;
                } else if (checkCardAmountLimit(payInfoModel.selectCardModel)) {
                    //单笔金额超过银行卡限制
                    tip = TextUtils.isEmpty(mCacheBean.getStringFromTextList("31000101-17")) ? getString(R.string.pay_card_limit_default_info) :
                            mCacheBean.getStringFromTextList("31000101-17")
                                    .replace("{0}", getString(R.string.pay_rmb) + mCacheBean.selectPayInfo.selectCardModel.maxPayLimitAmount.getPriceValueForDisplay());
                    // The limit tip replaces {0} in entry "31000101-17" with the RMB sign and the
                    // card's max pay amount. If that entry is empty, the default limit string is
                    // used.
                    imgId = R.raw.pay_consume_limit;
                    defalutLimited = true;
                    showTip = true;
                } else if (payInfoModel.selectCardModel.isOverSea && payInfoModel.selectCardModel.isHaveForeignCardCharge
                        && mCacheBean.foreignCardCharge > 0 && getForeignCardFee() > 0) {
                    //海外信用国际卡
                    fee = getForeignCardFee();
                    tip = mCacheBean.getStringFromTextList("31000101-21").
                            replace("{0}", PayUtil.getChargeContent(mCacheBean.foreignCardCharge));
                    // Requires an overseas card with foreign-card charging, and both
                    // mCacheBean.foreignCardCharge and getForeignCardFee() above 0.
                    imgId = R.raw.pay_foreigncardcharge;
                    defalutLimited = true;
                    showTip = true;
                }
                // Used only when no card case matched. The hint text depends on whether every
                // supported pay type is a bank card.
                if (!showTip && TextUtils.isEmpty(tip) && PayUtil.isPayRestrictWhite(mCacheBean)) {
                    tip = (PayUtil.areAllBankCard(mCacheBean.supportPayList) ?
                            getString(R.string.pay_bank_card_limited_check_hint) : getString(R.string.pay_type_limited_hint));
                    imgId = R.raw.pay_bank_limit;
                    defalutLimited = true;
                    showTip = true;
                }
            } else if (PayUtil.isPayRestrictWhite(mCacheBean)) {
                // Non-card pay types show only the generic restriction hint, and only when
                // PayUtil.isPayRestrictWhite holds.
                tip = getString(R.string.pay_type_limited_hint);
                imgId = R.raw.pay_bank_limit;
                defalutLimited = true;
                showTip = true;
            }
        }

        if (showTip && !TextUtils.isEmpty(tip)) {
            if (defalutLimited) {
                // The restrict view is inflated on demand. If any of its three views is still null
                // afterwards, the tip falls back to mIsRestrictView so it is still shown.
                inflateRestrictView();
                if (mRestrictView != null && mSVGRestrictView != null && mTvRestrictView != null) {
                    mRestrictView.setVisibility(View.VISIBLE);
                    mTvRestrictView.setText(tip);
                    // The icon and its grey tint are applied only for a nonzero imgId; otherwise
                    // the previous icon is left as it was.
                    if (imgId != 0) {
                        mSVGRestrictView.setSvgSrc(imgId, getContext());
                        mSVGRestrictView.setSvgPaintColor(PayResourcesUtilKt.getColor(R.color.pay_color_979797));
                    }
                    hideIsRestrictView();
                } else {
                    hideRestrictView();
                    mIsRestrictView.setVisibility(View.VISIBLE);
                    mIsRestrictView.setText(tip);
                    setResTricViewGravity();
                }
            } else {
                hideRestrictView();
                mIsRestrictView.setVisibility(View.VISIBLE);
                mIsRestrictView.setText(tip);
                setResTricViewGravity();
            }
        } else {
            // Without a tip, both tip views are hidden so no stale text remains.
            hideIsRestrictView();
            hideRestrictView();
        }

    }

    /**
     * ARROW_DOWN sets both the top and bottom arrows to the collapsed "detail" state, and ARROW_UP
     * sets the expanded "close" state. Any other value leaves them unchanged.
     */
    private void refreshOrderSummayArrowStatus(int arrowStatus) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 185) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 185).accessFunc(185, new Object[]{new Integer(arrowStatus)}, this);
            return;
        }

        if (arrowStatus == ARROW_DOWN) {
            //顶部&底部  收起态
            tvAdditionInfoArrow.setText(PayResourcesUtilKt.getString(R.string.pay_detail));
            tvTopAdditionInfoArrow.setText(PayResourcesUtilKt.getString(R.string.pay_detail));
            // The arrow texts are always updated, but the SVG icons need an Activity and are
            // skipped when the fragment is detached.
            if (getActivity() != null) {
                svgAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_down_svg, getActivity());
                svgTopAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_down_svg, getActivity());
            }
        } else if (arrowStatus == ARROW_UP) {
            //顶部&底部  展开态
            tvAdditionInfoArrow.setText(PayResourcesUtilKt.getString(R.string.pay_close));
            tvTopAdditionInfoArrow.setText(PayResourcesUtilKt.getString(R.string.pay_close));
            if (getActivity() != null) {
                svgAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_up_svg, getActivity());
                svgTopAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_up_svg, getActivity());
            }
        }

    }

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
    /**
     * Takes the callbacks of the card-bin, bank, dialog, list-choice, scroll, back-key, third-party
     * pay, face-auth and SMS-code flows, so this one fragment answers all of them and sends their
     * results through the cache bean and its presenters.
     */

    /**
     * Logging tag taken from the runtime class, so a subclass logs under its own simple name.
     */
    
    
    
    
    
    
    
    /**
     * Set in selectRecommendThirdPayType when category 12 switches the selection to 512 from any
     * other type; it is public so other code can read it and reload the stage data.
     */
    
    /**
     * Card operation in progress; setBankDividerShown checks it with BusinessCardUtil.isNewCard to
     * pick the blue divider or the plain one.
     */
    
    
    
    /**
     * Written only by setIsRestrictOneCardNoUsed from the card rules and the used-bank list.
     */
    
    /**
     * Pay types shown when the cache bean does not ask for the "show more" list; refreshPayLayout
     * passes it to setPayLayout.
     */
    
    
    
    


    /**
     * Point-deduction area; sendPayServer sends a point amount only while this view is shown.
     */
    
    

    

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

    /*
     * Builds the payment-method screen of the pay flow: the order summary, the main and secondary
     * prices, the remind text, the title help button and the list of pay-type rows. setPayLayout
     * drives the list: it clears llPayType, adds restricted-card rows first through
     * setRestrictPayLayout and setRestrictCardItem, then inflates one row per pay-type code with
     * dividers, and finally appends deferred rows and a "show more" row. Every method reads shared
     * state from mCacheBean and writes into view fields, so those fields must already be bound from
     * rootView before any of them runs. Each method first asks ASMUtils for a handler under its own
     * key; when one exists, the method passes its arguments to that handler and returns without
     * running its own body.
     */
    /**
     * Fragment that also serves as the listener for card-bin, bank-selection, dialog, scroll,
     * key-back, payment-failure and verification callbacks; the helpers below only fill in its views.
     */


    /**
     * Root of the fragment layout; setPayRemind looks up its ViewStub from here.
     */
    
    
    
    
    
    
    
    /**
     * The top and bottom price views come in pairs (tvTopTotalPrice/tvTotalPrice and
     * tvTopSlavePrice/tvSlavePrice) that setOrderSummaryPrice always updates with the same text.
     */
    
    
    /**
     * Read for pay type 6 to find out whether a gift card is in use, so it must be set before
     * setPayLayout sees that code.
     */
    
    /**
     * Gravity adjusted by setResTricViewGravity once its line count is known.
     */
    
    
    
    
    /**
     * Container that setPayLayout clears and refills; setRestrictCardItem appends its card rows to
     * it.
     */
    
    /**
     * Replaced with a freshly inflated view on every setPayLayout call that has
     * hasRemovedDefaultCard set.
     */
    

    /**
     * The created controller is not kept by this fragment; it receives the summary container plus
     * the title, description and subtitle data from mCacheBean.
     */
    private void setOrderSummary() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 157) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 157).accessFunc(157, new Object[0], this);
            return;
        }
        new PayOrderSummaryController(llOrderSummaryTV, getContext(), mCacheBean.payCustomTitleModels, mCacheBean.orderInfoModel.orderDesc, mCacheBean.paytoSubTitle);
    }

    private void setOrderSummaryPrice(long payPrice, String currencySymbol, long slavePrice, String slaveCurrencySymbol) {
        // isBf first records whether a handler exists and is later reused to record whether the
        // secondary price should be shown.
        boolean isBf = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 85) != null;
        Object[] objArr;
        if (isBf) {
            // Primitive arguments are boxed so they fit the Object[] passed to the handler.
            objArr = new Object[]{new Long(payPrice), currencySymbol, new Long(slavePrice), slaveCurrencySymbol};
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 85).accessFunc(85, objArr, this);
            return;
        }
        // The same amount and styles go to both total views, so the top and bottom figures always
        // match.
        PayUtil.setConvexAmountShow(getActivity(), tvTotalPrice, "", currencySymbol, payPrice, R.style.pay_text_14_000000_a60,
                CodeBasedThemeHelper.getStyleId(10),
                CodeBasedThemeHelper.getStyleId(14),
                CodeBasedThemeHelper.getStyleId(10));
        PayUtil.setConvexAmountShow(getActivity(), tvTopTotalPrice, "", currencySymbol, payPrice, R.style.pay_text_14_000000_a60,
                CodeBasedThemeHelper.getStyleId(10),
                CodeBasedThemeHelper.getStyleId(14),
                CodeBasedThemeHelper.getStyleId(10));

        // The secondary price is shown only when it is positive and has a non-empty symbol; for
        // example, slavePrice 0 leaves both secondary views untouched, with whatever visibility
        // they already had.
        if (slavePrice <= 0 || StringUtil.emptyOrNull(slaveCurrencySymbol)) {
            isBf = false;
        } else {
            isBf = true;
        }
        if (isBf) {
            // Builds " <symbol> <decimal amount>", for example " USD " followed by
            // toDecimalString(slavePrice), and then appends the optional suffix text.
            StringBuilder slaveSymbolBuilder = new StringBuilder();
            slaveSymbolBuilder.append(" ");
            slaveSymbolBuilder.append(slaveCurrencySymbol);
            slaveSymbolBuilder.append(" ");
            slaveSymbolBuilder.append(PayAmountUtilsKt.toDecimalString(slavePrice));
            // The suffix comes from the text list and is appended only when that lookup returns
            // non-empty text.
            String popString = mCacheBean.getStringFromTextList("31000101-13");
            if (!TextUtils.isEmpty(popString)) {
                slaveSymbolBuilder.append(popString);
            }
            tvSlavePrice.setText(slaveSymbolBuilder.toString());
            tvTopSlavePrice.setText(slaveSymbolBuilder.toString());
            tvSlavePrice.setVisibility(View.VISIBLE);
            tvTopSlavePrice.setVisibility(View.VISIBLE);
        }
    }

    private void setPayLayout(List<Integer> list, boolean hasRemovedDefaultCard) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 124) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 124).accessFunc(124, new Object[]{list, new Byte(hasRemovedDefaultCard ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Clearing first lets this method run again (for example from the show-more click) without
        // duplicating rows.
        llPayType.removeAllViews();
        int size = list.size();
        List<RelativeLayout> lastElements = new ArrayList<>();
        // 展示更多
        if (hasRemovedDefaultCard) {
            llMorePayType = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pay_layout_show_more_item, new LinearLayout(getContext()));
            llMorePayType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("a378c4b6cce674d484acb7ff92248eae", 1) != null) {
                        ASMUtils.getInterface("a378c4b6cce674d484acb7ff92248eae", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // The click clears isNeedShowMore and rebuilds the list through applyPayLayout
                    // with the current supported types, passing false.
                    mCacheBean.isNeedShowMore = false;
                    applyPayLayout(PayTypeFragment.this, getSupportPayTypes(PayTypeFragment.this), mCacheBean.isNeedShowMore);
                }
            });
        }
        // With no pay types, only the show-more row is added and the method returns early, before
        // the empty-container check at the end, so llPayTypeParent stays visible.
        if (hasRemovedDefaultCard && size == 0) {
            llPayType.addView(llMorePayType);
            return;
        }

        // In split mode the card rows come from the bank lists instead, so codes 1 and 2 are
        // skipped in the loop below.
        if (mCacheBean.isRestrictCardSplit) {
            setRestrictPayLayout(list);
        }
        // Counts rows added inline; it is used to put a divider between the restricted card rows
        // and the first regular row.
        int visibleIndex = 0;
        for (int i = 0; i < size; i++) {
            int payType = list.get(i);
            if (mCacheBean.isRestrictCardSplit && (payType == 1 || 2 == payType)) {
                continue;
            }
            // Inflating into a new RelativeLayout attaches the layout to it, so itemRL is that
            // wrapper and not the layout's own root.
            RelativeLayout itemRL = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pay_type_item, new RelativeLayout(getContext()));

            boolean isSetClick = false;
            boolean last = false;
            // Code 12 builds its row through PayTakeSpendTotalPayView, which reports whether it
            // set its own click handling; when unUseType is 13 the row is held back in
            // lastElements and added after all other rows.
            if (12 == payType) {
                PayTakeSpendTotalPayView payTakeSpendTotalPayView = new PayTakeSpendTotalPayView(getActivity(), mCacheBean, itemRL);
                payTakeSpendTotalPayView.addTotalPayView();
                isSetClick = payTakeSpendTotalPayView.getIsSetClick();
                if (mCacheBean.takeSpendViewModel.info.unUseType == 13) {
                    lastElements.add(itemRL);
                    last = true;
                }
            } else {
                PayTypeViewHolder itemViewHolder = new PayTypeViewHolder(itemRL);
                // Hidden by default on every row; only codes 14 and 21 make it visible again.
                ImageView samsungPayUnionQuickIcon = itemRL.findViewById(R.id.samsungPayUnionQuickIcon);
                samsungPayUnionQuickIcon.setVisibility(View.GONE);
                if (1 == payType) {
                    itemViewHolder.buildRLPayType(PayUtil.getPayValueContent(getContext(), mCacheBean, true), R.color.pay_icon_card_blue, R.raw.pay_icon_card_64_svg, mCacheBean.creditCardActivityTitle, mCacheBean.creditCardActivityContent, 1);
                } else if (2 == payType) {
                    itemViewHolder.buildRLPayType(PayUtil.getPayValueContent(getContext(), mCacheBean, false), R.color.pay_icon_saving_purple, R.raw.pay_icon_saving_64_svg, mCacheBean.debitCardActivityTitle, mCacheBean.debitCardActivityContent, 2);
                } else if (5 == payType) {
                    itemViewHolder.buildRLPayTypeOther(getString(R.string.creditcard_cash_pay), R.color.pay_icon_cash_yellow, R.raw.pay_icon_cash_64_svg, 5);
                } else if (6 == payType) {
                    isSetClick = itemViewHolder.buildRLPayTypeIntegral(getString(R.string.creditcard_integral_guarantee), R.color.pay_icon_integral_green, R.raw.pay_icon_integral_64_svg, 6, mGiftCardViewHolder.isUsedGiftCard());
                } else {
                    // Any other code is rendered from its ThirdPayViewModel; codes without one get
                    // no content built.
                    ThirdPayViewModel thirdPayVM = mCacheBean.getThirdPayViewModel(payType);
                    if (thirdPayVM != null) {
                        ThirdPayViewModel vm = mCacheBean.getThirdPayViewModel(payType);
                        if (14 == payType) {
                            // Code 14 is skipped entirely, with no row and no divider, when the
                            // union-pay worker reports no support for it.
                            if (!UnionPayWorker.Companion.getIUnionPayWorker().isSupportSamsungPay()) {
                                continue;
                            }
                            samsungPayUnionQuickIcon.setVisibility(View.VISIBLE);
                            //维护
                            if (vm.isMaintain) {
                                samsungPayUnionQuickIcon.setAlpha(0.4f);
                            }
                        }
                        if (21 == payType) {
                            samsungPayUnionQuickIcon.setVisibility(View.VISIBLE);
                            samsungPayUnionQuickIcon.setImageResource(R.drawable.pay_icon_union_pay_logo);
                        }
                        isSetClick = itemViewHolder.buildRLThirdPayType(mCacheBean.getThirdPayViewModel(payType));
                    }
                }
            }

            // Rows whose builder did not install its own click get the shared listener, which
            // first marks the discount click source as 1 and then forwards the view to
            // mPayTypeSelectListener.
            if (!isSetClick) {
                itemRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("ede10d6daca5acf41461f4a91e1719c5", 1) != null) {
                            ASMUtils.getInterface("ede10d6daca5acf41461f4a91e1719c5", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        if (mCacheBean.discountCacheModel != null) {
                            mCacheBean.discountCacheModel.setClickSource(1);
                        }
                        mPayTypeSelectListener.onClick(v);
                    }
                });
            }

            // Deferred rows are neither counted nor added here.
            if (!last) {
                visibleIndex++;
                // Before the first inline row in split mode, a divider is added only if card rows
                // were actually added, meaning the credit list is non-empty with code 1 present or
                // the debit list is non-empty with code 2 present.
                if (visibleIndex == 1 && mCacheBean.isRestrictCardSplit) {
                    boolean isCreditGroup = !CommonUtil.isListEmpty(mCacheBean.bankListOfCredit) && list.contains(Integer.valueOf(1));
                    boolean isDebitGroup = !CommonUtil.isListEmpty(mCacheBean.bankListOfDebit) && list.contains(Integer.valueOf(2));
                    if (isCreditGroup || isDebitGroup) {
                        addDivider(llPayType);
                    }
                }
                llPayType.addView(itemRL);
            }

            // A divider goes after every row except the one at the last index; for example, [2, 5,
            // 6] outside split mode gives row 2, divider, row 5, divider, row 6.
            if (i != size - 1 && !last) {
                addDivider(llPayType);
            }
        }

        // Each deferred row is preceded by its own divider, so it is separated from whatever came
        // before it.
        for (int i = 0; i < lastElements.size(); i++) {
            RelativeLayout itemRL = lastElements.get(i);
            addDivider(llPayType);
            llPayType.addView(itemRL);
        }

        // 添加展示更多
        if (hasRemovedDefaultCard) {
            addDivider(llPayType);// 添加分割线
            llPayType.addView(llMorePayType);
        }

        // If no view was added at all, the whole pay-type section is hidden.
        if (llPayType.getChildCount() == 0) {
            llPayTypeParent.setVisibility(View.GONE);
        }
    }

    private void setPayOrderAdditionalInfoView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 179) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 179).accessFunc(179, new Object[0], this);
            return;
        }
        // The arrows and the additional-info layout are shown only when
        // judgePayOrderAdditionalInfo approves; otherwise their visibility is left as it was.
        if (judgePayOrderAdditionalInfo()) {
            llAdditionInfoArrow.setVisibility(View.VISIBLE);
            llTopAdditionInfoArrow.setVisibility(View.VISIBLE);
            rlAdditionInfoLay.setVisibility(View.VISIBLE);
            initPayOrderAdditionalInfoView();
        }
    }

    private void setPayRemind() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 158) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 158).accessFunc(158, new Object[0], this);
            return;
        }
        // The remind models are merged into a single spannable string.
        SpannableStringBuilder payRemindStr = Spans.genSpannableString(mCacheBean.payRemindModels);
        if (!Spans.isEmpty(payRemindStr)) {
            // A ViewStub can be inflated only once and is then replaced in the hierarchy, so this
            // branch relies on running once per root view.
            tvPayRemind = (TextView) ((ViewStub) rootView.findViewById(R.id.vs_order_remind)).inflate();
            tvPayRemind.setText(payRemindStr);
        }
    }

    private void setResTricViewGravity() {

        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 58) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 58).accessFunc(58, new Object[0], this);
            return;
        }
        // The listener is registered only when the restrict view exists and is visible.
        if (mIsRestrictView != null && mIsRestrictView.getVisibility() == View.VISIBLE) {

            mIsRestrictView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (ASMUtils.getInterface("5e432b0c3c69a897f716577e867d0941", 1) != null) {
                        return (Boolean) ASMUtils.getInterface("5e432b0c3c69a897f716577e867d0941", 1).accessFunc(1, new Object[0], this);
                    }
                    // The line count is reliable only after layout, so the check runs just before
                    // drawing: wrapped text is left-aligned and single-line text is centered. The
                    // listener stays registered and re-checks on every draw, and returning true
                    // lets the draw continue.
                    if (getRestrictView(PayTypeFragment.this).getLineCount() > 1) {
                        getRestrictView(PayTypeFragment.this).setGravity(Gravity.LEFT);
                    } else {
                        getRestrictView(PayTypeFragment.this).setGravity(Gravity.CENTER);
                    }
                    return true;
                }
            });
        }
    }

    private void setRestrictCardItem(List<CreditCardViewItemModel> listOfbBank) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 126) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 126).accessFunc(126, new Object[]{listOfbBank}, this);
            return;
        }
        // An empty or missing bank list adds nothing, including no divider.
        if (CommonUtil.isListEmpty(listOfbBank)) {
            return;
        }

        for (int i = 0; i < listOfbBank.size(); i++) {
            CreditCardViewItemModel model = listOfbBank.get(i);
            // With a null root, inflate returns the layout's own root view, which is cast to
            // LinearLayout here.
            LinearLayout itemRL = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pay_type_item, null);
            // Each holder is given the amount still to pay, taken from the gift-card page model,
            // along with its card model.
            final PayRestrictCardViewHolder holder = new PayRestrictCardViewHolder(itemRL, model, mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue);
            holder.initItemViewStyle();
            holder.setLogo(mCacheBean.getStringFromTextList("31000101-34"));
            // The second flag tells the holder whether this is the only card in the list.
            holder.setName(mCacheBean.isGurantee, listOfbBank.size() == 1);
            holder.setCardLimitedRemind(mCacheBean.getStringFromTextList("31000101-16"));
            holder.setContent();
            llPayType.addView(itemRL);

            // Dividers go between card rows but not after the last one.
            if (i != listOfbBank.size() - 1) {
                addDivider(llPayType);
            }

            itemRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("8c9a2aaeaafd367e0fbd332b7e96bbc7", 1) != null) {
                        ASMUtils.getInterface("8c9a2aaeaafd367e0fbd332b7e96bbc7", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // A tap goes to the card-bin flow for this row's model, and only when the
                    // holder's availability check passes.
                    if (holder.checkAvailable(PayTypeFragment.this)) {
                        fetchCardBinPresenter(PayTypeFragment.this).go2CardBinWithPromptListener().onChoiceListener(model);
                    }
                }
            });
        }
    }

    private void setRestrictPayLayout(List<Integer> list) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 125) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 125).accessFunc(125, new Object[]{list}, this);
            return;
        }
        // Debit rows are added before credit rows.
        if (list.contains(Integer.valueOf(2))) {
            setRestrictCardItem(mCacheBean.bankListOfDebit);
        }

        boolean isCreditGroup = !CommonUtil.isListEmpty(mCacheBean.bankListOfCredit) && list.contains(Integer.valueOf(1));
        boolean isDebitGroup = !CommonUtil.isListEmpty(mCacheBean.bankListOfDebit) && list.contains(Integer.valueOf(2));
        // A divider separates the two groups only when both are non-empty and both codes are in
        // the list; for example, [1, 2] with both bank lists filled gives debit rows, divider,
        // credit rows.
        if (isCreditGroup && isDebitGroup) {
            addDivider(llPayType);
        }

        if (list.contains(Integer.valueOf(1))) {
            setRestrictCardItem(mCacheBean.bankListOfCredit);
        }
    }

    private void setTitleRightButton() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 156) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 156).accessFunc(156, new Object[0], this);
            return;
        }
        // When the merchant blocks the help icon, the title button is disabled and no icon is
        // created.
        if (PaymentUtil.isBlockHelpIcon(mCacheBean.merchantSupport)) {
            ctvTitle.setTitleButtonEnable(false);
            return;
        }
        IconFontView titleRightButton = new IconFontView(getContext());
        titleRightButton.setText("\ue01f");
        titleRightButton.setTextColor(PayResourcesUtilKt.getColor(R.color.pay_color_333333));
        titleRightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        // The icon-font view is placed in the title at 24 by 24, with its glyph at 22dip.
        ctvTitle.setTitleBtnView(titleRightButton, 24, 24);
        // This cast assumes setTitleBtnView gave the icon RelativeLayout.LayoutParams, which is
        // why it must follow that call; the right margin is then set to 15dip in pixels.
        RelativeLayout.LayoutParams titleRightLayout = (RelativeLayout.LayoutParams) titleRightButton.getLayoutParams();
        titleRightLayout.rightMargin = DeviceInfoUtil.getPixelFromDip(15);
    }

    /*
     * Runs the payment-type screen: it sends a submit to card payment, third-party payment or a direct
     * submit, based on the selection held in the inherited mCacheBean. Card payment goes through SMS
     * verification, the half-screen card form, or a direct cardPay, depending on operateEnum and the
     * selected card model. Third-party payment that also uses travel money first asks the user to
     * confirm in a notice dialog. While a request runs, the busy state is shown on the password half
     * screen, the half-screen card or currency fragments, or a progress dialog, in that order. Every
     * method first asks ASMUtils for a replacement under its own key and index; if one exists, the
     * call goes to its accessFunc and the body below is skipped.
     */

    /**
     * Pay types read by showGurantee; only the presence of the value 1 matters there, so order and
     * duplicates have no effect.
     */
    
    
    /**
     * Text shown in the progress dialog when showLoading falls back to it; it starts empty.
     */
    
    
    
     //当前选中卡的状态
    
    
    
    
    
    
    
    /**
     * When true, updateInfoBar first re-checks the item clicked in mDiscountViewHolder before
     * refreshing the info bar.
     */
    
    
    /**
     * Inflated root, used by updateBottomLogo to look up the promise image; that method needs it
     * set.
     */
    

    /**
     * Static accessors take the fragment as an explicit argument; the anonymous listeners in
     * showThirdPayWithGiftCardNotice reach refreshInfoBar this way.
     */
    public static boolean isRetried(PayTypeFragment payTypeFragment) {
        return payTypeFragment.isRetried;
    }

    public static void submitWithModel(PayTypeFragment payTypeFragment, PayInfoModel payInfoModel) {
        payTypeFragment.excuteSubmit(payInfoModel);
    }

    /**
     * Stores the flag and returns the same value it stored.
     */
    public static boolean setRetried(PayTypeFragment payTypeFragment, boolean retried) {
        payTypeFragment.isRetried = retried;
        return retried;
    }

    public static void refreshInfoBar(PayTypeFragment payTypeFragment, PayInfoModel payInfoModel) {
        payTypeFragment.updateInfoBar(payInfoModel);
    }

    /**
     * Picks one of two routes for a third-party payment. With no travel money used (amount without
     * service fee <= 0) and no discount, it submits at once. With travel money used while the pay
     * type list is visible, it shows the confirmation notice, and payment
     * continues from that dialog's submit button.
     */
    private void thirdPayRoute(PayInfoModel payInfoModel, PDiscountInformationModel pDiscountInformationModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 154) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 154).accessFunc(154, new Object[]{payInfoModel, pDiscountInformationModel}, this);
        } else if (this.mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() <= 0 && pDiscountInformationModel == null) {
            excuteSubmit(payInfoModel);
        } else if (this.mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() > 0 && this.llPayTypeParent.getVisibility() == View.VISIBLE) {
            showThirdPayWithGiftCardNotice(payInfoModel);
        }
    }

    /**
     * Builds and shows the travel-money confirmation dialog; nothing happens without an attached
     * activity. The dialog is kept in mThirdPayWithGiftCardDialog and added as a child dialog
     * under the tag "thirdpay_giftcard_notice". Both buttons remove the dialog by that same tag,
     * so the tag strings must stay identical.
     */
    private void showThirdPayWithGiftCardNotice(final PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 181) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 181).accessFunc(181, new Object[]{payInfoModel}, this);
        } else if (getActivity() != null) {
            this.mThirdPayWithGiftCardDialog = new PayNoticeDialog(getActivity());
            // Full width (-1 is MATCH_PARENT), 180dp high and centred (17 is Gravity.CENTER), with
            // 15dp side margins converted to pixels.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceInfoUtil.getPixelFromDip(180.0f), Gravity.CENTER);
            layoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(15.0f);
            layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(15.0f);
            this.mThirdPayWithGiftCardDialog.setLayoutParams(layoutParams);
            this.mThirdPayWithGiftCardDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("aefa6d55607ca30bb1c508a41ec16610", 1) != null) {
                        ASMUtils.getInterface("aefa6d55607ca30bb1c508a41ec16610", 1).accessFunc(1, new Object[]{view}, this);
                    } else {
                        CtripFragmentExchangeController.removeFragment(PayTypeFragment.this.getFragmentManager(), "thirdpay_giftcard_notice");
                    }
                }
            });
            // Title and submit text stay empty, and no submit listener is set, when no third-party
            // view model matches the selected pay type.
            String submitText = "";
            ThirdPayViewModel thirdPayViewModelByPayType = this.mCacheBean.getThirdPayViewModelByPayType(payInfoModel.selectPayType);
            String dialogTitle = submitText;
            if (thirdPayViewModelByPayType != null) {
                // The view model's name becomes the dialog title and its dialogSubmitText the
                // submit button text, as passed to the setters below.
                dialogTitle = thirdPayViewModelByPayType.name;
                submitText = thirdPayViewModelByPayType.dialogSubmitText;
                this.mThirdPayWithGiftCardDialog.setOnSubmitClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ASMUtils.getInterface("c202a1f89824f92a00a659383dc75ee4", 1) != null) {
                            ASMUtils.getInterface("c202a1f89824f92a00a659383dc75ee4", 1).accessFunc(1, new Object[]{view}, this);
                            return;
                        }
                        // Order matters: remove the notice, refresh the info bar for the chosen
                        // pay info, then start the third-party payment with false.
                        CtripFragmentExchangeController.removeFragment(PayTypeFragment.this.getFragmentManager(), "thirdpay_giftcard_notice");
                        PayTypeFragment.refreshInfoBar(PayTypeFragment.this, payInfoModel);
                        PayTypeFragment.startThirdPay(PayTypeFragment.this, false);
                    }
                });
            }
            this.mThirdPayWithGiftCardDialog.setDialogTitle(dialogTitle);
            this.mThirdPayWithGiftCardDialog.setSubmitBtnText(submitText);
            // Notice text comes from text-list key "31000101-11", combined with the travel money
            // amount as a decimal string.
            SpannableString convertMixPayNotice = PayUtil.convertMixPayNotice(this.mCacheBean.getStringFromTextList("31000101-11"), PayAmountUtilsKt.toDecimalString(this.mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee()), getActivity());
            String stringFromTextList = this.mCacheBean.getStringFromTextList("31000101-12");
            this.mThirdPayWithGiftCardDialog.setNoticeContent(convertMixPayNotice);
            this.mThirdPayWithGiftCardDialog.setSubNoticeContent(stringFromTextList);
            PayTypeFragmentUtil.addChildDialogView("thirdpay_giftcard_notice", getFragmentManager(), this, getActivity(), true, false);
        }
    }

    /**
     * Returns true when at least one of the currency-select or card half-screen fragments is a
     * PayBaseHalfScreenFragment and now shows its loading state. Returns false when there is no
     * FragmentManager, and showLoading then moves on to its next option.
     */
    private boolean showBtnLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 145) != null) {
            return ((Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 145).accessFunc(145, new Object[0], this)).booleanValue();
        } else if (getFragmentManager() == null) {
            return false;
        } else {
            FragmentManager fragmentManager = getFragmentManager();
            HalfFragmentTag halfFragmentTag = HalfFragmentTag.INSTANCE;
            Fragment currencyFragment = fragmentManager.findFragmentByTag(halfFragmentTag.getPayCurrencySelectFragment_TAG());
            Fragment cardFragment = getFragmentManager().findFragmentByTag(halfFragmentTag.getPayCardHalfFragment_TAG());
            // both fragments get the loading state, so neither call may be skipped
            boolean currencyLoading = showBtnLoadingByFragment(currencyFragment);
            return showBtnLoadingByFragment(cardFragment) || currencyLoading;
        }
    }

    /**
     * Returns false for null or any other fragment type, so a missing tag lookup just reports no
     * loading.
     */
    private boolean showBtnLoadingByFragment(Fragment fragment) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 147) != null) {
            return ((Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 147).accessFunc(147, new Object[]{fragment}, this)).booleanValue();
        } else if (!(fragment instanceof PayBaseHalfScreenFragment)) {
            return false;
        } else {
            ((PayBaseHalfScreenFragment) fragment).showPayLoading();
            return true;
        }
    }

    /**
     * Shows the security explanation row only when mSupportPayTypes contains 1. The pay
     * explanation row also needs a non-empty mCacheBean.instruction. The guarantee text is set
     * only when isGurantee is true; otherwise the TextView keeps whatever text it already had.
     * Null views are skipped, and rows are never hidden here.
     */
    private void showGurantee() {
        boolean supportCreditPayType = false;
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 71) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 71).accessFunc(71, new Object[0], this);
            return;
        }
        List<Integer> list = this.mSupportPayTypes;
        if (list != null) {
            Iterator<Integer> it = list.iterator();
            // Linear scan that stops at the first 1; a null list leaves supportCreditPayType false.
            while (true) {
                if (it.hasNext()) {
                    if (1 == it.next().intValue()) {
                        supportCreditPayType = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (supportCreditPayType) {
            LinearLayout linearLayout = this.llCtvSecurityExplain;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
        }
        if (supportCreditPayType && !TextUtils.isEmpty(this.mCacheBean.instruction)) {
            LinearLayout linearLayout2 = this.llCtvPayExplain;
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.VISIBLE);
                if (this.mCacheBean.isGurantee) {
                    TextView textView = this.ctvPayExplain;
                    if (textView != null) {
                        textView.setText(R.string.pay_creditcard_guarantee_instruction);
                    }
                }
            }
        }
    }

    /**
     * Shows the busy state on the first surface that can take it: the password presenter's
     * progress while the half password fragment shows, then the half-screen fragments' button
     * loading. Failing both, a progress dialog is shown, unless the SMS verification fragment is
     * showing, in which case nothing is shown.
     */
    private void showLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 148) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 148).accessFunc(148, new Object[0], this);
        } else if (isHalfPasswordFragmentShowing() && this.mPayOrdinaryPasswordPresenter != null && this.mPayOrdinaryPasswordPresenter.getPayPasswordPresenter() != null) {
            this.mPayOrdinaryPasswordPresenter.getPayPasswordPresenter().showProgress();
        } else if (!showBtnLoading()) {
            if (RichVerificationHelper.isSmsVerificationFragmentShowing(getFragmentManager())) {
                return;
            }
            showPayProgressDialog(this.mProcessText);
        }
    }

    /**
     * Single-argument overload that restores the top-discount selection, then delegates to the
     * three-argument updateInfoBar with both flags false.
     */
    private void updateInfoBar(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 45) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 45).accessFunc(45, new Object[]{payInfoModel}, this);
            return;
        }
        if (this.mClickFromTopDiscount && this.mDiscountViewHolder != null) {
            this.mDiscountViewHolder.setClickedItemViewChecked(true);
        }
        updateInfoBar(payInfoModel, false, false);
    }

    /**
     * Only PayBaseHalfScreenFragment instances get the success hook icon; the callback is
     * registered before the icon is shown, so it is already set when the animation runs. Other
     * fragments are ignored.
     */
    private void showPaySuccessAnim(Fragment fragment, CtripDialogHandleEvent ctripDialogHandleEvent) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 142) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 142).accessFunc(142, new Object[]{fragment, ctripDialogHandleEvent}, this);
        } else if (fragment instanceof PayBaseHalfScreenFragment) {
            PayBaseHalfScreenFragment payBaseHalfScreenFragment = (PayBaseHalfScreenFragment) fragment;
            payBaseHalfScreenFragment.setPaySuccessCallBack(ctripDialogHandleEvent);
            payBaseHalfScreenFragment.showHookIcon();
        }
    }

    /**
     * Submit entry point for the current selectPayInfo. It stops when checkPayTypeSwitch returns
     * true. Pay type 128 together with wallet use is refused with a toast. Any other case goes to
     * excuteSubmit.
     */
    private void submitPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 19) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 19).accessFunc(19, new Object[0], this);
            return;
        }
        PayInfoModel payInfoModel = this.mCacheBean.selectPayInfo;
        if (checkPayTypeSwitch(payInfoModel)) {
            return;
        }
        if (this.mCacheBean.selectPayInfo.selectPayType != 128 || !PayUtil.isUsedWallet(this.mCacheBean)) {
            excuteSubmit(payInfoModel);
            return;
        }
        String stringFromTextList = this.mCacheBean.getStringFromTextList("31000101-52");
        // Uses the server text for key "31000101-52" and falls back to the local string resource
        // when it is empty.
        CommonUtil.showToast(TextUtils.isEmpty(stringFromTextList) ? getString(R.string.pay_not_mixture_toast) : stringFromTextList);
    }

    /**
     * The union-pay promise background needs three things: pay type 2, a selected card, and card
     * category DC or CCY. Anything else, including null pay info, gets the default promise
     * background.
     */
    private void updateBottomLogo(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 189) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 189).accessFunc(189, new Object[]{payInfoModel}, this);
            return;
        }
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.pay_img_promise);
        if (payInfoModel == null || payInfoModel.selectPayType != 2 || payInfoModel.selectCardModel == null || !(payInfoModel.selectCardModel.cardTypeCategory == PaymentCardTypeCategoryEnum.DC || payInfoModel.selectCardModel.cardTypeCategory == PaymentCardTypeCategoryEnum.CCY)) {
            imageView.setBackgroundResource(R.drawable.pay_bg_promise_new);
        } else {
            imageView.setBackgroundResource(R.drawable.pay_bg_promise_with_unionpay);
        }
    }

    /**
     * Returns false only when the selected pay type is not 2; in every other case it returns true
     * after taking one card route. The routes are tried in order: SMS verification when
     * cardSmsVerifyAndPay handles it, the card half screen at index 0 for a new card or a card
     * with input items, and direct cardPay(false) otherwise.
     */
    private boolean submitCardPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 15) != null) {
            return ((Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 15).accessFunc(15, new Object[0], this)).booleanValue();
        } else if (this.mCacheBean.selectPayInfo.selectPayType != 2) {
            return false;
        } else {
            if (cardSmsVerifyAndPay()) {
                return true;
            }
            if (BusinessCardUtil.INSTANCE.isNewCard(this.operateEnum) || CardUtil.INSTANCE.hasInputItems(this.mCacheBean.selectPayInfo.selectCardModel)) {
                go2CardHalfFragment(0, true);
                return true;
            }
            cardPay(false);
            return true;
        }
    }

    /**
     * When the current credit card supports first order, moves operateEnum from HAS_REALNAME to
     * ADD or from COMMON_CARD to CHECK; other states stay as they are. It also clears the card's
     * isSupportFirstOrder flag. The submit button is refreshed in every case, even when nothing
     * changed.
     */
    private void updateFirstOrderOperate() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 105) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 105).accessFunc(105, new Object[0], this);
            return;
        }
        if (CardUtil.INSTANCE.isCurrentCreditCardSupportFirstOrder(this.mCacheBean)) {
            if (PayCardOperateEnum.HAS_REALNAME == this.operateEnum) {
                this.operateEnum = PayCardOperateEnum.ADD;
            } else if (PayCardOperateEnum.COMMON_CARD == this.operateEnum) {
                this.operateEnum = PayCardOperateEnum.CHECK;
            }
            if (this.mCacheBean.selectPayInfo.selectCardModel != null) {
                this.mCacheBean.selectPayInfo.selectCardModel.isSupportFirstOrder = false;
            }
        }
        CardUtil.INSTANCE.updateSubmitBtn(null);
    }

    /**
     * Creates the notice view holder once, bound to the scroll view, and reuses it on later calls.
     * The discount passed in is null when there is no default pay-type presenter. Text is capped
     * at 4 lines, and the notice and wallet texts come from their text-list keys.
     */
    private void showPayNoticeView(boolean isOnlyPayNotice, String walletInstruction) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 68) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 68).accessFunc(68, new Object[]{new Byte(isOnlyPayNotice ? (byte) 1 : (byte) 0), walletInstruction}, this);
            return;
        }
        if (this.payNoticeViewHolder == null) {
            this.payNoticeViewHolder = new PayNoticeViewHolder(this.payTypeContentScrollView, getContext());
        }
        PDiscountInformationModel pDiscountInformationModel = null;
        if (this.mDefaultPayTypePresenter != null) {
            pDiscountInformationModel = this.mDefaultPayTypePresenter.getCurrentDiscountInformationModel();
        }
        this.payNoticeViewHolder.setMaxLines(4);
        this.payNoticeViewHolder.showPayNoticeView(isOnlyPayNotice, walletInstruction, pDiscountInformationModel, getFragmentManager(), this.mCacheBean.getStringFromTextList("31000101-Pay-Notice"), this.mCacheBean.getStringFromTextList("31000101-Wallet-Instruction"));
    }

    private void showPayProgressDialog(String message) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 171) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 171).accessFunc(171, new Object[]{message}, this);
            return;
        }
        // Dismissing first keeps at most one progress dialog open when this is called again, for
        // example on a retry.
        dismissPayProgressDialog();
        createPayIconProgressDialog(message);
    }

    /**
     * Sets operateEnum and derives cardViewPageModel.isNewCard from the same value, so the two
     * agree after this call.
     */
    private void updateOperateEnum(PayCardOperateEnum operateEnum) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 163) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 163).accessFunc(163, new Object[]{operateEnum}, this);
            return;
        }
        this.operateEnum = operateEnum;
        this.mCacheBean.cardViewPageModel.isNewCard = BusinessCardUtil.INSTANCE.isNewCard(operateEnum);
    }

    /*
     * Reflects the cached payment selection onto part of the payment-method screen. It keeps the
     * pay-type bar, the instalment coupon area, the points amount and the half-screen card sheet in
     * step with `mCacheBean`, which comes from `PayBaseFragment`, and shows a limit dialog when the
     * selected card cannot cover the amount still to pay. Every coupon change goes the same way: set
     * the coupon on `stageInfoModel`, set `changeTerm` to "COUPON", then call `startTakeSpendStage` so
     * the instalment data is rebuilt. Each method first asks `ASMUtils` for a handler under the class
     * key and the method's own index; when one is returned, the call goes to it and the local body
     * never runs.
     */
    /**
     * Implements the dialog, list-choice, scroll, key-back, verification and SMS callback interfaces
     * so that this one fragment can be passed as the listener to each of those components. The
     * listeners built below call back into it through `PayTypeFragment.this`.
     */


    /**
     * Instalment grid. It may be absent, so `clearGridTakeSpendData` null-checks it before
     * clearing.
     */
    

    /**
     * Bar showing the chosen pay type. `updatePayTypeItem` switches it between a locked
     * single-choice style and a changeable style, and dims it when a flash card lacks balance.
     */
    

    /**
     * Used together with `pointLayout` in `calculateUsedPointAmount`. Only this field is
     * null-checked there, so `pointLayout` must be set whenever this one is.
     */
    
    

    /**
     * Starts true. When false, `updatePayTypeItem` renders the bar as a disabled single choice, so
     * the user cannot open the chooser.
     */
    //是否能选择支付方式
    /**
     * Starts empty rather than null. It is the list handed to `setPayLayout` when the full "show
     * more" list is not wanted.
     */
    

    /**
     * `updatePayTypeItem` reads this only right after calling `checkCardAmountLimit()`. A limited
     * card therefore suppresses the flash-card low-balance dimming.
     */
    


    /**
     * 更新半屏页面对付按钮信息
     */
    private void updatePayHalfScreenBtn() {
        // When `ASMUtils` returns a handler for this key and index, the call is passed on with no
        // arguments and the sheet refresh below is skipped. The same guard opens every method
        // here.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 144) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 144).accessFunc(144, new Object[0], this);
            return;
        }
        // `getFragmentManager()` returns null when the fragment is not attached; the refresh is
        // then dropped silently.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;
        // The card sheet is looked up by its shared tag. If the sheet is not open, nothing is
        // found and there is no button to refresh.
        PayCardHalfFragment payCardHalfFragment = (PayCardHalfFragment) fragmentManager.findFragmentByTag(HalfFragmentTag.INSTANCE.getPayCardHalfFragment_TAG());
        if (payCardHalfFragment != null) {
            payCardHalfFragment.updateHalfScreenSubmitBtn();
        }
    }


    // 更改支付页面UI
    private void updatePayTypeItem() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 78) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 78).accessFunc(78, new Object[0], this);
            return;
        }
        // Style and enabled state are set together in both branches, so a bar locked earlier is
        // fully re-enabled when changes become allowed again.
        if (!canPayTypeChanged) {
            cibPayType.setSingleChoiceStyle();
            cibPayType.setEnabled(false);
        } else {
            cibPayType.setChangeChoiceStyle();
            cibPayType.setEnabled(true);
        }
        /**卡限额文案**/
        checkCardAmountLimit();

        /**闪客余额不足文案**/
        PayInfoModel payInfoModel = mCacheBean.selectPayInfo;
        final CreditCardViewItemModel cardInfo = payInfoModel.selectCardModel;
        // Dims the choice only when all of these hold: `selectPayType` is 2, a card is selected,
        // it is a flash travel card, no card limit applies, and its balance is short of the
        // still-to-pay value. Any other case clears the dimming.
        if (payInfoModel.selectPayType == 2 && cardInfo != null
                && cardInfo.isFlashTravelCard() && !isCardAmountLimited
                && cardInfo.isBalanceNotEnough(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue)) {
            cibPayType.setPayTypeChoiceAlpha(true);
        } else {
            cibPayType.setPayTypeChoiceAlpha(false);
        }
    }

    /**
     * 过渡分期的优惠券内容
     */
    private void updateTakeSpendCouponView(final ITakeSpendCouponView iTakeSpendCouponView) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 82) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 82).accessFunc(82, new Object[]{iTakeSpendCouponView}, this);
            return;
        }
        final List<FncCouponInfoModel> coupons = mCacheBean.stageInfoModel.allCoupons;
        // Resets the coupon amount to 0 on every render. Only a selected CASH_COUPON whose value
        // parses leaves a non-zero amount, so switching coupons never keeps a stale one.
        CostAmount.Companion.getInstance().takeSpendcouponAmount(0L);
        if (!CommonUtil.isListEmpty(coupons)) {
            String couponTitle;
            // With no selected coupon, the title is the "to select" text filled with the coupon
            // count, e.g. 3 coupons gives the three-coupon prompt. Otherwise it is the selected
            // coupon's `activityTitle`.
            if (mCacheBean.stageInfoModel.fetchSelectedCoupon() == null) {
                couponTitle = PayResourcesUtilKt.getString(R.string.pay_take_spend_coupons_to_select, coupons.size());
            } else {
                couponTitle = mCacheBean.stageInfoModel.fetchSelectedCoupon().activityTitle;
                if ("CASH_COUPON".equals(mCacheBean.stageInfoModel.fetchSelectedCoupon().activityType)) {
                    try {
                        BigDecimal coupontitleBigdecimal = new BigDecimal(mCacheBean.stageInfoModel.fetchSelectedCoupon().value);
                        // Scales the value by 100 and truncates it to a long. For example, "12.50"
                        // gives 1250, and "12.345" gives 1234 because `longValue` drops the
                        // fraction.
                        long couponTitleValue = coupontitleBigdecimal.multiply(new BigDecimal(100)).longValue();
                        CostAmount.Companion.getInstance().takeSpendcouponAmount(couponTitleValue);

                    } catch (Throwable e) {
                        PayLogTraceUtil.logTrace("o_pay_amount_trans_long_error",
                                Pair.create("value", mCacheBean.stageInfoModel.fetchSelectedCoupon().value));
                    }
                }
            }
            // Opens the coupon list as a half-screen page. The list model marks the current
            // selection, and the stage list is passed alongside it.
            View.OnClickListener goToListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("0b408bfc2e9878ee5937006277105e1e", 1) != null) {
                        ASMUtils.getInterface("0b408bfc2e9878ee5937006277105e1e", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    TakeSpendCouponListFragment freeInterestCouponFragment = TakeSpendCouponListFragment.newInstance(TakeSpendUtils.makeCouponViewModel(coupons, mCacheBean.stageInfoModel.fetchSelectedCoupon()), mCacheBean.stageInfoModel.stageInformationList,
                            new TakeSpendCouponListFragment.OnItemClickListener() {
                                @Override
                                public boolean onItemClick(@Nullable FreeInterestCouponViewModel baseItemViewModel, Fragment fragment) {
                                    if (ASMUtils.getInterface("46f97473bbcf79bebccb1b054caa2ad2", 1) != null) {
                                        return (boolean) ASMUtils.getInterface("46f97473bbcf79bebccb1b054caa2ad2", 1).accessFunc(1, new Object[]{baseItemViewModel, fragment}, this);
                                    }

                                    // Picking the coupon that is already selected does nothing.
                                    // Only a different coupon triggers a re-stage with the new
                                    // choice.
                                    if (!baseItemViewModel.getCoupon().equals(mCacheBean.stageInfoModel.fetchSelectedCoupon())) {
                                        mCacheBean.stageInfoModel.assignCoupons(baseItemViewModel.getCoupon());
                                        mCacheBean.changeTerm = "COUPON";
                                        PayTypeFragment.startTakeSpendStage(PayTypeFragment.this);
                                    }
                                    return true;
                                }

                                @Override
                                public boolean onCheckedChanged(boolean isChecked) {
                                    if (ASMUtils.getInterface("46f97473bbcf79bebccb1b054caa2ad2", 2) != null) {
                                        return (boolean) ASMUtils.getInterface("46f97473bbcf79bebccb1b054caa2ad2", 2).accessFunc(2, new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                                    }
                                    // 不使用优惠券
                                    if (mCacheBean.stageInfoModel.fetchSelectedCoupon() != null && isChecked) {
                                        mCacheBean.stageInfoModel.assignCoupons(null);
                                        mCacheBean.changeTerm = "COUPON";
                                        PayTypeFragment.startTakeSpendStage(PayTypeFragment.this);
                                    }
                                    return true;
                                }
                            });
                    // Logs the coupon click with the current stage count, order id, request id and
                    // business type before the list opens.
                    PayUbtLogUtilKt.payTakeSpendClickLogTrace("", "COUPON", mCacheBean.takeSpendViewModel.takeSpendStageCount,
                            "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType);
                    PayHalfScreenUtilKt.go2HalfFragment(getFragmentManager(), freeInterestCouponFragment, null);
                }
            };

            // Applies the recommended coupon as the selection and re-stages, in the same way as
            // picking from the list.
            View.OnClickListener useListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("c86fd5bd19fb5b9a6430dc7ff5be3272", 1) != null) {
                        ASMUtils.getInterface("c86fd5bd19fb5b9a6430dc7ff5be3272", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    mCacheBean.stageInfoModel.assignCoupons(mCacheBean.stageInfoModel.recommendCouponInfoModel);
                    mCacheBean.changeTerm = "COUPON";
                    PayTypeFragment.startTakeSpendStage(PayTypeFragment.this);
                }
            };

            // True when the recommendation is already in use or there is none. For example,
            // recommended couponNo "A" with selected "B" gives false, and a recommendation with no
            // selection also gives false. The value is passed negated as the last argument of
            // `setFreeCoupon`.
            boolean useRecommendCoupon = false;
            FncCouponInfoModel selectedCoupon = mCacheBean.stageInfoModel.fetchSelectedCoupon();

            if (selectedCoupon != null) {
                useRecommendCoupon = mCacheBean.stageInfoModel.recommendCouponInfoModel == null
                        || TextUtils.equals(mCacheBean.stageInfoModel.recommendCouponInfoModel.couponNo, selectedCoupon.couponNo);
            } else {
                useRecommendCoupon = mCacheBean.stageInfoModel.recommendCouponInfoModel == null;
            }

            // With no recommended coupon, the recommend text is filled with an empty string
            // instead of the coupon's content.
            String recommendContent = PayResourcesUtilKt.getString(R.string.pay_take_spend_recommend_title,
                    mCacheBean.stageInfoModel.recommendCouponInfoModel == null ? "" : mCacheBean.stageInfoModel.recommendCouponInfoModel.getRecommendContent(mCacheBean.stageInfoModel.recommendCouponInfoModel.activityName));
            CharSequence titleCharSequence = TakeSpendUtils.getCouponTitle(mCacheBean.getStringFromTextList("31000102-LoanPay-Discount-Title"));

            CharSequence titleStringCharSequence = couponTitle;

            // With a coupon selected, the title becomes a two-style span: the fixed "已选：" prefix
            // in one text appearance, followed by the coupon title in another.
            if (mCacheBean.stageInfoModel.fetchSelectedCoupon() != null) {
                titleStringCharSequence = new CharsHelper.MultiSpanBuilder()
                        .appendAppearance("已选：", R.style.pay_text_14_999999)
                        .appendAppearance(couponTitle, R.style.pay_text_14_ee6724)
                        .build();

            }

            iTakeSpendCouponView.setFreeCoupon(
                    titleCharSequence,
                    titleStringCharSequence,
                    recommendContent,
                    PayResourcesUtilKt.getString(R.string.pay_take_spend_recommend_use),
                    goToListener,
                    useListener, !useRecommendCoupon);
        } else {
            // No coupons at all: the coupon view is hidden if the holder has one, and no listeners
            // are built.
            if (iTakeSpendCouponView.getFreeCouponView() != null) {
                iTakeSpendCouponView.getFreeCouponView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 未选支付方式时刷新支付方式列表
     */
    private void updateTotalPayView(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 20) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 20).accessFunc(20, new Object[]{payInfoModel}, this);
            return;
        }
        // Rebuilds the list only when nothing is chosen (`selectPayType` 0) and the model is
        // non-null. The cached `needShowPayList` is used when `isNeedShowMore` is set, and
        // `mSupportPayTypes` otherwise.
        if (payInfoModel != null && payInfoModel.selectPayType == 0) {
            if (mCacheBean.isNeedShowMore) {
                setPayLayout(mCacheBean.needShowPayList, mCacheBean.isNeedShowMore);
            } else {
                setPayLayout(mSupportPayTypes, mCacheBean.isNeedShowMore);
            }
        }
    }


    /**
     * 验证卡限额
     */
    private boolean verifyCardLimit(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 121) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 121).accessFunc(121, new Object[]{payInfoModel}, this);
        }
        // A `maxPayLimitAmount` of 0 skips the check, so the card is treated as unlimited. For
        // example, a limit of 50000 against 80000 still to pay shows the dialog and returns true;
        // a limit of 90000 returns false.
        if (payInfoModel.selectCardModel != null && payInfoModel.selectCardModel.maxPayLimitAmount.priceValue != 0
                && payInfoModel.selectCardModel.maxPayLimitAmount.priceValue < mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue) {
            // The message is the server text "31000101-18", with {0} replaced by the currency
            // string plus the display amount, or a default text when that entry is empty. The
            // button offers to change the pay type.
            AlertUtils.showErrorInfo(PayTypeFragment.this,
                    StringUtil.emptyOrNull(mCacheBean.getStringFromTextList("31000101-18")) ? getString(R.string.pay_card_limit_default_info)
                            : mCacheBean.getStringFromTextList("31000101-18").replace("{0}", getString(R.string.pay_rmb)
                            + mCacheBean.selectPayInfo.selectCardModel.maxPayLimitAmount.getPriceValueForDisplay()),
                    getString(R.string.pay_change_pay_type),
                    "DIALOG_CARD_AMOUNT_LIMITED", new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("dc16177ddff42d7852f4dfa4526e6ddb", 1) != null) {
                                ASMUtils.getInterface("dc16177ddff42d7852f4dfa4526e6ddb", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // Tapping the dialog button logs the change and opens the pay-type
                            // chooser, tagged "paytype_select", with this fragment as its
                            // listener.
                            PayUbtLogUtilKt.payLogCode("c_pay_payway_change", "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType);
                            PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", PayTypeFragment.this.getFragmentManager(),
                                    PayTypeFragment.this, PayTypeFragment.this.getActivity());
                        }
                    });
            PayUbtLogUtilKt.payLogTrace("o_pay_card_limit_amount", "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType, "", "");
            // True means the limit dialog has been shown. False means the card covers the amount
            // or has no limit.
            return true;
        }
        return false;
    }

    private void verifySuccessLogCode() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 97) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 97).accessFunc(97, new Object[0], this);
            return;
        }
        /**验证埋点 pay_touchid(指纹)，pay_password(口令)*/
        String logKey = "";
        // Fingerprint takes precedence over password. If neither was used, `logKey` stays empty
        // and nothing is counted.
        if (mCacheBean.payUserVerifyInfoModel.getPayUserVerifyModel().isUseFingerPay()) {
            logKey = "pay_touchid_bankcard";
        } else if (!TextUtils.isEmpty(mCacheBean.payUserVerifyInfoModel.getPayUserVerifyModel().getPassportInformationModel().password)) {
            logKey = "pay_password_bankcard";
        }
        if (!TextUtils.isEmpty(logKey)) {
            countLogCode(logKey);
        }
    }

    @Override
    public void associateWithBankOnError(@Nullable String errorCode, @Nullable String errorMessage) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 8) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 8).accessFunc(8, new Object[]{errorCode, errorMessage}, this);
            return;
        }
        // Closes every half-screen page before handing the error to `associateWithBank`, so no
        // sheet is left stacked above the error handling.
        PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
        associateWithBank(errorCode, errorMessage);
    }

    @Override
    public void calculateUsedPointAmount() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 135) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 135).accessFunc(135, new Object[0], this);
            return;
        }
        // 积分区域可见时才计入已用积分金额
        if (pointViewHolder != null && pointLayout.isShown()) {
            mCacheBean.usedPointAmount = pointViewHolder.getUsedPointAmount();
        } else {
            mCacheBean.usedPointAmount = 0L;
        }
    }

    public boolean checkCardAmountLimit() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 34) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 34).accessFunc(34, new Object[0], this);
        }
        // Checks the currently selected card, which may be null, through the overload that takes a
        // card.
        return checkCardAmountLimit(mCacheBean.selectPayInfo.selectCardModel);
    }

    public void clearGridTakeSpendData() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 131) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 131).accessFunc(131, new Object[0], this);
            return;
        }
        // Passing null empties the grid. It is skipped when the grid was never set up.
        if (gridTakeSpend != null) {
            gridTakeSpend.setData(null);
        }
    }

    /*
     * A payment-method fragment that routes clicks on discount and recommendation entries to
     * bank-card, third-party or take-spend handlers. It also turns face-authentication results into a
     * payment request or an error alert, and decides what the back key does. getCustomerView builds
     * named dialog views (cash pay, points guarantee, currency choice, pay-type list, payment notice)
     * that read their text and amounts from the shared mCacheBean. Each method first asks
     * ASMUtils.getInterface for a handler under its own index. When one exists, the call is forwarded
     * to that handler with the arguments boxed, and the body below is skipped.
     */
    /**
     * Implements many callback interfaces so this one instance can be handed as the listener to
     * dialogs, card-bin and list-choice fragments, the scroll view and the face-auth flow.
     */


	//支付category优惠信息

	/**
	 * Holds the discount list; closeLoading stops the spinner on whichever item view it reports as
	 * clicked.
	 */
	

	/**
	 * Its visibility gates the discount lookup: while it is GONE,
	 * getCurrentDiscountInformationModel returns null even if the presenter holds a discount.
	 */
	

	/**
	 * Returned as-is for the "thirdpay_giftcard_notice" name, so that dialog only shows content if
	 * this field was set beforehand.
	 */
	

	/**
	 * Passed to the currency-select dialog's copywriter together with
	 * mCacheBean.foreignCardCharge.
	 */
	

	/* ---------------支付后处理 回调或平台自带的分支--------------- */
	

	/**
	 * True only while a discount or recommendation click is being dispatched; both click methods
	 * set it from the caller's flag and reset it to false afterwards.
	 */
	

	

	/**
	 * closeLoading calls setLoading(false) on it without a null check, so it must be assigned
	 * before any loading is closed.
	 */
	

	

	/**
	 * Entry point for a click on a discount entry. It picks the handler by numeric pay type, then
	 * clears all half-screen fragments whatever branch was taken.
	 */
	@Override
	public void clickDiscountPayType(@Nullable Integer payTypeID, @Nullable Object viewModel,
	                                 @Nullable PDiscountInformationModel informationModel, boolean clickFromALl) {
		// getInterface is called once for the test and again for the call. The Boolean argument is
		// passed as a Byte of 1 or 0.
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 10) != null) {
			ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 10).accessFunc(10, new Object[]{payTypeID, viewModel, informationModel, new Byte(clickFromALl ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		if (payTypeID == null) return;//兼容异常情况
		mClickFromTopDiscount = clickFromALl;

		// Unboxing is safe only because the null check above has already returned for a null id.
		int selectPayType = payTypeID;

		// Only ids 3, 4 and 128 have handlers; any other id falls through with no selection but
		// still closes the half-screen fragments. For example, id 4 with a ThirdPayViewModel goes
		// to clickCouponThirdPayHandler, while id 4 with a card model does nothing.
		switch (selectPayType) {
			case 3:// bank card
				if (viewModel instanceof CreditCardViewItemModel) {
					onBankSelected((CreditCardViewItemModel) viewModel, false, informationModel, false);
				}
				break;

			case 4:// third-party pay
				if (viewModel instanceof ThirdPayViewModel) {
					clickCouponThirdPayHandler((ThirdPayViewModel) viewModel, informationModel);
				}
				break;

			case 128:// take spend
				clickCouponTakeSpend((TakeSpendViewModel) viewModel);
				break;

		}
		// Runs after every branch, including the ones where the model type did not match.
		PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
		// Reset after the handlers return, so later selections made outside this dispatch see
		// false.
		mClickFromTopDiscount = false;
	}

	/**
	 * Same bracket as clickDiscountPayType: the flag is set, the recommended third-party type is
	 * selected, half-screen fragments are removed and the flag is cleared, in that order.
	 */
	@Override
	public void clickRecommendThird(@NotNull RecommendViewModel viewModel, boolean clickFromALl) {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 9) != null) {
			ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 9).accessFunc(9, new Object[]{viewModel, new Byte(clickFromALl ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		mClickFromTopDiscount = clickFromALl;
		selectRecommendThirdPayType(viewModel);
		PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
		mClickFromTopDiscount = false;
	}

	/**
	 * Ends both loading indicators: the clicked discount item's spinner, if there is one, and the
	 * scroll view's loading state.
	 */
	@Override
	public void closeLoading() {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 5) != null) {
			ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 5).accessFunc(5, new Object[0], this);
			return;
		}
		if (mDiscountViewHolder != null && mDiscountViewHolder.getClickedItemView() != null) {
			mDiscountViewHolder.getClickedItemView().stopLoading();
		}
		payTypeContentScrollView.setLoading(false);
	}

	/**
	 * Returns whether the back press was handled here. The dispatcher path unboxes the handler's
	 * Boolean result.
	 */
	@Override
	public boolean consumeKeyBackEvent() {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 187) != null) {
			return (Boolean) ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 187).accessFunc(187, new Object[0], this);
		}
		// Logs every back press before deciding how to handle it.
		countLogCode("o_pay_keyback");
		// When a query-result handle exists, it alone decides the outcome and its answer is
		// returned.
		if (mPayQueryResultHandle != null) {
            return  mPayQueryResultHandle.clickKeyBack();
		} else {
			// Without a handle, a go-back prompt is built from mCacheBean's trace model and
			// backTip, and the press always counts as consumed.
			ShowGoBackAlertHandle showGoBackAlertHandle = new ShowGoBackAlertHandle(this, LogTraceUtil.getLogTraceViewModel(mCacheBean));
			showGoBackAlertHandle.showGoBackPrompt(mCacheBean.backTip);
			return true;
		}
	}

	/**
	 * Handles a failed or cancelled face check.
	 */
	@Override
	public void faceAuthFailedOrCancel(boolean isCancel) {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 7) != null) {
			ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 7).accessFunc(7, new Object[]{new Byte(isCancel ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// The token is emptied in both cases, so an earlier successful token cannot be sent with a
		// later payment.
		mCacheBean.faceToken = "";
		// A user cancel ends silently; only a real failure shows the alert.
		if (isCancel) {
			return;
		}
		// The alert text comes from mCacheBean's text list under this key. Confirming it removes
		// all half-screen fragments.
		AlertUtils.showErrorInfo(getActivity(), mCacheBean.getStringFromTextList("31003601-FaceVerification-Fail"), PayResourcesUtilKt.getString(R.string.pay_yes_i_konw), "", new CtripDialogHandleEvent() {
			@Override
			public void callBack() {
				if (ASMUtils.getInterface("e42663e5110dad1ff1af6357474cf90b", 1) != null) {
					ASMUtils.getInterface("e42663e5110dad1ff1af6357474cf90b", 1).accessFunc(1, new Object[0], this);
					return;
				}
				PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
			}
		});
	}

	/**
	 * On success, sends the payment with the new face token.
	 */
	@Override
	public void faceAuthSuccess(@NotNull String faceToken) {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 6) != null) {
			ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 6).accessFunc(6, new Object[]{faceToken}, this);
			return;
		}
		// Stored on mCacheBean before sendPayServer runs, so the token is already in place when
		// that call reads the cache.
		mCacheBean.faceToken = faceToken;
		// isGurantee picks the use type: Guarantee when true, otherwise Pay. The progress dialog
		// text is shared by both.
		sendPayServer(mCacheBean.isGurantee ? BasicUseTypeEnum.Guarantee : BasicUseTypeEnum.Pay, getString(R.string.pay_progress_dialog_content));
	}

	/**
	 * 放弃优惠：隐藏优惠视图，记录操作位并刷新首单操作
	 */
	public void gaveUpDiscount() {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 104) != null) {
			ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 104).accessFunc(104, new Object[0], this);
			return;
		}
		hidePayDiscountView();
		// Hides the view first, then appends 1 to opBitmap before refreshing, so
		// updateFirstOrderOperate runs with the new entry present.
		mCacheBean.opBitmap.append(Integer.valueOf(1));
		updateFirstOrderOperate();
	}

	public OnBankSelectListener getBankSelectListener() {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 40) != null) {
			return (OnBankSelectListener) ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 40).accessFunc(40, new Object[0], this);
		}
		return mOnBankSelectListener;
	}

	/**
	 * Resolves the active discount for the presenter side. A null tip parent is not treated as
	 * hidden, so the presenter is still asked in that case.
	 */
	@Nullable
	@Override
	public PDiscountInformationModel getCurrentDiscountInformationModel() {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 168) != null)
			return (PDiscountInformationModel) ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 168).accessFunc(168, new Object[0], this);
		if (mCouponTipParent != null && mCouponTipParent.getVisibility() == View.GONE) {
			return null;
		}
		if (mDefaultPayTypePresenter != null) {
			return mDefaultPayTypePresenter.getCurrentDiscountInformationModel();
		}
		return null;
	}

	/**
	 * A factory keyed by fragment name that returns a newly built view for most names and null for
	 * any name not listed.
	 */
	@Override
	public View getCustomerView(String fragmentName) {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 42) != null)
			return (View) ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 42).accessFunc(42, new Object[]{fragmentName}, this);
		// Cash-pay notice: a dialog 200dp high and centred, with 15dp side margins.
		if (fragmentName.equals("cash_pay_notice")) {
			PayNoticeDialog mNoticeDialog = new PayNoticeDialog(getActivity());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceInfoUtil.getPixelFromDip(200.0F), Gravity.CENTER);
			params.leftMargin = DeviceInfoUtil.getPixelFromDip(15.0F);
			params.rightMargin = DeviceInfoUtil.getPixelFromDip(15.0F);
			mNoticeDialog.setLayoutParams(params);
			mNoticeDialog.setOnSubmitClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ASMUtils.getInterface("dbd5b5aae07326074a4189d47c70de61", 1) != null) {
						ASMUtils.getInterface("dbd5b5aae07326074a4189d47c70de61", 1).accessFunc(1, new Object[]{v}, this);
						return;
					}

					// Confirming submits the payment-info check through sendVeryfyPayInfo with
					// these fixed arguments.
					sendVeryfyPayInfo(false, 16);
				}
			});
			mNoticeDialog.setOnCancelClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ASMUtils.getInterface("ab83e22e143ecd5c0dcac337e11724af", 1) != null) {
						ASMUtils.getInterface("ab83e22e143ecd5c0dcac337e11724af", 1).accessFunc(1, new Object[]{v}, this);
						return;
					}

					// Cancel removes the fragment by the same tag it was matched on.
					CtripFragmentExchangeController.removeFragment(getFragmentManager(), "cash_pay_notice");
				}
			});
			// One style covers the whole cashPayNotice text, from 0 to its full length.
			SpannableString notice = new SpannableString(mCacheBean.cashPayNotice);
			notice.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_14_666666), 0, notice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mNoticeDialog.setTitleNotice(getString(R.string.creditcard_cash_pay_notice));
			int margin = FoundationContextHolder.getApplication().getResources().getDimensionPixelOffset(R.dimen.DP_7);
			mNoticeDialog.setNoticeContent(notice, margin, margin);
			mNoticeDialog.setDialogTitle(getString(R.string.creditcard_cash_pay));
			mNoticeDialog.setSubmitBtnText("确认使用线下付款");
			return mNoticeDialog;
		}
		// Points-guarantee notice: prefix, space-padded amount and postfix are joined and styled
		// as three adjacent ranges.
		if (fragmentName.equals("integral_guarantee_notice")) {
			String noticePrefix = PayResourcesUtilKt.getString(R.string.pay_integral_guarantee_notice_prefix);
			String noticeCenter = " " + mCacheBean.integralGuaranteeAmount + " ";
			String noticePostfix = PayResourcesUtilKt.getString(R.string.pay_integral_guarantee_notice_postfix);
			SpannableString notice = new SpannableString(noticePrefix + noticeCenter + noticePostfix);
			notice.setSpan(new TextAppearanceSpan(getActivity(), R.style.pay_text_14_000000), 0, noticePrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The amount range starts where the prefix ends. For example, with a 5-character
			// prefix and amount 100 (centre " 100 ", length 5), the spans are [0,5), [5,10) and
			// [10, 10 + postfix length), with the middle one in the ff6600 style.
			notice.setSpan(new TextAppearanceSpan(getActivity(), R.style.pay_text_14_ff6600), noticePrefix.length(), noticePrefix.length() + noticeCenter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			notice.setSpan(new TextAppearanceSpan(getActivity(), R.style.pay_text_14_000000), noticePrefix.length() + noticeCenter.length(), noticePrefix.length() + noticeCenter.length() + noticePostfix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			PayNoticeDialog mNoticeDialog = new PayNoticeDialog(getActivity());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceInfoUtil.getPixelFromDip(180.0F), Gravity.CENTER);
			params.leftMargin = DeviceInfoUtil.getPixelFromDip(15.0F);
			params.rightMargin = DeviceInfoUtil.getPixelFromDip(15.0F);
			mNoticeDialog.setLayoutParams(params);
			mNoticeDialog.setNoticeContent(notice);
			mNoticeDialog.setDialogTitle("积分担保");
			mNoticeDialog.setSubmitBtnText("确认使用积分担保");
			mNoticeDialog.setOnSubmitClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ASMUtils.getInterface("23ddc60bd43f7b48a9846336dc294d47", 1) != null) {
						ASMUtils.getInterface("23ddc60bd43f7b48a9846336dc294d47", 1).accessFunc(1, new Object[]{v}, this);
						return;
					}

					// Confirming starts the points-guarantee flow with false as its flag.
					invokeGo2IntegralGuarantee(PayTypeFragment.this, false);
				}
			});
			mNoticeDialog.setOnCancelClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ASMUtils.getInterface("9cc0c32e7c7709ea70da68cd5c2592c3", 1) != null) {
						ASMUtils.getInterface("9cc0c32e7c7709ea70da68cd5c2592c3", 1).accessFunc(1, new Object[]{v}, this);
						return;
					}

					CtripFragmentExchangeController.removeFragment(getFragmentManager(), "integral_guarantee_notice");
				}
			});
			return mNoticeDialog;
		}
		if (fragmentName.equals("currency_select_notice")) {
			// Declared final so the confirm listener below can read the user's selection from it.
			final PayCurrencySelectDialog currencyDialog = new PayCurrencySelectDialog(getContext());
			currencyDialog.setCurrencySelectVisible(true, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ASMUtils.getInterface("90a0e18481bfa217accd77b32ea37b72", 1) != null) {
						ASMUtils.getInterface("90a0e18481bfa217accd77b32ea37b72", 1).accessFunc(1, new Object[]{v}, this);
						return;
					}

					// Stores the chosen currency on the rate model before paying.
					mCacheBean.paymentRateInfoModel.currencySelect = currencyDialog.getSelectCurrency();
					// Logs the fee value as it stands before any overwrite below.
					PayLogTraceUtil.logTrace("o_pay_card_foreign_fee_add", Pair.create("foreignCardFee", mCacheBean.foreignCardFee.priceValue+""));
					// The fee is replaced only when getFee returns a positive value; zero or
					// negative keeps the existing priceValue. getFee is called twice, once to test
					// and once to assign.
					if (getFee(PayTypeFragment.this) > 0) {
						mCacheBean.foreignCardFee.priceValue = getFee(PayTypeFragment.this);
					}
					// pay() runs before the dialog is removed.
					pay();
					CtripFragmentExchangeController.removeFragment(getFragmentManager(), "currency_select_notice");
				}
			});
			currencyDialog.setCopywriter(mCacheBean.paymentRateInfoModel.payDisplaySettingsList,
					mCacheBean.foreignCardCharge, fee);
			currencyDialog.setCurrencySelectInfo(mCacheBean.paymentRateInfoModel.payTransInformationList);
			currencyDialog.setOnCancelListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ASMUtils.getInterface("c690ad2f7d5d762f31ed329a1b5acbe5", 1) != null) {
						ASMUtils.getInterface("c690ad2f7d5d762f31ed329a1b5acbe5", 1).accessFunc(1, new Object[]{v}, this);
						return;
					}

					// Cancelling logs the cancel code and closes the dialog without paying.
					countLogCodeFor(PayTypeFragment.this, "c_pay_foreign_dcccancel");
					CtripFragmentExchangeController.removeFragment(getFragmentManager(), "currency_select_notice");
				}
			});
			return currencyDialog;
		}
        // Pay-type list dialog, built with this fragment as both host and callback and with
        // mPayTypeSelectListener for item clicks.
        if ("paytype_select".equals(fragmentName)) {
            return new PayTypeSelectDialogCreator(this, mCacheBean, this, mPayTypeSelectListener).createPayTypeSelectDialog("paytype_select");
        }
        // Same list under a separate tag, created with the false, true options.
        if ("paytype_select_without_anim".equals(fragmentName)) {
            return new PayTypeSelectDialogCreator(this, mCacheBean, this, mPayTypeSelectListener).createPayTypeSelectDialog("paytype_select_without_anim",
                    false, true);
        }
        // May return null if the gift-card dialog field was never assigned.
        if ("thirdpay_giftcard_notice".equals(fragmentName)) {
            return mThirdPayWithGiftCardDialog;
        }
        if ("payment_notice".equals(fragmentName)) {
            // The notice dialog is given the fragment manager and its own tag, and its content
            // comes from paymentNoticeContent.
            PayPaymentNoticeDialog paymentNoticeDialog = new PayPaymentNoticeDialog(getContext(), getFragmentManager(), "payment_notice");
            paymentNoticeDialog.setTvPaymentNoticeContent(mCacheBean.paymentNoticeContent);
            return paymentNoticeDialog;
        }
		// Unknown names yield null.
		return null;
	}

	/**
	 * Exposes the ordinary-password presenter, which starts as null.
	 */
	public PayOrdinaryPasswordPresenter getPasswordPresenter() {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 199) != null)
			return (PayOrdinaryPasswordPresenter) ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 199).accessFunc(199, new Object[0], this);
		return mPayOrdinaryPasswordPresenter;
	}

	/**
	 * Exposes the same listener that the pay-type select dialogs are built with.
	 */
	public View.OnClickListener getPayTypeSelectListener() {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 41) != null)
			return (View.OnClickListener) ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 41).accessFunc(41, new Object[0], this);
		return mPayTypeSelectListener;
	}

    /*
     * Runs the payment-type step of checkout inside a fragment that is itself the listener for
     * card-bin, bank selection, dialog, list-choice, scroll, back-key and verification callbacks.
     * initVariables seeds the fragment's state from the inherited mCacheBean. onActivityCreated fires
     * the order, notice and account requests. initDefaultPayInfoLayout then switches between a summary
     * of the chosen method and the full list. onBankSelected turns a picked card into a PayInfoModel
     * with a CHECK, UPDATE or ADD operation. initVariables must run before onBankSelected or
     * initDefaultPayInfoLayout, because it creates mHandler and points mOnBankSelectListener at this
     * fragment.
     */
    /**
     * Every callback interface is implemented here, so dialogs, the card-bin page and list choices all
     * report back to this single instance and share its fields and mCacheBean.
     */


    /**
     * Root of the inflated layout; the expiry prompt view holder is built against it, so it must
     * be set before handleExpiredView runs.
     */
    

    /**
     * Operation for the selected card; the expiry prompt in handleExpiredView only appears while
     * this is CHECK.
     */
    
    

    
    
    
    
    
    
    
    
    
    
    
    /**
     * When true, onBankSelected forces ADD for every card. initVariables resets it to false, sets
     * it through setIsRestrictOneCardNoUsed only when payment is restricted, and clears it again
     * when more than one pay type is supported.
     */
    
    /**
     * Replaced by the cache bean's supportPayList reference when that list is non-empty, so both
     * share one list; it is used for the all-bank-card check on the restrict hint.
     */
    

    /**
     * Created lazily the first time a card that is about to expire is shown, then reused.
     */
    

    /**
     * Set to this fragment in initVariables, so initDefaultPayInfoLayout replays a default card
     * through this fragment's own onBankSelected.
     */
    

    /**
     * 当前View所在的Activity
     */
    
    /**
     * Null until initVariables; onBankSelected posts its delayed half-screen opening on it.
     */
    

  
    @Nullable
    @Override
    public PaymentCacheBean getPaymentCacheBean() {
        // Same pattern as every method here: if ASMUtils.getInterface returns a handler for this
        // key and index, the call goes to its accessFunc with the arguments boxed in an Object
        // array and the local body is skipped; otherwise the inherited mCacheBean is returned.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 170) != null) {
            return (PaymentCacheBean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 170)
                    .accessFunc(170, new Object[0], this);
        }
        return mCacheBean;
    }

    /**
     * 跳转去卡bin页面，填写银行卡信息
     */
    @Override
    public void go2CardBinWithDiscount(@Nullable PDiscountInformationModel discount, @Nullable CharSequence content,
                                       @Nullable String bindCardPageChannel, boolean isAllowFinancialCardPay) {
        // Booleans are boxed as Byte 1 or 0 for the dispatched call; the local path hands every
        // argument unchanged to the card-bin presenter.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 152) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 152)
                    .accessFunc(152, new Object[]{discount, content, bindCardPageChannel, new Byte(
                            isAllowFinancialCardPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        getGoToCardBinPresenter().go2CardBinWithDiscount(discount, content, bindCardPageChannel, isAllowFinancialCardPay);
    }

    /**
     * Shows the expiry prompt only for a GOINGEXPIRED card while the operation is CHECK; for any
     * other card, a null card or another operation it hides a prompt that already exists and
     * creates nothing.
     */
    public void handleExpiredView(CreditCardViewItemModel cardItemModel) {

        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 47) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 47).accessFunc(47, new Object[]{cardItemModel}, this);
            return;
        }

        if (cardItemModel != null &&
                cardItemModel.expiredStatus == CreditCardViewItemModel.CreditCardExpiredEnum.GOINGEXPIRED &&
                operateEnum == PayCardOperateEnum.CHECK) {
            if (mCardExpireDatePromptViewHolder == null) {
                // On confirm, the holder records that the change came from the expiry prompt and
                // keeps the previous operation. It then switches both the fragment and the cached
                // selected card to UPDATE, and opens the bank card half screen at index 0.
                mCardExpireDatePromptViewHolder = new CardExpireDatePromptViewHolder(rootView, getContext(), new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("aa25616d88896a09dba698b423ea7bab", 1) != null) {
                            ASMUtils.getInterface("aa25616d88896a09dba698b423ea7bab", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        getCardExpireDatePromptViewHolder(PayTypeFragment.this).setCardExpireDateOperate(true);
                        getCardExpireDatePromptViewHolder(PayTypeFragment.this).setOldOperateEnum(PayTypeFragment.this.operateEnum);
                        callUpdateOperateEnum(PayTypeFragment.this, PayCardOperateEnum.UPDATE);
                        PaymentCacheBean cacheBean = PayTypeFragment.this.mCacheBean;
                        cacheBean.selectPayInfo.selectCardModel.operateEnum = PayCardOperateEnum.UPDATE;
                        openCardHalfFragment(PayTypeFragment.this, 0, true);//直接拉银行卡半屏
                    }
                });
                mCardExpireDatePromptViewHolder.initView();
            }
            mCardExpireDatePromptViewHolder.showCardExpireDateView();
        } else {
            // The holder may not exist yet if no going-expired card was ever shown, hence the null
            // check before hiding.
            if (mCardExpireDatePromptViewHolder != null) {
                mCardExpireDatePromptViewHolder.hideCardExpireDateView();
            }
        }
    }

    /**
     * Logs the default pay type, then lays out the screen: a non-zero selectPayType shows the
     * summary and submit button, while zero shows the pay type list with restriction and discount
     * handling.
     */
    public void initDefaultPayInfoLayout() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 80) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 80).accessFunc(80, new Object[0], this);
            return;
        }

        // Type 0 is logged as "NoDefaultPayType"; otherwise the brandId is logged, or an empty
        // string when it is empty.
        if (mCacheBean.selectPayInfo.selectPayType != 0) {
            String brandID = mCacheBean.selectPayInfo.brandId;
            if (TextUtils.isEmpty(brandID)) {
                PayUbtLogUtilKt.paySelectcardLogTrace("o_pay_default_paytype",
                        "", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
            } else {
                PayUbtLogUtilKt.paySelectcardLogTrace("o_pay_default_paytype", brandID, mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
            }
        } else {
            PayUbtLogUtilKt.paySelectcardLogTrace("o_pay_default_paytype", "NoDefaultPayType",
                    mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
        }
        if (mCacheBean.selectPayInfo.selectPayType != 0) {
            llSelectedPayType.setVisibility(View.VISIBLE);
            ctvSubmit.setVisibility(View.VISIBLE);
            llPayTypeParent.setVisibility(View.GONE);

            // Type 2 is the card case and is replayed through mOnBankSelectListener with isBack
            // taken from bit 0 of cardStatusBitMap, no discount and no promotion. For example, a
            // bitmap of 5 gives 5 & 1 = 1, so isBack is true. Other types refresh the info bar
            // from a temporary model that carries only the type and brand.
            if (mCacheBean.selectPayInfo.selectPayType != 2) {
                initTakeSpendTemporaryRaiseView();
                PayInfoModel payInfoModel = mCacheBean.selectPayInfo;
                PayInfoModel tempPayInfoModel = new PayInfoModel(payInfoModel.selectPayType, null, payInfoModel.brandId);
                updateInfoBar(tempPayInfoModel);
            } else {
                CreditCardViewItemModel cardItemModel = mCacheBean.selectPayInfo.selectCardModel;
                if (cardItemModel != null && mOnBankSelectListener != null) {
                    mOnBankSelectListener.onBankSelected(cardItemModel,
                            (cardItemModel.cardStatusBitMap & 1) == 1, null, false);
                }
            }
            setTitleRightButton();
        } else {
            // No default: only the list is visible, and both divider lines are hidden along with
            // the summary and the submit button.
            llPayTypeParent.setVisibility(View.VISIBLE);
            ctvSubmit.setVisibility(View.GONE);
            llSelectedPayType.setVisibility(View.GONE);
            vBankListLine.setVisibility(View.GONE);
            vBankListLineBlue.setVisibility(View.GONE);

            refreshPayLayout();
            //政策受限且没有被加入黑名单的话
            if (mCacheBean.isPayRestrict) {
                if (!mCacheBean.isPayRestrictBlack) {
                    if (llPayTypeParent.getVisibility() == View.VISIBLE) {
                        inflateRestrictView();
                        if (mRestrictView != null && mSVGRestrictView != null && mTvRestrictView != null) {
                            mRestrictView.setVisibility(View.VISIBLE);
                            mTvRestrictView.setText(getString(R.string.pay_type_limited_hint));
                            mSVGRestrictView.setSvgSrc(R.raw.pay_bank_limit, getContext());
                            mSVGRestrictView.setSvgPaintColor(PayResourcesUtilKt.getColor(R.color.pay_color_979797));
                            hideIsRestrictView();
                        } else {
                            mIsRestrictView.setVisibility(View.VISIBLE);
                            if (!PayUtil.areAllBankCard(mSupportPayTypes)) {
                                mIsRestrictView.setText(getString(R.string.pay_type_limited_hint));
                            }
                        }
                    }
                }
            } else {
                // Without a restriction both notice views are hidden, so a notice left over from
                // an earlier layout pass does not stay on screen.
                hideIsRestrictView();
                hideRestrictView();
            }
            // The discount refresh happens only on the list branch; the summary branch skips it.
            refreshDiscountView(false);
        }

    }

    /**
     * Must run first: it creates mHandler, sets the bank-select listener and context, and derives
     * the restriction flag from the cache bean.
     */
    public void initVariables() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 37) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 37).accessFunc(37, new Object[0], this);
            return;
        }
        mHandler = new PayTypeHandler(this);
        mOnBankSelectListener = this;
        mContext = getActivity();
        if (mCacheBean != null) {
            if (mCacheBean.defaultPayInfo != null) {
                updateDetaultSelectPayData(mCacheBean.defaultPayInfo);
            }
            isRestrictOneCardNoUsed = false;
            // is payrestrict
            if (mCacheBean.isPayRestrict) {
                setIsRestrictOneCardNoUsed();
            }
            if (!CommonUtil.isListEmpty(mCacheBean.supportPayList)) {
                mSupportPayTypes = mCacheBean.supportPayList;
                if (mSupportPayTypes.size() > 1) {
                    isRestrictOneCardNoUsed = false;
                }
            }
        }
        // Runs even when mCacheBean is null, after all cache-derived fields are set.
        checkCardAmountLimit();
    }

    /**
     * Compares the selection still stored in mCacheBean with the incoming one and marks points for
     * re-request when the pay type differs or, with both on cards (type 2), the cardInfoId
     * differs. A null card on either side or a missing pointViewHolder leaves the flag untouched.
     */
    public void isNeedRequestPointInfo(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 54) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 54).accessFunc(54, new Object[]{payInfoModel}, this);
            return;
        }

        PayInfoModel infoModel = mCacheBean.selectPayInfo;
        if (infoModel.selectPayType != payInfoModel.selectPayType)//选择的支付方式改变 需要显示积分
        {
            if (pointViewHolder != null) {
                pointViewHolder.setNeedRequest(true);
            }
        } else {
            if (infoModel.selectPayType == 2 && payInfoModel.selectPayType == 2) {
                CreditCardViewItemModel cardItemModel = infoModel.selectCardModel;
                if (cardItemModel != null) {
                    CreditCardViewItemModel newCardItemModel = payInfoModel.selectCardModel;
                    if (newCardItemModel != null) {
                        if (cardItemModel.cardInfoId != newCardItemModel.cardInfoId)//卡改变 需要显示积分
                        {
                            if (pointViewHolder != null) {
                                pointViewHolder.setNeedRequest(true);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * After super, nothing happens without a cache bean. Finger support is recorded first, and the
     * requests below go out only for a non-zero orderID; the order-extend request also needs an
     * existing payResultModel.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 22) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 22).accessFunc(22, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        if (mCacheBean == null)
            return;
        mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel().
                setNativeSupportFinger(DeviceInfos.Companion.getInstance().isNativeSupportFinger());
        PayOrderInfoViewModel orderInfoModel = mCacheBean.orderInfoModel;
        if (orderInfoModel != null && orderInfoModel.orderID != 0) {
            if (mCacheBean.payResultModel != null) {
                PaymentSOTPClient.INSTANCE.
                        sendGetOrderExtend(orderInfoModel.payOrderCommModel, mCacheBean, orderExtendSuccessCallbcak);
            }
            PaymentSOTPClient.INSTANCE.
                    sendGetPaymentNoticeInfo(mCacheBean, mGetPaymentNoticeInterface, null);
            // The account-info request uses the cache bean's device, account and order models and
            // shows no loading indicator.
            PayTypeFramentNetwork network = new PayTypeFramentNetwork((CtripBaseActivity) getActivity(),
                    LogTraceUtil.getLogTraceViewModel(mCacheBean), mCacheBean.ctripPaymentDeviceInfosModel,
                    mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel(),
                    mCacheBean.orderInfoModel.payOrderCommModel);
            //获取用户指纹等信息
            network.sendWithoutLoadingGetAccountInfoService();

            sendGetCashPayNoticeService();
        }
    }

    /**
     * Ignores a null card. Otherwise it checks the amount limit, picks the card's operation,
     * stores the clone() of the item as the new selection and refreshes the info bar.
     */
    @Override
    public void onBankSelected(@Nullable CreditCardViewItemModel cardItemModel, boolean isBack,
                               @Nullable PDiscountInformationModel discountInformationModel, boolean isNeedCardPromotion) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 44) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 44)
                    .accessFunc(44, new Object[]{cardItemModel, new Byte(
                            isBack ? (byte) 1 : (byte) 0), discountInformationModel, new Byte(
                            isNeedCardPromotion ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (cardItemModel != null) {
            checkCardAmountLimit(cardItemModel);
            PaymentCardTypeCategoryEnum cardTypeCategory = cardItemModel.cardTypeCategory;
            PayInfoModel selectedPayTypeEn0 = new PayInfoModel();
            // With a null cardTypeCategory the pay type stays at the PayInfoModel default and the
            // operation is not changed.
            if (cardTypeCategory != null) {
                selectedPayTypeEn0.selectPayType = 2;
                // Bit 0 set means an existing card: NORMAL and GOINGEXPIRED give CHECK and EXPIRED
                // gives UPDATE. Bit 0 clear gives ADD.
                if ((cardItemModel.cardStatusBitMap & 1) == 1) {
                    CreditCardViewItemModel.CreditCardExpiredEnum expiredStatus = cardItemModel.expiredStatus;
                    if (expiredStatus == CreditCardViewItemModel.CreditCardExpiredEnum.NORMAL) {
                        updateOperateEnum(PayCardOperateEnum.CHECK);
                    } else if (expiredStatus == CreditCardViewItemModel.CreditCardExpiredEnum.EXPIRED) {
                        updateOperateEnum(PayCardOperateEnum.UPDATE);
                    } else if (expiredStatus == CreditCardViewItemModel.CreditCardExpiredEnum.GOINGEXPIRED) {
                        updateOperateEnum(PayCardOperateEnum.CHECK);
                    }
                } else {
                    updateOperateEnum(PayCardOperateEnum.ADD);
                }
                // The one-card restriction overrides whatever was chosen above, so every card goes
                // through ADD.
                if (isRestrictOneCardNoUsed) {
                    updateOperateEnum(PayCardOperateEnum.ADD);
                }
            }
            selectedPayTypeEn0.selectCardModel = cardItemModel.clone();
            selectedPayTypeEn0.brandId = cardItemModel.brandId;
            updateSelectPayData(selectedPayTypeEn0);
            updateInfoBar(selectedPayTypeEn0);
            // Opens the card half screen 500 ms later, and only when no point layout is visible,
            // so it does not open over the points view.
            if (isNeedCardPromotion && (pointLayout == null || !pointLayout.isShown())) {
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (ASMUtils.getInterface("99fe309d42a31f394d09638a993ecff9", 1) != null) {
                            ASMUtils.getInterface("99fe309d42a31f394d09638a993ecff9", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        openCardHalfFragment(PayTypeFragment.this, 0, true);//直接拉银行卡半屏
                    }
                }, 500);
            }
        }
    }


    /**
     * Only a cancel of the "currency_select_notice" dialog is logged; null, empty or other tags do
     * nothing.
     */
    @Override
    public void onCanceled(String tag) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 2) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 2).accessFunc(2, new Object[]{tag}, this);
            return;
        }
        if (!StringUtil.emptyOrNull(tag)) {
            if ("currency_select_notice".equals(tag)) {
                countLogCode("c_pay_foreign_dcccancel");
            }
        }
    }

    /**
     * The amount limit is rechecked on every finish. On cancel, the pay type selection dialog
     * tagged "paytype_select" reopens only if a pay type was already selected.
     */
    @Override
    public void onCardbinFinishClick(boolean cancel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 86) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 86)
                    .accessFunc(86, new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        checkCardAmountLimit();
        if (cancel) {
            if (mCacheBean.selectPayInfo.selectPayType != 0) {
                PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", getFragmentManager(),
                        this, getActivity());
            }
        }
    }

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
    /**
     * 支付方式列表类
     */


    /**
     * Holds the inflated pay_type_layout, which onCreateView wraps in a
     * PayTypeFragmentContainerView, so it is not the view returned to the fragment framework.
     */
    
    /**
     * Emptied in onDestroy when not null.
     */
    
    /**
     * Static, so every instance shares it: onDestroy sets it, and the next onResume that finds it
     * set dismisses any dialog fragment tagged ThirdPayProgressTag and then resets it.
     */
    
    /**
     * All of its pending callbacks and messages are removed in onDestroy; a null handler is
     * skipped.
     */
    
    /**
     * Set to null in onDestroy so the destroyed fragment no longer holds the dialog.
     */
    
    
    /**
     * Detached from its view in onDetach when it is present.
     */
    
    /**
     * Detached in onDetach in the same way as disPresenter.
     */
    
    /**
     * Receives onResume only when the selected pay type contains 512, and never on the first
     * resume.
     */
    
    //取得判定touch事件能否识别为手势滑动的最大距离
    /**
     * In-content price header; its top is the highest point the floating copy may reach.
     */
    
    /**
     * Floating copy of the price header, moved by onScroll through layout() rather than through
     * layout params.
     */
    

    /**
     * Notice banner that onScroll reveals with a drop animation when the list returns to position
     * 0.
     */
    
    /**
     * Last position passed to onScroll.
     */
    
    /**
     * Must be true before onScroll reveals the notice banner.
     */
    

    /**
     * Resumed on every resume after the first, when present.
     */
    
    /**
     * Detached in onDetach and resumed on every resume after the first.
     */
    
    /**
     * True until the first onResume, which only writes a trace and clears it.
     */
    
    /**
     * Defaults to true; pay() overwrites it with the card page's saveAsUsedCard before going to
     * card pay.
     */
    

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


    
    /**
     * Created on the first showDiscountAlert call, attached to this fragment as its view, and
     * reused by every later alert.
     */
    
    
    /**
     * Dereferenced directly only after initDefaultPayTypePresenter has run; removeDiscountItem
     * null-checks it because it may not exist yet.
     */
    
    /**
     * Public flag that reloadStage sets to true just before it re-selects the stage pay type.
     */
    
    /**
     * Inflated on demand by setTakeSpendLoading, so every other use must allow for null.
     */
    

    
    

    /**
     * One touch listener shared by the order summary, addition info and both price containers,
     * built in registerListeners.
     */
    

    
    
    
    
    
    
    /**
     * Its negation and walletInStr are passed to showPayNoticeView on every info bar refresh.
     */
    
    
    
    
    
    
    
    
    
    /**
     * Replaced by a new presenter each time sendVeryfyPayInfo runs with isAuditPass false.
     */
    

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

    /*
     * Drives the payment page: it stores the selected pay type, card, point usage and take-spend stage
     * in the shared mCacheBean, mirrors them into the CostAmount singleton, and refreshes the
     * discount, point, card-expiry and take-spend views. Every method first asks ASMUtils for a
     * dispatcher under its own index. If one is returned, the method hands its arguments to it and
     * returns without running its own body. Payment failures enter through
     * startPayFailProcssWithErrorCode, which routes the cached error code to a reload, risk-control
     * block, success path, bank association, fingerprint or face-auth flow. Selection changes go
     * through updateSelectPayData, which fills the cache before adjusting the take-spend views.
     */
    /**
     * payment page
     */


    /**
     * Its internalPaySuccess is called when the cached error code is 26.
     */
    
    /**
     * Its inner password presenter is closed on cached error code 16; a null outer or inner
     * presenter skips that step.
     */
    
    /**
     * Adds or removes the discount tip in updateCouponViews; when null, that update is skipped.
     */
    
    /**
     * Disabled by updateTakeSpendStageLayout when there is no stage list or no preselected stage.
     */
    
    
    
    /**
     * Re-initialised after a coupon change; its clicked item, if any, shows loading in
     * startLoading.
     */
    
    /**
     * Its expiry operate flag is reset to false on every pay-type selection.
     */
    
    /**
     * Hidden whenever the selected type is not 512; the 512 branch calls
     * initTakeSpendTemporaryRaiseView instead.
     */
    
    /**
     * Only tested for null: the coupon tip update runs only while this view exists.
     */
    
    
    /**
     * Holds the result of closePasswordFragment from the error-code-16 branch.
     */
    
    /**
     * Its isShown result decides whether the holder's used point amount is stored or zero.
     */
    
    /**
     * When non-null, stopStageLoading marks it spaceable before stopping the list's loading.
     */
    
    /**
     * Copied onto the selected card model and used to derive that card's isNewCard flag.
     */
    
    
    
    /**
     * Created on demand by inflateTakeSpendLayout the first time a stage layout is shown.
     */
    

    /**
     * handler dialog callback
     */
    @Override
    public void showDiscountAlertHandler(CharSequence desc, ArrayList<PDiscountInformationModel> discountInformationModels,
                                         CtripDialogHandleEvent handleEvent) {
        // a hotfix patch, when installed, replaces this method
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 166) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 166)
                    .accessFunc(166, new Object[]{desc, discountInformationModels, handleEvent}, this);
            return;
        }
        // The discount item is removed and the half-screen button refreshed before the alert is
        // shown; the callbacks below then decide what follows.
        removeDiscountItem();
        updatePayHalfScreenBtn();
        // The anonymous adapter has its own dispatcher indices. Cancel closes the half-screen
        // fragments, continue gives up the discount, and choosing applies another discount and
        // switches points off. The last two run handleEvent only when it is non-null; the trailing
        // 2 and -1 go to showDiscountAlert unchanged.
        showDiscountAlert(desc, discountInformationModels, new PayDiscountPresenter.DiscountCallbackAdapter() {
            @Override
            public void onCancel() {
                if (ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 3) != null) {
                    ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 3).accessFunc(3, new Object[0], this);
                    return;
                }
                // Cancel removes every half-screen fragment from this fragment's manager and never
                // calls handleEvent.
                PayHalfScreenUtilKt.removeHalfScreenAllFragment(PayTypeFragment.this.getFragmentManager());
            }

            @Override
            public void onContinue() {
                if (ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 1) != null) {
                    ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                gaveUpDiscount();
                if (handleEvent != null) {
                    handleEvent.callBack();
                }
            }

            @Override
            public void onChooseDiscount(@NotNull PDiscountInformationModel informationModel) {
                if (ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 2) != null) {
                    ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 2)
                            .accessFunc(2, new Object[]{informationModel}, this);
                    return;
                }
                // The new coupon is applied before points are switched off, and only then does the
                // caller's event run.
                updateCouponViews(informationModel);
                PayTypeFragment.switchOffPoint(PayTypeFragment.this);
                if (handleEvent != null) {
                    handleEvent.callBack();
                }
            }
        },2,-1);
    }

    /**
     * update the coupon view
     *
     * @param informationModel the selected discount
     */
    public void updateCouponViews(PDiscountInformationModel informationModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 59) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 59)
                    .accessFunc(59, new Object[]{informationModel}, this);
            return;
        }
        // The tip changes only when both the tip view and the presenter exist; the divider is
        // hidden in every case, even when nothing was updated.
        if (mCouponTipTv != null && mDefaultPayTypePresenter != null) {
            mDefaultPayTypePresenter.addOrDelDiscountTip(informationModel);
            if (mDiscountViewHolder != null)
                mDiscountViewHolder.initView();
        }
        setBankDividerShown(false);
    }
    public void showTakeSpendAgreement(boolean isShow) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 194) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 194)
                    .accessFunc(194, new Object[]{Byte.valueOf(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The link movement method makes clickable spans in the agreement text react to taps, and
        // the transparent highlight removes the pressed tint. The text is built from the display
        // setting read with key 54.
        if (isShow) {
            tvTakeSpendAgreementDesc.setMovementMethod(LinkMovementMethod.getInstance());
            tvTakeSpendAgreementDesc.setHighlightColor(Color.TRANSPARENT);
            tvTakeSpendAgreementDesc.setText(TakeSpendUtils.buildAgreementDeclaration(getActivity(),mCacheBean.getStringFromPayDisplaySettings(54)));
            tvTakeSpendAgreementDesc.setVisibility(View.VISIBLE);
            return;
        }
        if (tvTakeSpendAgreementDesc != null) {
            tvTakeSpendAgreementDesc.setVisibility(View.GONE);
        }
    }

    /**
     * show unuse view
     */
    public void showTakeSpendUnUseView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 136) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 136).accessFunc(136, new Object[0], this);
            return;
        }
        // Shows an error dialog tagged "TAKE_SPEND_UN_USE"; on confirm it logs c_pay_loanpay_error
        // with order id, request id and bus type, each turned into a string by concatenating with
        // "".
        AlertUtils.showErrorInfo(this, PayResourcesUtilKt.getString(R.string.pay_take_spend_unuse_dialog),
                PayResourcesUtilKt.getString(R.string.pay_take_spend_confirm),"TAKE_SPEND_UN_USE",
                new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("b9ff8ffad3bfd88eff813e72387041d9", 1) != null) {
                            ASMUtils.getInterface("b9ff8ffad3bfd88eff813e72387041d9", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        PayUbtLogUtilKt.payLogCode("c_pay_loanpay_error", mCacheBean.orderInfoModel.orderID
                                + "", mCacheBean.requestID, mCacheBean.busType + "");

                    }
                });

    }

    @Override
    public void startLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 4) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // The scroll view always enters loading; the discount item shows loading only if one was
        // clicked.
        payTypeContentScrollView.setLoading(true);
        if (mDiscountViewHolder != null
                && mDiscountViewHolder.getClickedItemView() != null) {
            mDiscountViewHolder.getClickedItemView().startLoading();
        }
    }

    @Override
    public boolean startPayFailProcssWithErrorCode(int errorCode, String message) {
        // This method keeps the dispatcher in a local and unboxes its Boolean result, because it
        // must return a value.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 100);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(100, new Object[]{Integer.valueOf(errorCode), message}, this);
        }

        // Branches on the cached mCacheBean.errorCode. Cases that return true handle the failure
        // here. Cases that break, and unlisted codes, return false; the message argument is read
        // only by case 48.
        switch (mCacheBean.errorCode) {
            case 5:
            case 18:
                reloadFragment();
                break;
            case 16:
                // Case 16 closes the password fragment when both presenters exist and records the
                // result in isPWDHome, then blocks with risk control and returns true. Case 17
                // blocks the same way but returns false.
                if (mPayOrdinaryPasswordPresenter != null &&
                        mPayOrdinaryPasswordPresenter.getPayPasswordPresenter() != null) {
                    isPWDHome = mPayOrdinaryPasswordPresenter.getPayPasswordPresenter().closePasswordFragment();
                }
                blockProcessWithRiskCtrl(mExcuteBlockProcess);
                return true;
            case 17:
                blockProcessWithRiskCtrl(mExcuteBlockProcess);
                break;
            // Code 13 takes no action and falls through to return false.
            case 13:
                break;
            case 4:
            case 8:
                // The flag is set before doSuccessTask, so the success task already sees
                // handledBeforeUnder as true.
                mCacheBean.handledBeforeUnder = true;
                doSuccessTask();
                return true;
            case 48:
                // The bank code comes from the card currently selected in cardViewPageModel,
                // paired with the failure message.
                associateWithBank(
                        message, mCacheBean.cardViewPageModel.selectCreditCard.getOriginalBankCode());
                return true;
            case 9:
                responseOnFingerPayFailed();
                break;
            case 26:
                mPayWorker.internalPaySuccess();
                return true;
            case 42:
                // Code 42 runs the failed-or-cancelled face-auth path with false; code 41 starts a
                // new face-auth instead.
                faceAuthFailedOrCancel(false);
                return true;
            case 41:
                // The face-auth fragment gets the log trace from the cache and this fragment as
                // its view. For type 512 its realSource is copied from the stage info, and then it
                // opens as a half-screen.
                PayFaceAuthFragment faceAuthFragment = PayFaceAuthFragment.Companion.newInstance(LogTraceUtil.getLogTraceViewModel(mCacheBean), this);
                // 512: take spend pay type
                if (mCacheBean.selectPayInfo.selectPayType == 512 && faceAuthFragment != null && mCacheBean != null && mCacheBean.stageInfoModel != null) {
                    faceAuthFragment.setRealSource(mCacheBean.stageInfoModel.realSource);
                }
                PayHalfScreenUtilKt.go2HalfFragment(getFragmentManager(), faceAuthFragment);
                return true;
            default:
                break;
        }
        return false;
    }

    public void stopStageChangeLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 198) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 198).accessFunc(198, new Object[0], this);
            return;
        }
        if (viewTakeSpend != null) {
            viewTakeSpend.stopStageChangeLoading();
        }

    }

    public void stopStageLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 197) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 197).accessFunc(197, new Object[0], this);
            return;
        }
        // Loading stops only when both the list and the dialog exist; the dialog is made spaceable
        // first.
        if (takeSpendListView != null) {
            if (ctripBaseDialogFragmentV2 != null) {
                ctripBaseDialogFragmentV2.bIsSpaceable=true;
                takeSpendListView.stopStageLoading();
            }
        }
    }

    /**
     * store the used point amount in the cache
     */
    @Override
    public void updateUsedPointAmount() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 169) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 169).accessFunc(169, new Object[0], this);
            return;
        }
        // Points count only when the holder exists and the points layout is shown; otherwise 0 is
        // stored, so a hidden points section contributes nothing.
        if (pointViewHolder != null && pointLayout.isShown()) {
            mCacheBean.usedPointAmount = pointViewHolder.getUsedPointAmount();
        } else {
            mCacheBean.usedPointAmount = 0;
        }
    }

    /**
     * update the deatail of the select pay type
     *
     * @param payInfo pay info of the select pay type
     */
    public void updateDetaultSelectPayData(PayInfoModel payInfo) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 53) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 53).accessFunc(53, new Object[]{payInfo}, this);
            return;
        }
        if (payInfo != null) {
            // Called before the cached selection is overwritten, with the incoming payInfo.
            isNeedRequestPointInfo(payInfo);
            mCacheBean.selectPayInfo.selectPayType = payInfo.selectPayType;
            // The cache keeps a reference to the same card object, so the operateEnum and
            // isNewCard set below are also visible through mCacheBean.
            mCacheBean.selectPayInfo.selectCardModel =
                    payInfo.selectCardModel;
            if (payInfo.selectCardModel != null) {
                // CostAmount receives the status bitmap of the card just stored in the cache.
                CostAmount.Companion.getInstance().cardStatusBitMap(mCacheBean.selectPayInfo.selectCardModel.cardStatusBitMap);
                payInfo.selectCardModel.operateEnum = operateEnum;
                payInfo.selectCardModel.isNewCard = BusinessCardUtil.INSTANCE.isNewCard(operateEnum);
            }
            mCacheBean.selectPayInfo.brandId =
                    payInfo.brandId;
        }
        CostAmount.Companion.getInstance().selectPayType(mCacheBean.selectPayInfo.selectPayType);
    }

    /**
     * update select pay data
     *
     * @param payInfo pay info of the select pay type
     */
    public void updateSelectPayData(@NotNull PayInfoModel payInfo) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 52) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 52).accessFunc(52, new Object[]{payInfo}, this);
            return;
        }
        // The cache is filled first, so the 512 check below reads the newly selected type.
        updateDetaultSelectPayData(payInfo);

        if (mCardExpireDatePromptViewHolder != null) {
            mCardExpireDatePromptViewHolder.setCardExpireDateOperate(false);
        }
        // 512: take spend pay type
        if (mCacheBean.selectPayInfo.selectPayType == 512) {
            // The stage flags are reset so the next stage load counts as a first load, and the
            // take-spend stage count starts from the cached stageCount.
            mCacheBean.stageInfoModel.hasLoadedStageAgo = false;
            mCacheBean.stageInfoModel.isFirstLoad = true;
            mCacheBean.takeSpendViewModel.takeSpendStageCount =
                    mCacheBean.stageCount;
            initTakeSpendTemporaryRaiseView();
        } else {
            mTakeSpendRaiseView.setVisibility(View.GONE);
        }
    }

    /**
     * update  take spend view
     *
     * @param infoWarpModels bank stage list
     */
    public void updateTakeSpendStageLayout(List<StageInformationModel> infoWarpModels) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 81) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 81)
                    .accessFunc(81, new Object[]{infoWarpModels}, this);
            return;
        }
        // The take-spend view is inflated only once; later calls reuse it.
        if (viewTakeSpend == null) {
            inflateTakeSpendLayout();
        }

        viewTakeSpend.setVisibility(View.VISIBLE);

        // The protocol ViewStub is handed over only when rootView exists; the protocol itself is
        // always generated from the stage info.
        if (rootView != null) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_pay_takespend_protocol);
            viewTakeSpend.setPayTakeSpendUserProtocol(viewStub);
        }
        viewTakeSpend.generateUserProtocol(mCacheBean.stageInfoModel);
        viewTakeSpend.hideBubbleView();
        // Bit 5 of userInfoSaveFlag is tested: 0x20 gives (32>>5)&1 = 1, while 0x1F gives 0. An
        // empty name is shown only when the bit is set and SMS verification with take-spend is
        // unsupported.
        if (((mCacheBean.userInfoSaveFlag >> 5) & 1) == 1
                && !CtripPayInit.INSTANCE.isSupportSMSVerifyWithTakeSpend()) {
            viewTakeSpend.updateUserName("");
        } else {
            viewTakeSpend.updateUserName(PayResourcesUtilKt.getString(R.string.pay_takespend_account, mCacheBean.stageInfoModel.userName));
        }
        viewTakeSpend.showProtocolAndUserName();

        // A null or empty result puts the view in its error state, disables submit and stops
        // before any stage is chosen.
        List<StageInfoWarpModel> stageInfoWarpModels = TakeSpendUtils.makeStages(infoWarpModels);

        if (CommonUtil.isListEmpty(stageInfoWarpModels)) {
            viewTakeSpend.error();
            ctvSubmit.setEnabled(false);
            return;
        }
        StageInfoWarpModel chooseWarpModel = null;
        // The first stage whose status has its lowest bit set is selected. For example, status 3
        // (binary 11) is chosen and status 2 is skipped; later matches stay unselected.
        for (StageInfoWarpModel stageInfoWarpModel : stageInfoWarpModels) {
            StageInformationModel current = stageInfoWarpModel.mStageInformationModel;
            if (current != null && (current.status & 0x01) == 0x01) {
                stageInfoWarpModel.mIsSelected = true;
                chooseWarpModel = stageInfoWarpModel;
                break;
            }
        }
        // CostAmount is told the chosen stage count only when a stage with model data was found.
        if (chooseWarpModel != null && chooseWarpModel.mStageInformationModel != null) {
            CostAmount.Companion.getInstance().takeSpendStageCount(chooseWarpModel.mStageInformationModel.stageCount);
        }
        // With no preselected stage, submit is disabled, yet the statement (given null) and the
        // stage list are still shown.
        if (chooseWarpModel == null) {
            ctvSubmit.setEnabled(false);
        }
        viewTakeSpend.setRepayStatement(chooseWarpModel);
        viewTakeSpend.showStage(stageInfoWarpModels);
        // The coupon view is refreshed last, after the stages are in place.
        updateTakeSpendCouponView(viewTakeSpend);
    }

    /*
     * Drives the payment-type selection screen: it switches between the list of pay types and a bar
     * showing the chosen one, restyles a coupon tip box, and reacts to card picks from a list chooser.
     * Card picks of the DC, CCD or CCY categories first step back and then go into onBankSelected.
     * checkCardAmountLimit caches its result in isCardAmountLimited, which updateInfoBar later reads
     * to decide whether the card-only expiry and point views are set up. Every method first asks
     * ASMUtils for a handler under its own index; if one is returned, the call goes to that handler
     * and the method's own body is skipped. A weakly held Handler dismisses the pay progress when it
     * receives message 4096.
     */
    /**
     * 新ui下支付方式列表选择页
     */


    
    
    

    
    
    
    
    
    
    
    //积分
    
    
    /**
     * Result of the last checkCardAmountLimit call. updateInfoBar reads it without recomputing, so
     * it stays stale until that check runs again for the current selection.
     */
    


    /**
     * 设置消息提示框的样式
     */
    private void setCouponTipStyle(byte type) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 66) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 66).accessFunc(66, new Object[]{new Byte(type)}, this);
            return;
        }
        // Only types 2 and 4 set a DP_5 margin. Type 1 and any other value keep 0, so the box sits
        // flush on the left, right and bottom.
        int margins = 0;
        // the style is only switched once a tag has been set and it differs from the requested type
        if (mCouponTipParent.getTag() != null &&
                ((byte) mCouponTipParent.getTag()) != type) {
            // Types 2 and 4 use drawable backgrounds, while 1 and the fallback use flat colours.
            // Types 1 and 2 show the point view with ff6231 text, while 4 and the fallback show
            // the SVG logo with 888888 text.
            if (type == 2) {
                margins = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_5);
                mCouponTipParent.setBackground(PayResourcesUtilKt.getDrawable(R.drawable.pay_coupon_tip_rectangle_bg));
                mSvgTipLogo.setVisibility(View.GONE);
                mViewCouponTipPoint.setVisibility(View.VISIBLE);
                mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.pay_color_ff6231));
            } else if (type == 1) {
                mCouponTipParent.setBackgroundColor(PayResourcesUtilKt.getColor(R.color.pay_color_fff0f1));
                mSvgTipLogo.setVisibility(View.GONE);
                mViewCouponTipPoint.setVisibility(View.VISIBLE);
                mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.pay_color_ff6231));
            } else if (type == 4) {
                margins = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_5);
                mCouponTipParent.setBackgroundResource(R.drawable.pay_coupon_tip_rectangle_unavailable_bg);
                mSvgTipLogo.setVisibility(View.VISIBLE);
                mViewCouponTipPoint.setVisibility(View.GONE);
                mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.color_888888));
            } else {
                mCouponTipParent.setBackgroundColor(PayResourcesUtilKt.getColor(R.color.pay_color_eeeeee));
                mSvgTipLogo.setVisibility(View.VISIBLE);
                mViewCouponTipPoint.setVisibility(View.GONE);
                mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.color_888888));
            }
            ((LinearLayout.LayoutParams) mCouponTipParent.getLayoutParams()).setMargins(margins, 0, margins, margins);
            // Storing the applied type makes the next call with the same type do nothing. The
            // autoboxed Byte stored here is what the byte cast above unboxes; a tag of any other
            // type would throw ClassCastException.
            mCouponTipParent.setTag(type);
        }
    }

    /**
     * Returns true only when the selected pay type is 2 and OrdinaryPayUtil reports the card as
     * limited against the amount still to pay from giftCardViewPageModel. Any other pay type
     * resets the flag to false. Call it before updateInfoBar so the cached flag matches the
     * current selection.
     */
    public boolean checkCardAmountLimit(CreditCardViewItemModel creditCardViewItemModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 35) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 35).accessFunc(35, new Object[]{creditCardViewItemModel}, this);
        }
        // 如果用户选的不是卡，就不判断卡的额度
        if (mCacheBean.selectPayInfo.selectPayType != 2) {
            isCardAmountLimited = false;
        } else {
            isCardAmountLimited = OrdinaryPayUtil.isCardAmountLimit(creditCardViewItemModel, mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue);
        }
        return isCardAmountLimited;
    }

    @Override
    public void onChoiceListener(CreditCardViewItemModel item) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 36) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 36).accessFunc(36, new Object[]{item}, this);
            return;
        }
        // Items with a null category or any other category are ignored. For DC, CCD and CCY, the
        // screen first steps back through PayUtil.onKeyBack and then passes the card to
        // onBankSelected.
        PaymentCardTypeCategoryEnum cardType = item.cardTypeCategory;
        if (cardType != null
                && (cardType == PaymentCardTypeCategoryEnum.DC
                || cardType == PaymentCardTypeCategoryEnum.CCD
                || cardType == PaymentCardTypeCategoryEnum.CCY)) {
            PayUtil.onKeyBack(getActivity());//主动返回
            onBankSelected(item, true, null, true);
        }
    }

    /**
     * Shows either the pay-type list, for a null selection or type 0, or the selected-type bar
     * with its submit button. updateBottomLogo runs at the end in both cases.
     */
    private void updateInfoBar(PayInfoModel selectPayInfo, boolean outInChanged, boolean isServiceSuccess) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 46) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 46).accessFunc(46, new Object[]{selectPayInfo, new Byte(outInChanged ? (byte) 1 : (byte) 0), new Byte(isServiceSuccess ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Type 0 counts as nothing chosen: the list comes back, the selected bar, submit button
        // and take-spend view are hidden, and only the discount view is refreshed.
        if (selectPayInfo == null || selectPayInfo.selectPayType == 0) {
            llPayTypeParent.setVisibility(View.VISIBLE);
            llSelectedPayType.setVisibility(View.GONE);
            ctvSubmit.setVisibility(View.GONE);
            if (viewTakeSpend != null) {
                viewTakeSpend.setVisibility(View.GONE);
            }
            refreshDiscountView(isServiceSuccess);
        } else {
            llPayTypeParent.setVisibility(View.GONE);
            llSelectedPayType.setVisibility(View.VISIBLE);
            ctvSubmit.setVisibility(View.VISIBLE);
            // The take-spend view is hidden first for every chosen type; for type 512,
            // handleTakeSpendView runs afterwards and takes over that view.
            if (viewTakeSpend != null) {
                viewTakeSpend.setVisibility(View.GONE);
            }
            if (llpointLayout != null) {
                llpointLayout.setVisibility(View.GONE);
            }
            cibPayType.refreshView(selectPayInfo, mCacheBean, false);
            updatePayTypeItem();
            cibPayType.setIconLayoutType(4096);
            refreshInfoBarTopTip(selectPayInfo);
            refreshInfoBarBottomTip(selectPayInfo);
            // For type 512, the agreement follows takeSpendViewModel.canActivate and the submit
            // button's enabled state is not touched here. Every other type re-enables submit and
            // hides the agreement.
            if (selectPayInfo.selectPayType == 512) {
                handleTakeSpendView();
                if (mCacheBean.takeSpendViewModel.canActivate) {
                    showTakeSpendAgreement(true);
                } else {
                    showTakeSpendAgreement(false);
                }
            } else {
                ctvSubmit.setEnabled(true);
                showTakeSpendAgreement(false);
            }
            refreshInfoBarBackground(selectPayInfo, isServiceSuccess);

            // Card-specific views are set up only for type 2 when the cached amount check passed.
            // A limited card or any other type clears the point holder's card and hides the expiry
            // prompt.
            if (selectPayInfo.selectPayType == 2 && !isCardAmountLimited) {
                // A flash-travel card whose balance cannot cover the amount still to pay disables
                // submit and skips the referenceID reset and the expiry and point views.
                if (selectPayInfo.selectCardModel.isFlashTravelCard()
                        && selectPayInfo.selectCardModel.isBalanceNotEnough(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue)) {
                    ctvSubmit.setEnabled(false);
                } else {
                    if (mCacheBean != null && mCacheBean.cardViewPageModel != null
                            && mCacheBean.cardViewPageModel.selectCreditCard != null) {
                        mCacheBean.cardViewPageModel.selectCreditCard.referenceID = "";
                    }
                    handleExpiredView(selectPayInfo.selectCardModel);
                    handlePointView(selectPayInfo.selectCardModel, isServiceSuccess);
                }
            } else {
                if (pointViewHolder != null) {
                    pointViewHolder.setCardModel(null);
                }
                if (mCardExpireDatePromptViewHolder != null) {
                    mCardExpireDatePromptViewHolder.hideCardExpireDateView();
                }
            }
        }
        updateBottomLogo(selectPayInfo);
    }

    @Override
    public String getTagName() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 188) != null) {
            return (String) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 188).accessFunc(188, new Object[0], this);
        }
        // Returns the fixed name "PayTypeFragment" unless a dispatch handler supplies the value.
        return "PayTypeFragment";
    }

    public void registerPresenter() {
        // With no handler returned for index 18, this method has no effect.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 18) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 18).accessFunc(18, new Object[0], this);
        }
    }

    /**
     * editText点击事件传入的lastView
     */
    public class OnEditTextClickListener implements View.OnClickListener {

        /**
         * Log code sent through countLogCodeFor on each click; a null or empty code skips only the
         * logging step.
         */
        private String code;

        public OnEditTextClickListener(String code) {
            this.code = code;
        }

        /**
         * As an inner class, each listener holds its fragment and passes it to the static helpers.
         * Per click, it logs the code if present, collapses the order detail if it is expanded,
         * and only then adjusts the position for the tapped view.
         */
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("bee56e1124ecd68923b877b4d981f9a3", 1) != null) {
                ASMUtils.getInterface("bee56e1124ecd68923b877b4d981f9a3", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            if (!TextUtils.isEmpty(this.code)) {
                countLogCodeFor(PayTypeFragment.this, this.code);
            }
            if (getIsOrderDetailExpanded(PayTypeFragment.this)) {
                forceCollapseOrderDetail(PayTypeFragment.this);
            }
            adjustLastViewYPosition(PayTypeFragment.this, v);

        }
    }

    /**
     * The handler is static and holds the fragment only through a WeakReference, so queued
     * messages do not hold the fragment strongly. Once the reference is cleared, incoming messages
     * do nothing beyond the base handling.
     */
    public static class PayTypeHandler extends Handler {
        private WeakReference<PayTypeFragment> mFragmentWeakReference = null;

        public PayTypeHandler(PayTypeFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ASMUtils.getInterface("67eac7cbbca01695ff0196c7dbc6e5c2", 1) != null) {
                ASMUtils.getInterface("67eac7cbbca01695ff0196c7dbc6e5c2", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            super.handleMessage(msg);
            if (mFragmentWeakReference == null)
                return;

            PayTypeFragment fragment = mFragmentWeakReference.get();
            if (fragment == null)
                return;

            // Only the dismiss message is acted on, dismissing the pay progress for the fragment; all
            // other what values end after super.handleMessage.
            if (msg.what == MSG_DISMISS_THRID_PAY_PROGRESS_DIALOG) {
                dismissPayProgress(fragment);
            }
        }
    }
}
