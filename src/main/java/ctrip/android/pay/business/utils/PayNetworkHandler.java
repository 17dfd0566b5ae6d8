/*
 * Sends two requests that several pay screens share. The account-info request is only forwarded to
 * PayBusinessSOTPClient.sendGetAccountInfo, together with the activity's fragment manager, and the
 * shorter overload passes withoutLoading as false. The agreement request is built here from its
 * arguments and sent through an SOTPCreator. A wrapping callback first copies the response into
 * the caller's PayServerResult and then runs the caller's own callback.
 */
package ctrip.android.pay.business.utils;

import androidx.fragment.app.FragmentManager;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.common.model.PayAccountInfoModel;
import ctrip.android.pay.business.server.PayBusinessSOTPClient;
import ctrip.android.pay.business.viewmodel.PayOrderCommModel;
import ctrip.android.pay.foundation.server.creator.SOTPCreator;
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse;
import ctrip.android.pay.foundation.server.service.QueryAgreementInfoRequest;
import ctrip.android.pay.foundation.server.service.QueryAgreementInfoResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.util.RequestUtils;
import ctrip.android.pay.foundation.viewmodel.PayServerResult;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.comm.SOTPClient;

/** Requests several pay screens send the same way: the account info and an agreement's text. */
public class PayNetworkHandler {

    public static void sendGetAccountInfoService(CtripBaseActivity activity, PaySOTPCallback<GetAccountInfoResponse> callback,
                                                 LogTraceViewModel logTraceViewModel, CtripPaymentDeviceInfosModel deviceInfosModel,
                                                 PayAccountInfoModel payAccountInfoModel, PayOrderCommModel payOrderCommModel) {
        // Passes withoutLoading as false, so with this form the request keeps its loading dialog.
        sendGetAccountInfoService(activity, callback, logTraceViewModel, deviceInfosModel, payAccountInfoModel, false, payOrderCommModel);
    }

    /** withoutLoading: no loading dialog while the request runs. */
    public static void sendGetAccountInfoService(CtripBaseActivity activity, PaySOTPCallback<GetAccountInfoResponse> callback,
                                                 LogTraceViewModel logTraceViewModel, CtripPaymentDeviceInfosModel deviceInfosModel,
                                                 PayAccountInfoModel payAccountInfoModel, boolean withoutLoading,
                                                 PayOrderCommModel payOrderCommModel) {
        // A null activity is tolerated at this point: the client is handed a null fragment manager
        // instead of this line throwing.
        FragmentManager manager = activity == null ? null : activity.getSupportFragmentManager();
        PayBusinessSOTPClient.sendGetAccountInfo(logTraceViewModel, deviceInfosModel, payAccountInfoModel, withoutLoading,
                callback, manager, payOrderCommModel);
    }

    /**
     * The text of one agreement. On success the text is put in serverResult.reulstMessage (and the
     * result code in serverResult.result) before the callback runs. isShowCover: a loading dialog
     * covers the fragment meanwhile.
     */
    public static void sendQueryAgreementInfo(CtripServiceFragment fragment, int busType, long orderId, int agreementType,
                                              String agreementID, boolean isShowCover, final PayServerResult serverResult,
                                              final PaySOTPCallback<QueryAgreementInfoResponse> callback, String payToken) {
        QueryAgreementInfoRequest request = new QueryAgreementInfoRequest();
        request.businessType = busType;
        request.orderID = orderId;
        request.agreementType = agreementType;
        // A null agreement ID or pay token goes out as an empty string, so the request never
        // carries null text fields.
        request.agreementID = agreementID == null ? "" : agreementID;
        request.payToken = payToken == null ? "" : payToken;
        request.serviceVersion = RequestUtils.getServiceVersion();
        PaySOTPCallback<QueryAgreementInfoResponse> resultCallback = new PaySOTPCallback<QueryAgreementInfoResponse>() {
            @Override
            public void onSucceed(QueryAgreementInfoResponse response) {
                // Nothing is copied when either serverResult or the response is null, but the
                // caller's callback below still runs with that response.
                if (serverResult != null && response != null) {
                    serverResult.result = response.result;
                    // Prefers the agreement text; when it is null or empty, the server's
                    // resultMessage is stored instead, for example a failure message that comes
                    // with no content.
                    serverResult.reulstMessage = response.agreementContent != null && response.agreementContent.length() > 0
                            ? response.agreementContent : response.resultMessage;
                }
                if (callback != null) {
                    callback.onSucceed(response);
                }
            }

            @Override
            public void onFailed(SOTPClient.SOTPError error) {
                // Failures are passed straight through, and serverResult is left as it was.
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        };
        // The wrapper, not the caller's callback, is the one registered here, so the copy into
        // serverResult happens before the caller's onSucceed runs.
        SOTPCreator<QueryAgreementInfoResponse> creator = SOTPCreator.Companion.getInstance(QueryAgreementInfoResponse.class)
                .setRequestBean(request)
                .setMainThreadCallBack(resultCallback)
                .cancelOtherSession("sendQueryAgreementInfo");
        // The loading dialog needs the fragment's activity; when the fragment is null or has no
        // activity, the request is sent without a cover even if isShowCover is true.
        if (isShowCover && fragment != null && fragment.getActivity() != null) {
            creator.setShowDefaultLoading(fragment.getActivity().getSupportFragmentManager());
        }
        // Nothing is returned; results reach the caller only through the callback.
        creator.create(false).send();
    }
}
