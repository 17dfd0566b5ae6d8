/*
 * Fetches a check script from the common_dynamic_script package and runs it in a JSCoreExecutor
 * context held by one shared instance. doAppCheck is the entry point: in the main process it reads
 * the AppCheckConfig mobile config and, only when disableCheck is explicitly false, schedules
 * check through ThreadUtils.runOnUiThread. check loads the script with getCheckJs, logs it as a
 * UBT dev trace, and passes a non-empty script to runJS. runJS creates the context on first use
 * and keeps the handle in jsContext for later runs. Each method first asks ASMUtils.getInterface
 * for a handler under the class key and its own index, and defers to it when one exists.
 */
package ctrip.android.tools.appcheck;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.fx.jsc.JSCoreExecutor;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class AppCheckManager {

    private static final String CheckPackageName = "common_dynamic_script";
    private static final String CheckPackageFileName = "dynamic.so";

    private static final String tag = "AppCheckManager";
    /**
     * Native context handle; -1 means not created yet, and initJSContext treats any value at or
     * below zero as absent.
     */
    private long jsContext = -1;

    /**
     * Starts true and is set only by doAppCheck from the config.
     */
    private boolean disableCheck = true;

    /**
     * Holder idiom: INSTANCE is built when this class is first initialised, on the first
     * getInstance call, and class initialisation makes that creation happen once.
     */
    public static class AppCheckManagerHolder {
        private static AppCheckManager INSTANCE = new AppCheckManager();

        private AppCheckManagerHolder() {
        }
    }

    public static AppCheckManager getInstance() {
        if (ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 1) != null) {
            return (AppCheckManager) ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 1).accessFunc(1, new Object[]{}, null);
        }
        return AppCheckManagerHolder.INSTANCE;
    }

    //initialize jsCore context
    private long initJSContext(){
        if (ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 2) != null) {
            return (Long) ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 2).accessFunc(2, new Object[]{}, this);
        }
        // A positive handle is reused, so repeated runJS calls share one context.
        if(jsContext <=0){
            jsContext = JSCoreExecutor.createJSCContext();
        }
        return jsContext;
    }

    //release js context.
    public void releaseJSCoreContext(long jsContext){
        if (ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 4) != null) {
            ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 4).accessFunc(4, new Object[]{new Long(jsContext)}, this);
            return;
        }
        JSCoreExecutor.releaseJSC(jsContext);
    }

    public void runJS(String js){
        if (ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 5) != null) {
            ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 5).accessFunc(5, new Object[]{js}, this);
            return;
        }
        // Exceptions from creating the context or running the script are caught and printed, so
        // check sees no failure.
        try {
            initJSContext();
            runJS(jsContext, js);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void runJS(long jsContext, String js){
        if (ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 3) != null) {
            ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 3).accessFunc(3, new Object[]{new Long(jsContext), js}, this);
            return;
        }
        // Example: if createJSCContext returned 0, the field stays 0, this branch logs and skips
        // the script, and the next runJS call tries to create a context again.
        if(jsContext==0 || jsContext==-1 || TextUtils.isEmpty(js)){
            LogUtil.e(tag, "runJS break. jsContext:"+jsContext+"; js:"+js);
            return;
        }
        JSCoreExecutor.execJsWithContext(jsContext, js);
    }

    public void check(){
        if (ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 6) != null) {
            ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 6).accessFunc(6, new Object[]{}, this);
            return;
        }
        String checkJs = getCheckJs();
        LogUtil.d(tag, "check js is:" + checkJs);
        // The trace is logged before the emptiness test, so a failed install, read or decode is
        // still reported, with js set to the empty string.
        Map map = new HashMap();
        map.put("js",checkJs);
        UBTLogUtil.logDevTrace("o_dynamic_app_check",map);
        if(!TextUtils.isEmpty(checkJs)){
            runJS(checkJs);
        }
    }

    private String getCheckJs(){
        if (ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 7) != null) {
            return (String) ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 7).accessFunc(7, new Object[]{}, this);
        }
        // Stays empty unless every step succeeds: null file bytes, a null decode result or any
        // exception leaves it empty, and check then runs nothing.
        String jsString = "";
        try {
            PackageInstallManager.installPackageForProduct(CheckPackageName);
            // The directory path and file name are joined with no separator, so the directory path
            // must already end with one.
            String filePath = PackageUtil.getHybridModuleDirectoryPath(CheckPackageName) + CheckPackageFileName;
            if (!TextUtils.isEmpty(filePath)) {
                byte[] fileByte = FileUtil.readBinaryFromFile(filePath);
                if (fileByte != null) {
                    // The raw bytes go through EncodeUtil.Decode before being read as UTF-8 text;
                    // a null result skips the conversion.
                    fileByte = EncodeUtil.Decode(fileByte);
                    if (fileByte != null) {
                        jsString = new String(fileByte, "utf-8");
                    }
                }
            }
        }catch (Exception e){
            LogUtil.e(tag, "getCheckJs Exception.");
            e.printStackTrace();
        }
        return jsString;
    }

    public void doAppCheck(){
        if (ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 8) != null) {
            ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 8).accessFunc(8, new Object[]{}, this);
            return;
        }
        // Only the main process runs the check; other processes return without reading config.
        if (AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())){
            CtripMobileConfigManager.CtripMobileConfigModel mcdSDConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("AppCheckConfig");
            if (null != mcdSDConfigModel && null != mcdSDConfigModel.configJSON()) {
                // optBoolean falls back to true, so only an explicit false enables the check; with
                // no config or no JSON, nothing is scheduled.
                disableCheck = mcdSDConfigModel.configJSON().optBoolean("disableCheck", true);
                LogUtil.d(tag, "App CheckConfig Status:" +disableCheck);

                if(!disableCheck){
                    // check runs later through ThreadUtils.runOnUiThread, so doAppCheck returns
                    // before the script is fetched or run.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable has its own handler key; when a handler exists, check
                            // is not called.
                            if (ASMUtils.getInterface("b521f16b809daf7740cf30f5516e0262", 1) != null) {
                                ASMUtils.getInterface("b521f16b809daf7740cf30f5516e0262", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            check();
                        }
                    });
                }
            }
        }
    }

}
