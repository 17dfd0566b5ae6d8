/*
 * Holds the process-wide settings of the UBT tracking module in one shared instance and starts its
 * parts. initializeUBT is the entry point. It stores the environment, looks up two view-tag
 * resource ids, chooses the dispatch URLs and starts config loading. Unless restrict mode is on,
 * it then installs the crash handler, starts the two Sender loops through initv2 and initV2Sender,
 * and starts the Collector save task. Every method first asks ASMUtils for a replacement handler
 * under its own index; if one exists, the method forwards its arguments to it and returns without
 * running its own body.
 */
package com.ctrip.ubt.mobile;

import android.content.Context;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.UBTContextCorrelation;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.service.CrashHandler;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.UBTThreadPool;
import com.ctrip.ubt.mobilev2.collect.Collector;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.mobilev2.upload.Sender;
import com.hotfix.patchdispatcher.ASMUtils;

/**
 * The only instance is the one held by InstanceEnum, because the constructor is private; all other
 * classes reach these flags and strings through getInstance.
 */
public class UBTInitiator {
    private boolean needDebugLogWarning = true;
    private boolean disableGetMac = false;
    /**
     * Becomes true once both senders have been submitted, so later initV2Sender calls do not
     * create and start a second pair of Sender tasks.
     */
    private boolean ubtSenderStart = false;
    private boolean blockMainProcessCheck = false;
    private boolean overseaUrlTranform = false;
    /**
     * Starts empty and is filled by setMcdConfigAPPID, which may store a remapped form of the
     * caller's id rather than the id itself.
     */
    private String mcdConfigAPPID = "";
    private String mcdConfigAPPVer = "999.000";
    private boolean usingMCDConfig = true;

    private boolean needDebugLog = true;
    /**
     * Both dispatch URLs stay null until initDefaultDispatchURL runs inside initializeUBT, so
     * reading them earlier returns null.
     */
    private String defaultDispatchURL;
    private String defaultDispatchURL_HttpPost;
    /**
     * Holds the value passed to initializeUBT and is null before that call; it is stored before
     * any step that can fail.
     */
    private Environment environment;
    private boolean crashFlag = false;
    /**
     * Only stored and returned here; no logic in this class reads it.
     */
    private long connectErrTime = 0L;
    /**
     * Both tag ids stay 0 when initializeUBT gets a null context, or when the resource name is not
     * found, because Resources.getIdentifier returns 0 for unknown names.
     */
    private int ubtActionTagKeyId = 0;//default zero
    private int ubtActionTagKeyIdRN = 0;//default zero
    /**
     * Defaults to the time-based mode, so isContextCorrelation reports false until
     * setDataCorrelation selects ContextTypeSection.
     */
    private UBTContextCorrelation dataCorrelation = UBTContextCorrelation.ContextTypeTime;

    public static UBTInitiator getInstance()
    {
		// When ASMUtils returns a handler for this key and index, the call goes to accessFunc with
		// the arguments boxed into an Object array, and the local code is skipped; the same
		// pattern opens every method below.
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 1) != null) {
			return (UBTInitiator) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 1).accessFunc(1,
						new Object[0], (Object) null);
		}
        // The holder class is initialized only on first access, and the JVM does that once under
        // its own lock, so every caller gets the same lazily created instance.
        return InstanceEnum.instance;
    }

    public static class InstanceEnum{
        private static final UBTInitiator instance = new UBTInitiator();

        private InstanceEnum()
        {}
    }

    private UBTInitiator()
    {}

    private void initDefaultDispatchURL(Environment env)
    {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 6) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 6).accessFunc(6,
						new Object[] { env }, this);
			return;
		}
        // Only PRD selects the production pair; every other value, including a null environment,
        // falls through to the test endpoints. Both the GET-style and the POST URL are always set
        // together.
        if (env == Environment.PRD) {
            defaultDispatchURL = "https://collector.example/bf.gif";
            defaultDispatchURL_HttpPost = "https://collector.example/bee/collect";
        } else {
            defaultDispatchURL = "http://collector-test.example/bf.gif";
            defaultDispatchURL_HttpPost = "http://collector-test.example/bee/collect";
        }
    }

    /**
     * Splits startup by process. The main process also records a boot count and checks the local
     * database on a pool thread, while sender startup depends only on isSenderEnable.
     */
    private void initv2(final boolean mainProcess, boolean isSenderEnable)
    {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 3) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 3).accessFunc(3,
						new Object[] { new Byte(mainProcess ? (byte) 1 : (byte) 0), new Byte(isSenderEnable ? (byte) 1 : (byte) 0) }, this);
			return;
		}
        if (mainProcess) {
            // Runs off the calling thread, so initializeUBT returns before the boot count is saved
            // or the database is checked.
            UBTThreadPool.execute(new Runnable() {
                @Override
                public void run() {
					// The runnable does its own ASMUtils lookup under a separate key, so its body
					// can be replaced apart from initv2.
					if (ASMUtils.getInterface("610f4fa741fd1a9c3ebc2f7f618849bd", 1) != null) {
						ASMUtils.getInterface("610f4fa741fd1a9c3ebc2f7f618849bd", 1).accessFunc(1,
									new Object[0], this);
						return;
					}
                    //计算主线程启动次数
                    DispatcherContext.getInstance().saveMainBootCount();
                    //initialize localDB,store for appboot data
                    DBManager.checkLocalDBForAppBoot();
                }
            });
        }
        // Called for main and non-main processes alike; whether senders start depends only on
        // isSenderEnable and on whether they have already started.
        initV2Sender(isSenderEnable);
    }

    /**
     * Reconnects the senders' sockets.
     */
    public void closeSendersSocket() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 5) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 5).accessFunc(5,
						new Object[0], this);
			return;
		}
        // Each sender is null-checked because both are created only when initV2Sender runs with
        // sending enabled; before that, after restrict mode, or with sending disabled, this method
        // does nothing.
        if (realtimeSender != null) {
            realtimeSender.reconnectSocket();
        }
        if (normalSender != null) {
            normalSender.reconnectSocket();
        }
    }

    public long getConnectErrTime() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 14) != null) {
			return (Long) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 14)
						.accessFunc(14, new Object[0], this);
		}
        // Holds whatever setConnectErrTime last stored, or 0 if it was never set.
        return connectErrTime;
    }

    public boolean getCrashFlag() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 17) != null) {
			return (Boolean) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 17)
						.accessFunc(17, new Object[0], this);
		}
        return crashFlag;
    }

    public UBTContextCorrelation getDataCorrelation(){
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 23) != null) {
			return (UBTContextCorrelation) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 23)
						.accessFunc(23, new Object[0], this);
		}
        return dataCorrelation;
    }

    public String getDefaultDispatchURL(){
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 7) != null) {
			return (String) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 7)
						.accessFunc(7, new Object[0], this);
		}
        return defaultDispatchURL;
    }
    public String getDefaultDispatchURL_HttpPost(){
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 8) != null) {
			return (String) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 8)
						.accessFunc(8, new Object[0], this);
		}
        return defaultDispatchURL_HttpPost;
    }
    public Environment getEnvironment() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 9) != null) {
			return (Environment) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 9)
						.accessFunc(9, new Object[0], this);
		}
        return environment;
    }
    public String getMcdConfigAPPID() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 31) != null) {
			return (String) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 31)
						.accessFunc(31, new Object[0], this);
		}
        return mcdConfigAPPID;
    }
    public String getMcdConfigAPPVer() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 33) != null) {
			return (String) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 33)
						.accessFunc(33, new Object[0], this);
		}
        return mcdConfigAPPVer;
    }

    public boolean getNeedDebugLog() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 10) != null) {
			return (Boolean) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 10)
						.accessFunc(10, new Object[0], this);
		}
        return needDebugLog;
    }
    public int getUBTActionTagKeyId() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 16) != null) {
			return (Integer) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 16)
						.accessFunc(16, new Object[0], this);
		}
        return ubtActionTagKeyId;
    }
    public int getUBTActionTagKeyIdRN() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 19) != null) {
			return (Integer) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 19)
						.accessFunc(19, new Object[0], this);
		}
        return ubtActionTagKeyIdRN;
    }
    public boolean getUBTDebugMode() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 21) != null) {
			return (Boolean) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 21)
						.accessFunc(21, new Object[0], this);
		}
        // Reads the shared UBTDEBUG config rather than a field, so the answer is true only when
        // that entry parses to exactly 1; a missing entry counts as 0 and gives false.
        return (DispatcherContext.getInstance().getConfigInt("UBTDEBUG",0) == 1);
    }
    public void initV2Sender(boolean isSenderEnable) {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 4) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 4).accessFunc(4,
						new Object[] { new Byte(isSenderEnable ? (byte) 1 : (byte) 0) }, this);
			return;
		}
        // Both conditions must hold: with isSenderEnable false nothing starts and ubtSenderStart
        // stays false, so a later call with true can still start the senders.
        if (isSenderEnable && !ubtSenderStart) {
            // One sender handles REALTIME priority and the other NORMAL; the sender fields keep
            // them so closeSendersSocket can reach them later.
            realtimeSender = new Sender(UBTPriorityType.REALTIME);
            normalSender = new Sender(UBTPriorityType.NORMAL);
            UBTThreadPool.execute(realtimeSender, true);
            UBTThreadPool.execute(normalSender, true);
            // The flag is set only after both tasks are submitted. If Sender construction throws,
            // it stays false and a later call will try again.
            ubtSenderStart = true;
        }
    }

    /**
     * Order matters here. The URLs and config loading are set up first so they exist even in
     * restrict mode, and the crash handler goes in before the senders and the save task start.
     */
    public void initializeUBT(Context context, boolean mainProcess, Environment environment, boolean isSenderEnable)
    {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 2) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 2).accessFunc(2,
						new Object[] { context, new Byte(mainProcess ? (byte) 1 : (byte) 0), environment, new Byte(isSenderEnable ? (byte) 1 : (byte) 0) }, this);
			return;
		}
        try {
            // Stored first, so getEnvironment reflects the caller's choice even if a later step
            // throws or restrict mode ends setup early.
            this.environment = environment;
            //get ubtActionTagKeyId
            if (context != null) {
                // Both ids are looked up as "id" resources in the app's own package, using the
                // context's package name.
                ubtActionTagKeyId = context.getResources().getIdentifier("ubt_auto_action_tag_key", "id", context.getPackageName());

                ubtActionTagKeyIdRN = context.getResources().getIdentifier("react_test_id", "id", context.getPackageName());
            }

            initDefaultDispatchURL(environment);
            // Config loading starts before the restrict-mode check, so config-backed values such
            // as UBTDEBUG still work when the rest of setup is skipped.
            DispatcherContext.getInstance().startLoadConfig("");
            // In restrict mode the method returns here, so no crash handler, senders or save task
            // are started, and closeSendersSocket later finds null senders.
            if(UBTMobileAgent.getInstance().isRestrictMode())
            {
                //restrict mode, close this module
                return;
            }
            //init crash handler
            CrashHandler.getInstance().init(context);
            // The crash handler is set up before initv2, so it is already in place when the
            // senders and the background boot task start.
            initv2(mainProcess, isSenderEnable);
            // start V2 save task
            Collector.getInstance().startSaveTask();

        } catch (Throwable thr) {
            // Any Throwable, including Errors, is logged and swallowed. Steps that finished before
            // the failure stay done, those after it never run, and the caller is never told.
            LogCatUtil.e("UBTMobileAgent", thr.getMessage(), thr);
        }
    }
    public boolean isBlockMainProcessCheck() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 27) != null) {
			return (Boolean) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 27)
						.accessFunc(27, new Object[0], this);
		}
        return blockMainProcessCheck;
    }

    public boolean isContextCorrelation() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 24) != null) {
			return (Boolean) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 24)
						.accessFunc(24, new Object[0], this);
		}
        // True only for ContextTypeSection; the time-based default and a null value both give
        // false.
        return dataCorrelation == UBTContextCorrelation.ContextTypeSection;
    }
    public boolean isDisableGetMac() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 12) != null) {
			return (Boolean) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 12)
						.accessFunc(12, new Object[0], this);
		}
        return disableGetMac;
    }
    public boolean isNeedDebugLogWarning() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 25) != null) {
			return (Boolean) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 25)
						.accessFunc(25, new Object[0], this);
		}
        return needDebugLogWarning;
    }
    public boolean isOverseaUrlTranform() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 29) != null) {
			return (Boolean) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 29)
						.accessFunc(29, new Object[0], this);
		}
        return overseaUrlTranform;
    }
    public boolean isUsingMCDConfig() {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 35) != null) {
			return (Boolean) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 35)
						.accessFunc(35, new Object[0], this);
		}
        return usingMCDConfig;
    }
    public void setBlockMainProcessCheck(boolean blockMainProcessCheck) {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 28) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 28).accessFunc(28,
						new Object[] { new Byte(blockMainProcessCheck ? (byte) 1 : (byte) 0) }, this);
			return;
		}
        // Only stored and returned by the matching getter; no logic in this class reads it.
        this.blockMainProcessCheck = blockMainProcessCheck;
    }
    public void setConnectErrTime(long connectErrTime) {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 15) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 15).accessFunc(15,
						new Object[] { new Long(connectErrTime) }, this);
			return;
		}
        // Plain overwrite with no check, so any value, including a negative one, is kept as given.
        this.connectErrTime = connectErrTime;
    }

    public void setCrashFlag(boolean crashFlag) {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 18) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 18).accessFunc(18,
						new Object[] { new Byte(crashFlag ? (byte) 1 : (byte) 0) }, this);
			return;
		}
        // Only stored here and returned by getCrashFlag; no logic in this class acts on it.
        this.crashFlag = crashFlag;
    }
    public void setDataCorrelation(UBTContextCorrelation dataCorrelation) {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 22) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 22).accessFunc(22,
						new Object[] { dataCorrelation }, this);
			return;
		}
        // Null is accepted and stored; isContextCorrelation then returns false and
        // getDataCorrelation returns null.
        this.dataCorrelation = dataCorrelation;
    }

    public void setDisableGetMac(boolean disableGetMac) {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 13) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 13).accessFunc(13,
						new Object[] { new Byte(disableGetMac ? (byte) 1 : (byte) 0) }, this);
			return;
		}
        this.disableGetMac = disableGetMac;
    }

    public void setMcdConfigAPPID(String mcdConfigAPPID) {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 32) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 32).accessFunc(32,
						new Object[] { mcdConfigAPPID }, this);
			return;
		}
        // Four fixed incoming ids are swapped for other fixed ids before they are stored. The
        // match ignores case and is made by calling equalsIgnoreCase on the literal, so a null
        // argument matches nothing. For example, "5093" is stored as "5109".
        if ("481001".equalsIgnoreCase(mcdConfigAPPID))
        {
            this.mcdConfigAPPID = "99999999";
        }
        else if ("100000411".equalsIgnoreCase(mcdConfigAPPID))
        {
            this.mcdConfigAPPID = "37";
        }
        else if ("5093".equalsIgnoreCase(mcdConfigAPPID))
        {
            this.mcdConfigAPPID = "5109";
        }
        else if ("1013".equalsIgnoreCase(mcdConfigAPPID))
        {
            this.mcdConfigAPPID = "5077";
        }
        else
        {
            // Any id not in the four fixed cases is stored unchanged. For example, "abc" stays
            // "abc", and null is stored as null.
            this.mcdConfigAPPID = mcdConfigAPPID;
        }
    }
    public void setMcdConfigAPPVer(String mcdConfigAPPVer) {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 34) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 34).accessFunc(34,
						new Object[] { mcdConfigAPPVer }, this);
			return;
		}
        // Stored as given, with no format check; it replaces the default version string.
        this.mcdConfigAPPVer = mcdConfigAPPVer;
    }

    public void setNeedDebugLog(boolean needDebugLog) {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 11) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 11).accessFunc(11,
						new Object[] { new Byte(needDebugLog ? (byte) 1 : (byte) 0) }, this);
			return;
		}
        this.needDebugLog = needDebugLog;
    }

    public void setNeedDebugLogWarning(boolean needDebugLogWarning) {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 26) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 26).accessFunc(26,
						new Object[] { new Byte(needDebugLogWarning ? (byte) 1 : (byte) 0) }, this);
			return;
		}
        this.needDebugLogWarning = needDebugLogWarning;
    }
    public void setOverseaUrlTranform(boolean overseaUrlTranform) {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 30) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 30).accessFunc(30,
						new Object[] { new Byte(overseaUrlTranform ? (byte) 1 : (byte) 0) }, this);
			return;
		}
        this.overseaUrlTranform = overseaUrlTranform;
    }

    public void setUBTDebugMode(boolean debugModel) {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 20) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 20).accessFunc(20,
						new Object[] { new Byte(debugModel ? (byte) 1 : (byte) 0) }, this);
			return;
		}
        // Writes the flag into the shared config as the string "1" or "0", which is the form
        // getUBTDebugMode reads back. It also copies the value into needDebugLog, so the two stay
        // in step until setNeedDebugLog is called on its own.
        DispatcherContext.getInstance().updateConfig("UBTDEBUG",(((debugModel == true) ? "1" : "0")));
        setNeedDebugLog(debugModel);
    }
    public void setUsingMCDConfig(boolean usingMCDConfig) {
		if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 36) != null) {
			ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 36).accessFunc(36,
						new Object[] { new Byte(usingMCDConfig ? (byte) 1 : (byte) 0) }, this);
			return;
		}
        // Only stored and returned by isUsingMCDConfig; no logic in this class reads it.
        this.usingMCDConfig = usingMCDConfig;
    }
    /**
     * Both senders are null until initV2Sender creates them. They are assigned once, guarded by
     * ubtSenderStart, and closeSendersSocket uses them afterward.
     */
    private Sender realtimeSender;
    private Sender normalSender;
}
