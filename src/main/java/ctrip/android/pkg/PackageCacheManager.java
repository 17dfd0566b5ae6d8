/*
 * Reorganises the on-device H5 web-app folders at app start. upgradeHybridWorkspaceForAppStart
 * makes sure the current wb_cache exists. It then copies in the wb_cache of the last leftover
 * ctripwebapp folder in string order and deletes all leftover ctripwebapp and wbDownload folders.
 * Finally it calls cleanShareWorkPackageBuildIdNotSameInAppBundleWhenAppUpgrade. On the first boot
 * of this app package, that method removes each per-product folder whose in-use build id matches
 * neither build id the app ships with. The other static helpers build fake folders and write a log
 * file for manual testing, and every method first forwards to an ASMUtils replacement when one is
 * registered.
 */
package ctrip.android.pkg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.AppBootUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageCacheManager {
    public PackageCacheManager() {
    }

    /**
     * 如果打包是当前包名首次启动，则升级包、删除包时做diff
     */
    public static void cleanShareWorkPackageBuildIdNotSameInAppBundleWhenAppUpgrade() {
        if (ASMUtils.getInterface("75b27e665660fd8ecf02b829962001da", 3) != null) {
            ASMUtils.getInterface("75b27e665660fd8ecf02b829962001da", 3).accessFunc(3, new Object[0], null);
            return;
        }

        // Only the first boot after this package is installed does the cleanup; later boots return
        // at once.
        if (!AppBootUtil.isFirstBootForThisPackage()) {
            return;
        }
        // Context.getDir resolves this name to the app_ctripwebapp folder in the app data
        // directory, creating it if missing.
        File parentFile = FoundationContextHolder.context.getDir("ctripwebapp", Context.MODE_PRIVATE);
        HashMap<String, PackageModel> inAppPackageDict = PackageUtil.inAppPackageInfoDict();
        if (parentFile.exists()) {
            File[] list = parentFile.listFiles();
            List<File> needDeleteList = new ArrayList<>();
            if (list != null && list.length > 0) {
                // Every entry starts out marked for deletion and survives only if one of the two
                // checks below clears it.
                for (File file : list) {
                    needDeleteList.add(file);
                    // 1.如果apk升级，当apk打进来的app buildId与共享的工作目录不同时，就删除已经的共享工作目录
                    String productName = PackageUtil.getHybridModuleNameByURL(file.getAbsolutePath());
                    PackageModel inUseInfo = PackageUtil.getInUsePackageIfo(productName);
                    PackageModel inAppInfo = inAppPackageDict.get(productName);
                    // Both build ids must be non-empty and equal; a missing model or an empty id
                    // on either side leaves the entry marked.
                    if (inUseInfo != null && inAppInfo != null && !TextUtils.isEmpty(inUseInfo.getBuildId()) &&
                            !TextUtils.isEmpty(inAppInfo.getBuildId()) && inUseInfo.getBuildId().equals(inAppInfo.getBuildId())) {
                        needDeleteList.remove(file);
                    }

                    // 2.正在使用的buildId与apk内置包的buildId相同时保留
                    String packageBuildId = PackageUtil.inApkFullBuildIdForProduct(productName);
                    // A second way to be kept: the in-use build id equals the id from
                    // inApkFullBuildIdForProduct, even if the dictionary entry differs.
                    if (inUseInfo != null && !TextUtils.isEmpty(inUseInfo.getBuildId()) && inUseInfo.getBuildId().equals(packageBuildId)) {
                        needDeleteList.remove(file);
                    }
                }
            }

            if (needDeleteList.size() > 0) {
                for (File file : needDeleteList) {
                    // Each deleted folder is reported in a dev trace, with the product name taken
                    // from its path.
                    FileUtil.delDir(file.getAbsolutePath());
                    Map<String, String> elements = new HashMap<>();
                    elements.put("productName", PackageUtil.getHybridModuleNameByURL(file.getAbsolutePath()));
                    UBTLogUtil.logDevTrace("o_package_upgrade_delete_diff_buildId", elements);
                }
            }
        }
    }

    /**
     * Builds a fake legacy layout for one product beside the cache directory:
     * app_ctripwebapp_<name>/wb_cache holding a .txd file and a nested tedir folder with a .txt
     * file, plus an empty app_wbDownload_<name> folder. An existing wb_cache is deleted first,
     * together with the download folder, so reruns start from empty.
     */
    private static void makeFakeDirForTest(String productName) {
        if (ASMUtils.getInterface("75b27e665660fd8ecf02b829962001da", 4) != null) {
            ASMUtils.getInterface("75b27e665660fd8ecf02b829962001da", 4).accessFunc(4, new Object[]{productName}, null);
            return;
        }

        if (productName == null) {
            return;
        }

        String diaPath = FoundationContextHolder.context.getCacheDir().getParent();
        String prePath = diaPath + File.separator + "app_ctripwebapp_" + productName + File.separator + "wb_cache";
        String oldDownPath = diaPath + File.separator + "app_wbDownload_" + productName;
        File diaFile = new File(prePath);
        File oldDownFile = new File(oldDownPath);
        if (diaFile.exists()) {
            FileUtil.deleteFolderAndFile(diaFile);
            FileUtil.deleteFolderAndFile(oldDownFile);
        }
        boolean mkok = diaFile.mkdirs();
        oldDownFile.mkdirs();
        if (mkok) {
            Log.e("xxxxxx", "mkdri " + prePath);
            // Only when mkdirs just created the folder, an empty name becomes 0000, which then
            // also names the nested folder and file below.
            if (productName.length() == 0) {
                productName = "0000";
            }
            FileUtil.writeToFile("xxxxx", prePath + File.separator + productName + ".txd");
        }

        String indiraPath = prePath + File.separator + "tedir-" + productName + "-end";
        File indirFile = new File(indiraPath);
        indirFile.mkdirs();
        Log.e("xxxxxx", "mk in dri " + indiraPath);
        FileUtil.writeToFile("aaaa", indiraPath + File.separator + "tfile-" + productName + ".txt");
    }

    public static void makeTestDataForTest() {
        if (ASMUtils.getInterface("75b27e665660fd8ecf02b829962001da", 5) != null) {
            ASMUtils.getInterface("75b27e665660fd8ecf02b829962001da", 5).accessFunc(5, new Object[0], null);
            return;
        }

        // In string order these names sort with 619.002 last, so upgradeHybridWorkspaceForAppStart
        // copies from that one.
        makeFakeDirForTest("619.002");
        makeFakeDirForTest("619.000");
        makeFakeDirForTest("618.002");
    }

    public static void upgradeHybridWorkspaceForAppStart() {
        if (ASMUtils.getInterface("75b27e665660fd8ecf02b829962001da", 2) != null) {
            ASMUtils.getInterface("75b27e665660fd8ecf02b829962001da", 2).accessFunc(2, new Object[0], null);
            return;
        }
        //1.确认本地wb_cache地址在，没有就创建
        File wbcacheDir = PackageUtil.wbcacheDir;
        if (!wbcacheDir.exists()) {
            wbcacheDir.mkdirs();
        }
        //2.遍历有哪些ctripwebapp文件夹，
        List<String> oldctripfilepath = new ArrayList<>();
        // The parent of the cache directory is the app data directory, where the app_-prefixed
        // folders created by getDir sit side by side.
        String fileOriPApth = FoundationContextHolder.context.getCacheDir().getParent();
        File oriFile = new File(fileOriPApth);
        if (oriFile.isDirectory()) {
            File[] flist = oriFile.listFiles();
            for (File file : flist != null && flist.length > 0 ? flist : new File[0]) {
                String path = file.getAbsolutePath();
                if (path == null) {
                    continue;
                }
                // A path counts as an old web-app folder when it mentions ctripwebapp but is
                // neither the current work folder (the name for an empty module) nor a folder
                // ending in ctripwebapp, such as the one cleaned later.
                if (path.contains("ctripwebapp") && !path.contains(PackageUtil.getWebappWorkDirNameByModule("")) && !path.endsWith("ctripwebapp")) {
                    oldctripfilepath.add(path);
                }

                // Download folders whose path lacks the current download folder name are deleted
                // on the spot.
                if (path.contains("wbDownload") && !path.contains(PackageUtil.webAppDownloadDirName)) {
                    FileUtil.delDir(path);
                }
            }

        }
        //2.1 选取最新的版本。
        if (oldctripfilepath.size() > 0) {
            //有需要升级的文件夹
            try {
                // Plain string order decides which folder counts as newest:
                // app_ctripwebapp_619.002 sorts after 619.000 and 618.002, so its wb_cache is
                // copied. When an existing wb_cache fails to copy, the old folders are kept and the
                // deletion below is skipped.
                Collections.sort(oldctripfilepath);
                //取最新的版本复制进去
                String oldWbCachePath = oldctripfilepath.get(oldctripfilepath.size() - 1) + File.separator + "wb_cache";
                if (!FileUtil.copyFolder(oldWbCachePath, PackageUtil.get_wb_cache_AbsolutePath()) && new File(oldWbCachePath).exists()) {
                    oldctripfilepath.clear();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                oldctripfilepath.clear();
            }

        }
        //3.删除老文件
        for (String filePath : oldctripfilepath) {
            File file = new File(filePath);
            FileUtil.delDir(file.getAbsolutePath());
        }

        //4.判断首包
        cleanShareWorkPackageBuildIdNotSameInAppBundleWhenAppUpgrade();
    }

    public static void writeTestLog(List<String> strList, String str) {
        if (ASMUtils.getInterface("75b27e665660fd8ecf02b829962001da", 6) != null) {
            ASMUtils.getInterface("75b27e665660fd8ecf02b829962001da", 6).accessFunc(6, new Object[]{strList, str}, null);
            return;
        }

        // Writes the list, serialised as JSON with fastjson, and then the string to mylog.txt
        // under FileUtil.FOLDER. Each is preceded by a ts:<millis>; marker and echoed to logcat,
        // and a null or empty input writes nothing.
        String path = FileUtil.FOLDER + "mylog.txt";
        if (strList != null && strList.size() > 0) {
            long ts = System.currentTimeMillis();
            Log.e("xxxxxxxx", "writeTestLog list:" + JSON.toJSONString(strList));
            FileUtil.writeToFile("ts:" + ts + ";", path);
            FileUtil.writeToFile(JSON.toJSONString(strList), path);
        }
        if (!StringUtil.emptyOrNull(str)) {
            long ts = System.currentTimeMillis();
            Log.e("xxxxxxxx", "writeTestLog str:" + str);
            FileUtil.writeToFile("ts:" + ts + ";", path);
            FileUtil.writeToFile(str, path);
        }
    }

    public static void removeOldPackageDataIfNeed() {
        // The body only forwards to a registered ASMUtils replacement; with none, the call has no
        // effect.
        if (ASMUtils.getInterface("75b27e665660fd8ecf02b829962001da", 1) != null) {
            ASMUtils.getInterface("75b27e665660fd8ecf02b829962001da", 1).accessFunc(1, new Object[0], null);
            return;
        }
    }
}
