/*
 * Loads the quick-action strip of a business type from its configured service, and calls the
 * service a quick action names.
 */
package ctrip.android.imlib.sdk.implus.ai;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imbridge.model.selfmenu.IActionData;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

/**
 * Holds one request that loads the strip, one that calls an action's service, and the strip's
 * response.
 */
public class AIQuickInputAPI {

    public static class AIQuickInputRequest extends IMHttpRequest {
        /**
         * path() returns this value, so the endpoint is whatever configured address the caller
         * passes; a null soaUrl gives a null path.
         */
        private String soaUrl;
        public String bu;
        public String sessionId;
        public String gid;
        public String thirdPartyToken;
        /**
         * Typed Object, so the caller may pass any value, including null.
         */
        public Object ext;

        public AIQuickInputRequest(String soaUrl, String bu, String sessionId, String gid, String thirdPartyToken, Object ext) {
            this.soaUrl = soaUrl;
            this.bu = bu;
            this.sessionId = sessionId;
            this.gid = gid;
            this.thirdPartyToken = thirdPartyToken;
            this.ext = ext;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return soaUrl;
        }
    }

    /**
     * serviceUrl and params correspond to a QuickAction's ServiceInfo url and params.
     */
    public static class AIQuickInputServiceRequest extends IMHttpRequest {
        private String serviceUrl;
        public Object params;

        public AIQuickInputServiceRequest(String serviceUrl, Object params) {
            this.serviceUrl = serviceUrl;
            this.params = params;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            // The service address is the path itself, with no fixed prefix added here.
            return serviceUrl;
        }
    }

    public static class AIQuickInputResponse extends IMHttpResponse {
        public Status status;
        public String moduleName;
        /**
         * QuickAction implements IActionData, which lets getActions return these entries as the
         * interface type.
         */
        public List<AIQuickInput.QuickAction> quickActions;

        /**
         * The quick actions without null entries; never null.
         */
        public List<IActionData> getActions() {
            // A new list is built on every call, so changing it does not touch quickActions.
            List<IActionData> actions = new ArrayList<>();
            if (quickActions != null) {
                for (AIQuickInput.QuickAction action : quickActions) {
                    // Null entries are skipped: [a, null, b] gives [a, b], and a null quickActions
                    // gives an empty list.
                    if (action != null) {
                        actions.add(action);
                    }
                }
            }
            return actions;
        }
    }
}
