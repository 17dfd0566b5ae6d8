/*
 * Sends one asynchronous member-task request built from the user's id and the scene's name, and
 * sends both the success and the error callback into a single finish step. A reply of either kind
 * therefore saves the login and posts the event the same way; only the event's success flag,
 * message and reply bean differ.
 */
package ctrip.android.login.network.sender;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.login.businessBean.cachebean.LoginSessionCache;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.network.serverapi.GetMemberTaskByIdApi.GetMemberTaskByIdRequest;
import ctrip.android.login.network.serverapi.GetMemberTaskByIdApi.GetMemberTaskByIdResponse;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.foundation.FoundationContextHolder;

/**
 * Finishes an automatic login (LoginSender): asks the member-task service about the user for the
 * scene, saves the login (LoginSender.handleLoginSuccessResponse, as a new login with the model
 * cached) and posts a GetMemberTaskEvent with the reply, the model and the widget type. The login
 * is saved whatever the task lookup answers: the ticket was already accepted.
 */
public class LoginMemberByIdSender {

    /**
     * Returns at once; the login is saved and the event posted later on the HTTP client's
     * callback, not before this method returns.
     */
    public static void getLoginMemberByIdTask(final SceneType sceneType,
                                              final LoginUserInfoViewModel userInfoViewModel,
                                              final LoginWidgetTypeEnum widgetType) {
        // A null model sends "" as the uid and a null scene sends "" as the scene, so the request
        // still goes out; the scene is the enum constant's name, e.g. NORMAL_LOGIN gives
        // "NORMAL_LOGIN".
        GetMemberTaskByIdRequest request = new GetMemberTaskByIdRequest(userInfoViewModel == null ? "" : userInfoViewModel.userID,
                sceneType == null ? "" : sceneType.name());
        CTHTTPRequest<GetMemberTaskByIdResponse> httpRequest = CTHTTPRequest.buildHTTPRequest(request.getPath(), request,
                GetMemberTaskByIdResponse.class);
        CTHTTPClient.getInstance().sendRequest(httpRequest, new CTHTTPCallback<GetMemberTaskByIdResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<GetMemberTaskByIdResponse> response) {
                // Success carries the reply bean and no message.
                finish(new LoginEvents.GetMemberTaskEvent(true, null, response.responseBean, sceneType));
            }

            @Override
            public void onError(CTHTTPError<? extends CTHTTPRequest> error) {
                // The message is null when the error or its exception is missing; the event is
                // then a failure with no text.
                String errMsg = error != null && error.exception != null ? error.exception.getMessage() : null;
                finish(new LoginEvents.GetMemberTaskEvent(false, errMsg, null, sceneType));
            }

            private void finish(LoginEvents.GetMemberTaskEvent event) {
                // With a null model the login is not saved and no ticket is stored, but the event
                // is still posted below, carrying a null model.
                if (userInfoViewModel != null) {
                    LoginSender.getInstance().handleLoginSuccessResponse(userInfoViewModel, true, widgetType, true);
                    // Runs after the login is saved, storing the model's authentication string
                    // under "auth_ticket" in the session cache.
                    LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).put("auth_ticket", userInfoViewModel.authentication);
                }
                event.setLoginUserInfoViewModel(userInfoViewModel);
                event.setLogWidgetType(widgetType);
                // Posted last, so subscribers run after the login and the ticket have been saved.
                CtripEventBus.post(event);
            }
        });
    }
}
