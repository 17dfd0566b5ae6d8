/*
 * Pairs a one-thread scheduled executor with a flag marking whether it is currently taken. install
 * and uninstall set and clear the flag, and avaliable reports its inverse, so a caller checks
 * avaliable, installs before use and uninstalls when done.
 */
package ctrip.business.sotp;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.comm.CommLogUtil;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class SOTPSpareParts {

    public ScheduledThreadPoolExecutor executor;

    /**
     * Plain boolean that nothing here checks before install, so a second install simply sets it
     * again.
     */
    private boolean using = false;

    public SOTPSpareParts() {
        // Created with no core threads, then set to at most one thread with a 10-second
        // keep-alive; threads are named after this instance.
        this.executor = new ScheduledThreadPoolExecutor(0, new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                if (ASMUtils.getInterface("80180c7533024bce3218dae5e6973af2", 1) != null) {
                    return (Thread) ASMUtils.getInterface("80180c7533024bce3218dae5e6973af2", 1)
                            .accessFunc(1, new Object[]{r}, this);
                }
                return new Thread(r, "SOTPConnection:" + SOTPSpareParts.this);
            }
        });
        this.executor.setMaximumPoolSize(1);
        this.executor.setKeepAliveTime(10L, TimeUnit.SECONDS);
    }

    /**
     * True until install is called, and true again after uninstall.
     */
    public boolean avaliable() {
        if (ASMUtils.getInterface("beba5f2a2837754e902557589f653cd5", 3) != null) {
            return (Boolean) ASMUtils.getInterface("beba5f2a2837754e902557589f653cd5", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return !this.using;
    }

    public void install() {
        if (ASMUtils.getInterface("beba5f2a2837754e902557589f653cd5", 1) != null) {
            ASMUtils.getInterface("beba5f2a2837754e902557589f653cd5", 1).accessFunc(1, new Object[0], this);
            return;
        }
        this.using = true;
        CommLogUtil.e("SOTPConnection", "install SOTPSpareParts:" + this);
    }

    public void uninstall() {
        if (ASMUtils.getInterface("beba5f2a2837754e902557589f653cd5", 2) != null) {
            ASMUtils.getInterface("beba5f2a2837754e902557589f653cd5", 2).accessFunc(2, new Object[0], this);
            return;
        }
        this.using = false;
        CommLogUtil.e("SOTPConnection", "uninstall SOTPSpareParts:" + this);
    }
}
