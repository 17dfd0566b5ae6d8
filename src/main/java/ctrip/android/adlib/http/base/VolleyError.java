/*
 * Exception for failed requests that can carry the NetworkResponse that came back; every
 * constructor except the one taking a response leaves networkResponse null.
 */
package ctrip.android.adlib.http.base;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;
    private long networkTimeMs;

    public VolleyError() {
        networkResponse = null;
    }
    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    /**
     * Stores the elapsed network time unless a dispatcher is returned, in which case the value
     * goes to the dispatcher and the field keeps its old value.
     */
    public void setNetworkTimeMs(long networkTimeMs) {
        // Hotfix patch takes over when one is installed
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b87485d41cd9a434090e1153ec31d18d", 1);
        if (dispatcher != null) {
            // The current instance is passed along, so the dispatcher acts on this error.
            dispatcher.accessFunc(1, new Object[]{networkTimeMs}, this);
            return;
        }
        this.networkTimeMs = networkTimeMs;
    }
}
