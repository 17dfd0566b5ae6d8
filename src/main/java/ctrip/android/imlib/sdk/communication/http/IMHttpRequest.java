/*
 * Body of a typed IM HTTP request (IMHttpClientManager.sendRequest). fastjson serialises the
 * public fields and the head. A request names a full url() or a gateway-relative path().
 */
package ctrip.android.imlib.sdk.communication.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

public abstract class IMHttpRequest {

    private JSONObject head;

    public JSONObject getHead() {
        return head;
    }

    public void setHead(JSONObject head) {
        this.head = head;
    }

    /**
     * Service-relative path, e.g. "13500/json/sendRobotMessage".
     */
    public abstract String path();

    /**
     * Full URL; empty means the gateway resolves path().
     */
    public String url() {
        return "";
    }

    @JSONField(serialize = false)
    public String noEmptyUrl() {
        String url = url();
        return TextUtils.isEmpty(url) ? path() : url;
    }
}
