/*
 * Captures one network task's outcome as a flat record and renders it as a pipe-delimited line.
 * buildCommExpLog reads timings, identity, endpoint, cancel and success flags, failure code,
 * exception text and the per-attempt trace from a Task, plus network state and app identifiers
 * from global config. toString then joins every field in a fixed order behind a "1|" prefix.
 * Fields are public and start as empty strings, so anything the builder skips prints as empty
 * rather than "null".
 */
package ctrip.business.comm;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.NetworkStateUtil;

import java.util.List;

public class CommExpLogModel {
    /**
     * Every field defaults to an empty string; toString concatenates them directly, so an unset
     * field contributes nothing between its two separators.
     */
    public String startDate = "";
    public String endDate = "";
    public String netType = "";
    /**
     * This flag, like isCanceled and commResult, is set by buildCommExpLog to "1" for true and "0"
     * for false.
     */
    public String hasNet = "";
    public String businessCode = "";
    public String messageNumber = "";
    public String sendertoken = "";
    public String ip = "";
    public String port = "";
    public String version = "";
    public String isCanceled = "";
    public String commResult = "";
    public String failType = "";
    public String expInfo = "";
    public String commVersion = "";
    /**
     * Holds the retry trace built in buildCommExpLog, for example "[443,2];[80,5]".
     */
    public String reSendStr = "";

    public String clientid = "";
    public String clientToken = "";
    public String userid = "";

    /**
     * Precondition: task and its trace list must be non-null, since both are dereferenced without
     * checks. When ASMUtils returns a handler for this method, its result is returned and none of
     * the steps below run.
     */
    public static CommExpLogModel buildCommExpLog(Task task) {
        if (ASMUtils.getInterface("fa89a09f8cd7ad92ac8e070213ae5f36", 2) != null) {
            return (CommExpLogModel) ASMUtils.getInterface("fa89a09f8cd7ad92ac8e070213ae5f36", 2).accessFunc(2, new Object[]{task}, null);
        }
        final CommExpLogModel commExpLogModel = new CommExpLogModel();

        commExpLogModel.startDate = task.getStartTime();
        commExpLogModel.endDate = task.getEndTime();
        commExpLogModel.netType = NetworkStateUtil.getNetworkTypeInfo();
        commExpLogModel.hasNet = NetworkStateUtil.checkNetworkState() ? "1" : "0";
        commExpLogModel.businessCode = task.getBusinessCode();
        commExpLogModel.messageNumber = task.getSerialNumberString();
        commExpLogModel.sendertoken = task.getToken();
        commExpLogModel.ip = task.getIpForLog();
        commExpLogModel.port = task.getPortString();
        commExpLogModel.version = AppInfoConfig.getAppInnerVersionCode();
        commExpLogModel.isCanceled = task.isCanceled() ? "1" : "0";
        commExpLogModel.commResult = task.isSuccess() ? "1" : "0";
        commExpLogModel.failType = task.getFailTypeCode();

        Exception exception = task.getException();
        // With no exception, expInfo keeps its empty default; otherwise it holds the exception's
        // toString, which is the class name plus message.
        if (exception != null) {
            commExpLogModel.expInfo = exception.toString();
        }

        commExpLogModel.commVersion = "1";
        List<Task.TaskExpTraceModel> traces = task.getTaskTraceList();

        StringBuilder builder = new StringBuilder();
        // Each attempt becomes "[port,failCode];". Two traces with ports 443 and 80 and codes 2
        // and 5 give "[443,2];[80,5];" before the trim. An empty list leaves the builder empty, so
        // the trim is skipped and reSendStr is "".
        for (Task.TaskExpTraceModel expTraceModel : traces) {
            builder.append("[");
            builder.append(expTraceModel.portForLog);
            builder.append(",");
            builder.append(expTraceModel.failTypeCode);
            builder.append("]");
            builder.append(";");
        }
        if (builder.length() > 0) {
            //去掉最后的 ;
            builder.deleteCharAt(builder.length() - 1);
        }

        commExpLogModel.reSendStr = builder.toString();

        commExpLogModel.clientid = AppInfoConfig.getClientId();
        // clientToken stays empty when no ClientIDProvider is registered in CommConfig.
        if (CommConfig.getInstance().getClientIDProvider() != null) {
            commExpLogModel.clientToken = CommConfig.getInstance().getClientIDProvider().getClientIDCreateByClient();
        }
        commExpLogModel.userid = AppInfoConfig.getUserId();

        return commExpLogModel;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("fa89a09f8cd7ad92ac8e070213ae5f36", 1) != null) {
            return (String) ASMUtils.getInterface("fa89a09f8cd7ad92ac8e070213ae5f36", 1).accessFunc(1, new Object[0], this);
        }
        // Output is "1|" followed by the 19 fields in declaration order, each closed by "|".
        // Reordering shifts the meaning of every later position, so a new field belongs at the
        // end.
        return "1|" +
                startDate + "|" +
                endDate + "|" +
                netType + "|" +
                hasNet + "|" +
                businessCode + "|" +
                messageNumber + "|" +
                sendertoken + "|" +
                ip + "|" +
                port + "|" +
                version + "|" +
                isCanceled + "|" +
                commResult + "|" +
                failType + "|" +
                expInfo + "|" +
                commVersion + "|" +
                reSendStr + "|" +
                clientid + "|" +
                clientToken + "|" +
                userid  + "|";

    }
}
