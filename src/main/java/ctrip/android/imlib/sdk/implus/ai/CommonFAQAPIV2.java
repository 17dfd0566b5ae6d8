/*
 * Common questions (FAQ card) of the AI chat for the business type, order, scene and place of
 * the user. The second version picks the questions by the page's current scene.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

public class CommonFAQAPIV2 {

    public static final int TIMEOUT = 10000;

    public static class GetCommonProblemsRequest extends IMHttpRequest {
        public long bizType;
        public String pageCode;
        public String gid;
        public String orderId;
        public String sessionId;
        public String coordinate;
        public String faqId;
        public String aiToken;
        public String thirdPartyToken;
        public String supplierId;
        public String locale;
        public String bu;
        public String scene;

        public GetCommonProblemsRequest(long bizType, String pageCode, String gid, String orderId, String sessionId, String coordinate, String faqId,
                                        String aiToken, String thirdPartyToken, String supplierId, String locale, String bu, String scene) {
            this.bizType = bizType;
            this.pageCode = pageCode;
            this.gid = gid;
            this.orderId = orderId;
            this.sessionId = sessionId;
            this.coordinate = coordinate;
            this.faqId = faqId;
            this.aiToken = aiToken;
            this.thirdPartyToken = thirdPartyToken;
            this.supplierId = supplierId;
            this.locale = locale;
            this.bu = bu;
            this.scene = scene;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/getCommonProblemsV2";
        }
    }

    /**
     * The answer goes to the callback as the raw JSON of the FAQ card, on the main thread (the page's
     * callback draws the card and scrolls the list; the HTTP answer comes on the IM IO thread).
     */
    public static void sendGetCommonFAQV2(GetCommonProblemsRequest request, IMResultCallBack<org.json.JSONObject> callBack) {
        IMHttpClientManager.instance().asyncPostRequest(request.noEmptyUrl(), request, callBack == null ? null
                : (code, json, e) -> ThreadUtils.runOnUiThread(() -> callBack.onResult(code, json, e)), TIMEOUT);
    }
}
