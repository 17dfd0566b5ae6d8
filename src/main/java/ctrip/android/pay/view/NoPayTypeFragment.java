/*
 * Shows a payment screen for when no pay type is available: a title bar with a phone button and a
 * payment-notice banner fetched from the server. onCreateView builds the view model first, then
 * initView wires the views and sends the notice request, whose callback fills the banner and
 * decides whether tapping it opens a full-text dialog. The shared flag isShowPaymentNoticeDialog
 * carries that decision from the callback and layout listener to the banner's click handler. Back
 * presses leave the payment flow, either through the pay activity or by notifying the registered
 * pay callback.
 */
package ctrip.android.pay.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.bus.Bus;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.foundation.server.service.PaymentNoticeResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.viewmodel.NoPayWayViewModel;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.business.comm.SOTPClient;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;

import org.jetbrains.annotations.Nullable;

public class NoPayTypeFragment extends CtripServiceFragment implements IOnKeyBackEvent,
        CtripCustomerFragmentCallBack {
    private static final String PAY_SESSION_GET_PAYMENT_NOTICE = "PAY_SESSION_GET_PAYMENT_NOTICE";

    /**
     * Tag attached to the title bar's phone button.
     */
    private static final String TAG_TITLE_RIGHT_BUTTON_PHONE = "TAG_TITLE_RIGHT_BUTTON_PHONE";
    /**
     * Dialog tag shared by the banner click handler and getCustomerView, so the dialog created
     * here is the one getCustomerView supplies content for.
     */
    private static final String TAG_CUSTOM_VIEW_PAYMENT_NOTICE = "TAG_CUSTOM_VIEW_PAYMENT_NOTICE";
    /**
     * True only when the notice is cut off or multi-line; set by the layout listener and cleared
     * on request failure, and read when the banner is tapped.
     */
    private boolean isShowPaymentNoticeDialog;

    private CtripTitleView mTitleView = null;
    private SVGImageView mPhoneButton = null;
    private ViewGroup includePaymentNoticeViewGroup = null;
    private TextView tvPaymentNoticeContent = null;
    private ImageView ivPaymentNoticeArrow = null;

    /**
     * Comes either from newInstance or from the fragment's extras in initViewModel.
     */
    private NoPayWayViewModel mViewModel = null;

    public final static String FRAGMENT_TAG = "NoPayTypeFragment";

    /**
     * Handles the notice request: on success it reads the text from mViewModel.paymentNotice, not
     * from the response argument, and an empty notice leaves the banner hidden.
     */
    private PaySOTPCallback mGetPaymentNoticeInterface = new PaySOTPCallback<PaymentNoticeResponse>() {
        @Override
        public void onSucceed(PaymentNoticeResponse response) {
            // When ASMUtils returns a handler for this key and index, the call is passed to it and
            // the code below is skipped; every method here starts with the same check.
            if (ASMUtils.getInterface("dc8345d5ac5b4fb9d2e1716ea30bd47b", 1) != null) {
                ASMUtils.getInterface("dc8345d5ac5b4fb9d2e1716ea30bd47b", 1).accessFunc(1, new Object[]{response}, this);
                return;
            }
            // The banner shows only the text before the first line break, e.g. "Line A\nLine B"
            // displays as "Line A".
            if (!TextUtils.isEmpty(mViewModel.paymentNotice)) {
                boolean hasLineBreak = mViewModel.paymentNotice.contains("\n");
                if (hasLineBreak) {
                    tvPaymentNoticeContent.setText(mViewModel.paymentNotice.substring(0, mViewModel.paymentNotice.indexOf("\n")));
                } else {
                    tvPaymentNoticeContent.setText(mViewModel.paymentNotice);
                }
                // The view's width is zero until it has been laid out, so the overflow check runs
                // in a global layout listener; the listener is never removed, so it re-runs on
                // every later layout pass.
                tvPaymentNoticeContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (ASMUtils.getInterface("431fd0f49e72cb084102ce1193454dfa", 1) != null) {
                            ASMUtils.getInterface("431fd0f49e72cb084102ce1193454dfa", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        double tvWidth = tvPaymentNoticeContent.getWidth();
                        // Measures the whole notice, not just the shown first line, against the
                        // view width; e.g. text measuring 300 px in a 250 px view, or any text
                        // containing a line break, shows the arrow and enables the dialog.
                        if (tvPaymentNoticeContent.getPaint().measureText(mViewModel.paymentNotice) > tvWidth
                                || hasLineBreak) {
                            isShowPaymentNoticeDialog = true;
                            // INVISIBLE rather than GONE keeps the arrow's space, so the text
                            // width does not change between the two states.
                            ivPaymentNoticeArrow.setVisibility(View.VISIBLE);
                        } else {
                            isShowPaymentNoticeDialog = false;
                            ivPaymentNoticeArrow.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                includePaymentNoticeViewGroup.setVisibility(View.VISIBLE);
                // The banner is made visible before its drop animation starts, with 0 and 26 dp
                // converted to pixels as the animation's bounds.
                PayTypeFragmentUtil.createNoticeDropAnim(includePaymentNoticeViewGroup, 0, DeviceInfoUtil.getPixelFromDip(26.0F)).start();
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {
            if (ASMUtils.getInterface("dc8345d5ac5b4fb9d2e1716ea30bd47b", 2) != null) {
                ASMUtils.getInterface("dc8345d5ac5b4fb9d2e1716ea30bd47b", 2).accessFunc(2, new Object[]{error}, this);
                return;
            }
            // On failure the banner stays hidden and taps on it do nothing.
            isShowPaymentNoticeDialog = false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("a1ccb77b781e479531bd0b941946c620", 2) != null) {
            return (View) ASMUtils.getInterface("a1ccb77b781e479531bd0b941946c620", 2)
                    .accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // initViewModel must run before initView, which reads mViewModel for the title and the
        // notice request.
        View view = inflater.inflate(R.layout.no_pay_type_layout, null); // has titlebar
        initViewModel();
        initView(view);
        return view;
    }

    /**
     * Builds a view model from the extras only when newInstance supplied none; the extras are read
     * by the keys REQUEST_ID, BUZ_TYPE, ORDER_ID and ORDER_DESC.
     */
    private void initViewModel() {
        if (ASMUtils.getInterface("a1ccb77b781e479531bd0b941946c620", 3) != null) {
            ASMUtils.getInterface("a1ccb77b781e479531bd0b941946c620", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (mViewModel == null && mExtraData != null) {
            mViewModel = new NoPayWayViewModel();
            mViewModel.requestId = mExtraData.getString("REQUEST_ID");
            mViewModel.buzTypeEnum = mExtraData.getInt("BUZ_TYPE");
            mViewModel.orderId = mExtraData.getLong("ORDER_ID");
            mViewModel.orderDesc = mExtraData.getString("ORDER_DESC");
        }
    }

    private void initView(View contentView) {
        if (ASMUtils.getInterface("a1ccb77b781e479531bd0b941946c620", 4) != null) {
            ASMUtils.getInterface("a1ccb77b781e479531bd0b941946c620", 4).accessFunc(4, new Object[]{contentView}, this);
            return;
        }
        mTitleView = contentView.findViewById(R.id.creditcard_title);
        mPhoneButton = new SVGImageView(getContext());
        // The phone SVG is placed as the title bar's button before its colour, icon and tag are
        // set on it.
        mTitleView.setTitleBtnView(mPhoneButton, 23.0F, 22.0F);
        mTitleView.setLeftButtonIconfontColor(PayResourcesUtilKt.getColor(R.color.pay_color_333333));
        mPhoneButton.setSvgPaintColor(getResources().getColor(android.R.color.white));
        mPhoneButton.setSvgSrc(R.raw.pay_icon_ico_phone, getContext());
        mPhoneButton.setTag(TAG_TITLE_RIGHT_BUTTON_PHONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPhoneButton.getLayoutParams();
        // Gives the phone button a right margin of 15 dp converted to pixels for the current
        // display.
        layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(getContext().getResources().getDisplayMetrics(), 15.0F);
        mTitleView.setOnTitleClickListener(new CtripTitleView.SimpleTitleClickListener() {
            @Override
            public void onLogoClick(View view) {
                if (ASMUtils.getInterface("d6ee88a99e5e7f4e0c2a39b6d8f63b9e", 1) != null) {
                    ASMUtils.getInterface("d6ee88a99e5e7f4e0c2a39b6d8f63b9e", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // Logs the back tap with order id, request id and business type; prefixing ""
                // turns the numeric values into strings.
                if (mViewModel != null)
                    PayUbtLogUtilKt.payLogCode("c_pay_payway_back","" + mViewModel.orderId, mViewModel.requestId, "" + mViewModel.buzTypeEnum);
            }

            @Override
            public void onButtonClick(View view) {
                if (ASMUtils.getInterface("d6ee88a99e5e7f4e0c2a39b6d8f63b9e", 2) != null) {
                    ASMUtils.getInterface("d6ee88a99e5e7f4e0c2a39b6d8f63b9e", 2).accessFunc(2, new Object[]{view}, this);
                    return;
                }
                // The inner Bus call fetches the channel number first, and its result is passed as
                // an argument to the call/goCall request.
                Bus.callData(getActivity(), "call/goCall", getActivity(),
                        Bus.callData(FoundationContextHolder.context, "call/getChannelNumber"), null, null);
            }
        });

        // For hotel orders that are guarantees, the title changes to the guarantee label;
        // otherwise the layout's own title stays.
        if (mViewModel != null && PayUtil.isBU_Hotel(mViewModel.buzTypeEnum)) {
            if (mViewModel.isGurantee) {
                mTitleView.setTitleText(R.string.pay_guarantee_type);
            }
        }

        includePaymentNoticeViewGroup = contentView.findViewById(R.id.includeNoTypePaymentNotice);
        tvPaymentNoticeContent = includePaymentNoticeViewGroup.findViewById(R.id.tvPaymentNoticeContent);
        ivPaymentNoticeArrow = includePaymentNoticeViewGroup.findViewById(R.id.ivPaymentNoticeArrow);
        includePaymentNoticeViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("9b318ae442b3bbbbf84978c363d3b20d", 1) != null) {
                    ASMUtils.getInterface("9b318ae442b3bbbbf84978c363d3b20d", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // A short single-line notice is already shown in full, so a tap opens the dialog
                // only when the layout check found more text.
                if (isShowPaymentNoticeDialog) {
                    PayTypeFragmentUtil.showCustomerDialogWithDiffTag(TAG_CUSTOM_VIEW_PAYMENT_NOTICE, getFragmentManager(), NoPayTypeFragment.this, getActivity());
                }
            }
        });
        // The notice request is sent only when a view model exists, since its callback reads the
        // notice from mViewModel.
        if (mViewModel != null) {
            PaymentSOTPClient.INSTANCE.sendGetPaymentNoticeInfo(null, mGetPaymentNoticeInterface, mViewModel);
        }
    }

    /**
     * Sets the view model directly on the new fragment, so initViewModel later skips the extras.
     */
    public static NoPayTypeFragment newInstance(NoPayWayViewModel viewModel) {
        if (ASMUtils.getInterface("a1ccb77b781e479531bd0b941946c620", 1) != null) {
            return (NoPayTypeFragment) ASMUtils.getInterface("a1ccb77b781e479531bd0b941946c620", 1)
                    .accessFunc(1, new Object[]{viewModel}, null);
        }
        NoPayTypeFragment fragment = new NoPayTypeFragment();
        fragment.mViewModel = viewModel;
        return fragment;
    }

    @Override
    public boolean consumeKeyBackEvent() {
        if (ASMUtils.getInterface("a1ccb77b781e479531bd0b941946c620", 5) != null) {
            return (Boolean) ASMUtils.getInterface("a1ccb77b781e479531bd0b941946c620", 5)
                    .accessFunc(5, new Object[0], this);
        }
        // Returns false only when the fragment has no activity, letting the back event go
        // elsewhere; every other path consumes it.
        CtripBaseActivity activity = (CtripBaseActivity) getActivity();
        if (activity == null) {
            return false;
        }
        // A pay activity handles leaving itself with leavePay(0), and the steps below are skipped.
        if (activity instanceof CtripPayBaseActivity) {
            ((CtripPayBaseActivity) activity).leavePay(0);
            return true;
        }
        // Otherwise the registered pay callback, if any, is told of the cancel before the activity
        // finishes, and its controller entry is then removed.
        ICtripPayCallBack callBack = (ICtripPayCallBack) GlobalDataController.getPayController(ICtripPayCallBack.class.getName());
        if (callBack != null) {
            callBack.ctripPayCancel(null, 0);
        }
        activity.finishCurrentActivity();
        GlobalDataController.removePayController(ICtripPayCallBack.class.getName());
        return true;
    }

    @Override
    public View getCustomerView(final String tag) {
        if (ASMUtils.getInterface("a1ccb77b781e479531bd0b941946c620", 6) != null) {
            return (View) ASMUtils.getInterface("a1ccb77b781e479531bd0b941946c620", 6)
                    .accessFunc(6, new Object[]{tag}, this);
        }
        if (TAG_CUSTOM_VIEW_PAYMENT_NOTICE.equals(tag)) {
            PayPaymentNoticeDialog dialog = new PayPaymentNoticeDialog(getContext(), getFragmentManager(), TAG_CUSTOM_VIEW_PAYMENT_NOTICE);
            dialog.setTvPaymentNoticeContent(mViewModel.paymentNotice);
            return dialog;
        }
        return null;
    }
}
