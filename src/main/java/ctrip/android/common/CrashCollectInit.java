/*
 * Starts the crash SDK with settings from the "CTCrashConfig" mobile-config category. It registers
 * a CrashContextProvider whose methods the SDK calls later to get IDs, on/off switches and the
 * current page context. setNeedBlock(true) must be called before initCrash to skip starting the
 * SDK. The two isXxxCloseByBuild methods read optional flags from ctrip.business.BuildConfig by
 * reflection and cache the first answer. staticInfos gathers the page flow and visible URLs, and
 * the provider's extData reuses it. Every method first asks ASMUtils.getInterface for a handler.
 * If one exists, the call and its arguments go to that handler's accessFunc and the local body
 * never runs.
 */
package ctrip.android.common;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.crash.CrashContextProvider;
import ctrip.android.crash.CtripCrashConfig;
import ctrip.android.crash.CtripCrashManager;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.util.H5Global;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashCollectInit {
  /**
   * Cached answers of the two build-flag lookups. Null means not read yet, and any later value,
   * true or false, is returned without reflecting again.
   */
  private static Boolean buglyCrashReport = null;
  private static Boolean mcdCrashReport = null;
  /**
   * Read only at the start of initCrash, so changing it after the SDK is started has no effect.
   */
  private static boolean needBlock = false;

  public static void initCrash(final Context context) {
    if (ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 2) != null) {
      ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 2).accessFunc(2, new Object[]{context}, null);
      return;
    }
    if (needBlock) {
      return;
    }
    // The SDK key depends on whether Env reports the product environment.
    final String androidEndKey = Env.isProductEnv() ? "100205112" : "100405112";
    // 初始化crash引擎配置
    final CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTCrashConfig");
    // nativeEnable is true only when the config model, its JSON and a true "nativeEnable" value
    // all exist. A missing model or key gives false.
    CtripCrashConfig config = new CtripCrashConfig(20, 300 * 1000, mobileConfigModel != null && mobileConfigModel.configJSON() != null && mobileConfigModel.configJSON().optBoolean("nativeEnable", false), 4, 0);
    // 初始化引擎SDK
    HealthChecker.getInstance().check(context);
    CtripCrashManager.init(context, androidEndKey, config, new CrashContextProvider() {

      @Override
      public String getSourceId() {
        // Outside the dispatcher path, the source ID handed to the SDK is always empty.
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 4) != null) {
          return (String) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 4).accessFunc(4, new Object[0], this);
        }
        return "";
      }

      @Override
      public String getClientID() {
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 3) != null) {
          return (String) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 3).accessFunc(3, new Object[0], this);
        }
        return ClientID.getClientID();
      }

      @Override
      public String getUserId() {
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 2) != null) {
          return (String) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 2).accessFunc(2, new Object[0], this);
        }
        // The user ID is always empty here; CommonHolder.USER_ID is not used.
        return "";
      }

      @Override
      public String getBuildId() {
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 1) != null) {
          return (String) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 1).accessFunc(1, new Object[0], this);
        }
        return ctrip.android.basebusiness.env.Package.getPackageBuildID();
      }

      @Override
      public boolean isMainProcess() {
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 6) != null) {
          return (Boolean) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 6).accessFunc(6, new Object[0], this);
        }
        return AppInfoUtil.isMainProcess(context);
      }

      @Override
      public boolean isAppOnForeground() {
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 7) != null) {
          return (Boolean) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 7).accessFunc(7, new Object[0], this);
        }
        return AppInfoUtil.isAppOnForeground();
      }

      @Override
      public boolean isLogOpen() {
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 10) != null) {
          return (Boolean) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 10).accessFunc(10, new Object[0], this);
        }
        // Logging is on whenever Env.isProEnv() is false.
        return !Env.isProEnv();
      }

      /**
       * 是否开启Crash
       */
      @Override
      public boolean isCrashOpen() {
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 8) != null) {
          return (Boolean) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 8).accessFunc(8, new Object[0], this);
        }
        // The config is read again on every call, not captured at init, so a later config update
        // changes the answer. With no model or JSON, crash reporting stays on.
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTCrashConfig");
        if (mobileConfigModel != null && mobileConfigModel.configJSON() != null) {
          return mobileConfigModel.configJSON().optBoolean("enable", true);
        }
        return true;
      }

      /**
       * 是否开启ANR
       */
      @Override
      public boolean isANROpen() {
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 9) != null) {
          return (Boolean) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 9).accessFunc(9, new Object[0], this);
        }
        // Unlike isCrashOpen, ANR reporting is off unless the config sets "ANREnable" to true.
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTCrashConfig");
        if (mobileConfigModel != null && mobileConfigModel.configJSON() != null) {
          return mobileConfigModel.configJSON().optBoolean("ANREnable", false);
        }
        return false;
      }


      /**
       * @return 过滤特定异常（不上报给Crash）
       */
      @Override
      public boolean needFilterException(Throwable ex) {
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 11) != null) {
          return (Boolean) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 11).accessFunc(11, new Object[]{ex}, this);
        }
        // Filtering depends on HealthChecker state, so whether HealthChecker.check has run changes
        // the result.
        return HealthChecker.getInstance().needFilter(ex);
      }

      @Override
      public String getLastActivityName() {
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 12) != null) {
          return (String) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 12).accessFunc(12, new Object[0], this);
        }
        Activity topActivity = FoundationContextHolder.getCurrentActivity();
        // Gives an empty string, not null, when there is no current activity.
        return topActivity == null ? "" : topActivity.getClass().getName();
      }

      @Override
      public String getLastFragmentName() {
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 13) != null) {
          return (String) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 13).accessFunc(13, new Object[0], this);
        }
        Activity topActivity = FoundationContextHolder.getCurrentActivity();
        Fragment fragment = null;
        if (topActivity != null && topActivity instanceof CtripBaseActivity) {
          fragment = getLastFragment((CtripBaseActivity) topActivity);
        }
        // Gives null, not an empty string, when the top activity is absent or not a
        // CtripBaseActivity, or when it has no fragments.
        return fragment != null ? fragment.getClass().getName() : null;
      }

      @Override
      public String getLastUrl() {
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 14) != null) {
          return (String) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 14).accessFunc(14, new Object[0], this);
        }
        Activity topActivity = FoundationContextHolder.getCurrentActivity();
        Fragment fragment = null;
        if (topActivity != null && topActivity instanceof CtripBaseActivity) {
          fragment = getLastFragment((CtripBaseActivity) topActivity);
        }
        // Three outcomes: null when no fragment is found, "" for a non-H5 fragment, and the
        // fragment's last loaded URL for an H5Fragment.
        String url = null;
        if (fragment != null) {
          if (fragment instanceof H5Fragment) {
            url = ((H5Fragment) fragment).getLastLoadurl();
          } else {
            url = "";
          }
        }
        return url;
      }

      // Called by getLastFragmentName and getLastUrl.
      public Fragment getLastFragment(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 15) != null) {
          return (Fragment) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 15).accessFunc(15, new Object[]{activity}, this);
        }
        Fragment lastFragment = null;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager != null) {
          List<Fragment> fragments = fragmentManager.getFragments();
          if (fragments != null && fragments.size() > 0) {
            // The last entry in getFragments is taken as the newest. For a list of 3 fragments
            // this is index 2, and an empty list gives null.
            lastFragment = fragments.get(fragments.size() - 1);
          }
        }
        return lastFragment;
      }

      @Override
      public Map<String, Object> extDeviceData() {
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 16) != null) {
          return (Map<String, Object>) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 16).accessFunc(16, new Object[0], this);
        }
        Map<String, Object> infoMap = new HashMap<>();
        // Always put, even when the cached value is null, since HashMap accepts null values.
        infoMap.put("countryName", CTLocationUtil.getCachedCountryType());
        CTCtripCity city = CTLocationUtil.getCachedCtripCity();
        // The city key is added only when the cached city has a non-empty entity list with a
        // non-null first entry. Only that first entity's name is used.
        if (city != null && city.CityEntities != null && city.CityEntities.size() != 0 && city.CityEntities.get(0) != null) {
          infoMap.put("city", city.CityEntities.get(0).CityName);
        }

        return infoMap;
      }

      @Override
      public Map<String, Object> extData() {
        if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 5) != null) {
          return (Map<String, Object>) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 5).accessFunc(5, new Object[0], this);
        }
        return staticInfos();
      }

    });
  }

  public static boolean isBuglyCrashCloseByBuild() {
    if (ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 5) != null) {
      return (Boolean) ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 5).accessFunc(5, new Object[0], null);
    }
    // Later calls return the cached value, so the reflection below runs at most once per process.
    if (buglyCrashReport != null) {
      return buglyCrashReport;
    }
    // Set to false before the lookup, so a missing class or field leaves false cached and the
    // lookup is not retried.
    buglyCrashReport = Boolean.FALSE;
    try {
      Class<?> clazz = Class.forName("ctrip.business.BuildConfig");
      Field field = clazz.getDeclaredField("closeBuglyReport");

      // Only a field whose type name equals "Boolean" ignoring case is read, which the primitive
      // type name "boolean" satisfies. getBoolean(null) needs a static field, and any failure
      // lands in the catch.
      if (field != null && field.getType().getName() != null
          && field.getType().getName().equalsIgnoreCase("Boolean")) {
        buglyCrashReport = (Boolean) field.getBoolean(null);
      }
    } catch (Exception ex) {
      LogUtil.e("no closeBuglyReport in BuildConfig");
    }
    return buglyCrashReport;
  }

  public static boolean isMCDCrashCloseByBuild() {
    if (ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 4) != null) {
      return (Boolean) ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 4).accessFunc(4, new Object[0], null);
    }
    if (mcdCrashReport != null) {
      return mcdCrashReport;
    }
    // Same caching and reflection steps as isBuglyCrashCloseByBuild, reading the
    // closeMCDCrashReport field instead.
    mcdCrashReport = Boolean.FALSE;
    try {
      Class<?> clazz = Class.forName("ctrip.business.BuildConfig");
      Field field = clazz.getDeclaredField("closeMCDCrashReport");

      if (field != null && field.getType().getName() != null
          && field.getType().getName().equalsIgnoreCase("Boolean")) {
        mcdCrashReport = (Boolean) field.getBoolean(null);
      }
    } catch (Exception ex) {
      LogUtil.e("no closeMCDCrashReport in BuildConfig");
    }
    return mcdCrashReport;
  }

  public static void setNeedBlock(boolean need) {
    if (ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 1) != null) {
      // The boolean is passed to the handler boxed as a Byte, 1 for true and 0 for false.
      ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 1).accessFunc(1, new Object[]{Byte.valueOf(need ? (byte) 1 : (byte) 0)}, null);
      return;
    }
    needBlock = need;
  }

  public static Map<String, Object> staticInfos() {
    if (ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 3) != null) {
      return (Map<String, Object>) ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 3).accessFunc(3, new Object[0], null);
    }
    Map<String, Object> infoMap = new HashMap<>();
    // Built fresh on each call, so a crash report gets the page flow and URLs current at report
    // time.
    infoMap.put("pageFlow", CTUserPageFlow.INSTANCE().getCurrentLaunchPageFlow());
    // Null or empty URLs are stored as "", so these two keys never map to null.
    infoMap.put("crnURL", StringUtil.isEmpty(H5Global.getGlobalVisiableCRNViewURL()) ? "" : H5Global.getGlobalVisiableCRNViewURL());
    infoMap.put("hybridURL", StringUtil.isEmpty(H5Global.getGlobalVisiableHybridViewURL()) ? "" : H5Global.getGlobalVisiableHybridViewURL());
    return infoMap;
  }

}
