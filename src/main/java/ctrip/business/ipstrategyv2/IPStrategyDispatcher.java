/*
 * Chooses the server address and port for an outgoing Task and sends the task's outcome back to
 * the IP pool. Callers get a ServerIPStrategy from getDefaultServerIPStrategy, ask it for an IP
 * and a port, and later report the result through it. The default implementation consults
 * AWSManager, then AkamaiManager, then IPPoolManager, and takes ports from IPWeightManager. Every
 * method first asks ASMUtils.getInterface for a handler under its key and index; when one exists,
 * that handler's accessFunc result is used and the method body is skipped.
 */
package ctrip.business.ipstrategyv2;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.comm.CommConfig;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;

import java.util.List;

public class IPStrategyDispatcher {

    public static final String TAG = "SOTPConnection-IPStrategyDispatcher";

    /**
     * The defaults passed to these methods reach only the ASMUtils handler in ServerIPDefault; the
     * default body never reads them.
     */
    public interface ServerIPStrategy{
        String getIPForTask(Task task,String defaultIp);
        int getPortForTask(Task task,int defaultPort,int defaultTlsPort);
        void reportTaskResult(String serverIP,int port, TaskFailEnum result);
    }

    public static class ServerIPDefault implements ServerIPStrategy{
        @Override
        public String getIPForTask(Task task,String defaultIp){

            if (ASMUtils.getInterface("23a2f5cb9e7ea5b3ebe8d0ab71276e0c", 1) != null) {
                return (String) ASMUtils.getInterface("23a2f5cb9e7ea5b3ebe8d0ab71276e0c", 1)
                        .accessFunc(1, new Object[]{task, defaultIp}, this);
            }

            // Fixed priority: an AWS address wins over everything, then the fixed fallback host
            // when only Akamai is in use, and only then the IP pool.
            if(AWSManager.isAWSEnable()){
                return AWSManager.getAWSIP();
            }

            if(AkamaiManager.isOnlyAkamai()){
                return "fallback-gateway.example";
            }

            String serverIp = IPPoolManager.INSTANCE().getIPForTask(task);
            CommLogUtil.e(TAG,"getIPForTask:"+serverIp);
            // A null or empty pool answer falls back to the first configured default global
            // server; if that list is null or empty too, the pool's empty value is returned
            // unchanged.
            if(TextUtils.isEmpty(serverIp)){
                List<String> defaultList = CommConfig.getInstance().getDefaultGlobalServerList();
                if(defaultList != null && !defaultList.isEmpty()){
                    serverIp = defaultList.get(0);
                }
            }
            return serverIp;

        }

        @Override
        public int getPortForTask(Task task,int defaultPort,int defaultTlsPort){
            if (ASMUtils.getInterface("23a2f5cb9e7ea5b3ebe8d0ab71276e0c", 2) != null) {
                return (Integer) ASMUtils.getInterface("23a2f5cb9e7ea5b3ebe8d0ab71276e0c", 2)
                        .accessFunc(2, new Object[]{task, new Integer(defaultPort), new Integer(defaultTlsPort)}, this);
            }
            // The port comes only from IPWeightManager, so the plain and TLS defaults have no
            // effect here.
            int port = IPWeightManager.getInstance().getPortForTask(task);
            CommLogUtil.e(TAG,"getPortForTask:"+port);
            return port;
        }

        @Override
        public void reportTaskResult(String serverIP,int port, TaskFailEnum result){
            if (ASMUtils.getInterface("23a2f5cb9e7ea5b3ebe8d0ab71276e0c", 3) != null) {
                ASMUtils.getInterface("23a2f5cb9e7ea5b3ebe8d0ab71276e0c", 3)
                        .accessFunc(3, new Object[]{serverIP, new Integer(port), result}, this);
                return;
            }
            // Delegating to the static reportTaskResult2 means reporting passes a second ASMUtils
            // check under a different key before reaching IPPoolManager.
            reportTaskResult2(serverIP,port,result);
        }

    }



    public static void reportTaskResult2(String serverIP, int port, TaskFailEnum result) {

        if (ASMUtils.getInterface("6405736bae860efc12fbcceac3fb0fbd", 2) != null) {
            ASMUtils.getInterface("6405736bae860efc12fbcceac3fb0fbd", 2)
                    .accessFunc(2, new Object[]{serverIP, new Integer(port), result}, null);
            return;
        }
        CommLogUtil.e(TAG, "报告task完毕：" + result);
        IPPoolManager.INSTANCE().reportTaskResult(serverIP,port, result);

    }

    /**
     * Public and mutable; getDefaultServerIPStrategy returns whatever is assigned here unless an
     * ASMUtils handler answers first.
     */
    public static ServerIPStrategy defaultStrategy = new ServerIPDefault();

    public static ServerIPStrategy getDefaultServerIPStrategy() {

        if (ASMUtils.getInterface("6405736bae860efc12fbcceac3fb0fbd", 1) != null) {
            return (ServerIPStrategy) ASMUtils.getInterface("6405736bae860efc12fbcceac3fb0fbd", 1)
                    .accessFunc(1, new Object[]{}, null);
        }
        return defaultStrategy;
    }

}
