/*
 * SMS verification screen for payment risk control: it shows a masked phone number, lets the user
 * request a code, and submits the typed code to the risk service. Sending uses
 * GetVerificationCodeRequest with a PhoneVerifyCodeResultModel that GetVerifyCodeServerInterface
 * reads back, while checking uses PayBusinessSOTPClient and, on success, hands the updated subType
 * to RiskCtrlProcProxy with the injected IExcuteBlockProcess. The setters for subType,
 * riskSubmitRequestInfo, the process and fromPage must be called before the view is created,
 * because initView reads riskSubmitRequestInfo and logs through subType at once. The back key
 * hides the keyboard and reports the exit to the same process object.
 */
package ctrip.android.pay.business.risk;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.component.PayCtripEditableInfoBarWithClearButton;
import ctrip.android.pay.business.component.PayPhoneGetVerifyView;
import ctrip.android.pay.business.server.PayBusinessSOTPClient;
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.service.CheckVerificationCodeResponse;
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.comm.SOTPClient;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RiskControlFragment extends CtripServiceFragment implements IOnKeyBackEvent {

    private PayPhoneGetVerifyView phoneVerifyView;

    /**
     * Only the value 5 selects verifyRiskCtrlCode; every other value, including the default 0,
     * uses verifyRiskCtrlCodeV2.
     */
    private int fromPage;

    /**
     * Shared state written by the callbacks (riskCtrlPassed, verifyCodeFromInput, referenceID) and
     * read by recordLogCode for risk_PayType; it is the object passed on after a successful check.
     */
    private RiskSubtypeInfo subType;

    private RiskSubmitRequestInfo riskSubmitRequestInfo;

    /**
     * Receives the verified subType after a successful check and the notice when the user presses
     * back.
     */
    private IExcuteBlockProcess mExcuteBlockProcess;

    private PayCtripEditableInfoBarWithClearButton ceibPhoneVerifyCode;

    private static final String RISK_CONTROL_SESSION = "RISK_CONTROL_SESSION";

    private static final String SESSION_VERIFY_INPUT_CODE = RISK_CONTROL_SESSION + "SESSION_VERIFY_INPUT_CODE";

    private static final String SESSION_GET_VERIFY_CODE = RISK_CONTROL_SESSION + "SESSION_GET_VERIFY_CODE";

    /**
     * 设置风控处理接口
     */
    public void setmExcuteBlockProcess(IExcuteBlockProcess process) {
        this.mExcuteBlockProcess = process;
    }

    /**
     * 格式化风控主题的数据
     * @param subType 风控主题
     */
    public void setSubType(RiskSubtypeInfo subType) {
        this.subType = subType;
    }

    /**
     * 设置风控提交时的请求信息
     */
    public void setRiskSubmitRequestInfo(RiskSubmitRequestInfo riskSubmitRequestInfo) {
        this.riskSubmitRequestInfo = riskSubmitRequestInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExtraData = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.pay_risk_ctrl_layout, null);
        initView(contentView);

        return contentView;
    }

    private void initView(View parentView) {
        CtripTitleView titleView = ((CtripTitleView) parentView.findViewById(R.id.ctv_pay_risk_ctrl_title_bar));
        titleView.setLeftButtonIconfontColor(PayResourcesUtilKt.getColor(R.color.pay_color_333333));
        // One 88dp width is given to both rows so their labels line up.
        int labelWidth = DeviceInfoUtil.getPixelFromDip(88);
        // Logged with an empty code, which recordLogCode routes to a page log instead of a click
        // log.
        recordLogPage();

        // 上段
        phoneVerifyView = parentView.findViewById(R.id.vPhoneGetVerify);
        // The top row only displays the phone number and hosts the send button, so editing,
        // clicking and the arrow are turned off.
        phoneVerifyView.setEditable(false);
        phoneVerifyView.setClickable(false);
        phoneVerifyView.setHasArrow(false);
        phoneVerifyView.setLabelWidth(labelWidth);
        phoneVerifyView.setValueGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Throws if setRiskSubmitRequestInfo was not called before the view was created.
        phoneVerifyView.setPhoneNo(riskSubmitRequestInfo.showPhoneNumber);
        phoneVerifyView.setSendButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network, only a toast is shown: no progress circle and no request, so
                // the button stays usable.
                if (!NetworkStateUtil.checkNetworkState()) {
                    CommonUtil.showToast(getString(R.string.pay_no_network));
                    return;
                }
                recordLogCode("_getsms");

                phoneVerifyView.setSelected(false);
                // The progress circle is hidden again by hideProgressCricle in
                // GetVerifyCodeServerInterface.onFailed.
                phoneVerifyView.showProgressCircle();
                sendGetVerifyCode();
            }
        });
        phoneVerifyView.setRiskControl(true);

        // 下段输入区域
        ceibPhoneVerifyCode = parentView.findViewById(R.id.ceibPhoneVerifyCode);
        ceibPhoneVerifyCode.setLabelWidth(labelWidth);
        TextView finishTextView = parentView.findViewById(R.id.pay_finish);
        finishTextView.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId());
        finishTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordLogCode("_submit");

                processVerifing();
            }
        });
    }

    /**
     * 实际的风控检验逻辑,做一些必要的检查工作,通过服务进行验证
     */
    private void processVerifing() {
        // checkData signals success with an empty string, so any non-empty text is the message to
        // show.
        String msg = checkData();
        if (!StringUtil.emptyOrNull(msg)) {
            CommonUtil.showToast(msg);
            return;
        }

        // The editor text is read again rather than reused from checkData; both reads happen on
        // the same click.
        sendVerifyInputCode(ceibPhoneVerifyCode.getEditorText());
    }

    /**
     * 统一记录风控页的日志
     */
    private void recordLogCode(String code) {
        String ubt_code = null;
        // Maps the pay type to a log name prefix; Traval and Wallet share the "lipin" prefix, and
        // a type with no case leaves ubt_code null, which is then passed to the logger as is.
        switch (subType.risk_PayType) {
            case Credit:
                ubt_code = "pay_sms_verification_creditcard" + code;
                break;
            case OtherFncExPayway:
                ubt_code = "pay_sms_verification_loanpay" + code;
                break;
            case Cash:
                ubt_code = "pay_sms_verification_cash" + code;
                break;
            case Traval:
                ubt_code = "pay_sms_verification_lipin" + code;
                break;
            case Wallet:
                ubt_code = "pay_sms_verification_lipin" + code;
                break;
            case Guarantee:
                ubt_code = "pay_sms_verification_guarantee" + code;
                break;
            case Third:
                ubt_code = "pay_sms_verification_third" + code;
                break;
        }

        // 区别log的记录
        if (StringUtil.isEmpty(code)) {
            // Concatenating with "" turns orderID and buzTypeEnum into strings for the logger.
            PayUbtLogUtilKt.payLogPage(ubt_code, "" + riskSubmitRequestInfo.orderID, riskSubmitRequestInfo.requestID,
                    "" + riskSubmitRequestInfo.buzTypeEnum);
        } else {
            PayUbtLogUtilKt.payLogCode(ubt_code, "" + riskSubmitRequestInfo.orderID, riskSubmitRequestInfo.requestID,
                    "" + riskSubmitRequestInfo.buzTypeEnum);
        }
    }

    private void recordLogPage() {
        recordLogCode("");
    }

    /**
     * 检验数据不必要验证其他数据,可根据,本地的逻辑判断: <br>
     * 是否做了进行验证码验证.
     *
     * @return 返回提示信息,如果返回为空字符串表示验证成功;否则为显示验证信息的字符串
     */
    private String checkData() {
        String smsCode = ceibPhoneVerifyCode.getEditorText();
        if (StringUtil.emptyOrNull(smsCode)) {
            return getString(R.string.empty_verify_code);
        }

        return "";
    }

    /** 获取验证码 */
    private void sendGetVerifyCode() {
        // The same model is given to the request, which fills it, and to the callback, which reads
        // result, reulstMessage and referenceID from it rather than from the response.
        PhoneVerifyCodeResultModel resultModel = new PhoneVerifyCodeResultModel();
        GetVerificationCodeRequest getVCodeByTypeService = GetVerificationCodeRequest.getInstance(resultModel, true);

        // Uses the same constant 8 as both verify calls in sendVerifyInputCode.
        getVCodeByTypeService
                .buildRequestToRisk(riskSubmitRequestInfo, 8, riskSubmitRequestInfo.payToken)
                .sendVerificationCodeService(new GetVerifyCodeServerInterface(resultModel));
    }

    /**
     * 验证短信验证码,这里可以做一些的数据校验.
     * @param code 验证码
     */
    private void sendVerifyInputCode(final String code) {
        PaySOTPCallback<CheckVerificationCodeResponse> checkVcode = new PaySOTPCallback<CheckVerificationCodeResponse>() {
            @Override
            public void onSucceed(@NotNull CheckVerificationCodeResponse response) {
                // Stores the accepted code on subType before passing it on, so the next step sees
                // it already marked as passed.
                subType.riskCtrlPassed = true;
                subType.verifyCodeFromInput = code;
                if (mExcuteBlockProcess != null) {
                    RiskCtrlProcProxy.excuteBlockProcess(RiskControlFragment.this, mExcuteBlockProcess, subType);
                }
            }

            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError error) {
                // Clears both fields so a code that was accepted earlier is not carried over after
                // a failed check.
                subType.riskCtrlPassed = false;
                subType.verifyCodeFromInput = "";
                recordLogCode("_error");

                // A null error gives no toast, only the "_error" log entry.
                if (error != null) {
                    CommonUtil.showToast(error.errorInfo);
                }
            }
        };

        if (fromPage != 5) {
            PayBusinessSOTPClient.INSTANCE.verifyRiskCtrlCodeV2(code, riskSubmitRequestInfo, 8, checkVcode,
                    null, getFragmentManager());
        } else {
            PayBusinessSOTPClient.INSTANCE.verifyRiskCtrlCode(code, riskSubmitRequestInfo, 8, checkVcode,
                    null, getFragmentManager());
        }
    }

    /**
     * 获取验证码,如果失败端这里进行重试,如果成功需要显示信息
     */
    public class GetVerifyCodeServerInterface implements PaySOTPCallback<SendVerificationCodeResponse> {

        /**
         * Filled in by GetVerificationCodeRequest before onSucceed or onFailed reads it.
         */
        private PhoneVerifyCodeResultModel mResult;

        public GetVerifyCodeServerInterface(@NotNull PhoneVerifyCodeResultModel result) {
            this.mResult = result;
        }

        @Override
        public void onSucceed(@NotNull SendVerificationCodeResponse response) {
            // The countdown starts even when the model reports a non-zero result; the branch below
            // then shows the message and either clears the typed code (result 4) or resets the
            // send button at once so the user can ask again.
            phoneVerifyView.startVerifyCodeTimer(false, true);
            subType.referenceID = mResult.referenceID;

            if (mResult.result != 0) {
                CommonUtil.showToast(mResult.reulstMessage);
                if (mResult.result == 4) {
                    ceibPhoneVerifyCode.cleanEditorText();
                } else {
                    phoneVerifyView.resetVerifyBtnImmediately();
                }
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {
            phoneVerifyView.hideProgressCricle();
            phoneVerifyView.resetVerifyBtnImmediately();
            // referenceID is copied on failure too, so subType keeps whatever the request stored
            // in the model.
            subType.referenceID = mResult.referenceID;
        }
    }

    @Override
    public boolean consumeKeyBackEvent() {
        // Returning false leaves the back event unconsumed after the process has been told the
        // user left.
        CtripInputMethodManager.hideSoftInput(this);
        mExcuteBlockProcess.backFromRiskCtrl();
        return false;
    }

    @Override
    public void goBack() {
        // Builds a back key-down event and routes it through the host's onKeyDown; the cast
        // requires the host to be a CtripBaseActivity.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ((CtripBaseActivity) getActivity()).onKeyDown(KeyEvent.KEYCODE_BACK, event);
    }

    /**
     * Decides in sendVerifyInputCode which verify call is used; 5 picks verifyRiskCtrlCode.
     */
    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
}
