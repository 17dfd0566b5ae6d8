/*
 * Bootstraps the app's shared libraries at startup. init runs a fixed sequence of private
 * initializers, and each one hands callback objects to a library's static config entry point.
 * Those callbacks cover user identity, signing, logging, keyboard dialogs, React Native hosting,
 * maps, package installs, payment URLs and location pre-handling. Several callbacks read remote
 * mobile config by category and parse its JSON on each call, so their answers follow whatever
 * config is loaded at that moment. Every method first asks ASMUtils for a replacement registered
 * under a key and index, and runs that instead of its own body when one exists.
 */
package ctrip.android.common;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.corpfoundation.crn.CommonSchemaHandler;
import com.ctrip.ct.corpfoundation.login.AccountManager;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.launch.MainApplication;
import com.ctrip.ct.model.crn.CRNAddressBookPlugin;
import com.ctrip.ct.model.crn.CRNCommonPlugin;
import com.ctrip.ct.model.crn.CRNLocatePlugin;
import com.ctrip.ct.model.crn.CRNMapPlugin;
import com.ctrip.ct.model.crn.CRNNaviPlugin;
import com.ctrip.ct.model.crn.CRNPickerPlugin;
import com.ctrip.ct.model.crn.CRNURLPlugin;
import com.ctrip.ct.model.crn.CorpMobileRNPackage;
import com.ctrip.ct.model.crn.picker.CRNPickerManager;
import com.ctrip.ct.model.crn.picker.DateTimePickerManager;
import com.ctrip.ct.model.http.CTNetworkInitializer;
import com.ctrip.ct.model.protocol.IWebFragmentListener;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.ctrip.ibu.localization.plugin.IBURNL10nReactPackage;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.BaseBusinessConfig;
import ctrip.android.basebusiness.BaseUIConfig;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.permission.PermissionConfig;
import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardDialog;
import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardType;
import ctrip.android.bus.BusManager;
import ctrip.android.common.base.CTActivityShadow;
import ctrip.android.common.bus.BusInit;
import ctrip.android.common.hybrid.HybridInit;
import ctrip.android.common.instant_run_hotfix.HotfixEngine;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationType;
import ctrip.android.map.CTMapConfig;
import ctrip.android.map.CTMapInfoProvider;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.plugin.CRNPayPlugin;
import ctrip.android.pkg.InstallProvider;
import ctrip.android.pkg.PackageConfig;
import ctrip.android.reactnative.CRNActivityShadow;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNFragmentShadow;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.IPageManager;
import ctrip.android.reactnative.manager.CRNInstanceCacheManager;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.packages.CRNApplicationEnv;
import ctrip.android.reactnative.packages.CRNChannelEnv;
import ctrip.android.reactnative.packages.CRNDeviceEnv;
import ctrip.android.reactnative.packages.CRNHTTPClient;
import ctrip.android.reactnative.plugins.CRNLoadingPlugin;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.security.SecurityUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.clientinfo.DeviceProfileManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.tester.CTTester;
import ctrip.android.tools.usecrash.LastPageChecker;
import ctrip.android.tools.usecrash.UserCrashInfoProvider;
import ctrip.business.crn.newmap.CRNMapModule;
import ctrip.business.crn.newmap.CRNMapPopupViewManager;
import ctrip.business.crn.newmap.CRNMapProxyViewManager;
import ctrip.business.crn.newmap.CRNMapProxyViewStyleHelperPlugin;
import ctrip.business.crn.newmap.CRNMapV3StyleHelperPlugin;
import ctrip.business.crn.newmap.CRNMapViewManager;
import ctrip.business.crn.newmap.CRNMapViewV3BizTypePlugin;
import ctrip.business.crnviews.videoplayer.CRNVideoPlayerManager;
import ctrip.business.page.CtripPageManager;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.crn.keyboard.CRNKeyboardDialog;
import ctrip.crn.keyboard.CRNKeyboardEditText;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.schema.CtripSchemaUtil;
import ctrip.foundation.sign.BaseSign;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.EmulatorUtils;
import ctrip.foundation.util.JsonUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static entry points and one nested fragment shadow type, with no instance state.
 * Anything configured here lives inside the libraries it registers with, so calling init twice
 * registers everything twice.
 */
public class BaseLibsInit {

    public static final String MAIN_IP_SPECIAL_PRODUCT = "203.0.113.10";
    public static final int MAIN_PORT_SPECIAL_PRODUCT = 443;
    public static final String PAYMENT_IP_SPECIAL_PRODUCT = "203.0.113.10";
    public static final int PAYMENT_PORT_SPECIAL_PRODUCT = 443;

    /**
     * Public wrapper that the map provider in initMap calls. It returns the list parsed from the
     * googlekey config, or null when that config is missing, empty or unparseable.
     */
    public static ArrayList getGoogleKeys2() {
        return getCGoogleMapKey();
    }

    /**
     * Passing true answers from the overseaDefaultGoogleToBaidu flag and false from googleToBaidu;
     * both come from the MapV3Service config via getMapV3Service.
     */
    public static boolean isMapV3Service(boolean isOversea) {
        return getMapV3Service(isOversea);
    }

    private static void clearHotfixPatch() {
        // If ASMUtils returns a registered interface for this key and index 15, the call goes to
        // its accessFunc and the local body is skipped. Every method in this class follows the
        // same pattern with its own index. Static methods pass null as the target, while callback
        // objects pass this.
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 15) != null) {
            ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 15).accessFunc(15, new Object[0], null);
            return;
        }
        // Drop stored hotfix patches once the package build ID changes
        String packageBuildID = ctrip.android.basebusiness.env.Package.getPackageBuildID();
        // Logs the build ID at error level on every start, whether or not anything is cleared.
        CorpLog.e("BaseLibInit", "clearHotfixPatch: " + packageBuildID);
        // An empty build ID never triggers a clear. Example: the stored BUILDID is a1 and the
        // package reports b2, so patches are cleared and b2 is stored, and the next start with b2
        // keeps its patches. With nothing stored yet, any non-empty ID differs from the default,
        // so the first run always clears.
        if (!TextUtils.isEmpty(packageBuildID) && !packageBuildID.equals(SharedPreferenceUtil.getString("BUILDID", ""))) {
            HotfixEngine.getInstance().clearPatches();
            // The new ID is stored only after clearPatches returns. If clearing throws, the old ID
            // stays and the next start tries the clear again.
            SharedPreferenceUtil.putString("BUILDID", packageBuildID);
        }
    }

    /**
     * Builds the global variable map that initUBT hands to UBTMobileAgent. Every value is gathered
     * fresh on each call and nothing is cached, so a later call reflects current network, user and
     * screen state.
     */
    public static HashMap<String, Object> getAppStatusInfo(Context context) {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 11) != null) {
            // The replacement's result is cast to HashMap, so it must return that type or the cast
            // throws ClassCastException.
            return (HashMap) ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 11).accessFunc(11, new Object[]{context}, null);
        }
        HashMap<String, Object> hashMap = new HashMap();
        // The time comes from DateUtil's calendar rather than the system clock directly. It is
        // formatted with SimpleDateFormat's default locale and time zone into a 19-character
        // string in the pattern shown.
        Date now = new Date(DateUtil.getCurrentCalendar().getTimeInMillis());
        hashMap.put("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        // sourceID is the only entry gated on a non-null context, and the argument is read nowhere
        // else. A null context therefore still yields every other key.
        if (context != null) {
            hashMap.put("sourceID", AppInfoConfig.getSourceId());
        }
        hashMap.put("systemCode", AppInfoConfig.getSystemCode());
        hashMap.put("UID", AppInfoConfig.getUserId());
        hashMap.put("appVersion", AppInfoConfig.getAppInnerVersionCode());
        hashMap.put("os", "Android");
        hashMap.put("osVersion", Build.VERSION.RELEASE);
        hashMap.put("deviceType", Build.MODEL);
        hashMap.put("deviceName", Build.USER);
        hashMap.put("imsi", DeviceUtil.getTelePhoneIMSI());
        hashMap.put("androidID", DeviceUtil.getAndroidID());
        hashMap.put("serialNum", Build.SERIAL);
        // isEmulator is added only when it is true. On real devices the key is absent rather than
        // false, so readers should treat a missing key as false.
        if (EmulatorUtils.isEmulator()) {
            hashMap.put("isEmulator", Boolean.valueOf(true));
        }
        // Screen size is read from the application held by FoundationContextHolder, not from the
        // context argument.
        int[] screenSize = DeviceUtil.getScreenSize(FoundationContextHolder.getApplication().getResources().getDisplayMetrics());
        // Width and height are added only when the helper returns exactly two values, index 0 as
        // width and index 1 as height. A null or differently sized array leaves both keys out.
        if (screenSize != null && screenSize.length == 2) {
            hashMap.put("screenWidth", Integer.valueOf(screenSize[0]));
            hashMap.put("screenHeight", Integer.valueOf(screenSize[1]));
        }
        hashMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
        hashMap.put("carrier", NetworkStateUtil.getCarrierName());
        hashMap.put("country", "Unknown");
        hashMap.put("province", "Unknown");
        hashMap.put("city", "Unknown");
        return hashMap;
    }

    /**
     * Reads the googlekey config category and expects JSON of the form {"keys":[...]}, returning
     * its entries as strings in array order.
     */
    private static ArrayList<String> getCGoogleMapKey() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 13) != null) {
            return (ArrayList) ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 13).accessFunc(13, new Object[0], null);
        }
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("googlekey");
        // Null covers three cases: no googlekey category, empty configContent, or content that
        // fails to parse. An empty keys array gives an empty list, not null. Example:
        // {"keys":["k1","k2"]} returns [k1, k2].
        if (mobileConfigModelByCategory != null && !TextUtils.isEmpty(mobileConfigModelByCategory.configContent)) {
            try {
                // getJSONArray throws JSONException when the keys entry is absent or not an array.
                // That case lands in the catch below and returns null.
                JSONArray keys = new JSONObject(mobileConfigModelByCategory.configContent).getJSONArray("keys");
                ArrayList<String> keyList = new ArrayList();
                int length = keys == null ? 0 : keys.length();
                for (int i = 0; i < length; i++) {
                    keyList.add(keys.getString(i));
                }
                return keyList;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Reads one of two boolean flags from the MapV3Service config category. The argument picks
     * which flag, and every failure path returns false.
     */
    private static boolean getMapV3Service(boolean isOversea) {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 14) != null) {
            // When the call is routed to a replacement, the boolean is boxed as a Byte of 1 for
            // true or 0 for false.
            return ((Boolean) ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 14).accessFunc(14, new Object[]{new Byte(isOversea ? (byte) 1 : (byte) 0)}, null)).booleanValue();
        }
        try {
            // With extended logging on, every loaded config model is serialized into one debug
            // line before the lookup. This only costs time and does not change the result.
            if (LogUtil.xlgEnabled()) {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                for (CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel : CtripMobileConfigManager.getMobileConfigList()) {
                    sb.append(JsonUtil.simpleObjectToJson(ctripMobileConfigModel).toString());
                }
                LogUtil.d("BaseLibsInit", "CtripMobileConfigManager.getMobileConfigList() = " + sb.toString());
            }
            JSONObject config;
            CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("MapV3Service");
            // Debug text is built but never logged
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("getMapV3Service = ");
            // configJSON() is called twice here only to build the text, and the variable is
            // overwritten by the fresh parse below.
            config = (mobileConfigModelByCategory == null || mobileConfigModelByCategory.configJSON() == null) ? null : mobileConfigModelByCategory.configJSON();
            stringBuilder.append(config);
            stringBuilder.toString();
            // A missing category or empty content returns false, and malformed JSON is caught
            // below and also gives false. The content is parsed again from configContent instead
            // of reusing configJSON().
            if (mobileConfigModelByCategory != null && !TextUtils.isEmpty(mobileConfigModelByCategory.configContent)) {
                config = new JSONObject(mobileConfigModelByCategory.configContent);
                config.toString();
                // optBoolean returns false for a missing key. Example: content
                // {"googleToBaidu":true} gives false when isOversea is true and true when isOversea is false.
                if (isOversea) {
                    return config.optBoolean("overseaDefaultGoogleToBaidu");
                }
                return config.optBoolean("googleToBaidu");
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Entry point run once at app start. The context must be an Application, because it is cast to
     * one for UI watch and payment setup. initUBT is not part of this sequence and is called
     * separately.
     */
    public static void init(Context context) {
        // If a replacement for init is registered, none of the steps below run.
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 1) != null) {
            ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 1).accessFunc(1, new Object[]{context}, null);
            return;
        }
        // Foundation setup runs first. It sets the activity shadow, the schema handler, the base
        // info provider and the BaseSign handler that loadSignSwitchConfig relies on near the end.
        initFoundation(context);
        initBaseBusiness();
        initBaseBusinessUI();
        CTNetworkInitializer.initNetwork();
        initPackage();
        initBus();
        initCRN();
        initMap();
        // The cast throws ClassCastException for any context that is not an Application. By then
        // the earlier steps have already been applied and are not undone.
        UIWatchInit.initUIWatch((Application) context);
        //HotFix
        initHotfix();
        // Passes the raw context on to initCTTester, where it matters only when Env.isDebug is
        // set.
        initCTTester(context);
        initUserCrash();

        // Payment setup repeats the Application cast. It runs after initHotfix, so any patches
        // applied there are already active.
        initPay((Application) context);

        HybridInit.initHybrid();

        // Sign switching waits on remote config through a callback, so this call returns before
        // the signing decision is made.
        loadSignSwitchConfig();
        // Installs the location pre-handler last, after every library it might reach through has
        // been configured.
        initPreLocationHandler();
    }


    /**
     * Supplies base business with AccountManager.get() as its account source, plus a builder for
     * permission dialogs that the permission module calls whenever it needs one.
     */
    private static void initBaseBusiness() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 5) != null) {
            ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 5).accessFunc(5, new Object[0], null);
            return;
        }
        BaseBusinessConfig.instance().config(AccountManager.get(), new PermissionConfig.PermissionConfigInterface() {
            public void showPermissionDialog(String message, Activity activity, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener settingListener) {
                if (ASMUtils.getInterface("ff9275d27a7833c3670094e0b4f6760e", 1) != null) {
                    ASMUtils.getInterface("ff9275d27a7833c3670094e0b4f6760e", 1).accessFunc(1, new Object[]{message, activity, cancelListener, settingListener}, this);
                    return;
                }
                // The dialog is created and shown at once on the passed activity. The first
                // listener is wired to the positive button and the second to the negative, so
                // callers must supply them in that order.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(message);
                builder.setPositiveButton("\u53d6\u6d88", cancelListener);
                builder.setNegativeButton("\u8bbe\u7f6e", settingListener);
                builder.create().show();
            }
        });
    }

    /**
     * Supplies two adapters to BaseUIConfig. The log adapter forwards page, code and trace events
     * to CtripActionLogUtil with unchanged arguments. The business adapter returns a fresh empty
     * constant map, and its goNext and getTargetNow do nothing unless a replacement is registered.
     */
    private static void initBaseBusinessUI() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 6) != null) {
            ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 6).accessFunc(6, new Object[0], null);
        } else {
            BaseUIConfig.init(new BaseUIConfig.BaseUILogConfig() {
                @Override
                public  int createPageviewIdentify() {
                    if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 1) != null) {
                        return ((Integer) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 1).accessFunc(1, new Object[0], this)).intValue();
                    }
                    // Each base UI page view identifier comes straight from CtripActionLogUtil, so
                    // this adapter keeps no counter of its own.
                    return CtripActionLogUtil.createPageviewIdentify();
                }

                @Override
                public  void logCode(String code) {
                    if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 2) != null) {
                        ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 2).accessFunc(2, new Object[]{code}, this);
                    } else {
                        CtripActionLogUtil.logCode(code);
                    }
                }

                @Override
                public  void logPage(String code, Map<String, Object> tagData) {
                    if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 3) != null) {
                        ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 3).accessFunc(3, new Object[]{code, tagData}, this);
                        return;
                    }
                    CtripActionLogUtil.logPage(code, tagData);
                }

                @Override
                public  void logPage(String code, Map<String, Object> tagData, Map<String, String> tag) {
                    if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 4) != null) {
                        ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 4).accessFunc(4, new Object[]{code, tagData, tag}, this);
                        return;
                    }
                    CtripActionLogUtil.logPage(code, tagData, tag);
                }

                @Override
                public  void logTrace(String tagCode, Map<String, Object> tagData) {
                    if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 5) != null) {
                        ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 5).accessFunc(5, new Object[]{tagCode, tagData}, this);
                    } else {
                        CtripActionLogUtil.logTrace(tagCode, tagData);
                    }
                }

                @Override
                public  void logTrace(String tagCode, Object value, Map<String, String> tag) {
                    if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 6) != null) {
                        ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 6).accessFunc(6, new Object[]{tagCode, value, tag}, this);
                        return;
                    }
                    CtripActionLogUtil.logTrace(tagCode, value, tag);
                }

            }, new BaseUIConfig.BaseUIBusinessConfig() {
                // Business constant codes are always empty here, so lookups through this adapter
                // find no entries.
                @Override 
                public  Map<String, Integer> getConstantCode() {
                    if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 1) != null) {
                        return (Map) ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 1).accessFunc(1, new Object[0], this);
                    }
                    // A new map is created on each call, so a caller that adds entries does not
                    // affect later callers.
                    return new HashMap();
                }

                @Override
                public  void goNext(Class cls, CacheBean cacheBean, CtripBussinessExchangeModel ctripBussinessExchangeModel, Fragment fragment, FragmentActivity fragmentActivity) {
                    if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 2) != null) {
                        ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 2).accessFunc(2, new Object[]{cls, cacheBean, ctripBussinessExchangeModel, fragment, fragmentActivity}, this);
                    }
                }
                @Override
                public  void getTargetNow(CtripBussinessExchangeModel ctripBussinessExchangeModel, Fragment fragment, FragmentActivity fragmentActivity) {
                    if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 3) != null) {
                        ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 3).accessFunc(3, new Object[]{ctripBussinessExchangeModel, fragment, fragmentActivity}, this);
                    }
                }
            });
        }
    }

    /**
     * Hands the event bus a new BusInit instance. Calling this more than once registers a new
     * instance each time.
     */
    private static void initBus() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 7) != null) {
            ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 7).accessFunc(7, new Object[0], null);
            return;
        }
        BusManager.init(new BusInit());
    }

    /**
     * Configures React Native hosting in three stages. First it sets a keyboard dialog factory for
     * CRNKeyboardEditText. Then it passes context, UI and router adapters to CRNConfig.init.
     * Finally it registers CRNProvider's core plugins and makes two setup calls that pass null.
     */
    private static void initCRN() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 8) != null) {
            ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 8).accessFunc(8, new Object[0], null);
            return;
        }
        CRNKeyboardEditText.setKeyboardDialogProvider(new CRNKeyboardEditText.KeyboardDialogProvider() {
            // CRNKeyboardEditText calls this to build its dialog. keyboardType names the keyboard kind, and
            // list and view are passed through to the dialog unchanged.
            public Dialog initDialog(CRNKeyboardEditText editText, View view, String keyboardType, List<String> list, final CRNKeyboardDialog.OnVisiableListener onVisiableListener) {
                if (ASMUtils.getInterface("e7492c3c3186cad0c8303da6d4087ffe", 1) != null) {
                    return (Dialog) ASMUtils.getInterface("e7492c3c3186cad0c8303da6d4087ffe", 1).accessFunc(1, new Object[]{editText, view, keyboardType, list, onVisiableListener}, this);
                }
                // The default pair is SOFT_KEYBOARD_IDENTITY with the common_symbols layout. It is
                // used when keyboardType matches none of the four names below.
                CtripKeyboardType ctripKeyboardType = CtripKeyboardType.SOFT_KEYBOARD_IDENTITY;
                // 65535 is the largest char value and works as a no-match marker that reaches the
                // default branch. A null keyboardType throws NullPointerException in the string switch.
                char c = 65535;
                switch (keyboardType) {
                    case "ctrip-number":
                        c = 0;
                        break;
                    case "ctrip-decimal":
                        c = 1;
                        break;
                    case "ctrip-number-and-capital":
                        c = 2;
                        break;
                    case "ctrip-identity":
                        c = 3;
                        break;
                }
                int keyboardXmlResId;
                // The second switch turns the index into a keyboard type and an XML key layout.
                // Example: ctrip-decimal sets c to 1, giving NUMBER_DOT with
                // common_keyboard_num_dot. ctrip-identity gives NUMBER_X with
                // common_keyboard_num_x.
                switch (c) {
                    case 0:
                        ctripKeyboardType = CtripKeyboardType.NUMBER;
                        keyboardXmlResId = R.xml.common_keyboard_num;
                        break;
                    case 1:
                        ctripKeyboardType = CtripKeyboardType.NUMBER_DOT;
                        keyboardXmlResId = R.xml.common_keyboard_num_dot;
                        break;
                    case 2:
                        ctripKeyboardType = CtripKeyboardType.NUMBER_ABC;
                        keyboardXmlResId = R.xml.common_keyboard_num_abc;
                        break;
                    case 3:
                        ctripKeyboardType = CtripKeyboardType.NUMBER_X;
                        keyboardXmlResId = R.xml.common_keyboard_num_x;
                        break;
                    default:
                        keyboardXmlResId = R.xml.common_symbols;
                        break;
                }
                // The dialog uses the edit text's own context, the keyboard dialog style and a
                // shared view layout. Only the key layout and type vary by keyboard kind.
                Dialog ctripKeyboardDialog = new CtripKeyboardDialog(editText.getContext(), R.style.CtripKeyboardDialog, R.layout.common_keyboardview_layout, editText, view, keyboardXmlResId, ctripKeyboardType, list);
                // The user can dismiss the keyboard with back or by touching outside it.
                ctripKeyboardDialog.setCancelable(true);
                ctripKeyboardDialog.setCanceledOnTouchOutside(true);
                ((CtripKeyboardDialog) ctripKeyboardDialog).setOnVisiableListener(new ctrip.android.basebusiness.ui.keyboard.CtripKeyboardDialog.OnVisiableListener() {
                    public void onShow() {
                        if (ASMUtils.getInterface("b4965333233960d3ffe01812546637e3", 1) != null) {
                            ASMUtils.getInterface("b4965333233960d3ffe01812546637e3", 1).accessFunc(1, new Object[0], this);
                        } else if (onVisiableListener != null) {
                            onVisiableListener.onShow();
                        }
                    }

                    public void onDismiss() {
                        if (ASMUtils.getInterface("b4965333233960d3ffe01812546637e3", 2) != null) {
                            ASMUtils.getInterface("b4965333233960d3ffe01812546637e3", 2).accessFunc(2, new Object[0], this);
                        } else if (onVisiableListener != null) {
                            onVisiableListener.onDismiss();
                        }
                    }
                });
                return ctripKeyboardDialog;
            }
        });

        // Context adapter for the CRN runtime. It supplies the application, the current activity,
        // the plugin, module, view manager and package lists, and a set of feature flags.
        CRNConfig.init(new CRNConfig.CRNContextConfig() {
            public Application getApplication() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 17) != null) {
                    return (Application) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 17).accessFunc(17, new Object[0], this);
                }
                // Casts the foundation context holder's context, which throws ClassCastException
                // if it holds anything other than an Application.
                return (Application) FoundationContextHolder.getContext();
            }

            public boolean ignoreSoLibLoadFailed() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 8) != null) {
                    return ((Boolean) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 8).accessFunc(8, new Object[0], this)).booleanValue();
                }
                return false;
            }

            public boolean syncLoadScript() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 7) != null) {
                    return ((Boolean) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 7).accessFunc(7, new Object[0], this)).booleanValue();
                }
                return false;
            }

            public boolean hasResumedActivity() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 4) != null) {
                    return ((Boolean) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 4).accessFunc(4, new Object[0], this)).booleanValue();
                }
                return false;
            }

            public Activity getCurrentActivity() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 18) != null) {
                    return (Activity) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 18).accessFunc(18, new Object[0], this);
                }
                // The current activity is taken from ActivityStack's top entry rather than tracked
                // here.
                return ActivityStack.Instance().curr();
            }

            // Correcting the current activity is ignored unless a replacement is registered.
            public void correctCurrentActivity(CtripBaseActivity ctripBaseActivity) {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 22) != null) {
                    ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 22).accessFunc(22, new Object[]{ctripBaseActivity}, this);
                }
            }

            // The extension plugins are handed to CRN here, and the core plugins are registered
            // separately after CRNConfig.init.
            public List<CRNPlugin> getExtCRNPlugins() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 1) != null) {
                    return (List) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 1).accessFunc(1, new Object[0], this);
                }
                // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
                // A new set of plugin instances is built on every call.
                return Arrays.asList(new CRNPlugin[]{new CRNURLPlugin(), new CRNLocatePlugin(), new CRNCommonPlugin(), new CRNAddressBookPlugin(), new CRNPickerPlugin(), new CRNMapProxyViewStyleHelperPlugin(), new CRNMapV3StyleHelperPlugin(), new CRNMapViewV3BizTypePlugin(), new CRNPayPlugin(), new CRNNaviPlugin(), new CRNMapPlugin()});
            }

            public CRNFragmentShadow getCRNFragmentShadow() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 6) != null) {
                    return (CRNFragmentShadow) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 6).accessFunc(6, new Object[0], this);
                }
                // A new shadow is created per call. Its private constructor is reachable only
                // because this anonymous class sits inside BaseLibsInit.
                return new CtripCRNFragmentShadow();
            }

            public CRNActivityShadow getCRNActivityShadow() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 5) != null) {
                    return (CRNActivityShadow) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 5).accessFunc(5, new Object[0], this);
                }
                // No activity shadow is supplied, so callers receive null here.
                return null;
            }

            public CRNChannelEnv.ChannelInfo getChannelInfo() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 19) != null) {
                    return (CRNChannelEnv.ChannelInfo) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 19).accessFunc(19, new Object[0], this);
                }
                return new CRNChannelEnv.ChannelInfo();
            }

            public Map<String, String> getDeviceInfo() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 20) != null) {
                    return (Map) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 20).accessFunc(20, new Object[0], this);
                }
                // Device info from this adapter is null. Consumers should not expect a map.
                return null;
            }

            public List<NativeModule> getExtNativeModules(ReactApplicationContext reactApplicationContext) {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 2) != null) {
                    return (List) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 2).accessFunc(2, new Object[]{reactApplicationContext}, this);
                }
                // Native modules are constructed per call and bound to the ReactApplicationContext
                // passed in, so each React context gets its own instances.
                return Arrays.asList(new NativeModule[]{new CRNApplicationEnv(reactApplicationContext), new CRNDeviceEnv(reactApplicationContext), new CRNMapModule(reactApplicationContext)});
            }

            public List<ViewManager> getExtViewManagers(ReactApplicationContext reactApplicationContext) {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 3) != null) {
                    return (List) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 3).accessFunc(3, new Object[]{reactApplicationContext}, this);
                }
                // View managers cover the map proxy, map, map popup, date-time picker, generic
                // picker and video player. The list is fixed-size and rebuilt on each call.
                return Arrays.asList(new ViewManager[]{new CRNMapProxyViewManager(), new CRNMapViewManager(), new CRNMapPopupViewManager(), new DateTimePickerManager(), new CRNPickerManager(), new CRNVideoPlayerManager()});
            }

            public List<ReactPackage> getExtReactPackages() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 15) != null) {
                    return (List) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 15).accessFunc(15, new Object[0], this);
                }
                // Extra React packages are the corp mobile package and the localization package,
                // both created fresh per call.
                return Arrays.asList(new ReactPackage[]{new CorpMobileRNPackage(), new IBURNL10nReactPackage()});
            }

            public void checkToSetCookie() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 10) != null) {
                    ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 10).accessFunc(10, new Object[0], this);
                }
            }

            // A null reuse config is returned, leaving instance reuse to the cache manager's own
            // handling.
            public CRNInstanceCacheManager.ReuseInstanceConfig getReuseInstanceConfig() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 9) != null) {
                    return (CRNInstanceCacheManager.ReuseInstanceConfig) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 9).accessFunc(9, new Object[0], this);
                }
                return null;
            }

            // getSubEnv and renderABType both return empty strings rather than null, so callers
            // can compare without null checks.
            public String getSubEnv() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 11) != null) {
                    return (String) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 11).accessFunc(11, new Object[0], this);
                }
                return "";
            }

            // needHookResource and needClearViewsWhenDestory default to true. The other boolean
            // flags in this adapter default to false.
            public boolean needHookResource() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 13) != null) {
                    return ((Boolean) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 13).accessFunc(13, new Object[0], this)).booleanValue();
                }
                return true;
            }

            public boolean needClearViewsWhenDestory() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 14) != null) {
                    return ((Boolean) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 14).accessFunc(14, new Object[0], this)).booleanValue();
                }
                return true;
            }

            public String renderABType() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 12) != null) {
                    return (String) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 12).accessFunc(12, new Object[0], this);
                }
                return "";
            }

            // No network hook is supplied, so CRN HTTP calls receive null from this adapter.
            public CRNHTTPClient.CRNNetworkHook getCRNNetworkHook() {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 21) != null) {
                    return (CRNHTTPClient.CRNNetworkHook) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 21).accessFunc(21, new Object[0], this);
                }
                return null;
            }

            // With no replacement registered, UBT logs are never blocked by product name and the
            // debug icon is never disabled.
            public boolean blockUBTLogByProductName(Map<String, ?> map) {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 23) != null) {
                    return ((Boolean) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 23).accessFunc(23, new Object[]{map}, this)).booleanValue();
                }
                return false;
            }

            public boolean disableDebugIconForAutoTest(Activity activity) {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 24) != null) {
                    return ((Boolean) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 24).accessFunc(24, new Object[]{activity}, this)).booleanValue();
                }
                return false;
            }

            public void logMarketPagePerformance(String str, String str2, Map<String, String> map) {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 16) != null) {
                    ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 16).accessFunc(16, new Object[]{str, str2, map}, this);
                }
            }
        }, new CRNConfig.CRNUIConfig() {
            // UI adapter for CRN screens. It supplies layout resources and fixed texts, while the
            // mask, loading, icon and error methods do nothing unless a replacement is registered.
            public int getCRNActivityLayoutResId() {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 1) != null) {
                    return ((Integer) ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 1).accessFunc(1, new Object[0], this)).intValue();
                }
                // Activity, fragment and loading view layouts are plain resource IDs from this
                // module's R class.
                return R.layout.crn_common_layout;
            }

            public int getCRNFragmentLayoutResId() {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 2) != null) {
                    return ((Integer) ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 2).accessFunc(2, new Object[0], this)).intValue();
                }
                return R.layout.crn_fragment_layout;
            }

            public int getCRNLoadingViewResId() {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 3) != null) {
                    return ((Integer) ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 3).accessFunc(3, new Object[0], this)).intValue();
                }
                return R.layout.crn_loading_view_layout;
            }

            // The texts returned by the getters here are fixed literals, with none loaded from
            // resources or localization.
            public String getToastPermissionMsg() {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 4) != null) {
                    return (String) ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 4).accessFunc(4, new Object[0], this);
                }
                return "\u60a8\u5df2\u5173\u95ed\u4e86System_Alert_window\u8bbf\u95ee\u6743\u9650\uff0c\u4e3a\u4e86\u4fdd\u8bc1\u529f\u80fd\u7684\u6b63\u5e38\u4f7f\u7528\uff0c\u8bf7\u524d\u5f80\u7cfb\u7edf\u8bbe\u7f6e\u9875\u9762\u5f00\u542f";
            }

            public String getRetryText() {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 5) != null) {
                    return (String) ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 5).accessFunc(5, new Object[0], this);
                }
                return "\u91cd\u8bd5";
            }

            public String getLoadingText() {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 6) != null) {
                    return (String) ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 6).accessFunc(6, new Object[0], this);
                }
                return "\u6b63\u5728\u52a0\u8f7d\u4e2d";
            }

            public String getLoadingFailedText() {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 7) != null) {
                    return (String) ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 7).accessFunc(7, new Object[0], this);
                }
                return "\u52a0\u8f7d\u5931\u8d25";
            }

            // Error display is left to a registered replacement; otherwise the call returns with
            // no effect.
            public void onShowError(Context context) {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 8) != null) {
                    ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 8).accessFunc(8, new Object[]{context}, this);
                    return;
                }
            }

            // Show and hide calls for masks, loading and icons carry callbacks that are never
            // invoked locally, so callers waiting on them get no response without a replacement.
            public void showMaskView(Activity activity, CRNLoadingPlugin.ProgressParams progressParams, CRNLoadingPlugin.OnMaskBackCallback onMaskBackCallback) {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 9) != null) {
                    ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 9).accessFunc(9, new Object[]{activity, progressParams, onMaskBackCallback}, this);
                }
            }

            public void hideMaskView(Activity activity, String str, ReadableMap readableMap, Callback callback) {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 10) != null) {
                    ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 10).accessFunc(10, new Object[]{activity, str, readableMap, callback}, this);
                }
            }

            public void clearMaskAndDialogs(Activity activity) {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 11) != null) {
                    ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 11).accessFunc(11, new Object[]{activity}, this);
                }
            }

            public void showIconicLoadingV2(Activity activity, CRNLoadingPlugin.ProgressParams progressParams, CRNLoadingPlugin.OnMaskBackCallback onMaskBackCallback) {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 12) != null) {
                    ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 12).accessFunc(12, new Object[]{activity, progressParams, onMaskBackCallback}, this);
                }
            }

            public void hideIconicLoadingV2(Activity activity, String str, ReadableMap readableMap, Callback callback) {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 13) != null) {
                    ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 13).accessFunc(13, new Object[]{activity, str, readableMap, callback}, this);
                }
            }

            public void showIconView(Activity activity, String str, ReadableMap readableMap, Callback callback) {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 14) != null) {
                    ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 14).accessFunc(14, new Object[]{activity, str, readableMap, callback}, this);
                }
            }

            public void hideIconView(Activity activity, String str, ReadableMap readableMap, Callback callback) {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 15) != null) {
                    ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 15).accessFunc(15, new Object[]{activity, str, readableMap, callback}, this);
                }
            }
        }, new CRNConfig.CRNRouterConfig() {
            // Router adapter for CRN. Without a replacement, openUrl always reports false,
            // logCRNPage and handleCRNProfile do nothing, and page management and going home use
            // app singletons.
            public boolean openUrl(Context context, String url, String title) {
                if (ASMUtils.getInterface("e72e9f4b6e7749577e8aa5bd60a5811e", 4) != null) {
                    return ((Boolean) ASMUtils.getInterface("e72e9f4b6e7749577e8aa5bd60a5811e", 4).accessFunc(4, new Object[]{context, url, title}, this)).booleanValue();
                }
                return false;
            }

            public void logCRNPage(String str) {
                if (ASMUtils.getInterface("e72e9f4b6e7749577e8aa5bd60a5811e", 2) != null) {
                    ASMUtils.getInterface("e72e9f4b6e7749577e8aa5bd60a5811e", 2).accessFunc(2, new Object[]{str}, this);
                }
            }

            public IPageManager getPageManager() {
                if (ASMUtils.getInterface("e72e9f4b6e7749577e8aa5bd60a5811e", 1) != null) {
                    return (IPageManager) ASMUtils.getInterface("e72e9f4b6e7749577e8aa5bd60a5811e", 1).accessFunc(1, new Object[0], this);
                }
                // The page manager is the CtripPageManager singleton, shared with the rest of the
                // app.
                return CtripPageManager.instance();
            }

            public void handleCRNProfile(Activity activity) {
                if (ASMUtils.getInterface("e72e9f4b6e7749577e8aa5bd60a5811e", 3) != null) {
                    ASMUtils.getInterface("e72e9f4b6e7749577e8aa5bd60a5811e", 3).accessFunc(3, new Object[]{activity}, this);
                    return;
                }
            }

            public void gotoHome(Activity activity) {
                if (ASMUtils.getInterface("e72e9f4b6e7749577e8aa5bd60a5811e", 5) != null) {
                    ASMUtils.getInterface("e72e9f4b6e7749577e8aa5bd60a5811e", 5).accessFunc(5, new Object[]{activity}, this);
                } else {
                    // Delegates the home navigation to AppUtils, passing the activity and 0.
                    AppUtils.gotoHome(activity, 0);
                }
            }
        });
        // Core plugins are registered after CRNConfig.init, which has already received the
        // extension plugin list.
        CRNPluginManager.get().registCorePulgins(CRNProvider.providePlugins());
        CRNInstanceManager.hasCRNPage(null);
        // React Native 0.63's ResourceDrawableIdHelper has no local-source handler; only the CRN
        // fork had setCRNLocalSourceHandler, so there is none to clear here:
        // ResourceDrawableIdHelper.setCRNLocalSourceHandler(null);
    }



    /**
     * The tester SDK is set up only while Env.isDebug is true, and when it is false the context is
     * never used.
     */
    private static void initCTTester(Context context) {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 17) != null) {
            ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 17).accessFunc(17, new Object[]{context}, null);
            return;
        }
        if (Env.isDebug) {
            CTTester.initSDK(context, "5112");
        }
    }

    /**
     * Sets the activity shadow class and a schema handler, then starts the foundation library with
     * fixed app values and an info provider, then registers the signing handler.
     */
    private static void initFoundation(Context context) {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 3) != null) {
            ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 3).accessFunc(3, new Object[]{context}, null);
            return;
        }
        // Every CtripBaseActivity will use CTActivityShadow, and this is set before foundation
        // init.
        CtripBaseActivity.setActivityShadowClz(CTActivityShadow.class);
        CtripSchemaUtil.addSchemaHandler(new CommonSchemaHandler());
        // The positional string arguments go to FoundationLibConfig as-is, with
        // CommonHolder.INNER_VERSION read at this moment. The provider's getters are called later,
        // on demand.
        FoundationLibConfig.init(context, "5112", "com.ctrip.ct", "8.8.0", CommonHolder.INNER_VERSION, "32", "Ctrip", "8892", new BaseInfoProvider() {
            @Override
            public String getUserId() {
                if (ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 1) != null) {
                    return (String) ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 1).accessFunc(1, new Object[0], this);
                }
                // The user ID comes from CommonHolder.USER_ID each time it is requested.
                return CommonHolder.USER_ID;
            }

            @Override
            public String getUserAuth() {
                if (ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 2) != null) {
                    return (String) ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 2).accessFunc(2, new Object[0], this);
                }
                // User auth and sauth are always empty strings without a replacement.
                return "";
            }

            @Override
            public String getUserSAuth() {
                if (ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 3) != null) {
                    return (String) ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 3).accessFunc(3, new Object[0], this);
                }
                return "";
            }

            @Override
            public String getClientID() {
                if (ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 4) != null) {
                    return (String) ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 4).accessFunc(4, new Object[0], this);
                }
                return ClientID.getClientID();
            }

            @Override
            public String getPushToken() {
                if (ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 5) != null) {
                    return (String) ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 5).accessFunc(5, new Object[0], this);
                }
                return SharedPrefUtils.getPushClientToken();
            }

            @Override
            public String getFcmPushToken() {
                if (ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 6) != null) {
                    return (String) ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 6).accessFunc(6, new Object[0], this);
                }
                return SharedPrefUtils.getFcmToken();
            }

            @Override
            public String getUserAgentTag() {
                if (ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 7) != null) {
                    return (String) ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 7).accessFunc(7, new Object[0], this);
                }
                // Appends an underscore and the channel name to the default tag. Example: default
                // tag T and channel C give T_C.
                return super.getUserAgentTag() + "_" + AppUtils.getChannelName();
            }
        });
        // Signing goes through the SecurityUtil singleton. initSign gives it a context,
        // getSimpleSign signs bytes, and getToken returns its current token.
        BaseSign.setBaseSignHandler(new BaseSign.IBaseSignHandler() {
            public void initSign(Context context) {
                if (ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 1) != null) {
                    ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 1).accessFunc(1, new Object[]{context}, this);
                    return;
                }
                // The context passed in by BaseSign is handed to SecurityUtil along with a fixed
                // integer.
                SecurityUtil.getInstance().initContext(context, 5112);
            }

            public String getSimpleSign(byte[] data, String type) {
                if (ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 2) != null) {
                    return (String) ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 2).accessFunc(2, new Object[]{data, type}, this);
                }
                // The type argument is not read. SecurityUtil always receives the literal getdata
                // as the second argument, whatever the caller passes.
                return SecurityUtil.getInstance().bnSimpleSign(data, "getdata");
            }

            public String getToken() {
                if (ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 3) != null) {
                    return (String) ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 3).accessFunc(3, new Object[0], this);
                }
                return SecurityUtil.getInstance().bnGetToken();
            }
        });
    }

    /**
     * Clears stale patches and then applies whatever remains.
     */
    private static void initHotfix() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 16) != null) {
            ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 16).accessFunc(16, new Object[0], null);
            return;
        }
        // The clear must come before runAllPatches. That order drops patches stored under an older
        // build ID before they can be applied.
        clearHotfixPatch();
        HotfixEngine.getInstance().runAllPatches();
    }


    /**
     * Map provider whose switch answers come from remote config on each call. Keys come from
     * googlekey, the two map flags from MapV3Service, and Google map availability from
     * GoogleMapServiceEnable.
     */
    private static void initMap() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 12) != null) {
            ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 12).accessFunc(12, new Object[0], null);
            return;
        }
        CTMapConfig.init(new CTMapInfoProvider() {
            public String getLocaleCode() {
                if (ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 1) != null) {
                    return (String) ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 1).accessFunc(1, new Object[0], this);
                }
                // Locale, country, language maps, login state, user ID and app ID have no local
                // answer and return null or false.
                return null;
            }

            public ArrayList<String> getGoogleKeys() {
                if (ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 2) != null) {
                    return (ArrayList) ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 2).accessFunc(2, new Object[0], this);
                }
                // Goes through the public static wrappers, which route through their own
                // dispatcher checks. A replacement at either layer therefore takes effect.
                return BaseLibsInit.getGoogleKeys2();
            }

            public boolean isOverseaDefaultGoogle2Baidu() {
                if (ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 3) != null) {
                    return ((Boolean) ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 3).accessFunc(3, new Object[0], this)).booleanValue();
                }
                // true here selects the overseaDefaultGoogleToBaidu flag, while isGoogle2Baidu
                // passes false for googleToBaidu.
                return BaseLibsInit.isMapV3Service(true);
            }

            public boolean isGoogle2Baidu() {
                if (ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 4) != null) {
                    return ((Boolean) ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 4).accessFunc(4, new Object[0], this)).booleanValue();
                }
                return BaseLibsInit.isMapV3Service(false);
            }

            public Map<String, String> getMultiLanguageDesMap() {
                if (ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 5) != null) {
                    return (Map) ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 5).accessFunc(5, new Object[0], this);
                }
                return null;
            }

            public String getMultiLanguageDesByKey(@NonNull String key) {
                if (ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 6) != null) {
                    return (String) ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 6).accessFunc(6, new Object[]{key}, this);
                }
                return null;
            }

            public String getCountryCode() {
                if (ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 7) != null) {
                    return (String) ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 7).accessFunc(7, new Object[0], this);
                }
                return null;
            }

            public boolean isGoogleMapServiceEnable() {
                if (ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 8) != null) {
                    return ((Boolean) ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 8).accessFunc(8, new Object[0], this)).booleanValue();
                }
                // The default is enabled. A missing category, a null configJSON, or JSON without
                // the googleMapServiceEnable key all return true.
                CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("GoogleMapServiceEnable");
                if (mobileConfigModelByCategory == null || mobileConfigModelByCategory.configJSON() == null) {
                    return true;
                }
                JSONObject configJSON = mobileConfigModelByCategory.configJSON();
                LogUtil.d("googleMapServiceEnable", mobileConfigModelByCategory.configContent);
                // Only a value that optBoolean reads as false turns the service off, such as false
                // or the string "false". Anything it cannot coerce falls back to true.
                return configJSON.optBoolean("googleMapServiceEnable", true);
            }

            public boolean isMemberLogin() {
                if (ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 9) != null) {
                    return ((Boolean) ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 9).accessFunc(9, new Object[0], this)).booleanValue();
                }
                return false;
            }

            public String getUserId() {
                if (ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 10) != null) {
                    return (String) ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 10).accessFunc(10, new Object[0], this);
                }
                return null;
            }

            @Override
            public String getAppId() {
                if (ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 11) != null) {
                    return (String) ASMUtils.getInterface("8249d628abcc8e267e5d9b6d2350aa62", 11).accessFunc(11, new Object[0], this);
                }
                return null;
            }
        });
    }

    /**
     * Gives the package module an installer. Bundle installs report false, hotfix installs run
     * through HotfixEngine, and the original APK path lookup returns a fixed string.
     */
    private static void initPackage() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 9) != null) {
            ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 9).accessFunc(9, new Object[0], null);
            return;
        }
        PackageConfig.init(new InstallProvider() {
            @Override
            public boolean installBundle(String productName, String bundlePath) {
                if (ASMUtils.getInterface("8dc9126d7de5090c645f1204c6dc04db", 2) != null) {
                    return ((Boolean) ASMUtils.getInterface("8dc9126d7de5090c645f1204c6dc04db", 2).accessFunc(2, new Object[]{productName, bundlePath}, this)).booleanValue();
                }
                // Bundle installs always report false without a replacement, whatever the
                // arguments.
                return false;
            }

            @Override
            public int installHotfix(String productName, InputStream patchStream) {
                if (ASMUtils.getInterface("8dc9126d7de5090c645f1204c6dc04db", 1) != null) {
                    return ((Integer) ASMUtils.getInterface("8dc9126d7de5090c645f1204c6dc04db", 1).accessFunc(1, new Object[]{productName, patchStream}, this)).intValue();
                }
                // The int result of runPatch is returned as-is, and its meaning is defined by
                // HotfixEngine.
                return HotfixEngine.getInstance().runPatch(productName, patchStream);
            }

            @Override
            public String getBundleOriginalApkPath(String productName) {
                if (ASMUtils.getInterface("8dc9126d7de5090c645f1204c6dc04db", 3) != null) {
                    return (String) ASMUtils.getInterface("8dc9126d7de5090c645f1204c6dc04db", 3).accessFunc(3, new Object[]{productName}, this);
                }
                // The same literal is returned for every bundle name.
                return "TEST";
            }
        });
    }

    /**
     * Extends the CRN fragment lifecycle hooks. It tags UI watching with the page's product name
     * and reports onStart and onStop to LastPageChecker.
     */
    public static class CtripCRNFragmentShadow extends CRNFragmentShadow {
        /**
         * Private constructor, so only code inside BaseLibsInit, such as getCRNFragmentShadow,
         * creates instances.
         */
        private CtripCRNFragmentShadow() {
        }

        /**
         * Base setup runs first through super, and the product name is applied afterwards.
         */
        public void onCreateView(CRNBaseFragment fragment) {
            if (ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 1) != null) {
                ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 1).accessFunc(1, new Object[]{fragment}, this);
                return;
            }
            super.onCreateView(fragment);
            // getActivity() is null when the fragment is not attached. In that case the UI watch
            // entry is not tagged.
            if (fragment.getActivity() != null) {
                CTUIWatch.getInstance().getWatchEntry(fragment.getActivity()).setProductName(fragment.getCRNURL().getProductName());
            }
        }



        /**
         * Each hook calls super first and then passes LastPageChecker the fragment plus the name
         * of the lifecycle event, onStart here and onStop below.
         */
        public void onStart(CRNBaseFragment fragment) {
            if (ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 2) != null) {
                ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 2).accessFunc(2, new Object[]{fragment}, this);
                return;
            }
            super.onStart(fragment);
            LastPageChecker.setupLastPageCheck(fragment, "onStart");
        }

        public void onStop(CRNBaseFragment fragment) {
            if (ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 3) != null) {
                ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 3).accessFunc(3, new Object[]{fragment}, this);
                return;
            }
            super.onStop(fragment);
            LastPageChecker.setupLastPageCheck(fragment, "onStop");
        }
    }

    /**
     * Registers a URL handler with the payment library, which may call it any number of times
     * after init.
     */
    private static void initPay(Application application) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 19) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 19).accessFunc(19, new Object[]{application}, null);
            return;
        }
        // Each URL is first logged as a dev trace, even when it turns out empty.
        CtripPayInit.INSTANCE.init(application, "5112", (s) -> {
            // The callback is routed through this class's key with index 20, not a key of its own.
            if (com.hotfix.patchdispatcher.ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 20) != null) {
                com.hotfix.patchdispatcher.ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 20).accessFunc(20, new Object[]{s}, null);
            } else {
                CtripActionLogUtil.logDevTrace("o_corp_pay_open_url", s);
                // Empty or null URLs are not loaded. The page that paid loads the URL: the current web
                // view of CorpEngine, or a simple page's own WebView; the pay pages over it close.
                if (!TextUtils.isEmpty(s)) {
                    BaseCorpWebActivity page = CorpEngine.currentWebActivity();
                    IWebFragmentListener currentWebView = CorpEngine.getInstance().currentWebView();
                    if (currentWebView != null) {
                        currentWebView.loadUrl(s);
                    } else if (page instanceof SimpleWebViewActivity) {
                        ((SimpleWebViewActivity) page).mCorpWebView.loadUrl(s);
                    }
                    List<Activity> pages = ActivityStack.Instance().all();
                    for (int i = pages.indexOf(page) + 1; page != null && i < pages.size(); i++) {
                        pages.get(i).finish();
                    }
                }
            }
        });
    }

    /**
     * Installs a location pre-handler that lets every request continue. pendingChains is created
     * once here and shared by all later calls of the handler.
     */
    public static void initPreLocationHandler() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 2) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 2).accessFunc(2, new Object[0], null);
            return;
        }
        // The list is captured by the anonymous handler and lives as long as that handler does.
        List<CTLocationManager.PreLocationHandlerChain> pendingChains = new ArrayList<>();
        // Replaces any pre-location handler already set on the CTLocationManager singleton.
        CTLocationManager.getInstance().setPreLocationHandler(new CTLocationManager.PreLocationHandler() {
            // Proceeds with the given chain, then with any pending chains
            private void doChainProcess(CTLocationManager.PreLocationHandlerChain chain) {
                if (com.hotfix.patchdispatcher.ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 2) != null) {
                    com.hotfix.patchdispatcher.ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 2).accessFunc(2, new Object[]{chain}, this);
                } else {
                    try {
                        // If chain.proceed() throws, the pending loop and the clear are skipped.
                        // The exception is only logged, so any pending entries are kept for the
                        // next call.
                        chain.proceed();
                        for (CTLocationManager.PreLocationHandlerChain preLocationHandlerChain : pendingChains) {
                            preLocationHandlerChain.proceed();
                        }
                        // Clearing after the loop ensures each pending chain proceeds at most once
                        // per successful pass.
                        pendingChains.clear();
                    } catch (Exception e) {
                        LogUtil.eWithUBT("error when doChainProcess", e);
                    }
                }
            }

            @Override
            public void beforeLocation(CTLocationManager.PreLocationHandlerChain chain, String subBusiness, CTLocationType type) {
                if (com.hotfix.patchdispatcher.ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 1) != null) {
                    com.hotfix.patchdispatcher.ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 1).accessFunc(1, new Object[]{chain, subBusiness, type}, this);
                    return;
                }
                // subBusiness and type are not inspected, so every location request proceeds.
                doChainProcess(chain);
            }
        });
    }

    /**
     * Refreshes UBT state. The client ID is always updated, and global vars are set only when a
     * context is given.
     */
    public static void initUBT(Context context) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 10) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 10).accessFunc(10, new Object[]{context}, null);
            return;
        }
        // Any exception is printed and swallowed, so a UBT failure never stops the caller.
        try {
            CtripActionLogUtil.updateUBTClientID();
            // A null context skips getAppStatusInfo and setGlobalVars entirely, leaving the
            // previous globals in place.
            if (context != null) {
                HashMap<String, Object> appStatusInfo = getAppStatusInfo(context);
                UBTMobileAgent.getInstance().setGlobalVars(appStatusInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts LastPageChecker on the foundation application with a provider for memory trim
     * information.
     */
    private static void initUserCrash() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 18) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 18).accessFunc(18, new Object[0], null);
            return;
        }
        // The application comes from FoundationContextHolder, which initFoundation has already
        // configured earlier in init.
        LastPageChecker.init(FoundationContextHolder.getApplication(), new UserCrashInfoProvider() {
            @Override
            public int getTrimCount() {
                if (com.hotfix.patchdispatcher.ASMUtils.getInterface("698b0833d3487cf49e021c776b8ea7b1", 1) != null) {
                    return (Integer) com.hotfix.patchdispatcher.ASMUtils.getInterface("698b0833d3487cf49e021c776b8ea7b1", 1).accessFunc(1, new Object[0], this);
                }
                // The trim count is read from MainApplication.TRIM_MEMORY_COUNT each time
                // LastPageChecker asks.
                return MainApplication.TRIM_MEMORY_COUNT;
            }
        });
    }

    /**
     * Decides signing once the CommunicationConfig category is ready, through an asynchronous
     * callback.
     */
    public static void loadSignSwitchConfig() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 4) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 4).accessFunc(4, new Object[0], null);
            return;
        }
        // getMobileConfigModelByCategoryWhenReady delivers the model later, so the signing state
        // is unset until the callback runs.
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CommunicationConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel) {
                if (com.hotfix.patchdispatcher.ASMUtils.getInterface("717c111239f87c211d17713b794784fa", 1) != null) {
                    com.hotfix.patchdispatcher.ASMUtils.getInterface("717c111239f87c211d17713b794784fa", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                } else if (ctripMobileConfigModel != null) {
                    JSONObject configJSON = ctripMobileConfigModel.configJSON();
                    if (configJSON != null) {
                        // enableBetaNew_v1 defaults to true, so a missing key enables signing.
                        // Example: {"enableBetaNew_v1":false} calls setDisableSign(true) and does
                        // nothing more.
                        boolean enableBetaNew = configJSON.optBoolean("enableBetaNew_v1", true);
                        // These two ifs test the same flag with opposite sense, so exactly one
                        // branch runs.
                        if (!enableBetaNew) {
                            BaseSign.setDisableSign(true);
                        }
                        if (enableBetaNew) {
                            BaseSign.baseSignInit();
                            Map<String, Object> map = new HashMap<>();
                            // The token is read after baseSignInit and sent with the device
                            // profile under the key bnCode.
                            map.put("bnCode", BaseSign.getToken());
                            // The upload uses the foundation context and the same fixed app code
                            // passed to the other initializers.
                            DeviceProfileManager.uploadDeviceProfile(FoundationContextHolder.getContext(), "5112", map, new DeviceProfileManager.OnSendDeviceInfoResult() {
                                @Override
                                public void onSuccess() {
                                    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("c2273cb4de3ac6a3e01e1c2b61236b25", 2) != null) {
                                        com.hotfix.patchdispatcher.ASMUtils.getInterface("c2273cb4de3ac6a3e01e1c2b61236b25", 2).accessFunc(2, new Object[0], this);
                                    }
                                }

                                @Override
                                public void onFailed() {
                                    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("c2273cb4de3ac6a3e01e1c2b61236b25", 1) != null) {
                                        com.hotfix.patchdispatcher.ASMUtils.getInterface("c2273cb4de3ac6a3e01e1c2b61236b25", 1).accessFunc(1, new Object[0], this);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
