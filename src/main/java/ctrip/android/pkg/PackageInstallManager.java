/*
 * Installs versioned resource packages per product name. Full packages are unpacked either from an
 * archive in the APK assets or from a downloaded archive into a working directory, and diff
 * packages are merged against an existing copy; hotfix, plugin bundle, Flutter hotfix and native
 * library packages go to their own installers. saveDownloadedPackageV2 handles network downloads:
 * it writes the response to disk, checks an RSA signature, dispatches by package type, and then
 * records the model in the database. installPackagesForURL and installPackagesForURLV2 resolve a
 * product from a module URL and install it together with a fixed list of common packages; V2 runs
 * on a single background worker and reports back on the UI thread. Most methods first ask
 * ASMUtils.getInterface for a handler under a fixed key, and if one exists they return its result
 * instead of running their own body.
 */
package ctrip.android.pkg;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.pkg.util.PackageDiffUtil;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.pkg.util.PackageV3Config;
import ctrip.android.pkg.util.Un7zUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.RSAUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONObject;

public class PackageInstallManager {

    /**
     * Because this is a copy-on-write list, each notify loop iterates a snapshot. A callback that
     * registers or unregisters during notification takes effect only from the next notification
     * and never raises ConcurrentModificationException.
     */
    private static List<OnPackageInstallCallback> packageInstallCallbackList = new CopyOnWriteArrayList();
    /**
     * Notified only from saveDownloadedPackageV2, after a Hybrid, ReactNative, MiniApp or
     * CustomPublish package (other than the QigsawHotfix product codes) installs with no error.
     */
    private static List<OnPackageDownloadFinishCallback> packageDownloadFinishCallbacks = new CopyOnWriteArrayList();
    /**
     * Filled in the static block below. installHybridPackagesForProduct installs every entry after
     * each product, and isCommonPackageForProductName matches against it.
     */
    private static final ArrayList<String> h5CommonPackageNames = new ArrayList<>();
    /**
     * Assigned in the static block rather than at declaration. installRNPackagesForProduct
     * installs every entry after the requested product.
     */
    private static final ArrayList<String> rnCommonPackageNames;
    /**
     * Compared case-insensitively with signCode. For a Bundle package this value skips signature
     * verification and makes installPlugin request a reset instead of a merge.
     */
    private static final String kRestoreFlag = "rst";
    private static final String TAG = "PackageInstallManager";
    /**
     * When true, InstallDispatcherHolder queues work on its background thread. When false,
     * dispatch runs work inline, and installFullPackageWithPath posts its directory move to the
     * main thread and waits if it is not already there. The field is read without synchronization,
     * so a change made by another thread may not be seen at once.
     */
    public static boolean asyncInstall = true;

    /**
     * Holds the install executor in a nested class, so the executor is built on the first use of
     * this holder rather than when PackageInstallManager loads.
     */
    public static class InstallDispatcherHolder {

        private static volatile ThreadPoolExecutor installDispatcher = null;

        static {
            // Core size 0, maximum 1 and an unbounded queue mean at most one worker exists. Tasks
            // therefore run one at a time in submission order, and the worker exits after 5 idle
            // seconds; the next submit starts a new one.
            installDispatcher = new ThreadPoolExecutor(0, 1, 5, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable runnable) {
                    if (ASMUtils.getInterface("6d62255c5d45e95350fa0ac1cad6542e", 1) != null) {
                        return (Thread) ASMUtils.getInterface("6d62255c5d45e95350fa0ac1cad6542e", 1).accessFunc(1, new Object[]{runnable}, this);
                    }
                    // Each worker is named InstallDispatcher: and runs at maximum priority so that
                    // installs a caller is waiting for are not starved.
                    Thread thread = new Thread(runnable, "InstallDispatcher:");
                    thread.setPriority(Thread.MAX_PRIORITY);
                    return thread;
                }
            });
        }

        private InstallDispatcherHolder() {
        }

        /**
         * Runs the task on the single install worker, or on the calling thread when asyncInstall
         * is false. With submit, an exception thrown by the task is captured in the returned
         * Future, which is discarded, so the failure is not rethrown anywhere.
         */
        public static void dispatch(Runnable runnable) {
            if (ASMUtils.getInterface("002e2839d2189c1e99ded7e9b8a3e8b1", 1) != null) {
                ASMUtils.getInterface("002e2839d2189c1e99ded7e9b8a3e8b1", 1).accessFunc(1, new Object[]{runnable}, null);
                return;
            }
            if (asyncInstall) {
                installDispatcher.submit(runnable);
            } else {
                runnable.run();
            }
        }

    }

    static {
        // Order matters: installHybridPackagesForProduct installs these common packages in this
        // sequence after the requested product.
        h5CommonPackageNames.add("advertisement");
        h5CommonPackageNames.add("lizard");
        h5CommonPackageNames.add("bridgejs");
        h5CommonPackageNames.add("h5_common");
        h5CommonPackageNames.add("ubt");
        h5CommonPackageNames.add("basewidget");
        h5CommonPackageNames.add("TBCommon");
        h5CommonPackageNames.add("hybrid3");
        rnCommonPackageNames = new ArrayList<>();
        rnCommonPackageNames.add("rn_common");
        rnCommonPackageNames.add("hy_flight_res");
    }

    /**
     * Record passed to logInstallResult. When installPkgId is left null, the logger fills it from
     * the product's in-use pkgId. installTime is in seconds.
     */
    public static class PackageInstallResult {
        public ePackageInstallState installState;  //最终安装状态
        public String productName;                 //产品名
        public String installPkgId;                //安装的pkgId
        public String installFrom;                 //从哪里安装
        public String installTo;                   //安装到哪里
        public double installTime;                 //安装耗时，单位秒
        public String extErrorMsg = "";            //其他错误信息
    }

    /**
     * The stateDesc text is written into the installSuccess metric field and the install log line.
     * Package_Not_Install is reported under the failure metric name, like Package_Install_Failed.
     */
    public enum ePackageInstallState {
        Package_Install_Success("成功"),
        Package_Not_Install("未安装"),
        Package_Install_Failed("失败");

        public String stateDesc;

        ePackageInstallState(String stateDesc) {
            this.stateDesc = stateDesc;
        }
    }

    /**
     * Mutable record shared between installFullPackageWithPath and its move Runnable. When that
     * Runnable runs on the main thread, the caller reads these fields only after the latch has
     * been counted down.
     */
    public static class FullPackageInstallResult {
        public boolean installResult;
        public String installDesc;
        public String installPath;
        public String installFrom;
        public boolean hasException;
    }

    public interface OnPackageDownloadFinishCallback {
        void onPackageDownloadFinish(String productName);
    }

    public interface OnPackageInstallCallback {
        void installNewPackagedDone(String productName, String pkgId, String installFrom);

        void installNewPackagesStart(String productName, String installFrom);
    }

    /**
     * Duplicates are not filtered, so a callback added twice fires twice, and each remove call
     * drops a single occurrence.
     */
    public static void addPackageDownloadFinishCallback(OnPackageDownloadFinishCallback callback) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 1) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 1).accessFunc(1, new Object[]{callback}, null);
            return;
        }
        packageDownloadFinishCallbacks.add(callback);
    }

    public static void removePackageDownloadFinishCallback(OnPackageDownloadFinishCallback callback) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 2) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 2).accessFunc(2, new Object[]{callback}, null);
            return;
        }
        packageDownloadFinishCallbacks.remove(callback);
    }

    public static void addPackageInstallCallbackList(OnPackageInstallCallback callback) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 3) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 3).accessFunc(3, new Object[]{callback}, null);
            return;
        }
        packageInstallCallbackList.add(callback);
    }

    public static void removePackageInstallCallbackList(OnPackageInstallCallback callback) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 4) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 4).accessFunc(4, new Object[]{callback}, null);
            return;
        }
        packageInstallCallbackList.remove(callback);
    }

    /**
     * Callbacks run synchronously on the installing thread with no exception guard. A callback
     * that throws aborts the install call that triggered it.
     */
    public static void notifyInstallStart(String productName, String installFrom) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 5) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 5).accessFunc(5, new Object[]{productName, installFrom}, null);
            return;
        }
        for (OnPackageInstallCallback callback : packageInstallCallbackList) {
            callback.installNewPackagesStart(productName, installFrom);
        }
    }

    /**
     * Every caller in this class passes an empty pkgId; the finished package's id is not forwarded
     * here.
     */
    public static void notifyInstallDone(String productName, String pkgId, String installFrom) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 6) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 6).accessFunc(6, new Object[]{productName, pkgId, installFrom}, null);
            return;
        }
        for (OnPackageInstallCallback callback : packageInstallCallbackList) {
            callback.installNewPackagedDone(productName, pkgId, installFrom);
        }
    }

    /**
     * Forwards to installRNPackagesForProduct, so the call shares that method's class-wide lock
     * and its non-production shortcut through the sdcard preference.
     */
    public static boolean installRNPackages(Context context, String productName) {
        return installRNPackagesForProduct(context, productName);
    }

    /**
     * Builds extra metric fields after a backup promotion: the number of entries in the product's
     * work directory, and whether its _xmcd_version.cfg is longer than 10 bytes. A missing work
     * directory gives an empty map. An exception is logged and leaves whatever fields were already
     * put.
     */
    private static Map getInstallFromBakDirExtraLog(final String moduleName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 16) != null) {
            return (Map) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 16).accessFunc(16, new Object[]{moduleName}, null);
        }
        Map info = new HashMap();
        try {
            String workDirPath = PackageUtil.getWebappWorkDirByModule(moduleName).getAbsolutePath() + File.separator + moduleName;
            final File workFile = new File(workDirPath);
            if (!workFile.exists()) {
                return info;
            }

            String[] fileList = workFile.list();
            // File.list returns null when the path is not a directory or cannot be read; that case
            // is recorded as 0 entries.
            int fileSize = fileList == null ? 0 : fileList.length;
            info.put("workDir_fileSize", fileSize);
            String verPath = workDirPath + File.separator + "_xmcd_version.cfg";
            final File verFile = new File(verPath);
            // A version file of 10 bytes or fewer is reported as absent, the same as a missing
            // one.
            boolean isVerFileExists = verFile.exists() && verFile.length() > 10;
            info.put("workDir_isVerFileExist", isVerFileExists);
        } catch (Exception e) {
            LogUtil.e(TAG, "getInstallFromBakDirExtraLog exception", e);
        }
        return info;
    }

    /**
     * Merges a downloaded diff using mergeHybridFile's own choice of base and target. An empty
     * path or a null model returns None without merging anything, so callers treat it as success.
     * The downloaded diff is deleted whether the merge succeeds or not.
     */
    private static PackageError installDownloadDiffPackage(String downloadPackagePath, PackageModel packageModel) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 13) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 13).accessFunc(13, new Object[]{downloadPackagePath, packageModel}, null);
        }
        if (StringUtil.emptyOrNull(downloadPackagePath) || packageModel == null) {
            return PackageError.None;
        }

        PackageError installResult = PackageDiffUtil.mergeHybridFile(downloadPackagePath,
                packageModel);
        //先删除临时文件
        FileUtil.delFile(downloadPackagePath);
        return installResult;
    }

    /**
     * Chooses the base for a diff by matching its requestPkgID against the pkgIds found in the
     * work dir, the backup dir, the downloaded full package and the APK, in that order; the first
     * match wins. Example: requestPkgID 105 with in-use 104 and backup 105 merges into the backup
     * dir. Download and APK matches go through the two-argument merge. No match gives
     * Hybrid_Original_File_Not_Exist, and the diff file is deleted in every case.
     */
    private static PackageError installDownloadDiffPackageCombineWork(PackageModel packageModel, String downloadPackagePath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 23) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 23).accessFunc(23, new Object[]{packageModel, downloadPackagePath}, null);
        }
        PackageError installResult = PackageError.None;
        final String productName = packageModel.productName;
        int diffPkgId = StringUtil.toInt(packageModel.requestPkgID);
        String workDirPath = PackageUtil.getHybridModuleDirectoryPath(productName);
        String bakDirPath = PackageUtil.toBeRenamedBackPathForPackage(productName);

        PackageModel curInUsePackage = PackageUtil.getInUsePackageIfo(productName);
        String curInUsePkgId = null == curInUsePackage ? "" : curInUsePackage.getPkgId();
        PackageModel curInBakPackage = PackageUtil.getInBakPackageIfo(productName);
        String inBakPkgId = null == curInBakPackage ? "" : curInBakPackage.getPkgId();
        String inDownloadPkgId = PackageUtil.inDownloadDirFullPkgIdForProduct(productName);
        String inAppPkgId = PackageUtil.inApkFullPkgIdForProduct(productName);
        int intCurInUsePkgId = StringUtil.toInt(curInUsePkgId);
        int intInBakPkgId = StringUtil.toInt(inBakPkgId);
        int intInDownloadPkgId = StringUtil.toInt(inDownloadPkgId);
        int intInAppPkgId = StringUtil.toInt(inAppPkgId);

        // Each id was converted with StringUtil.toInt, so ids compare as numbers, and an absent id
        // compares as whatever toInt returns for an empty string.
        if (diffPkgId == intCurInUsePkgId) {
            installResult = PackageDiffUtil.mergeHybridFile(downloadPackagePath, packageModel, workDirPath);
        } else if (diffPkgId == intInBakPkgId) {
            installResult = PackageDiffUtil.mergeHybridFile(downloadPackagePath, packageModel, bakDirPath);
        } else if (diffPkgId == intInDownloadPkgId) {
            installResult = installDownloadDiffPackage(downloadPackagePath, packageModel);
        } else if (diffPkgId == intInAppPkgId) {
            installResult = installDownloadDiffPackage(downloadPackagePath, packageModel);
        } else {
            installResult = PackageError.Hybrid_Original_File_Not_Exist;
        }

        //先删除临时文件
        FileUtil.delFile(downloadPackagePath);
        return installResult;
    }

    /**
     * Forwards to PackageDynamicSoManager. The downloaded file's lifetime is left to that manager.
     */
    private static PackageError installDynamicSo(PackageModel packageModel, String downloadPackagePath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 10) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 10).accessFunc(10, new Object[]{packageModel, downloadPackagePath}, null);
        }
        return PackageDynamicSoManager.installDynamicSoFromDownload(packageModel, downloadPackagePath);
    }

    /**
     * Forwards to PackageFlutterAndroidHotfixManager, which receives the unverified download,
     * since verifyPackage skips this package type.
     */
    private static PackageError installFlutterAndroidHotfix(PackageModel packageModel, String downloadPackagePath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 9) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 9).accessFunc(9, new Object[]{packageModel, downloadPackagePath}, null);
        }
        return PackageFlutterAndroidHotfixManager.installFlutterAndroidHotfixFromDownload(packageModel,
                downloadPackagePath);
    }

    /**
     * Installs a full package for one product. With fromAppPackage set, it cleans the work dir and
     * extracts the APK asset archive into it. Otherwise it unzips the download into a temporary
     * directory and renames the result into the work dir, or into the backup path when a work dir
     * already exists; installProductFromBakDir later swaps that backup in. On success it writes
     * package info, builds the bundle route table and notifies done. On failure a server download
     * is deleted.
     */
    private static PackageError installFullPackageWithPath(String downloadPackagePath, final PackageModel packageModel, boolean fromAppPackage) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 14) != null) {
            // The boolean is boxed as a Byte holding 1 or 0 for the handler's argument array.
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 14).accessFunc(14, new Object[]{downloadPackagePath, packageModel, new Byte(fromAppPackage ? (byte) 1 : (byte) 0)}, null);
        }
        if (packageModel == null || TextUtils.isEmpty(packageModel.productName)) {
            return PackageError.Unknown;
        }
        // Held as a double so that the elapsed milliseconds divided by 1000.0 give fractional
        // seconds; for example, 1534 ms is logged as 1.534.
        double startTime = System.currentTimeMillis();
        // Locks on the interned product name, so callers using different String instances with
        // equal text share one monitor. installProductFromBakDir takes the same lock, so a full
        // install and a backup swap never interleave for one product.
        synchronized (packageModel.productName.intern()) {
            PackageError installResult = PackageError.None;
            final PackageInstallResult pkgResult = new PackageInstallResult();
            String newFullPathWithMidFlag = PackageUtil.toBeSavedFullTmpPathForPackage(packageModel.productName);
            // Removes leftovers from an earlier interrupted or failed unzip, so the new archive is
            // not mixed with stale files.
            if (new File(newFullPathWithMidFlag).exists()) {//如果有重名文件夹，先删除
                FileUtil.delFile(newFullPathWithMidFlag);
            }
            String installPath = null;
            String from = "";
            Map extraInfo = new HashMap();
            if (fromAppPackage) {
                //from InApp
                String packageFullPathWithName = PackageUtil.packagePathInApkAssetsDir(packageModel);
                String unzipPath = PackageUtil.getWebappWorkDirByModule(packageModel.productName).getAbsolutePath();
                //第一步 先删除
                installPath = unzipPath + File.separator + packageModel.productName;
                // The work dir is cleaned before extraction starts, so a failed extraction leaves
                // the product without its previous files and returns Hybrid_Unzip_Asset_File.
                PackageUtil.cleanWebappWorkDir(packageModel.productName);
                boolean isUnzipSuccess = Un7zUtil.extractAssets(FoundationContextHolder.context, packageFullPathWithName, unzipPath);
                LogUtil.d(TAG, "Package： install from APK =" + packageFullPathWithName + ", to:" + packageModel.productName + ", un-7z ret=" + isUnzipSuccess);
                if (!isUnzipSuccess) {
                    installResult = PackageError.Hybrid_Unzip_Asset_File;
                } else {
                    //安装好之后，把配置文件补上
                    PackageUtil.writePackageInfo(packageModel, installPath);
                }
                pkgResult.installTo = "workDir";
                from = "fromInApp";
            } else {
                // The archive is unpacked into the temporary path, and the product's tree is
                // expected under tmp/productName; the move below renames that subfolder.
                if (!PackageDiffUtil.unzipFile(downloadPackagePath, newFullPathWithMidFlag, packageModel.productName, true)) {
                    installResult = PackageError.PackageError_Hybrid_Unzip_Full_Pkg;
                } else {
                    // Despite its name, bakDir holds the module's working directory path, which is
                    // also what installPath reports; the backup location is installToBakDir.
                    String bakDir = PackageUtil.getHybridModuleDirectoryPath(packageModel.productName);
                    installPath = bakDir;
                    String installToBakDir = PackageUtil.toBeRenamedBackPathForPackage(packageModel.productName);
                    // Any older backup is deleted first, because File.renameTo generally fails
                    // when the target directory already exists with content.
                    if (new File(installToBakDir).exists()) {
                        FileUtil.deleteFolderAndFile(new File(installToBakDir));
                    }

                    final String bakDirFinal = bakDir;
                    final String bakPath = installToBakDir;
                    // Counted down once by the main-thread wrapper after the move finishes. It is
                    // used only when the move is posted to the UI thread.
                    final CountDownLatch countDownLatch = new CountDownLatch(1);

                    final FullPackageInstallResult fullResult = new FullPackageInstallResult();
                    fullResult.installPath = bakDir;
                    fullResult.installDesc = "";
                    fullResult.installFrom = "";
                    PackageLogUtil.xlgLog(String.format("全量包切换至至主线程执行move操作：%s-%s", packageModel.productName, packageModel.packageID));

                    // Picks the destination when it runs, not when it is built. If the work dir
                    // exists, the tree goes to the backup path and the record notes bakDir;
                    // otherwise it is renamed straight into the work dir. renameTo is a move
                    // within one filesystem and reports failure only through its boolean result.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("55a7f2a48ed160533e0d68e339965de5", 1) != null) {
                                ASMUtils.getInterface("55a7f2a48ed160533e0d68e339965de5", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            File bakDirFile = new File(fullResult.installPath);
                            //工作目录已存在时，把下载的包安装到备份目录
                            if (bakDirFile.exists()) {
                                fullResult.installPath = bakPath;
                                pkgResult.installTo = "bakDir";
                                fullResult.installFrom = "fromDownloadToBakDir";
                                fullResult.installDesc = bakDirFinal;
                            } else {
                                pkgResult.installTo = "workDir";
                                fullResult.installFrom = "fromDownloadToWorkDir";
                            }
                            String packageDecompressUnZipPath = newFullPathWithMidFlag + File.separator + packageModel.productName;
                            boolean moveResult = new File(packageDecompressUnZipPath).renameTo(new File(fullResult.installPath));
                            fullResult.installResult = moveResult;
                            PackageLogUtil.xlgLog(String.format("全量包切换至至主线程执行move操作 执行完毕：%s-%s-%s", packageModel.productName, packageModel.packageID, moveResult));
                        }
                    };
                    // Only in synchronous mode on a background thread is the move posted to the
                    // main thread, with the caller blocked until it ends. On the main thread it
                    // runs inline, because waiting there for a main-thread task would never
                    // finish; in async mode it runs inline on the install worker.
                    if (!asyncInstall && !ThreadUtils.isMainThread()) {
                        //非异步安装且不在主线程时，切到主线程执行move并等待完成
                        try {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("383e33f43bf604a84ba649ff2db2dd17", 1) != null) {
                                        ASMUtils.getInterface("383e33f43bf604a84ba649ff2db2dd17", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    runnable.run();
                                    countDownLatch.countDown();
                                }
                            });
                            // Waits with no timeout. An interruption or any other exception marks
                            // the record as failed with hasException and keeps its message for the
                            // log.
                            countDownLatch.await();
                        } catch (Exception e) {
                            PackageLogUtil.xlgLog(String.format("全量包切换至至主线程执行move操作：%s-%s", packageModel.productName, packageModel.packageID));
                            fullResult.installResult = false;
                            fullResult.hasException = true;
                            pkgResult.extErrorMsg = e.getMessage();
                        }
                    } else {
                        runnable.run();
                    }
                    // hasException maps to Rename_Full_Bak_Dir_Thread, and a false rename maps to
                    // Rename_Full_Bak_Dir. Only a successful move writes package info at the
                    // destination and deletes the temporary directory; after a failure the next
                    // call clears that directory at the check near the top.
                    if (fullResult.hasException) {
                        installResult = PackageError.PackageError_Hybrid_Rename_Full_Bak_Dir_Thread;
                    } else {
                        if (fullResult.installResult) {
                            //写入配置文件
                            PackageUtil.writePackageInfo(packageModel, fullResult.installPath);
                            FileUtil.deleteFolderAndFile(new File(newFullPathWithMidFlag));
                        } else {
                            installResult = PackageError.PackageError_Hybrid_Rename_Full_Bak_Dir;
                        }
                    }
                    // For downloads, the done callback gets an empty installFrom, and the real
                    // destination goes only into the metric fields below.
                    from = "";
                    extraInfo.put("fullPkgInstall_installFrom", fullResult.installFrom);
                    extraInfo.put("fullPkgInstall_installDesc", fullResult.installDesc);
                    extraInfo.put("fullPkgInstall_hasException", fullResult.hasException);
                    extraInfo.put("fullPkgInstall_installResult", fullResult.installResult);
                }
            }

            //解压缩成功之后，生成bundle路由表
            if (installResult == PackageError.None) {
                // The route table is built only when the package is in place. installPath is null
                // only when extraction or unzipping failed, and that case never reaches here.
                CRNBundleManager.getInstance().generateBundleResource(installPath);
            }
            pkgResult.installFrom = fromAppPackage ? "InApp" : "InFullDownload";
            pkgResult.installPkgId = packageModel.packageID;
            pkgResult.productName = packageModel.productName;
            // Elapsed wall time in seconds, measured from before the lock was taken, so time spent
            // waiting on another install of the same product is included.
            pkgResult.installTime = (System.currentTimeMillis() - startTime) / 1_000.0;
            pkgResult.installState = installResult == PackageError.None ? ePackageInstallState.Package_Install_Success : ePackageInstallState.Package_Install_Failed;
            logInstallResult(pkgResult, installResult, extraInfo);
            if (installResult == PackageError.None) {
                notifyInstallDone(packageModel.productName, "", from);
            }
            // A failed install removes the archive only when the model marks it as downloaded from
            // the server. APK assets are never touched.
            if (installResult != PackageError.None && packageModel.isDownloadedFromServer) {
                LogUtil.e("Package install need delete:【%@】", downloadPackagePath);
                FileUtil.delDir(downloadPackagePath);
            }
            return installResult;
        }
    }

    /**
     * Streams the downloaded file to the install provider's hotfix installer under productCode,
     * then maps its integer result to a PackageError. A failure to open or read the file is
     * recorded as code 10, which becomes Unknown. The file is deleted and a metric logged whatever
     * the outcome.
     */
    private static PackageError installHotfix(PackageModel packageModel, String downloadPackagePath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 8) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 8).accessFunc(8, new Object[]{packageModel, downloadPackagePath}, null);
        }
        PackageError installResult = PackageError.None;
        int installResultCode = 0;
        // try-with-resources closes the stream before the switch and the delete that follow, so
        // the file is no longer open when it is removed.
        try (FileInputStream inputStream = new FileInputStream(downloadPackagePath)) {
            installResultCode = PackageConfig.installProvider.installHotfix(packageModel.productCode, inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            installResultCode = 10;
        }
        // Codes 2 and 3 both map to Hotfix_Obtain_Patch_Fail, and -1 maps to the rollback failure.
        switch (installResultCode) {
            case 0:
                installResult = PackageError.None;
                break;
            case 1:
                installResult = PackageError.Hotfix_OS_Version;
                break;
            case 2:
            case 3:
                installResult = PackageError.Hotfix_Obtain_Patch_Fail;
                break;
            case 4:
                installResult = PackageError.Hotfix_Class_Resolve_Fail;
                break;
            case 5:
                installResult = PackageError.Hotfix_Class_Instantiation_Fail;
                break;
            case 6:
                installResult = PackageError.Hotfix_Entry_ClassInfo_File_Resolve_Fail;
                break;
            case 7:
                installResult = PackageError.Hotfix_Invalid_Patch_File;
                break;
            case 8:
                installResult = PackageError.Hotfix_Map_File_Empty;
                break;
            case 9:
                installResult = PackageError.Hotfix_Not_Complete;
                break;
            case 10:
                installResult = PackageError.Unknown;
                break;
            case -1:
                installResult = PackageError.Hotfix_Rollback_Patch_Fail;
                break;
            default:
                break;
        }
        //删除已经merge的文件
        new File(downloadPackagePath).delete();

        //记录结果
        PackageLogUtil.logDownloadMetrics("o_h5_hotfix_install", 1.0, packageModel, installResult, null);

        return installResult;
    }

    /**
     * Installs the product and then every H5 common package, under the class-wide lock that
     * installPackagesForURL, installRNPackagesForProduct and installPlugin also take. The result
     * reflects only the requested product; the results for the common packages are discarded.
     */
    public synchronized static boolean installHybridPackagesForProduct(Context context, String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 19) != null) {
            return (Boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 19).accessFunc(19, new Object[]{context, productName}, null);
        }
        if (StringUtil.emptyOrNull(productName) || context == null) {
            return false;
        }
        PackageLogUtil.xlgLog("[H5-Begin]进入业务:" + productName);
        boolean isProductSuc = installPackageForProduct(productName);
        for (String common : h5CommonPackageNames) {
            installPackageForProduct(common);
        }
        PackageLogUtil.xlgLog("[H5-End]进入业务:" + productName);
        return isProductSuc;
    }

    /**
     * Products enabled in PackageV3Config go to the buildId-based V2 path, and that check comes
     * before the empty-name check. Otherwise a pending backup is always promoted first. If the
     * work dir then exists, the result is whether that promotion succeeded, so an existing work
     * dir with no backup returns false. With no work dir, the APK or downloaded full package is
     * installed and its success returned.
     */
    public static boolean installPackageForProduct(String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 26) != null) {
            return (Boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 26).accessFunc(26, new Object[]{productName}, null);
        }
        if (PackageV3Config.shouldUseShareWorkForProudct(productName)) {
            return installPackageForProductV2(productName);
        }
        if (StringUtil.emptyOrNull(productName)) {
            return false;
        }
        ePackageInstallState bakInstallState = installProductFromBakDir(productName);
        //workDir
        boolean isCurrentPathExist = PackageUtil.isExistWorkDirForProduct(productName);
        if (!isCurrentPathExist) {
            //app
            ePackageInstallState assetsInstallState = installProductFromAppPackage(productName);
            if (assetsInstallState == ePackageInstallState.Package_Install_Success) {
                return true;
            }
        } else {
            return bakInstallState == ePackageInstallState.Package_Install_Success;
        }
        return false;
    }

    /**
     * Installs from whichever source has the highest buildId: work dir, backup dir, downloaded
     * full package or APK. Ties go to the earliest in that order. If the work dir wins, the result
     * is true with nothing installed. Example: work 12, backup 15, download 15, APK 10 gives max
     * 15, and the backup is promoted because it is checked before the download.
     */
    public static boolean installPackageForProductV2(String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 27) != null) {
            return (Boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 27).accessFunc(27, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) {
            return false;
        }
        String workDirPath = PackageUtil.getHybridModuleDirectoryPath(productName);
        String bakDirPath = PackageUtil.toBeRenamedBackPathForPackage(productName);


        String workBuildId = PackageUtil.getBuildIdByInstallPath(workDirPath);
        String bakBuildId = PackageUtil.getBuildIdByInstallPath(bakDirPath);
        String downloadBuildId = PackageUtil.inDownloadDirFullBuildIdForProduct(productName);
        String appBuildId = PackageUtil.inApkFullBuildIdForProduct(productName);

        int workBuildIdInt = StringUtil.toInt(workBuildId);
        int bakBuildIdInt = StringUtil.toInt(bakBuildId);
        int downloadBuildIdInt = StringUtil.toInt(downloadBuildId);
        int appBuildIdInt = StringUtil.toInt(appBuildId);

        //从buildId最大的位置安装
        int maxValue = Math.max(Math.max(workBuildIdInt, bakBuildIdInt), Math.max(downloadBuildIdInt, appBuildIdInt));
        boolean result = false;
        String from = "";
        if (maxValue == workBuildIdInt) {
            result = true;
            from = "work";
        } else if (maxValue == bakBuildIdInt) {
            from = "bak";
            result = (installProductFromBakDirV2(productName) == ePackageInstallState.Package_Install_Success);
        } else if (maxValue == downloadBuildIdInt) {
            from = "download";
            result = (installProductFromDownloaderDirV2(productName) == ePackageInstallState.Package_Install_Success);
        } else if (maxValue == appBuildIdInt) {
            from = "app";
            result = (installProductFromAppDirV2(productName) == ePackageInstallState.Package_Install_Success);
        }

        // The trace keeps the raw buildId strings next to the numeric maximum, so a value that
        // toInt converted oddly can still be seen.
        Map<String, Object> map = new HashMap<>();
        map.put("installFrom", from);
        map.put("isInstall", result);
        map.put("maxBuildId", maxValue);
        map.put("productName", productName);
        map.put("workBuildId", workBuildId);
        map.put("bakBuildId", bakBuildId);
        map.put("downloadBuildId", downloadBuildId);
        map.put("appBuildId", appBuildId);
        UBTLogUtil.logDevTrace("o_package_share_work_install", map);
        return result;
    }

    /**
     * Returns true for online HTTP URLs, which need no local package. A CRN URL uses the RN path
     * even when no product name could be parsed, and other URLs need a parsed name. Runs on the
     * caller's thread under the class lock.
     */
    public synchronized static boolean installPackagesForURL(Context context, String moduleUrl) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 31) != null) {
            return (Boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 31).accessFunc(31, new Object[]{context, moduleUrl}, null);
        }
        if (StringUtil.emptyOrNull(moduleUrl)) {
            return false;
        }
        if (!CtripURLUtil.isOnlineHTTPURL(moduleUrl)) {
            String productName = PackageUtil.getHybridModuleNameByURL(moduleUrl);
            boolean installResult;
            if (CtripURLUtil.isCRNURL(moduleUrl)) {
                // installRNPackagesForProduct synchronizes on the same class monitor that this
                // thread already holds; Java monitors are reentrant, so this does not block.
                installResult = installRNPackagesForProduct(context, productName);
            } else if (!StringUtil.emptyOrNull(productName)) {
                installResult = installHybridPackagesForProduct(context, productName);
            } else {
                PackageLogUtil.xlgLog("URL有错,不能解析出Hybrid业务模块名:" + moduleUrl);
                return false;
            }
            return installResult;
        } else {
            PackageLogUtil.xlgLog(String.format("----进入直连业务模块:%s", moduleUrl));
        }
        return true;
    }

    public interface InstallPackageCallback {

        void onInstallDone(boolean success, String pkgId);
    }

    /**
     * Asynchronous form. The callback, if non-null, is always posted to the UI thread through the
     * wrapper. An empty URL reports false with a null pkgId. An online URL reports true with the
     * current in-use pkgId right away. Any other URL is installed on the dispatcher and reports
     * the in-use pkgId read after the install.
     */
    public static void installPackagesForURLV2(final Context context, final String moduleUrl, final InstallPackageCallback callback) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 32) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 32).accessFunc(32, new Object[]{context, moduleUrl, callback}, null);
            return;
        }
        final long startTime = System.currentTimeMillis();
        //最终处理结束的回调
        final InstallPackageCallback wrapper = new InstallPackageCallback() {

            @Override
            public void onInstallDone(boolean status, String pkgId) {
                if (ASMUtils.getInterface("274b68e293bc72a790cb938a8a90edae", 1) != null) {
                    ASMUtils.getInterface("274b68e293bc72a790cb938a8a90edae", 1).accessFunc(1, new Object[]{new Byte(status ? (byte) 1 : (byte) 0), pkgId}, this);
                    return;
                }
                if (callback != null) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("b2d08238d9ce25390247a11c492348c8", 1) != null) {
                                ASMUtils.getInterface("b2d08238d9ce25390247a11c492348c8", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            callback.onInstallDone(status, pkgId);
                        }
                    });
                }
            }
        };

        //Url无效，直接回调
        if (StringUtil.emptyOrNull(moduleUrl)) {
            wrapper.onInstallDone(false, null);
            return;
        }
        final String productName = PackageUtil.getHybridModuleNameByURL(moduleUrl);
        // Read on the caller's thread and used only for the online case; the worker reads its own
        // value just before installing.
        final String lastPkgId = PackageUtil.inUsePkgIdForProduct(productName);
        //开始安装
        if (!CtripURLUtil.isOnlineHTTPURL(moduleUrl)) {
            InstallDispatcherHolder.dispatch(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("05faf85d0fce55f657ff639d01cea77e", 1) != null) {
                        ASMUtils.getInterface("05faf85d0fce55f657ff639d01cea77e", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Shadows the outer value, so the comparison below uses the pkgId in use just
                    // before this worker's install, not at the time of the call.
                    String lastPkgId = PackageUtil.inUsePkgIdForProduct(productName);
                    boolean installResult;
                    if (CtripURLUtil.isCRNURL(moduleUrl)) {
                        installResult = installRNPackages(context, productName);
                    } else if (!StringUtil.emptyOrNull(productName)) {
                        installResult = installHybridPackagesForProduct(context, productName);
                    } else {
                        PackageLogUtil.xlgLog("URL有错,不能解析出Hybrid业务模块名:" + moduleUrl);
                        installResult = false;
                    }
                    String curPkgId = PackageUtil.inUsePkgIdForProduct(productName);
                    // Example: in-use pkgId 100 before and 101 after a run that returned false is
                    // reported as success, because a newer package is now in use. A result of 100
                    // again, or the -pkgModelEmpty- marker, stays a failure.
                    if (!installResult) {
                        //安装失败时，若pkgId已变为新版本则视为成功
                        if ("-pkgModelEmpty-".equalsIgnoreCase(curPkgId) || StringUtil.equalsIgnoreCase(curPkgId, lastPkgId)) {
                            installResult = false;
                        } else {
                            installResult = true;
                        }
                    }
                    // Measured from the start of installPackagesForURLV2, so the time the task
                    // waited in the dispatcher queue is included.
                    final long costTime = System.currentTimeMillis() - startTime;
                    final boolean success = installResult;
                    LogUtil.d(TAG, "installPackagesForURLV2 cost:" + costTime + "，async:" + asyncInstall + ", install" + success);
                    Map<String, String> map = new HashMap<>();
                    map.put("url", moduleUrl);
                    map.put("productName", productName);
                    map.put("costTime", "" + costTime);
                    map.put("success", "" + success);
                    map.put("lastInstallPkg", lastPkgId);
                    map.put("curInstaledPkg", curPkgId);
                    UBTLogUtil.logMetric("o_pkg_install_status", costTime, map);
                    wrapper.onInstallDone(installResult, curPkgId);
                }
            });
        } else {
            wrapper.onInstallDone(true, lastPkgId);
            PackageLogUtil.xlgLog(String.format("----进入直连业务模块:%s", moduleUrl));
        }
    }

    /**
     * Installs a plugin bundle under the class-wide lock. A restore signCode asks the provider to
     * install a reset marker path. Otherwise the download is merged as a diff against the bundle's
     * original APK into a .cz file, and that file is installed. The downloaded diff is deleted and
     * a metric logged whatever the outcome.
     */
    private static synchronized PackageError installPlugin(PackageModel packageModel, String downloadPackagePath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 11) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 11).accessFunc(11, new Object[]{packageModel, downloadPackagePath}, null);
        }
        if (packageModel == null || packageModel.productCode == null) {
            return PackageError.Unknown;
        }
        PackageError installResult = PackageError.None;
        LogUtil.d("install_plugin", "in model:" + packageModel.productCode);
        if (kRestoreFlag.equalsIgnoreCase(packageModel.signCode)) {
            boolean ret = PackageConfig.installProvider.installBundle(packageModel.productCode, "to_be_reset_rst");
            LogUtil.d("install_plugin", "model:" + packageModel.productCode + "_ret=" + ret);
            if (!ret) {
                installResult = PackageError.Plugin_Install;
            }
        } else {
            LogUtil.e("BundleMerger", "installPlugin" + packageModel.productCode);
            String path = PackageConfig.installProvider.getBundleOriginalApkPath(packageModel.productCode);
            if (!StringUtil.emptyOrNull(path)) {
                // saveDownloadedPackageV2 has already appended _fullTmp_ to Bundle paths, so a
                // download at P_fullTmp_ merges into P_fullTmp_.cz.
                String outputPath = downloadPackagePath + ".cz";
                int mergeRet = PackageDiffUtil.mergeZipFile(FoundationContextHolder.context, path, downloadPackagePath, outputPath, packageModel);
                // A merge result of 0 means success; any other value gives Plugin_Merge and is
                // logged as is.
                if (mergeRet == 0) {
                    boolean isInstallSuccess = PackageConfig.installProvider.installBundle(packageModel.productCode, outputPath);
                    LogUtil.e("BundleMerger", "isInstallSuccess:" + isInstallSuccess);
                    if (!isInstallSuccess) {
                        installResult = PackageError.Plugin_Install;
                    }
                } else {
                    installResult = PackageError.Plugin_Merge;
                    LogUtil.e("BundleMerger", "mergeRet:" + mergeRet);
                }
            } else {
                LogUtil.e("BundleMerger", "Bundle" + packageModel.productCode + " is null");
                installResult = PackageError.Unknown;
            }
        }
        //删除已经merge的文件
        new File(downloadPackagePath).delete();

        //记录结果
        PackageLogUtil.logDownloadMetrics("o_h5_bundle_install", 1.0, packageModel, installResult, null);

        return installResult;
    }

    /**
     * Installs only from the APK assets, and only when the APK declares a positive full pkgId. The
     * download path and the isDownloadedFromServer flag are used only on failure, when a set flag
     * makes installFullPackageWithPath delete that downloaded archive.
     */
    private static ePackageInstallState installProductFromAppDirV2(String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 28) != null) {
            return (ePackageInstallState) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 28).accessFunc(28, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) {
            return ePackageInstallState.Package_Not_Install;
        }
        ePackageInstallState returnValue = ePackageInstallState.Package_Not_Install;
        PackageModel packageModel = new PackageModel();
        packageModel.productName = productName;
        packageModel.packageID = PackageUtil.inAppFullPkgIdForProduct(productName);
        packageModel.isDownloadedFromServer = (!StringUtil.emptyOrNull(PackageUtil.inDownloadDirFullPkgIdForProduct(productName)));
        String fullPackagePath = PackageUtil.inDownloadDirFullPathForProduct(productName);

        if (StringUtil.toInt(packageModel.packageID) > 0) {
            //from InApp
            PackageError installResult = installFullPackageWithPath(fullPackagePath, packageModel, true);
            if (installResult == PackageError.None) {
                //完整zip安装成功
                returnValue = ePackageInstallState.Package_Install_Success;
            }
        }
        return returnValue;
    }

    /**
     * Gated on the APK declaring a positive full pkgId; a downloaded package alone installs
     * nothing here. When a downloaded full package exists, it is tried first and the APK assets
     * are the fallback. With no download, the APK assets are tried twice. The model carries the
     * APK's pkgId in both cases.
     */
    public static ePackageInstallState installProductFromAppPackage(String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 17) != null) {
            return (ePackageInstallState) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 17).accessFunc(17, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) {
            return ePackageInstallState.Package_Not_Install;
        }
        ePackageInstallState returnValue = ePackageInstallState.Package_Not_Install;
        PackageModel packageModel = new PackageModel();
        packageModel.productName = productName;
        packageModel.packageID = PackageUtil.inAppFullPkgIdForProduct(productName);
        packageModel.isDownloadedFromServer = (!StringUtil.emptyOrNull(PackageUtil.inDownloadDirFullPkgIdForProduct(productName)));
        String fullPackagePath = PackageUtil.inDownloadDirFullPathForProduct(productName);

        if (StringUtil.toInt(packageModel.packageID) > 0) {
            PackageError installResult = installFullPackageWithPath(fullPackagePath, packageModel, !packageModel.isDownloadedFromServer);
            if (installResult != PackageError.None) {
                //安装失败时，再从Assets包中安装
                installResult = installFullPackageWithPath(fullPackagePath, packageModel, true);
            }

            if (installResult == PackageError.None) {
                //完整zip安装成功
                returnValue = ePackageInstallState.Package_Install_Success;
            }
        }
        return returnValue;
    }

    /**
     * Promotes a complete backup directory to be the work dir by way of a _mid rename, under the
     * same per-product lock as full installs. It returns Package_Not_Install without logging when
     * there is no valid backup, and deletes a backup folder that exists but is not reported as
     * complete. Success builds the route table, logs and notifies done.
     */
    private static ePackageInstallState installProductFromBakDir(final String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 15) != null) {
            return (ePackageInstallState) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 15).accessFunc(15, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) {
            return ePackageInstallState.Package_Not_Install;
        }
        synchronized (productName.intern()) {
            ePackageInstallState returnValue = ePackageInstallState.Package_Not_Install;
            PackageError errorCode = PackageError.None;
            double startTime = System.currentTimeMillis();
            String bakDirPath = PackageUtil.toBeRenamedBackPathForPackage(productName);
            File bakDirFile = new File(bakDirPath);
            String installDir = null;
            boolean isExistBakDir = PackageUtil.isExistWorkBakDirForProduct(productName);
            if (isExistBakDir) {
                notifyInstallStart(productName, "fromInstallBak");
                /**
                 * 1.判断有没有workDir，如果有，从下一步做起，如果workDir没有，直接把bak改名成workDir
                 * 2.把workDir改名成mid
                 * 3.把bak改名成workDirPath
                 * 4.成功后:删除mid,
                 * 5.失败后,恢复mid(把mid改名成workDir)
                 */
                installDir = PackageUtil.getWebappWorkDirByModule(productName).getAbsolutePath() + File.separator + productName;
                File workDirFile = new File(installDir);
                if (workDirFile.exists()) {
                    // Example: work dir .../hotel is parked as .../hotel_mid. A leftover _mid from
                    // an earlier run is removed first so that the rename can succeed.
                    String workDirFileMid = installDir + "_mid";
                    File workDirFileMidFile = new File(workDirFileMid);
                    if (workDirFileMidFile.exists()) {
                        //清理MID文件
                        FileUtil.deleteFolderAndFile(workDirFileMidFile);
                    }
                    //使用move将workDir修改为mid
                    boolean workDirFileRenameSuc = workDirFile.renameTo(new File(workDirFileMid));
                    if (workDirFileRenameSuc) {
                        boolean renameBakDirSuc = bakDirFile.renameTo(new File(installDir));
                        if (renameBakDirSuc) {
                            //1.如果bakDir改名成功，删除mid
                            FileUtil.deleteFolderAndFile(workDirFileMidFile);
                            returnValue = ePackageInstallState.Package_Install_Success;
                            errorCode = PackageError.None;
                        } else {
                            //2.如果bakDir改名失败,恢复workDir
                            FileUtil.deleteFolderAndFile(workDirFile);
                            new File(workDirFileMid).renameTo(new File(installDir));
                            errorCode = PackageError.PackageError_Hybrid_Rename_Full_Bak_Dir;
                        }
                    } else {
                        // A failed rename of the work dir to _mid is reported with the
                        // Delete_Mid_Dir code, and both directories stay as they were.
                        errorCode = PackageError.PackageError_Hybrid_Delete_Mid_Dir;
                    }
                } else {
                    //workDir不存在,把bakDir改名成workDir
                    boolean isBakDirSuc = bakDirFile.renameTo(workDirFile);
                    if (isBakDirSuc) {
                        returnValue = ePackageInstallState.Package_Install_Success;
                        errorCode = PackageError.None;
                    } else {
                        errorCode = PackageError.PackageError_Hybrid_Rename_Full_Bak_Dir;
                    }
                }
            } else if (bakDirFile.exists()) {
                //bakDir存在，但是有可能不完整，必须删除
                FileUtil.deleteFolderAndFile(bakDirFile);
            }
            if (errorCode == PackageError.None) {
                //解压缩成功之后，生成bundle路由表
                CRNBundleManager.getInstance().generateBundleResource(installDir);
            }
            if (errorCode != PackageError.None) {
                returnValue = ePackageInstallState.Package_Install_Failed;
            }
            // Only an attempted swap is logged. installPkgId is left null, so logInstallResult
            // reads the in-use pkgId after the swap.
            if (returnValue != ePackageInstallState.Package_Not_Install) {
                PackageInstallResult pkgInstallResult = new PackageInstallResult();
                pkgInstallResult.installFrom = "InBakDir";
                //判断包是否安装成功
                pkgInstallResult.installState = returnValue;
                pkgInstallResult.productName = productName;
                pkgInstallResult.installTo = "workDir";
                pkgInstallResult.installTime = (System.currentTimeMillis() - startTime) / 1_000.0;
                logInstallResult(pkgInstallResult, errorCode, getInstallFromBakDirExtraLog(productName));
            }
            if (returnValue == ePackageInstallState.Package_Install_Success) {
                notifyInstallDone(productName, "", "fromBakDir");
            }
            return returnValue;
        }
    }

    /**
     * Delegates directly, so the V2 flow gets the same _mid swap, lock and logging as the legacy
     * flow.
     */
    private static ePackageInstallState installProductFromBakDirV2(String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 30) != null) {
            return (ePackageInstallState) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 30).accessFunc(30, new Object[]{productName}, null);
        }
        return installProductFromBakDir(productName);
    }

    /**
     * Installs the downloaded full package when its pkgId is positive. A non-empty download pkgId
     * also sets isDownloadedFromServer, so fromAppPackage is false here and the download is
     * unzipped, with no fallback to the APK. The download's buildId is copied onto the model.
     */
    private static ePackageInstallState installProductFromDownloaderDirV2(String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 29) != null) {
            return (ePackageInstallState) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 29).accessFunc(29, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) {
            return ePackageInstallState.Package_Not_Install;
        }
        ePackageInstallState returnValue = ePackageInstallState.Package_Not_Install;
        PackageModel packageModel = new PackageModel();
        packageModel.productName = productName;
        packageModel.packageID = PackageUtil.inDownloadDirFullPkgIdForProduct(productName);
        packageModel.isDownloadedFromServer = (!StringUtil.emptyOrNull(PackageUtil.inDownloadDirFullPkgIdForProduct(productName)));
        String fullPackagePath = PackageUtil.inDownloadDirFullPathForProduct(productName);
        packageModel.setBuildId(PackageUtil.inDownloadDirFullBuildIdForProduct(productName));

        if (StringUtil.toInt(packageModel.packageID) > 0) {
            PackageError installResult = installFullPackageWithPath(fullPackagePath, packageModel, !packageModel.isDownloadedFromServer);

            if (installResult == PackageError.None) {
                //完整zip安装成功
                returnValue = ePackageInstallState.Package_Install_Success;
            }
        }
        return returnValue;
    }

    /**
     * Same pattern as installHotfix, but uses the provider's V2 hotfix installer and maps negative
     * codes -1 to -13. An exception becomes 10 and then Unknown. Outcomes share the
     * o_h5_hotfix_install metric name with installHotfix.
     */
    private static PackageError installQigsawHotfix(PackageModel packageModel, String downloadPackagePath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 7) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 7).accessFunc(7, new Object[]{packageModel, downloadPackagePath}, null);
        }
        PackageError installResult = PackageError.None;
        int installResultCode = 0;
        try (FileInputStream inputStream = new FileInputStream(downloadPackagePath)) {
            installResultCode = PackageConfig.installProvider.installHotfixV2(packageModel.productCode, inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            installResultCode = 10;
        }
        switch (installResultCode) {
            case -1:
                installResult = PackageError.QigsawHotfix_Illegal_Input;
                break;
            case -2:
                installResult = PackageError.QigsawHotfix_Work_Dir_Generate_Failed;
                break;
            case -3:
                installResult = PackageError.QigsawHotfix_Copy_Patch_To_Work_Dir_Failed;
                break;
            case -4:
                installResult = PackageError.QigsawHotfix_Patch_UnZip_Dir_Generate_Failed;
                break;
            case -5:
                installResult = PackageError.QigsawHotfix_UnZip_Results_Invalid;
                break;
            case -6:
                installResult = PackageError.QigsawHotfix_Patch_Items_Not_Exist;
                break;
            case -7:
                installResult = PackageError.QigsawHotfix_Parse_SplitInfo_Contents_Failed;
                break;
            case -8:
                installResult = PackageError.QigsawHotfix_Obtain_Split_Details_Failed;
                break;
            case -9:
                installResult = PackageError.QigsawHotfix_Obtain_SplitInfo_Failed;
                break;
            case -10:
                installResult = PackageError.QigsawHotfix_Copy_Apk_File_Failed;
                break;
            case -11:
                installResult = PackageError.QigsawHotfix_Apk_File_Illegal;
                break;
            case -12:
                installResult = PackageError.QigsawHotfix_Signature_Verification_Failed;
                break;
            case -13:
                installResult = PackageError.QigsawHotfix_MD5_Check_Failed;
                break;
            case 10:
                installResult = PackageError.Unknown;
                break;
            default:
                break;
        }
        //删除已经merge的文件
        new File(downloadPackagePath).delete();

        //记录结果
        PackageLogUtil.logDownloadMetrics("o_h5_hotfix_install", 1.0, packageModel, installResult, null);

        return installResult;
    }

    /**
     * Installs the RN product and then the common RN packages under the class-wide lock, returning
     * only the product's result.
     */
    private static synchronized boolean installRNPackagesForProduct(Context context, String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 18) != null) {
            return (Boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 18).accessFunc(18, new Object[]{context, productName}, null);
        }
        // Outside production, or when the xlog is enabled, the rn_from_sdcard preference returns
        // true at once; this skips both the argument checks and every install.
        if (!Env.isProductEnv() || LogUtil.xlgEnabled()) {
            SharedPreferences sharedPreferences = FoundationContextHolder.context.getSharedPreferences("test_rn_sdcard", Context.MODE_PRIVATE);
            if (sharedPreferences.getBoolean("rn_from_sdcard", false)) {
                return true;
            }
        }

        if (StringUtil.emptyOrNull(productName) || context == null) {
            return false;
        }
        PackageLogUtil.xlgLog("[CRN-Begin]进入业务:" + productName);
        boolean isProductSuc = installPackageForProduct(productName);
        for (String common : rnCommonPackageNames) {
            installPackageForProduct(common);
        }
        PackageLogUtil.xlgLog("[CRN-End]进入业务:" + productName);
        return isProductSuc;
    }

    /**
     * Exact, case-sensitive match against either common list.
     */
    public static boolean isCommonPackageForProductName(String productName) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 36) != null) {
            return (Boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 36).accessFunc(36, new Object[]{productName}, null);
        }
        return (h5CommonPackageNames.contains(productName) || rnCommonPackageNames.contains(productName));
    }

    /**
     * The hf prefix test is case-sensitive. saveDownloadedPackageV2 makes this check before it
     * looks at packageType, so any type with such a code takes the hotfix path.
     */
    private static boolean isPkgTypeHotfix(PackageModel packageModel) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 25) != null) {
            return (Boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 25).accessFunc(25, new Object[]{packageModel}, null);
        }
        if (packageModel == null || packageModel.productCode == null || !packageModel.productCode.startsWith("hf")) {
            return false;
        }
        return true;
    }

    /**
     * Public overload without extra fields. pkgResult.installState and pkgerror must be non-null,
     * because the private overload dereferences both.
     */
    public static void logInstallResult(PackageInstallResult pkgResult, PackageError pkgerror) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 34) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 34).accessFunc(34, new Object[]{pkgResult, pkgerror}, null);
            return;
        }
        logInstallResult(pkgResult, pkgerror, null);
    }

    /**
     * Sends one metric named by success or failure, with installTime in seconds as its value, and
     * writes a readable log line. The current thread's full stack, one frame per line, is attached
     * to show which caller triggered the install. extraInfo is merged last, so its keys override
     * the standard ones.
     */
    private static void logInstallResult(PackageInstallResult pkgResult, PackageError pkgerror, Map extraInfo) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 35) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 35).accessFunc(35, new Object[]{pkgResult, pkgerror, extraInfo}, null);
            return;
        }
        if (pkgResult == null) {
            return;
        }
        Map infoMap = new HashMap();
        String pkgId = pkgResult.installPkgId == null ? PackageUtil.inUsePkgIdForProduct(pkgResult.productName) : pkgResult.installPkgId;
        infoMap.put("productName", pkgResult.productName);
        infoMap.put("installPkgId", pkgId);
        infoMap.put("installFrom", pkgResult.installFrom);
        infoMap.put("installTo", pkgResult.installTo);
        infoMap.put("isUIThread", ThreadUtils.isMainThread() ? "true" : "false");
        infoMap.put("installSuccess", pkgResult.installState.stateDesc);
        infoMap.put("extErrorMsg", pkgResult.extErrorMsg);
        // errorType is added only for a real error, as the numeric code of the PackageError.
        if (pkgerror != PackageError.None) {
            infoMap.put("errorType", "" + pkgerror.code);
        }
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        if (stacks.length > 0) {
            StringBuilder stackLog = new StringBuilder();
            for (StackTraceElement item : stacks) {
                if (null == item) {
                    stackLog.append("(empty)");
                } else {
                    stackLog.append(item);
                }
                stackLog.append("\n");
            }
            infoMap.put("stacktrace", stackLog.toString());
        }
        String installState = pkgResult.installState == ePackageInstallState.Package_Install_Success ? "o_h5_install_success" : "o_h5_install_failed";

        if (extraInfo != null && !extraInfo.isEmpty()) {
            infoMap.putAll(extraInfo);
        }
        UBTLogUtil.logMetric(installState, pkgResult.installTime, infoMap);
        PackageLogUtil.xlgLog(String.format("####业务模块=[%s]，安装%s, 耗时=%.2f秒, info=%s, extInfo=%s", pkgResult.productName, pkgResult.installState.stateDesc, pkgResult.installTime, infoMap.toString(), pkgResult.extErrorMsg));
    }

    /**
     * Overload told apart only by parameter order; the (String, PackageModel) form merges without
     * this step. After a successful merge, if the product has no work dir, any complete backup
     * directory is promoted at once.
     */
    private static PackageError installDownloadDiffPackage(PackageModel packageModel, String downloadPackagePath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 24) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 24).accessFunc(24, new Object[]{packageModel, downloadPackagePath}, null);
        }
        PackageError installResult = installDownloadDiffPackage(downloadPackagePath,
                packageModel);
        if (installResult == PackageError.None && !PackageUtil.isExistWorkDirForProduct(packageModel.productName)) {
            installProductFromBakDir(packageModel.productName);
        }
        return installResult;
    }

    /**
     * Writes the HTTP body to disk, verifies it, and dispatches by productCode prefix and then by
     * packageType. A model is recorded in the database after success, or after a hotfix, plugin or
     * QigsawHotfix attempt even if it failed. A database failure replaces the result with
     * Save_H5_History_Db. A failure to save the file deletes the partial file and returns
     * Save_Download_File.
     */
    public static PackageError saveDownloadedPackageV2(PackageModel packageModel, Response httpResponse) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 21) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 21).accessFunc(21, new Object[]{packageModel, httpResponse}, null);
        }
        if (packageModel == null || httpResponse == null) {
            return PackageError.Unknown;
        }
        String downloadPackagePath = PackageUtil.toBeSavedDownloadPathForPackageV2(packageModel);
        PackageError installResult = PackageError.Unknown;
        boolean skipInstall = false;
        // increFlag 0 marks a full package, so older full archives for the product are removed
        // before the new one is written.
        if (packageModel.increFlag == 0) {
            //如果以前有旧的全量包版本，全量包更新的时候，旧的版本需要删除
            PackageUtil.cleanOldVersionFullPackage(packageModel.productName);
        }
        if ("Bundle".equalsIgnoreCase(packageModel.packageType)) {
            // The bundle archive is saved under a _fullTmp_ suffix, which also fixes the name of
            // the .cz file that installPlugin produces.
            downloadPackagePath += "_fullTmp_";
        }
        if (saveResponseBytes(httpResponse, downloadPackagePath)) {
            //校验签名
            installResult = verifyPackage(packageModel, downloadPackagePath);
            //校验通过
            if (installResult == PackageError.None) {
                //如果包类型为:热补丁包，走热补丁安装流程
                if (isPkgTypeHotfix(packageModel)) {
                    installResult = installHotfix(packageModel, downloadPackagePath);
                    skipInstall = true;
                }
                //如果包类型为:插件包,走插件安装流程
                else if ("Bundle".equalsIgnoreCase(packageModel.packageType)) {
                    LogUtil.d(TAG, "pkgType_Plugin");
                    installResult = installPlugin(packageModel, downloadPackagePath);
                    skipInstall = true;
                } else if ("Hybrid".equalsIgnoreCase(packageModel.packageType) || "ReactNative".equalsIgnoreCase(packageModel.packageType) || "MiniApp".equalsIgnoreCase(packageModel.packageType) || "CustomPublish".equalsIgnoreCase(packageModel.packageType)) {
                    if (!StringUtil.emptyOrNull(packageModel.productCode) && packageModel.productCode.startsWith("QigsawHotfix")) {
                        LogUtil.d(TAG, "QigsawHotfix");
                        installResult = installQigsawHotfix(packageModel, downloadPackagePath);
                        skipInstall = true;
                    } else {
                        // Set before installing, so a failed full install deletes this download
                        // inside installFullPackageWithPath.
                        packageModel.isDownloadedFromServer = true;
                        // Only increFlag 1 is treated as a diff; every other value installs as a
                        // full package.
                        if (packageModel.increFlag == 1) {
                            //下载了增量包，先解压，然后merge
                            installResult = wrapInstallDownloadDiffPackage(packageModel, downloadPackagePath);
                        } else {
                            //下载了全量包，直接解压即可
                            //Bundle类型的插件已经提前走了，与插件合并了
                            //Hybrid类型需要立即解压到业务模块目录中，并且立即传递信息进行广播
                            notifyInstallStart(packageModel.productName, "downloadFull");
                            installResult = installFullPackageWithPath(downloadPackagePath, packageModel, false);
                        }
                        if (installResult == PackageError.None) {
                            try {
                                // The try surrounds the whole loop, so a throwing callback skips
                                // the callbacks after it but does not change the install result.
                                for (OnPackageDownloadFinishCallback download : packageDownloadFinishCallbacks) {
                                    if (download != null) {
                                        download.onPackageDownloadFinish(packageModel.productName);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.e("error when notification download finish callback");
                            }
                        }
                        // The event carries productCode under the productName key and is sent only
                        // after a successful install.
                        if ("CustomPublish".equalsIgnoreCase(packageModel.packageType)) {
                            if (installResult == PackageError.None) {
                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("productName", packageModel.productCode);
                                    CtripEventCenter.getInstance().sendMessage("CUSTOM_PKG_DOWNLOAD_SUCCESS_NOTIFICATION",
                                            json);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else if ("FlutterAndroidHotfix".equalsIgnoreCase(packageModel.packageType)) {
                    LogUtil.d(TAG, "pkgType_FlutterAndroidHotfix");
                    installResult = installFlutterAndroidHotfix(packageModel, downloadPackagePath);
                } else if ("So".equalsIgnoreCase(packageModel.packageType)) {
                    LogUtil.d(TAG, "pkgType_DynamicSo");
                    installResult = installDynamicSo(packageModel, downloadPackagePath);
                }
            } else {
                //校验失败，删除下载的文件
                FileUtil.deleteFolderAndFile(new File(downloadPackagePath));
            }
        } else {
            //保存文件失败，删除已经保存的脏文件
            installResult = PackageError.Save_Download_File;
            FileUtil.deleteFolderAndFile(new File(downloadPackagePath));
        }
        //热补丁、插件包安装不成功也要保存数据库
        if (installResult == PackageError.None || skipInstall) {
            //手动插入下载记录
            if (!PackageDBUtil.saveDownloadedHybridPackageModel(packageModel)) {
                installResult = PackageError.Save_H5_History_Db;
            }
        }
        PackageLogUtil.xlgLog("####下载安装V2【" + packageModel.productName + "】,PkgID=" + packageModel.packageID + ", URL=" + packageModel.pkgURL + ", ret=" + installResult);
        return installResult;
    }

    /**
     * Creates the parent directory with a single mkdir, so a missing grandparent makes the open
     * fail and the method return false. A parent path that exists as a file is deleted and
     * recreated as a directory. On success the whole body is written and the sink closed. On an
     * exception a metric is logged, the sink and body are closed, and false is returned, leaving
     * cleanup of the partial file to the caller.
     */
    public static boolean saveResponseBytes(Response response, String filePath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 20) != null) {
            return (Boolean) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 20).accessFunc(20, new Object[]{response, filePath}, null);
        }
        if (response == null || StringUtil.emptyOrNull(filePath)) {
            return false;
        }
        boolean isSuccess = true;
        BufferedSink sink = null;
        try {
            final File saveFile = new File(filePath);
            String saveFileDir = saveFile.getParent();
            if (!StringUtil.emptyOrNull(saveFileDir)) {
                File parentFile = new File(saveFileDir);
                //父目录不存在或不是目录时，重新创建
                if (!parentFile.exists()) {
                    parentFile.mkdir();
                }
                if (!parentFile.isDirectory()) {
                    parentFile.delete();
                    parentFile.mkdir();
                }
            }
            sink = Okio.buffer(Okio.sink(saveFile));
            sink.writeAll(response.body().source());
            sink.close();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> map = new HashMap<>();
            map.put("file", filePath);
            map.put("error", e.getLocalizedMessage());
            UBTLogUtil.logMetric("o_save_file_failed", 1, map);
            //异常，写失败
            isSuccess = false;
            if (sink != null) {
                try {
                    sink.close();
                } catch (Exception ignored) {
                }
            }
            if (response.body() != null) {
                response.body().close();
            }
        }
        return isSuccess;
    }

    /**
     * The database result is discarded, and nothing is saved when the model or the path is
     * missing.
     */
    private static void updateDownloadPackageStatus(PackageModel packageModel, String downloadPackagePath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 33) != null) {
            ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 33).accessFunc(33, new Object[]{packageModel, downloadPackagePath}, null);
            return;
        }
        if (packageModel == null || StringUtil.emptyOrNull(downloadPackagePath)) {
            return;
        }
        PackageDBUtil.saveDownloadedHybridPackageModel(packageModel);
    }

    /**
     * Flutter hotfix packages, and Bundle packages with the restore signCode, return None without
     * a check. Otherwise the file is verified against signCode with SHA-256 RSA and the general
     * public key. An exception counts as a failed check, which deletes the file and returns
     * Check_Signature. A null productCode returns Unknown before any of these checks.
     */
    private static PackageError verifyPackage(PackageModel packageModel, String downloadPackagePath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 12) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 12).accessFunc(12, new Object[]{packageModel, downloadPackagePath}, null);
        }
        if (packageModel == null || packageModel.productCode == null) {
            return PackageError.Unknown;
        }
        if (StringUtil.equalsIgnoreCase(packageModel.packageType, "FlutterAndroidHotfix")) {
            // flutter补丁包不需要验签
            return PackageError.None;
        }
        PackageError installResult = PackageError.None;
        if (kRestoreFlag.equalsIgnoreCase(packageModel.signCode) && "Bundle".equalsIgnoreCase(packageModel.packageType)) {
            return installResult;
        }
        boolean rsaVerifyRet = false;
        try {
            rsaVerifyRet = RSAUtil.RSAVerifyBySHA256(new File(downloadPackagePath), RSAUtil.getGeneralPubKey(), packageModel.signCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!rsaVerifyRet) {
            //校验签名失败
            new File(downloadPackagePath).delete();
            installResult = PackageError.Check_Signature;
        }
        return installResult;
    }

    /**
     * Notifies start with downloadDiff, then merges against the newest matching local copy for
     * products enabled in PackageV3Config, or through the legacy overload for all others.
     */
    private static PackageError wrapInstallDownloadDiffPackage(final PackageModel packageModel, String downloadPackagePath) {
        if (ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 22) != null) {
            return (PackageError) ASMUtils.getInterface("3cf4402331fbb22f26c88729fef3d687", 22).accessFunc(22, new Object[]{packageModel, downloadPackagePath}, null);
        }
        //安装增量包
        notifyInstallStart(packageModel.productName, "downloadDiff");
        LogUtil.d(TAG, "installDownloadDiffPackage");
        PackageError installCode;
        if (PackageV3Config.shouldUseShareWorkForProudct(packageModel.productName)) {
            installCode = installDownloadDiffPackageCombineWork(packageModel, downloadPackagePath);
        } else {
            installCode = installDownloadDiffPackage(packageModel, downloadPackagePath);
        }
        return installCode;
    }
}
