/*
 * Base class for download callbacks that logs download metrics on every call and keeps a volatile
 * flag recording whether any callback has arrived. Subclasses and callers read isInvoked to tell
 * whether a result was already delivered.
 */
package ctrip.android.pkg;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pkg.util.PackageLogUtil;

public abstract class PackageDownloadListener {
    private volatile boolean invoked = false;

    public PackageDownloadListener() {
    }

    public boolean isInvoked() {
        if (ASMUtils.getInterface("1580a250e9bbb51f4ad3d396aa16b330", 2) != null) {
            return (boolean) ASMUtils.getInterface("1580a250e9bbb51f4ad3d396aa16b330", 2).accessFunc(2, new Object[0], this);
        }

        return invoked;
    }

    /**
     * 下载回调接口
     * 目前这里的处理：无论成功或失败都invoke一次
     *
     * @param packageModel 包model
     * @param error        错误
     */
    public void onPackageDownloadCallback(final PackageModel packageModel, final Error error) {
        if (ASMUtils.getInterface("1580a250e9bbb51f4ad3d396aa16b330", 1) != null) {
            ASMUtils.getInterface("1580a250e9bbb51f4ad3d396aa16b330", 1).accessFunc(1, new Object[] {packageModel, error}, this);
            return;
        }

        // Metrics are logged for every call, success or error alike, before the flag check, so
        // repeated callbacks are each counted; only the first call flips invoked to true.
        PackageLogUtil.logDownLoadCallBackMetrics(packageModel, error);
        if (invoked) {
            return;
        }
        invoked = true;
    }
}
