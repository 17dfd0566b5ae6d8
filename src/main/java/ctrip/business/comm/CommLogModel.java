/*
 * Builds JSON log records for one request or response payload of a network task. The two public
 * builders take the header prefix, header and body bytes from a RequestDataBean or
 * ResponseDataBean and decode them with the bean's charset. They then pass the text to
 * buildDataLogForServer, which fills the remaining fields from the task, the current thread, the
 * call stack, the clock and app config. getJSONObject serializes the fields through their getters.
 * Every method first asks ASMUtils for a replacement handler; when one exists, the handler's
 * result is returned and the local body is skipped.
 */
package ctrip.business.comm;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.config.AppInfoConfig;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CommLogModel {
    /**
     * Used only as the tag for the decode-failure message sent to CommLogUtil.d.
     */
    private static final String data_log_tag = "data_log";
    /**
     * buildDataLogForServer always stores 1 here.
     */
    private Integer platform_code; // 1：android
    private String token;
    /**
     * Holds the id of the thread that built the record, stored as a decimal string.
     */
    private String thread_id;
    private String service_code;
    /**
     * Set from getCallerInfor(2) in the form "#Class.method()|:line".
     */
    private String caller_info;
    /**
     * Chosen by which public builder runs: the request builder passes 1 and the response builder
     * passes 2.
     */
    private Integer log_type; // 1:request、2:response
    private String data_headPrefix;
    private String data_head;
    private String data_body;
    /**
     * Seconds since the epoch, not milliseconds.
     */
    private long occur_time;
    /**
     * Both client id fields default to empty; client_id_createByClient keeps that default when
     * CommConfig has no ClientIDProvider.
     */
    private String client_id = "";
    private String client_id_createByClient = "";
    private String ip;
    private String port;

    /**
     * Returns null for a null bean or an unknown charset name. The byte arrays and charset name
     * are not checked, so callers must supply them; they are read directly from public fields of
     * the bean.
     */
    public static CommLogModel buildCommDataLogRequest(Task task, RequestDataBean dataBean) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 30) != null) {
            return (CommLogModel) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 30).accessFunc(30, new Object[]{task, dataBean}, null);
        }
        if (dataBean == null) {
            return null;
        }

        byte[] body = dataBean.body;
        byte[] head = dataBean.head;
        byte[] headPrefix = dataBean.headPrefix;
        String charsetName = dataBean.charsetName;

        try {
            // Decoding happens before buildDataLogForServer is called, so an
            // UnsupportedEncodingException leaves no partially built model.
            CommLogModel model = buildDataLogForServer(task, new String(headPrefix, charsetName), new String(head, charsetName), new String(body, charsetName), 1);
            return model;
        } catch (UnsupportedEncodingException e) {
            CommLogUtil.d(data_log_tag, "UnsupportedEncodingException:" + e);
        }
        return null;
    }

    /**
     * Mirrors the request builder, but reads the three arrays and the charset through getters on
     * ResponseDataBean and tags the record with log type 2.
     */
    public static CommLogModel buildCommDataLogResponse(Task task, ResponseDataBean dataBean) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 31) != null) {
            return (CommLogModel) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 31).accessFunc(31, new Object[]{task, dataBean}, null);
        }
        if (dataBean == null) {
            return null;
        }

        byte[] headPrefix = dataBean.getHeadPrefixData();
        byte[] head = dataBean.getHeadData();
        byte[] body = dataBean.getBodyData();
        String charsetName = dataBean.getCharsetName();

        try {
            CommLogModel model = buildDataLogForServer(task, new String(headPrefix, charsetName), new String(head, charsetName), new String(body, charsetName), 2);
            return model;
        } catch (UnsupportedEncodingException e) {
            CommLogUtil.d(data_log_tag, "UnsupportedEncodingException:" + e);
        }
        return null;
    }

    /**
     * Shared by both public builders. The fixed depth passed to getCallerInfor assumes exactly
     * this call chain, so calling this method from elsewhere or adding a wrapper changes which
     * frame is recorded.
     */
    private static CommLogModel buildDataLogForServer(Task task, String headPrefix, String head, String body, int logType) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 32) != null) {
            return (CommLogModel) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 32).accessFunc(32, new Object[]{task, headPrefix, head, body, new Integer(logType)}, null);
        }
        CommLogModel model = new CommLogModel();
        model.setPlatform_code(1);
        model.setToken(task.getToken());
        model.setService_code(task.getBusinessCode());
        model.setThread_id("" + Thread.currentThread().getId());
        // Depth 2 counts frames from getCallerInfor: 0 is getCallerInfor, 1 is this method, and 2
        // is buildCommDataLogRequest or buildCommDataLogResponse, so the label names the public
        // builder.
        model.setCaller_info(getCallerInfor(2));
        model.setLog_type(logType);
        model.setData_headPrefix(headPrefix);
        model.setData_head(head);
        model.setData_body(body);
        // Integer division truncates to whole seconds; for example, 1234567 ms becomes 1234.
        model.setOccur_time(System.currentTimeMillis() / 1000);
        model.setIp(task.getIpForLog());
        model.setPort(task.getPortString());

        model.setClient_id(AppInfoConfig.getClientId());

        if (CommConfig.getInstance().getClientIDProvider() != null) {
            model.setClient_id_createByClient(CommConfig.getInstance().getClientIDProvider().getClientIDCreateByClient());
        }

        return model;
    }

    /**
     * Builds a caller label from one stack frame. depth must be below the stack length, or the
     * array access throws.
     */
    private static String getCallerInfor(int depth) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 33) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 33).accessFunc(33, new Object[]{new Integer(depth)}, null);
        }
        StackTraceElement[] elements = new Throwable().fillInStackTrace().getStackTrace();
        StackTraceElement traceElement = elements[depth];
        // The result looks like "#pkg.Cls.method()|:42"; the line is negative when the frame
        // carries no line information.
        String callerInfo = "#" + traceElement.getClassName() + "." + traceElement.getMethodName() + "()" + "|" + ":" + traceElement.getLineNumber();
        return callerInfo;
    }

    /**
     * Read by getJSONObject under the key "caller_info".
     */
    public String getCaller_info() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 13) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 13).accessFunc(13, new Object[0], this);
        }
        return caller_info;
    }

    /**
     * Returns AppInfoConfig.getClientId() as stored by buildDataLogForServer, or "" if it was
     * never set.
     */
    public String getClient_id() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 25) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 25).accessFunc(25, new Object[0], this);
        }
        return client_id;
    }

    /**
     * Returns "" unless a ClientIDProvider existed when the record was built.
     */
    public String getClient_id_createByClient() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 27) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 27).accessFunc(27, new Object[0], this);
        }
        return client_id_createByClient;
    }

    /**
     * Holds the body decoded with the bean's charset; it is emitted as "data_body".
     */
    public String getData_body() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 21) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 21).accessFunc(21, new Object[0], this);
        }
        return data_body;
    }

    public String getData_head() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 19) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 19).accessFunc(19, new Object[0], this);
        }
        return data_head;
    }

    public String getData_headPrefix() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 17) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 17).accessFunc(17, new Object[0], this);
        }
        return data_headPrefix;
    }

    public String getIp() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 3) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 3).accessFunc(3, new Object[0], this);
        }
        return ip;
    }

    /**
     * Builds a fresh object on every call from the getters, so a handler that replaces any getter
     * also changes the JSON. The finally block returns the object even when a put throws
     * JSONException, so the result can hold only the keys added before the failure. Keys match the
     * field names.
     */
    public JSONObject getJSONObject() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 29) != null) {
            return (JSONObject) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 29).accessFunc(29, new Object[0], this);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_id", getClient_id());
            jsonObject.put("client_id_createByClient", getClient_id_createByClient());
            // platform_code and log_type are passed as Integer objects, and occur_time as a long.
            jsonObject.put("platform_code", getPlatform_code());
            jsonObject.put("ip", getIp());
            jsonObject.put("port", getPort());
            jsonObject.put("token", getToken());
            jsonObject.put("service_code", getService_code());
            jsonObject.put("thread_id", getThread_id());
            jsonObject.put("caller_info", getCaller_info());
            jsonObject.put("log_type", getLog_type());
            jsonObject.put("data_headPrefix", getData_headPrefix());
            jsonObject.put("data_head", getData_head());
            jsonObject.put("data_body", getData_body());
            jsonObject.put("occur_time", getOccur_time());
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            return jsonObject;
        }
    }

    /**
     * Returns the boxed value, which is null until setLog_type has been called.
     */
    public Integer getLog_type() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 15) != null) {
            return (Integer) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 15).accessFunc(15, new Object[0], this);
        }
        return log_type;
    }

    /**
     * The handler result is cast to Long and unboxed, so a handler must return a non-null Long.
     */
    public long getOccur_time() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 23) != null) {
            return (Long) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 23).accessFunc(23, new Object[0], this);
        }
        return occur_time;
    }

    /**
     * Returns null until setPlatform_code has been called; buildDataLogForServer sets it first.
     */
    public Integer getPlatform_code() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 1) != null) {
            return (Integer) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 1).accessFunc(1, new Object[0], this);
        }
        return platform_code;
    }

    public String getPort() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 5) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 5).accessFunc(5, new Object[0], this);
        }
        return port;
    }

    public String getService_code() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 9) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 9).accessFunc(9, new Object[0], this);
        }
        return service_code;
    }

    public String getThread_id() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 11) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 11).accessFunc(11, new Object[0], this);
        }
        return thread_id;
    }

    public String getToken() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 7) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 7).accessFunc(7, new Object[0], this);
        }
        return token;
    }

    /**
     * Receives the label built by getCallerInfor.
     */
    public void setCaller_info(String caller_info) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 14) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 14).accessFunc(14, new Object[]{caller_info}, this);
            return;
        }
        this.caller_info = caller_info;
    }

    /**
     * Receives AppInfoConfig.getClientId() in buildDataLogForServer.
     */
    public void setClient_id(String client_id) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 26) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 26).accessFunc(26, new Object[]{client_id}, this);
            return;
        }
        this.client_id = client_id;
    }

    /**
     * Called only when CommConfig has a ClientIDProvider; otherwise the empty default stays.
     */
    public void setClient_id_createByClient(String client_id_createByClient) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 28) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 28).accessFunc(28, new Object[]{client_id_createByClient}, this);
            return;
        }
        this.client_id_createByClient = client_id_createByClient;
    }

    /**
     * Receives the body text decoded by one of the public builders.
     */
    public void setData_body(String data_body) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 22) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 22).accessFunc(22, new Object[]{data_body}, this);
            return;
        }
        this.data_body = data_body;
    }

    public void setData_head(String data_head) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 20) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 20).accessFunc(20, new Object[]{data_head}, this);
            return;
        }
        this.data_head = data_head;
    }

    /**
     * Receives the decoded header prefix, which is emitted as "data_headPrefix".
     */
    public void setData_headPrefix(String data_headPrefix) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 18) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 18).accessFunc(18, new Object[]{data_headPrefix}, this);
            return;
        }
        this.data_headPrefix = data_headPrefix;
    }

    /**
     * Receives task.getIpForLog() in buildDataLogForServer.
     */
    public void setIp(String ip) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 4) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 4).accessFunc(4, new Object[]{ip}, this);
            return;
        }
        this.ip = ip;
    }

    /**
     * Receives 1 or 2, chosen by the public builder and passed on through buildDataLogForServer.
     */
    public void setLog_type(Integer log_type) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 16) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 16).accessFunc(16, new Object[]{log_type}, this);
            return;
        }
        this.log_type = log_type;
    }

    /**
     * The value is boxed into a Long before it is handed to a handler, matching the Long cast in
     * getOccur_time.
     */
    public void setOccur_time(long occur_time) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 24) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 24).accessFunc(24, new Object[]{new Long(occur_time)}, this);
            return;
        }
        this.occur_time = occur_time;
    }

    /**
     * buildDataLogForServer passes 1, which is autoboxed to Integer.
     */
    public void setPlatform_code(Integer platform_code) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 2) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 2).accessFunc(2, new Object[]{platform_code}, this);
            return;
        }
        this.platform_code = platform_code;
    }

    /**
     * Receives task.getPortString(), which is emitted as "port".
     */
    public void setPort(String port) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 6) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 6).accessFunc(6, new Object[]{port}, this);
            return;
        }
        this.port = port;
    }

    /**
     * Receives task.getBusinessCode(), which is emitted under the key "service_code".
     */
    public void setService_code(String service_code) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 10) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 10).accessFunc(10, new Object[]{service_code}, this);
            return;
        }
        this.service_code = service_code;
    }

    /**
     * Receives Thread.currentThread().getId() converted to text in buildDataLogForServer.
     */
    public void setThread_id(String thread_id) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 12) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 12).accessFunc(12, new Object[]{thread_id}, this);
            return;
        }
        this.thread_id = thread_id;
    }

    /**
     * Receives task.getToken(), which is emitted as "token" by getJSONObject.
     */
    public void setToken(String token) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 8) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 8).accessFunc(8, new Object[]{token}, this);
            return;
        }
        this.token = token;
    }
}
