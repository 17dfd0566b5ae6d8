/*
 * The answer of one pay SOTP service call: onSucceed with the parsed response, or onFailed with
 * the SOTP error (null when the call failed without one). SOTPCreator calls the main-thread
 * callback on the UI thread and the sub-thread one on the network thread.
 */
package ctrip.android.pay.foundation.server.sotp;

import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.SOTPClient;

public interface PaySOTPCallback<T extends CtripBusinessBean> {

    void onSucceed(T response);

    void onFailed(SOTPClient.SOTPError error);

    /**
     * Holds a callback that does nothing, for requests that nobody listens to.
     */
    class NULL<T extends CtripBusinessBean> {
        public final PaySOTPCallback<T> NULL = new PaySOTPCallback<T>() {
            @Override
            public void onSucceed(T response) {
            }

            @Override
            public void onFailed(SOTPClient.SOTPError error) {
            }
        };

        public PaySOTPCallback<T> getNULL() {
            return NULL;
        }
    }
}
