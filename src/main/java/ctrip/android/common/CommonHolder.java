/*
 * Holds fixed app identifiers plus the version code and name, which are read from the package
 * manager when the class loads. The static block runs init once on first use of any field. init
 * needs CorpContextHolder's application to be available by then.
 */
package ctrip.android.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.hotfix.patchdispatcher.ASMUtils;

public final class CommonHolder {

    public static final String APP_ID = "5112";

    public static String USER_ID = "";

    public static String INNER_VERSION = BuildConfig.CORP_INNER_VERSION;

    /**
     * Stays -1 when the package lookup in init fails.
     */
    public static long VERSION_CODE = -1;

    /**
     * Stays empty when the package lookup fails.
     */
    public static String VERSION_NAME = "";


    public static final String SOURCEID = "8892";

    /**
     * 系统ID
     */
    public static final String SYSTEMCODE = "32";

    /**
     * 语言
     */
    public static final String LANGUAGE = "01";

    public static final String UBT_APPID = APP_ID;
    public static final String SYSTEM_PARAMETER_FILE = "SystemParams";

    public static final String SERVERSUBENV = "server_sub_env";
    public static String ServerSubEnvValue = "";

    public static String SERVER_IP_TEST = "10.2.240.118";

    static {
        init();
    }

    private static void init() {
        // When getInterface returns an object, init hands the call to its accessFunc and skips the
        // lookup below, so both version fields keep their defaults.
        if (ASMUtils.getInterface("b81d6dcdb7c818cd99e7382c953d4ba5", 1) != null) {
            ASMUtils.getInterface("b81d6dcdb7c818cd99e7382c953d4ba5", 1).accessFunc(1, new Object[0], null);
            return;
        }
        PackageManager pm = CorpContextHolder.getApplication().getPackageManager();
        String packageName = CorpContextHolder.getApplication().getPackageName();
        try {
            PackageInfo packageInfo  = pm.getPackageInfo(packageName, 0);
            // getLongVersionCode exists from API 28, which is P. Older devices only have the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                VERSION_CODE = packageInfo.getLongVersionCode();
            } else {
                VERSION_CODE = packageInfo.versionCode;
            }
            VERSION_NAME = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
