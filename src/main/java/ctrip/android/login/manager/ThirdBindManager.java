/*
 * Wraps the login server calls for third-party binding, SIM quick login, mobile-token lookup,
 * password login, registration and real-name checks, and hands each result to listeners on
 * CtripEventBus. Each public method builds a typed request and turns it into a CTHTTPRequest from
 * that request's own path and response class. It sends the request through the shared
 * CTHTTPClient, and the anonymous callback posts a LoginEvents event: true with the response bean,
 * or false with null on error. Four methods also call an optional SimLoginResultCallback before
 * posting. The one shared state is loginToken: getUidByMobileToken and getUidByThirdToken store
 * it, and userLogin and userRegisterByToken send it, so one of the former (or setLoginToken) has
 * to run first. Every method and callback first asks ASMUtils for a replacement handler and
 * forwards to it when one exists.
 */
package ctrip.android.login.manager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.interfaces.SimLoginResultCallback;
import ctrip.android.login.network.BindThirdType;
import ctrip.android.login.network.serverapi.SimQuickLogin.GetUidByMobileTokenRequest;
import ctrip.android.login.network.serverapi.SimQuickLogin.GetUidByMobileTokenResponse;
import ctrip.android.login.network.serverapi.SimQuickLogin.SimCardAuthenticateRequest;
import ctrip.android.login.network.serverapi.SimQuickLogin.SimCardAuthenticateResponse;
import ctrip.android.login.network.serverapi.SimQuickLogin.UserLoginRequest;
import ctrip.android.login.network.serverapi.SimQuickLogin.UserLoginResponse;
import ctrip.android.login.network.serverapi.SimQuickLogin.UserRegisterByTokenRequest;
import ctrip.android.login.network.serverapi.SimQuickLogin.UserRegisterByTokenResponse;
import ctrip.android.login.network.serverapi.ThirdBindInfo.AuthenticateByAccessTokenRequest;
import ctrip.android.login.network.serverapi.ThirdBindInfo.AuthenticateRequest;
import ctrip.android.login.network.serverapi.ThirdBindInfo.AuthenticateResponse;
import ctrip.android.login.network.serverapi.ThirdBindInfo.CheckPermissionRequest;
import ctrip.android.login.network.serverapi.ThirdBindInfo.CheckPermissionResponse;
import ctrip.android.login.network.serverapi.ThirdBindInfo.GetUidByThirdTokenRequest;
import ctrip.android.login.network.serverapi.ThirdBindInfo.GetUidByThirdTokenResponse;
import ctrip.android.login.network.serverapi.ThirdBindInfo.IsUserRealNameRequest;
import ctrip.android.login.network.serverapi.ThirdBindInfo.IsUserRealNameResponse;
import ctrip.android.login.network.serverapi.ThirdBindInfo.ThirdBindByTicketRequest;
import ctrip.android.login.network.serverapi.ThirdBindInfo.ThirdBindByTicketResponse;
import ctrip.android.login.network.serverapi.ThirdBindInfo.ThirdPartyBindAndLoginRequest;
import ctrip.android.login.network.serverapi.ThirdBindInfo.ThirdPartyBindAndLoginResponse;
import ctrip.android.login.network.serverapi.ThirdBindInfo.ThirdPartyLoginRequest;
import ctrip.android.login.network.serverapi.ThirdBindInfo.ThirdPartyLoginResponse;
import ctrip.android.login.network.serverapi.ThirdBindInfo.UserRealNameRequest;
import ctrip.android.login.network.serverapi.ThirdBindInfo.UserRealNameResponse;
import ctrip.android.login.network.serverapi.ThirdBindInfo.UserValidateRequest;
import ctrip.android.login.network.serverapi.ThirdBindInfo.UserValidateResponse;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;

/**
 * Reached through instance() as a single shared object, so loginToken and the progress dialog
 * reference are seen by every caller that goes through it.
 */
public class ThirdBindManager {

    /**
     * Created lazily by instance(); stays null until the first call that falls through to the
     * local body.
     */
    private static ThirdBindManager instance;
    /**
     * Of these, currentProgressFragment is the one that showLoading assigns and hideLoading reads,
     * so it always refers to the most recently shown progress dialog.
     */
    private CtripBaseDialogFragmentV2 singleFragment, excuteFragment, currentProgressFragment;
    /**
     * Token from the most recent getUidByMobileToken, getUidByThirdToken or setLoginToken call;
     * userLogin and userRegisterByToken send it as-is, so it is null for them if none of those ran
     * first.
     */
    private String loginToken;

    public static ThirdBindManager instance() {
        // ASMUtils.getInterface is asked for a handler under this class's key and method index 1;
        // when one exists its accessFunc result replaces the singleton logic entirely. The same
        // check, forward and return pattern opens every method below, each with its own index and
        // with its arguments boxed into an Object array.
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 1) != null) {
            return (ThirdBindManager) ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 1).accessFunc(1,
                    new Object[0], null);
        } else {
            // The first call creates the instance and later calls return that same object, which
            // is what lets loginToken carry from one request method to another.
            if (instance == null) {
                instance = new ThirdBindManager();
            }
            return instance;
        }

    }

    /**
     * Sends the token in a CheckPermissionRequest and reports the outcome only through a
     * CheckPermissionEvent; nothing is returned to the caller.
     */
    public void checkPermission(String yahooToken) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 6) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 6).accessFunc(6,
                    new Object[]{yahooToken}, this);
            return;
        }
        CheckPermissionRequest mastRequest = new CheckPermissionRequest(yahooToken);
        // buildHTTPRequest takes the path from the request object and the class to parse the body
        // into, so the response class here must match the callback's generic type.
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(mastRequest.getPath(), mastRequest, CheckPermissionResponse.class);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<CheckPermissionResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<CheckPermissionResponse> response) {
                // The callback has its own dispatcher key: index 1 covers onResponse and index 2
                // covers onError, and a registered handler suppresses the event posted below.
                if (ASMUtils.getInterface("cfca7119eb2c091e19acb38f53b8a95d", 1) != null) {
                    ASMUtils.getInterface("cfca7119eb2c091e19acb38f53b8a95d", 1)
                            .accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // True is posted for every onResponse with no check of the bean's content here, so
                // any server-side result code must be read by the subscriber from the bean.
                CtripEventBus.post(new LoginEvents.CheckPermissionEvent(
                        true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("cfca7119eb2c091e19acb38f53b8a95d", 2) != null) {
                    ASMUtils.getInterface("cfca7119eb2c091e19acb38f53b8a95d", 2).accessFunc(2,
                            new Object[]{error}, this);
                    return;
                }
                // Failure posts false with a null bean and drops the CTHTTPError, so subscribers
                // must check the flag before touching the bean.
                CtripEventBus.post(new LoginEvents.CheckPermissionEvent(false, null));
            }
        });
    }

    /**
     * Returns the stored token, which is null until getUidByMobileToken, getUidByThirdToken or
     * setLoginToken has run.
     */
    public String getLoginToken() {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 17) != null) {
            return (String) ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 17)
                    .accessFunc(17, new Object[0], this);
        }
        return loginToken;
    }

    /**
     * Exchanges an access token from the given third party for a login result. It shares
     * GetAccessTokenEvent with getTokenByAuthCode, so a subscriber cannot tell from the event type
     * which of the two requests answered.
     */
    public void getTokenByAccessToken(String yahooAccessToken, BindThirdType thirdType) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 3) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 3).accessFunc(3, new Object[]{yahooAccessToken, thirdType}, this);
            return;
        }
        AuthenticateByAccessTokenRequest mastRequest = new AuthenticateByAccessTokenRequest(yahooAccessToken, thirdType);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(mastRequest.getPath(), mastRequest, AuthenticateResponse.class);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<AuthenticateResponse>() {
            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("1d8b53eb3489d3e627e14f46b2725296", 2) != null) {
                    ASMUtils.getInterface("1d8b53eb3489d3e627e14f46b2725296", 2).accessFunc(2,
                            new Object[]{error}, this);
                    return;
                }
                CtripEventBus.post(new LoginEvents.GetAccessTokenEvent(false, null));
            }

            @Override
            public void onResponse(CTHTTPResponse<AuthenticateResponse> response) {
                if (ASMUtils.getInterface("1d8b53eb3489d3e627e14f46b2725296", 1) != null) {
                    ASMUtils.getInterface("1d8b53eb3489d3e627e14f46b2725296", 1)
                            .accessFunc(1, new Object[]{response}, this);
                    return;
                }
                CtripEventBus.post(new LoginEvents.GetAccessTokenEvent(
                        true, response.responseBean));
            }
        });
    }

    /**
     * Same flow as getTokenByAccessToken, but sends an authorization code in an
     * AuthenticateRequest; both parse into AuthenticateResponse and post GetAccessTokenEvent.
     */
    public void getTokenByAuthCode(String authCode, BindThirdType thirdtype) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 2) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 2).accessFunc(2, new Object[]{authCode, thirdtype}, this);
            return;
        }
        AuthenticateRequest request = new AuthenticateRequest(authCode, thirdtype);
        CTHTTPRequest httpRequest = CTHTTPRequest.buildHTTPRequest(request.getPath(), request, AuthenticateResponse.class);
        CTHTTPClient.getInstance().sendRequest(httpRequest, new CTHTTPCallback<AuthenticateResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<AuthenticateResponse> response) {
                if (ASMUtils.getInterface("8c55009e160e3ab8505939e9733c625e", 1) != null) {
                    ASMUtils.getInterface("8c55009e160e3ab8505939e9733c625e", 1)
                            .accessFunc(1, new Object[]{response}, this);
                    return;
                }
                CtripEventBus.post(new LoginEvents.GetAccessTokenEvent(
                        true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("8c55009e160e3ab8505939e9733c625e", 2) != null) {
                    ASMUtils.getInterface("8c55009e160e3ab8505939e9733c625e", 2).accessFunc
                            (2, new Object[]{error}, this);
                    return;
                }
                CtripEventBus.post(new LoginEvents.GetAccessTokenEvent(false, null));
            }
        });
    }

    /**
     * Authenticates a SIM-based login for the given operator and token. The result is delivered
     * twice: first to resultCallback if it is non-null, then as a GetTokenBySimLoginEvent.
     */
    public void getTokenBySimLogin(String operatorType, String simToken, BindThirdType thirdType, final String deviceId, String extra, SimLoginResultCallback<SimCardAuthenticateResponse> resultCallback) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 10) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 10).accessFunc(10, new Object[]{operatorType, simToken, thirdType, deviceId, extra, resultCallback}, this);
            return;
        }
        // Copied into a final local so the anonymous callback can capture it.
        final SimLoginResultCallback<SimCardAuthenticateResponse> callback = resultCallback;
        SimCardAuthenticateRequest simCardAuthenticateRequest = new SimCardAuthenticateRequest(operatorType, simToken, thirdType, deviceId, extra);
        final CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(simCardAuthenticateRequest.getPath(), simCardAuthenticateRequest, SimCardAuthenticateResponse.class);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<SimCardAuthenticateResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<SimCardAuthenticateResponse> response) {
                if (ASMUtils.getInterface("f337d1aeb7793f0630a41d727b78e8cf", 1) != null) {
                    ASMUtils.getInterface("f337d1aeb7793f0630a41d727b78e8cf", 1)
                            .accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // The caller's callback runs before the event is posted, so it sees the response
                // before any bus subscriber; a null callback only skips this step.
                if (callback != null) {
                    callback.onSuccess(response.responseBean);
                }
                CtripEventBus.post(new LoginEvents.GetTokenBySimLoginEvent(
                        true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("f337d1aeb7793f0630a41d727b78e8cf", 2) != null) {
                    ASMUtils.getInterface("f337d1aeb7793f0630a41d727b78e8cf", 2).accessFunc(2,
                            new Object[]{error}, this);
                    return;
                }
                if (callback != null) {
                    // onFailed carries no error detail, since the CTHTTPError is dropped both here
                    // and in the event.
                    callback.onFailed();
                }
                CtripEventBus.post(new LoginEvents.GetTokenBySimLoginEvent(false, null));
            }
        });
    }

    /**
     * Looks up a user id for a mobile token, with the same callback-then-event delivery as
     * getTokenBySimLogin.
     */
    public void getUidByMobileToken(String mobileToken, String mobile, SimLoginResultCallback<GetUidByMobileTokenResponse> resultCallback) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 11) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 11).accessFunc(11, new Object[]{mobileToken, mobile, resultCallback}, this);
            return;
        }
        // The token is stored before the request is sent, so it stays stored even if the lookup
        // fails; userLogin and userRegisterByToken later send this stored value.
        setLoginToken(mobileToken);
        final SimLoginResultCallback<GetUidByMobileTokenResponse> callback = resultCallback;

        GetUidByMobileTokenRequest request = new GetUidByMobileTokenRequest(mobileToken, mobile);
        final CTHTTPRequest tHRequest = CTHTTPRequest.buildHTTPRequest(request.getPath(), request, GetUidByMobileTokenResponse.class);
        CTHTTPClient.getInstance().sendRequest(tHRequest, new CTHTTPCallback<GetUidByMobileTokenResponse>() {


            @Override
            public void onResponse(CTHTTPResponse<GetUidByMobileTokenResponse> response) {
                if (ASMUtils.getInterface("5523f6ccab5d7455a955b67f9c78c9ab", 1) != null) {
                    ASMUtils.getInterface("5523f6ccab5d7455a955b67f9c78c9ab", 1)
                            .accessFunc(1, new Object[]{response}, this);
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(response.responseBean);
                }
                // Posted even when a callback was given, so both a direct caller and bus
                // subscribers can react to the same lookup.
                CtripEventBus.post(new LoginEvents.GetUidByMobileTokenEvent(
                        true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("5523f6ccab5d7455a955b67f9c78c9ab", 2) != null) {
                    ASMUtils.getInterface("5523f6ccab5d7455a955b67f9c78c9ab", 2).accessFunc(2,
                            new Object[]{error}, this);
                    return;
                }
                if (callback != null) {
                    callback.onFailed();
                }
                CtripEventBus.post(new LoginEvents.GetUidByMobileTokenEvent(false, null));
            }
        });


    }

    /**
     * Looks up a user id for a third-party token and reports it only as a GetUidByThirdTokenEvent,
     * with no callback parameter.
     */
    public void getUidByThirdToken(String thirdToken) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 4) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 4).accessFunc(4, new Object[]{thirdToken}, this);
            return;
        }
        // Like getUidByMobileToken, this overwrites the shared loginToken before sending. For
        // example, calling getUidByMobileToken with A and then this method with B makes a later
        // userLogin send B.
        setLoginToken(thirdToken);
        GetUidByThirdTokenRequest request = new GetUidByThirdTokenRequest(thirdToken);
        CTHTTPRequest httpRequest = CTHTTPRequest.buildHTTPRequest(request.getPath(), request, GetUidByThirdTokenResponse.class);
        CTHTTPClient.getInstance().sendRequest(httpRequest,
                new CTHTTPCallback<GetUidByThirdTokenResponse>() {

                    @Override
                    public void onError(CTHTTPError error) {
                        if (ASMUtils.getInterface("70e44cfdd3b1825a42887be301bba4e8", 2) != null) {
                            ASMUtils.getInterface("70e44cfdd3b1825a42887be301bba4e8", 2).accessFunc(2,
                                    new Object[]{error}, this);
                            return;
                        }
                        CtripEventBus.post(new LoginEvents.GetUidByThirdTokenEvent(false, null));
                    }

                    @Override
                    public void onResponse(CTHTTPResponse<GetUidByThirdTokenResponse> response) {
                        if (ASMUtils.getInterface("70e44cfdd3b1825a42887be301bba4e8", 1) != null) {
                            ASMUtils.getInterface("70e44cfdd3b1825a42887be301bba4e8", 1)
                                    .accessFunc(1, new Object[]{response}, this);
                            return;
                        }
                        CtripEventBus.post(new LoginEvents.GetUidByThirdTokenEvent(
                                true, response.responseBean));
                    }
                });
    }

    /**
     * Dismisses the dialog last opened by showLoading and does nothing if showLoading never ran.
     * The reference is not cleared afterwards.
     */
    public void hideLoading() {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 19) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 19).accessFunc(19,
                    new Object[0], this);
            return;
        }
        if (currentProgressFragment != null) {
            currentProgressFragment.dismissSelf();
        }
    }

    /**
     * Asks whether the given uid has real-name status and reports the answer through
     * IsUserRealNameEvent.
     */
    public void isUserRealName(String uid) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 14) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 14).accessFunc(14, new Object[]{uid}, this);
            return;
        }
        IsUserRealNameRequest request = new IsUserRealNameRequest(uid);
        CTHTTPRequest realNameRequest = CTHTTPRequest.buildHTTPRequest(request.getPath(), request, IsUserRealNameResponse.class);
        CTHTTPClient.getInstance().sendRequest(realNameRequest, new CTHTTPCallback<IsUserRealNameResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<IsUserRealNameResponse> response) {
                if (ASMUtils.getInterface("e02aa446f117403f3535830ca0beb4da", 1) != null) {
                    ASMUtils.getInterface("e02aa446f117403f3535830ca0beb4da", 1)
                            .accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // The event carries the whole IsUserRealNameResponse; deciding real-name status
                // from its fields is left to the subscriber.
                CtripEventBus.post(new LoginEvents.IsUserRealNameEvent(true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("e02aa446f117403f3535830ca0beb4da", 2) != null) {
                    ASMUtils.getInterface("e02aa446f117403f3535830ca0beb4da", 2).accessFunc(2,
                            new Object[]{error}, this);
                    return;
                }
                CtripEventBus.post(new LoginEvents.IsUserRealNameEvent(false, null));
            }
        });
    }

    /**
     * Writes the login result code and message into LoginCacheBean and stores the ticket in the
     * login session under the key auth_ticket; no request is sent.
     */
    public void saveLoginCache(int result, String regMsgString, String auth_ticket) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 20) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 20).accessFunc(20, new Object[]{result, regMsgString, auth_ticket}, this);
            return;
        }
        LoginCacheBean.getInstance().result = result;
        LoginCacheBean.getInstance().regMsgString = regMsgString;
        LoginManager.updateLoginSession("auth_ticket", auth_ticket);
    }

    /**
     * Public setter for the shared token. userLogin and userRegisterByToken read the value in
     * effect when they are called, not when their response arrives.
     */
    public void setLoginToken(String loginToken) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 16) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 16).accessFunc(16, new Object[]{loginToken}, this);
            return;
        }
        this.loginToken = loginToken;
    }

    /**
     * Opens a progress dialog with the given title and text on the activity's support fragment
     * manager and keeps the returned fragment so hideLoading can close it.
     */
    public void showLoading(CtripBaseActivity activity, String text, String title) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 18) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 18).accessFunc(18, new Object[]{activity, text, title}, this);
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, title);
        // With setBackable(false) the back key does not close the dialog, which leaves hideLoading
        // as the way this class offers to close it.
        builder.setBackable(false).setBussinessCancleable(true).setSpaceable(false).setDialogContext(text);
        CtripDialogExchangeModel mode = builder.creat();
        // A second showLoading overwrites this reference, after which hideLoading can dismiss only
        // the newer dialog.
        currentProgressFragment = CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), mode, null, activity);
    }

    /**
     * Binds using the given access token and uid and reports through ThirdBindByTicketEvent.
     */
    public void thirdBindByTicket(String bindAccessToken, String bindUid) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 5) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 5).accessFunc(5, new Object[]{bindAccessToken, bindUid}, this);
            return;
        }
        ThirdBindByTicketRequest request = new ThirdBindByTicketRequest(bindAccessToken, bindUid);
        CTHTTPRequest requestCT = CTHTTPRequest.buildHTTPRequest(request.getPath(), request, ThirdBindByTicketResponse.class);
        CTHTTPClient.getInstance().sendRequest(requestCT, new CTHTTPCallback<ThirdBindByTicketResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<ThirdBindByTicketResponse> response) {
                if (ASMUtils.getInterface("cec480bbabbdd24fd645389356027523", 1) != null) {
                    ASMUtils.getInterface("cec480bbabbdd24fd645389356027523", 1)
                            .accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // As elsewhere, true here reflects only that onResponse ran; bind success must be
                // read from the response bean.
                CtripEventBus.post(new LoginEvents.ThirdBindByTicketEvent(
                        true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("cec480bbabbdd24fd645389356027523", 2) != null) {
                    ASMUtils.getInterface("cec480bbabbdd24fd645389356027523", 2).accessFunc(2,
                            new Object[]{error}, this);
                    return;
                }
                CtripEventBus.post(new LoginEvents.ThirdBindByTicketEvent(false, null));
            }
        });
    }


    /**
     * Sends one request that can bind, log in, or both, as chosen by doBind and doLogin, and
     * reports through ThirdPartyBindAndLoginEvent.
     */
    public void thirdPartyBindAndLogin(String bindAccessToken, String bindUid, String externalToken, boolean doBind, boolean doLogin) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 8) != null) {
            // boolean arguments are passed to the patch dispatcher as bytes
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 8).accessFunc(8,
                    new Object[]{bindAccessToken, bindUid, externalToken, Byte.valueOf(doBind ? (byte) 1 : (byte) 0), Byte.valueOf(doLogin ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        ThirdPartyBindAndLoginRequest thirdPartyBindAndLoginRequest = new ThirdPartyBindAndLoginRequest(bindAccessToken, bindUid, externalToken, doBind, doLogin);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(thirdPartyBindAndLoginRequest.getPath(), thirdPartyBindAndLoginRequest, ThirdPartyBindAndLoginResponse.class);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<ThirdPartyBindAndLoginResponse>() {

            @Override
            public void onResponse(CTHTTPResponse<ThirdPartyBindAndLoginResponse> response) {
                if (ASMUtils.getInterface("11b155993ecc10b82467c3c924b5ab57", 1) != null) {
                    ASMUtils.getInterface("11b155993ecc10b82467c3c924b5ab57", 1)
                            .accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // The same event type is posted for the bind, the login and the combined case, so
                // subscribers tell them apart only by the response bean.
                CtripEventBus.post(new LoginEvents.ThirdPartyBindAndLoginEvent(
                        true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("11b155993ecc10b82467c3c924b5ab57", 2) != null) {
                    ASMUtils.getInterface("11b155993ecc10b82467c3c924b5ab57", 2).accessFunc(2,
                            new Object[]{error}, this);
                    return;
                }
                CtripEventBus.post(new LoginEvents.ThirdPartyBindAndLoginEvent(false, null));
            }
        });
    }

    /**
     * Logs in with a third-party access token, forwards autoLogin in the request, and reports the
     * result as ThirdPartyLoginEvent.
     */
    public void thirdPartyLogin(String bindAccessToken, boolean autoLogin) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 7) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 7).accessFunc(7, new Object[]{bindAccessToken, Byte.valueOf(autoLogin ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        ThirdPartyLoginRequest request = new ThirdPartyLoginRequest(bindAccessToken, autoLogin);
        CTHTTPRequest httpRequest = CTHTTPRequest.buildHTTPRequest(request.getPath(), request, ThirdPartyLoginResponse.class);
        CTHTTPClient.getInstance().sendRequest(httpRequest, new CTHTTPCallback<ThirdPartyLoginResponse>() {

            @Override
            public void onResponse(CTHTTPResponse<ThirdPartyLoginResponse> response) {
                if (ASMUtils.getInterface("eaae9ab42c7b6d713f41291dfdcaed8f", 1) != null) {
                    ASMUtils.getInterface("eaae9ab42c7b6d713f41291dfdcaed8f", 1)
                            .accessFunc(1, new Object[]{response}, this);
                    return;
                }
                CtripEventBus.post(new LoginEvents.ThirdPartyLoginEvent(
                        true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("eaae9ab42c7b6d713f41291dfdcaed8f", 2) != null) {
                    ASMUtils.getInterface("eaae9ab42c7b6d713f41291dfdcaed8f", 2)
                            .accessFunc(2, new Object[]{error}, this);
                    return;
                }
                CtripEventBus.post(new LoginEvents.ThirdPartyLoginEvent(false, null));
            }
        });
    }

    /**
     * Logs in by mobile number and password and also sends the stored loginToken, so the token
     * from an earlier getUidByMobileToken or getUidByThirdToken call goes into this login.
     */
    public void userLogin(String countryCode, String mobile, String password,
                          SimLoginResultCallback<UserLoginResponse> resultCallback) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 13) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 13).accessFunc(13, new Object[]{countryCode, mobile, password, resultCallback}, this);
            return;
        }

        final SimLoginResultCallback<UserLoginResponse> callback = resultCallback;

        // The constructor takes countryCode, then loginToken, then mobile and password, which
        // differs from this method's own parameter order.
        UserLoginRequest request = new UserLoginRequest(countryCode, loginToken, mobile, password);
        CTHTTPRequest httpRequest = CTHTTPRequest.buildHTTPRequest(request.getPath(), request, UserLoginResponse.class);
        CTHTTPClient.getInstance().sendRequest(httpRequest, new CTHTTPCallback<UserLoginResponse>() {

            @Override
            public void onResponse(CTHTTPResponse<UserLoginResponse> response) {
                if (ASMUtils.getInterface("bafdd166a5770b5416d35767ebb89e4c", 1) != null) {
                    ASMUtils.getInterface("bafdd166a5770b5416d35767ebb89e4c", 1)
                            .accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // Callback first, then UserLoginEvent, matching the other methods that take a
                // SimLoginResultCallback.
                if (callback != null) {
                    callback.onSuccess(response.responseBean);
                }
                CtripEventBus.post(new LoginEvents.UserLoginEvent(
                        true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("bafdd166a5770b5416d35767ebb89e4c", 2) != null) {
                    ASMUtils.getInterface("bafdd166a5770b5416d35767ebb89e4c", 2)
                            .accessFunc(2, new Object[]{error}, this);
                    return;
                }
                if (callback != null) {
                    callback.onFailed();
                }
                CtripEventBus.post(new LoginEvents.UserLoginEvent(false, null));
            }
        });
    }

    /**
     * Submits a real name for the current user. Unlike isUserRealName no uid is passed here, and
     * the outcome arrives as UserRealNameEvent.
     */
    public void userRealName(String realName) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 15) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 15).accessFunc(15, new Object[]{realName}, this);
            return;
        }
        UserRealNameRequest request = new UserRealNameRequest(realName);
        CTHTTPRequest realNameRequest = CTHTTPRequest.buildHTTPRequest(request.getPath(), request, UserRealNameResponse.class);
        CTHTTPClient.getInstance().sendRequest(realNameRequest, new CTHTTPCallback<UserRealNameResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<UserRealNameResponse> response) {
                if (ASMUtils.getInterface("cd5e204421d1be0f0d2ffbb7d4ae6f68", 1) != null) {
                    ASMUtils.getInterface("cd5e204421d1be0f0d2ffbb7d4ae6f68", 1)
                            .accessFunc(1, new Object[]{response}, this);
                    return;
                }
                CtripEventBus.post(new LoginEvents.UserRealNameEvent(true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("cd5e204421d1be0f0d2ffbb7d4ae6f68", 2) != null) {
                    ASMUtils.getInterface("cd5e204421d1be0f0d2ffbb7d4ae6f68", 2).accessFunc(2,
                            new Object[]{error}, this);
                    return;
                }
                CtripEventBus.post(new LoginEvents.UserRealNameEvent(false, null));
            }
        });
    }

    /**
     * Registers by mobile number using the stored loginToken, delivering the response to
     * resultCallback and then as UserRegisterByTokenEvent.
     */
    public void userRegisterByToken(String countryCode, String mobile,
                                    SimLoginResultCallback<UserRegisterByTokenResponse> resultCallback) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 12) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 12).accessFunc(12, new Object[]{countryCode, mobile, resultCallback}, this);
            return;
        }

        final SimLoginResultCallback<UserRegisterByTokenResponse> callback = resultCallback;

        // Here loginToken comes first in the constructor, before countryCode and mobile; if no
        // token was stored, null is sent as-is.
        UserRegisterByTokenRequest request = new UserRegisterByTokenRequest(loginToken, countryCode, mobile);
        CTHTTPRequest httpRequest = CTHTTPRequest.buildHTTPRequest(request.getPath(), request, UserRegisterByTokenResponse.class);
        CTHTTPClient.getInstance().sendRequest(httpRequest, new CTHTTPCallback<UserRegisterByTokenResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<UserRegisterByTokenResponse> response) {
                if (ASMUtils.getInterface("37be719b012ddbe37480957195883d8f", 1) != null) {
                    ASMUtils.getInterface("37be719b012ddbe37480957195883d8f", 1)
                            .accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // A null callback is allowed; the event below is posted either way.
                if (callback != null) {
                    callback.onSuccess(response.responseBean);
                }
                CtripEventBus.post(new LoginEvents.UserRegisterByTokenEvent(true,
                        response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("37be719b012ddbe37480957195883d8f", 2) != null) {
                    ASMUtils.getInterface("37be719b012ddbe37480957195883d8f", 2).accessFunc(2,
                            new Object[]{error}, this);
                    return;
                }
                if (callback != null) {
                    callback.onFailed();
                }
                CtripEventBus.post(new LoginEvents.UserRegisterByTokenEvent(false, null));
            }
        });
    }

    /**
     * Validates with an external token and a bind access token; success is posted as
     * UserValidateEvent carrying the parsed response.
     */
    public void userValidateLogin(String externalToken, String bindAccessToken) {
        if (ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 9) != null) {
            ASMUtils.getInterface("752d4b5d0d089cb6f9b68785832e1239", 9).accessFunc(9,
                    new Object[]{externalToken, bindAccessToken}, this);
            return;
        }
        UserValidateRequest request = new UserValidateRequest(externalToken, bindAccessToken);
        CTHTTPRequest httpRequest = CTHTTPRequest.buildHTTPRequest(request.getPath(), request, UserValidateResponse.class);
        CTHTTPClient.getInstance().sendRequest(httpRequest, new CTHTTPCallback<UserValidateResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<UserValidateResponse> response) {
                if (ASMUtils.getInterface("6fadcdc0254100d21d6efe8c72747d09", 1) != null) {
                    ASMUtils.getInterface("6fadcdc0254100d21d6efe8c72747d09", 1)
                            .accessFunc(1, new Object[]{response}, this);
                    return;
                }
                CtripEventBus.post(new LoginEvents.UserValidateEvent(true, response.responseBean));
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("6fadcdc0254100d21d6efe8c72747d09", 2) != null) {
                    ASMUtils.getInterface("6fadcdc0254100d21d6efe8c72747d09", 2).accessFunc(2,
                            new Object[]{error}, this);
                    return;
                }
                CtripEventBus.post(new LoginEvents.UserValidateEvent(false, null));
            }
        });
    }
}
