/*
 * Sends four captcha-related POST requests (slider verification, risk inspection, text
 * verification and text refresh) through SOAHTTPHelper and reports each outcome through one
 * callback type. A caller fills a CheckLoginRequestModel, gets the singleton from getInstance and
 * calls one send method. That method wraps the model in the matching BaseHTTPRequest subclass,
 * which copies the model fields it carries and picks a test or production URL from
 * CheckLogin.isTest. Replies are read as CheckLoginBaseResponse, and an anonymous HttpCallback
 * forwards either that response or null to CheckLoginCallBack.reqFinish. Every method first asks
 * ASMUtils for a replacement and, if one exists, runs it instead of its own body.
 */
package ctrip.android.view.slideviewlib.manager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.http.BaseHTTPRequest;
import ctrip.android.view.slideviewlib.http.BaseHTTPResponse;
import ctrip.android.view.slideviewlib.http.SOAHTTPHelper;

/**
 * Holds no per-request state, so the four send methods are independent and can be called in any
 * order or repeatedly; each call builds a fresh request object.
 */
public class CheckLoginManager {

    /**
     * Timeout value handed unchanged to setTimeout by all four request constructors; its unit is
     * whatever BaseHTTPRequest.setTimeout expects.
     */
    private static final int mTimeOut = 30000;

    /**
     * Shared instance, assigned only inside getInstance.
     */
    private static CheckLoginManager instance;

    public static CheckLoginManager getInstance() {
        // When ASMUtils.getInterface returns a non-null object for this key and index, that
        // object's accessFunc supplies the result and the rest of the body is skipped. The same
        // check-then-return guard opens every method in this file, and each method uses its own
        // key and index pair.
        if (ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 1) != null) { // isSupport
            return (CheckLoginManager) ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 1).accessFunc(1, new Object[]{}, null); // access dispatch
        }
        // Created on the first call and reused afterwards, because the constructor is private and
        // this is the only assignment to instance.
        if (instance == null) {
            instance = new CheckLoginManager();
        }
        return instance;
    }

    private CheckLoginManager() {
    }

    /**
     * Builds a VerifySliderRequest from requestModel and hands it to SOAHTTPHelper; nothing is
     * returned, so the outcome reaches the caller only through callback.
     */
    public void sendVerifySlider(CheckLoginRequestModel requestModel, final CheckLoginCallBack callback) {
        if (ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 3) != null) { // isSupport
            ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 3).accessFunc(3, new Object[]{requestModel, callback}, this); // access dispatch
            return;
        }
        // The constructor reads requestModel's fields directly, so a null model throws
        // NullPointerException here before anything is sent.
        VerifySliderRequest request = new VerifySliderRequest(requestModel);
        // Passing CheckLoginBaseResponse.class sets the type delivered to onSuccess. The anonymous
        // callback captures the final callback parameter, which is why that parameter is declared
        // final.
        SOAHTTPHelper.getInstance().sendRequest(request, CheckLoginBaseResponse.class, new SOAHTTPHelper.HttpCallback<CheckLoginBaseResponse>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception error) {
                if (ASMUtils.getInterface("b0d849d6337039a4a01f3fcaecece65c", 1) != null) { // isSupport
                    ASMUtils.getInterface("b0d849d6337039a4a01f3fcaecece65c", 1).accessFunc(1, new Object[]{request, error}, this); // access dispatch
                    return;
                }
                // The request and exception are not passed on, and the caller receives
                // reqFinish(null). A null response is therefore the only failure signal, and the
                // caller must check for it before reading code or message. A null callback simply
                // drops the outcome.
                if (callback != null) {
                    callback.reqFinish(null);
                }
            }

            @Override
            public void onSuccess(CheckLoginBaseResponse response) {
                if (ASMUtils.getInterface("b0d849d6337039a4a01f3fcaecece65c", 2) != null) { // isSupport
                    ASMUtils.getInterface("b0d849d6337039a4a01f3fcaecece65c", 2).accessFunc(2, new Object[]{response}, this); // access dispatch
                    return;
                }
                // The parsed reply is forwarded whole; judging code or message is left to the
                // caller.
                if (callback != null) {
                    callback.reqFinish(response);
                }
            }
        });
    }


    /**
     * Same flow as sendVerifySlider, but it builds a RiskInspectRequest, so verify_msg,
     * captcha_type and token in the model are not copied.
     */
    public void sendRiskInspect(CheckLoginRequestModel requestModel, final CheckLoginCallBack callback) {
        if (ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 2) != null) { // isSupport
            ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 2).accessFunc(2, new Object[]{requestModel, callback}, this); // access dispatch
            return;
        }
        RiskInspectRequest request = new RiskInspectRequest(requestModel);
        SOAHTTPHelper.getInstance().sendRequest(request, CheckLoginBaseResponse.class, new SOAHTTPHelper.HttpCallback<CheckLoginBaseResponse>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception error) {
                // The anonymous callbacks use their own ASMUtils key, separate from the outer
                // class's key, with index 1 for onFailed and 2 for onSuccess.
                if (ASMUtils.getInterface("5ec5954c0dbdeb403a999e4388968946", 1) != null) { // isSupport
                    ASMUtils.getInterface("5ec5954c0dbdeb403a999e4388968946", 1).accessFunc(1, new Object[]{request, error}, this); // access dispatch
                    return;
                }
                if (callback != null) {
                    callback.reqFinish(null);
                }
            }

            @Override
            public void onSuccess(CheckLoginBaseResponse response) {
                if (ASMUtils.getInterface("5ec5954c0dbdeb403a999e4388968946", 2) != null) { // isSupport
                    ASMUtils.getInterface("5ec5954c0dbdeb403a999e4388968946", 2).accessFunc(2, new Object[]{response}, this); // access dispatch
                    return;
                }
                if (callback != null) {
                    callback.reqFinish(response);
                }
            }
        });
    }


    /**
     * Same flow as sendVerifySlider, with a RefreshTextRequest that carries captcha_type and token
     * but not verify_msg.
     */
    public void sendRefreshText(CheckLoginRequestModel requestModel, final CheckLoginCallBack callback) {
        if (ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 4) != null) { // isSupport
            ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 4).accessFunc(4, new Object[]{requestModel, callback}, this); // access dispatch
            return;
        }
        RefreshTextRequest request = new RefreshTextRequest(requestModel);
        SOAHTTPHelper.getInstance().sendRequest(request, CheckLoginBaseResponse.class, new SOAHTTPHelper.HttpCallback<CheckLoginBaseResponse>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception error) {
                if (ASMUtils.getInterface("eb7625653a4a360b4a4e28444203b491", 1) != null) { // isSupport
                    ASMUtils.getInterface("eb7625653a4a360b4a4e28444203b491", 1).accessFunc(1, new Object[]{request, error}, this); // access dispatch
                    return;
                }
                if (callback != null) {
                    callback.reqFinish(null);
                }
            }

            @Override
            public void onSuccess(CheckLoginBaseResponse response) {
                if (ASMUtils.getInterface("eb7625653a4a360b4a4e28444203b491", 2) != null) { // isSupport
                    ASMUtils.getInterface("eb7625653a4a360b4a4e28444203b491", 2).accessFunc(2, new Object[]{response}, this); // access dispatch
                    return;
                }
                if (callback != null) {
                    callback.reqFinish(response);
                }
            }
        });
    }


    /**
     * Same flow as sendVerifySlider, with a VerifyTextRequest, the only request that carries every
     * model field.
     */
    public void sendVerifyText(CheckLoginRequestModel requestModel, final CheckLoginCallBack callback) {
        if (ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 5) != null) { // isSupport
            ASMUtils.getInterface("9c15cfe62dde40d59b0eadddfed90842", 5).accessFunc(5, new Object[]{requestModel, callback}, this); // access dispatch
            return;
        }
        VerifyTextRequest request = new VerifyTextRequest(requestModel);
        SOAHTTPHelper.getInstance().sendRequest(request, CheckLoginBaseResponse.class, new SOAHTTPHelper.HttpCallback<CheckLoginBaseResponse>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception error) {
                if (ASMUtils.getInterface("4d7f1cfc40824f5dfecf89fe7ece30e1", 1) != null) { // isSupport
                    ASMUtils.getInterface("4d7f1cfc40824f5dfecf89fe7ece30e1", 1).accessFunc(1, new Object[]{request, error}, this); // access dispatch
                    return;
                }
                if (callback != null) {
                    callback.reqFinish(null);
                }
            }

            @Override
            public void onSuccess(CheckLoginBaseResponse response) {
                if (ASMUtils.getInterface("4d7f1cfc40824f5dfecf89fe7ece30e1", 2) != null) { // isSupport
                    ASMUtils.getInterface("4d7f1cfc40824f5dfecf89fe7ece30e1", 2).accessFunc(2, new Object[]{response}, this); // access dispatch
                    return;
                }
                if (callback != null) {
                    callback.reqFinish(response);
                }
            }
        });
    }


    /**
     * Endpoints of the JSON flow (HttpManager): the same addresses the request classes use.
     */
    public String getVerifySlider() {
        return new VerifySliderRequest(new CheckLoginRequestModel()).getUrl();
    }

    public String getVerifyText() {
        return new VerifyTextRequest(new CheckLoginRequestModel()).getUrl();
    }

    public String getRefreshText() {
        return new RefreshTextRequest(new CheckLoginRequestModel()).getUrl();
    }

    /**
     * Input shared by all four requests. Every field starts as an empty string, so a request built
     * from an untouched model copies empty strings rather than nulls. Each request class copies a
     * different subset, so a field set here is ignored by requests that lack it. For example,
     * captcha_type and token reach only the two text requests.
     */
    public static class CheckLoginRequestModel {
        public String appid = "";
        public String business_site = "";
        public String version = "";
        public String dimensions = "";
        public String extend_param = "";
        public String verify_msg = "";
        public String captcha_type = "";
        public String token = "";
        public String sign = "";
        /** Request id the risk service returned; the JSON (HttpManager) flow echoes it back. */
        public String rid = "";
    }

    /**
     * Request for the verify_slider_app endpoint; it copies seven model fields and leaves out
     * captcha_type and token.
     */
    public static class VerifySliderRequest extends BaseHTTPRequest {
        @Override
        public Method getMethod() {
            if (ASMUtils.getInterface("bacc18a31f02876714f6d778a8bc650f", 3) != null) { // isSupport
                return (Method) ASMUtils.getInterface("bacc18a31f02876714f6d778a8bc650f", 3).accessFunc(3, new Object[]{}, this); // access dispatch
            }
            // All four request classes return POST unless a replacement is supplied through
            // ASMUtils.
            return Method.POST;
        }

        @Override
        public String getUrl() {
            if (ASMUtils.getInterface("bacc18a31f02876714f6d778a8bc650f", 2) != null) {
                return (String) ASMUtils.getInterface("bacc18a31f02876714f6d778a8bc650f", 2).accessFunc(2, new Object[]{}, this);
            }
            // CheckLogin.isTest is read each time getUrl runs rather than stored when the request
            // is built. When it is true, the test gateway host is used; otherwise the production
            // host is used, and the endpoint path is the same for both.
            if (CheckLogin.isTest) {
                return "https://gateway.uat.example/restapi/infosec/captcha/verify_slider_app";
            }
            return "https://m.service.example/restapi/infosec/captcha/verify_slider_app";
        }

        @Override
        public String getPath() {
            if (ASMUtils.getInterface("bacc18a31f02876714f6d778a8bc650f", 1) != null) {
                return (String) ASMUtils.getInterface("bacc18a31f02876714f6d778a8bc650f", 1).accessFunc(1, new Object[]{}, this);
            }
            // No separate path is given; all four request classes return null here and put the
            // whole endpoint in getUrl.
            return null;
        }

        /**
         * These public fields hold copies of the model's values taken at construction, so later
         * changes to the model do not reach an already built request.
         */
        public String appid;
        public String business_site;
        public String version;
        public String dimensions;
        public String extend_param;
        public String verify_msg;
        public String sign;

        /**
         * setHttps and setTimeout are called before the fields are copied. Every request class
         * does the same, using the shared mTimeOut value.
         */
        public VerifySliderRequest(CheckLoginRequestModel requestModel) {
            setHttps(false);
            setTimeout(mTimeOut);
            appid = requestModel.appid;
            business_site = requestModel.business_site;
            version = requestModel.version;
            dimensions = requestModel.dimensions;
            extend_param = requestModel.extend_param;
            verify_msg = requestModel.verify_msg;
            sign = requestModel.sign;
        }

    }

    /**
     * Request for the risk_inspect_app endpoint; it copies six fields and omits verify_msg,
     * captcha_type and token.
     */
    public static class RiskInspectRequest extends BaseHTTPRequest {
        @Override
        public Method getMethod() {
            if (ASMUtils.getInterface("79b2ed5c8d63ed3e7a318177297371ee", 3) != null) { // isSupport
                return (Method) ASMUtils.getInterface("79b2ed5c8d63ed3e7a318177297371ee", 3).accessFunc(3, new Object[]{}, this); // access dispatch
            }
            return Method.POST;
        }

        @Override
        public String getUrl() {
            if (ASMUtils.getInterface("79b2ed5c8d63ed3e7a318177297371ee", 2) != null) {
                return (String) ASMUtils.getInterface("79b2ed5c8d63ed3e7a318177297371ee", 2).accessFunc(2, new Object[]{}, this);
            }
            if (CheckLogin.isTest) {
                return "https://gateway.uat.example/restapi/infosec/captcha/risk_inspect_app";
            }
            return "https://m.service.example/restapi/infosec/captcha/risk_inspect_app";
        }

        @Override
        public String getPath() {
            if (ASMUtils.getInterface("79b2ed5c8d63ed3e7a318177297371ee", 1) != null) {
                return (String) ASMUtils.getInterface("79b2ed5c8d63ed3e7a318177297371ee", 1).accessFunc(1, new Object[]{}, this);
            }
            return null;
        }

        public String appid;
        public String business_site;
        public String version;
        public String dimensions;
        public String extend_param;
        public String sign;

        /**
         * Same construction pattern as VerifySliderRequest, without verify_msg.
         */
        public RiskInspectRequest(CheckLoginRequestModel requestModel) {
            setHttps(false);
            setTimeout(mTimeOut);
            appid = requestModel.appid;
            business_site = requestModel.business_site;
            version = requestModel.version;
            dimensions = requestModel.dimensions;
            extend_param = requestModel.extend_param;
            sign = requestModel.sign;
        }

    }

    /**
     * Request for the verify_text_app endpoint; it is the only class that copies all nine model
     * fields.
     */
    public static class VerifyTextRequest extends BaseHTTPRequest {
        @Override
        public Method getMethod() {
            if (ASMUtils.getInterface("b4c598a88c67336c0323b6a74ee75b05", 3) != null) { // isSupport
                return (Method) ASMUtils.getInterface("b4c598a88c67336c0323b6a74ee75b05", 3).accessFunc(3, new Object[]{}, this); // access dispatch
            }
            return Method.POST;
        }

        @Override
        public String getUrl() {
            if (ASMUtils.getInterface("b4c598a88c67336c0323b6a74ee75b05", 2) != null) {
                return (String) ASMUtils.getInterface("b4c598a88c67336c0323b6a74ee75b05", 2).accessFunc(2, new Object[]{}, this);
            }
            if (CheckLogin.isTest) {
                return "https://gateway.uat.example/restapi/infosec/captcha/verify_text_app";
            }
            return "https://m.service.example/restapi/infosec/captcha/verify_text_app";
        }

        @Override
        public String getPath() {
            if (ASMUtils.getInterface("b4c598a88c67336c0323b6a74ee75b05", 1) != null) {
                return (String) ASMUtils.getInterface("b4c598a88c67336c0323b6a74ee75b05", 1).accessFunc(1, new Object[]{}, this);
            }
            return null;
        }

        public String appid;
        public String business_site;
        public String version;
        public String dimensions;
        public String verify_msg;
        public String extend_param;
        public String captcha_type;
        public String token;
        public String sign;

        /**
         * Copies verify_msg together with captcha_type and token, in addition to the common
         * fields.
         */
        public VerifyTextRequest(CheckLoginRequestModel requestModel) {
            setHttps(false);
            setTimeout(mTimeOut);
            appid = requestModel.appid;
            business_site = requestModel.business_site;
            version = requestModel.version;
            dimensions = requestModel.dimensions;
            verify_msg = requestModel.verify_msg;
            extend_param = requestModel.extend_param;
            captcha_type = requestModel.captcha_type;
            token = requestModel.token;
            sign = requestModel.sign;
        }

    }

    /**
     * Request for the refresh_text_app endpoint; it copies eight fields, everything except
     * verify_msg.
     */
    public static class RefreshTextRequest extends BaseHTTPRequest {
        @Override
        public Method getMethod() {
            if (ASMUtils.getInterface("261e99b864d6351ca6584fc9b3ea8ce8", 3) != null) { // isSupport
                return (Method) ASMUtils.getInterface("261e99b864d6351ca6584fc9b3ea8ce8", 3).accessFunc(3, new Object[]{}, this); // access dispatch
            }
            return Method.POST;
        }

        @Override
        public String getUrl() {
            if (ASMUtils.getInterface("261e99b864d6351ca6584fc9b3ea8ce8", 2) != null) {
                return (String) ASMUtils.getInterface("261e99b864d6351ca6584fc9b3ea8ce8", 2).accessFunc(2, new Object[]{}, this);
            }
            if (CheckLogin.isTest) {
                return "https://gateway.uat.example/restapi/infosec/captcha/refresh_text_app";
            }
            return "https://m.service.example/restapi/infosec/captcha/refresh_text_app";
        }

        @Override
        public String getPath() {
            if (ASMUtils.getInterface("261e99b864d6351ca6584fc9b3ea8ce8", 1) != null) {
                return (String) ASMUtils.getInterface("261e99b864d6351ca6584fc9b3ea8ce8", 1).accessFunc(1, new Object[]{}, this);
            }
            return null;
        }

        public String appid;
        public String business_site;
        public String version;
        public String dimensions;
        public String extend_param;
        public String captcha_type;
        public String token;
        public String sign;

        /**
         * Same construction pattern as VerifyTextRequest, minus verify_msg.
         */
        public RefreshTextRequest(CheckLoginRequestModel requestModel) {
            setHttps(false);
            setTimeout(mTimeOut);
            appid = requestModel.appid;
            business_site = requestModel.business_site;
            version = requestModel.version;
            dimensions = requestModel.dimensions;
            extend_param = requestModel.extend_param;
            captcha_type = requestModel.captcha_type;
            token = requestModel.token;
            sign = requestModel.sign;
        }

    }

    /**
     * The only reply type passed to sendRequest, so all four endpoints are read into the same
     * three fields: code, message and result. Any reply data outside these fields has nowhere to
     * go.
     */
    public static class CheckLoginBaseResponse extends BaseHTTPResponse {
        public int code;
        public String message;
        public String result;
    }

    /**
     * In the callbacks shown, each send results in one reqFinish call: with the parsed response on
     * success or with null on failure, unless an ASMUtils replacement takes over the callback.
     */
    public interface CheckLoginCallBack {
        void reqFinish(CheckLoginBaseResponse response);
    }

}
