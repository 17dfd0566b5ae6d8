/*
 * Host side of the message centre: whether read marks are cached, and the cached read marks.
 * Set on CTIMHelperHolder by the host; CTIMDefaultHelper gives the fallback.
 */
package ctrip.android.imbridge.helper;

import com.alibaba.fastjson.JSONArray;

public abstract class CTIMMessageCenterHelper {

    public abstract boolean needCache();

    public abstract void markReadByServiceId(long serviceId, String requestString, long msgId);

    public abstract void deleteReadByServiceId(long serviceId);

    public abstract JSONArray getCachedRequestFlag();
}
