/*
 * Rebuilds full resource packages from a base copy and a downloaded diff archive, reporting each
 * outcome as a numeric code plus metrics and log lines. mergeZipFile extracts a zipped bundle and
 * its diff, places each original beside its .diff, patches, restores untouched files, re-zips with
 * sorted entries and fixed timestamps, and checks the zip's MD5. The mergeHybridFile overloads lay
 * a base directory into a merge dir, unzip the diff over it, patch, rename the tree to the backup
 * path and scan it for leftover .diff/.hash pairs. Both flows share mergeFilesInWorkDir, which
 * bspatches each file X in place with X.diff, verifies X.hash and removes files marked by
 * X.delete.
 */
package ctrip.android.pkg.util;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bsd.BsdJNI;
import ctrip.android.pkg.PackageError;
import ctrip.android.pkg.PackageModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;

public class PackageDiffUtil {
    /**
     * Process-wide callback that each setMergeHook call replaces. When it is non-null, it is told
     * about every .diff file just before mergeFilesInWorkDir patches with it. Null disables the
     * callback.
     */
    private static MergeHook mergeHook;

    /**
     * Receives the absolute path of a patch file and its suffix; the only caller,
     * mergeFilesInWorkDir, passes ".diff" as the suffix.
     */
    public interface MergeHook {
        void mergeFile(String filePath, String suffix);
    }

    public static void setMergeHook(MergeHook mergeHook) {
        // When ASMUtils.getInterface yields an object for this class key and index 19, the
        // argument is forwarded to its accessFunc and the field is left unchanged. Every method
        // below opens with the same check under its own index and skips its body when forwarding.
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 19) != null) {
            ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 19).accessFunc(19, new Object[]{mergeHook}, null);
            return;
        }
        PackageDiffUtil.mergeHook = mergeHook;
    }

    /**
     * Merges a zipped bundle with a zipped diff and copies the result to targetPath, returning 0
     * or a negative step code. model is read without a null check, so callers pass a non-null
     * model. Only the -1 early return for empty paths or a null context skips the metric at the
     * end; every other exit leaves through the labelled block.
     */
    public static int mergeZipFile(Context context, String originalBundlePath, String bundleDiffPath, String targetPath, PackageModel model) {
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 3) != null) {
            return (int) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 3).accessFunc(3, new Object[]{context, originalBundlePath, bundleDiffPath, targetPath, model}, null);
        }
        int ret = -1;//-1 empty parameters or empty work dir
        if (StringUtil.emptyOrNull(originalBundlePath) || StringUtil.emptyOrNull(bundleDiffPath) || context == null) {
            return ret;
        }

        // A failing step sets ret and breaks out of this block, jumping straight to the metric
        // logging. Those early exits skip the removal of tmpWorkDir at the end of the block;
        // leftovers are wiped when mergeBundleWorkDir is deleted on the next call for the same
        // productCode.
        mergeSteps:
        {
            //检查originalBundlePath及bundleDiffPath路径是否存在
            final File originalBundleFile = new File(originalBundlePath);
            final File bundleDiffFile = new File(bundleDiffPath);
            if (!originalBundleFile.exists() || !bundleDiffFile.exists()) {
                ret = -2;//-2 file not exist
                break mergeSteps;
            }

            //组织合并的路径
            File mergeBundleWorkDir = new File(PackageUtil.toBeSavedMergePathForPackage(model.productCode + "-bundle"));
            // Wiping the per-product scratch root first means tmpWorkDir and the extract dir start
            // empty, which the later listings and relative-path keys rely on.
            if (mergeBundleWorkDir.exists()) {
                FileUtil.deleteFolderAndFile(mergeBundleWorkDir);
            }
            // The diff is extracted into this timestamped folder, the patched tree is assembled
            // here, and the final zip is written into it as well.
            File tmpWorkDir = new File(mergeBundleWorkDir, "" + System.currentTimeMillis());
            String tmpWorkPath = tmpWorkDir.getAbsolutePath();
            if (!tmpWorkDir.mkdirs()) {
                ret = -3;//-3 work dir create failed
                break mergeSteps;
            }

            // Originals go into a sibling folder. If it cannot be created, a timestamped folder
            // next to the original bundle file is tried instead.
            String originalBundleExtractDirPath = mergeBundleWorkDir.getAbsolutePath() + "/bundle_files_" + System.currentTimeMillis();
            File originalBundleExtractDir = new File(originalBundleExtractDirPath);
            // needForBackUpDir ends true when either mkdirs succeeds and false only when both
            // fail, which yields -4.
            boolean needForBackUpDir = false;
            if (!originalBundleExtractDir.mkdirs()) {
                LogUtil.e("mergeZipFile", "create original bundle extract dir failed, need for backup dir");
                //create backup dir
                File backupDir = new File(originalBundleFile.getParent(), "" + System.currentTimeMillis());
                if (backupDir.mkdirs()) {
                    LogUtil.e("mergeZipFile", "backup dir created success");
                    originalBundleExtractDir = backupDir;
                    needForBackUpDir = true;
                }
            } else {
                LogUtil.e("mergeZipFile", "create original bundle extract dir success, no need for backup dir");
                needForBackUpDir = true;
            }

            if (!needForBackUpDir) {
                ret = -4;
                break mergeSteps;
            }

            //解压文件
            boolean unzipOriginalFilesResult = unzipFile(originalBundlePath, originalBundleExtractDir.getAbsolutePath());
            LogUtil.e("mergeZipFile", "unzip files:originalPath--" + originalBundlePath + ", originalBundleExtractDir--" + originalBundleExtractDir.getAbsolutePath() + ", " + unzipOriginalFilesResult);
            if (!unzipOriginalFilesResult) {
                ret = -5;//-5 unzip original bundle file failed
                break mergeSteps;
            }

            // Unpacking the diff into tmpWorkDir puts its .diff, .hash and .delete files where the
            // patched bundle will be assembled.
            boolean unzipPatchFilesResult = unzipFile(bundleDiffPath, tmpWorkPath);
            LogUtil.e("mergeZipFile", "unzip files:diffPath--" + bundleDiffPath + ", tmpWorkPath--" + tmpWorkPath + ", " + unzipPatchFilesResult);
            if (!unzipPatchFilesResult) {
                ret = -6;//-6 unzip patch file failed
                break mergeSteps;
            }

            Map<String, File> originalBundleExtractFiles = new HashMap<>();
            // Keys are paths relative to the extract dir. For example, with an extract dir of
            // length 17 such as /w/bundle_files_1, the file /w/bundle_files_1/js/a.js is stored
            // under js/a.js.
            traverseDir(originalBundleExtractFiles, originalBundleExtractDir, originalBundleExtractDir.getAbsolutePath().length());

            String[] tmpWorkDirSubFiles = tmpWorkDir.list();
            String mergeFinalPath = tmpWorkPath + "/" + originalBundleFile.getName();
            File finalBundleZipFile = new File(mergeFinalPath);
            if (tmpWorkDirSubFiles != null && tmpWorkDirSubFiles.length > 0) {
                LogUtil.e("mergeZipFile", "tmpWorkDir sub files count: " + tmpWorkDirSubFiles.length + "\ntmpWorkDir sub file name：" + tmpWorkDirSubFiles[0]);
                // A diff whose content sits under one top-level entry is flattened: that entry's
                // contents are copied up into tmpWorkDir and the entry deleted. This makes the
                // relative paths line up with the keys built from the original bundle.
                if (tmpWorkDirSubFiles.length == 1) {
                    try {
                        File tmpWorkDirSubFile = new File(tmpWorkPath, tmpWorkDirSubFiles[0]);
                        FileUtil.copyFolder(tmpWorkDirSubFile.getAbsolutePath(), tmpWorkPath);
                        FileUtil.delDir(tmpWorkDirSubFile.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed flatten also leaves ret at -1.
                        break mergeSteps;
                    }

                }
            } else {
                //tmpWorkDir sub files is empty, ret stays -1
                break mergeSteps;
            }

            // Copies each original that has a matching .diff into tmpWorkDir beside it and removes
            // it from the map. After this call the map holds only files the diff leaves untouched.
            boolean copyFilesResult = copyBundleFilesHasDiff(originalBundleExtractFiles, tmpWorkDir, tmpWorkPath.length());
            if (!copyFilesResult) {
                ret = -7;
                break mergeSteps;
            }

            // workMerge=false only changes the tag that mergeFilesInWorkDir adds to its
            // hash-mismatch metric.
            boolean mergeDiffResult = mergeFilesInWorkDir(tmpWorkPath, model, false);
            LogUtil.e("mergeZipFile", "merge origin & diff & hash file:" + mergeDiffResult);
            if (!mergeDiffResult) {
                ret = -8;
                break mergeSteps;
            }

            boolean copyFullFilesResult = true;
            // Every original without a diff is copied to the same relative path under tmpWorkDir
            // and its extracted copy is deleted. The first failed copy stops the loop and yields
            // -9.
            Iterator iterator = originalBundleExtractFiles.entrySet().iterator();
            //遍历全量文件集合
            while (iterator.hasNext()) {
                Map.Entry fullEntry = (Map.Entry) iterator.next();
                String tempTargetFilePath = tmpWorkPath + "/" + (String.valueOf(fullEntry.getKey()));
                File tempFullFile = (File) fullEntry.getValue();
                copyFullFilesResult = FileUtil.copyFile(tempFullFile.getAbsolutePath(), tempTargetFilePath);
                tempFullFile.delete();
                if (!copyFullFilesResult) {
                    break;
                }
            }

            // File.delete removes the directory only if it is now empty; its files were deleted
            // one by one above and in copyBundleFilesHasDiff.
            originalBundleExtractDir.delete();

            //写入新的文件
            if (!copyFullFilesResult) {
                ret = -9;//-9 copy full file failed
            } else {
                String finalBundleZipFileMD5 = null;
                String targetFileHash = "";
                // __fullbundleso.hash is looked for only at the top of tmpWorkDir. Its text is the
                // expected MD5 of the final zip, and it is deleted so it is not packed. If the
                // file is absent, targetFileHash stays empty and the MD5 comparison below is
                // bypassed.
                File[] workFilesArray = tmpWorkDir.listFiles();
                for (File tmpFile : workFilesArray) {
                    if (StringUtil.equals(tmpFile.getName(), "__fullbundleso.hash")) {
                        targetFileHash = FileUtil.readFile(tmpFile.getAbsolutePath());
                        tmpFile.delete();
                        break;
                    }
                }
                // The file list is taken before zipFilesV3 creates mergeFinalPath inside
                // tmpWorkDir, so the output zip is not packed into itself.
                if (zipFilesV3(Arrays.asList(tmpWorkDir.listFiles()), mergeFinalPath)) {
                    try {
                        // getFileMD5 turns read failures into a RuntimeException. Catching it here
                        // leaves the MD5 null, so the result is -11 unless no expected hash was
                        // shipped.
                        finalBundleZipFileMD5 = getFileMD5(finalBundleZipFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.e("mergeZipFile", "targetFileHash :" + targetFileHash);
                    LogUtil.e("mergeZipFile", "finalZipFileHash :" + finalBundleZipFileMD5);
                    if ((!StringUtil.isEmpty(finalBundleZipFileMD5) && finalBundleZipFileMD5.equalsIgnoreCase(targetFileHash)) || StringUtil.isEmpty(targetFileHash)) {
                        boolean copyResult = FileUtil.copyFile(mergeFinalPath, targetPath);
                        ret = copyResult ? 0 : -101;//0 success, -101 copy merge file to target path failed
                    } else {
                        ret = -11;//-11 merge hash failed
                    }
                } else {
                    ret = -10;//-10 zip failed
                }
            }

            // Removes the patched tree and the merged zip after the copy to targetPath;
            // mergeBundleWorkDir itself stays until the next call for this product.
            FileUtil.deleteFolderAndFile(tmpWorkDir);
        }

        LogUtil.e("mergeZipFile", "ret: " + ret);
        // The metric value is fixed at 1.0. A failure adds its code under mergetRet, while success
        // adds no code.
        Map<String, Object> metricMap = new HashMap<String, Object>();
        metricMap.put("product", model.productName);
        metricMap.put("pkgURL", model.pkgURL);
        metricMap.put("pkgId", model.getPkgId());
        metricMap.put("fromType", "mergeBundle");
        if (0 != ret) {
            metricMap.put("mergetRet", "" + ret);
        }
        UBTLogUtil.logMetric("o_h5_merget_ret", 1.0, metricMap);
        PackageLogUtil.xlgLog(String.format("merge zip-diff，ret=%d, retError=%s", ret, metricMap.toString()));

        return ret;
    }

    /**
     * Simple names skipped by copySubFilesAndDirs when the work-directory overload of
     * mergeHybridFile copies the current files. A name matches a file or directory at any depth.
     * The list is public and mutable, so additions affect later merges.
     */
    public static List<String> fileNamesToIgnore = new ArrayList<String>() {{
        add("_xmcd_version.cfg");
        add("_crn_config_v4");
        add("hbc-modules");
        add("rn_business.hbcbundle");
        add("rn_business_jsbundle_diff.json");
    }};

    /**
     * Copies the base package shipped in APK assets as webapp/<productName>-<requestPkgID>-<in-APK
     * build id>.7z into targetFile. Returns the copy result, or false for a null model or any
     * exception, including a missing asset. Both streams are closed in finally blocks even when
     * the copy throws.
     */
    private static boolean copy7zFileFromAssets(PackageModel model, File targetFile) {
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 7) != null) {
            return (boolean) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 7).accessFunc(7, new Object[]{model, targetFile}, null);
        }
        if (model == null) {
            return false;
        }
        try {
            String baseVersionID = PackageUtil.inApkFullBuildIdForProduct(model.productName);
            InputStream src = FoundationContextHolder.context.getAssets().open("webapp/" + model.productName + "-" + model.requestPkgID + "-" + baseVersionID + ".7z");
            try {
                FileOutputStream dst = new FileOutputStream(targetFile);
                try {
                    boolean copyResult = FileUtil.copyFile(src, dst);
                    return copyResult;
                } finally {
                    dst.close();
                }
            } finally {
                src.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 融合补丁包
     */
    public static PackageError mergeHybridFile(String diffFilePath, PackageModel packageModel, String workPath) {
        // Merges a diff into a copy of the product's current work directory rather than a full
        // base package. While ret stays 0 the steps run in order: copy workPath into
        // patchDir/productName minus fileNamesToIgnore, unzip the diff into patchDir, require a
        // single top-level entry, patch, then rename patchDir/productCode to the backup path. Once
        // past the argument check, patchDir and the diff file are deleted whatever the outcome.
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 5) != null) {
            return (PackageError) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 5).accessFunc(5, new Object[]{diffFilePath, packageModel, workPath}, null);
        }

        // For an empty path or a null model, Unknown is returned with no metric. Otherwise each
        // failing step sets an int code for the metric and a PackageError for the caller.
        PackageError retError = PackageError.Unknown;
        int ret = 0;
        if (StringUtil.emptyOrNull(diffFilePath) || packageModel == null) {
            return retError;
        }
        File patchDir = null;

        //创建临时工作目录
        String patchDirPath = PackageUtil.toBeSavedMergePathForPackage(packageModel.productCode);
        patchDir = new File(patchDirPath);
        //清理已有的临时目录
        if (patchDir.exists()) {
            FileUtil.deleteFolderAndFile(patchDir);
        }

        File originWorkDir = new File(workPath);
        // A missing work directory fails with -17 before anything is unzipped.
        if(originWorkDir.exists()) {
            if (!patchDir.exists()) {
                patchDir.mkdir();
            }

            String curProductPatchDirPath = patchDirPath + "/" + packageModel.productName;
            File curProductPatchDir = new File(curProductPatchDirPath);
            if (curProductPatchDir.exists()) {
                FileUtil.deleteFolderAndFile(curProductPatchDir);
            }
            curProductPatchDir.mkdir();

            //递归拷贝work目录中文件
            boolean copyFilesResult = copySubFilesAndDirs(workPath, curProductPatchDirPath + "/", PackageDiffUtil.fileNamesToIgnore);
            if (!copyFilesResult) {
                retError = PackageError.Hybrid_Copy_Work;
                ret = -13;
            }
        } else {
            retError = PackageError.Hybrid_Work_Not_Exist;
            ret = -17;//文件不存在
        }

        //解压zip-diff文件
        if(ret == 0) {
            if (new File(diffFilePath).exists()) {
                // The diff is unzipped into patchDir itself, so its top-level folder must coincide
                // with the copied work tree for the single-entry check below to pass.
                boolean isUnzipSuccess = unzipFile(diffFilePath, patchDirPath);
                if (isUnzipSuccess) {
                    ret = 0;
                } else {
                    ret = -14;//-14 unzip failed
                    retError = PackageError.Hybrid_Unzip_Download_File;
                }
            } else {
                LogUtil.e("PackageLog: fatal error, pkg not exist");
                ret = -14;//-14 unzip failed
                retError = PackageError.Hybrid_Unzip_Download_File;
            }
        }

        //融合补丁文件
        if(ret == 0) {
            File[] patchDirSubFiles = patchDir.listFiles();
            // Exactly one child is required. Zero or several children mean the diff did not unpack
            // over the copied tree, and this is reported as -1.
            if (patchDirSubFiles != null && patchDirSubFiles.length == 1) {
                boolean mergeResult = mergeFilesInWorkDir(patchDirPath, packageModel, true);
                if (mergeResult) {
                    ret = 0;//0 success
                } else {
                    ret = -15;//-15 merge failed
                    retError = PackageError.Hybrid_Merge_Patch_Dir;
                }
            } else {
                ret = -1;//-1 feature error unzip failed
                retError = PackageError.PackageError_Hybrid_Merge_Patch_Dir;
            }
        }

        // On success the merged tree replaces whatever is at the backup path. renameTo can fail,
        // for instance across file systems, which gives -16.
        String backupDirPath = PackageUtil.toBeRenamedBackPathForPackage(packageModel.productCode);
        if (0 == ret) {
            File backupDir = new File(backupDirPath);
            if (backupDir.exists()) {
                FileUtil.deleteFolderAndFile(backupDir);
            }
            File curResultDir = new File(patchDirPath + "/" +packageModel.productCode);
            boolean isResultSuccess = curResultDir.renameTo(backupDir);
            if (!isResultSuccess) {
                ret = -16;
                retError = PackageError.Hybrid_Rename_Bak_Dir;
            }
        }
        // Cleanup runs for success and failure alike, so the downloaded diff is not kept for a
        // retry.
        FileUtil.deleteFolderAndFile(patchDir);
        FileUtil.deleteFolderAndFile(new File(diffFilePath));

        if(ret == 0) {
            // The check fails when any folder still holds both X.diff and X.hash for some X,
            // meaning a patch was never applied. A failing tree is logged with its top-level
            // names, deleted, and reported as Hybrid_Merge_Check_Failed with ret -17.
            if(mergeResultCheck(backupDirPath)) {
                retError = PackageError.None;
                PackageUtil.writePackageInfo(packageModel, backupDirPath);
            }else {
                Map<String, Object> metricMap = new HashMap<String, Object>();
                metricMap.put("dirPath", backupDirPath);
                metricMap.put("workMerge", Boolean.TRUE);
                File mergeDirFile = new File(backupDirPath);
                if (mergeDirFile.exists() && mergeDirFile.isDirectory()) {
                    String[] subFiles = mergeDirFile.list();
                    if(subFiles != null){
                        StringBuilder sb = new StringBuilder();
                        for(String fileName : subFiles){
                            sb.append(fileName+",");
                        }
                        metricMap.put("allSubFiles", sb.toString());
                    }
                }
                UBTLogUtil.logDevTrace("o_package_mergecheck_fail", metricMap);
                retError = PackageError.Hybrid_Merge_Check_Failed;
                FileUtil.deleteFolderAndFile(new File(backupDirPath));
            }
            ret =  retError != PackageError.None ? -17 : 0;
        }

        Map<String, Object> metricMap = new HashMap<String, Object>();
        metricMap.put("productName", packageModel.productName);
        metricMap.put("pkgURL", packageModel.pkgURL);
        metricMap.put("pkgId", packageModel.getPkgId());
        metricMap.put("workMerge", Boolean.TRUE);
        if (0 != ret) {
            metricMap.put("errorCode", ""+retError);
            metricMap.put("mergetRet", "" + ret);
        }
        metricMap.put("fromType",  packageModel.packageType);
        // Unlike mergeZipFile, the metric value here is ret itself: success reports 0 and failures
        // report their negative code.
        UBTLogUtil.logMetric("o_h5_merget_ret", ret, metricMap);
        PackageLogUtil.xlgLog(String.format("Package merge diffFile=%s, ret=%d, retError=%s", diffFilePath, ret, retError.description));
        if (ret == 0){
            retError = PackageError.None;
        }
        return retError;
    }

    /**
     * 融合补丁包
     */
    public static PackageError mergeHybridFile(String diffFilePath, PackageModel packageModel) {
        // Merges a diff into a full base package picked by requestPkgID. The copy bundled in APK
        // assets is used when the ID matches the in-APK full package id, otherwise the downloaded
        // full package when it matches that id. If neither matches, the base is missing and the
        // merge ends with -17. The base and then the diff are unzipped into patchDir and processed
        // as in the work-directory overload, with workMerge false.
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 4) != null) {
            return (PackageError) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 4).accessFunc(4, new Object[]{diffFilePath, packageModel}, null);
        }

        PackageError retError = PackageError.Unknown;
        int ret = 0;
        if (StringUtil.emptyOrNull(diffFilePath) || packageModel == null) {
            return retError;
        }
        File patchDir = null;

        //创建临时工作目录
        String patchDirPath = PackageUtil.toBeSavedMergePathForPackage(packageModel.productCode);
        patchDir = new File(patchDirPath);
        //清理已有的临时目录
        if (patchDir.exists()) {
            FileUtil.deleteFolderAndFile(patchDir);
        }

        File fullPkgFile = null;
        //从 asset 拷贝出的临时文件，融合结束后删除
        File tempFullPkgFile = null;
        String inApkPkgId = PackageUtil.inApkFullPkgIdForProduct(packageModel.productCode);
        // Both id comparisons ignore case, and a null requestPkgID matches neither source.
        if (packageModel.requestPkgID != null && packageModel.requestPkgID.equalsIgnoreCase(inApkPkgId)) {
            try {
                // unzipFile works on a file path, so the asset is first copied to a temp file,
                // which is deleted after the merge.
                fullPkgFile = File.createTempFile(packageModel.productCode + "-" + inApkPkgId + "-", ".7z");
                tempFullPkgFile = fullPkgFile;
                boolean copyResult = copy7zFileFromAssets(packageModel, fullPkgFile);
                if (!copyResult) {
                    ret = -12;//-12 copy full file form asset failed
                    retError = PackageError.Hybrid_Copy_Asset_File;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // retError is not set here; the check after this block maps any non-zero ret to
                // Hybrid_Copy_Asset_File.
                ret = -10;//-10 create temp file failed
            }
        } else {
            String downloadFullPkgId = PackageUtil.inDownloadDirFullPkgIdForProduct(packageModel.productCode);
            if (packageModel.requestPkgID != null && packageModel.requestPkgID.equalsIgnoreCase(downloadFullPkgId)) {
                // A throwaway model carries just productCode, pkgId=requestPkgID and basePkgId.
                // These are passed to toBeSavedDownloadFullPackagePathV2 to locate the downloaded
                // full package.
                PackageModel packageModelTemp = new PackageModel();
                packageModelTemp.productCode = packageModel.productCode;
                packageModelTemp.setPkgId(packageModel.requestPkgID);
                packageModelTemp.setBasePkgId(packageModel.getBasePkgId());
                fullPkgFile = new File(PackageUtil.toBeSavedDownloadFullPackagePathV2(packageModelTemp));
            } else {
                // When neither id matches, the mismatch is logged and fullPkgFile stays null, so
                // the next step reports Hybrid_Original_File_Not_Exist with -17.
                Map<String, Object> metricMap = new HashMap<String, Object>();
                metricMap.put("requestPkgID", packageModel.requestPkgID);
                metricMap.put("originPkgID", downloadFullPkgId);
                UBTLogUtil.logMetric("o_package_merge_origin_file_not_exist", 1, metricMap);
            }
        }
        if (ret != 0) {
            retError = PackageError.Hybrid_Copy_Asset_File;
        }
        if (0 == ret) {
            if (fullPkgFile != null && fullPkgFile.exists()) {
                // The base is extracted into patchDir first so that the diff, unzipped next into
                // the same dir, lays its .diff, .hash and .delete files beside the base files.
                boolean isUnzipSuccess = unzipFile(fullPkgFile.getAbsolutePath(), patchDirPath, packageModel.productName, true);
                if (isUnzipSuccess) {
                    ret = 0;//0 success
                } else {
                    ret = -13;//-13 unzip failed
                    retError = PackageError.Hybrid_Unzip_Asset_File;
                }
            } else {
                retError = PackageError.Hybrid_Original_File_Not_Exist;
                ret = -17;//文件不存在
            }
        }
        //解压zip-diff文件
        if (0 == ret) {
            if (new File(diffFilePath).exists()) {
                boolean isUnzipSuccess = unzipFile(diffFilePath, patchDirPath);
                if (isUnzipSuccess) {
                    ret = 0;
                } else {
                    ret = -14;//-14 unzip failed
                    retError = PackageError.Hybrid_Unzip_Download_File;
                }
            } else {
                LogUtil.e("PackageLog: fatal error, pkg not exist");
                ret = -14;//-14 unzip failed
                retError = PackageError.Hybrid_Unzip_Download_File;
            }
        }

        //融合补丁文件
        if (ret == 0) {
            File[] patchDirSubFiles = patchDir.listFiles();
            if (patchDirSubFiles != null && patchDirSubFiles.length == 1) {
                // workMerge is false here, which only affects the hash-mismatch metric.
                boolean mergeResult = mergeFilesInWorkDir(patchDirPath, packageModel, false);
                if (mergeResult) {
                    ret = 0;//0 success
                } else {
                    ret = -15;//-15 merge failed
                    retError = PackageError.Hybrid_Merge_Patch_Dir;
                }
            } else {
                ret = -1;//-1 feature error unzip failed
                retError = PackageError.PackageError_Hybrid_Merge_Patch_Dir;
            }
        }

        String backupDirPath = PackageUtil.toBeRenamedBackPathForPackage(packageModel.productCode);
        if (0 == ret) {
            File backupDir = new File(backupDirPath);
            if (backupDir.exists()) {
                FileUtil.deleteFolderAndFile(backupDir);
            }
            File curResultDir = new File(patchDirPath + "/" + packageModel.productCode);
            boolean isResultSuccess = curResultDir.renameTo(backupDir);
            if (!isResultSuccess) {
                ret = -16;
                retError = PackageError.Hybrid_Rename_Bak_Dir;
            }
        }
        FileUtil.deleteFolderAndFile(patchDir);
        // Only the asset copy is a temp file; a downloaded full package is left in place.
        if (tempFullPkgFile != null) {
            FileUtil.deleteFolderAndFile(tempFullPkgFile);
        }
        FileUtil.deleteFolderAndFile(new File(diffFilePath));

        if (0 == ret) {
            // This is the same leftover-pair check as in the work-directory overload; on failure
            // the backup tree is deleted and ret becomes -17.
            if (mergeResultCheck(backupDirPath)) {
                retError = PackageError.None;
                PackageUtil.writePackageInfo(packageModel, backupDirPath);
            } else {
                Map<String, Object> metricMap = new HashMap<String, Object>();
                metricMap.put("dirPath", backupDirPath);
                File mergeDirFile = new File(backupDirPath);
                if (mergeDirFile.exists() && mergeDirFile.isDirectory()) {
                    String[] subFiles = mergeDirFile.list();
                    if(subFiles != null){
                        StringBuilder sb = new StringBuilder();
                        for(String fileName : subFiles){
                            sb.append(fileName+",");
                        }
                        metricMap.put("allSubFiles", sb.toString());
                    }
                }
                UBTLogUtil.logDevTrace("o_package_mergecheck_fail", metricMap);
                retError = PackageError.Hybrid_Merge_Check_Failed;
                FileUtil.deleteFolderAndFile(new File(backupDirPath));
            }
            ret = retError != PackageError.None ? -17 : 0;
        }

        Map<String, Object> metricMap = new HashMap<String, Object>();
        metricMap.put("productName", packageModel.productName);
        metricMap.put("pkgURL", packageModel.pkgURL);
        metricMap.put("pkgId", packageModel.getPkgId());
        if (0 != ret) {
            metricMap.put("errorCode", "" + retError);
            metricMap.put("mergetRet", "" + ret);
        }
        metricMap.put("fromType", packageModel.packageType);
        UBTLogUtil.logMetric("o_h5_merget_ret", ret, metricMap);
        PackageLogUtil.xlgLog(String.format("Package merge diffFile=%s, ret=%d, retError=%s", diffFilePath, ret, retError.description));
        if (ret == 0) {
            retError = PackageError.None;
        }

        return retError;
    }

    /**
     * Recursively confirms that no directory under path still holds both X.diff and X.hash for the
     * same X. Such a pair survives mergeFilesInWorkDir when the base file X was absent, because
     * only existing files are visited as patch targets. A missing path fails, while a lone .diff
     * or .hash passes.
     */
    private static boolean mergeResultCheck(String path) {
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 11) != null) {
            return (boolean) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 11).accessFunc(11, new Object[]{path}, null);
        }

        File fileForCheck = new File(path);
        if(!fileForCheck.exists() || !fileForCheck.isDirectory()) {
            Map<String, Object> metricMap = new HashMap<String, Object>();
            metricMap.put("dirPath", path);
            metricMap.put("failReason", "dir not exist");
            UBTLogUtil.logDevTrace("o_package_mergecheck_fail", metricMap);
            return false;
        }

        //只检查残留的 .hash/.diff 文件及子目录
        FilenameFilter fileFilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (ASMUtils.getInterface("94189213b3d52b0e9e288861caeae0aa", 1) != null) {
                    return (boolean) ASMUtils.getInterface("94189213b3d52b0e9e288861caeae0aa", 1).accessFunc(1, new Object[]{dir, name}, this);
                }
                // Only .hash and .diff files and subdirectories are listed, since other files
                // cannot affect the pairing check.
                if (name.endsWith(".hash") || name.endsWith(".diff") || new File(dir + "/" + name).isDirectory()) {
                    return true;
                }
                return false;
            }
        };

        File[] subFileArray = fileForCheck.listFiles(fileFilter);
        // The directory was already confirmed, so null here comes from an I/O error, and that case
        // counts as passing.
        if(subFileArray == null){
            return true;
        }
        List<String> fileList = new ArrayList<>();
        for(File eachFile : subFileArray){
            if(eachFile == null){
                continue;
            }
            if(eachFile.isDirectory()){
                boolean result = mergeResultCheck(eachFile.getAbsolutePath());
                if(!result){
                    return false;
                }
                continue;
            }
            // Both suffixes are five characters long, so stripping five yields the shared stem.
            // For example, a.js.diff and a.js.hash both give a.js, and the second one seen fails
            // the check. Names of five characters or fewer, such as a bare .hash, are skipped.
            if(eachFile.getName().length() <= 5){
                continue;
            }
            String substring = eachFile.getName().substring(0, eachFile.getName().length() - 5);
            if(fileList.contains(substring)){
                Map<String, Object> metricMap = new HashMap<String, Object>();
                metricMap.put("dirPath", path);
                metricMap.put("fileName", eachFile.getName());
                metricMap.put("failReason", "diff and hash");
                UBTLogUtil.logDevTrace("o_package_mergecheck_fail", metricMap);
                return false;
            }else{
                fileList.add(substring);
            }
        }
        return true;
    }

    /**
     * Delegates with no product name and fromAsset false; the extractor is chosen from the file's
     * first two bytes.
     */
    public static boolean unzipFile(String zipFile, String targetPath) {
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 1) != null) {
            return (boolean) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 1).accessFunc(1, new Object[]{zipFile, targetPath}, null);
        }

        return unzipFile(zipFile, targetPath, null, false);
    }

    /**
     * Returns true for a 7z file when Un7zUtil.extract7z succeeds, and for a zip file when
     * FileUtil.unZipFile returns without throwing. Any other signature, a missing file or any
     * exception gives false.
     */
    public static boolean unzipFile(String zipFile, String targetPath, String productName, boolean fromAsset) {
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 2) != null) {
            return (boolean) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 2).accessFunc(2, new Object[]{zipFile, targetPath, productName, fromAsset ? (byte) 1 : (byte) 0}, null);
        }
        File zipFileFile = new File(zipFile);
        if (!zipFileFile.exists()) {
            return false;
        }
        boolean unzipResult = false;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(zipFileFile);
            byte[] header = new byte[2];
            // read may return fewer than two bytes. A one-byte file leaves header[1] at 0, which
            // matches neither signature, and an empty file skips both checks.
            if (inputStream.read(header) != -1) {
                if (header[0] == 0X37 && header[1] == 0X7A) {
                    //7z类型
                    unzipResult = Un7zUtil.extract7z(zipFile, targetPath);
                    LogUtil.d("ZZ", "unzipFile文件类型 7z, result:" + unzipResult);
                } else if (header[0] == 'P' && header[1] == 'K') {
                    //zip
                    LogUtil.d("ZZ", "unzipFile文件类型文件类型 zip");
                    FileUtil.unZipFile(zipFileFile, new File(targetPath));
                    unzipResult = true;
                }
            }
            inputStream.close();
            return unzipResult;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Recursively copies originalDirPath into workSubPath, skipping any entry whose simple name is
     * in fileNamesToIgnore. It stops and returns false at the first failed copy. A missing source
     * returns false and an empty one returns true.
     */
    private static boolean copySubFilesAndDirs(String originalDirPath, String workSubPath, List<String> fileNamesToIgnore) {
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 6) != null) {
            return (boolean) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 6).accessFunc(6, new Object[]{originalDirPath, workSubPath, fileNamesToIgnore}, null);
        }
        File sourceFolder = new File(originalDirPath);
        if (!sourceFolder.exists()) {
            return false;
        }
        File destinationFolder = new File(workSubPath);
        if (!destinationFolder.exists()) {
            destinationFolder.mkdirs();
        }
        File[] subFiles = sourceFolder.listFiles();
        if (subFiles != null) {
            //创建目录
            for (File subFile : subFiles) {
                // Names are matched exactly at every depth, so an ignored directory is skipped
                // together with all its contents.
                if (fileNamesToIgnore.contains(subFile.getName())) {
                    continue;
                }
                if (subFile.isDirectory()) {
                    // Target paths come from String.replace on the absolute source path, which
                    // replaces every occurrence. For example, /d/work/js/a.js with originalDirPath
                    // /d/work and workSubPath /p/prod/ becomes /p/prod//js/a.js, which File
                    // resolves as /p/prod/js/a.js. originalDirPath must be spelled as
                    // getAbsolutePath spells it for the replacement to match.
                    if (!copySubFilesAndDirs(subFile.getAbsolutePath(), subFile.getAbsolutePath().replace(originalDirPath, workSubPath), fileNamesToIgnore)) {
                        return false;
                    }
                    continue;
                }
                if (!FileUtil.copyFile(subFile.getAbsolutePath(), subFile.getAbsolutePath().replace(originalDirPath, workSubPath))) {
                    return false;
                }
            }
        }
        return true;
    }


    //融合补丁并删除带删除标记的文件
    private static boolean mergeFilesInWorkDir(String workPath, PackageModel model, boolean workMerge) {
        // Walks workPath depth-first. For each regular file X with a sibling X.diff, it notifies
        // mergeHook, runs BsdJNI.bspatch with X as both old and new file, deletes X.diff, and
        // compares X's MD5 with the text of X.hash. The first failure stops the walk and returns
        // false. A missing or non-directory path returns false, and an empty directory returns
        // true.
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 15) != null) {
            return (boolean) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 15).accessFunc(15, new Object[]{workPath, model, workMerge ? (byte) 1 : (byte) 0}, null);
        }

        //从补丁目录中查找补丁文件并融合
        if(StringUtil.emptyOrNull(workPath)){
            return false;
        }
        File workDir = new File(workPath);
        if (workDir.exists() && workDir.isDirectory()) {
            File[] mergeDirArray = workDir.listFiles();
            if (mergeDirArray != null) {
                boolean mergeResult = true;
                for (File file : mergeDirArray) {
                    LogUtil.e("mergeZipFile-mergeFilesInWorkDir", "item: " + workPath);
                    if(file.isDirectory()){
                        // A subdirectory's result replaces mergeResult, so a failure there also
                        // ends the loop at this level.
                        mergeResult = mergeFilesInWorkDir(file.getAbsolutePath(), model, workMerge);
                    }else{
                        String targetFilePath = file.getAbsolutePath();
                        String patchFilePath = targetFilePath + ".diff";
                        File patchFile = new File(patchFilePath);
                        if (patchFile.exists()) {
                            // The hook sees the patch path before bspatch runs and before the
                            // .diff file is deleted.
                            if (mergeHook != null) {
                                mergeHook.mergeFile(patchFilePath, ".diff");
                            }
                            int mergeRet = BsdJNI.bspatch(targetFilePath, targetFilePath, patchFilePath);

                            // A non-zero bspatch result fails the merge without deleting the .diff
                            // or the .hash.
                            if (0 != mergeRet) {
                                LogUtil.e("BSMergeRet", "failed: [" + targetFilePath + "]_vs_[" + patchFilePath + "]");
                                mergeResult = false;
                            } else {
                                String hashFilePath = targetFilePath + ".hash";
                                File hashFile = new File(hashFilePath);
                                String removedFileRealHash = "";
                                removedFileRealHash = FileUtil.readFile(hashFilePath);
                                LogUtil.e("mergeZipFile-mergeFilesInWorkDir", "hashContent: " + removedFileRealHash);
                                File mergedFile = new File(targetFilePath);
                                String mergedFileMD5 = null;
                                try {
                                    mergedFileMD5 = getFileMD5(mergedFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LogUtil.e("mergeZipFile-mergeFilesInWorkDir", "merged file md5: " + mergedFileMD5);
                                if (patchFile.exists()) {
                                    patchFile.delete();
                                }
                                // A mismatch, or an MD5 that could not be computed, deletes the
                                // patched file and keeps X.hash; the .diff is already gone by
                                // then. equalsIgnoreCase lets a lower-case hash match
                                // toHexString's upper-case output.
                                if (StringUtil.isEmpty(mergedFileMD5) || !mergedFileMD5.equalsIgnoreCase(removedFileRealHash)) {
                                    if (mergedFile.exists()) {
                                        mergedFile.delete();
                                    }
                                    mergeResult = false;

                                    Map<String, Object> metricMap = new HashMap<String, Object>();
                                    if(model != null){
                                        metricMap.put("productName", StringUtil.isEmpty(model.productCode)? "" : model.productCode);
                                        metricMap.put("pkgURL", StringUtil.isEmpty(model.pkgURL)? "" : model.pkgURL);
                                        metricMap.put("pkgId", StringUtil.isEmpty(model.getPkgId())? "" : model.getPkgId());
                                        metricMap.put("workMerge", workMerge);
                                    }
                                    UBTLogUtil.logMetric("o_h5_merge_error_hash", 1, metricMap);
                                } else {
                                    LogUtil.e("mergeZipFile-mergeFilesInWorkDir", "fileName: " + file.getName() + ", hash：" + mergedFileMD5);
                                    if (hashFile.exists()) {
                                        hashFile.delete();
                                    }
                                }
                            }
                        }

                        //删除带 .delete 标记的文件及其标记文件
                        String clearFilePath = file.getAbsolutePath() + ".delete";
                        // This check runs for every regular file, patched or not: a sibling
                        // X.delete removes both X and the marker. A marker whose X is absent is
                        // never found as a sibling and stays in place.
                        File clearFile = new File(clearFilePath);
                        if (clearFile.exists()) {
                            boolean ifileDeleteSuccess = file.delete();
                            boolean iclearFileDeleteSuccess = clearFile.delete();
                            LogUtil.e("mergeZipFile-mergeFilesInWorkDir", "itemDeleteSuccess: "+ifileDeleteSuccess+", itemFlagDeleteSuccess："+iclearFileDeleteSuccess);
                        }
                    }

                    if (!mergeResult) {
                        break;
                    }
                }
                return mergeResult;
            }
        }
        return false;
    }

    /**
     * Fills fileMappings with every regular file below dir, keyed by its path relative to the root
     * whose absolute path has length parentPathLength. The recursion keeps the same length so
     * nested files keep their full relative path, and directories add no entry of their own.
     */
    private static void traverseDir(Map<String, File> fileMappings, File dir, int parentPathLength) {
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 12) != null) {
            ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 12).accessFunc(12, new Object[]{fileMappings, dir, parentPathLength}, null);
            return;
        }

        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File item : files) {
                if (item.isFile()) {
                    fileMappings.put(excludeStartSlash(item.getAbsolutePath().substring(parentPathLength)), item);
                } else {
                    traverseDir(fileMappings, item, parentPathLength);
                }
            }
        }
    }

    /**
     * Drops one leading slash so that keys from traverseDir and copyBundleFilesHasDiff compare
     * equal. A lone "/" and null are returned unchanged.
     */
    private static String excludeStartSlash(String originalPath) {
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 14) != null) {
            return (String) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 14).accessFunc(14, new Object[]{originalPath}, null);
        }

        if (originalPath != null && originalPath.startsWith("/")) {
            if (originalPath.length() > 1) {
                return originalPath.substring(1);
            }
        }
        return originalPath;
    }

    /**
     * For every X.diff below tmpWorkDir, looks up X's relative path in the original-bundle map. It
     * copies that original to X so bspatch finds its old file beside the patch, then removes the
     * map entry and deletes the extracted original. Diffs with no matching original are left
     * alone. Returns false on bad arguments or at the first failed copy.
     */
    private static boolean copyBundleFilesHasDiff(Map<String, File> originalBundleFileMappings, File tmpWorkDir, int parentPathLength) {
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 13) != null) {
            return (boolean) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 13).accessFunc(13, new Object[]{originalBundleFileMappings, tmpWorkDir, parentPathLength}, null);
        }

        if (originalBundleFileMappings == null || tmpWorkDir == null || !tmpWorkDir.isDirectory()) {
            return false;
        }
        File[] tmpWorkFiles = tmpWorkDir.listFiles();
        if (tmpWorkFiles != null && tmpWorkFiles.length > 0) {
            for (File item : tmpWorkFiles) {
                LogUtil.e("mergeZipFile-copyBundleFilesHasDiff", "tmpWorkDir item: " + item.getName());
                if (item.isDirectory()) {
                    boolean result = copyBundleFilesHasDiff(originalBundleFileMappings, item, parentPathLength);
                    if (!result) {
                        return false;
                    }
                    continue;
                }
                if (item.getName().endsWith(".diff")) {
                    // With tmpWorkPath /w/123 (length 6), /w/123/js/a.js.diff gives filePath
                    // /w/123/js/a.js and the key js/a.js.
                    String temp = item.getAbsolutePath();
                    String filePath = temp.substring(0, temp.length() - ".diff".length());
                    String fileNameToMatch = filePath.substring(parentPathLength);
                    fileNameToMatch = excludeStartSlash(fileNameToMatch);
                    LogUtil.e("mergeZipFile-copyBundleFilesHasDiff", "FileNameToMatch: " + fileNameToMatch);
                    if (originalBundleFileMappings.containsKey(fileNameToMatch)) {
                        LogUtil.e("mergeZipFile-copyBundleFilesHasDiff", "match a bundle file:" + fileNameToMatch + ", " + item.getName());
                        File fullBundleFile = originalBundleFileMappings.get(fileNameToMatch);
                        boolean copyResult = FileUtil.copyFile(fullBundleFile.getAbsolutePath(), filePath);
                        LogUtil.e("mergeZipFile-copyBundleFilesHasDiff", "copy a bundle file to workPath:" + fullBundleFile.getAbsolutePath() + ", " + copyResult);
                        // Removing the entry is needed because mergeZipFile later copies every
                        // remaining entry over tmpWorkDir, which would overwrite the patched file.
                        originalBundleFileMappings.remove(fileNameToMatch);
                        fullBundleFile.delete();
                        if (!copyResult) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * These are upper-case digits; toHexString indexes them with each 4-bit nibble.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Emits two characters per byte, high nibble first. Masking before the unsigned shift keeps
     * negative bytes in range: (byte)0xF3 gives 'F' then '3', and 0x0A gives "0A".
     */
    private static String toHexString(byte[] b) {
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 8) != null) {
            return (String) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 8).accessFunc(8, new Object[]{b}, null);
        }

        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Streams the file through MD5 in 8 KB reads and returns 32 upper-case hex characters, or null
     * for a null or missing file. Any failure, including an unavailable digest, is rethrown as an
     * unchecked RuntimeException, so the callers in this class wrap it in try/catch.
     */
    public static String getFileMD5(File file) {
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 9) != null) {
            return (String) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 9).accessFunc(9, new Object[]{file}, null);
        }
        if (file == null || !file.exists()) {
            return null;
        }
        String value = null;
        InputStream in = null;
        byte[] buffer = new byte[8192];
        int len = 0;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            value = toHexString(digest.digest());
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("md5 exception");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    //压缩过程中，会把所有子文件或文件夹进行排序压缩
    private static boolean zipFilesV3(List<File> files, String zipFilePath) {
        // Writes the given entries, sorted, into a new zip at zipFilePath, returning false for a
        // null or empty list or for any I/O or zip error. The list is sorted in place, which
        // Arrays.asList allows. mergeZipFile compares this zip's MD5 with a shipped hash, so entry
        // order and timestamps are made reproducible here and in zipFileV3.
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 16) != null) {
            return (boolean) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 16).accessFunc(16, new Object[]{files, zipFilePath}, null);
        }

        if (files == null || files.size() < 1) {
            return false;
        }
        ZipOutputStream outPutStream = null;
        try {
            outPutStream = new ZipOutputStream(new FileOutputStream(new File(zipFilePath)));

            //将目标文件夹内的文件排序
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {

                    if (ASMUtils.getInterface("14aa752a0d4f9d6661aa8da0890898ba", 1) != null) {
                        return (int) ASMUtils.getInterface("14aa752a0d4f9d6661aa8da0890898ba", 1).accessFunc(1, new Object[]{o1, o2}, this);
                    }

                    //如果都是文件夹或者都是文件时，按名称排序
                    if (o1.isDirectory() && o2.isFile()) {
                        return -1;
                    } else if (o1.isFile() && o2.isDirectory()) {
                        return 1;
                    } else {
                        return o1.getName().compareTo(o2.getName());
                    }
                }
            });

            for (File file : files) {
                //压缩单个文件
                zipFileV3(outPutStream, file, "");
            }
            outPutStream.finish();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (outPutStream != null)
                try {
                    outPutStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return true;
    }

    /**
     * 压缩单个文件
     *
     * @param zip        压缩输出流
     * @param file       待压缩的文件
     * @param rootFolder 相对于zip的根级目录
     */
    private static void zipFileV3(ZipOutputStream zip, File file, String rootFolder) throws IOException {
        // Adds one file, or a directory's contents recursively, under rootFolder. Directories get
        // no entry of their own, and empty ones are skipped. For example, tmpWork/js/a.js reached
        // from the top call becomes entry js/a.js. ZipException is rethrown as IOException so that
        // zipFilesV3 reports false.
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 17) != null) {
            ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 17).accessFunc(17, new Object[]{zip, file, rootFolder}, null);
            return;
        }

        int readLength = 0;
        byte[] buff = new byte[1024 * 4];

        // Each entry gets a fresh parameter set: the name is the simple file name, and the folder
        // prefix comes from rootFolder.
        ZipParameters parameter = new ZipParameters();
        //设置压缩模式为DEFLATE
        parameter.setCompressionMethod(8);
        //压缩等级为默认压缩等级
        parameter.setCompressionLevel(5);
        //不进行加密
        parameter.setEncryptFiles(false);
        //当前要进行压缩的文件名称
        parameter.setFileNameInZip(file.getName());
        parameter.setSourceExternalStream(false);

        //修改文件最后修改时间(zip 压缩 只针对对应文件)
        file.setLastModified(getConstantTime());

        if (file.isFile()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                parameter.setRootFolderInZip(rootFolder);
                zip.putNextEntry(file, parameter);
                while (true) {
                    readLength = inputStream.read(buff);
                    if (readLength == -1) {
                        break;
                    }
                    zip.write(buff, 0, readLength);
                }

                zip.closeEntry();
                inputStream.close();
            } catch (ZipException e) {
                e.printStackTrace();
                throw new IOException(e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // listFiles is called again below. A null or empty listing adds nothing to the zip.
            if (file.listFiles() == null || file.listFiles().length == 0) {
                return;
            }

            //文件是文件夹
            List<File> subFiles = Arrays.asList(file.listFiles());

            //排序文件夹内文件
            Collections.sort(subFiles, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {

                    if (ASMUtils.getInterface("d04944b21a3ac073934df016a5b83d66", 1) != null) {
                        return (int) ASMUtils.getInterface("d04944b21a3ac073934df016a5b83d66", 1).accessFunc(1, new Object[]{o1, o2}, this);
                    }

                    //如果都是文件夹或者都是文件时，按名称排序
                    if (o1.isDirectory() && o2.isFile()) {
                        return -1;
                    } else if (o1.isFile() && o2.isDirectory()) {
                        return 1;
                    } else {
                        return o1.getName().compareTo(o2.getName());
                    }
                }
            });

            for (File subFile : subFiles) {
                zipFileV3(zip, subFile, rootFolder + file.getName() + "/");
            }
        }
    }

    /**
     * Returns a fixed calendar instant in the device's default time zone, which zipFileV3 uses as
     * the modification time of every zipped file.
     */
    private static long getConstantTime() {
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 18) != null) {
            return (long) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 18).accessFunc(18, new Object[]{}, null);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(2018, 3, 25, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Zips a whole directory through ZipUtil.zip and reports 0 or one of three negative codes.
     * Entry ordering and timestamps are left to ZipUtil.zip.
     */
    private static int zipFileInWorkDir(String workDirPath, String zipFilePath) {
        if (ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 10) != null) {
            return (int) ASMUtils.getInterface("7aff14365ad143d429a5c9ddda9be7c9", 10).accessFunc(10, new Object[]{workDirPath, zipFilePath}, null);
        }
        //定义ret: 0 success
        int ret = 0;
        if (StringUtil.emptyOrNull(workDirPath) || StringUtil.emptyOrNull(zipFilePath)) {
            ret = -101;//-101 param failed
            return ret;
        }

        //检查workDirPath路径是否存在
        File workDir = new File(workDirPath);
        if (!(workDir.exists() && workDir.isDirectory())) {
            ret = -102;//-102 work dir not exist
            return ret;
        }

        //向目标zip包输出合并完的文件内容
        boolean dirZipSuccess = ZipUtil.zip(workDirPath + "/", zipFilePath);
        if (!dirZipSuccess) {
            ret = -103;//-103 bundle zip failed
            return ret;
        }

        return ret;
    }

}
