/*
 * Holds the state of one request round trip: the request entity it came from, the framed request
 * bytes, the response, the failure type and exception, the endpoint used for logging, timing
 * values, and a finish flag with a callback. The constructor settles the entity's encoding and
 * reads its service code, token, serial number and trace id. buildRequest turns a serialized body
 * into requestData, and buildResponse keeps a ResponseDataBean only while the task has neither
 * failed nor been canceled. After a failed attempt, shouldRetry decides whether to go again, and
 * resetResult records the attempt in taskTraceList before clearing the result fields. Every method
 * first asks ASMUtils.getInterface for a handler under its own fixed index. When a handler exists,
 * the method passes its arguments to accessFunc, with longs, ints and floats boxed and booleans
 * sent as a Byte of 1 or 0, and skips its own body.
 */
package ctrip.business.comm;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.ThreadStateManager;
import ctrip.business.cache.CacheConfig;
import ctrip.business.util.CommEncodingType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Comparable is used raw, and compareTo answers 0 for every argument unless a handler takes over.
 * Any sort or ordered collection therefore treats every pair of tasks as equal.
 */
public class Task implements Comparable {

    private String apiVersion;
    private AsyncConnection.ConnectionType connectionType;
    private RequestDataBean requestDataBean;
    /**
     * Stays null until the first addUsedAddress call. Entries keep their call order and duplicates
     * are kept.
     */
    private List<String> usedAddress;
    /**
     * Filled only through setSerializedRequestBodyData. buildRequest takes its body as a parameter
     * and does not read this field.
     */
    private byte[] serializedRequestBodyData;
    private CacheConfig.CacheLocation cacheLocation;
    private boolean isOnLoad, fromCache;
    private String specificIP;
    private String httpServiceCode, httpOperation;
    /**
     * resetResult appends one snapshot per call, so after n reset attempts this list holds n
     * entries. Nothing in this class removes entries.
     */
    private ArrayList<TaskExpTraceModel> taskTraceList = new ArrayList<>();

    private OnTaskFinishCallback onTaskFinishCallback;  //任务结束的回调

    private String startTime = "";
    /**
     * Millisecond values are written only by callers through the setters. Until then they read 0.
     */
    private long startTimeMills = 0l;
    private long inQueueTimeMills = 0l;

    private String endTime = "";


    /**
     * These durations hold whatever the connection code stores. Nothing here computes them, and
     * resetResult leaves them untouched, so after a retry they show the last values written.
     */
    private long connectionTime = 0L;
    private long serializationTime = 0l;
    private long serviceTime = 0l;
    private long sendTime = 0l;
    private long sendEndTime = 0l;
    private long receiveTime = 0L;

    private long connectionWaitTime = 0l;
    private long requestWaitTime = 0l;
    private long responseWaitTime = 0l;
    private long responseHandleTime = 0l;

    private long deserializationTime = 0L;

    /**
     * ipForLog is handed to ProcoltolHandle.buileRequest. Set it before buildRequest if the built
     * request should carry it. resetResult also copies it, with the port, into the trace entry.
     */
    private String ipForLog = "";
    private String realIpForLog = "";
    private int portForLog = 0;

    /**
     * Starts as the request bean's real service code from the constructor. getServiceCodeDesc
     * joins it with httpServiceCode.
     */
    private String businessCode = "";
    /**
     * Acts as the key for isCanceled. If the entity has no token, the constructor generates one,
     * so this is never empty after construction unless setToken empties it.
     */
    private String token = "";

    /**
     * Holds either the totelData of the built request or whatever setRequestData stored. copy
     * passes this same array reference to the new task.
     */
    private byte[] requestData = null;
    /**
     * responseLength, responseData and responseDataBean are the per-attempt result. resetResult
     * sets them back to 0 and null.
     */
    private long responseLength = 0L;


    private byte[] responseData = null;

    private ResponseDataBean responseDataBean = null;


    /**
     * Public, so a direct write skips the callback. setFinish checks this flag to fire onFinish at
     * most once per reset.
     */
    public boolean isTaskFinished;

    private Exception exception = null;

    private AbstractConnection connection = null;

    /**
     * Taken from ProcoltolHandle.getSerialNumber in every constructor call. A task made by copy
     * therefore gets its own number rather than this one.
     */
    private long serialNumber = 0l;
    private String traceIDV2 = "";
    private int requestCount = 0;

    /**
     * NO_FAIL means success for isSuccess. Any other value also makes buildResponse drop incoming
     * responses.
     */
    private TaskFailEnum failType = TaskFailEnum.NO_FAIL;

    private boolean retried = false;

    private String log = "";

    private BusinessRequestEntity requestEntity;

    private boolean isUseAsyncSocket = false;

    private boolean socketException = false;

    /**
     * Reads -1 until setConnectAliveTime stores a value.
     */
    private float connectAliveTime = -1;

    private String connectionID = "";

    public List<String> testSteps = new ArrayList<>();


    /**
     * A snapshot of one finished attempt, taken by resetResult. failTypeCode has the bracketed
     * form from getFailCode, for example "(-203)". portForLog is the port as text, "0" when no
     * port was set.
     */
    public static class TaskExpTraceModel {
        public String ipForLog = "";
        public String portForLog = "";
        public String failTypeCode = "";
        public Exception exception = null;
    }

    /**
     * The request entity must have a request bean, because getRequestBean().getRealServiceCode()
     * is dereferenced here without a check.
     */
    public Task(BusinessRequestEntity requestEntityIn) {
        requestEntity = requestEntityIn;

        // The field must already be assigned at this point. rebuildCommEncodingType writes the
        // resolved type through requestEntity, which is the same object as the argument only
        // because of the line above.
        rebuildCommEncodingType(requestEntity);

        businessCode = requestEntityIn.getRequestBean().getRealServiceCode();
        token = requestEntityIn.getToken();
        // TextUtils.isEmpty is true for both null and "", so either case gets a generated token.
        if (TextUtils.isEmpty(token)) {
            // The generated token is "SOTP_", then the wall clock in milliseconds, then "_", then
            // System.nanoTime. Two tasks built in the same millisecond still differ through the
            // nanoTime part.
            token = "SOTP_" + System.currentTimeMillis() + "_" + System.nanoTime();
        }
        serialNumber = ProcoltolHandle.getSerialNumber();
        // The trace id is read once here. A later setRequestEntity does not refresh it, and
        // buildRequest sends this stored value.
        traceIDV2 = requestEntityIn.getTraceIDV2();
    }

    /**
     * Wraps the code from getFailCodeDesc in parentheses. For example, CONNECTION_FAIL becomes
     * "203", then "-203", then "(-203)". An empty description is returned as "" with no brackets.
     */
    public static String getFailCode(TaskFailEnum taskFailEnum) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 90) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 90).accessFunc(90, new Object[]{taskFailEnum}, null);
        }
        // The description is checked with StringUtil.emptyOrNull, so the brackets are added only
        // around a non-empty code.
        String failCodeDesc = getFailCodeDesc(taskFailEnum);
        return !StringUtil.emptyOrNull(failCodeDesc) ? "(" + failCodeDesc + ")" : failCodeDesc;
    }

    /**
     * Maps a failure type to a three-digit code from 200 to 213 and prefixes it with "-". A null
     * argument throws NullPointerException at the switch, as switching on an enum does in Java.
     */
    public static String getFailCodeDesc(TaskFailEnum taskFailEnum) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 89) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 89).accessFunc(89, new Object[]{taskFailEnum}, null);
        }
        // failCode starts empty. Any enum value not listed in the switch keeps it empty, and the
        // method then returns "" instead of a code.
        String failCode = "";
        switch (taskFailEnum) {
            case NO_FAIL:
                failCode = "200";
                break;
            case GET_CONNECTION_FAIL:
                failCode = "201";
                break;
            case GET_IP_FAIL:
                failCode = "202";
                break;
            case CONNECTION_FAIL:
                failCode = "203";
                break;
            case SEND_DATA_FAIL:
                failCode = "204";
                break;
            case RECEIVE_LENGTH_FAIL:
                failCode = "205";
                break;
            case RECEIVE_BODY_FAIL:
                failCode = "206";
                break;
            case BUILD_REQUEST_DATA_FAIL:
                failCode = "207";
                break;
            case BUILD_RESPONSE_DATA_FAIL:
                failCode = "208";
                break;
            case SERIALIZE_REQUEST_FAIL:
                failCode = "209";
                break;
            case SERIALIZE_RESPONSE_FAIL:
                failCode = "210";
                break;
            case EXCEPTION_DISCONNECT:
                failCode = "211";
                break;
            case DISCONNECT_FAIL:
                failCode = "212";
                break;
            case TIMEOUT_FAIL:
                failCode = "213";
                break;
        }
        // Example: TIMEOUT_FAIL sets failCode to "213" and returns "-213". NO_FAIL returns "-200", so
        // even success has a code.
        return !StringUtil.emptyOrNull(failCode) ? "-" + failCode : failCode;
    }

    /**
     * 对编码进行兼容处理
     *
     * @param requestEntityIn
     */
    private void rebuildCommEncodingType(BusinessRequestEntity requestEntityIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 8) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 8).accessFunc(8, new Object[]{requestEntityIn}, this);
            return;
        }
        // An explicit encoding already on the entity wins. Only when it is None does the method
        // derive one from the charset and format flags below.
        CommEncodingType commEncodingType = requestEntityIn.getCommEncodingType();

        //有编码不为None
        if (commEncodingType != CommEncodingType.None) {
            // This writes back the value that was just read. It has an effect only if
            // requestEntity and requestEntityIn differ, which the constructor never allows.
            requestEntity.setCommEncodingType(commEncodingType);
            return;
        }

        //编码设置有异常，重新进行修正
        String charset = CommConfig.getCharsetByRequestEntity(requestEntityIn);
        // The match ignores case, so "utf-8" and "UTF-8" both set the UTF-8 flag. Any other
        // charset clears the flag, including one set earlier on the entity.
        if (charset.equalsIgnoreCase("UTF-8")) {
            requestEntityIn.setUTF8Encoded(true);
        } else {
            requestEntityIn.setUTF8Encoded(false);
        }

        //优先级 JSON > PB > UTF8
        if (requestEntityIn.isJsonFormatEncode()) {
            // Format flags are checked in a fixed order: JSON first, then protocol buffer, then
            // the UTF-8 flag just derived. An entity flagged as both JSON and PB therefore gets
            // Json.
            requestEntity.setCommEncodingType(CommEncodingType.Json);
        } else if (requestEntityIn.isProtocolBuffer()) {
            requestEntity.setCommEncodingType(CommEncodingType.PB);
        } else if (requestEntityIn.isUTF8Encoded()) {
            requestEntity.setCommEncodingType(CommEncodingType.UTF8);
        }

        // When no flag matched, the type is still None here, and Normal replaces it. So the
        // constructor never leaves a task whose entity encoding is None.
        if (requestEntity.getCommEncodingType() == CommEncodingType.None) {
            requestEntity.setCommEncodingType(CommEncodingType.Normal);
        }
    }

    /**
     * Replaces any earlier callback. Passing null means setFinish only sets the flag.
     */
    public void setOnTaskFinishCallback(OnTaskFinishCallback onTaskFinishCallback) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 1) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 1).accessFunc(1, new Object[]{onTaskFinishCallback}, this);
            return;
        }
        this.onTaskFinishCallback = onTaskFinishCallback;
    }

    /**
     * Clears only the flag and keeps the callback, so the next setFinish fires onFinish again.
     */
    public void resetFinishFlag() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 2) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 2).accessFunc(2, new Object[0], this);
            return;
        }
        isTaskFinished = false;
    }

    /**
     * Idempotent until resetFinishFlag is called. The first call sets the flag and runs onFinish
     * synchronously on the calling thread, and later calls return at once.
     */
    public void setFinish() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 3) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Without this guard, two paths that both finish the task, such as a response and a
        // failure, would run the callback twice.
        if (isTaskFinished) {
            return;
        }
        isTaskFinished = true;
        if (onTaskFinishCallback != null) {
            onTaskFinishCallback.onFinish();
        }
    }

    /**
     * Prepares the task for another attempt. It records the outgoing attempt's failure code,
     * exception, IP and port, then clears only the result fields. requestData, timings, token and
     * usedAddress stay as they are.
     */
    public void resetResult() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 15) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // The snapshot must come before the clearing below. Afterwards getFailTypeCode would
        // report "(-200)" and the exception would be null.
        TaskExpTraceModel model = new TaskExpTraceModel();
        model.failTypeCode = getFailTypeCode();
        model.exception = getException();
        model.ipForLog = getIpForLog();
        model.portForLog = getPortString();
        taskTraceList.add(model);

        // After this, isSuccess is true again and buildResponse will accept a response. A caller
        // must set a new failure type if the next attempt fails.
        failType = TaskFailEnum.NO_FAIL;
        exception = null;
        responseLength = 0L;
        responseData = null;
        responseDataBean = null;
    }

    /**
     * Only stores and returns the flag. Nothing in this class sets it on its own.
     */
    public boolean isSocketException() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 4) != null) {
            return (Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 4).accessFunc(4, new Object[0], this);
        }
        return socketException;
    }

    public void setSocketException(boolean socketExceptionIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 5) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 5).accessFunc(5, new Object[]{new Byte(socketExceptionIn ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        socketException = socketExceptionIn;
    }

    public boolean isUseAsyncSocket() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 6) != null) {
            return (Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 6).accessFunc(6, new Object[0], this);
        }
        return isUseAsyncSocket;
    }

    public void setIsUseAsyncSocket(boolean isUseAsyncSocketIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 7) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 7).accessFunc(7, new Object[]{new Byte(isUseAsyncSocketIn ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isUseAsyncSocket = isUseAsyncSocketIn;
    }

    /**
     * Builds a fresh task from the same request entity object, so the constructor runs again. The
     * copy gets a new serial number and reads the entity's token again, generating a new one if it
     * is empty.
     */
    public Task copy() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 9) != null) {
            return (Task) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 9).accessFunc(9, new Object[0], this);
        }
        // Only requestData is carried over, and as the same array reference. Failure state,
        // response, timings, trace list, callback and used addresses all start at their defaults.
        Task retTask = new Task(this.requestEntity);
        retTask.setRequestData(this.requestData);
        return retTask;
    }

    /**
     * The list is created lazily on the first call. Adding the same address twice stores it twice.
     */
    public void addUsedAddress(String addressIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 87) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 87).accessFunc(87, new Object[]{addressIn}, this);
            return;
        }
        if (usedAddress == null) {
            usedAddress = new ArrayList<>();
        }
        usedAddress.add(addressIn);
    }

    /**
     * Frames the serialized body through ProcoltolHandle.buileRequest, using the trace id, serial
     * number and current ipForLog. It keeps both the resulting bean and its totelData bytes.
     */
    public void buildRequest(byte[] serializedRequestBodyDataIn) throws Exception {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 13) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 13).accessFunc(13, new Object[]{serializedRequestBodyDataIn}, this);
            return;
        }
        try {
            // If buileRequest throws, requestDataBean and requestData keep their previous values,
            // because both assignments come after the call.
            requestDataBean = ProcoltolHandle.buileRequest(traceIDV2, serialNumber, ipForLog, serializedRequestBodyDataIn, requestEntity);
            requestData = requestDataBean.totelData;
        } catch (Exception e) {
            setFailType(TaskFailEnum.BUILD_REQUEST_DATA_FAIL);
            exception = e;
            throw e;
        }
    }

    /*
     * 当前任务是否已经被取消
     */
    public boolean isCanceled() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 10) != null) {
            return (Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 10).accessFunc(10, new Object[0], this);
        }
        // Cancellation is looked up by token in ThreadStateManager, not held on the task. Calling
        // setToken changes which state is checked.
        return ThreadStateManager.isThreadStateCancel(token);
    }

    public synchronized void cancel() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 11) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 11).accessFunc(11, new Object[0], this);
            return;
        }
    }

    /**
     * True only for the four failures that come from building or serializing data. Network-side
     * failures such as CONNECTION_FAIL or TIMEOUT_FAIL return false.
     */
    public boolean isDataError() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 12) != null) {
            return (Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 12).accessFunc(12, new Object[0], this);
        }
        TaskFailEnum tFailType = getFailType();
        return (tFailType == TaskFailEnum.BUILD_REQUEST_DATA_FAIL
                || tFailType == TaskFailEnum.BUILD_RESPONSE_DATA_FAIL
                || tFailType == TaskFailEnum.SERIALIZE_REQUEST_FAIL
                || tFailType == TaskFailEnum.SERIALIZE_RESPONSE_FAIL);
    }

    /**
     * Depends only on failType. A task that has never run, or has just been through resetResult,
     * reports success.
     */
    public boolean isSuccess() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 72) != null) {
            return (Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 72).accessFunc(72, new Object[0], this);
        }
        return (failType == TaskFailEnum.NO_FAIL);
    }

    /**
     * The response is stored only while the task is successful and not canceled. Otherwise the
     * call is ignored and responseDataBean keeps its current value, which is null after
     * resetResult.
     */
    public void buildResponse(ResponseDataBean responseDataBeanIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 14) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 14).accessFunc(14, new Object[]{responseDataBeanIn}, this);
            return;
        }
        // Order matters for callers: setFailType must come before buildResponse for a failed
        // attempt to keep its response out.
        if (isSuccess() && !isCanceled()) {
            this.responseDataBean = responseDataBeanIn;
        }
    }

    public String getBusinessCode() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 44) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 44).accessFunc(44, new Object[0], this);
        }
        return businessCode;
    }

    /**
     * Only changes the stored code. It does not touch the request entity.
     */
    public void setBusinessCode(String businessCodeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 45) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 45).accessFunc(45, new Object[]{businessCodeIn}, this);
            return;
        }
        businessCode = businessCodeIn;
    }

    public String getToken() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 46) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 46).accessFunc(46, new Object[0], this);
        }
        return token;
    }

    /**
     * Also moves the cancellation key used by isCanceled. A cancel recorded under the old token no
     * longer applies.
     */
    public void setToken(String tokenIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 47) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 47).accessFunc(47, new Object[]{tokenIn}, this);
            return;
        }
        token = tokenIn;
    }

    public String getTraceIDV2() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 48) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 48).accessFunc(48, new Object[0], this);
        }
        return traceIDV2;
    }

    public BusinessRequestEntity getRequestEntity() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 49) != null) {
            return (BusinessRequestEntity) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 49).accessFunc(49, new Object[0], this);
        }
        return requestEntity;
    }

    /**
     * Swapping the entity does not re-run encoding resolution. It also leaves businessCode, token
     * and traceIDV2 as the constructor read them from the first entity.
     */
    public void setRequestEntity(BusinessRequestEntity requestEntityIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 50) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 50).accessFunc(50, new Object[]{requestEntityIn}, this);
            return;
        }
        requestEntity = requestEntityIn;
    }

    public byte[] getRequestData() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 51) != null) {
            return (byte[]) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 51).accessFunc(51, new Object[0], this);
        }
        return requestData;
    }


    /**
     * The array is kept by reference, with no copy, so later changes to it by the caller show up
     * here.
     */
    public void setRequestData(byte[] requestDataIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 52) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 52).accessFunc(52, new Object[]{requestDataIn}, this);
            return;
        }
        requestData = requestDataIn;
    }

    public long getResponseLength() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 53) != null) {
            return (Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 53).accessFunc(53, new Object[0], this);
        }
        return responseLength;
    }

    /**
     * resetResult sets this back to 0 for each new attempt.
     */
    public void setResponseLength(long responseLengthIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 54) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 54).accessFunc(54, new Object[]{new Long(responseLengthIn)}, this);
            return;
        }
        responseLength = responseLengthIn;
    }

    public byte[] getResponseData() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 55) != null) {
            return (byte[]) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 55).accessFunc(55, new Object[0], this);
        }
        return responseData;
    }


    /**
     * resetResult sets this back to null for each new attempt.
     */
    public void setResponseData(byte[] responseDataIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 56) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 56).accessFunc(56, new Object[]{responseDataIn}, this);
            return;
        }
        responseData = responseDataIn;
    }


    /**
     * Null until buildRequest succeeds. A failed build keeps whatever bean an earlier successful
     * build left.
     */
    public RequestDataBean getRequestDataBean() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 57) != null) {
            return (RequestDataBean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 57).accessFunc(57, new Object[0], this);
        }
        return requestDataBean;
    }


    /**
     * The should* checks below read the response through this getter. They all report false while
     * it is null.
     */
    public ResponseDataBean getResponseDataBean() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 58) != null) {
            return (ResponseDataBean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 58).accessFunc(58, new Object[0], this);
        }
        return responseDataBean;
    }

    public Exception getException() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 59) != null) {
            return (Exception) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 59).accessFunc(59, new Object[0], this);
        }
        return exception;
    }

    /**
     * Set directly by callers, or by buildRequest on a failed build. resetResult moves the current
     * value into the trace entry, then clears it.
     */
    public void setException(Exception exceptionIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 60) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 60).accessFunc(60, new Object[]{exceptionIn}, this);
            return;
        }
        exception = exceptionIn;
    }

    public AbstractConnection getConnection() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 61) != null) {
            return (AbstractConnection) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 61).accessFunc(61, new Object[0], this);
        }
        return connection;
    }

    /**
     * Only stores the reference. The task does not open or close the connection.
     */
    public void setConnection(AbstractConnection connectionIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 62) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 62).accessFunc(62, new Object[]{connectionIn}, this);
            return;
        }
        connection = connectionIn;
    }

    /**
     * Decimal text of the serial number assigned in the constructor.
     */
    public String getSerialNumberString() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 63) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 63).accessFunc(63, new Object[0], this);
        }
        return String.valueOf(serialNumber);
    }

    public int getRequestCount() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 64) != null) {
            return (Integer) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 64).accessFunc(64, new Object[0], this);
        }
        return requestCount;
    }

    /**
     * Only stored here. No method in this class increments it.
     */
    public void setRequestCount(int requestCountIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 65) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 65).accessFunc(65, new Object[]{new Integer(requestCountIn)}, this);
            return;
        }
        this.requestCount = requestCountIn;
    }

    public TaskFailEnum getFailType() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 66) != null) {
            return (TaskFailEnum) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 66).accessFunc(66, new Object[0], this);
        }
        return failType;
    }

    /**
     * Stored without checks. Any value other than NO_FAIL turns isSuccess false and blocks
     * buildResponse until resetResult runs.
     */
    public void setFailType(TaskFailEnum failTypeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 67) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 67).accessFunc(67, new Object[]{failTypeIn}, this);
            return;
        }
        failType = failTypeIn;
    }

    public boolean isRetried() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 68) != null) {
            return (Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 68).accessFunc(68, new Object[0], this);
        }
        return retried;
    }

    /**
     * A plain flag. shouldRetry does not read it, so limiting retries is up to the caller.
     */
    public void setRetried(boolean retriedIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 69) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 69).accessFunc(69, new Object[]{new Byte(retriedIn ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        retried = retriedIn;
    }

    /**
     * Never returns null. A null stored by setLog reads back as "".
     */
    public String getLog() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 70) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 70).accessFunc(70, new Object[0], this);
        }
        return log == null ? "" : log;
    }

    public void setLog(String logIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 71) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 71).accessFunc(71, new Object[]{logIn}, this);
            return;
        }
        log = logIn;
    }

    public boolean shouldRetry() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 73) != null) {
            return (Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 73).accessFunc(73, new Object[0], this);
        }
        // The retryable failures are those before or during sending: getting a connection or IP,
        // connecting, sending, building the request, serializing it. Failures after sending, such
        // as RECEIVE_BODY_FAIL or TIMEOUT_FAIL, return false, unless the entity asks for retries.
        TaskFailEnum tFailType = failType;
        // requestEntity.isNeedRetry() is ORed in regardless of failType. A task with NO_FAIL still
        // answers true when the entity asks for retries. A null entity throws here.
        return (tFailType == TaskFailEnum.GET_CONNECTION_FAIL
                || tFailType == TaskFailEnum.GET_IP_FAIL
                || tFailType == TaskFailEnum.CONNECTION_FAIL
                || tFailType == TaskFailEnum.SEND_DATA_FAIL
                || tFailType == TaskFailEnum.BUILD_REQUEST_DATA_FAIL
                || tFailType == TaskFailEnum.SERIALIZE_REQUEST_FAIL
                || requestEntity.isNeedRetry());
    }

    /**
     * True only when a response was stored with responseCode 1 and errorCode 886886. Each part of
     * the condition calls getResponseDataBean again, so each goes through the handler check.
     */
    public boolean shouldForceUpdate() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 80) != null) {
            return (Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 80).accessFunc(80, new Object[0], this);
        }
        return (getResponseDataBean() != null
                && getResponseDataBean().getResponseCode() == 1
                && getResponseDataBean().getErrorCode() == 886886);
    }

    /**
     * Same shape as shouldForceUpdate, but it matches errorCode 90005 under responseCode 1.
     */
    public boolean shouldAntiBot() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 78) != null) {
            return (Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 78).accessFunc(78, new Object[0], this);
        }
        return (getResponseDataBean() != null
                && getResponseDataBean().getResponseCode() == 1
                && getResponseDataBean().getErrorCode() == 90005);
    }

    /**
     * Matches responseCode 2 only, and ignores the error code.
     */
    public boolean shouldRepeat() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 77) != null) {
            return (Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 77).accessFunc(77, new Object[0], this);
        }
        return getResponseDataBean() != null && (getResponseDataBean().getResponseCode() == 2);
    }

    /**
     * Matches errorCode 429 under responseCode 1. A response with responseCode 2 makes
     * shouldRepeat true and this false.
     */
    public boolean shouldLimit() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 79) != null) {
            return (Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 79).accessFunc(79, new Object[0], this);
        }
        return (getResponseDataBean() != null
                && getResponseDataBean().getResponseCode() == 1
                && getResponseDataBean().getErrorCode() == 429);
    }

    /**
     * Only stores the bytes for later reads. buildRequest must still be called with the body to
     * produce requestData.
     */
    public void setSerializedRequestBodyData(byte[] serializedRequestBodyDataIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 74) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 74).accessFunc(74, new Object[]{serializedRequestBodyDataIn}, this);
            return;
        }
        serializedRequestBodyData = serializedRequestBodyDataIn;
    }

    public byte[] getSerializedRequestBodyData() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 75) != null) {
            return (byte[]) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 75).accessFunc(75, new Object[0], this);
        }
        return serializedRequestBodyData;
    }

    /**
     * Comes from the request bean rather than from a field here. It is 0 when the entity has no
     * request bean, but a null entity itself throws.
     */
    public long getSerializedRequestBodyDataTime() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 76) != null) {
            return (Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 76).accessFunc(76, new Object[0], this);
        }
        return requestEntity.getRequestBean() == null ? 0l : requestEntity.getRequestBean().getProcessingDataBodyTime();
    }

    public long getConnectionTime() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 20) != null) {
            return (Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 20).accessFunc(20, new Object[0], this);
        }
        return connectionTime;
    }

    /**
     * The timing setters store caller-supplied values as they are, with no unit conversion or
     * check on order.
     */
    public void setConnectionTime(long connectionTimeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 21) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 21).accessFunc(21, new Object[]{new Long(connectionTimeIn)}, this);
            return;
        }
        connectionTime = connectionTimeIn;
    }

    public long getSerializationTime() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 22) != null) {
            return (Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 22).accessFunc(22, new Object[0], this);
        }
        return serializationTime;
    }

    public void setSerializationTime(long serializationTimeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 23) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 23).accessFunc(23, new Object[]{new Long(serializationTimeIn)}, this);
            return;
        }
        serializationTime = serializationTimeIn;
    }

    public long getStartTimeMills() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 25) != null) {
            return (Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 25).accessFunc(25, new Object[0], this);
        }
        return startTimeMills;
    }

    /**
     * startTimeMills is read back by getStartTimeMills. It is separate from the string startTime,
     * and neither is derived from the other.
     */
    public void setStartTimeMills(long startTimeMillsIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 24) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 24).accessFunc(24, new Object[]{new Long(startTimeMillsIn)}, this);
            return;
        }
        startTimeMills = startTimeMillsIn;
    }

    public long getServiceTime() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 26) != null) {
            return (Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 26).accessFunc(26, new Object[0], this);
        }
        return serviceTime;
    }

    public void setServiceTime(long serviceTimeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 27) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 27).accessFunc(27, new Object[]{new Long(serviceTimeIn)}, this);
            return;
        }
        serviceTime = serviceTimeIn;
    }

    public long getSendTime() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 28) != null) {
            return (Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 28).accessFunc(28, new Object[0], this);
        }
        return sendTime;
    }

    public void setSendTime(long sendTimeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 29) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 29).accessFunc(29, new Object[]{new Long(sendTimeIn)}, this);
            return;
        }
        sendTime = sendTimeIn;
    }

    public long getReceiveTime() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 30) != null) {
            return (Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 30).accessFunc(30, new Object[0], this);
        }
        return receiveTime;
    }

    /**
     * receiveTime is stored as given. Nothing here compares it with sendTime or sendEndTime.
     */
    public void setReceiveTime(long receiveTimeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 33) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 33).accessFunc(33, new Object[]{new Long(receiveTimeIn)}, this);
            return;
        }
        receiveTime = receiveTimeIn;
    }

    public long getDeserializationTime() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 34) != null) {
            return (Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 34).accessFunc(34, new Object[0], this);
        }
        return deserializationTime;
    }

    public void setDeserializationTime(long deserializationTimeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 35) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 35).accessFunc(35, new Object[]{new Long(deserializationTimeIn)}, this);
            return;
        }
        deserializationTime = deserializationTimeIn;
    }

    /**
     * The string form of the start time. It starts as "" and is not computed from startTimeMills.
     */
    public String getStartTime() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 16) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 16).accessFunc(16, new Object[0], this);
        }
        return startTime;
    }

    /**
     * Stored as passed, and may be null.
     */
    public void setStartTime(String startTimeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 17) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 17).accessFunc(17, new Object[]{startTimeIn}, this);
            return;
        }
        startTime = startTimeIn;
    }

    public String getEndTime() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 18) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 18).accessFunc(18, new Object[0], this);
        }
        return endTime;
    }

    public void setEndTime(String endTimeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 19) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 19).accessFunc(19, new Object[]{endTimeIn}, this);
            return;
        }
        endTime = endTimeIn;
    }

    public long getConnectionWaitTime() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 32) != null) {
            return (Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 32).accessFunc(32, new Object[0], this);
        }
        return connectionWaitTime;
    }

    public void setConnectionWaitTime(long connectionWaitTimeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 31) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 31).accessFunc(31, new Object[]{new Long(connectionWaitTimeIn)}, this);
            return;
        }
        connectionWaitTime = connectionWaitTimeIn;
    }

    /**
     * Returns the live list rather than a copy, so changes by a caller alter the history that
     * resetResult builds.
     */
    public ArrayList<TaskExpTraceModel> getTaskTraceList() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 36) != null) {
            return (ArrayList) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 36).accessFunc(36, new Object[0], this);
        }
        return taskTraceList;
    }

    /**
     * A null stored value reads back as "", so log text and trace entries never carry null.
     */
    public String getIpForLog() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 37) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 37).accessFunc(37, new Object[0], this);
        }
        return ipForLog == null ? "" : ipForLog;
    }

    public void setIpForLog(String ipForLogIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 38) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 38).accessFunc(38, new Object[]{ipForLogIn}, this);
            return;
        }
        ipForLog = ipForLogIn;
    }

    /**
     * Same null-to-"" rule as getIpForLog.
     */
    public String getRealIpForLog() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 40) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 40).accessFunc(40, new Object[0], this);
        }
        return realIpForLog == null ? "" : realIpForLog;
    }

    public void setRealIpForLog(String realIpForLogIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 39) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 39).accessFunc(39, new Object[]{realIpForLogIn}, this);
            return;
        }
        realIpForLog = realIpForLogIn;
    }

    /**
     * Text form of the int port. With no port set, this gives "0", which is what goes into trace
     * entries.
     */
    public String getPortString() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 41) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 41).accessFunc(41, new Object[0], this);
        }
        return String.valueOf(portForLog);
    }

    public int getPortForLog() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 42) != null) {
            return (Integer) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 42).accessFunc(42, new Object[0], this);
        }
        return portForLog;
    }

    public void setPortForLog(int portForLogIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 43) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 43).accessFunc(43, new Object[]{new Integer(portForLogIn)}, this);
            return;
        }
        portForLog = portForLogIn;
    }

    public long getResponseWaitTime() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 100) != null) {
            return (Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 100).accessFunc(100, new Object[0], this);
        }
        return responseWaitTime;
    }

    /**
     * Stored as given and kept across resetResult.
     */
    public void setResponseWaitTime(long responseWaitTimeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 101) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 101).accessFunc(101, new Object[]{new Long(responseWaitTimeIn)}, this);
            return;
        }
        responseWaitTime = responseWaitTimeIn;
    }

    public long getResponseHandleTime() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 103) != null) {
            return (Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 103).accessFunc(103, new Object[0], this);
        }
        return responseHandleTime;
    }

    public void setResponseHandleTime(long responseHandleTimeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 102) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 102).accessFunc(102, new Object[]{new Long(responseHandleTimeIn)}, this);
            return;
        }
        responseHandleTime = responseHandleTimeIn;
    }

    public long getRequestWaitTime() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 99) != null) {
            return (Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 99).accessFunc(99, new Object[0], this);
        }
        return requestWaitTime;
    }

    /**
     * Stored as given and kept across resetResult.
     */
    public void setRequestWaitTime(long requestWaitTimeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 98) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 98).accessFunc(98, new Object[]{new Long(requestWaitTimeIn)}, this);
            return;
        }
        requestWaitTime = requestWaitTimeIn;
    }

    public long getInQueueTimeMills() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 97) != null) {
            return (Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 97).accessFunc(97, new Object[0], this);
        }
        return inQueueTimeMills;
    }

    /**
     * Stored as given and kept across resetResult.
     */
    public void setInQueueTimeMills(long inQueueTimeMillsIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 96) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 96).accessFunc(96, new Object[]{new Long(inQueueTimeMillsIn)}, this);
            return;
        }
        inQueueTimeMills = inQueueTimeMillsIn;
    }

    public long getSendEndTime() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 95) != null) {
            return (Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 95).accessFunc(95, new Object[0], this);
        }
        return sendEndTime;
    }

    public void setSendEndTime(long sendEndTimeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 94) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 94).accessFunc(94, new Object[]{new Long(sendEndTimeIn)}, this);
            return;
        }
        sendEndTime = sendEndTimeIn;
    }

    /**
     * Formats the current failType through getFailCode. For example, NO_FAIL gives "(-200)" and
     * SEND_DATA_FAIL gives "(-204)".
     */
    public String getFailTypeCode() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 93) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 93).accessFunc(93, new Object[0], this);
        }
        return getFailCode(failType);
    }

    /**
     * Null until setApiVersion is called. Nothing else here reads it.
     */
    public String getApiVersion() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 91) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 91).accessFunc(91, new Object[0], this);
        }
        return apiVersion;
    }

    public void setApiVersion(String apiVersionIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 92) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 92).accessFunc(92, new Object[]{apiVersionIn}, this);
            return;
        }
        apiVersion = apiVersionIn;
    }

    /**
     * May return null when no address has been added. Otherwise it returns the live list.
     */
    public List<String> getUsedAddress() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 88) != null) {
            return (List) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 88).accessFunc(88, new Object[0], this);
        }
        return usedAddress;
    }

    /**
     * Returns -1 when no value has been set.
     */
    public float getConnectAliveTime() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 84) != null) {
            return (Float) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 84).accessFunc(84, new Object[0], this);
        }
        return connectAliveTime;
    }

    public void setConnectAliveTime(float connectAliveTimeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 81) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 81).accessFunc(81, new Object[]{new Float(connectAliveTimeIn)}, this);
            return;
        }
        connectAliveTime = connectAliveTimeIn;
    }

    /**
     * Null until setConnectionType is called.
     */
    public AsyncConnection.ConnectionType getConnectionType() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 83) != null) {
            return (AsyncConnection.ConnectionType) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 83).accessFunc(83, new Object[0], this);
        }
        return connectionType;
    }

    public void setConnectionType(AsyncConnection.ConnectionType connectionTypeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 82) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 82).accessFunc(82, new Object[]{connectionTypeIn}, this);
            return;
        }
        connectionType = connectionTypeIn;
    }

    /**
     * Starts as "" and changes only through setConnectionID.
     */
    public String getConnectionID() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 85) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 85).accessFunc(85, new Object[0], this);
        }
        return connectionID;
    }

    public void setConnectionID(String connectionIDIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 86) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 86).accessFunc(86, new Object[]{connectionIDIn}, this);
            return;
        }
        connectionID = connectionIDIn;
    }

    @Override
    public int compareTo(Object another) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 117) != null) {
            return (Integer) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 117).accessFunc(117, new Object[]{another}, this);
        }
        // With no handler, every comparison returns 0, so no two tasks are ever ordered before one
        // another by this method.
        return 0;
    }

    /**
     * Joins businessCode and httpServiceCode with "_". If httpServiceCode was never set, Java
     * string concatenation gives, for example, "X_null" for businessCode "X".
     */
    public String getServiceCodeDesc() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 116) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 116).accessFunc(116, new Object[0], this);
        }
        return businessCode + "_" + httpServiceCode;
    }

    public String getHttpServiceCode() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 112) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 112).accessFunc(112, new Object[0], this);
        }
        return httpServiceCode;
    }

    /**
     * Also changes what getServiceCodeDesc returns.
     */
    public void setHttpServiceCode(String httpServiceCodeIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 113) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 113).accessFunc(113, new Object[]{httpServiceCodeIn}, this);
            return;
        }
        httpServiceCode = httpServiceCodeIn;
    }

    public String getHttpOperation() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 114) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 114).accessFunc(114, new Object[0], this);
        }
        return httpOperation;
    }

    public void setHttpOperation(String httpOperationIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 115) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 115).accessFunc(115, new Object[]{httpOperationIn}, this);
            return;
        }
        httpOperation = httpOperationIn;
    }

    /**
     * Null until setCacheLocation is called.
     */
    public CacheConfig.CacheLocation getCacheLocation() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 106) != null) {
            return (CacheConfig.CacheLocation) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 106).accessFunc(106, new Object[0], this);
        }
        return cacheLocation;
    }

    public void setCacheLocation(CacheConfig.CacheLocation cacheLocationIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 107) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 107).accessFunc(107, new Object[]{cacheLocationIn}, this);
            return;
        }
        cacheLocation = cacheLocationIn;
    }

    public boolean isFromCache() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 105) != null) {
            return (Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 105).accessFunc(105, new Object[0], this);
        }
        return fromCache;
    }

    /**
     * A plain flag that no other method here reads.
     */
    public void setFromCache(boolean fromCacheIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 104) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 104).accessFunc(104, new Object[]{new Byte(fromCacheIn ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        fromCache = fromCacheIn;
    }

    public boolean isOnLoad() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 109) != null) {
            return (Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 109).accessFunc(109, new Object[0], this);
        }
        return isOnLoad;
    }

    /**
     * A plain flag that no other method here reads.
     */
    public void setOnLoad(boolean isOnLoadIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 108) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 108).accessFunc(108, new Object[]{new Byte(isOnLoadIn ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isOnLoad = isOnLoadIn;
    }

    /**
     * Null until setSpecificIP is called. Nothing in this class reads it when building a request.
     */
    public String getSpecificIP() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 111) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 111).accessFunc(111, new Object[0], this);
        }
        return specificIP;
    }

    public void setSpecificIP(String specificIPIn) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 110) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 110).accessFunc(110, new Object[]{specificIPIn}, this);
            return;
        }
        specificIP = specificIPIn;
    }

    /**
     * Called by setFinish with no arguments, on the thread that finished the task, at most once
     * between resets of the finish flag.
     */
    public interface OnTaskFinishCallback {
        void onFinish();
    }

}
