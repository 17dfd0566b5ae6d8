/*
 * Runs Soter tasks one at a time.
 */
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

import java.util.ArrayList;
import java.util.List;

public class SoterTaskManager {

    private static final SoterTaskManager INSTANCE = new SoterTaskManager();

    private final List<BaseSoterTask> mRunning = new ArrayList<>();

    public static SoterTaskManager getInstance() {
        return INSTANCE;
    }

    /** Starts [task]; false (after the task reported why) when it can't run. */
    public synchronized boolean addToTask(BaseSoterTask task, SoterProcessAuthenticationResult result) {
        if (task == null) {
            return false;
        }
        if (!task.execute()) {
            return false;
        }
        mRunning.add(task);
        return true;
    }

    public synchronized void cancelAllTask() {
        for (BaseSoterTask task : mRunning) {
            task.cancel();
        }
        mRunning.clear();
    }
}
