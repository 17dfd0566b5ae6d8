/*
 * Runs a real-name authentication step during payment. newInstance stores the activity, payment
 * cache, auth type and result callback; startAuth then picks the matching PayAuthDialog, records
 * in the cache which kind of user info is being saved, and hands the dialog to a PayAuthPresenter.
 * When a dialog is chosen the page is logged and the result reaches the caller later through the
 * presenter's success callback; for an unknown auth type the callback fires at once. The cache's
 * currentUserInfoSaveFlag is the shared state: the dialog step writes it, and the logging and the
 * final callback read it.
 */
package ctrip.android.pay.view.auth;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.auth.model.AuthViewModel;
import ctrip.android.pay.business.auth.presenter.PayAuthPresenter;
import ctrip.android.pay.business.auth.ui.PayAuthDialog;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.foundation.controller.HandleOnResume;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.base.component.dialog.CtripDialogHandleEvent;

public class PayAuthManager
{
    public static final String TAG = "PayAuthManager";
    private AuthResult authResult;
    /**
     * Starts at -1, which matches no case in showAuthDialog; only the values 1 to 5 build a
     * dialog.
     */
    private int authType;
    private PaymentCacheBean mCacheBean;
    private CtripPayBaseActivity mContext;
    /**
     * Set only when showAuthDialog builds a dialog; the onResume hook reads it later.
     */
    private PayAuthPresenter mPayAuthPresenter;
    /**
     * Defaults to the class tag; logPage replaces it by flag, and a flag it does not know keeps
     * the earlier value.
     */
    private String PageCode;
    
    public PayAuthManager() {
        super();
        this.PageCode = "PayAuthManager";
        this.authType = -1;
    }
    
    // Static accessors used by the anonymous callbacks below.
    public static void invokeCallBack2BU(final PayAuthManager payAuthManager) {
        payAuthManager.callBack2BU();
    }
    
    public static void invokeBindToListener(final PayAuthManager payAuthManager) {
        payAuthManager.bindTolistener();
    }
    
    public static PayAuthPresenter getPayAuthPresenter(final PayAuthManager payAuthManager) {
        return payAuthManager.mPayAuthPresenter;
    }
    
    /**
     * Hooks the activity's resume so the presenter's handleOnResume runs each time it resumes;
     * triggered through the dialog event given to setToListen, and does nothing without an
     * activity.
     */
    private void bindTolistener() {
        if (ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 5) != null) {
            ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (this.mContext != null) {
            this.mContext.listenerOnResume(new HandleOnResume() {
                @Override
                public void onResume() {
                    if (ASMUtils.getInterface("4ac561dd13e4029bd09987e986cd1b6e", 1) != null) {
                        ASMUtils.getInterface("4ac561dd13e4029bd09987e986cd1b6e", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Not null here, because this hook is only registered after showAuthDialog has
                    // created and stored the presenter.
                    PayAuthManager.getPayAuthPresenter(PayAuthManager.this).handleOnResume();
                }
            });
        }
    }
    
    /**
     * Reached either straight from startAuth when no dialog applies or from the presenter's
     * successCallBack; it passes the cache's current flag to the caller, or only logs a trace when
     * no AuthResult was given.
     */
    private void callBack2BU() {
        if (ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 7) != null) {
            ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (this.authResult != null) {
            this.authResult.onAuthResultFinish(this.mCacheBean.currentUserInfoSaveFlag);
            return;
        }
        PayLogTraceUtil.logTrace("o_pay_auth_call_back_null");
    }
    
    private CtripPayBaseActivity getActivity() {
        if (ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 6) != null) {
            return (CtripPayBaseActivity)ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 6).accessFunc(6, new Object[0], this);
        }
        return this.mContext;
    }
    
    /**
     * Must run after showAuthDialog, which sets the flag read here; for example auth type 3 sets
     * flag 1, so the page code becomes pay_realname_bankcard.
     */
    private void logPage() {
        if (ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 3) != null) {
            ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (this.mCacheBean != null) {
            if (this.mCacheBean.currentUserInfoSaveFlag == 1) {
                this.PageCode = "pay_realname_bankcard";
            }
            else if (this.mCacheBean.currentUserInfoSaveFlag == 2) {
                this.PageCode = "pay_realname_alipay";
            }
            else if (this.mCacheBean.currentUserInfoSaveFlag == 4) {
                this.PageCode = "pay_realname_traveler";
            }
            else if (this.mCacheBean.currentUserInfoSaveFlag == 3) {
                this.PageCode = "pay_realname_wechat";
            }
            else if (this.mCacheBean.currentUserInfoSaveFlag == 5) {
                this.PageCode = "pay_realname_wechat_mini_program";
            }
        }
        // The page and code events get the same four values, with the order ID and busType turned
        // into strings by concatenation.
        PayUbtLogUtilKt.payLogPage(this.PageCode, "" + this.mCacheBean.orderInfoModel.orderID, this.mCacheBean.requestID, this.mCacheBean.busType + "");
        PayUbtLogUtilKt.payLogCode(this.PageCode, "" + this.mCacheBean.orderInfoModel.orderID, this.mCacheBean.requestID, this.mCacheBean.busType + "");
    }
    
    /**
     * The only path that fills the context, cache, auth type and callback; the no-arg constructor
     * leaves them null.
     */
    public static PayAuthManager newInstance(final CtripPayBaseActivity mContext, final PaymentCacheBean mCacheBean, final int authType, final AuthResult authResult) {
        if (ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 1) != null) {
            return (PayAuthManager)ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 1).accessFunc(1, new Object[] { mContext, mCacheBean, new Integer(authType), authResult }, null);
        }
        final PayAuthManager payAuthManager = new PayAuthManager();
        payAuthManager.authType = authType;
        payAuthManager.mCacheBean = mCacheBean;
        payAuthManager.authResult = authResult;
        payAuthManager.mContext = mContext;
        return payAuthManager;
    }
    
    /**
     * Maps the auth type to a dialog and a save flag: 1 to traveler with flag 4, 2 to Alipay with
     * flag 2, 3 to bank card with flag 1, 4 to WeChat with flag 3, and 5 to the WeChat mini
     * program with flag 5. It returns true for types 1 to 5 (type 1 only with travelers) and false
     * otherwise.
     */
    private boolean showAuthDialog() {
        if (ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 4) != null) {
            return (boolean)ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 4).accessFunc(4, new Object[0], this);
        }
        boolean handled = false;
        Object dialog = null;
        switch (this.authType) {
            default: {
                handled = false;
                dialog = null;
                break;
            }
            case 1: {
                // With a null or empty traveler list no dialog is built and the flag is left
                // unchanged, and handled stays false, so startAuth calls back at once.
                if (this.mCacheBean.travelerInfoModelList != null && this.mCacheBean.travelerInfoModelList.size() > 0) {
                    dialog = new PayAuthDialog(this.getActivity());
                    ((PayAuthDialog)dialog).initTravelPeopleAuthView(this.getActivity(), this.mCacheBean.travelerInfoModelList);
                    this.mCacheBean.currentUserInfoSaveFlag = 4;
                    handled = true;
                }
                break;
            }
            case 2: {
                dialog = new PayAuthDialog(this.getActivity());
                ((PayAuthDialog)dialog).initAliPayAuthView(2);
                handled = true;
                this.mCacheBean.currentUserInfoSaveFlag = 2;
                break;
            }
            case 3: {
                dialog = new PayAuthDialog(this.getActivity());
                ((PayAuthDialog)dialog).initBankCardAuthView(this.getActivity(), this.mCacheBean.payGetShowUserInfo);
                handled = true;
                this.mCacheBean.currentUserInfoSaveFlag = 1;
                break;
            }
            case 4: {
                dialog = new PayAuthDialog(this.getActivity());
                ((PayAuthDialog)dialog).initThirdPayAuthView(2, 4);
                this.mCacheBean.currentUserInfoSaveFlag = 3;
                handled = true;
                break;
            }
            case 5: {
                dialog = new PayAuthDialog(this.getActivity());
                ((PayAuthDialog)dialog).initThirdPayAuthView(2, 5);
                this.mCacheBean.currentUserInfoSaveFlag = 5;
                handled = true;
                break;
            }
        }
        // The view model and presenter are built only when a branch produced a dialog.
        if (dialog != null) {
            final AuthViewModel authViewModel = new AuthViewModel();
            authViewModel.setBusType(this.mCacheBean.busType);
            authViewModel.setRequestID(this.mCacheBean.orderInfoModel.payOrderCommModel.getRequestId());
            authViewModel.setOrderID(this.mCacheBean.orderInfoModel.payOrderCommModel.getOrderId());
            authViewModel.setCardInfoID(this.mCacheBean.cardInfoId);
            authViewModel.setAliPayUID(this.mCacheBean.aliPayUID);
            authViewModel.setAuthCode(this.mCacheBean.authCode);
            authViewModel.setPayToken(this.mCacheBean.orderInfoModel.payOrderCommModel.getPayToken());
            // Type 4 builds its WeChat URL through PayJumpUtil, type 5 takes it from the cache,
            // and the other types set no URL.
            if (4 == this.authType) {
                authViewModel.setWechatURL(PayJumpUtil.buildWechatRealNameUrl());
            }
            else if (5 == this.authType) {
                authViewModel.setWechatURL(this.mCacheBean.weChatMiniProgramUrl);
            }
            // Read after the switch so the view model carries the flag the chosen branch just
            // wrote.
            authViewModel.setCurrentUserInfoSaveFlag(this.mCacheBean.currentUserInfoSaveFlag);
            (this.mPayAuthPresenter = new PayAuthPresenter(2, this.getActivity(), (PayAuthDialog)dialog, authViewModel, (PayAuthPresenter.OnPayCompleteAuthResult)new PayAuthPresenter.OnPayCompleteAuthResult() {
                @Override
                public void successCallBack() {
                    if (ASMUtils.getInterface("fd374d55ac6e3d74e25a7e35dc15e9b4", 1) != null) {
                        ASMUtils.getInterface("fd374d55ac6e3d74e25a7e35dc15e9b4", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    PayAuthManager.invokeCallBack2BU(PayAuthManager.this);
                }
            })).setToListen(new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("f9b49274bb557d5551973b74e3f35e85", 1) != null) {
                        ASMUtils.getInterface("f9b49274bb557d5551973b74e3f35e85", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    PayAuthManager.invokeBindToListener(PayAuthManager.this);
                }
            });
            this.mPayAuthPresenter.showAuthDialog();
        }
        return handled;
    }
    
    public void startAuth() {
        if (ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 2) != null) {
            ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // A handled type only logs now and reports its result later through the presenter; an
        // unhandled type reports right away with whatever flag the cache already holds.
        if (this.showAuthDialog()) {
            this.logPage();
            return;
        }
        this.callBack2BU();
    }
    
    public interface AuthResult
    {
        void onAuthResultFinish(final int userInfoSaveFlag);
    }
}
