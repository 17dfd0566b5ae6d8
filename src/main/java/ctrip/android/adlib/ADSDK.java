/*
 * Static entry point of the ad SDK: init stores the context and settings in ADContextHolder, and
 * the request methods call check() and then hand a config, defaulted when null, to
 * SDKNativeAdManager or SDKSplashAdManager. Every method first calls ASMUtils.getInterface with a
 * fixed string and its own index. When that returns non-null, the arguments are boxed into an
 * Object array and passed to accessFunc, and the local body is skipped. Banner requests share a
 * static map of AdLifecycleFragment observers keyed per host and impId. The splash paths turn the
 * manager's SplashCallBack status codes into AdResultCallBack calls.
 */
package ctrip.android.adlib;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.filedownloader.utils.Precondition;
import ctrip.android.adlib.nativead.config.TripAdResult;
import ctrip.android.adlib.nativead.config.TripAdSdkBannerConfig;
import ctrip.android.adlib.nativead.config.TripAdSdkDialogConfig;
import ctrip.android.adlib.nativead.config.TripAdSdkSplashConfig;
import ctrip.android.adlib.nativead.config.TripSettingConfig;
import ctrip.android.adlib.nativead.listener.AdResultCallBack;
import ctrip.android.adlib.nativead.listener.SplashCallBack;
import ctrip.android.adlib.nativead.manager.SDKNativeAdManager;
import ctrip.android.adlib.nativead.manager.SDKSplashAdManager;
import ctrip.android.adlib.nativead.util.AdAppConfigUtil;
import ctrip.android.adlib.nativead.util.SdkSplashPreUtil;
import ctrip.android.adlib.nativead.view.AdNativeLayout;
import ctrip.android.adlib.nativead.view.TripAdSdkView;
import ctrip.android.adlib.util.ADContextHolder;
import ctrip.android.adlib.util.AdDeviceInfoUtil;
import ctrip.android.adlib.util.AdLifecycleFragment;
import ctrip.android.adlib.util.AdWebViewUtil;

import java.util.WeakHashMap;

/**
 * SDK entry point.
 * init(context, config) must be called before the other methods.
 */

public class ADSDK {
    /**
     * Maps a banner key (host toString plus impId, built in getSyncBannerAd) to the lifecycle
     * fragment handed to SDKNativeAdManager, so repeated requests for the same host and slot reuse
     * one observer. Keys are weakly held because this is a WeakHashMap.
     */
    private static WeakHashMap<String, AdLifecycleFragment> lifecycleObserverFragment = new WeakHashMap<String, AdLifecycleFragment>();

    /**
     * Verifies that the SDK has been initialized and holds a context.
     */
    private static void check() {
        // Same dispatch pattern as every method here: if getInterface returns an object for this
        // string and index, the call goes to its accessFunc with a null receiver, because the
        // method is static, and the normal body below never runs.
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 18) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 18).accessFunc(18, new Object[0], (Object)null);
        } else {
            // isInit becomes true only in init, so every request path that calls check() is meant
            // to run after init. When it is set, the stored context must also be non-null.
            if(!ADContextHolder.isInit) {
                Precondition.checkArgument(false, "ADSDK must init first");
            } else {
                Precondition.checkNotNull(ADContextHolder.context, "Context null");
            }
        }
    }

    /**
     * Forwards the context and the varargs array unchanged to AdDeviceInfoUtil.doSplashClick and
     * returns its string. No init check is made here.
     */
    public static String doSplashClick(Context context, Object... object) {
        return ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 22) != null?(String)ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 22).accessFunc(22, new Object[]{context, object}, (Object)null):AdDeviceInfoUtil.doSplashClick(context, object);
    }

    /**
     * Asynchronous banner request for a Context host. It discards the view that getSyncBannerAd
     * returns, so the result reaches the caller only through callBack.
     */
    public static void getBannerAd(Context context, TripAdSdkBannerConfig config, AdResultCallBack callBack) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 2) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 2).accessFunc(2, new Object[]{context, config, callBack}, (Object)null);
        } else if(context != null) {
            getSyncBannerAd((Fragment)null, context, config, callBack, false);
        }
    }

    public static void getDialogAd(Context context, TripAdSdkDialogConfig config, AdResultCallBack callback) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 6) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 6).accessFunc(6, new Object[]{context, config, callback}, (Object)null);
        } else {
            // Unlike the banner entry points, there is no null check on context here; only
            // initialization is verified.
            check();
            // A null config is replaced by a Builder-built default, so callers may pass null to
            // get default settings.
            if(config == null) {
                config = (new TripAdSdkDialogConfig.Builder()).build();
            }

            // The constructor argument 2 selects the manager's mode for this request; banners use
            // 1.
            SDKNativeAdManager nativeAdManager = new SDKNativeAdManager(2);
            nativeAdManager.getInsetAd(context, config, callback);
        }
    }

    /**
     * Same as getBannerAd(Context, …) except linkBanner is true, which
     * SDKNativeAdManager.getBannerAd receives as its last argument.
     */
    public static void getLinkBannerAd(Context context, TripAdSdkBannerConfig config, AdResultCallBack callback) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 4) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 4).accessFunc(4, new Object[]{context, config, callback}, (Object)null);
        } else if(context != null) {
            getSyncBannerAd((Fragment)null, context, config, callback, true);
        }
    }

    /**
     * Starts the early request for the given impId through SdkSplashPreUtil. It skips check(), so
     * it does not require init to have run.
     */
    public static void getPreTimelySplashAd(String impId) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 9) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 9).accessFunc(9, new Object[]{impId}, (Object)null);
        } else {
            SdkSplashPreUtil.getPreTimelyRequest(impId);
        }
    }

    /**
     * Fetches splash ads using only a config, with no context or callback. The manager is built
     * with false, as in the non-timely showSplashAd path.
     */
    public static void getSplashAd(TripAdSdkSplashConfig config) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 7) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 7).accessFunc(7, new Object[]{config}, (Object)null);
        } else {
            check();
            if(config == null) {
                config = (new TripAdSdkSplashConfig.Builder()).build();
            }

            SDKSplashAdManager splashAdManager = new SDKSplashAdManager(false);
            splashAdManager.getSplashAds(config);
        }
    }

    /**
     * Shared banner path: builds a key from the host and impId, ensures a lifecycle fragment
     * exists for that key, starts the request, and returns the AdNativeLayout given to the
     * manager. Exactly one of fragment or context is expected to be the host.
     */
    public static TripAdSdkView getSyncBannerAd(Fragment fragment, Context context, TripAdSdkBannerConfig config, AdResultCallBack callBack, boolean linkBanner) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 5) != null) {
            // Booleans go to the dispatcher as a Byte, 1 for true and 0 for false, because the
            // argument array holds only objects.
            return (TripAdSdkView)ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 5).accessFunc(5, new Object[]{fragment, context, config, callBack, new Byte((byte)(linkBanner?1:0))}, (Object)null);
        } else {
            check();
            // request, not config, is used below, so a null config still yields a usable impId
            // from the default Builder.
            TripAdSdkBannerConfig request = config;
            if(config == null) {
                request = (new TripAdSdkBannerConfig.Builder()).build();
            }

            // Example: a Fragment host whose toString is "F{1}" and impId "X" gives the key
            // "F{1}X" and uses its child FragmentManager. A plain non-FragmentActivity Context
            // gets a key but no manager, so no fragment is attached.
            String key;
            FragmentManager manager = null;
            if(fragment != null) {
                if(context == null) {
                    context = fragment.getContext();
                }
                key = fragment.toString() + request.getImpId();
                manager = fragment.getChildFragmentManager();
            } else {
                key = context.toString() + request.getImpId();
                if(context instanceof FragmentActivity) {
                    manager = ((FragmentActivity)context).getSupportFragmentManager();
                }
            }

            AdNativeLayout layout = new AdNativeLayout(context);
            AdLifecycleFragment lifecycleObserver = null;

            try {
                // A key already in the map reuses its observer and skips the fragment transaction,
                // so a second request for the same host and slot never adds a duplicate fragment.
                if(lifecycleObserverFragment.containsKey(key)) {
                    lifecycleObserver = lifecycleObserverFragment.get(key);
                } else {
                    lifecycleObserver = new AdLifecycleFragment();
                    lifecycleObserverFragment.put(key, lifecycleObserver);
                    if(manager != null) {
                        // The tag lookup guards against a fragment already added under this key by
                        // an earlier map entry. commitNowAllowingStateLoss adds it synchronously,
                        // even after the host has saved its state.
                        if(manager.findFragmentByTag(key) == null && !lifecycleObserver.isAdded()) {
                            manager.beginTransaction().add(lifecycleObserver, key).commitNowAllowingStateLoss();
                        }
                    }
                }
            } catch (Exception e) {
                lifecycleObserverFragment.remove(key);
            }

            // Mode 1 is the banner mode, in contrast to 2 in getDialogAd. The key and observer let
            // the manager tie the ad to the host's lifecycle.
            SDKNativeAdManager nativeAdManager = new SDKNativeAdManager(1);
            nativeAdManager.getBannerAd(context, key, layout, request, callBack, lifecycleObserver, linkBanner);
            return layout;
        }
    }

    /**
     * Must run before any method that calls check(). It rejects a null context. The settings
     * object is stored as given, and null is not checked.
     */
    public static void init(Context context, TripSettingConfig tripDefaultConfig) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 1) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 1).accessFunc(1, new Object[]{context, tripDefaultConfig}, (Object)null);
        } else {
            if(context == null) {
                throw new IllegalArgumentException("adsdk context is null");
            } else {
                // isInit is set before context. Both are plain static writes, with no
                // synchronization.
                ADContextHolder.isInit = true;
                ADContextHolder.context = context;
                ADContextHolder.config = tripDefaultConfig;
                // Package info is loaded once the context is stored, since AdAppConfigUtil reads
                // it from ADContextHolder.
                AdAppConfigUtil.getPackageInfo();
            }
        }
    }

    /**
     * Returns whatever AdDeviceInfoUtil.jumpSplashScheme reports for the scheme. When dispatched,
     * the Boolean result is unboxed.
     */
    public static boolean jumpScheme(Context context, String scheme) {
        return ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 20) != null?((Boolean)ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 20).accessFunc(20, new Object[]{context, scheme}, (Object)null)).booleanValue():AdDeviceInfoUtil.jumpSplashScheme(context, scheme);
    }

    /**
     * Opens the url through AdWebViewUtil with no init check.
     */
    public static void openUrl(Context context, String url) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 14) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 14).accessFunc(14, new Object[]{context, url}, (Object)null);
        } else {
            AdWebViewUtil.openUrl(context, url);
        }
    }

    /**
     * Removes only the map entry whose key equals the given string exactly. Any fragment already
     * added to a FragmentManager is not removed here.
     */
    public static void removeAdLifecycleObserver(String impId) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 19) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 19).accessFunc(19, new Object[]{impId}, (Object)null);
        } else {
            try {
                if(lifecycleObserverFragment.containsKey(impId)) {
                    lifecycleObserverFragment.remove(impId);
                }
            } catch (Exception e) {
                ;
            }

        }
    }

    /**
     * This and the three setters below only write a flag into ADContextHolder for other SDK code
     * to read. They need no init, so they can be called before init.
     */
    public static void setIsTest(boolean isTestEnv) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 15) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 15).accessFunc(15, new Object[]{new Byte((byte)(isTestEnv?1:0))}, (Object)null);
        } else {
            ADContextHolder.isTestEnv = isTestEnv;
        }
    }

    public static void setShowLog(boolean isShowLog) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 16) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 16).accessFunc(16, new Object[]{new Byte((byte)(isShowLog?1:0))}, (Object)null);
        } else {
            ADContextHolder.isShowLog = isShowLog;
        }
    }

    public static void setUserDisPlayGif(boolean userDisplayGif) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 21) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 21).accessFunc(21, new Object[]{new Byte((byte)(userDisplayGif?1:0))}, (Object)null);
        } else {
            ADContextHolder.userDisPlayGif = userDisplayGif;
        }
    }

    public static void setWebViewEnable(boolean isWebViewEnable) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 17) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 17).accessFunc(17, new Object[]{new Byte((byte)(isWebViewEnable?1:0))}, (Object)null);
        } else {
            ADContextHolder.isWebViewEnable = isWebViewEnable;
        }
    }

    /**
     * Convenience overload that passes a null config to the three-argument showSplashAd.
     */
    public static void showSplashAd(Context context, AdResultCallBack callback) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 8) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 8).accessFunc(8, new Object[]{context, callback}, (Object)null);
        } else {
            showSplashAd(context, (TripAdSdkSplashConfig)null, callback);
        }
    }

    /**
     * Timely splash with isLinkSplash true; the overload below passes false. Both go through the
     * private method.
     */
    public static void showTimelyLinkSplashAd(Context context, TripAdSdkSplashConfig config, AdResultCallBack callback) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 12) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 12).accessFunc(12, new Object[]{context, config, callback}, (Object)null);
        } else {
            showTimelySplashAd(context, config, callback, true);
        }
    }

    public static void showTimelySplashAd(Context context, TripAdSdkSplashConfig config, AdResultCallBack callback) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 11) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 11).accessFunc(11, new Object[]{context, config, callback}, (Object)null);
        } else {
            showTimelySplashAd(context, config, callback, false);
        }
    }

    /**
     * Requests a timely splash with a defaulted config. When SdkSplashPreUtil reports a pending
     * early request, a listener is set on the manager first so that request can be used.
     */
    private static void showTimelySplashAd(Context context, TripAdSdkSplashConfig config, final AdResultCallBack callback, boolean isLinkSplash) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 13) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 13).accessFunc(13, new Object[]{context, config, callback, new Byte((byte)(isLinkSplash?1:0))}, (Object)null);
        } else {
            check();
            TripAdSdkSplashConfig splashNativeConfig = config;
            if(config == null) {
                splashNativeConfig = (new TripAdSdkSplashConfig.Builder()).build();
            }

            SDKSplashAdManager splashAdManager = new SDKSplashAdManager();
            // havePreRequest is static state in SdkSplashPreUtil, presumably set by
            // getPreTimelySplashAd, so calling that first changes how this request is served.
            if(SdkSplashPreUtil.havePreRequest) {
                splashAdManager.setPreSplashListener();
            }

            // The anonymous SplashCallBack adapts the manager's status codes into AdResultCallBack
            // calls. It also runs the same dispatch check under its own string, with itself as
            // receiver.
            splashAdManager.getTimelySplashAds(context, splashNativeConfig, new SplashCallBack() {
                @Override
                public void callBack(int status, TripAdSdkView adSdkView, String error) {
                    if(ASMUtils.getInterface("014d347273a6d51fffa3e8d6146137f8", 1) != null) {
                        ASMUtils.getInterface("014d347273a6d51fffa3e8d6146137f8", 1).accessFunc(1, new Object[]{new Integer(status), adSdkView, error}, this);
                    } else if(callback != null) {
                        // Status 0 wraps the view in a TripAdResult for onSuccess, and status 1
                        // becomes onEvent(null, 1, null). Any other value, for example 2, goes to
                        // onFailed with the error text. A null callback drops every result.
                        if(status == 0) {
                            TripAdResult result = new TripAdResult();
                            result.adSdkView = adSdkView;
                            callback.onSuccess(result);
                        } else if(status == 1) {
                            callback.onEvent((String)null, status, (String)null);
                        } else {
                            callback.onFailed(error);
                        }
                    }

                }

                // Display events pass straight through to onEvent with their status, event name
                // and tag unchanged.
                @Override
                public void callShowBack(int status, String event, String tag) {
                    if(ASMUtils.getInterface("014d347273a6d51fffa3e8d6146137f8", 2) != null) {
                        ASMUtils.getInterface("014d347273a6d51fffa3e8d6146137f8", 2).accessFunc(2, new Object[]{new Integer(status), event, tag}, this);
                    } else if(callback != null) {
                        callback.onEvent(event, status, tag);
                    }

                }
            }, isLinkSplash);
        }
    }

    /**
     * Fragment-hosted banner. A null context is passed, so the key and FragmentManager come from
     * the fragment. A null fragment makes the call do nothing.
     */
    public static void getBannerAd(Fragment fragment, TripAdSdkBannerConfig config, AdResultCallBack callBack) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 3) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 3).accessFunc(3, new Object[]{fragment, config, callBack}, (Object)null);
        } else if(fragment != null) {
            getSyncBannerAd(fragment, (Context)null, config, callBack, false);
        }
    }

    /**
     * Unlike the timely path, a null config is passed on to displaySplashAd as is, without Builder
     * defaults, and no pre-request listener is set.
     */
    public static void showSplashAd(Context context, TripAdSdkSplashConfig config, final AdResultCallBack callback) {
        if(ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 10) != null) {
            ASMUtils.getInterface("980cb3ab0d8314b47b50fec5d11bc3aa", 10).accessFunc(10, new Object[]{context, config, callback}, (Object)null);
        } else {
            check();
            SDKSplashAdManager splashAdManager = new SDKSplashAdManager(false);
            splashAdManager.displaySplashAd(context, config, new SplashCallBack() {
                @Override
                public void callBack(int status, TripAdSdkView adSdkView, String error) {
                    if(ASMUtils.getInterface("cecd26940e2c03dcb3eb5bdd402d360a", 1) != null) {
                        ASMUtils.getInterface("cecd26940e2c03dcb3eb5bdd402d360a", 1).accessFunc(1, new Object[]{new Integer(status), adSdkView, error}, this);
                    } else if(callback != null) {
                        // Same status mapping as in showTimelySplashAd: 0 gives success with the
                        // view, 1 gives onEvent with nulls, and any other value gives onFailed.
                        if(status == 0) {
                            TripAdResult result = new TripAdResult();
                            result.adSdkView = adSdkView;
                            callback.onSuccess(result);
                        } else if(status == 1) {
                            callback.onEvent((String)null, status, (String)null);
                        } else {
                            callback.onFailed(error);
                        }
                    }

                }

                // Forwards display events to the caller's onEvent without changing them, when a
                // callback was supplied.
                @Override
                public void callShowBack(int status, String event, String tag) {
                    if(ASMUtils.getInterface("cecd26940e2c03dcb3eb5bdd402d360a", 2) != null) {
                        ASMUtils.getInterface("cecd26940e2c03dcb3eb5bdd402d360a", 2).accessFunc(2, new Object[]{new Integer(status), event, tag}, this);
                    } else if(callback != null) {
                        callback.onEvent(event, status, tag);
                    }

                }
            });
        }
    }
}
