/*
 * Builds the JavaScript injected into hybrid pages by reading script files from installed package
 * directories. Both public methods read through getCachedFileContent, which keeps each file's text
 * in static maps and re-reads a file only when its modification time changes. The bridge script is
 * the bridge.js text joined with the _mubt text, wrapped in one try block.
 */
package ctrip.android.view.h5.view;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5.util.H5Util;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Lizard helper
 */
public class H5LizardSupport {
    /**
     * Keyed by the same path string as fileContent; holds the lastModified value seen when the
     * text was last read.
     */
    private static HashMap<String, Long> fileModifyInfo = new HashMap<>();
    private static HashMap<String, String> fileContent = new HashMap<>();

    /**
     * Returns the ajax hook script, or null when its package file is missing.
     */
    public static String getAjaxHookJSCode() {
        if (ASMUtils.getInterface("15ace4251ef51227bbac8ef3e5c82cc9", 3) != null) {
            return (String) ASMUtils.getInterface("15ace4251ef51227bbac8ef3e5c82cc9", 3).accessFunc(3, new Object[0], null);
        }
        PackageInstallManager.installPackageForProduct("cAjaxHook");
        String assetPath = PackageUtil.getHybridModuleDirectoryPath("cAjaxHook") + File.separator
                + "cAjaxHook.min.js";
        if (FileUtil.isFileExistPlus(assetPath)) {
            return getCachedFileContent(assetPath);
        }
        return null;
    }

    /**
     * Lizard and UBT bridge Js implementation
     */
    public static String getBridgeJsCode() {
        if (ASMUtils.getInterface("15ace4251ef51227bbac8ef3e5c82cc9", 2) != null) {
            return (String) ASMUtils.getInterface("15ace4251ef51227bbac8ef3e5c82cc9", 2).accessFunc(2, new Object[0], null);
        }
        String ubtPackagePath = PackageUtil.getHybridModuleDirectoryPath("ubt") + File.separator
                + "_mubt.min.js";
        String mubtInfoSDCard = getCachedFileContent(ubtPackagePath);
        String assetPath = null;

        PackageInstallManager.installPackageForProduct("bridgejs");
        assetPath = PackageUtil.getHybridModuleDirectoryPath("bridgejs") + File.separator
                + "bridge.js";
        // When the bridgejs package has no bridge.js, the copy in the lizard package's libs folder
        // is used instead.
        if (!FileUtil.isFileExistPlus(assetPath)) {
            assetPath = PackageUtil.getHybridModuleDirectoryPath("lizard") + File.separator
                    + "webresource/code/lizard/libs/bridge.js";
        }
        String jscore = getCachedFileContent(assetPath);

        StringBuilder sb = new StringBuilder();
        // Because both scripts share one try block, an error in either skips everything after it,
        // including the ready flag. The error is then reported by loading an image whose query
        // carries the message and the time.
        sb.append("try{");
        sb.append(jscore);
        sb.append(" ; ");
        sb.append(mubtInfoSDCard);
        sb.append("; _CtripNativeAppReady=true;} catch(e) { (new Image()).src='http://s.tracker.example/t/100012023/101702.gif?env=hybrid&message='+encodeURIComponent(e && e.message || '')+'&t=' +(new Date())}; ");
        return sb.toString();
    }

    private static String getCachedFileContent(String fileName) {
        if (ASMUtils.getInterface("15ace4251ef51227bbac8ef3e5c82cc9", 1) != null) {
            return (String) ASMUtils.getInterface("15ace4251ef51227bbac8ef3e5c82cc9", 1).accessFunc(1, new Object[]{fileName}, null);
        }
        // Empty or null names return "" without touching either map.
        if (StringUtil.emptyOrNull(fileName)) {
            return "";
        }
        File file = new File(fileName);
        Long times = fileModifyInfo.get(fileName);
        // For example, the first read of a path stores its text and a lastModified of, say, 1000.
        // Later calls return the cached text while the file still reports 1000, and a rewrite that
        // changes it to 2000 triggers a fresh read.
        if (times == null || times != file.lastModified()) {
            String content = H5Util.file2String(file);
            fileContent.put(fileName, content);
            fileModifyInfo.put(fileName, file.lastModified());
        }
        return fileContent.get(fileName);
    }
}
