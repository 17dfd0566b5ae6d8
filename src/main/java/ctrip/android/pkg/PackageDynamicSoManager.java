/*
 * Installs downloaded dynamic .so files per product into two sibling folders under
 * DYNAMIC_SO_WORK_FOLDER, <product> and <product>_bak. An install copies into whichever of the two
 * is free and records the package in h5_history. startInstall prefers the file in _bak over the
 * one in the main folder, and finishInstall promotes _bak by deleting the main folder and
 * renaming. Each method first forwards to an ASMUtils replacement when one is registered.
 */
package ctrip.android.pkg;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PackageDynamicSoManager {
    public static class DynamicPackageInfo {
        public String filePath;
    }

    /**
     * Resolved once, when the class is loaded.
     */
    public static final String DYNAMIC_SO_WORK_FOLDER = PackageUtil.getDynamicSoWorkDir().getAbsolutePath();

    private static PackageError doInstallDynamicSo(PackageModel packageModel, String bundleFilePath) {
        if (ASMUtils.getInterface("1cae3624b2c1326f8d870acd39d099c6", 2) != null) {
            return (PackageError) ASMUtils.getInterface("1cae3624b2c1326f8d870acd39d099c6", 2).accessFunc(2, new Object[] {packageModel, bundleFilePath}, null);
        }

        String workFolderPath = DYNAMIC_SO_WORK_FOLDER + "/" + packageModel.getProductName();
        String bakFolderPath = workFolderPath + "_bak";
        // Picking the target folder has three cases. With no main folder, a leftover _bak is
        // renamed to main first and the new file goes into the now free _bak. With no folders at
        // all, the main folder is used. With a main folder present, the new file goes to _bak and
        // main is left untouched.
        if (!FileUtil.isFileExist(workFolderPath)) {
            if (FileUtil.isFileExist(bakFolderPath)) {
                File from = new File(bakFolderPath);
                File to = new File(workFolderPath);
                if(!from.renameTo(to)) {
                    return PackageError.DynamicSo_Rename;
                }

                workFolderPath = bakFolderPath;
            }
        } else {
            workFolderPath = bakFolderPath;
        }

        File destFolder = new File(workFolderPath);
        // Anything already at the target is wiped, so mkdirs must create it fresh; if it cannot,
        // DynamicSo_Mkdirs is returned.
        if (destFolder.exists()) {
            FileUtil.delDir(workFolderPath);
        }

        if (!destFolder.mkdirs()) {
            return PackageError.DynamicSo_Mkdirs;
        }

        // The bundle is copied under the product name; any failure from here on deletes the target
        // folder, so a failed install leaves no target folder behind.
        if (!FileUtil.copyFile(bundleFilePath, workFolderPath + "/" + packageModel.getProductName())) {
            FileUtil.delDir(workFolderPath);
            return PackageError.DynamicSo_Copy;
        }

        // The history row is written only after the copy succeeds.
        if(!PackageDBUtil.saveDownloadedHybridPackageModel(packageModel)) {
            FileUtil.delDir(workFolderPath);
            return PackageError.DynamicSo_WriteHistory;
        }

        return PackageError.None;
    }

    public static void finishInstall(String productName) {
        if (ASMUtils.getInterface("1cae3624b2c1326f8d870acd39d099c6", 4) != null) {
            ASMUtils.getInterface("1cae3624b2c1326f8d870acd39d099c6", 4).accessFunc(4, new Object[] {productName}, null);
            return;
        }

        // Acts only when _bak exists. The main folder is deleted first so the rename can take its
        // place, and a failed rename is only traced, leaving main gone and _bak in place.
        File curFolder = new File(DYNAMIC_SO_WORK_FOLDER + "/" + productName);
        File bakFolder = new File(curFolder + "_bak");
        if(bakFolder.exists()) {
            FileUtil.delDir(curFolder.getAbsolutePath());
            if(!bakFolder.renameTo(curFolder)) {
                Map<String, String> tags = new HashMap<>();
                tags.put("key", "installFinish");
                tags.put("reason", "rename file error");
                UBTLogUtil.logDevTrace("package_dynamic_so_error", tags);
            }
        }
    }

    public static PackageError installDynamicSoFromDownload(PackageModel packageModel, final String bundleFilePath) {
        if (ASMUtils.getInterface("1cae3624b2c1326f8d870acd39d099c6", 1) != null) {
            return (PackageError) ASMUtils.getInterface("1cae3624b2c1326f8d870acd39d099c6", 1).accessFunc(1, new Object[] {packageModel, bundleFilePath}, null);
        }

        if (packageModel == null || packageModel.productCode == null) {
            return PackageError.Unknown;
        }

        // The downloaded bundle file is deleted whatever the result, and the outcome is logged as
        // an o_h5_dynamic_so_install metric tagged fromDownload.
        PackageError error = doInstallDynamicSo(packageModel, bundleFilePath);
        new File(bundleFilePath).delete();

        HashMap<String, String> exts = new HashMap<>();
        exts.put("installFrom", "fromDownload");
        PackageLogUtil.logDownloadMetrics("o_h5_dynamic_so_install", 1.0, packageModel, error, exts);
        return error;
    }

    /**
     * Returns the product file's path in _bak if that file exists, else in the main folder, else
     * null; a folder without the file counts as absent.
     */
    public static DynamicPackageInfo startInstall(String productName) {
        if (ASMUtils.getInterface("1cae3624b2c1326f8d870acd39d099c6", 3) != null) {
            return (DynamicPackageInfo) ASMUtils.getInterface("1cae3624b2c1326f8d870acd39d099c6", 3).accessFunc(3, new Object[] {productName}, null);
        }

        File curFolder = new File(DYNAMIC_SO_WORK_FOLDER + "/" + productName);
        File bakFolder = new File(curFolder + "_bak");
        File bakFile = new File(bakFolder, productName);
        if (bakFile.exists()) {
            DynamicPackageInfo info = new DynamicPackageInfo();
            info.filePath = bakFolder.getAbsolutePath() + "/" + productName;
            return info;
        }

        File file = new File(curFolder, productName);
        if (file.exists()) {
            DynamicPackageInfo info = new DynamicPackageInfo();
            info.filePath = curFolder.getAbsolutePath() + "/" + productName;
            return info;
        }

        return null;
    }
}
