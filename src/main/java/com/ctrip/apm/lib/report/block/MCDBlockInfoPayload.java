/*
 * Builds a serializable, Gson-annotated record of one block event for reporting.
 * convertCTBlockInfo copies timings from a CTBlockInfo, turns its CPU data and stack entries into
 * strings, takes device info from CTApmDeviceInfoProvider, and then adds current page details when
 * a page-info callback is set. toString prints the same fields for reading. Both methods first let
 * an available ASMUtils dispatcher handle the call instead.
 */
package com.ctrip.apm.lib.report.block;

import android.app.Application;

import androidx.annotation.Keep;

import cn.hikyson.godeye.core.internal.modules.cpu.CpuInfo;

import com.ctrip.apm.lib.CTApmDeviceInfoProvider;
import com.ctrip.apm.lib.CTApmPageInfoProvider;
import com.ctrip.apm.lib.core.block.CTBlockInfo;
import com.ctrip.apm.lib.provider.ApmCurrentPageInfo;
import com.ctrip.apm.lib.provider.PageType;
import com.ctrip.apm.lib.report.util.ThrowableUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Keep
public class MCDBlockInfoPayload implements Serializable {
    @Expose
    @SerializedName("appId")
    public String appId;

    @Expose
    @SerializedName("timeStartMillis")
    public long timeStartMillis;

    @Expose
    @SerializedName("timeEndMillis")
    public long timeEndMillis;

    @Expose
    @SerializedName("blockTimeMillis")
    public long blockTimeMillis;

    @Expose
    @SerializedName("blockThreadTimeMillis")
    public long blockThreadTimeMillis;

    /**
     * Text form of the CpuInfo through String.valueOf, so its toString; stays null when the block
     * info carries none.
     */
    @Expose
    @SerializedName("cpuRatio")
    public String cpuRatio;

    /**
     * Stack entries joined into one string by ThrowableUtil; null when no entries were captured.
     */
    @Expose
    @SerializedName("stackTrace")
    public String stackTrace;

    /**
     * Device properties plus, when a page is known, the ibu.apm.page* entries describing the page
     * current at conversion time.
     */
    @Expose
    @SerializedName("deviceInfo")
    public Map<String, Object> deviceInfo;

    /**
     * Public no-argument constructor so Gson and other reflective code can create instances.
     */
    public MCDBlockInfoPayload() {
    }

    /**
     * Returns a new payload; timing fields are copied unchanged, and absent CPU data or stack
     * entries leave the matching string fields null.
     */
    public static MCDBlockInfoPayload convertCTBlockInfo(String appId, CTBlockInfo ctBlockInfo, Application application) {
        IChangeDispatcher _hotfixCall_convertCTBlockInfo = ASMUtils.getInterface("e5233a879f5827c7f79ddb62e8f3b8bc", 1);
        if (_hotfixCall_convertCTBlockInfo != null) {
            return (MCDBlockInfoPayload) _hotfixCall_convertCTBlockInfo.accessFunc(1, new Object[]{appId, ctBlockInfo, application}, (Object) null);
        }
        MCDBlockInfoPayload mcdBlockInfoPayload = new MCDBlockInfoPayload();
        mcdBlockInfoPayload.appId = appId;
        mcdBlockInfoPayload.blockThreadTimeMillis = ctBlockInfo.blockThreadTimeMillis;
        mcdBlockInfoPayload.blockTimeMillis = ctBlockInfo.blockTimeMillis;
        mcdBlockInfoPayload.timeEndMillis = ctBlockInfo.timeEndMillis;
        mcdBlockInfoPayload.timeStartMillis = ctBlockInfo.timeStartMillis;
        CpuInfo cpuRatio = ctBlockInfo.cpuRatio;
        if (cpuRatio != null) {
            mcdBlockInfoPayload.cpuRatio = String.valueOf(cpuRatio);
        }
        List<String> stackTraceElements = ctBlockInfo.threadStackEntries;
        if (stackTraceElements != null) {
            mcdBlockInfoPayload.stackTrace = ThrowableUtil.parseStackTraceElements(stackTraceElements);
        }
        mcdBlockInfoPayload.deviceInfo = CTApmDeviceInfoProvider.getDeviceInfo(application);
        // Page keys are added only when a callback is registered and it reports a page; each part
        // is checked separately, so a page with only an id still adds ibu.apm.pageId.
        if (CTApmPageInfoProvider.getOnGetPageIdCallback() != null) {
            ApmCurrentPageInfo pageInfo = CTApmPageInfoProvider.getOnGetPageIdCallback().getCurrentPageInfo();
            if (pageInfo != null) {
                mcdBlockInfoPayload.deviceInfo.put("ibu.apm.pageId", pageInfo.pageId);
                Object lifecycleOwner = pageInfo.pageObject;
                if (lifecycleOwner != null) {
                    // pageRef is the object's hashCode as decimal text, letting reports tell apart
                    // two instances of the same page class, while pageName gives the simple class
                    // name.
                    mcdBlockInfoPayload.deviceInfo.put("ibu.apm.pageRef", String.valueOf(lifecycleOwner.hashCode()));
                    mcdBlockInfoPayload.deviceInfo.put("ibu.apm.pageName", pageInfo.pageObject.getClass().getSimpleName());
                }
                PageType pageType = pageInfo.pageType;
                if (pageType != null) {
                    mcdBlockInfoPayload.deviceInfo.put("ibu.apm.pageType", pageType.getName());
                }
            }
        }
        return mcdBlockInfoPayload;
    }


    @Override
    public String toString() {
        IChangeDispatcher _hotfixCall_toString = ASMUtils.getInterface("e5233a879f5827c7f79ddb62e8f3b8bc", 2);
        if (_hotfixCall_toString != null) {
            return (String) _hotfixCall_toString.accessFunc(2, new Object[0], this);
        }
        // Lists every serialized field; a field added to the payload needs adding here to appear
        // in logs.
        return "MCDBlockInfoPayload{" +
                "appId='" + appId + '\'' +
                ", timeStartMillis=" + timeStartMillis +
                ", timeEndMillis=" + timeEndMillis +
                ", blockTimeMillis=" + blockTimeMillis +
                ", blockThreadTimeMillis=" + blockThreadTimeMillis +
                ", cpuRatio='" + cpuRatio + '\'' +
                ", stackTrace='" + stackTrace + '\'' +
                ", deviceInfo=" + (deviceInfo == null ? "null" : deviceInfo.toString()) +
                '}';
    }
}
