package ctrip.android.reactnative.manager;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNURL;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

/**
 * Creates and tracks the React instances of CRN pages. A page's JS bundle is the file its URL
 * names inside the installed offline package; an instance is built from it with the React Native
 * runtime, whose native libraries may be missing (then creation fails and the page shows its
 * error). Events reach a page's JS through the device event emitter.
 */
public class CRNInstanceManager {

    /** Package holding the shared framework JS of all CRN pages. */
    public static final String COMMON_PRODUCT_NAME = "rn_common";

    private static final List<CRNBaseFragment> livePages = new CopyOnWriteArrayList<>();

    /** The bundle file of the page in its installed package, or null when it is not installed. */
    public static File getBundleFile(CRNURL crnurl) {
        if (crnurl == null || TextUtils.isEmpty(crnurl.getProductName())) {
            return null;
        }
        String dir = PackageUtil.getHybridModuleDirectoryPath(crnurl.getProductName());
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        String path = crnurl.getPath();
        String relative = path == null ? "" : path.replaceFirst("^/+" + crnurl.getProductName() + "/?", "");
        File file = new File(dir, relative);
        return file.isFile() ? file : null;
    }

    /**
     * A new instance loading the bundle file; throws what the runtime throws when it can't start.
     */
    public static ReactInstanceManager createReactInstance(File bundleFile) {
        Application application = (Application) FoundationContextHolder.getContext().getApplicationContext();
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(application)
                .setJSBundleFile(bundleFile.getAbsolutePath())
                .addPackage(new MainReactPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
        final CRNConfig.CRNContextConfig config = CRNConfig.getContextConfig();
        if (config != null) {
            // The app's own modules and view managers (map, video player, pickers ...) and packages.
            builder.addPackage(new ReactPackage() {
                @Override
                public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                    List<NativeModule> modules = config.getExtNativeModules(reactContext);
                    return modules != null ? modules : new ArrayList<NativeModule>();
                }

                @Override
                public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                    List<ViewManager> managers = config.getExtViewManagers(reactContext);
                    return managers != null ? managers : new ArrayList<ViewManager>();
                }
            });
            List<ReactPackage> packages = config.getExtReactPackages();
            if (packages != null) {
                builder.addPackages(packages);
            }
        }
        return builder.build();
    }

    /**
     * Builds the product's instance ahead of its first page and keeps it for that page; nothing
     * happens when the page's package is not installed or the runtime can't start.
     */
    public static void preloadReactInstanceBusiness(CRNURL crnurl, boolean isShared) {
        if (crnurl == null || CRNInstanceCacheManager.hasInstance(crnurl.getProductName())) {
            return;
        }
        File bundle = getBundleFile(crnurl);
        if (bundle == null) {
            LogUtil.d("CRNInstanceManager", "preload skipped, package not installed: " + crnurl.getProductName());
            return;
        }
        try {
            ReactInstanceManager instanceManager = createReactInstance(bundle);
            instanceManager.createReactContextInBackground();
            CRNInstanceCacheManager.cacheInstance(crnurl.getProductName(), instanceManager);
        } catch (Throwable t) {
            LogUtil.e("CRNInstanceManager", "preload failed: " + crnurl.getProductName(), t);
        }
    }

    public static boolean isReactInstanceReady(ReactInstanceManager instanceManager) {
        if (instanceManager == null) {
            return false;
        }
        ReactContext context = instanceManager.getCurrentReactContext();
        return context != null && context.hasActiveCatalystInstance();
    }

    /** Sends the event to the page's JS; dropped while its instance isn't ready. */
    public static void emitDeviceEventMessage(ReactInstanceManager instanceManager, String eventName, WritableMap params) {
        if (!isReactInstanceReady(instanceManager) || eventName == null) {
            return;
        }
        instanceManager.getCurrentReactContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /** True while a CRN page other than the given one is open. */
    public static boolean hasCRNPage(CRNBaseFragment except) {
        for (CRNBaseFragment page : livePages) {
            if (page != except) {
                return true;
            }
        }
        return false;
    }

    public static void onPageCreated(CRNBaseFragment page) {
        if (page != null && !livePages.contains(page)) {
            livePages.add(page);
        }
    }

    public static void onPageDestroyed(CRNBaseFragment page) {
        livePages.remove(page);
    }

    /** Whether the shared framework package is installed; logged when it is missing. */
    public static boolean checkAndInstallCommonJS() {
        String dir = PackageUtil.getHybridModuleDirectoryPath(COMMON_PRODUCT_NAME);
        boolean installed = !TextUtils.isEmpty(dir) && new File(dir).isDirectory();
        if (!installed) {
            LogUtil.d("CRNInstanceManager", "common package not installed");
        }
        return installed;
    }

    /**
     * For a performance test the page must not start from a warm instance: the cached instances
     * are dropped before the page is opened by the given runnable.
     */
    public static void fetchAndReplacePerformRNCommon(Runnable onDone) {
        CRNInstanceCacheManager.clear();
        if (onDone != null) {
            onDone.run();
        }
    }
}
