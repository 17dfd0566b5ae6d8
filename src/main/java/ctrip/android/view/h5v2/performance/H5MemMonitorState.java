/*
 * Holds one process-wide monitoring state in a static field. H5MemoryMonitor moves it from NONEED
 * to NEED when the device has a threshold, to RUNNING when the timer starts, and to STOPED when
 * stopped from RUNNING. Both accessors defer to an ASMUtils handler first when one is present.
 * Reads and writes are not synchronized.
 */
package ctrip.android.view.h5v2.performance;

import com.hotfix.patchdispatcher.ASMUtils;

public enum H5MemMonitorState  {
    /***不需要监控***/
    NONEED,
    /***需要监控***/
    NEED,
    /***正在被监控***/
    RUNNING,
    /***已经监控并且停止***/
    STOPED;

    private static H5MemMonitorState memMonitorState = H5MemMonitorState.NONEED;

    public static H5MemMonitorState getState() {
        if (ASMUtils.getInterface("a54355eb8b1773f74f0d5089efe07913", 3) != null) {
            return (H5MemMonitorState) ASMUtils.getInterface("a54355eb8b1773f74f0d5089efe07913", 3).accessFunc(3, new Object[0], null);
        }
        return memMonitorState;
    }
    public static void setState(H5MemMonitorState memMonitorState) {
        if (ASMUtils.getInterface("a54355eb8b1773f74f0d5089efe07913", 4) != null) {
            ASMUtils.getInterface("a54355eb8b1773f74f0d5089efe07913", 4).accessFunc(4, new Object[]{memMonitorState}, null);
            return;
        }
        H5MemMonitorState.memMonitorState = memMonitorState;
    }
}
