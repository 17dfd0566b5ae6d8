/*
 * Runs the static steps of a SOTP call around the connection layer. createTask registers the
 * request token as active, and cancelService switches it to cancel. buildRequest serializes the
 * body once and keeps it on the Task before framing. buildResponse turns a finished Task into a
 * BusinessResponseEntity, caches successes and tells the registered SOTPResponseCallback.
 * doService turns SOTPClient's asynchronous send into a blocking call.
 */
package ctrip.business.comm;

import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.clientinfo.ClientIDManager;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.config.CtripConfig;
import ctrip.business.handle.ObjectSerializer;
import ctrip.business.sotp.SOTPException;
import ctrip.foundation.FoundationContextHolder;

/**
 * The steps of a SOTP call around the connection: make the task, serialize its request into a
 * frame, turn the reply frame into a BusinessResponseEntity, cancel by token, and reset the
 * connections.
 */
public class Executors {

    /** Told about every finished SOTP task (success or not). */
    public interface SOTPResponseCallback {
        void onResponse(Task task, boolean success);
    }

    /**
     * Volatile, so a callback registered from any thread is seen by the threads that finish tasks;
     * null means nobody is told.
     */
    private static volatile SOTPResponseCallback sotpResponseCallback;

    public static void setSOTPResponseCallback(SOTPResponseCallback callback) {
        sotpResponseCallback = callback;
    }

    public static Task createTask(BusinessRequestEntity request) {
        Task task = new Task(request);
        // ThreadStateManager ignores a null token, and a later cancelService on the same token
        // overwrites this with cancel.
        ThreadStateManager.setThreadState(request.getToken(), ThreadStateEnum.activite);
        return task;
    }

    /** Asks for a client id when the app still has the default one. */
    public static void refreshClientIDIfNeed() {
        if (ClientID.DEFAULT_CLIENTID.equals(ClientID.getClientID())) {
            ClientIDManager.sendCreateClientID(FoundationContextHolder.getContext(), CtripConfig.APP_ID, null, false);
        }
    }

    /** Serializes the request bean (or its prepared body) and builds the frame. */
    public static void buildRequest(Task task) throws Exception {
        // A body already stored on the task is reused, so calling buildRequest again on the same
        // task serializes only once.
        byte[] body = task.getSerializedRequestBodyData();
        if (body == null) {
            CtripBusinessBean bean = task.getRequestEntity().getRequestBean();
            try {
                // With no bean, an empty body is sent; a bean with ready bytes in getDataBody
                // sends them as they are; otherwise ObjectSerializer encodes the bean.
                if (bean == null) {
                    body = new byte[0];
                } else if (bean.getDataBody() != null) {
                    body = bean.getDataBody();
                } else {
                    body = ObjectSerializer.serialize(bean);
                }
            } catch (Exception e) {
                // The fail type is recorded on the task before throwing, so anyone who inspects
                // the task afterwards sees the cause.
                task.setFailType(TaskFailEnum.SERIALIZE_REQUEST_FAIL);
                throw new SOTPException("serialize request failed: " + e.getMessage(), e, TaskFailEnum.SERIALIZE_REQUEST_FAIL);
            }
            task.setSerializedRequestBodyData(body);
        }
        task.buildRequest(body);
    }

    /** The response for a finished task: its bean on success, else the failure's code and text. */
    public static BusinessResponseEntity buildResponse(Task task, BusinessRequestEntity request, Class<?> responseClass) {
        BusinessResponseEntity response = BusinessResponseEntity.getInstance();
        response.setFailType(task.getFailType());
        response.setResponseLength(task.getResponseLength());
        boolean success = false;
        // A cancelled task fails even if a reply arrived: cancellation gives error code -1, any
        // other transport failure gives 90001, and the text is the fail type followed by its code.
        if (!task.isSuccess() || task.isCanceled()) {
            response.setResponseState(BusinessResponseEntity.RESPONSE_FAIL);
            response.setErrorCode(task.isCanceled() ? -1 : 90001);
            response.setErrorInfo(task.getFailType() + Task.getFailCode(task.getFailType()));
        } else {
            ResponseDataBean data = task.getResponseDataBean();
            if (data == null) {
                response.setResponseState(BusinessResponseEntity.RESPONSE_FAIL);
                response.setErrorCode(90001);
                response.setErrorInfo("empty response");
            } else if (data.getResponseCode() != ResponseDataBean.RESPONSE_CODE_SUCCESS) {
                response.setResponseState(BusinessResponseEntity.RESPONSE_FAIL);
                response.setErrorCode(data.getErrorCode());
                response.setErrorInfo(data.getErrorInfor());
            } else {
                try {
                    // With no responseClass the call still succeeds without a bean, and a
                    // deserialized object that isn't a CtripBusinessBean is dropped the same way.
                    Object bean = responseClass == null ? null : ObjectSerializer.deserialize(data.getBodyData(), responseClass);
                    if (bean instanceof CtripBusinessBean) {
                        response.setResponseBean((CtripBusinessBean) bean);
                    }
                    response.setResponseState(BusinessResponseEntity.RESPONSE_SUCCES);
                    success = true;
                    // Only successful responses reach the cache, and saveCache does nothing unless
                    // the request's CacheConfig enables it.
                    CommConfig.getInstance().getCacheHandler().saveCache(request, response);
                } catch (Exception e) {
                    task.setFailType(TaskFailEnum.SERIALIZE_RESPONSE_FAIL);
                    task.setException(e);
                    response.setFailType(TaskFailEnum.SERIALIZE_RESPONSE_FAIL);
                    response.setResponseState(BusinessResponseEntity.RESPONSE_FAIL);
                    response.setErrorCode(90001);
                    response.setErrorInfo("deserialize response failed: " + e.getMessage());
                }
            }
        }
        // Read once into a local, so a concurrent setSOTPResponseCallback(null) can't clear it
        // between the check and the call.
        SOTPResponseCallback callback = sotpResponseCallback;
        if (callback != null) {
            callback.onResponse(task, success);
        }
        return response;
    }

    /**
     * Sends the request and waits for its answer (at most its timeout plus a second); never call it
     * on the main thread. A request that got no answer in time comes back as a failed response.
     */
    public static Object doService(BusinessRequestEntity request, Class<?> responseClass) {
        request.setResponseClass(responseClass);
        final java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        final BusinessResponseEntity[] result = new BusinessResponseEntity[1];
        SOTPClient.getInstance().sendSOTPRequest(request, new SOTPClient.SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity response, SOTPClient.SOTPError error) {
                result[0] = response;
                latch.countDown();
            }
        });
        try {
            // Waits max(timeout, 1000) + 1000 ms: a 15000 ms timeout waits 16000 ms, while a
            // timeout of 0 or 500 ms waits 2000 ms.
            latch.await(Math.max(request.getTimeoutInterval(), 1000) + 1000L, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, then returns whatever has arrived, or the timeout
            // response.
            Thread.currentThread().interrupt();
        }
        // The request isn't cancelled here, so a late reply can still reach the callback and is
        // then discarded.
        if (result[0] == null) {
            BusinessResponseEntity timeout = BusinessResponseEntity.getInstance();
            timeout.setResponseState(BusinessResponseEntity.RESPONSE_FAIL);
            timeout.setFailType(TaskFailEnum.TIMEOUT_FAIL);
            timeout.setErrorCode(90001);
            timeout.setErrorInfo("no answer in time");
            return timeout;
        }
        return result[0];
    }

    public static void logTask(Task task, BusinessRequestEntity request, BusinessResponseEntity response) {
        CommLogUtil.writeCommLog(task);
    }

    public static void cancelService(String token) {
        // Only records the token as cancelled; whatever handles the request must poll
        // isThreadStateCancel to act on it.
        ThreadStateManager.setThreadState(token, ThreadStateEnum.cancel);
    }

    public static void resetConnections() {
        AsyncExecutors.resetConnections();
    }
}
