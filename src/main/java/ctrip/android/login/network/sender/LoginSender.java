/*
 * Sends the app's login, registration, verification and logout requests, and applies each reply to
 * shared login state. Every send method builds a request entity and tags it with the method name
 * plus System.nanoTime(). It hands the entity to SOTPClient, or CTHTTPClient for logout, and
 * returns whatever the client returns. Reply callbacks write results into process-wide holders
 * such as LoginCacheBean, LoginSessionCache and the LoginManager session keys. They then post a
 * LoginEvents event on CtripEventBus and finally forward the raw reply to the caller's
 * ILoginSenderInterface. Member logins finish through handleLoginSuccessResponse, which clears
 * per-user state, saves the model and asks other modules over Bus to refresh their data.
 */
package ctrip.android.login.network.sender;

import android.os.Handler;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.bus.Bus;
import ctrip.android.common.sotp.LoadSender;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.LoginSharePrefs;
import ctrip.android.login.businessBean.KeyValueStringItemModel;
import ctrip.android.login.businessBean.LoginByDynamicPasswordResponse;
import ctrip.android.login.businessBean.LoginByMoblieAuthTokenResponse;
import ctrip.android.login.businessBean.OtherNonmemberLoginResponse;
import ctrip.android.login.businessBean.OtherUserInformationModel;
import ctrip.android.login.businessBean.OtherUserLoginResponse;
import ctrip.android.login.businessBean.RegisterByMobileAuthTokenResponse;
import ctrip.android.login.businessBean.ResetPasswordByMobileAuthTokenResponse;
import ctrip.android.login.businessBean.SendDynamicPasswordResponse;
import ctrip.android.login.businessBean.SendVerifyCodeResponse;
import ctrip.android.login.businessBean.ThirdPartAuthenticateResponse;
import ctrip.android.login.businessBean.ThirdPartBindAndLoginResponse;
import ctrip.android.login.businessBean.ThirdPartLoginResponse;
import ctrip.android.login.businessBean.UserSummaryInfoModel;
import ctrip.android.login.businessBean.UserSummaryInfoRequest;
import ctrip.android.login.businessBean.UserSummaryInfoResponse;
import ctrip.android.login.businessBean.ValidateMobilePhoneResponse;
import ctrip.android.login.businessBean.cachebean.AuthTokenCacheBean;
import ctrip.android.login.businessBean.cachebean.DynamicPwdCacheBean;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.businessBean.cachebean.LoginSessionCache;
import ctrip.android.login.businessBean.cachebean.OtherThirdAccountCacheBean;
import ctrip.android.login.businessBean.cachebean.VerifyCodeCacheBean;
import ctrip.android.login.enums.LoginEntranceEnum;
import ctrip.android.login.enums.LoginTypeEnum;
import ctrip.android.login.enums.LoginWayEnum;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.enums.ThirdPary_SourceType;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.event.LoginEvents.LoginByTicketEvent;
import ctrip.android.login.event.LoginEvents.SOTPLoginEvent;
import ctrip.android.login.interfaces.ILoginSenderInterface;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.login.provider.User;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.SOTPClient;
import ctrip.business.comm.SOTPClient.SOTPCallback;
import ctrip.business.comm.SOTPClient.SOTPError;
import ctrip.business.util.CommEncodingType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single shared instance, reached through getInstance. Its loginStatus field lets only one ticket
 * check run at a time. The public hasRealName flag is rewritten by account-and-password login
 * replies.
 */
public class LoginSender {

    /**
     * Operation names passed as the first string argument of the personinfo loading-state Bus
     * calls. Only Update is used in this class, always sent as its name() string.
     */
    public static enum OperateStateEnum {
        Read, Update
    }

    /**
     * Loader states sent as strings over Bus. init is sent when a member login starts storing a
     * new user. isLoadingSuccess is sent when an anonymous login switches to a different user ID.
     */
    public static enum DownloaderStateEnum {
        init, isLoading, isLoadingSuccess, isLoadingFail;
    }

    /**
     * The two values loginStatus takes. Checking means a sendCheckLoginStatusByTicket reply is
     * still outstanding, and Checked means a new check may start. The field starts as Checked.
     */
    private static final int eLoginStatusChecking = 0;
    private static final int eLoginStatusChecked = 1;

    /**
     * Created lazily by getInstance. peekInstance reads it without creating it, so peekInstance
     * returns null until getInstance has run once.
     */
    private static LoginSender instance = null;
    /**
     * Stays true unless a successful account login reply carries a hasRealName entry whose value
     * is anything other than True, compared ignoring case. For example, a value of false or an
     * empty string sets it to false.
     */
    public boolean hasRealName = true;
    private int loginStatus = eLoginStatusChecked;

    private LoginSender() {
    }

    /**
     * Returns the current instance or null, and never creates one. The ticket-check callback uses
     * it to put loginStatus back to Checked.
     */
    public static LoginSender peekInstance() {
        return instance;
    }

    /**
     * Static so the anonymous callback in the ticket check can write the private field of a given
     * instance. obj must be non-null. Returns the value just stored.
     */
    public static int setLoginStatus(LoginSender obj, int status) {
        obj.loginStatus = status;
        return obj.loginStatus;
    }

    /**
     * Public wrapper around the private Bus call. The auto-login callbacks in sendGetUserInfoNew
     * call it after they have stored the user model.
     */
    public static void doIMLogin() {
        doIMLoginOnBus();
    }

    private static void doIMLoginOnBus() {
        // Pattern used at the top of every method here: if ASMUtils returns an interface for this
        // class key and method index, the whole call is passed to its accessFunc with the
        // arguments boxed in an Object array, and the body below is skipped.
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 24) != null) {
            ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 24).accessFunc(24, new Object[]{}, null);
            return;
        }

        // Calls the chat/imLogin Bus route with no arguments and ignores its return value. The
        // outcome is not checked here.
        Bus.callData(null, "chat/imLogin");
    }

    /**
     * Creates the instance on first use. Every method that needs the instance reaches it through
     * this call, except sendCheckLoginStatusByTicket, which reads the static field directly.
     */
    public static LoginSender getInstance() {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 1) != null) {
            return (LoginSender) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 1).accessFunc(1, new Object[]{}, null);
        }
        if (instance == null) {
            instance = new LoginSender();
            // Sets the state a new instance starts in, so the first ticket check is allowed to
            // send.
            instance.loginStatus = eLoginStatusChecked;
        }
        return instance;
    }

    /**
     * Prepares for a newly logged-in user. It sets the person, address and user-info loaders back
     * to init and then empties LoginSessionCache. handleLoginSuccessResponse calls this before
     * saving the new login.
     */
    private void initDataWithLoginSuccess() {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 7) != null) {
            ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 7).accessFunc(7, new Object[]{}, this);
            return;
        }
        Bus.callData(null, "personinfo/person_loading_state", OperateStateEnum.Update.name(), DownloaderStateEnum.init.name());
        Bus.callData(null, "personinfo/address_loading_state", OperateStateEnum.Update.name(), DownloaderStateEnum.init.name());
        Bus.callData(null, "personinfo/user_info_loading_state", OperateStateEnum.Update.name(), DownloaderStateEnum.init.name());

        // Empties every entry in the session cache. Because handleLoginSuccessResponse runs this
        // step first, the ticket that later calls place in that cache is not wiped.
        LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).clear();

    }

    /**
     * Rebuilds the login at startup from the encoded user model kept in LoginSharePrefs. A decoded
     * model with a non-empty authentication counts as logged in: the method saves it, sends
     * handler message 4 and returns true. Otherwise it sends 4 then 256 and returns false. A null
     * handler only skips the messages.
     */
    public static boolean restoreLoginStatus(Handler handler) {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 17) != null) {
            return (boolean) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 17).accessFunc(17, new Object[]{handler}, null);
        }
        boolean status = false;
        int restoreStatus = 0;// 1登录成功；2登录票失效；0未登录

        // A nonmember session is logged out through Bus before the saved member model is looked
        // at, so the two kinds of session do not stay active together.
        if (CtripLoginManager.isNonMemberLogin()) {
            Bus.callData(null, "login/logOut", "clearNomeberLogin"); // 清除非会员登录态
        }
        // The stored string goes through DecodeUserModel. A null result is treated the same as a
        // model without a ticket.
        String userModelStr = LoginSharePrefs.getInstance(FoundationContextHolder.getApplication()).getSessionValueForUserModel();

        LoginUserInfoViewModel loginModel = LoginUtil.getInstance().DecodeUserModel(userModelStr);
        // The authentication string is the only field tested. A model with a user name but an
        // empty ticket still falls into the not-logged-in branch.
        if (loginModel != null && !StringUtil.emptyOrNull(loginModel.authentication)) {
            LoginUtil.getInstance().setLoginTicketStatus(true);
            restoreStatus = 1;
            // The instance expression is evaluated even though saveLoginStatus is static, so a
            // restore also creates the singleton on first use.
            LoginSender.getInstance().saveLoginStatus(loginModel);
            status = true;
            // Message 4 is sent on both outcomes. Only the not-logged-in branch adds 256 after it.
            if (handler != null) {
                handler.sendEmptyMessage(4);
            }
        } else // 登录票失效
        {
            if (loginModel != null && !StringUtil.emptyOrNull(loginModel.authentication))
                restoreStatus = 2;
            else
                restoreStatus = 0;

            if (handler != null) {
                handler.sendEmptyMessage(4);
                handler.sendEmptyMessage(256);
            }
        }

        HashMap<String, Object> ms = new HashMap<>();
        ms.put("status", "end restore");
        ms.put("step", restoreStatus);

        return status;
    }

    /**
     * Saves a login for the whole app. It sets IS_AUTO_LOGIN to T, stores the view model, writes
     * its ticket under auth_ticket and sets login status 1. With a null model those four steps are
     * skipped, but IM login and the global login notification still happen.
     */
    public static void saveLoginStatus(LoginUserInfoViewModel loginUserInfoViewModel) {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 18) != null) {
            ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 18).accessFunc(18, new Object[]{loginUserInfoViewModel}, null);
            return;
        }
        if (loginUserInfoViewModel != null) {
            LoginManager.updateLoginSession("IS_AUTO_LOGIN", "T");
            CtripLoginManager.updateUserModel(loginUserInfoViewModel);
            LoginManager.updateLoginSession("auth_ticket", loginUserInfoViewModel.authentication);

            CtripLoginManager.updateLoginStatus(1);
        }
        // Runs after the model and ticket are stored, so receivers of the notification can read
        // the new session.
        doIMLoginOnBus();
        LoginUtil.postNotification("GLOABLE_LOGIN_SUCCESS_NOTIFICATION");
    }

    /**
     * Sends a logout for one ticket over HTTP. The reply only produces a trace entry: local login
     * state is not touched and no caller is told the outcome.
     */
    public static void sendLoginOutMsgToServer(String ticket) {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 23) != null) {
            ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 23).accessFunc(23, new Object[]{ticket}, null);
            return;
        }
        // The request object also supplies the URL path and, through reflection, the parameter map
        // that both trace calls start from.
        final LogoutByTicketRequest logoutByTicketRequest = new LogoutByTicketRequest(ticket);
        // The request body is the LogoutByTicketRequest object itself, and the reply is mapped
        // onto LogoutByTicketResponse.
        CTHTTPRequest<LogoutByTicketResponse> request = CTHTTPRequest.buildHTTPRequest(logoutByTicketRequest.getPath(),
                logoutByTicketRequest, LogoutByTicketResponse.class);
        CTHTTPClient client = CTHTTPClient.getInstance();
        client.sendRequest(request, new CTHTTPCallback<LogoutByTicketResponse>() {
            @Override
            public void onError(CTHTTPError cthttpError) {
                // Anonymous callbacks have their own ASMUtils class key. Here index 2 covers
                // onError and index 1 covers onResponse.
                if (ASMUtils.getInterface("dc8276e0d32da926ca252c573645daf5", 2) != null) {
                    ASMUtils.getInterface("dc8276e0d32da926ca252c573645daf5", 2).accessFunc(2, new Object[]{cthttpError}, this);
                    return;
                }
                // The trace map is a new HashMap built from getParams, so removing the ticket
                // changes only this copy.
                Map<String, Object> traceParams = new HashMap<>(logoutByTicketRequest.getParams());
                // keep the auth ticket out of the trace log
                traceParams.remove("ticket");
                LogUtil.logTrace("o_logout_service_fail", traceParams);
            }

            @Override
            public void onResponse(CTHTTPResponse<LogoutByTicketResponse> cthttpResponse) {
                if (ASMUtils.getInterface("dc8276e0d32da926ca252c573645daf5", 1) != null) {
                    ASMUtils.getInterface("dc8276e0d32da926ca252c573645daf5", 1).accessFunc(1, new Object[]{cthttpResponse}, this);
                    return;
                }
                Map<String, Object> traceParams = new HashMap<>(logoutByTicketRequest.getParams());
                // keep the auth ticket out of the trace log
                traceParams.remove("ticket");
                LogUtil.logTrace("o_logout_service_success", traceParams);
            }
        });
    }

    /**
     * Copies the user fields of an OtherUserInformationModel or a UserSummaryInfoModel into a view model.
     */
    public static LoginUserInfoViewModel transUserInfoModelToViewModel(CtripBusinessBean userModelBean) {
        // Picks the branch by runtime type. Either model type is copied field by field, with the
        // source's nickname going into nickName. Any other bean type, or null, gives an empty view
        // model rather than null, because instanceof is false for null.
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 6) != null) {
            return (LoginUserInfoViewModel) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 6).accessFunc(6, new Object[]{userModelBean}, null);
        }
        LoginUserInfoViewModel viewModel = new LoginUserInfoViewModel();
        if (userModelBean instanceof OtherUserInformationModel) {
            OtherUserInformationModel otherUserInformationModel = (OtherUserInformationModel) userModelBean;
            // Always true at this point, because the instanceof test above already ruled out null.
            if (userModelBean != null) {
                viewModel.address = otherUserInformationModel.address;
                viewModel.authentication = otherUserInformationModel.authentication;
                viewModel.bindedMobilePhone = otherUserInformationModel.bindedMobilePhone;
                viewModel.birthday = otherUserInformationModel.birthday;
                viewModel.email = otherUserInformationModel.email;
                viewModel.experience = otherUserInformationModel.experience;
                viewModel.gender = otherUserInformationModel.gender;
                viewModel.mobilephone = otherUserInformationModel.mobilephone;
                viewModel.postCode = otherUserInformationModel.postCode;
                viewModel.signUpdate = otherUserInformationModel.signUpdate;
                viewModel.telephone = otherUserInformationModel.telephone;
                viewModel.userName = otherUserInformationModel.userName;
                viewModel.vipGrade = otherUserInformationModel.vipGrade;
                viewModel.userID = otherUserInformationModel.userID;
                viewModel.vipGradeRemark = otherUserInformationModel.vipGradeRemark;
                // The list is assigned, not copied, so the view model and the source bean hold the
                // same list object.
                viewModel.userIconList = otherUserInformationModel.userIconList;
                viewModel.nickName = otherUserInformationModel.nickname;
            }
        } else if (userModelBean instanceof UserSummaryInfoModel) {
            UserSummaryInfoModel userModel = (UserSummaryInfoModel) userModelBean;
            // Always true here for the same reason as in the branch above.
            if (userModelBean != null) {
                viewModel.address = userModel.address;
                viewModel.authentication = userModel.authentication;
                viewModel.bindedMobilePhone = userModel.bindedMobilePhone;
                viewModel.birthday = userModel.birthday;
                viewModel.email = userModel.email;
                viewModel.experience = userModel.experience;
                viewModel.gender = userModel.gender;
                viewModel.mobilephone = userModel.mobilephone;
                viewModel.postCode = userModel.postCode;
                viewModel.signUpdate = userModel.signUpdate;
                viewModel.telephone = userModel.telephone;
                viewModel.userName = userModel.userName;
                viewModel.vipGrade = userModel.vipGrade;
                viewModel.userID = userModel.userID;
                viewModel.vipGradeRemark = userModel.vipGradeRemark;
                viewModel.userIconList = userModel.userIconList;
                // Same field set as the other branch, so both reply types produce view models with
                // identical shape.
                viewModel.nickName = userModel.nickname;
            }
        }
        return viewModel;
    }

    public void handleLoginSuccessResponse(LoginUserInfoViewModel userInfoModel,
                                           boolean cacheUserModel,
                                           LoginWidgetTypeEnum widgetType,
                                           boolean isNewLogin) {
        // Boolean arguments are boxed as Byte values 1 or 0 before being passed to accessFunc.
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 19) != null) {
            ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 19).accessFunc(19, new Object[]{userInfoModel, new Byte(cacheUserModel ? (byte) 1 : (byte) 0), widgetType, new Byte(isNewLogin ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Order matters: per-user state is cleared first, then the new model and ticket are saved,
        // then the cookie is set and other modules are asked to reload. Clearing after saving
        // would drop the new login's cached session entries.
        initDataWithLoginSuccess();
        saveLoginStatus(userInfoModel);
        // userInfoModel must be non-null here. saveLoginStatus tolerates null, but this read of
        // authentication does not.
        CtripLoginManager.setLoginSuccessCookie(userInfoModel.authentication, false);
        // The five module Bus calls share one try block. If one throws, the rest are skipped and
        // the exception is only printed, and the model caching below still runs.
        try {
            Bus.callData(null, "personinfo/download_passenger", false);
            Bus.callData(null, "personinfo/address_download", false);
            Bus.callData(null, "hotel/clean_contact_record", false);
            Bus.callData(null, "schedule/db/cleanDataExceptUser");
            Bus.callData(null, "flight/db/updateUserCache");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers pass true when the model came fresh from the server. The ticket check passes
        // false when it reapplies the caller's own model, so that model is not written back to
        // OPTION_USERMODEL_CACHE.
        if (cacheUserModel) {
            String userModelCache = LoginUtil.getInstance().EncodeUserModel(userInfoModel);
            LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", userModelCache);
        }
    }

    public String sendAutoBindThirdPartyLogin(String token,
                                              ThirdPary_SourceType sourceType,
                                              LoginEntranceEnum loginEntrance,
                                              LoginWayEnum loginWay,
                                              final ILoginSenderInterface invoker) {
        // The return value is whatever accessFunc returns, cast to String.
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 14) != null) {
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 14).accessFunc(14, new Object[]{token, sourceType, loginEntrance, loginWay, invoker}, this);
        }
        // Read but not part of any trace in this method.
        long startTime = System.currentTimeMillis();
        // The request carries the third-party token, source, entrance and way, and expects a
        // ThirdPartLoginResponse.
        final BusinessRequestEntity requestEntity = LoginSenderUtil.GenerateAutoThirdPartLoginRequestEntity(token,
                sourceType,
                loginEntrance,
                loginWay,
                ThirdPartLoginResponse.class
        );
        // For example, if System.nanoTime() returns 123456789, the token is
        // sendAutoBindThirdPartyLogin123456789. The invoker receives this same string, which lets
        // it pair the callback with its request.
        requestEntity.setToken("sendAutoBindThirdPartyLogin" + System.nanoTime());

        // Returns what sendSOTPRequest returns. The callback below runs later, when the reply or
        // error arrives.
        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                if (ASMUtils.getInterface("ad17ab419c228216cae361a9dc6fb53c", 1) != null) {
                    ASMUtils.getInterface("ad17ab419c228216cae361a9dc6fb53c", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                    return;
                }
                if (error == null) {
                    ThirdPartLoginResponse response = (ThirdPartLoginResponse) responseEntity.getResponseBean();
                    // Result 0 is success. On success only LoginCacheBean.result is written, and
                    // on failure only errorCode is written. The field the current outcome does not
                    // write keeps whatever an earlier call left there.
                    if (response != null && response.result == 0) {
                        LoginCacheBean.getInstance().result = response.result;
                        LoginCacheBean.getInstance().regMsgString = response.resultMessage;

                        // Only the ticket is saved. No user model, login status or event comes
                        // from this method.
                        LoginManager.updateLoginSession("auth_ticket", response.ticket);
                    } else {
                        LoginCacheBean.getInstance().errorCode = response.result;
                        LoginCacheBean.getInstance().regMsgString = response.resultMessage;
                    }

                }

                // Called for every outcome, including transport errors, and after the cache
                // writes, so the invoker can read LoginCacheBean already updated.
                if (invoker != null) {
                    invoker.sendCallback(requestEntity.getToken(), responseEntity, error);
                }

            }

        });
    }

    public String sendBindCtripAccountThirdPartyLogin(String username, String password,
                                                      String token,
                                                      ThirdPary_SourceType sourceType,
                                                      LoginEntranceEnum loginEntrance,
                                                      LoginWayEnum loginWay,
                                                      final ILoginSenderInterface invoker) {
        // Seven arguments are passed unchanged in declaration order, including the plain password.
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 16) != null) {
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 16).accessFunc(16, new Object[]{username, password, token, sourceType, loginEntrance, loginWay, invoker}, this);
        }
        long startTime = System.currentTimeMillis();
        // The request combines the account's username and password with the third-party token,
        // source, entrance and way.
        final BusinessRequestEntity requestEntity = LoginSenderUtil.
                GenerateThirdPartBindRequestEntity(username,
                        password,
                        token,
                        sourceType,
                        loginEntrance,
                        loginWay,
                        ThirdPartBindAndLoginResponse.class);
        requestEntity.setToken("sendBindCtripAccountThirdPartyLogin" + System.nanoTime());

        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                if (ASMUtils.getInterface("cdc13464ca92835c4e52e7d7eea77624", 1) != null) {
                    ASMUtils.getInterface("cdc13464ca92835c4e52e7d7eea77624", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                    return;
                }
                // Every branch below assigns the event, so exactly one LoginByTicketEvent is
                // posted per reply.
                LoginEvents.SOTPLoginEvent loginEvent;
                if (error == null) {
                    ThirdPartBindAndLoginResponse response = (ThirdPartBindAndLoginResponse) responseEntity.getResponseBean();
                    if (response != null && response.result == 0) {
                        LoginCacheBean.getInstance().result = response.result;
                        LoginCacheBean.getInstance().regMsgString = response.resultMessage;

                        LoginManager.updateLoginSession("auth_ticket", response.ticket);

                        // The success event carries the ticket, so subscribers can continue the
                        // login from it without reading the session.
                        loginEvent = new LoginByTicketEvent(true, requestEntity.getToken(),
                                response.ticket);
                    } else {
                        LoginCacheBean.getInstance().errorCode = response.result;
                        LoginCacheBean.getInstance().regMsgString = response.resultMessage;

                        // Even the failure event carries whatever ticket the reply held, together
                        // with the server's result and message.
                        loginEvent = new LoginByTicketEvent(false, requestEntity.getToken(),
                                response.ticket);
                        loginEvent.errorCode = response.result;
                        loginEvent.errorInfo = response.resultMessage;
                    }
                } else {
                    // A transport error has no reply bean to read a ticket from, so the event gets
                    // null and the SOTPError code and info.
                    loginEvent = new LoginByTicketEvent(false, requestEntity.getToken(), null);
                    loginEvent.errorCode = error.errorCode;
                    loginEvent.errorInfo = error.errorInfo;
                }
                // Posted before the invoker callback, so event subscribers learn the outcome
                // first.
                CtripEventBus.post(loginEvent);

                if (invoker != null) {
                    invoker.sendCallback(requestEntity.getToken(), responseEntity, error);
                }

            }

        });
    }

    public String sendCheckLoginStatusByTicket(final LoginUserInfoViewModel userInfoModel,
                                               final Handler resultHandler) {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 20) != null) {
            // Delegates with the model and handler, and returns accessFunc's string.
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 20).accessFunc(20, new Object[]{userInfoModel, resultHandler}, this);
        }
        // Start time for the elapsedTime values in the traces.
        final long startTime = System.currentTimeMillis();
        // The name is built before the guard below, so a call that returns early still hands back
        // a fresh, unique string.
        String name = "sendCheckLoginStatusByTicket" + System.nanoTime();

        // Reads the static field instead of calling getInstance, so this check does not create the
        // singleton. While a check is outstanding the state is Checking, and a second call returns
        // here without sending anything.
        if (LoginSender.instance != null
                && LoginSender.instance.loginStatus != eLoginStatusChecked) {
            // a status check is already in progress
            return name;
        } else {
            // Marks a check as outstanding. The callback below puts Checked back on every path.
            LoginSender.instance.loginStatus = eLoginStatusChecking;
        }
        final BusinessRequestEntity requestEntity = LoginSenderUtil.
                GenerateUserSummaryInfoRequestEntity(userInfoModel.authentication,
                        UserSummaryInfoResponse.class);
        requestEntity.setToken(name);

        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                if (ASMUtils.getInterface("5e439b45ea1ef6ced3ddec03be3b7de0", 1) != null) {
                    ASMUtils.getInterface("5e439b45ea1ef6ced3ddec03be3b7de0", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                    return;
                }
                if (error == null) {
                    long endTime = System.currentTimeMillis();
                    // The state is reset before the reply is examined, so later steps on this path
                    // do not affect whether the next check may start.
                    LoginSender.setLoginStatus(LoginSender.peekInstance(),
                            LoginSender.eLoginStatusChecked);
                    UserSummaryInfoResponse response = (UserSummaryInfoResponse) responseEntity.getResponseBean();
                    if (response != null && response.result == 0) {
                        // A successful result with no user model still sends the success messages
                        // and trace but saves nothing.
                        if (response.userModel != null) {

                            UserSummaryInfoModel userModel = response.userModel;
                            LoginUserInfoViewModel viewModel = LoginSender.transUserInfoModelToViewModel(userModel);
                            // The server's fresh model is saved and cached with cacheUserModel
                            // true and isNewLogin false.
                            handleLoginSuccessResponse(viewModel, true, LoginWidgetTypeEnum.NormalType, false);

                        }
                        if (resultHandler != null) {
                            // Message 4 then 256, the same pair the restore path sends when it
                            // finds a login.
                            resultHandler.sendEmptyMessage(4);
                            resultHandler.sendEmptyMessage(256);
                        }

                        HashMap<String, Object> ms = new HashMap<>();
                        ms.put("token", requestEntity.getToken());
                        ms.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                        ms.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                        ms.put("result", "SuccessCallBack");
                        ms.put("resultMsg", "");
                        // Elapsed time is converted to seconds as a float. For example, 1500 ms
                        // between start and reply is logged as 1.5.
                        ms.put("elapsedTime", (float) (endTime - startTime) / 1000);
                        ms.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                        ms.put("networkType", NetworkStateUtil.getNetworkTypeInfo());

                        LogUtil.logTrace("o_sender_CheckLoginStatus_success", ms);
                    } else // 登录票失效
                    {
                        // Failure path. The result and message go into LoginCacheBean, errorInfo
                        // falls back to the entity's info when the message is empty, and errorCode
                        // falls back to the entity's code when the stored code is 0. For example,
                        // result 2002 with an empty message logs errCode=2002 with the entity's
                        // error info.
                        LoginCacheBean loginCacheBean = LoginCacheBean.getInstance();
                        loginCacheBean.errorCode = response.result;
                        loginCacheBean.regMsgString = response.resultMessage;
                        String errorInfo = loginCacheBean.regMsgString;
                        if (StringUtil.emptyOrNull(errorInfo)) {
                            errorInfo = responseEntity
                                    .getErrorInfo();
                        }
                        int errorCode = loginCacheBean.errorCode;
                        if (errorCode == 0) {
                            errorCode = responseEntity.getErrorCode();
                        }
                        // The test reads loginCacheBean.errorCode, not the fallback errorCode
                        // above. Only these four server codes end the session through
                        // login/logOutByLoginCheck. Any other code keeps the user logged in.
                        if (loginCacheBean.errorCode == 2002// 密码错误
                                || loginCacheBean.errorCode == 1001
                                || loginCacheBean.errorCode == 3001
                                || loginCacheBean.errorCode == 2001
                                ) {
                            Bus.callData(null, "login/logOutByLoginCheck", "checkTicket");

                            // Only 2002 also resets the stored credentials and the ticket status.
                            // The other three codes log out but leave those values alone.
                            if (loginCacheBean.errorCode == 2002) {
                                LoginManager.updateLoginSession("IS_SAVE_USER_PWD", "F"); // 清空保存密码状态
                                LoginManager.updateLoginSession("IS_SAVE_USER_ID", "T"); // 更新保存账号信息为保存
                                LoginManager.updateLoginSession("USER_PWD", ""); // 清空缓存密码
                                LoginUtil.getInstance().setLoginTicketStatus(false);
                            }
                            if (resultHandler != null) {
                                // This path sends message 4100 where the others send 4, followed
                                // by 256 as before.
                                resultHandler.sendEmptyMessage(4100);
                                resultHandler.sendEmptyMessage(256);
                            }

                            HashMap<String, Object> ms = new HashMap<>();
                            ms.put("token", requestEntity.getToken());
                            ms.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                            ms.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                            ms.put("result", "FailedCallback:errCode=" + errorCode);
                            ms.put("resultMsg", errorInfo);
                            ms.put("elapsedTime", (float) (endTime - startTime) / 1000);
                            ms.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                            ms.put("networkType", NetworkStateUtil.getNetworkTypeInfo());

                            LogUtil.logTrace("o_sender_CheckLoginStatus_failed",
                                    ms);

                        } else {
                            // Any other failure code is treated as the ticket still being usable.
                            // The caller's model is applied again without rewriting the model
                            // cache, and the trace records it as a success.
                            if (userInfoModel != null) {
                                handleLoginSuccessResponse(userInfoModel, false, LoginWidgetTypeEnum.NormalType, false);
                            }

                            if (resultHandler != null) {
                                resultHandler.sendEmptyMessage(4);
                                resultHandler.sendEmptyMessage(256);
                            }

                            HashMap<String, Object> ms = new HashMap<>();
                            ms.put("token", requestEntity.getToken());
                            ms.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                            ms.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                            ms.put("result", "SuccessCallBack:Restore LoginTicket.");
                            ms.put("resultMsg", errorInfo);
                            ms.put("elapsedTime", (float) (endTime - startTime) / 1000);
                            ms.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                            ms.put("networkType", NetworkStateUtil.getNetworkTypeInfo());

                            LogUtil.logTrace("o_sender_CheckLoginStatus_success", ms);

                        }
                    }

                } else {
                    LoginSender.setLoginStatus(LoginSender.peekInstance(),
                            LoginSender.eLoginStatusChecked);
                    if (resultHandler != null) {
                        resultHandler.sendEmptyMessage(4);
                        resultHandler.sendEmptyMessage(256);
                    }
                }
            }
        });

    }

    public String sendCheckThirdAccountStatusV2(ThirdPary_SourceType sourceType, String openId,
                                                final ILoginSenderInterface invoker) {
        // Delegates with the source, openId and invoker.
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 13) != null) {
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 13).accessFunc(13, new Object[]{sourceType, openId, invoker}, this);
        }
        // Asks whether this third-party identity is already linked. The answer goes into the
        // OtherThirdAccountCacheBean singleton for later readers.
        final BusinessRequestEntity requestEntity = LoginSenderUtil.GenerateThirdPartAuthenticateRequestEntity(sourceType, openId, ThirdPartAuthenticateResponse.class);
        // Sent on a short connection, as are the verify-code check and the auto-login requests.
        requestEntity.setShortConn(true);
        requestEntity.setToken("sendCheckThirdAccountStatusV2" + System.nanoTime());

        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                if (ASMUtils.getInterface("972d4aed70145ab9b55326447b734df1", 1) != null) {
                    ASMUtils.getInterface("972d4aed70145ab9b55326447b734df1", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                    return;
                }

                if (error == null) {
                    ThirdPartAuthenticateResponse response = (ThirdPartAuthenticateResponse) responseEntity.getResponseBean();
                    // The cache is shared by the whole app, so each reply replaces the values left
                    // by the previous check.
                    OtherThirdAccountCacheBean otCache = OtherThirdAccountCacheBean.getInstance();
                    if (response != null && response.result == 0) {
                        // On result 0 the cached result is recomputed from uID. An empty or null
                        // uID gives 1 and any uID gives 0, so a server success without a uID shows
                        // up as 1.
                        otCache.uid = response.uID;

                        if (StringUtil.emptyOrNull(otCache.uid)) {
                            otCache.result = 1;
                        } else {
                            otCache.result = 0;
                        }
                        otCache.accessToken = response.accessToken;
                        otCache.openID = response.openID;
                        otCache.bindMail = response.bindedEmail;
                        otCache.bindMobileNum = response.bindedMobilePhone;
                        otCache.resultMessage = response.resultMessage;
                        // Scans the extension list for the key Mobile, matched case-sensitively.
                        // If it appears more than once, the last value wins, and with no match
                        // trdPartyMobileNum keeps its old value. The list and each item's key must
                        // be non-null.
                        for (KeyValueStringItemModel item : response.extension) {
                            if (item.key.equals("Mobile")) {
                                otCache.trdPartyMobileNum = item.value;
                            }
                        }
                    } else {
                        // On failure the server's result is stored unchanged, and
                        // trdPartyMobileNum is left as it was.
                        otCache.uid = response.uID;
                        otCache.result = response.result;
                        otCache.accessToken = response.accessToken;
                        otCache.openID = response.openID;
                        otCache.bindMail = response.bindedEmail;
                        otCache.bindMobileNum = response.bindedMobilePhone;
                        otCache.resultMessage = response.resultMessage;
                    }

                }

                // As in the other senders, the invoker hears back only after the cache is written,
                // whatever the outcome.
                if (invoker != null) {
                    invoker.sendCallback(requestEntity.getToken(), responseEntity, error);
                }

            }

        });
    }

    public String sendCheckVerifyCode(String mobilePhone,
                                      String inputVerifyCode,
                                      int verifyCodeType,
                                      String incidentalPrompt,
                                      final VerifyCodeCacheBean verifyCodeCache,
                                      final ILoginSenderInterface invoker) {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 11) != null) {
            // verifyCodeType is boxed as an Integer before being passed on.
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 11).accessFunc(11, new Object[]{mobilePhone, inputVerifyCode, new Integer(verifyCodeType), incidentalPrompt, verifyCodeCache, invoker}, this);
        }
        // Checks a typed verification code for a phone number. The reply fills the caller-owned
        // verifyCodeCache, which must be non-null whenever a reply without a transport error
        // arrives.
        final BusinessRequestEntity requestEntity = LoginSenderUtil.GenerateCheckVerifyCodeRequestEntity(mobilePhone,
                inputVerifyCode,
                verifyCodeType,
                incidentalPrompt,
                ValidateMobilePhoneResponse.class);
        requestEntity.setToken("sendCheckVerifyCode" + System.nanoTime());
        // Short connection, set after the token. The two setters do not affect each other.
        requestEntity.setShortConn(true);
        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                if (ASMUtils.getInterface("2179606f3ce1c17d674e393ba62997de", 1) != null) {
                    ASMUtils.getInterface("2179606f3ce1c17d674e393ba62997de", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                    return;
                }

                LoginEvents.SOTPLoginEvent loginEvent;
                if (error == null) {
                    ValidateMobilePhoneResponse response = (ValidateMobilePhoneResponse) responseEntity.getResponseBean();
                    if (response != null && response.result == 0) {
                        // On success the send limits, uID, expiry and a reply token are copied in.
                        // On failure only result and message change, so earlier limits and tokens
                        // stay in the cache.
                        verifyCodeCache.iMaxSendTimes = response.maxSendTimes;
                        verifyCodeCache.iLeftSendTimes = response.leftSendTimes;
                        verifyCodeCache.uID = response.uID;
                        verifyCodeCache.expirationTime = response.expirationTime;
                        verifyCodeCache.token = response.token;
                        verifyCodeCache.result = response.result;
                        verifyCodeCache.resultMessage = response.resultMessage;

                        loginEvent = new SOTPLoginEvent(true, requestEntity.getToken());
                    } else {
                        verifyCodeCache.result = response.result;
                        verifyCodeCache.resultMessage = response.resultMessage;

                        loginEvent = new SOTPLoginEvent(false, requestEntity.getToken());
                        // The failure event takes its code and message from the cache fields just
                        // written, which hold the server's result and message.
                        loginEvent.errorCode = verifyCodeCache.result;
                        loginEvent.errorInfo = verifyCodeCache.resultMessage;
                    }

                } else {
                    // Transport error: the cache is untouched, and the event carries the SOTPError
                    // code and info.
                    loginEvent = new SOTPLoginEvent(false, requestEntity.getToken());
                    loginEvent.errorCode = error.errorCode;
                    loginEvent.errorInfo = error.errorInfo;
                }
                CtripEventBus.post(loginEvent);

                if (invoker != null) {
                    invoker.sendCallback(requestEntity.getToken(), responseEntity, error);
                }

            }

        });

    }

    public String sendDynamicPwdLogin(String mobilePhone,
                                      String dynamicPwd,
                                      LoginEntranceEnum loginFrom,
                                      final ILoginSenderInterface invoker) {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 9) != null) {
            // Delegates with phone, password, entrance and invoker.
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 9).accessFunc(9, new Object[]{mobilePhone, dynamicPwd, loginFrom, invoker}, this);
        }
        final long startTime = System.currentTimeMillis();
        // Logs in with a phone number and a one-time password. On success only the ticket is
        // stored: no user model or login status is saved here.
        final BusinessRequestEntity requestEntity = LoginSenderUtil.
                GenerateDynamicPwdLoginRequestEntity(mobilePhone,
                        dynamicPwd,
                        loginFrom,
                        LoginByDynamicPasswordResponse.class);
        requestEntity.setToken("sendDynamicPwdLogin" + System.nanoTime());

        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                if (ASMUtils.getInterface("2b4a93f1d9e3c408ac83151a6519ee3f", 1) != null) {
                    ASMUtils.getInterface("2b4a93f1d9e3c408ac83151a6519ee3f", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                    return;
                }
                LoginEvents.SOTPLoginEvent loginEvent;
                if (error == null) {
                    long endTime = System.currentTimeMillis();
                    LoginByDynamicPasswordResponse response = (LoginByDynamicPasswordResponse) responseEntity.getResponseBean();

                    if (response != null && response.result == 0) {
                        LoginCacheBean.getInstance().result = response.result;
                        LoginCacheBean.getInstance().regMsgString = response.resultMessage;

                        // The ticket goes into the auth_ticket session key, and the success event
                        // below carries it as well.
                        LoginManager.updateLoginSession("auth_ticket", response.ticket);

                        loginEvent = new LoginByTicketEvent(true, requestEntity.getToken(),
                                response.ticket);
                    } else {
                        // A non-zero result posts a failure event with the server's code and
                        // message but leaves LoginCacheBean untouched, unlike the transport-error
                        // path below.
                        loginEvent = new LoginByTicketEvent(false, requestEntity.getToken(),
                                response.ticket);
                        loginEvent.errorCode = response.result;
                        loginEvent.errorInfo = response.resultMessage;
                    }

                } else {
                    long endTime = System.currentTimeMillis();
                    // Transport error: login status is set to 0 first, then the reply bean's
                    // result and message are copied into LoginCacheBean when a reply bean is
                    // present. responseEntity must be non-null here.
                    CtripLoginManager.updateLoginStatus(0);
                    LoginCacheBean loginCacheBean = LoginCacheBean.getInstance();
                    LoginByDynamicPasswordResponse response = (LoginByDynamicPasswordResponse) responseEntity.getResponseBean();
                    if (response != null) {
                        loginCacheBean.result = response.result;
                        loginCacheBean.regMsgString = response.resultMessage;
                    }

                    String errorInfo = loginCacheBean.regMsgString;
                    if (StringUtil.emptyOrNull(errorInfo)) {
                        errorInfo = responseEntity
                                .getErrorInfo();
                    }
                    // LoginCacheBean.errorCode is never written in this method, so this value
                    // comes from an earlier call. Only when it is 0 does the entity's code take
                    // its place.
                    int errorCode = loginCacheBean.errorCode;
                    if (errorCode == 0) {
                        errorCode = responseEntity.getErrorCode();
                    }

                    HashMap<String, Object> ms = new HashMap<>();
                    ms.put("token", requestEntity.getToken());
                    ms.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                    ms.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                    ms.put("result", "FailedCallback:errCode=" + errorCode);
                    ms.put("resultMsg", errorInfo);
                    ms.put("elapsedTime", (float) (endTime - startTime) / 1000);
                    ms.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                    ms.put("networkType", NetworkStateUtil.getNetworkTypeInfo());

                    LogUtil.logTrace("o_sender_DynamicPwdLogin_failed", ms);

                    // The posted event uses the SOTPError code and info, not the trace's computed
                    // errorCode, and has no ticket.
                    loginEvent = new LoginByTicketEvent(false, requestEntity.getToken(), null);
                    loginEvent.errorCode = error.errorCode;
                    loginEvent.errorInfo = error.errorInfo;
                }
                CtripEventBus.post(loginEvent);

                if (invoker != null) {
                    invoker.sendCallback(requestEntity.getToken(), responseEntity, error);
                }

            }

        });
    }

    public String sendFastRegist(String mobilePhone, final ILoginSenderInterface invoker) {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 3) != null) {
            // Delegates with the phone number and invoker.
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 3).accessFunc(3, new Object[]{mobilePhone, invoker}, this);
        }
        long startTime = System.currentTimeMillis();
        // This request comes from LoginSenderBusinessRequestEntityBuilder, with no response class
        // given here.
        final BusinessRequestEntity requestEntity = LoginSenderBusinessRequestEntityBuilder.GenerateFastRegistRequestEntity(mobilePhone);
        requestEntity.setToken("sendFastRegist" + System.nanoTime());

        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                if (ASMUtils.getInterface("db99a56ba851ecaa02ec5d5ba29509e1", 1) != null) {
                    ASMUtils.getInterface("db99a56ba851ecaa02ec5d5ba29509e1", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                    return;
                }
                // Prebuilt failure event, used only on the error path. Success posts a separate
                // new event.
                final LoginEvents.SOTPLoginEvent loginEvent = new SOTPLoginEvent(false, requestEntity.getToken());

                if (error == null) {
                    // Any reply without a transport error counts as success. The reply bean is
                    // never read.
                    CtripEventBus.post(new LoginEvents.SOTPLoginEvent(true, requestEntity.getToken()));
                } else {
                    loginEvent.errorCode = error.errorCode;
                    loginEvent.errorInfo = error.errorInfo;
                    CtripEventBus.post(loginEvent);
                }

                if (invoker != null) {
                    invoker.sendCallback(requestEntity.getToken(), responseEntity, error);
                }

            }

        });

    }

    public String sendGetDynamicPassword(String mobilePhone,
                                         final DynamicPwdCacheBean dpCache,
                                         boolean isGetDynamicPwdByVoice,
                                         final ILoginSenderInterface invoker) {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 8) != null) {
            // The voice flag is boxed as a Byte, 1 or 0.
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 8).accessFunc(8, new Object[]{mobilePhone, dpCache, new Byte(isGetDynamicPwdByVoice ? (byte) 1 : (byte) 0), invoker}, this);
        }
        // Requests a one-time password sent by text or, when isGetDynamicPwdByVoice is true, by
        // voice.
        final BusinessRequestEntity requestEntity = LoginSenderUtil.GenerateGetDynamicPasswordRequestEntity(mobilePhone,
                isGetDynamicPwdByVoice,
                SendDynamicPasswordResponse.class);
        requestEntity.setToken("sendGetDynamicPassword" + System.nanoTime());

        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                if (ASMUtils.getInterface("ce5df1619b1c8dbc7637cc23daeeffab", 1) != null) {
                    ASMUtils.getInterface("ce5df1619b1c8dbc7637cc23daeeffab", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                    return;
                }
                LoginEvents.SOTPLoginEvent loginEvent;
                if (error == null) {
                    SendDynamicPasswordResponse response = (SendDynamicPasswordResponse) responseEntity.getResponseBean();
                    // Success stores the maximum and remaining send counts in the caller's
                    // dpCache, which must be non-null once a reply arrives. Failure updates only
                    // result and message.
                    if (response != null && response.result == 0) {
                        dpCache.iMaxSendTimes = response.maxSendTimes;
                        dpCache.iLeftSendTimes = response.leftSendTimes;

                        dpCache.result = response.result;
                        dpCache.resultMessage = response.resultMessage;

                        loginEvent = new SOTPLoginEvent(true, requestEntity.getToken());
                    } else {
                        dpCache.result = response.result;
                        dpCache.resultMessage = response.resultMessage;

                        loginEvent = new SOTPLoginEvent(false, requestEntity.getToken());
                        // Failure event fields come from the cache values just stored.
                        loginEvent.errorCode = dpCache.result;
                        loginEvent.errorInfo = dpCache.resultMessage;
                    }
                } else {
                    loginEvent = new SOTPLoginEvent(false, requestEntity.getToken());
                    loginEvent.errorCode = error.errorCode;
                    loginEvent.errorInfo = error.errorInfo;
                }
                CtripEventBus.post(loginEvent);

                if (invoker != null) {
                    invoker.sendCallback(requestEntity.getToken(), responseEntity, error);
                }

            }
        });
    }

    public String sendGetUserInfoNew(final Handler resultHandler) {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 22) != null) {
            // Delegates with the handler and returns accessFunc's string.
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 22).accessFunc(22, new Object[]{resultHandler}, this);
        }
        final long startTime = System.currentTimeMillis();

        // Reads four session values up front: the auto-login flag, saved user ID, saved password
        // and stored ticket. These values decide which request, if any, is sent.
        String AUTO_LOGIN = LoginManager.getLoginSessionForKey("IS_AUTO_LOGIN");
        String userId = LoginManager.getLoginSessionForKey("USER_ID");
        String userPwd = LoginManager.getLoginSessionForKey("USER_PWD");
        String authentication = LoginManager.getLoginSessionForKey("auth_ticket");
        String requestName = "sendGetUserInfoNew" + System.nanoTime();
        BusinessRequestEntity requestEntity;

        // The constant is the receiver, so a missing flag (null) simply skips auto-login and falls
        // through to return the name.
        if ("T".equals(AUTO_LOGIN)) {
            // 缓存中含有用户ID/密码缓存,自动登录
            if (!StringUtil.emptyOrNull(userId) && !StringUtil.emptyOrNull(userPwd)) {
                // Empty token argument and NormalType widget, so this repeats a plain account
                // login with the saved credentials.
                requestEntity = LoginSenderUtil.GenerateMemberLoginRequestEntity(userId, userPwd, "", LoginWidgetTypeEnum.NormalType, OtherUserLoginResponse.class);
                requestEntity.setShortConn(true);
                requestEntity.setToken(requestName);
                return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {

                    @Override
                    public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                        if (ASMUtils.getInterface("2392afac1229d45c5fadcecb5bcaf39a", 1) != null) {
                            ASMUtils.getInterface("2392afac1229d45c5fadcecb5bcaf39a", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                            return;
                        }
                        // Only replies with a null error are handled. On a transport error neither
                        // a trace nor a handler message is produced.
                        if (error == null) {
                            long endTime = System.currentTimeMillis();
                            HashMap<String, Object> ms = new HashMap<>();
                            OtherUserLoginResponse response = (OtherUserLoginResponse) responseEntity.getResponseBean();
                            if (response != null && response.result == 0) {
                                LoginCacheBean loginCacheBean = LoginCacheBean.getInstance();
                                OtherUserInformationModel otherUserInfo = response.userModel;
                                LoginUserInfoViewModel viewModel;
                                // The view model is stored first, then the encoded cache and the
                                // ticket from the reply's own model, then status 1. A success
                                // without a model skips all of these but still reports success.
                                if (otherUserInfo != null) {
                                    viewModel = LoginSender.transUserInfoModelToViewModel(otherUserInfo);
                                    CtripLoginManager.updateUserModel(viewModel);
                                    String userModelCache = LoginUtil.getInstance().EncodeUserModel(viewModel);
                                    LoginManager.updateLoginSession("auth_ticket", response.userModel.authentication);
                                    LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", userModelCache);

                                    CtripLoginManager.updateLoginStatus(1);
                                }
                                // The password policy is copied even when the reply carried no
                                // user model.
                                loginCacheBean.passwordPolicyModel = response.passwordPolicyModel;
                                ms.put("token", requestEntity.getToken());
                                ms.put("result", "SuccessCallBack");
                                ms.put("resultMsg", "");
                                ms.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                                ms.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                                ms.put("elapsedTime", (float) (endTime - startTime) / 1000);
                                ms.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                                ms.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                                LogUtil.logTrace("o_sender_autologin_success", ms);
                                // This path does not go through handleLoginSuccessResponse. It
                                // does not reset the loaders or clear the session cache, and it
                                // starts IM login and posts the notification itself.
                                LoginSender.doIMLogin();
                                LoginUtil.postNotification("GLOABLE_LOGIN_SUCCESS_NOTIFICATION");
                                if (resultHandler != null) {
                                    // Messages 4 then 256 reach the caller before the module
                                    // downloads are requested.
                                    resultHandler.sendEmptyMessage(4);
                                    resultHandler.sendEmptyMessage(256);
                                }

                                Bus.callData(null, "personinfo/person_download", false);
                                // The passenger download runs only in the test environment on this
                                // path, whereas handleLoginSuccessResponse always requests it.
                                if (Env.isTestEnv()) {
                                    Bus.callData(null, "personinfo/download_passenger", false);
                                }
                                Bus.callData(null, "personinfo/address_download", false);

                                long dataOperEnd = System.currentTimeMillis();
                                HashMap<String, Object> m2 = new HashMap<>();
                                m2.put("token", requestEntity.getToken());
                                m2.put("result", "dataOperEnd");
                                m2.put("resultMsg", "");
                                // Unlike elapsedTime above, this is a raw millisecond count. For
                                // example, 40 ms spent on the Bus calls is logged as 40, not 0.04.
                                m2.put("elapsedTime", dataOperEnd - endTime);
                                m2.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                                m2.put("networkType", NetworkStateUtil.getNetworkTypeInfo());

                                LogUtil.logTrace("o_sender_autologin_data", m2);
                            } else // 登录票失效
                            {
                                // Code and message come straight from the reply, with the entity's
                                // code used when the result is 0 and the entity's info when the
                                // message is empty.
                                String errorInfo = response.resultMessage;
                                int errorCode = response.result;
                                if (errorCode == 0) {
                                    errorCode = responseEntity.getErrorCode();
                                }
                                if (StringUtil.emptyOrNull(errorInfo)) {
                                    errorInfo = responseEntity
                                            .getErrorInfo();
                                }

                                ms.put("token", requestEntity.getToken());
                                ms.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                                ms.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                                ms.put("result", "FailedCallback:errCode=" + errorCode);
                                ms.put("resultMsg", errorInfo);
                                ms.put("elapsedTime", (float) (endTime - startTime) / 1000);
                                ms.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                                ms.put("networkType", NetworkStateUtil.getNetworkTypeInfo());

                                LogUtil.logTrace("o_sender_autologin_failed", ms);

                                // With a null handler the failure is only traced. Unlike the
                                // ticket check, no 256 follows 4100 here.
                                if (resultHandler != null)
                                    resultHandler.sendEmptyMessage(4100);
                            }

                        }
                    }

                });

                // 从ticket中获取身份信息
            } else if (!StringUtil.emptyOrNull(authentication)) {
                // Built directly rather than through LoginSenderUtil, with CommEncodingType.None
                // and a UserSummaryInfoResponse reply type.
                UserSummaryInfoRequest userSummaryInfoRequest = new UserSummaryInfoRequest();
                userSummaryInfoRequest.authToken = authentication;
                requestEntity = BusinessRequestEntity.getInstance(userSummaryInfoRequest,
                        CommEncodingType.None, UserSummaryInfoResponse.class);
                requestEntity.setRequestBean(userSummaryInfoRequest);
                // Short connection, like the credential branch above.
                requestEntity.setShortConn(true);
                requestEntity.setToken(requestName);
                return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
                    @Override
                    public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                        if (ASMUtils.getInterface("9a0a8b44c6e92a6a0ed119a34341f973", 1) != null) {
                            ASMUtils.getInterface("9a0a8b44c6e92a6a0ed119a34341f973", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                            return;
                        }
                        if (error == null) {
                            long endTime = System.currentTimeMillis();
                            HashMap<String, Object> ms = new HashMap<>();
                            UserSummaryInfoResponse response = (UserSummaryInfoResponse) responseEntity.getResponseBean();
                            if (response != null && response.result == 0) {
                                UserSummaryInfoModel userModel = response.userModel;
                                if (userModel != null) {
                                    LoginUserInfoViewModel viewModel = LoginSender.transUserInfoModelToViewModel(userModel);
                                    // The encoded cache is written before the model is stored, the
                                    // reverse of the credential branch, but the same four values
                                    // end up saved.
                                    String userModelCache = LoginUtil.getInstance().EncodeUserModel(viewModel);
                                    LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", userModelCache);

                                    CtripLoginManager.updateUserModel(viewModel);
                                    LoginManager.updateLoginSession("auth_ticket", response.userModel.authentication);
                                    CtripLoginManager.updateLoginStatus(1);
                                }
                                ms.put("token", requestEntity.getToken());
                                ms.put("result", "SuccessCallBack");
                                ms.put("resultMsg", "");
                                ms.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                                ms.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                                ms.put("elapsedTime", (float) (endTime - startTime) / 1000);
                                ms.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                                ms.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                                LogUtil.logTrace("o_sender_autologin_success",
                                        ms);
                                // Same follow-up as the credential branch: IM login, global
                                // notification, handler messages, then personinfo downloads.
                                LoginSender.doIMLogin();
                                // 广播登录成功事件
                                LoginUtil.postNotification("GLOABLE_LOGIN_SUCCESS_NOTIFICATION");
                                if (resultHandler != null) {
                                    resultHandler.sendEmptyMessage(4);
                                    resultHandler.sendEmptyMessage(256);
                                }

                                Bus.callData(null, "personinfo/person_download", false);
                                if (Env.isTestEnv()) {
                                    Bus.callData(null, "personinfo/download_passenger", false);
                                }
                                Bus.callData(null, "personinfo/address_download", false);

                                long dataOperEnd = System.currentTimeMillis();
                                HashMap<String, Object> m2 = new HashMap<>();
                                m2.put("token", requestEntity.getToken());
                                m2.put("result", "dataOperEnd");
                                m2.put("resultMsg", "");
                                m2.put("elapsedTime", dataOperEnd - endTime);
                                m2.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                                m2.put("networkType", NetworkStateUtil.getNetworkTypeInfo());

                                LogUtil.logTrace("o_sender_autologin_data", m2);
                            } else // 登录票失效
                            {
                                // Same fallback rules and failure trace as the credential branch,
                                // including 4100 without 256.
                                String errorInfo = response.resultMessage;
                                int errorCode = response.result;
                                if (errorCode == 0) {
                                    errorCode = responseEntity.getErrorCode();
                                }
                                if (StringUtil.emptyOrNull(errorInfo)) {
                                    errorInfo = responseEntity
                                            .getErrorInfo();
                                }

                                ms.put("token", requestEntity.getToken());
                                ms.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                                ms.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                                ms.put("result", "FailedCallback:errCode=" + errorCode);
                                ms.put("resultMsg", errorInfo);
                                ms.put("elapsedTime", (float) (endTime - startTime) / 1000);
                                ms.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                                ms.put("networkType", NetworkStateUtil.getNetworkTypeInfo());

                                LogUtil.logTrace("o_sender_autologin_failed", ms);

                                if (resultHandler != null)
                                    resultHandler.sendEmptyMessage(4100);
                            }

                        }
                    }

                });
            }
        }
        // Reached only when nothing was sent, because both sending branches return. The returned
        // name then matches no pending request.
        return requestName;

    }

    /**
     * Fetches the user summary for a ticket to complete a login. With isAutoLogin false the model
     * is finished through handleLoginSuccessResponse as a new login. With true it goes to
     * LoginMemberByIdSender with the given scene. After either, the LoginManager session store is
     * cleared and a success event is posted.
     */
    public String sendGetUserSummary(final boolean isAutoLogin, String authentication,
                                     final SceneType sceneType,
                                     final LoginWidgetTypeEnum widgetType,
                                     final ILoginSenderInterface invoker) {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 15) != null) {
            // The boolean is boxed as a Byte, 1 or 0, and the other four arguments are passed
            // unchanged.
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 15).accessFunc(15, new Object[]{new Byte(isAutoLogin ? (byte) 1 : (byte) 0), authentication, sceneType, widgetType, invoker}, this);
        }
        final long startTime = System.currentTimeMillis();
        UserSummaryInfoRequest userSummaryInfoRequest = new UserSummaryInfoRequest();
        userSummaryInfoRequest.authToken = authentication;
        final BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance(userSummaryInfoRequest,
                CommEncodingType.None, UserSummaryInfoResponse.class);
        // No short-connection flag is set, unlike the summary request in sendGetUserInfoNew.
        requestEntity.setToken("sendGetUserSummary" + System.nanoTime());

        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                if (ASMUtils.getInterface("8fbd05043951a65765ca47c86621baf4", 1) != null) {
                    ASMUtils.getInterface("8fbd05043951a65765ca47c86621baf4", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                    return;
                }
                {
                    LoginEvents.SOTPLoginEvent loginEvent;
                    if (error == null)
                    {
                        long endTime = System.currentTimeMillis();
                        HashMap<String, Object> ms = new HashMap<>();
                        ms.put("token", requestEntity.getToken());
                        ms.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                        ms.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                        ms.put("result", "SuccessCallBack");
                        ms.put("resultMsg", "");
                        ms.put("elapsedTime", (float) (endTime - startTime) / 1000);
                        ms.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                        ms.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                        // The success trace is written as soon as error is null, before the result
                        // is checked, so a non-zero result produces both the _success and _failed
                        // traces.
                        ms.put("isWechatWakeUp", CtripLoginManager.isWechatWakeUp());

                        LogUtil.logTrace("o_sender_TrdAutoBindlogin_success", ms);

                        UserSummaryInfoResponse response = (UserSummaryInfoResponse) responseEntity.getResponseBean();
                        if (response != null && response.result == 0) {
                            UserSummaryInfoModel userModel = response.userModel;
                            //login success

                            if (userModel != null) {
                                // The false branch saves and caches the model right away. The true
                                // branch hands that work to LoginMemberByIdSender.
                                if (isAutoLogin == false) {
                                    handleLoginSuccessResponse(LoginSender.transUserInfoModelToViewModel(userModel),
                                            true, widgetType, true);
                                    LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).
                                            put("auth_ticket", userModel.authentication);
                                } else {
                                    LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).
                                            put("auth_ticket", userModel.authentication);
                                    LoginMemberByIdSender.getLoginMemberByIdTask(sceneType,
                                            LoginSender.transUserInfoModelToViewModel(userModel),
                                            widgetType);
                                }
                            }
                            // Runs on every result-0 reply, after the model has been handed on,
                            // whether or not one was present.
                            LoginManager.clearLoginSession();
                            CtripEventBus.post(new LoginEvents.SOTPLoginEvent(true, requestEntity.getToken()));
                        } else {
                            // Failure: status 0, and the result and message go into LoginCacheBean
                            // with the same fallbacks as the ticket check. The computed code and
                            // info go into both the trace and the event.
                            CtripLoginManager.updateLoginStatus(0);
                            LoginCacheBean loginCacheBean = LoginCacheBean.getInstance();
                            loginCacheBean.errorCode = response.result;
                            loginCacheBean.regMsgString = response.resultMessage;

                            String errorInfo = loginCacheBean.regMsgString;
                            if (StringUtil.emptyOrNull(errorInfo)) {
                                errorInfo = responseEntity.getErrorInfo();
                            }

                            int errorCode = loginCacheBean.errorCode;
                            if (errorCode == 0) {
                                errorCode = responseEntity.getErrorCode();
                            }

                            long endTime2 = System.currentTimeMillis();
                            HashMap<String, Object> ms2 = new HashMap<>();
                            ms2.put("token", requestEntity.getToken());
                            ms2.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                            ms2.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                            ms2.put("result", "FailedCallBack:errCode=" + errorCode);
                            ms2.put("resultMsg", errorInfo);
                            ms2.put("elapsedTime", (float) (endTime2 - startTime) / 1000);
                            ms2.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                            ms2.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                            ms2.put("isWechatWakeUp", CtripLoginManager.isWechatWakeUp());

                            LogUtil.logTrace("o_sender_TrdAutoBindlogin_failed",
                                    ms2);

                            loginEvent = new LoginEvents.SOTPLoginEvent(false, requestEntity.getToken());
                            loginEvent.errorCode = errorCode;
                            loginEvent.errorInfo = errorInfo;
                            CtripEventBus.post(loginEvent);
                        }

                    } else {
                        // Transport error: only a failure event with the SOTPError code and info.
                        // No cache write and no status change.
                        loginEvent = new LoginEvents.SOTPLoginEvent(false, requestEntity.getToken());
                        loginEvent.errorCode = error.errorCode;
                        loginEvent.errorInfo = error.errorInfo;
                        CtripEventBus.post(loginEvent);
                    }

                    // The invoker is called on every outcome, after all events have been posted.
                    if (invoker != null) {
                        invoker.sendCallback(requestEntity.getToken(), responseEntity, error);
                    }

                }

            }
        });
    }

    public String sendGetVerifyCode(String mobilePhone,
                                    int verifyCodeType,
                                    String incidentalPrompt,
                                    boolean isVoiceCode,
                                    final VerifyCodeCacheBean verifyCodeCache,
                                    final ILoginSenderInterface invoker) {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 10) != null) {
            // verifyCodeType is boxed as an Integer and isVoiceCode as a Byte.
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 10).accessFunc(10, new Object[]{mobilePhone, new Integer(verifyCodeType), incidentalPrompt, new Byte(isVoiceCode ? (byte) 1 : (byte) 0), verifyCodeCache, invoker}, this);
        }
        // Requests a verification code by text or voice. verifyCodeType and incidentalPrompt are
        // passed to the builder unchanged.
        final BusinessRequestEntity requestEntity = LoginSenderUtil.GenerateGetVerifyCodeRequestEntity(mobilePhone,
                verifyCodeType,
                incidentalPrompt,
                isVoiceCode,
                SendVerifyCodeResponse.class);
        requestEntity.setToken("sendGetVerifyCode" + System.nanoTime());

        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                if (ASMUtils.getInterface("b6cd5cc2ba8737a6976e03de8d7bd1a1", 1) != null) {
                    ASMUtils.getInterface("b6cd5cc2ba8737a6976e03de8d7bd1a1", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                    return;
                }
                LoginEvents.SOTPLoginEvent loginEvent;
                if (error == null) {
                    SendVerifyCodeResponse response = (SendVerifyCodeResponse) responseEntity.getResponseBean();
                    // Success copies only the send limits, result and message, not uID, expiry or
                    // token as the check path does. The caller's cache must be non-null once a
                    // reply arrives.
                    if (response != null && response.result == 0) {
                        verifyCodeCache.iMaxSendTimes = response.maxSendTimes;
                        verifyCodeCache.iLeftSendTimes = response.leftSendTimes;

                        verifyCodeCache.result = response.result;
                        verifyCodeCache.resultMessage = response.resultMessage;

                        loginEvent = new SOTPLoginEvent(true, requestEntity.getToken());
                    } else {
                        verifyCodeCache.result = response.result;
                        verifyCodeCache.resultMessage = response.resultMessage;

                        // Failure event values come from the cache fields just written.
                        loginEvent = new SOTPLoginEvent(false, requestEntity.getToken());
                        loginEvent.errorCode = verifyCodeCache.result;
                        loginEvent.errorInfo = verifyCodeCache.resultMessage;
                    }

                } else {
                    loginEvent = new SOTPLoginEvent(false, requestEntity.getToken());
                    loginEvent.errorCode = error.errorCode;
                    loginEvent.errorInfo = error.errorInfo;
                }
                CtripEventBus.post(loginEvent);

                if (invoker != null) {
                    invoker.sendCallback(requestEntity.getToken(), responseEntity, error);
                }

            }

        });

    }

    public String sendLogin(String userName, String userPwd, String token,
                            LoginWidgetTypeEnum widgetType, final boolean isAutoLogin,
                            final ILoginSenderInterface invoker) {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 5) != null) {
            // Six arguments go to accessFunc, with isAutoLogin boxed as a Byte.
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 5).accessFunc(5, new Object[]{userName, userPwd, token, widgetType, new Byte(isAutoLogin ? (byte) 1 : (byte) 0), invoker}, this);
        }
        final long startTime = System.currentTimeMillis();

        // The request carries the user name, password, an extra token and the widget type, and
        // expects an OtherUserLoginResponse.
        final BusinessRequestEntity requestEntity = LoginSenderUtil.
                GenerateMemberLoginRequestEntity(userName,
                        userPwd,
                        token,
                        widgetType,
                        OtherUserLoginResponse.class);
        requestEntity.setToken("sendLogin" + System.nanoTime());

        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                if (ASMUtils.getInterface("c351401e6a96f129519918236fa75e08", 1) != null) {
                    ASMUtils.getInterface("c351401e6a96f129519918236fa75e08", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                    return;
                }
                // Prebuilt failure event, used on both failure paths. Success posts a separate new
                // event instead.
                final LoginEvents.SOTPLoginEvent loginEvent = new SOTPLoginEvent(false, requestEntity.getToken());

                if (error == null) {
                    // The local ticket time is stamped for every reply without a transport error,
                    // before the result is known, so failed logins update it too.
                    LoadSender.setLocalTicketTime(CtripTime.getCurrentCalendar());
                    long endTime = System.currentTimeMillis();
                    HashMap<String, Object> ms = new HashMap<>();
                    OtherUserLoginResponse response = (OtherUserLoginResponse) responseEntity.getResponseBean();
                    if (response != null && response.result == 0) {
                        OtherUserInformationModel userModel = response.userModel;

                        List<KeyValueStringItemModel> extend = response.extend;
                        // extend must be non-null on success. Keys are matched ignoring case, and
                        // with repeated keys the last value wins.
                        for (KeyValueStringItemModel keyValueStringItemModel : extend) {
                            if ("hasRealName".equalsIgnoreCase(keyValueStringItemModel.key)) {
                                hasRealName = "True".equalsIgnoreCase(keyValueStringItemModel.value);
                            }
                        }
                        // Stores T only when the login came through the OverseasLogin widget, and
                        // F for every other widget.
                        CtripLoginManager.updateLoginSession("IS_OVERSEAS",
                                (widgetType == LoginWidgetTypeEnum.OverseasLogin) ? "T" : "F");

                        // Finishing depends on isAutoLogin, in the same way as in
                        // sendGetUserSummary.
                        if (userModel != null) {
                            if (isAutoLogin == false) {
                                handleLoginSuccessResponse(transUserInfoModelToViewModel(userModel),
                                        true, widgetType, true);
                                //保存登陆信息
                                LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).
                                        put("auth_ticket", userModel.authentication);
                            } else {
                                LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).
                                        put("auth_ticket", userModel.authentication);
                                // Auto-login hands the model to LoginMemberByIdSender with scene
                                // NORMAL_LOGIN. handleLoginSuccessResponse is not called on this
                                // path.
                                LoginMemberByIdSender.getLoginMemberByIdTask(
                                        SceneType.NORMAL_LOGIN,
                                        transUserInfoModelToViewModel(userModel),
                                        widgetType);
                            }
                        }

                        ms.put("token", requestEntity.getToken());
                        ms.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                        ms.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                        ms.put("result", "SuccessCallBack");
                        ms.put("resultMsg", "");
                        ms.put("elapsedTime", (float) (endTime - startTime) / 1000);
                        ms.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                        ms.put("networkType", NetworkStateUtil.getNetworkTypeInfo());

                        LogUtil.logTrace("o_sender_memberlogin_success", ms);
                        // The success event is posted after the model has been handed on and the
                        // trace written.
                        CtripEventBus.post(new LoginEvents.SOTPLoginEvent(true, requestEntity.getToken()));
                    } else {
                        // Failure: status 0, then the result and message are copied into
                        // LoginCacheBean from the reply bean.
                        CtripLoginManager.updateLoginStatus(0);
                        LoginCacheBean loginCacheBean = LoginCacheBean.getInstance();
                        {
                            OtherUserLoginResponse response2 = (OtherUserLoginResponse) responseEntity.getResponseBean();
                            loginCacheBean.errorCode = response2.result;
                            loginCacheBean.regMsgString = response2.resultMessage;
                        }
                        String errorInfo = loginCacheBean.regMsgString;
                        if (StringUtil.emptyOrNull(errorInfo)) {
                            errorInfo = responseEntity.getErrorInfo();
                        }
                        // For example, result 2002 with an empty message gives errCode=2002 and
                        // the entity's error info. The same computed pair goes into the event.
                        int errorCode = loginCacheBean.errorCode;
                        if (errorCode == 0) {
                            errorCode = responseEntity.getErrorCode();
                        }

                        long endTime2 = System.currentTimeMillis();
                        HashMap<String, Object> ms2 = new HashMap<>();
                        ms2.put("token", requestEntity.getToken());
                        ms2.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                        ms2.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                        ms2.put("result", "FailedCallback:errCode=" + errorCode);
                        ms2.put("resultMsg", errorInfo);
                        ms2.put("elapsedTime", (float) (endTime2 - startTime) / 1000);
                        ms2.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                        ms2.put("networkType", NetworkStateUtil.getNetworkTypeInfo());

                        LogUtil.logTrace("o_sender_memberlogin_failed", ms2);

                        loginEvent.errorCode = errorCode;
                        loginEvent.errorInfo = errorInfo;
                        CtripEventBus.post(loginEvent);
                    }

                } else {
                    // Transport error: the event carries the SOTPError code and info. No status
                    // change and no trace.
                    loginEvent.errorCode = error.errorCode;
                    loginEvent.errorInfo = error.errorInfo;
                    CtripEventBus.post(loginEvent);
                }

                if (invoker != null) {
                    invoker.sendCallback(requestEntity.getToken(), responseEntity, error);
                }

            }

        });
    }

    public String sendLoginByMobileAuthToken(String token,
                                             LoginTypeEnum loginType,
                                             LoginEntranceEnum loginEntrance,
                                             LoginWayEnum loginWay,
                                             final ILoginSenderInterface invoker) {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 21) != null) {
            // Delegates with the token, login type, entrance, way and invoker.
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 21).accessFunc(21, new Object[]{token, loginType, loginEntrance, loginWay, invoker}, this);
        }
        // Logs in with a mobile auth token. The result fills LoginCacheBean, and a
        // LoginByTicketEvent carries the returned ticket.
        final BusinessRequestEntity requestEntity = LoginSenderUtil.GenerateLoginByMoblieAuthTokenRequestEntity(token, loginType, loginEntrance, loginWay, LoginByMoblieAuthTokenResponse.class);
        requestEntity.setToken("sendLoginByMobileAuthToken" + System.nanoTime());

        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                if (ASMUtils.getInterface("f5fcad4a3db66fbc1343af70d80be038", 1) != null) {
                    ASMUtils.getInterface("f5fcad4a3db66fbc1343af70d80be038", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                    return;
                }
                LoginEvents.SOTPLoginEvent loginEvent;
                if (error == null) {
                    LoginByMoblieAuthTokenResponse response = (LoginByMoblieAuthTokenResponse) responseEntity.getResponseBean();
                    if (response != null && response.result == 0) {
                        LoginCacheBean.getInstance().result = response.result;
                        LoginCacheBean.getInstance().regMsgString = response.resultMessage;

                        // Unlike the other ticket logins, this success path does not write the
                        // ticket to the auth_ticket session key. It reaches others only through
                        // the event.
                        loginEvent = new LoginByTicketEvent(true, requestEntity.getToken(),
                                response.ticket);
                    } else {
                        LoginCacheBean.getInstance().errorCode = response.result;
                        LoginCacheBean.getInstance().regMsgString = response.resultMessage;

                        loginEvent = new LoginByTicketEvent(false, requestEntity.getToken(),
                                response.ticket);
                        loginEvent.errorCode = response.result;
                        loginEvent.errorInfo = response.resultMessage;

                    }
                } else {
                    // Transport error: no ticket, and the SOTPError code and info.
                    loginEvent = new LoginByTicketEvent(false, requestEntity.getToken(), null);
                    loginEvent.errorCode = error.errorCode;
                    loginEvent.errorInfo = error.errorInfo;
                }
                CtripEventBus.post(loginEvent);

                if (invoker != null) {
                    invoker.sendCallback(requestEntity.getToken(), responseEntity, error);
                }

            }

        });
    }

    /**
     * 获取匿名ID及Ticket（注意：这是异步操作，需要回调）
     */
    public String sendNotMemberLogin(final ILoginSenderInterface invoker) {
        // Success is decided by a non-empty userID in the reply, not by a result code. A different
        // user ID also resets per-user caches. The current model then takes the new ticket and ID,
        // and status is set to 2.
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 4) != null) {
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 4).accessFunc(4, new Object[]{invoker}, this);
        }
        final long startTime = System.currentTimeMillis();
        // The request takes only the reply class, so it carries no user input.
        final BusinessRequestEntity requestEntity = LoginSenderUtil.GenerateNoMemberLoginRequestEntity(OtherNonmemberLoginResponse.class);
        requestEntity.setToken("sendNotMemberLogin" + System.nanoTime());

        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                if (ASMUtils.getInterface("65ad9163e07330943d5bc22a91069e1d", 1) != null) {
                    ASMUtils.getInterface("65ad9163e07330943d5bc22a91069e1d", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                    return;
                }
                final LoginEvents.SOTPLoginEvent loginEvent = new SOTPLoginEvent(false, requestEntity.getToken());
                if (error == null) {
                    long endTime = System.currentTimeMillis();
                    HashMap<String, Object> ms = new HashMap<>();
                    // The reply bean must be non-null, because its userID is read at once.
                    OtherNonmemberLoginResponse response = (OtherNonmemberLoginResponse) responseEntity.getResponseBean();

                    if (!StringUtil.emptyOrNull(response.userID)) {
                        // User.getUserID() must be non-null. The comparison ignores case, so IDs
                        // differing only in case count as the same user.
                        if (!User.getUserID().equalsIgnoreCase(response.userID)) {
                            // Only on a user change is the session cache cleared and the address
                            // and person loaders marked as loaded.
                            LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).clear();
                            Bus.callData(null, "personinfo/address_loading_state", OperateStateEnum.Update.name(),
                                    DownloaderStateEnum.isLoadingSuccess.name());
                            Bus.callData(null, "personinfo/person_loading_state", OperateStateEnum.Update.name(),
                                    DownloaderStateEnum.isLoadingSuccess.name());
                        }

                        // The model returned by getUserModel is changed and then passed to
                        // updateUserModel. All its fields except authentication and userID come
                        // from the current model.
                        LoginUserInfoViewModel infoModel = CtripLoginManager.getUserModel();

                        infoModel.authentication = response.authentication;
                        infoModel.userID = response.userID;

                        LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).
                                put("auth_ticket", infoModel.authentication);

                        CtripLoginManager.updateUserModel(infoModel);
                        // Auto-login is switched on and status set to 2, a different value from
                        // the 1 that member logins store.
                        LoginManager.updateLoginSession("IS_AUTO_LOGIN", "T");
                        CtripLoginManager.updateLoginStatus(2);

                        ms.put("token", requestEntity.getToken());
                        ms.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                        ms.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                        ms.put("result", "SuccessCallBack");
                        ms.put("resultMsg", "");
                        ms.put("elapsedTime", (float) (endTime - startTime) / 1000);
                        ms.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                        ms.put("networkType", NetworkStateUtil.getNetworkTypeInfo());

                        LogUtil.logTrace("o_sender_nomemberlogin_success", ms);

                        CtripEventBus.post(new LoginEvents.SOTPLoginEvent(true, requestEntity.getToken()));
                    } else {
                        // No user ID: status 0, and the trace and event use the entity's error
                        // code and info, since the reply bean has no result code read here.
                        CtripLoginManager.updateLoginStatus(0);
                        long endTime1 = System.currentTimeMillis();
                        HashMap<String, Object> ms1 = new HashMap<>();
                        ms1.put("token", requestEntity.getToken());
                        ms1.put("serviceCode", requestEntity.getRequestBean().getRealServiceCode());
                        ms1.put("isShortConn", requestEntity.isShortConn() ? 1 : 0);
                        ms1.put("result", "FailedCallBack:errCode=" + responseEntity.getErrorCode());
                        ms1.put("resultMsg", responseEntity.getErrorInfo());
                        ms1.put("elapsedTime", (float) (endTime1 - startTime) / 1000);
                        ms1.put("hasNetwork", NetworkStateUtil.checkNetworkState() ? 1 : 0);
                        ms1.put("networkType", NetworkStateUtil.getNetworkTypeInfo());

                        LogUtil.logTrace("o_sender_nomemberlogin_failed", ms1);

                        loginEvent.errorCode = responseEntity.getErrorCode();
                            loginEvent.errorInfo = responseEntity
                                    .getErrorInfo();
                        CtripEventBus.post(loginEvent);
                    }

                } else {
                    // Transport error: event only, with no status change or trace.
                    loginEvent.errorCode = error.errorCode;
                    loginEvent.errorInfo = error.errorInfo;
                    CtripEventBus.post(loginEvent);
                }

                if (invoker != null) {
                    invoker.sendCallback(requestEntity.getToken(), responseEntity, error);
                }
            }

        });

    }

    public String sendRegisterByMobileAuthToken(String authToken,
                                                String userPwd,
                                                final AuthTokenCacheBean authTokenCache,
                                                final ILoginSenderInterface invoker) {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 2) != null) {
            // Delegates with the token, password, cache and invoker.
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 2).accessFunc(2, new Object[]{authToken, userPwd, authTokenCache, invoker}, this);
        }
        long startTime = System.currentTimeMillis();
        // Built by LoginSenderBusinessRequestEntityBuilder from the token and password, with no
        // reply class given here.
        final BusinessRequestEntity requestEntity = LoginSenderBusinessRequestEntityBuilder.
                GenerateRegisterByMobileTokenRequestEntity(authToken,
                        userPwd);
        requestEntity.setShortConn(true);
        requestEntity.setToken("sendRegisterByMobileAuthToken" + System.nanoTime());

        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                if (ASMUtils.getInterface("8966aab96b6e96b07e77b72caa7b1062", 1) != null) {
                    ASMUtils.getInterface("8966aab96b6e96b07e77b72caa7b1062", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                    return;
                }
                final LoginEvents.SOTPLoginEvent loginEvent = new SOTPLoginEvent(false, requestEntity.getToken());
                if (error == null) {
                    RegisterByMobileAuthTokenResponse response = (RegisterByMobileAuthTokenResponse) responseEntity.getResponseBean();
                    // The caller's cache is updated only when a uID came back. Either way, every
                    // reply without a transport error posts a success event, whatever its
                    // returnCode.
                    if (!StringUtil.emptyOrNull(response.uID)) {
                        authTokenCache.result = response.returnCode;
                        authTokenCache.resultMessage = response.returnMessage;
                    }

                    CtripEventBus.post(new LoginEvents.SOTPLoginEvent(true, requestEntity.getToken()));

                } else {
                    // On error the bean is read only if it has the expected type. Then the message
                    // falls back to the entity's info when empty, and the code to the entity's
                    // code when 0. For example, a cached result of 0 with entity code 500 becomes
                    // 500.
                    if (responseEntity.getResponseBean() instanceof RegisterByMobileAuthTokenResponse) {
                        RegisterByMobileAuthTokenResponse response = (RegisterByMobileAuthTokenResponse) responseEntity.getResponseBean();
                        authTokenCache.result = response.returnCode;
                        authTokenCache.resultMessage = response.returnMessage;
                    }
                    if (StringUtil.emptyOrNull(authTokenCache.resultMessage)) {
                        authTokenCache.resultMessage = responseEntity.getErrorInfo();
                    }
                    if (authTokenCache.result == 0) {
                        authTokenCache.result = responseEntity.getErrorCode();
                    }

                    // The event still takes the SOTPError values, not the cache fields computed
                    // above.
                    loginEvent.errorCode = error.errorCode;
                    loginEvent.errorInfo = error.errorInfo;
                    CtripEventBus.post(loginEvent);
                }

                if (invoker != null) {
                    invoker.sendCallback(requestEntity.getToken(), responseEntity, error);
                }

            }

        });

    }

    public String sendResetPwdByAuthToken(String authToken, String newPwd, final AuthTokenCacheBean authTokenCache) {
        if (ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 12) != null) {
            // Delegates with the token, new password and cache.
            return (String) ASMUtils.getInterface("b3027dd89a70de7fad6b20409210561e", 12).accessFunc(12, new Object[]{authToken, newPwd, authTokenCache}, this);
        }
        // Resets the password using a mobile auth token. There is no invoker, so the caller learns
        // the outcome from the event and authTokenCache.
        final BusinessRequestEntity requestEntity = LoginSenderUtil.GenerateResetPwdByAuthTokenRequestEntity(authToken,
                newPwd,
                ResetPasswordByMobileAuthTokenResponse.class);
        requestEntity.setToken("sendResetPwdByAuthToken" + System.nanoTime());

        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {
                if (ASMUtils.getInterface("46d216cd69c38c59728c7de54e6f5230", 1) != null) {
                    ASMUtils.getInterface("46d216cd69c38c59728c7de54e6f5230", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
                    return;
                }
                LoginEvents.SOTPLoginEvent loginEvent;
                if (error == null) {
                    ResetPasswordByMobileAuthTokenResponse response = (ResetPasswordByMobileAuthTokenResponse) responseEntity.getResponseBean();

                    // Result and message are stored in the cache for success and failure alike.
                    authTokenCache.result = response.result;
                    authTokenCache.resultMessage = response.resultMessage;

                    if (response != null && response.result == 0) {
                        loginEvent = new SOTPLoginEvent(true, requestEntity.getToken());
                    } else {
                        loginEvent = new SOTPLoginEvent(false, requestEntity.getToken());
                        loginEvent.errorCode = authTokenCache.result;
                        loginEvent.errorInfo = authTokenCache.resultMessage;
                    }

                } else {
                    loginEvent = new SOTPLoginEvent(false, requestEntity.getToken());
                    loginEvent.errorCode = error.errorCode;
                    loginEvent.errorInfo = error.errorInfo;
                }
                // Posting the event is the last step, because no invoker callback follows.
                CtripEventBus.post(loginEvent);
            }

        });
    }

    /**
     * Reply of the logout call. Only a result string is mapped, and the callbacks never read it.
     */
    @ProguardKeep
    public static class LogoutByTicketResponse {
        public String result;
    }

    /**
     * Logout request. Every field declared here becomes a request parameter through getParams:
     * ticket, isMobile (default true), and params itself.
     */
    @ProguardKeep
    public static class LogoutByTicketRequest {
        public String ticket = null;
        public Boolean isMobile = true;
        /**
         * Never assigned anywhere in this class, so getParams always starts from a new, empty map.
         */
        private Map<String, Object> params;
        public LogoutByTicketRequest(String ticket){
            this.ticket = ticket;
        }

        /**
         * 真实的业务接口路径
         *
         * @return
         */
        public String getPath() {
            // The path joins a fixed service number and endpoint name with a slash and is passed
            // unchanged to buildHTTPRequest.
            if (ASMUtils.getInterface("ff83d9a612b5bcfe81ddcc93a0940c0b", 1) != null) {
                return (String) ASMUtils.getInterface("ff83d9a612b5bcfe81ddcc93a0940c0b", 1).accessFunc(1, new Object[0], this);
            }
            return "10209" + "/" + "logoutbyticket.json";
        }

        /**
         * 获取请求参数
         *
         * @return
         */
        public Map<String, Object> getParams() {
            // Builds the parameters by reflection over every declared field from this class up to
            // Object. Adding a field adds a parameter named after it. For this class the map gets
            // ticket, isMobile, and params with a null value.
            if (ASMUtils.getInterface("ff83d9a612b5bcfe81ddcc93a0940c0b", 2) != null) {
                return (Map<String, Object>) ASMUtils.getInterface("ff83d9a612b5bcfe81ddcc93a0940c0b", 2).accessFunc(2, new Object[0], this);
            }
            Map<String, Object> params = this.params;
            if (params == null) {
                params = new HashMap<>();
            }

            // Walks up from the runtime class to, but not including, Object. getDeclaredFields
            // gives no fixed order within a class.
            for (Class<?> clazz = this.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    // skip the synthetic reference to an enclosing instance
                    if (field.getName().contains("this$") && "1010".equals(Integer.toHexString(field.getModifiers()))) {
                        continue;
                    }
                    // Needed to read the private params field.
                    field.setAccessible(true);
                    try {
                        // A head entry already in the map is never overwritten by a field named
                        // head. Since the map starts empty, this matters only if two classes in
                        // the chain declare head.
                        if (!(params.containsKey("head") && "head".equals(field.getName()))) {
                            params.put(field.getName(), field.get(this));
                        }
                    } catch (IllegalAccessException e) {
                        // A failed read is printed and that field is left out. The remaining
                        // fields are still added.
                        e.printStackTrace();
                    }
                }
            }
            return params;
        }

    }
}
