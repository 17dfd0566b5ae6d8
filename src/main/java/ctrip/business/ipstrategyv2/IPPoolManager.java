/*
 * Thin front over IPWeightManager: callers ask it for the address to use for a Task and report
 * each task's result. Both calls pass straight through, so address choice and weighting live
 * entirely in IPWeightManager.
 */
package ctrip.business.ipstrategyv2;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;

public class IPPoolManager {
    public static IPPoolManager INSTANCE() {
        if (ASMUtils.getInterface("c809c7d59eab8ead867b052f7a240e77", 1) != null) {
            return (IPPoolManager) ASMUtils.getInterface("c809c7d59eab8ead867b052f7a240e77", 1).accessFunc(1, new Object[0], null);
        }
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM initialises this class, and with it the instance, only on first use,
     * thread-safely and without locking.
     */
    public static class InstanceHolder {
        public static IPPoolManager instance = new IPPoolManager();

        private InstanceHolder() {}
    }

    public String getIPForTask(Task task) {
        if (ASMUtils.getInterface("c809c7d59eab8ead867b052f7a240e77", 2) != null) {
            return (String) ASMUtils.getInterface("c809c7d59eab8ead867b052f7a240e77", 2).accessFunc(2, new Object[]{task}, this);
        }
        return IPWeightManager.getInstance().getIPForTask(task);
    }

    public void reportTaskResult(String ip, int taskCode, TaskFailEnum taskFailEnum) {
        if (ASMUtils.getInterface("c809c7d59eab8ead867b052f7a240e77", 3) != null) {
            ASMUtils.getInterface("c809c7d59eab8ead867b052f7a240e77", 3).accessFunc(3, new Object[]{ip, taskCode, taskFailEnum}, this);
            return;
        }
        IPWeightManager.getInstance().reportTaskResult(ip, taskCode, taskFailEnum);
    }
}
