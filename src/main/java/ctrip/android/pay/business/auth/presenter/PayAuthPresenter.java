/*
 * Runs the real-name authentication dialog shown during payment. It shows the dialog and handles
 * its button callbacks through OnAuthListener. It sends SOTP requests through
 * PayBusinessSOTPClient to fetch Ali auth info, fetch the user info to show, save user info, or
 * query the account's real-name status. Order, request and business IDs are copied from the
 * AuthViewModel once for logging, while request fields are read from the view model at call time.
 * Results reach the caller only through OnPayCompleteAuthResult.successCallBack, either from the
 * dialog listener or from the static WeChatAuthHandler.
 */
package ctrip.android.pay.business.auth.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.auth.listener.OnAliAuthResult;
import ctrip.android.pay.business.auth.model.AccountInfo;
import ctrip.android.pay.business.auth.model.AuthViewModel;
import ctrip.android.pay.business.auth.ui.PayAuthDialog;
import ctrip.android.pay.business.common.view.CustomPromptDialog;
import ctrip.android.pay.business.dialog.util.PayCustomDialogUtilKt;
import ctrip.android.pay.business.server.PayBusinessSOTPClient;
import ctrip.android.pay.foundation.callback.Result;
import ctrip.android.pay.foundation.callback.ResultCallback;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.model.AccountInformationModel;
import ctrip.android.pay.foundation.server.service.CommonGetAliInfoRequest;
import ctrip.android.pay.foundation.server.service.CommonGetAliInfoResponse;
import ctrip.android.pay.foundation.server.service.CommonSaveUserInfoRequest;
import ctrip.android.pay.foundation.server.service.GetAccountInfoRequest;
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse;
import ctrip.android.pay.foundation.server.service.GetAliInfoStrServiceResponse;
import ctrip.android.pay.foundation.server.service.SaveUserInfoServiceResponse;
import ctrip.android.pay.foundation.server.service.ShowUserInfoServiceResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.util.PayUiUtilKt;
import ctrip.android.pay.foundation.util.RequestUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class PayAuthPresenter {
    public static final String TAG = "PayAliAuthUtil";
    /**
     * Fragment tag used both when showing the dialog in showAuthDialog and when removing it in
     * callBackToBu and cancelAuth, so all three must use the same value.
     */
    public static final String TAG_AUTH_DIALOG = "tag_auth_dialog";

    private static final String SESSION_SAVE_USER_INFO = "PAY_SESSION_SAVE_USER_INFO";
    private static final String SESSION_GET_SHOW_USER_INFO = "PAY_SESSION_GET_SHOW_USER_INFO";
    private static final String SESSION_GET_ALI_AUTH_INFO = "PAY_SESSION_GET_ALI_AUTH_INFO";

    private static final String PAY_SESSION = "PAY_";
    /**
     * The msg.what value that WeChatAuthHandler reacts to; messages with any other what are
     * ignored.
     */
    public static final int WECHAT_MESSAGE = 1;

    /**
     * A single static handler shared by every presenter; its callback is also static, so only the
     * most recent goWeChatAuth call receives the success.
     */
    public static WeChatAuthHandler mWeChatHandler = new WeChatAuthHandler();

    private CtripBaseActivity mPayActivity = null;
    @Nullable
    private OnPayCompleteAuthResult mGeneralAuthResult = null;
    private PayAuthDialog mPayAuthDialog = null;
    private CtripDialogHandleEvent mToListen = null;
    /**
     * Only 1 and 2 select behaviour; for any other value getShowUserInfoSuccess does nothing,
     * createSaveRequest leaves the request at defaults and confirmAuth saves directly.
     */
    private int mAuthPayType = 0;
    /**
     * These three logging IDs are filled once by setLogCode, so later changes to the view model do
     * not reach the log events.
     */
    private long mOrderID = 0;
    private String mRequestID = "";
    private int mBusType = 0;
    /**
     * A holder passed into requestAlipayRealNameInfo and read again in its onSucceed, where
     * aliAuthInfo is taken from this object rather than from the callback's response argument.
     */
    private CommonGetAliInfoResponse aliAuthInfoResponse = new CommonGetAliInfoResponse();

    /**
     * Set only after openUrl reports a successful jump, and cleared in handleOnResume before
     * querying, so each jump causes exactly one status query on return.
     */
    private boolean mJumped2WeChatMiniProgram = false;
    /**
     * Starts as FAILURE and is rewritten by RealNameAuthResultCallback; UNKNOWN makes the next
     * mini-program tap re-query instead of jumping again.
     */
    private int authResult = AUTH_RESULT_FAILURE;
    public static final int AUTH_RESULT_SUCCESS = 0;
    public static final int AUTH_RESULT_FAILURE = 1;
    public static final int AUTH_RESULT_UNKNOWN = 2;
    private final AuthViewModel viewModel;

    public PayAuthPresenter(int authPayType, CtripBaseActivity payActivity, PayAuthDialog payAuthDialog,
                            AuthViewModel viewModel, OnPayCompleteAuthResult authCompleteListener) {
        mAuthPayType = authPayType;
        mPayActivity = payActivity;
        mPayAuthDialog = payAuthDialog;
        mGeneralAuthResult = authCompleteListener;
        this.viewModel = viewModel;

        // Must run after viewModel is assigned on the line above, because setLogCode reads from
        // it.
        setLogCode();
    }

    private void setLogCode() {
        mOrderID = viewModel.getOrderID();
        mRequestID = viewModel.getRequestID();
        mBusType = viewModel.getBusType();
    }

    /**
     * Meant to be called from the host's resume path; it does nothing unless go2WeChatMiniProgram
     * has just left the app.
     */
    public void handleOnResume() {
        if (mJumped2WeChatMiniProgram) {
            mJumped2WeChatMiniProgram = false;
            queryAuthResult();
        }
    }

    public void setToListen(CtripDialogHandleEvent toListen) {
        this.mToListen = toListen;
    }

    /**
     * Records the time the dialog was shown, installs the click listener, then shows the dialog
     * without waiting for the preference write.
     */
    public void showAuthDialog() {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // The timestamp goes to the private "ctrip_payment_setting" preferences under
                // "CTRIP_PAY_AUTH_CURRENT_TIME"; apply() writes asynchronously, and the whole
                // write runs off the UI thread.
                SharedPreferences.Editor settings = CtripPayInit.INSTANCE.getApplication()
                        .getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE).edit();
                settings.putLong("CTRIP_PAY_AUTH_CURRENT_TIME", System.currentTimeMillis());
                settings.apply();
            }
        });
        // The listener must be attached before the dialog is shown so that its first clicks are
        // routed to this presenter.
        mPayAuthDialog.setAuthClickListener(new OnAuthListener());
        PayUiUtilKt.showCustomDialog(null, mPayActivity, mPayAuthDialog, TAG_AUTH_DIALOG, false, false, null, null,
                false, null);
    }

    /**
     * Handles the account-info reply from queryAuthResult and stores the outcome in authResult,
     * which go2WeChatMiniProgram reads later.
     */
    public class RealNameAuthResultCallback implements PaySOTPCallback<GetAccountInfoResponse> {
        private void onFailureInternal(String errorMsg) {
            // UNKNOWN, not FAILURE, so that a later mini-program tap retries the query instead of
            // opening the URL.
            authResult = AUTH_RESULT_UNKNOWN;
            // Falls back to the generic query-failure text when the server gives a null or empty
            // message.
            CommonUtil.showToast(StringUtil.emptyOrNull(errorMsg) ? PayResourcesUtilKt.getString(R.string.pay_auth_query_failure) : errorMsg);
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError e) {
            if (e != null) {
                onFailureInternal(e.errorInfo);
            } else {
                onFailureInternal(null);
            }
        }

        @Override
        public void onSucceed(@NotNull GetAccountInfoResponse response) {
            // Success needs result 0 and a non-null model; example: statusBitMap 6 gives 6 & 4 =
            // 4, so auth succeeded, while 3 gives 0 and shows the real-name failure toast.
            if (response.result == 0) {
                AccountInformationModel accountInfoModel = response.accountInfoModel;
                if (accountInfoModel != null) {
                    boolean authSuccess = (accountInfoModel.statusBitMap & 4) == 4;
                    if (authSuccess) {
                        authResult = AUTH_RESULT_SUCCESS;
                        mPayAuthDialog.authSuccessResultView(null);
                    } else {
                        authResult = AUTH_RESULT_FAILURE;
                        CommonUtil.showToast(PayResourcesUtilKt.getString(R.string.pay_auth_real_name_failure));
                    }

                    // Returning here keeps a decided result from also falling through to the
                    // generic failure toast below.
                    return;
                }
            }

            // Reached when result is non-zero or the model is null; both cases count as UNKNOWN.
            onFailureInternal(response.resultMessage);
        }
    }

    /**
     * Builds the status query from current view-model values with fixed opBitMap and platform
     * values; the reply is handled by RealNameAuthResultCallback.
     */
    private void queryAuthResult() {
        GetAccountInfoRequest request = new GetAccountInfoRequest();
        request.opBitMap = 8;
        request.orderID = viewModel.getOrderID();
        request.requestID = viewModel.getRequestID();
        request.serviceVersion = RequestUtils.getServiceVersion();
        request.platform = 2;
        request.businessEType = viewModel.getBusType();

        PayBusinessSOTPClient.fetchRealNameInfo(request,
                new RealNameAuthResultCallback(),
                mPayActivity.getSupportFragmentManager());
    }

    /**
     * First step of the Ali path: fetch an auth string, run PayAliPayAuthPresenter with it, and on
     * success go on to sendGetShowUserInfo.
     */
    private void sendGetAliInfoStr() {
        PayBusinessSOTPClient.INSTANCE.requestAlipayRealNameInfo(createAliInfoRequest(), aliAuthInfoResponse, mPayActivity.getSupportFragmentManager(), new PaySOTPCallback<GetAliInfoStrServiceResponse>() {
            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError error) {
                CommonUtil.showToast(mPayActivity.getResources().getString(R.string.pay_auth_ali_fail));
            }

            @Override
            public void onSucceed(@NotNull GetAliInfoStrServiceResponse response) {
                String aliAuthInfo = aliAuthInfoResponse.aliAuthInfo;
                // An empty auth string ends the flow silently, with no toast.
                if (!TextUtils.isEmpty(aliAuthInfo)) {
                    new PayAliPayAuthPresenter(mPayActivity, aliAuthInfo, new OnAliAuthResult() {
                        @Override
                        public void result(JSONObject resultJson) {
                            // A null result is ignored, leaving the dialog unchanged.
                            if (resultJson == null) {
                                return;
                            }
                            // optInt returns 0 when "resultCode" is absent, so a result without
                            // that key takes the success branch.
                            if (resultJson.optInt("resultCode") == 0) {
                                // UID and auth code are stored on the view model before the next
                                // request, because createSaveRequest later copies them from there.
                                viewModel.setAliPayUID(PayResourcesUtilKt.getStringFromJson(resultJson, "user_id"));
                                viewModel.setAuthCode(PayResourcesUtilKt.getStringFromJson(resultJson, "auth_code"));
                                sendGetShowUserInfo();
                            } else {
                                CommonUtil.showToast(mPayActivity.getResources().getString(R.string.pay_auth_ali_fail));
                            }
                        }
                    });
                }
            }
        });
    }

    private CommonGetAliInfoRequest createAliInfoRequest() {
        CommonGetAliInfoRequest request = new CommonGetAliInfoRequest();
        request.requestID = viewModel.getRequestID();
        request.orderID = viewModel.getOrderID();
        request.payToken = viewModel.getPayToken();
        return request;
    }

    private void sendGetShowUserInfo() {
        PayBusinessSOTPClient.INSTANCE.getPayShowUserInfo(viewModel, mPayActivity.getSupportFragmentManager(), new PaySOTPCallback<ShowUserInfoServiceResponse>() {
            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError error) {
                getShowUserInfoFailed();
            }

            @Override
            public void onSucceed(@NotNull ShowUserInfoServiceResponse response) {
                int result = response.result;
                // Results 0 and 2 both count as success; every other code, and a transport
                // failure, goes to getShowUserInfoFailed.
                if (result == 0 || result == 2) {
                    getShowUserInfoSuccess();
                } else {
                    getShowUserInfoFailed();
                }
            }
        });
    }

    private void getShowUserInfoSuccess() {
        PayUbtLogUtilKt.payLogTrace("o_pay_get_payShowUserInfo_main_zero_response",
                mOrderID + "", mRequestID + "", mBusType + "", "", "");
        // For type 1, error code 2 alone shows the failure dialog; otherwise the dialog switches
        // to the process view with userName from getPayGetShowUserInfo(), which must be non-null
        // here.
        if (1 == mAuthPayType) {
            if (viewModel.getErrorCode() == 2) {
                showAliAuthFailedDialog();
            } else {
                mPayAuthDialog.changeToAliAuthProcessView(viewModel.getPayGetShowUserInfo().userName);
            }
        } else if (2 == mAuthPayType) {
            // For type 2, the failure dialog needs both save flag 2 and error code 2; any other
            // combination shows the process view.
            if (viewModel.getCurrentUserInfoSaveFlag() == 2
                    && viewModel.getErrorCode() == 2) {
                showAliAuthFailedDialog();
            } else {
                mPayAuthDialog.changeToAliAuthProcessView(viewModel.getPayGetShowUserInfo().userName);
            }
        }
    }

    private void getShowUserInfoFailed() {
        PayUbtLogUtilKt.payLogTrace("o_pay_get_payShowUserInfo_main_nozero_response",
                mOrderID + "", mRequestID + "", mBusType + "", "", "");
        CommonUtil.showToast(ResoucesUtils.getString(R.string.pay_auth_ali_get_Info_fail));
    }

    /**
     * A transport failure and a non-zero result both show the same no-network toast; only result 0
     * moves the dialog to the success view with the saved account.
     */
    private void sendSaveUserInfo(final AccountInfo account) {
        PaySOTPCallback saveUserCallback = new PaySOTPCallback<SaveUserInfoServiceResponse>() {
            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError error) {
                CommonUtil.showToast(mPayActivity.getResources().getString(R.string.pay_auth_no_network));
            }

            @Override
            public void onSucceed(@NotNull SaveUserInfoServiceResponse response) {
                if (response.result != 0) {
                    CommonUtil.showToast(mPayActivity.getResources().getString(R.string.pay_auth_no_network));
                } else {
                    mPayAuthDialog.authSuccessResultView(account);
                }
            }
        };
        PayBusinessSOTPClient.INSTANCE.saveUserInfo(createSaveRequest(account), saveUserCallback, mPayActivity.getSupportFragmentManager(), null);
    }

    /**
     * Type 1 always sends category 2 and an empty cardInfoID, and ignores account. Type 2 uses the
     * save flag as category and copies account fields only when account is non-null. Example:
     * idCardType 1 is sent as idType "1".
     */
    private CommonSaveUserInfoRequest createSaveRequest(AccountInfo account) {
        CommonSaveUserInfoRequest request = new CommonSaveUserInfoRequest();
        if (1 == mAuthPayType) {
            request.requestID = viewModel.getRequestID();
            request.orderID = viewModel.getOrderID();
            request.payToken = viewModel.getPayToken();
            request.category = 2;
            request.cardInfoID = "";
            request.aliPayUID = viewModel.getAliPayUID();
            request.authCode = viewModel.getAuthCode();
        } else if (2 == mAuthPayType) {
            request.requestID = viewModel.getRequestID();
            request.payToken = viewModel.getPayToken();
            request.orderID = viewModel.getOrderID();
            request.category = viewModel.getCurrentUserInfoSaveFlag();
            request.cardInfoID = viewModel.getCardInfoID();
            request.aliPayUID = viewModel.getAliPayUID();
            request.authCode = viewModel.getAuthCode();
            if (null != account) {
                request.userName = account.name;
                request.idType = String.valueOf(account.idCardType);
                request.idNumber = account.idCardNumber;
            }
        }
        return request;
    }

    /**
     * The single button calls successCallBack, so the caller goes on as it would after a finished
     * auth, even though this dialog reports an error.
     */
    private void showAliAuthFailedDialog() {
        CustomPromptDialog dialog = new CustomPromptDialog(mPayActivity);
        dialog.addViewForAliPay(viewModel.getErrorAuthMessage(), mPayActivity.getResources().getString(R.string.pay_auth_yes_i_know));
        dialog.setBottomSingleButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGeneralAuthResult != null) {
                    mGeneralAuthResult.successCallBack();
                }
                PayUbtLogUtilKt.payLogCode("c_pay_alipay_error_single_button",
                        mOrderID + "", mRequestID, mBusType + "");
            }
        });
        // Shown under the tag "PAY_GET_ALI_PAY_ERROR", which is separate from TAG_AUTH_DIALOG, so
        // the auth dialog is not removed by this call.
        PayUiUtilKt.showCustomDialog(null, mPayActivity, dialog, "PAY_GET_ALI_PAY_ERROR", false, false);
        PayUbtLogUtilKt.payLogTrace("o_pay_show_get_Auto_alipay_error_dialog",
                mOrderID + "", mRequestID + "", mBusType + "", "", "");
    }

    public class OnAuthListener implements PayAuthDialog.OnAuthClickListener {
        /**
         * Private, so only the enclosing presenter creates it, which it does in showAuthDialog.
         */
        private OnAuthListener() {
        }

        @Override
        public void confirmAuth(AccountInfo account) {
            if (1 == mAuthPayType) {
                PayUbtLogUtilKt.payLogCode("pay_c_realname_confirm",
                        mOrderID + "", mRequestID, mBusType + "");
            } else if (2 == mAuthPayType) {
                if (viewModel.getCurrentUserInfoSaveFlag() == 1) {
                    PayUbtLogUtilKt.payLogCode("pay_c_realname",
                            mOrderID + "", mRequestID, mBusType + "");
                } else if (viewModel.getCurrentUserInfoSaveFlag() == 2) {
                    PayUbtLogUtilKt.payLogCode("pay_c_realname_confirm",
                            mOrderID + "", mRequestID, mBusType + "");
                } else if (viewModel.getCurrentUserInfoSaveFlag() == 4) {
                    PayUbtLogUtilKt.payLogCode("pay_c_realname_traveler",
                            mOrderID + "", mRequestID, mBusType + "");
                    // The confirm dialog receives the fully built save request in the bundle under
                    // MODEL_KEY, so it sends the request itself instead of this presenter.
                    Bundle modelBundle = new Bundle();
                    modelBundle.putSerializable(PayAuthConfirmPresenter.Companion.getMODEL_KEY(),
                            createSaveRequest(account));
                    ResultCallback confirmAuthCallback = new ResultCallback<Parcel, Void>() {
                        @Override
                        @Nullable
                        public Void onResult(@Nullable Result<Parcel> result) {
                            // Only code 0 shows success; a null or other result leaves the auth
                            // dialog as it was.
                            if (result != null && result.code == 0) {
                                mPayAuthDialog.authSuccessResultView(account);
                            }
                            return null;
                        }
                    };

                    PayCustomDialogUtilKt.addCustomDialog(mPayActivity.getSupportFragmentManager(),
                            modelBundle, PayAuthConfirmPresenter.class.getName(), false, confirmAuthCallback);
                    // Returning here keeps the direct save below from also running for this case.
                    return;
                }
            }
            sendSaveUserInfo(account);
        }

        @Override
        public void callBackToBu() {
            CtripFragmentExchangeController.removeFragment(mPayActivity.getSupportFragmentManager(), TAG_AUTH_DIALOG);
            if (mGeneralAuthResult != null) {
                mGeneralAuthResult.successCallBack();
            }
        }

        @Override
        public void getAliAuthInfo() {
            PayUbtLogUtilKt.payLogCode("pay_c_realname",
                    mOrderID + "", mRequestID, mBusType + "");
            sendGetAliInfoStr();
        }

        /**
         * 跳转微信实名
         */
        @Override
        public void goWeChatAuth() {
            PayUbtLogUtilKt.payLogCode("pay_c_realname_wechat",
                    mOrderID + "", mRequestID, mBusType + "");
            // Replaces the shared static callback, so a later WECHAT_MESSAGE with value 1 turns
            // this dialog into the success view.
            WeChatAuthHandler.setCallBack(new OnPayCompleteAuthResult() {
                @Override
                public void successCallBack() {
                    mPayAuthDialog.authSuccessResultView(null);
                }
            });
            //拉起H5
            CtripH5Manager.goToH5Container(mPayActivity, viewModel.getWechatURL(), null);
        }

        @Override
        public void cancelAuth(int cancelType) {
            switch (cancelType) {
                case 1: {
                    PayUbtLogUtilKt.payLogCode("pay_c_realname_traveler_cancel",
                            mOrderID + "", mRequestID, mBusType + "");
                    break;
                }
                case 2:
                case 3: {
                    PayUbtLogUtilKt.payLogCode("pay_c_realname_skip",
                            mOrderID + "", mRequestID, mBusType + "");
                    break;
                }
                case 100: {
                    PayUbtLogUtilKt.payLogCode("pay_c_realname_cancel",
                            mOrderID + "", mRequestID, mBusType + "");
                    break;
                }
                default:
                    break;
            }

            // Every cancel, known or not, removes the dialog and calls successCallBack, so the
            // caller cannot tell a cancel from a success here.
            CtripFragmentExchangeController.removeFragment(mPayActivity.getSupportFragmentManager(), TAG_AUTH_DIALOG);
            if (mGeneralAuthResult != null) {
                mGeneralAuthResult.successCallBack();
            }
        }

        @Override
        public void go2WeChatMiniProgram() {
            PayUbtLogUtilKt.payLogCode("pay_c_realname_wechat_mini_program",
                    mOrderID + "", mRequestID, mBusType + "");
            // After an inconclusive status query, the tap re-runs the query instead of opening the
            // URL again.
            if (authResult == AUTH_RESULT_UNKNOWN) {
                queryAuthResult();
                return;
            }

            // openUrl reports whether the jump happened; only a real jump sets the flag that
            // handleOnResume checks.
            boolean jumped = CtripH5Manager.openUrl(mPayActivity, viewModel.getWechatURL(), null);
            if (jumped) {
                // Notifies the listener before the flag is set; if openUrl fails, the flag stays
                // false and only a trace and a toast follow.
                listenerOnResume();
                mJumped2WeChatMiniProgram = true;
            } else {
                PayLogTraceUtil.logTrace("o_pay_real_name_wechat_mini_program_open_failure",
                        Pair.create("orderId", mOrderID + ""),
                        Pair.create("requestId", mRequestID),
                        Pair.create("businessType", mBusType + ""),
                        Pair.create("jumpUrl", viewModel.getWechatURL()));

                CommonUtil.showToast(PayResourcesUtilKt.getString(R.string.pay_auth_jump_wechat_mini_program_failure));
            }
        }
    }

    /**
     * Calls the event registered through setToListen; without one it writes the same trace event
     * used for a failed jump.
     */
    private void listenerOnResume() {
        if (mToListen != null) {
            mToListen.callBack();
        } else {
            PayLogTraceUtil.logTrace("o_pay_real_name_wechat_mini_program_open_failure",
                    Pair.create("orderId", mOrderID + ""),
                    Pair.create("requestId", mRequestID),
                    Pair.create("businessType", mBusType + ""),
                    Pair.create("jumpUrl", viewModel.getWechatURL()));
        }
    }

    /**
     * Receives messages from outside the presenter and, for a WECHAT_MESSAGE whose obj is the
     * Integer 1, calls the static callback set by goWeChatAuth.
     */
    public static class WeChatAuthHandler extends Handler {
        public static OnPayCompleteAuthResult callBack = null;

        public static void setCallBack(OnPayCompleteAuthResult cb) {
            callBack = cb;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == WECHAT_MESSAGE) {
                // obj must be an Integer equal to 1; any other object or value is ignored, and
                // nothing happens when no callback has been set.
                if (msg.obj instanceof Integer && (Integer) msg.obj == 1) {
                    if (callBack != null) {
                        callBack.successCallBack();
                    }
                }
            }
        }
    }

    /**
     * The only way results leave this presenter: success, skip, cancel and the error dialog's
     * button all call successCallBack.
     */
    public interface OnPayCompleteAuthResult {
        void successCallBack();
    }
}
