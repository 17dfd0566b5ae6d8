/*
 * Supplies the JavaScript that the hybrid container injects into pages, read from files in hybrid
 * module directories. getCachedFileContent keeps two static maps keyed by path, one for
 * last-modified times and one for contents, so a file is reread only when its timestamp changes.
 * getBridgeJsCode and getAjaxHookJSCode install their packages before reading.
 * getBridgeCallbackJSString wraps a JSON object in a __bridge_callback call.
 */
package ctrip.android.view.h5v2.invoke;

import android.util.Base64;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class H5JsManager {

    /**
     * Both maps use the same path keys and are filled together in getCachedFileContent; no entry
     * is ever removed.
     */
    private static HashMap<String, Long> fileModifyInfo = new HashMap<>();
    private static HashMap<String, String> fileContent = new HashMap<>();

    /**
     * This returns empty for a null or empty path. A file is reread when no time is stored or the
     * stored time differs from lastModified. For example, a stored 1000 against a current 2000
     * reloads the file, while equal values return the cached text.
     */
    private static String getCachedFileContent(String path) {
        if (ASMUtils.getInterface("f98c18d75db92594f8c274cc2cab39c1", 1) != null) {
            return (String) ASMUtils.getInterface("f98c18d75db92594f8c274cc2cab39c1", 1).accessFunc(1, new Object[]{path}, null);
        }
        if (StringUtil.emptyOrNull(path)) {
            return "";
        }
        File f = new File(path);
        Long modifyTime = fileModifyInfo.get(path);
        if (modifyTime == null || modifyTime != f.lastModified()) {
            String content = FileUtil.file2String(f);
            fileContent.put(path, content);
            fileModifyInfo.put(path, f.lastModified());
        }
        return fileContent.get(path);
    }

    public static String getBridgeJsCode() {
        if (ASMUtils.getInterface("f98c18d75db92594f8c274cc2cab39c1", 2) != null) {
            return (String) ASMUtils.getInterface("f98c18d75db92594f8c274cc2cab39c1", 2).accessFunc(2, new Object[0], null);
        }
        // The ubt script is read from its module directory without an install step, unlike the
        // bridge and ajax hook modules.
        String _mubtPath = PackageUtil.getHybridModuleDirectoryPath("ubt") + File.separator + "_mubt.min.js";
        String _mubt = getCachedFileContent(_mubtPath);
        // bridgejs is installed first so that its bridge.js is the first choice. If that file is
        // absent, the copy inside the lizard module's libs folder is read instead.
        PackageInstallManager.installPackageForProduct("bridgejs");
        String bridgePath = PackageUtil.getHybridModuleDirectoryPath("bridgejs") + File.separator + "bridge.js";
        if (!FileUtil.isFileExistPlus(bridgePath)) {
            bridgePath = PackageUtil.getHybridModuleDirectoryPath("lizard") + File.separator + "webresource/code/lizard/libs/bridge.js";
        }
        String bridge = getCachedFileContent(bridgePath);
        // Both scripts run inside one try block, and _CtripNativeAppReady is set to true only if
        // both complete. On an error, the catch sends the message and a timestamp to a tracking
        // image URL.
        return "try{" + bridge + " ; " + _mubt + "; _CtripNativeAppReady=true;} catch(e) { (new Image()).src='http://s.telemetry.example/t/100012023/101702.gif?env=hybrid&message='+encodeURIComponent(e && e.message || '')+'&t=' +(new Date())}; ";
    }

    public static String getBridgeCallbackJSString(JSONObject jobj) {
        if (ASMUtils.getInterface("f98c18d75db92594f8c274cc2cab39c1", 4) != null) {
            return (String) ASMUtils.getInterface("f98c18d75db92594f8c274cc2cab39c1", 4).accessFunc(4, new Object[]{jobj}, null);
        }
        // A null object yields an empty script.
        if (jobj == null)
            return "";

        // Base64 without line wrapping keeps quotes and newlines in the JSON out of the
        // double-quoted literal. __bridge_callback receives the encoded text.
        String jb64 = Base64.encodeToString(jobj.toString().getBytes(), Base64.NO_WRAP);

        return "try{ __bridge_callback(\"" + jb64 + "\");} catch(e){console.error(e);}";
    }

    public static String getAjaxHookJSCode() {
        if (ASMUtils.getInterface("f98c18d75db92594f8c274cc2cab39c1", 3) != null) {
            return (String) ASMUtils.getInterface("f98c18d75db92594f8c274cc2cab39c1", 3).accessFunc(3, new Object[0], null);
        }
        String ajaxhook_module_id = "cAjaxHook";
        PackageInstallManager.installPackageForProduct(ajaxhook_module_id);
        String _ajaxhookPath = PackageUtil.getHybridModuleDirectoryPath(ajaxhook_module_id) + File.separator + "cAjaxHook.min.js";
        // This returns null, not an empty string, when the hook file is missing after the install
        // attempt.
        if (FileUtil.isFileExistPlus(_ajaxhookPath)) {
            return getCachedFileContent(_ajaxhookPath);
        }
        return null;
    }
}
