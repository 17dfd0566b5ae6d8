package ctrip.android.pkg.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.PackageRequestListener;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageUtil {

    /**
     * When set, the absolute-path and folder-path getters below return "<external dir>/webapp/"
     * instead of the app-private work directory. The getters that return a work-directory name or
     * File (getWebappWorkDirByModule and the like) ignore this flag.
     */
    public static boolean kIs_Debug_Local = false;

    /**
     * Separator in package file names of the form name-pkgId-buildId, e.g. "flight-12-7.zip"
     * splits into flight, 12 and 7. A product name that itself contains "-" therefore cannot be
     * recovered by the parsers below.
     */
    public static final String kFullPkgFileNameSplitTag = "-";
    // Package: 保存文件完整路径时，需要先判断文件是否完整。 直接使用这个临时文件名称。
    public static final String fullTmpSuffix = "_fullTmp_";
    /**
     * Suffix of the backup directory beside a product's install directory, e.g. <work
     * dir>/flight-bak, as built by toBeRenamedBackPathForPackage.
     */
    public static final String kBackdNewPackageSplitTag = "-bak";
    /**
     * Returned by inUsePkgIdForProduct when no version file could be read, so callers can tell
     * "nothing installed" apart from the empty string returned for an empty product name.
     */
    public static final String kPackageModelEmpty = "-pkgModelEmpty-";
    // APK assets 中离线包所在的目录名称
    public static final String webappDirNameInAPK = "webapp";
    // 正常包解压后的主目录名称
    public static final String webappWorkDirNamePrefix = "ctripwebapp";
    /**
     * Per-build directory name: the prefix, the inner version code and the package build ID joined
     * by "_". A new app build therefore resolves to a different work directory than the previous
     * one.
     */
    public static final String webappWorkDirName = webappWorkDirNamePrefix + "_" + AppInfoConfig.getAppInnerVersionCode() + "_" + ctrip.android.basebusiness.env.Package.getPackageBuildID();
    public static final String dynamicSoWorkDirName = "ctripDynamicSo";
    /**
     * Evaluated at class load, like the other File fields here, so FoundationContextHolder.context
     * must be set before PackageUtil is first touched. Context.getDir creates the private
     * directory if it is missing.
     */
    public static final File webappWorkDir = FoundationContextHolder.context.getDir(webappWorkDirName, Context.MODE_PRIVATE);
    // 存放下载的离线包的文件夹。
    public static final String webappDownloadDirPrefix = "wbDownload";
    /**
     * The download directory uses the same version/build naming as the work directory, so the
     * scanners below only see files downloaded under the current build.
     */
    public static final String webAppDownloadDirName = webappDownloadDirPrefix + "_" + AppInfoConfig.getAppInnerVersionCode() + "_" + ctrip.android.basebusiness.env.Package.getPackageBuildID();
    public static final File webAppDownloadDir = FoundationContextHolder.context.getDir(webAppDownloadDirName, Context.MODE_PRIVATE);

    public static final String kWebAppCacheDirName = "wb_cache";
    /**
     * The cache directory name carries no version suffix, so every build resolves the same
     * directory.
     */
    public static final File wbcacheDir = FoundationContextHolder.context.getDir(kWebAppCacheDirName, Context.MODE_PRIVATE);
    // 保存离线包中每个模块(product)name 和信息的字典。
    private static HashMap<String, PackageModel> g_inAppPackageInfoDict = new HashMap<>();
    // 保存 APK 内离线包文件信息的字典。
    private static HashMap<String, PackageModel> g_inAppPackageFileDict = new HashMap<>();
    // APK 内离线包的环境（env.config 内容）。
    private static String g_inAppPackageEnv = null;
    // 离线包文件后缀
    private static final String k7zPkgFileSuffix = ".7z";
    /**
     * Scanners strip this suffix with replace(), which removes every occurrence in the name, not
     * only the trailing one.
     */
    public static final String kZipPkgFileSuffix = ".zip";
    public static final String kH5PreferenceKey = "h5_version_key";
    // 记录下 webapp 的version 文件名称
    public static final String MCD_VERSION_FILE_NAME = "_xmcd_version.cfg";

    /**
     * Deletes every file in the download directory whose name starts with "<productName>-", i.e.
     * all full packages of that product whatever their ID. An incremental "<productName>.zip" does
     * not match the prefix and is kept.
     */
    public static void cleanOldVersionFullPackage(String productName) {
        // Dispatcher check that opens every method: a non-null IChangeDispatcher for this key and
        // index receives the arguments, its result is returned, and the method's own body never
        // runs.
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 43);
        if (null != msmUtils) {
            ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 43).accessFunc(43, new Object[]{productName}, null);
            return;
        }

        // An empty name would shrink the prefix to "-" and match every full package, so the method
        // returns first.
        if (StringUtil.emptyOrNull(productName)) {
            return;
        }
        // listFiles returns null when the directory is missing or unreadable, hence the null
        // guard.
        File[] files = webAppDownloadDir.listFiles();
        String beginStr = productName + kFullPkgFileNameSplitTag;
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(beginStr)) {
                    FileUtil.delFile(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Recursively removes the installed product directory <work dir>/<productName>. The -bak,
     * -merge and temp siblings are left in place.
     */
    public static void cleanWebappWorkDir(String productName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 51);
        if (null != msmUtils) {
            ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 51).accessFunc(51, new Object[]{productName}, null);
            return;
        }
        // Resolves the directory through the module, so products routed to the shared work
        // directory are cleaned there and not in the per-build one.
        File workDir = getWebappWorkDirByModule(productName);
        String productDirStr = workDir.getAbsolutePath() + File.separator + productName;
        File productDir = new File(productDirStr);
        if (productDir.exists()) {
            FileUtil.deleteFolderAndFile(productDir);
        }
    }

    /**
     * Decides whether workDir holds a usable install. Marker names are concatenated straight onto
     * workDir, so it must end with a separator: isExistWorkBakDirForProduct appends "/", and
     * getHybridModuleDirectoryPath already ends with one.
     */
    private static boolean checkPackageDirIsValid(String productName, String workDir) {

        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 26);
        if (null != msmUtils) {
            return (boolean) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 26).accessFunc(26, new Object[]{productName, workDir}, null);
        }

        if (StringUtil.emptyOrNull(productName) || StringUtil.emptyOrNull(workDir)) {
            return false;
        }
        File file = new File(workDir);
        boolean isDir = file.exists() && file.isDirectory();
        if (isDir) {
            String cfgFile = workDir + MCD_VERSION_FILE_NAME;
            boolean hasCfgFile = true;
            // RN 业务包需要至少存在一个配置或 bundle 文件
            if (productName.startsWith("rn_") && !productName.equalsIgnoreCase("rn_common")) {
                boolean hasConfigDir = new File(workDir + "_crn_config").exists();
                if (!hasConfigDir) {
                    hasConfigDir = new File(workDir + "_crn_config_v2").exists();
                }
                if (!hasConfigDir) {
                    hasConfigDir = new File(workDir + "_crn_config_v3").exists();
                }
                if (!hasConfigDir) {
                    hasConfigDir = new File(workDir + "rn_business.jsbundle").exists();
                }
                if (!hasConfigDir) {
                    hasConfigDir = new File(workDir + "rn_business.hbcbundle").exists();
                }
                hasCfgFile = hasConfigDir;
            }
            // The version file is checked only in the production environment with xlg logging off.
            // There it must exist and be longer than 10 bytes; in other setups any existing
            // directory passes this step.
            if (!LogUtil.xlgEnabled() && Env.isProductEnv()) {
                File cft = new File(cfgFile);
                isDir = cft.exists() && cft.length() > 10;
            } else {
                isDir = true;
            }
            // Both conditions must hold. For non-RN products hasCfgFile stays true, so only the
            // directory and the version-file check decide.
            return isDir && hasCfgFile;
        }
        return false;
    }

    /**
     * Always the per-build work directory, whatever the product's shared-work setting.
     */
    public static File getOldWebappWorkDir() {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 3);
        if (null != msmUtils) {
            return (File) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 3).accessFunc(3, new Object[]{}, null);
        }
        return FoundationContextHolder.context.getDir(webappWorkDirName, Context.MODE_PRIVATE);
    }

    /**
     * Shared work directory, named by the bare prefix and so the same across builds; used by
     * products for which PackageV3Config selects shared work.
     */
    public static File getNewWebappWorkDir() {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 2);
        if (null != msmUtils) {
            return (File) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 2).accessFunc(2, new Object[]{}, null);
        }
        return FoundationContextHolder.context.getDir(webappWorkDirNamePrefix, Context.MODE_PRIVATE);
    }

    public static File getDynamicSoWorkDir() {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 1);
        if (null != msmUtils) {
            return (File) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 1).accessFunc(1, new Object[]{}, null);
        }
        return FoundationContextHolder.context.getDir(dynamicSoWorkDirName, Context.MODE_PRIVATE);
    }

    /**
     * Returns the shared name "ctripwebapp" when PackageV3Config says the module uses shared work,
     * otherwise the per-build name. Every module- and URL-based work-directory lookup below
     * funnels through here.
     */
    public static String getWebappWorkDirNameByModule(String module) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 4);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 4).accessFunc(4, new Object[]{module}, null);
        }
        if (PackageV3Config.shouldUseShareWorkForProudct(module)) {
            return webappWorkDirNamePrefix;
        }
        return webappWorkDirName;
    }

    /**
     * URLs that already contain a work-directory name match directly. The per-build name is tested
     * first because it contains the shared prefix and would otherwise fall into the second branch.
     * Otherwise the first path segment is the module: "/flight/index.html" splits into "",
     * "flight", "index.html" and yields flight, and "flight/index.html" yields flight too. An
     * empty URL passes an empty module on.
     */
    public static String getWebappWorkDirNameByPageUrl(String pageUrl) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 5);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 5).accessFunc(5, new Object[]{pageUrl}, null);
        }
        String module = "";
        if (!TextUtils.isEmpty(pageUrl)) {
            if (pageUrl.contains(webappWorkDirName)) {
                return webappWorkDirName;
            } else if (pageUrl.contains(webappWorkDirNamePrefix)) {
                return webappWorkDirNamePrefix;
            } else {
                String[] pars = pageUrl.split("/");
                if (pageUrl.startsWith("/")) {
                    module = pars[1];
                } else {
                    module = pars[0];
                }
            }
        }
        return getWebappWorkDirNameByModule(module);
    }

    public static File getWebappWorkDirByModule(String module) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 6);
        if (null != msmUtils) {
            return (File) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 6).accessFunc(6, new Object[]{module}, null);
        }
        String dirName = getWebappWorkDirNameByModule(module);
        return FoundationContextHolder.context.getDir(dirName, Context.MODE_PRIVATE);
    }

    public static File getWebappWorkDirByPageUrl(String pageUrl) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 7);
        if (null != msmUtils) {
            return (File) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 7).accessFunc(7, new Object[]{pageUrl}, null);
        }
        String dirName = getWebappWorkDirNameByPageUrl(pageUrl);
        return FoundationContextHolder.context.getDir(dirName, Context.MODE_PRIVATE);
    }

    public static String getHybridWebappAbsolutePathByUrl(String pageUrl) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 8);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 8).accessFunc(8, new Object[]{pageUrl}, null);
        }
        // The trailing separator lets callers append "<module>/" directly.
        String path = kIs_Debug_Local ? FileUtil.getExternalDirPath() + "/webapp/" : (getWebappWorkDirByPageUrl(pageUrl).getAbsolutePath() + File.separator);
        return path;
    }

    public static String getHybridWebappAbsolutePathByModuleName(String moduleName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 9);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 9).accessFunc(9, new Object[]{moduleName}, null);
        }
        String path = kIs_Debug_Local ? FileUtil.getExternalDirPath() + "/webapp/" : (getWebappWorkDirByModule(moduleName).getAbsolutePath() + File.separator);
        return path;
    }

    public static String getHybridModuleDirectoryPath(String moduleName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 10);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 10).accessFunc(10, new Object[]{moduleName}, null);
        }
        String url = getHybridModuleURL(moduleName);
        if (!TextUtils.isEmpty(url) && url.startsWith("file://")) {
            url = url.substring(7);
        }
        return url;
    }

    public static String getHybridModuleURL(String moduleName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 11);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 11).accessFunc(11, new Object[]{moduleName}, null);
        }
        String folderPath = getHybridModleFolderPathByModule(moduleName);
        if (!TextUtils.isEmpty(moduleName)) {
            folderPath += moduleName + File.separator;
        }
        return folderPath;
    }

    public static String getHybridModleFolderPathByModule(String moduleName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 13);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 13).accessFunc(13, new Object[]{moduleName}, null);
        }
        String path = "file://" + getHybridWebappAbsolutePathByModuleName(moduleName);
        return path;
    }

    /**
     * Unlike the module- and URL-based variants, this always points into the per-build work
     * directory.
     */
    public static String getHybridModleFolderPath() {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 12);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 12).accessFunc(12, new Object[]{}, null);
        }
        String path = kIs_Debug_Local ? ("file://" + FileUtil.getExternalDirPath() + "/webapp/") : ("file://" + FoundationContextHolder.context.getDir(webappWorkDirName, Context.MODE_PRIVATE).getAbsolutePath() + File.separator);
        return path;
    }

    public static String getHybridModleFolderPath(String pageUrl) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 14);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 14).accessFunc(14, new Object[]{pageUrl}, null);
        }
        String path = "file://" + getHybridWebappAbsolutePathByUrl(pageUrl);
        return path;
    }

    public static String getHybridModuleNameByURL(String pageUrl) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 15);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 15).accessFunc(15, new Object[]{pageUrl}, null);
        }
        if (StringUtil.emptyOrNull(pageUrl)) {
            return null;
        }
        if (CtripURLUtil.isOnlineHTTPURL(pageUrl)) {
            try {
                pageUrl = pageUrl.substring(0, pageUrl.indexOf("?"));
            } catch (Exception e) {
            }
            return pageUrl;
        }
        return PackageFilePath.getSandboxNameByPageURL(pageUrl);
    }

    // 获取主文件夹的路径
    public static String getHybridWebappAbsolutePath() {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 16);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 16).accessFunc(16, new Object[]{}, null);
        }
        // Per-build work directory only, like the no-argument getHybridModleFolderPath but without
        // the scheme.
        String path = kIs_Debug_Local ? FileUtil.getExternalDirPath() + "/webapp/" : (FoundationContextHolder.context.getDir(webappWorkDirName, Context.MODE_PRIVATE).getAbsolutePath() + File.separator);
        return path;
    }

    public static String get_wb_cache_AbsolutePath() {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 17);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 17).accessFunc(17, new Object[]{}, null);
        }
        // Calls getDir again rather than reusing wbcacheDir; the result ends with a separator.
        String path = FoundationContextHolder.context.getDir(kWebAppCacheDirName, Context.MODE_PRIVATE).getAbsolutePath() + File.separator;
        return path;
    }

    /**
     * Reads an asset as text, joining its lines with no newline between them, which suits the env
     * value and the JSON read here. Returns null for an empty name and "" if opening or reading
     * fails.
     */
    private static String getFileContentFromAPK(String fileName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 18);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 18).accessFunc(18, new Object[]{fileName}, null);
        }
        if (StringUtil.emptyOrNull(fileName))
            return null;
        String result = "";
        AssetManager am = FoundationContextHolder.context.getAssets();
        try {
            InputStream in = am.open(fileName);
            InputStreamReader streamReader = new InputStreamReader(in);
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(streamReader);
            String line = br.readLine();
            while (line != null) {
                sb.append(line);
                line = br.readLine();
            }
            result = new String(sb.toString());
            in.close();
            streamReader.close();
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getInAppPackageEnv() {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 28);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 28).accessFunc(28, new Object[]{}, null);
        }
        if (g_inAppPackageEnv == null) {
            // Read once from webapp/env.config and cached. An empty or unreadable file falls back
            // to "PRD", so after the first call the field is never null and the asset is not read
            // again.
            g_inAppPackageEnv = getFileContentFromAPK(webappDirNameInAPK + "/env.config");
            if (StringUtil.emptyOrNull(g_inAppPackageEnv)) {
                g_inAppPackageEnv = "PRD";
            }
        }
        return g_inAppPackageEnv;
    }

    /**
     * Build ID of the product's bundled package: null for an empty name, "0" when the assets hold
     * no such product.
     */
    public static String inApkFullBuildIdForProduct(String productName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 29);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 29).accessFunc(29, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) {
            return null;
        }
        readInAppPackageFileInfoIfNeed();
        PackageModel model = g_inAppPackageFileDict.get(productName);
        if (model != null) {
            return model.getBuildId();
        }
        return "0";
    }

    /**
     * Asset path of the product's bundled .7z: productName flight, packageID 12 and build 7 give
     * "webapp/flight-12-7.7z". A missing build ID is first written into the model from the asset
     * listing, so the model is changed as a side effect; if the assets lack the product, that
     * value is "0".
     */
    public static String packagePathInApkAssetsDir(PackageModel model) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 49);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 49).accessFunc(49, new Object[]{model}, null);
        }
        if (null == model) {
            return "";
        }
        if (TextUtils.isEmpty(model.getBuildId())) {
            model.setBuildId(inApkFullBuildIdForProduct(model.productName));
        }
        String fileName = model.productName + kFullPkgFileNameSplitTag + model.packageID + kFullPkgFileNameSplitTag + model.getBuildId();
        String assetDirPath = PackageUtil.webappDirNameInAPK + "/" + fileName + k7zPkgFileSuffix;
        return assetDirPath;
    }

    /**
     * Package ID of the bundled package: null for an empty name, "0" when the assets hold no such
     * product.
     */
    public static String inApkFullPkgIdForProduct(String productName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 30);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 30).accessFunc(30, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) {
            return null;
        }
        readInAppPackageFileInfoIfNeed();
        PackageModel model = g_inAppPackageFileDict.get(productName);
        if (model != null) {
            return model.getPkgId();
        }
        return "0";
    }

    /**
     * The download directory takes precedence over the assets, and only a null from that scan
     * falls back. The result is therefore "0" when neither source has the product, which
     * getNeverDownloadedInAppHighLevelPackages treats as "no package".
     */
    public static String inAppFullPkgIdForProduct(String productName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 31);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 31).accessFunc(31, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) {
            return null;
        }
        String pkgId = inDownloadDirFullPkgIdForProduct(productName);
        if (pkgId == null) {
            pkgId = inApkFullPkgIdForProduct(productName);
        }
        return pkgId;
    }

    /**
     * Full path of the download-dir file with the highest numeric package ID for the product, or
     * null if there is none. Names are read as name-id[-...] after dropping ".zip", and product
     * names are compared case-insensitively. Incremental "<product>.zip" files split into one part
     * and are skipped. With flight-10-5.zip and flight-12-7.zip present, the second file's path is
     * returned.
     */
    public static String inDownloadDirFullPathForProduct(String productName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 32);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 32).accessFunc(32, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) {
            return null;
        }
        File[] files = webAppDownloadDir.listFiles();
        if (files == null) {
            return null;
        }
        String pkgId = null;
        String filePath = null;
        for (File file : files) {
            String fileName = file.getName();
            fileName = fileName.replace(kZipPkgFileSuffix, "");
            String[] nameArray = fileName.split(PackageUtil.kFullPkgFileNameSplitTag);
            if (nameArray != null && nameArray.length >= 2) {
                String kewName = nameArray[0]; // 获取name
                String kewId = nameArray[1]; // 获取id
                // Each candidate must beat the current pkgId (starting from null) as an integer
                // via StringUtil.toInt. On a tie, the file listed first by listFiles is kept.
                if (kewName.equalsIgnoreCase(productName) && StringUtil.toInt(kewId) > StringUtil.toInt(pkgId)) {
                    pkgId = kewId;
                    filePath = file.getAbsolutePath();
                }
            }
        }
        return filePath;
    }

    /**
     * Same scan as inDownloadDirFullPathForProduct, but it needs three parts and returns the
     * third, the build ID of the highest-ID package; for flight-12-7.zip that is "7".
     */
    public static String inDownloadDirFullBuildIdForProduct(String productName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 33);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 33).accessFunc(33, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) {
            return null;
        }
        File[] files = webAppDownloadDir.listFiles();
        if (files == null) {
            return null;
        }
        String pkgId = null;
        String buildId = null;
        for (File file : files) {
            String fileName = file.getName();
            fileName = fileName.replace(kZipPkgFileSuffix, "");
            String[] nameArray = fileName.split(PackageUtil.kFullPkgFileNameSplitTag);
            if (nameArray != null && nameArray.length >= 3) {
                String kewName = nameArray[0]; // 获取name
                String kewId = nameArray[1]; // 获取id
                if (kewName.equalsIgnoreCase(productName) && StringUtil.toInt(kewId) > StringUtil.toInt(pkgId)) {
                    pkgId = kewId;
                    buildId = nameArray[2];
                }
            }
        }
        return buildId;
    }

    /**
     * Highest package ID among the product's downloaded full packages, or null when none is found.
     * inAppFullPkgIdForProduct relies on that null to fall back to the assets.
     */
    public static String inDownloadDirFullPkgIdForProduct(String productName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 34);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 34).accessFunc(34, new Object[]{productName}, null);
        }

        if (StringUtil.emptyOrNull(productName)) {
            return null;
        }
        File[] files = webAppDownloadDir.listFiles();
        if (files == null) {
            return null;
        }
        String pkgId = null;
        for (File file : files) {
            String fileName = file.getName();
            fileName = fileName.replace(kZipPkgFileSuffix, "");
            String[] nameArray = fileName.split(PackageUtil.kFullPkgFileNameSplitTag);
            if (nameArray != null && nameArray.length >= 2) {
                String kewName = nameArray[0]; // 获取name
                String kewId = nameArray[1]; // 获取id
                if (kewName.equalsIgnoreCase(productName) && StringUtil.toInt(kewId) > StringUtil.toInt(pkgId)) {
                    pkgId = kewId;
                }
            }
        }
        return pkgId;
    }

    /**
     * Parses assets/webapp file names of the form name-pkgId-buildId into models keyed by product
     * name, with the pkg ID also used as the base pkg ID. The map is rebuilt only while it is
     * empty, so an asset folder with no parseable names is listed again on every call. When two
     * names share a product, the one listed last wins.
     */
    private static HashMap<String, PackageModel> readInAppPackageFileInfoIfNeed() {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 45);
        if (null != msmUtils) {
            return (HashMap<String, PackageModel>) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 45).accessFunc(45, new Object[]{}, null);
        }
        if (g_inAppPackageFileDict.size() == 0) {
            AssetManager am = FoundationContextHolder.context.getAssets();
            try {
                String[] list = am.list(PackageUtil.webappDirNameInAPK);
                if (list != null) {
                    HashMap<String, PackageModel> packageDict = new HashMap<>();
                    for (int i = 0; i < list.length; i++) {
                        String fileName = list[i];
                        // Both suffixes are removed, so bundled .7z and .zip files parse the same
                        // way. A name that does not split into at least three parts is ignored.
                        fileName = fileName.replace(k7zPkgFileSuffix, "");
                        fileName = fileName.replace(kZipPkgFileSuffix, "");
                        String[] fileItems = fileName.split(PackageUtil.kFullPkgFileNameSplitTag);
                        if (fileItems != null && fileItems.length >= 3) {
                            String key = fileItems[0];
                            String pckId = fileItems[1];
                            String buildId = fileItems[2];
                            PackageModel model = new PackageModel();
                            model.productName = key;
                            model.setPkgId(pckId);
                            model.setBasePkgId(pckId);
                            model.setBuildId(buildId);
                            packageDict.put(model.productName, model);
                        }
                    }
                    // The map is replaced whole after the loop. An IOException from listing leaves
                    // the previous map in place.
                    g_inAppPackageFileDict = packageDict;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return g_inAppPackageFileDict;
    }

    /**
     * Lazily parses assets/webapp/pkgs.json, a JSON array of package objects, into models keyed by
     * productName and marked with High queue priority. If the file is missing, "" reaches
     * JSONArray, the JSONException is caught and the map stays empty, so the next call tries
     * again.
     */
    public static HashMap<String, PackageModel> inAppPackageInfoDict() {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 41);
        if (null != msmUtils) {
            return (HashMap<String, PackageModel>) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 41).accessFunc(41, new Object[]{}, null);
        }
        if (g_inAppPackageInfoDict.size() == 0) {
            String jsonStr = getFileContentFromAPK(webappDirNameInAPK + "/pkgs.json");
            try {
                JSONArray pkgJsonArray = new JSONArray(jsonStr);
                HashMap<String, PackageModel> packageDict = new HashMap<>();
                for (int i = 0; i < pkgJsonArray.length(); i++) {
                    JSONObject item = (JSONObject) pkgJsonArray.get(i);
                    PackageModel model = new PackageModel(item);
                    model.queuePriority = PackageModel.QueuePriority.High;
                    packageDict.put(model.productName, model);
                }
                g_inAppPackageInfoDict = packageDict;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return g_inAppPackageInfoDict;
    }

    // 列出所有本地尚无离线包的高优先级模块
    public static ArrayList<PackageModel> getNeverDownloadedInAppHighLevelPackages() {

        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 42);
        if (null != msmUtils) {
            return (ArrayList<PackageModel>) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 42).accessFunc(42, new Object[]{}, null);
        }
        // The field starts as an empty map, so the size test is what triggers loading pkgs.json.
        if (g_inAppPackageInfoDict == null || g_inAppPackageInfoDict.size() == 0) {
            inAppPackageInfoDict();
        }
        ArrayList<PackageModel> neverDownloadedList = new ArrayList<>();
        if (g_inAppPackageInfoDict != null) {
            Collection<PackageModel> values = g_inAppPackageInfoDict.values();
            for (PackageModel model : values) {
                // priorityLeve 0 marks the high level. A product counts as never downloaded when
                // the combined download-dir and asset lookup yields empty or "0".
                if (model != null && model.priorityLeve == 0) {
                    String pkId = inAppFullPkgIdForProduct(model.productName);
                    if (TextUtils.isEmpty(pkId) || StringUtil.equalsIgnoreCase(pkId, "0")) {
                        // 当前不存在离线包
                        neverDownloadedList.add(model);
                    }
                }
            }
        }
        return neverDownloadedList;
    }

    /**
     * Returns one model per product for the downloaded full packages. Files ending in _fullTmp_
     * are deleted during the scan, so calling this has side effects. The second name segment
     * becomes the pkg ID and base pkg ID, and the third becomes the build ID, whatever the local
     * variable names say.
     */
    public static ArrayList<PackageModel> getDownloadedFullPackageModels() {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 44);
        if (null != msmUtils) {
            return (ArrayList<PackageModel>) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 44).accessFunc(44, new Object[]{}, null);
        }
        File[] files = webAppDownloadDir.listFiles();
        HashMap<String, PackageModel> fullModelDict = new HashMap<>();
        if (files != null) {
            for (File file : files) {
                // Temporary files are removed without being parsed. An exception from delete is
                // printed and the scan goes on.
                if (file.getName().endsWith(fullTmpSuffix)) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                String fileName = file.getName();
                fileName = fileName.replace(kZipPkgFileSuffix, "");
                String[] nameArray = fileName.split(PackageUtil.kFullPkgFileNameSplitTag);
                if (nameArray != null && nameArray.length >= 3) {
                    String buildId = nameArray[1]; // 获取id
                    String pck = nameArray[0]; // 获取name
                    String pkgId = nameArray[2]; // 获取buildId
                    PackageModel model = new PackageModel();
                    model.setPkgId(buildId);
                    model.setBasePkgId(buildId);
                    model.setBuildId(pkgId);
                    model.productName = pck;
                    PackageModel pckModeFromDict = fullModelDict.get(pck);
                    if (pckModeFromDict == null) {
                        fullModelDict.put(pck, model);
                    } else {
                        // Keeps the higher packageID per product: with flight-10-5.zip and
                        // flight-12-7.zip, the map ends up holding ID 12, build 7, whichever file
                        // is listed first.
                        if (StringUtil.toInt(pckModeFromDict.packageID) < StringUtil.toInt(model.packageID)) {
                            fullModelDict.put(pck, model);
                        }
                    }
                }
            }
        }
        return new ArrayList<PackageModel>(fullModelDict.values());
    }

    /**
     * Three outcomes: "" for an empty name; kPackageModelEmpty when no installed version file
     * could be read, including for http URLs; otherwise the installed packageID.
     */
    public static String inUsePkgIdForProduct(String productName) {

        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 35);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 35).accessFunc(35, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) {
            return "";
        }
        PackageModel model = getInUsePackageIfo(productName);
        return model != null ? model.packageID : kPackageModelEmpty;
    }

    /**
     * Writes the model's toLogMetaInfo JSON as _xmcd_version.cfg inside workDirPath, the file that
     * checkPackageDirIsValid and the version readers look for. The boolean reflects only the null
     * checks; the outcome of writeToFile is not inspected.
     */
    public static boolean writePackageInfo(PackageModel model, String workDirPath) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 36);
        if (null != msmUtils) {
            return (boolean) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 36).accessFunc(36, new Object[]{model, workDirPath}, null);
        }
        if (model == null || workDirPath == null) {
            return false;
        }
        String versionFilePath = workDirPath + File.separator + MCD_VERSION_FILE_NAME;
        FileUtil.writeToFile(model.toLogMetaInfo().toString(), versionFilePath);
        return true;
    }

    /**
     * Build ID from the version file under installPath, or "" when the path is empty or the file
     * is missing, empty, unparsable or lacks a buildId key. Missing, empty and unparsable files
     * each report their own metric, so these cases can be told apart.
     */
    public static String getBuildIdByInstallPath(String installPath) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 37);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 37).accessFunc(37, new Object[]{installPath}, null);
        }
        if (StringUtil.emptyOrNull(installPath)) {
            return "";
        }
        String versionFilePath = installPath + File.separator + MCD_VERSION_FILE_NAME;
        File versionFile = new File(versionFilePath);
        if (versionFile.exists()) {
            String pkgInfoStr = FileUtil.file2String(versionFile);
            if (!StringUtil.emptyOrNull(pkgInfoStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(pkgInfoStr);
                    // A parsable file without a buildId key falls through to "" without any
                    // metric.
                    if (jsonObject.has("buildId")) {
                        return jsonObject.getString("buildId");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Map<String, Object> logMap = new HashMap<>();
                    logMap.put("versionFilePath", versionFilePath);
                    logMap.put("workDir", installPath);
                    logMap.put("errorMessage", e.getMessage());
                    logMap.put("pkgInfoStr", pkgInfoStr);
                    UBTLogUtil.logMetric("o_package_inusepackage_parseversionfail", 1, logMap);
                }
            } else {
                Map<String, Object> logMap = new HashMap<>();
                logMap.put("versionFilePath", versionFilePath);
                logMap.put("workDir", installPath);
                logMap.put("pkgInfoStr", pkgInfoStr);
                UBTLogUtil.logMetric("o_package_inusepackage_parseversionempty", 1, logMap);
            }
        } else {
            LogUtil.e("Package: versionFile Not exist:" + versionFilePath);
            Map<String, Object> logMap = new HashMap<>();
            logMap.put("versionFilePath", versionFilePath);
            logMap.put("workDir", installPath);
            UBTLogUtil.logMetric("o_package_inusepackage_not_found", 1, logMap);
        }
        return "";
    }

    /**
     * Version info of the backup copy at <work dir>/<product>-bak. Names starting with http are
     * online URLs and have no local package.
     */
    public static PackageModel getInBakPackageIfo(String productName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 38);
        if (null != msmUtils) {
            return (PackageModel) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 38).accessFunc(38, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName) || productName.startsWith("http")) {
            return null;
        }
        String versionFilePath = toBeRenamedBackPathForPackage(productName) + File.separator + MCD_VERSION_FILE_NAME;
        return readPackageModelFromVersionFile(productName, versionFilePath);
    }

    /**
     * Version info of the installed copy. getHybridModuleDirectoryPath already ends in a
     * separator, so the path gets a doubled separator, which java.io.File normalizes away.
     */
    public static PackageModel getInUsePackageIfo(String productName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 39);
        if (null != msmUtils) {
            return (PackageModel) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 39).accessFunc(39, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName) || productName.startsWith("http")) {
            return null;
        }
        String versionFilePath = getHybridModuleDirectoryPath(productName) + File.separator + MCD_VERSION_FILE_NAME;
        return readPackageModelFromVersionFile(productName, versionFilePath);
    }

    // 解析版本文件为 PackageModel，失败时上报埋点并返回 null
    private static PackageModel readPackageModelFromVersionFile(String productName, String versionFilePath) {
        // Shared by getInBakPackageIfo and getInUsePackageIfo; productName is used only to label
        // the metrics and is not set on the returned model.
        File versionFile = new File(versionFilePath);
        if (versionFile.exists()) {
            String pkgInfoStr = FileUtil.file2String(versionFile);
            if (!StringUtil.emptyOrNull(pkgInfoStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(pkgInfoStr);
                    PackageModel model = new PackageModel();
                    // pkgId is mandatory: getString throws when it is absent, which lands in the
                    // catch and yields null with a parse-failure metric. pkgURL, pkgType and
                    // buildId are optional.
                    model.setPkgId(jsonObject.getString("pkgId"));
                    model.setBasePkgId(jsonObject.getString("pkgId"));
                    if (jsonObject.has("pkgURL")) {
                        model.pkgURL = jsonObject.getString("pkgURL");
                    }
                    if (jsonObject.has("pkgType")) {
                        model.packageType = jsonObject.getString("pkgType");
                    }
                    if (jsonObject.has("buildId")) {
                        model.setBuildId(jsonObject.getString("buildId"));
                    }
                    return model;
                } catch (Exception e) {
                    e.printStackTrace();
                    Map<String, Object> logMap = new HashMap<>();
                    logMap.put("versionFilePath", versionFilePath);
                    logMap.put("productName", productName);
                    logMap.put("errorMessage", e.getMessage());
                    logMap.put("pkgInfoStr", pkgInfoStr);
                    UBTLogUtil.logMetric("o_package_inusepackage_parseversionfail", 1, logMap);
                    return null;
                }
            }
            // Reached only when the file exists but is empty, since the parse branch always
            // returns.
            Map<String, Object> logMap = new HashMap<>();
            logMap.put("versionFilePath", versionFilePath);
            logMap.put("productName", productName);
            logMap.put("pkgInfoStr", pkgInfoStr);
            UBTLogUtil.logMetric("o_package_inusepackage_parseversionempty", 1, logMap);
        } else {
            LogUtil.e("Package: versionFile Not exist:" + versionFilePath);
            Map<String, Object> logMap = new HashMap<>();
            logMap.put("versionFilePath", versionFilePath);
            logMap.put("productName", productName);
            UBTLogUtil.logMetric("o_package_inusepackage_not_found", 1, logMap);
        }
        return null;
    }

    /**
     * The product's entry from pkgs.json, or null. Unlike inApkFullPkgIdForProduct, this does not
     * consult the asset file names.
     */
    public static PackageModel getinAppFullPackageModelForProduct(String productName) {

        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 48);
        if (null != msmUtils) {
            return (PackageModel) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 48).accessFunc(48, new Object[]{productName}, null);
        }
        if (StringUtil.emptyOrNull(productName)) {
            return null;
        }
        inAppPackageInfoDict();
        return g_inAppPackageInfoDict.get(productName);
    }

    /**
     * Prefers the model from the latest server response held by PackageManager and falls back to
     * the bundled pkgs.json entry. Returns null if neither knows the product.
     */
    public static PackageModel getNewestPackageModelForProduct(String productName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 47);
        if (null != msmUtils) {
            return (PackageModel) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 47).accessFunc(47, new Object[]{productName}, null);
        }
        LogUtil.e("PackageUtil.getNewestPackageModelForProduct" + productName);

        if (StringUtil.emptyOrNull(productName)) {
            return null;
        }
        PackageModel model = PackageManager.packageModelFromServerResponse(productName);
        if (model == null) {
            inAppPackageInfoDict();
            LogUtil.e("PackageUtil.getNewestPackageModelForProduct" + productName);
            model = g_inAppPackageInfoDict.get(productName);
        }
        return model;
    }

    /**
     * Returns a fresh list over the asset-name models, so callers can reorder it without touching
     * the map; the models themselves are shared.
     */
    public static ArrayList<PackageModel> getInAppPackagesVersionConfigV2() {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 46);
        if (null != msmUtils) {
            return (ArrayList<PackageModel>) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 46).accessFunc(46, new Object[]{}, null);
        }
        readInAppPackageFileInfoIfNeed();
        return new ArrayList<PackageModel>(g_inAppPackageFileDict.values());
    }

    /**
     * Path has no trailing separator; isExistWorkBakDirForProduct appends one before validating.
     */
    public static String toBeRenamedBackPathForPackage(String productName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 23);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 23).accessFunc(23, new Object[]{productName}, null);
        }
        return getWebappWorkDirByModule(productName).getAbsolutePath() + File.separator + productName + kBackdNewPackageSplitTag;
    }

    /**
     * Absolute path of fileName inside the installed product directory, or null if the file is not
     * there. When the install directory fails validation, installPackageForProduct is called
     * first, before the existence check.
     */
    public static String getPackageFilePath(String productName, String fileName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 50);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 50).accessFunc(50, new Object[]{productName, fileName}, null);
        }
        if (!PackageUtil.isExistWorkDirForProduct(productName)) {
            PackageInstallManager.installPackageForProduct(productName);
        }
        try {
            String workDirPath = getWebappWorkDirByModule(productName).getAbsolutePath() + "/" + productName + "/" + fileName;
            File dirSaveFile = new File(workDirPath);
            if (dirSaveFile.exists()) {
                return workDirPath;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The merge, inapp-tmp and full-tmp paths are all siblings of the install directory in the
     * same work directory, e.g. <work dir>/flight-merge.
     */
    public static String toBeSavedMergePathForPackage(String productName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 20);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 20).accessFunc(20, new Object[]{productName}, null);
        }
        return getWebappWorkDirByModule(productName).getAbsolutePath() + File.separator + productName + "-merge";
    }

    public static String toBeSavedInappTmpPathForPackage(String productName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 22);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 22).accessFunc(22, new Object[]{productName}, null);
        }
        return getWebappWorkDirByModule(productName).getAbsolutePath() + File.separator + productName + "-inapp-tmp";
    }

    public static String toBeSavedFullTmpPathForPackage(String productName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 21);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 21).accessFunc(21, new Object[]{productName}, null);
        }
        return getWebappWorkDirByModule(productName).getAbsolutePath() + File.separator + productName + "-full-tmp";
    }

    /**
     * Incremental packages (increFlag 1) go to "<download dir>/<productName>.zip", which the
     * full-package scanners skip because it has no "-" fields. Everything else gets the versioned
     * full name. The download directory is created even when model is null.
     */
    public static String toBeSavedDownloadPathForPackageV2(PackageModel model) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 19);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 19).accessFunc(19, new Object[]{model},  null);
        }
        File cacheDir = webAppDownloadDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        if (null == model) {
            return null;
        }
        /*
            increFlag == 1 为增量包，保存为 productName.zip
		 */
        String fileName = "";
        if (model.increFlag == 1) {
            fileName = cacheDir.getAbsolutePath() + File.separator + model.productName + ".zip";
        } else {
            fileName = toBeSavedDownloadFullPackagePathV2(model);
        }
        return fileName;
    }

    public static boolean isExistWorkBakDirForProduct(String productName) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 24);
        if (null != msmUtils) {
            return (boolean) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 24).accessFunc(24, new Object[]{productName}, null);
        }
        return checkPackageDirIsValid(productName, toBeRenamedBackPathForPackage(productName) + "/");
    }

    public static boolean isExistWorkDirForProduct(String productName) {

        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 25);
        if (null != msmUtils) {
            return (boolean) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 25).accessFunc(25, new Object[]{productName}, null);
        }
        return checkPackageDirIsValid(productName, getHybridModuleDirectoryPath(productName));
    }

    /**
     * Full package file name productCode-pkgId-buildId.zip in the download directory; flight, 12
     * and 7 give ".../flight-12-7.zip". The scanners match the first segment against productName,
     * so they find this file only when productCode and productName agree case-insensitively.
     */
    public static String toBeSavedDownloadFullPackagePathV2(PackageModel model) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 40);
        if (null != msmUtils) {
            return (String) ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 40).accessFunc(40, new Object[]{model}, null);
        }
        if (model == null) {
            return null;
        }
        String fileName = "" + model.productCode + kFullPkgFileNameSplitTag + model.getPkgId() + kFullPkgFileNameSplitTag + model.getBuildId() + PackageUtil.kZipPkgFileSuffix;
        return webAppDownloadDir.getAbsolutePath() + File.separator + fileName;
    }

    /**
     * On the main thread with a non-empty URL, it shows a toast and requests the newest package
     * for the URL's module at VeryHigh priority. The callback then shows a dialog comparing the
     * bundled, in-use, last-polled and just-returned package IDs. Any other call only logs an
     * error.
     */
    public static void showPackageInfoForURL(final Activity wbActivity, final String pageURL) {
        IChangeDispatcher msmUtils = ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 27);
        if (null != msmUtils) {
            ASMUtils.getInterface("b4315ca6265ffd20fcb6fdc7593d072d", 27).accessFunc(27, new Object[]{wbActivity, pageURL}, null);
            return;
        }
        // The looper comparison means the toast and the request are started only from the main
        // thread.
        if (!StringUtil.emptyOrNull(pageURL) && Looper.myLooper() == Looper.getMainLooper()) {
            final String productName = getHybridModuleNameByURL(pageURL);
            Toast.makeText(wbActivity, "正在查询当前模块最新版本...", Toast.LENGTH_LONG).show();
            PackageManager.requestNewestPackageForProduct(PackageModel.QueuePriority.VeryHigh, productName, new PackageRequestListener() {
                @Override
                public void onPackageRequestCallback(ArrayList<PackageModel> modelArray, ctrip.android.pkg.Error error) {
                    // The anonymous listener has its own dispatcher key and passes itself as the
                    // target object.
                    IChangeDispatcher msmUtils = ASMUtils.getInterface("cfe412987cc531fca7daf292e5eec055", 1);
                    if (null != msmUtils) {
                        ASMUtils.getInterface("cfe412987cc531fca7daf292e5eec055", 1).accessFunc(1, new Object[]{modelArray, error}, this);
                        return;
                    }
                    String alertText;
                    String inAppId = inApkFullPkgIdForProduct(productName);
                    String inUsePkgId = inUsePkgIdForProduct(productName);
                    String inAppEnv = getInAppPackageEnv();
                    PackageModel model = PackageUtil.getNewestPackageModelForProduct(productName);
                    alertText = "打包版本:" + inAppEnv + "-" + inAppId + ", ";
                    alertText += "正在使用:" + inUsePkgId + "。";
                    if (model != null) {
                        alertText += "后台轮循版本:" + model.getPkgId() + "。";
                    }
                    // A returned list with no error reports the first model's ID. An error whose
                    // domain is NO_NEW_HYBRID_PACKAGE is reported as "no newer version" rather
                    // than as a failure, and so is a null error with an empty list.
                    if (error == null && modelArray != null && modelArray.size() > 0) {
                        PackageModel model2 = modelArray.get(0);
                        alertText += ", 本次请求返回:" + model2.getPkgId() + "。";
                    } else {
                        // The network environment name is included in the message so the outcome
                        // can be tied to the environment that was queried.
                        String env = Env.getNetworkEnvType().getName();
                        if (error != null && !error.domain.equalsIgnoreCase("NO_NEW_HYBRID_PACKAGE")) {
                            alertText += "本次请求【" + env + "环境】失败：" + error.desc + "。";
                        } else {
                            alertText += "本次请求【" + env + "环境】, 无最新版本返回。";
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(wbActivity);
                    builder.setMessage(alertText);
                    builder.setTitle(productName + "模块增量信息");
                    builder.setNegativeButton("取消", null);
                    AlertDialog alertView = builder.create();
                    alertView.show();
                }
            });
        } else {
            LogUtil.e("URL不能为空，且必须要在主线程调用!");
        }
    }

}
