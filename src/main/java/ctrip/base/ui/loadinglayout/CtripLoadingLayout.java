package ctrip.base.ui.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

/**
 * The loading / error layout (ctrip.android.view.loading.CtripLoadingLayout) as a request's
 * server interface: it shows the loading when the request starts, hides it or shows the error
 * when it ends, and passes the end on to its callback listener.
 */
public class CtripLoadingLayout extends ctrip.android.view.loading.CtripLoadingLayout implements BaseServerInterface {

    private CtripLoadingCallBackListener callBackListener;

    public CtripLoadingLayout(Context context) {
        super(context);
    }

    public CtripLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBackListener(CtripLoadingCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    public void bussinessStar(SenderResultModel resultModel) {
        hideError();
        showLoading();
    }

    @Override
    public void bussinessSuccess(String operaCode, ResponseModel respModel, boolean isSucces) {
        hideLoading();
        if (callBackListener != null) {
            callBackListener.businessSuccess(operaCode, respModel, isSucces);
        }
    }

    @Override
    public void bussinessFail(String operaCode, ResponseModel respModel, boolean isSucces) {
        hideLoading();
        showErrorInfo(respModel, true);
        if (callBackListener != null) {
            callBackListener.businessFail(operaCode, respModel, isSucces);
        }
    }

    @Override
    public void bussinessCancel(String operaCode, ResponseModel respModel) {
        hideLoading();
        if (callBackListener != null) {
            callBackListener.businessCancel(operaCode, respModel);
        }
    }
}
