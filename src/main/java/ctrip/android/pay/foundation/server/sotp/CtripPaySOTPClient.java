/*
 * Sends one pay request through the app's SOTP client and hands the answer to two callbacks:
 * the sub-thread callback first, on the thread that delivered the answer, then the main-thread
 * callback on the UI thread. A response that is missing or not of the expected class counts as a
 * failure.
 */
package ctrip.android.pay.foundation.server.sotp;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class CtripPaySOTPClient {

    /** Error code used when the reply has no response bean of the expected class. */
    public static final int RESPONSE_TYPE_ERROR = -1;

    /**
     * Sends the request and returns its job name, with which SOTPClient can cancel it.
     */
    public static <T extends CtripBusinessBean> String sendSOTPRequest(BusinessRequestEntity requestEntity,
                                                                      final PaySOTPCallback<T> mainThreadCallBack,
                                                                      final PaySOTPCallback<T> subThreadCallBack,
                                                                      final Class<T> costClass) {
        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPClient.SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity response, SOTPClient.SOTPError error) {
                CtripBusinessBean bean = response == null ? null : response.getResponseBean();
                if (error == null && bean != null && (costClass == null || costClass.isInstance(bean))) {
                    @SuppressWarnings("unchecked") final T result = (T) bean;
                    if (subThreadCallBack != null) {
                        subThreadCallBack.onSucceed(result);
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mainThreadCallBack != null) {
                                mainThreadCallBack.onSucceed(result);
                            }
                        }
                    });
                } else {
                    final SOTPClient.SOTPError failure = error != null ? error
                            : new SOTPClient.SOTPError(RESPONSE_TYPE_ERROR, "response is empty");
                    if (subThreadCallBack != null) {
                        subThreadCallBack.onFailed(failure);
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mainThreadCallBack != null) {
                                mainThreadCallBack.onFailed(failure);
                            }
                        }
                    });
                }
            }
        });
    }
}
