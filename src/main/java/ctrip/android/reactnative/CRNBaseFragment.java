package ctrip.android.reactnative;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.io.File;

import ctrip.android.pkg.Error;
import ctrip.android.pkg.PackageDownloadListener;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.PackageModel;
import ctrip.android.reactnative.manager.CRNInstanceCacheManager;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.foundation.util.LogUtil;

/**
 * Shows one CRN page: the URL comes in the arguments under "CRNURLKey"; the page's bundle is
 * looked up in its installed package and run in a React instance (a preloaded one when there is
 * one) inside a ReactRootView. A package not installed yet is first downloaded from the package
 * service and installed. When the package is still missing or the React runtime can't start, the
 * page is not shown and the error listener gets the code (ERROR_*).
 */
public class CRNBaseFragment extends Fragment {

    public static final String CRNURL_KEY = RNUtils.CRNURL_KEY;

    public static final int ERROR_INVALID_URL = -101;
    public static final int ERROR_PACKAGE_NOT_INSTALLED = -102;
    public static final int ERROR_INSTANCE_FAILED = -103;

    public interface OnReactViewDisplayListener {
        void reactViewDisplayed();
    }

    public interface OnLoadRNErrorListener {
        void onErrorBrokeCallback(int errorCode, String lastPackageVersion);
    }

    private CRNURL crnURL;
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView reactRootView;
    private FrameLayout rootLayout;
    private OnReactViewDisplayListener reactViewDisplayListener;
    private OnLoadRNErrorListener loadRNErrorListener;
    private CRNFragmentShadow fragmentShadow;
    private int loadErrorCode;

    /**
     * The CRN page shown by the context: the fragment of a CRN container activity, or a CRN
     * fragment added to another activity; null when there is none.
     */
    public static CRNBaseFragment getCRNBaseFragment(Context context) {
        if (context instanceof CRNBaseActivity) {
            return ((CRNBaseActivity) context).getCRNBaseFragment();
        }
        if (context instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CRNBaseFragment && fragment.isAdded()) {
                    return (CRNBaseFragment) fragment;
                }
            }
        }
        return null;
    }

    public void setReactViewDisplayListener(OnReactViewDisplayListener listener) {
        this.reactViewDisplayListener = listener;
    }

    public void setLoadRNErrorListener(OnLoadRNErrorListener listener) {
        this.loadRNErrorListener = listener;
    }

    public CRNURL getCRNURL() {
        if (crnURL == null && getArguments() != null) {
            String url = getArguments().getString(CRNURL_KEY);
            if (!TextUtils.isEmpty(url)) {
                crnURL = new CRNURL(RNUtils.getReplacedUrl(url));
                crnURL.initParams = getArguments().getString(RNUtils.CRN_INIT_PARAMS_KEY);
            }
        }
        return crnURL;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    /** The back key for the page: React handles it (a page may go back inside itself), else the host activity does. */
    public void goBack() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /** The error code of the last load, 0 when the page is running. */
    public int getLoadErrorCode() {
        return loadErrorCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = new FrameLayout(inflater.getContext());
        rootLayout.setId(R.id.crn_fragment_root);
        if (CRNConfig.getContextConfig() != null) {
            fragmentShadow = CRNConfig.getContextConfig().getCRNFragmentShadow();
        }
        CRNInstanceManager.onPageCreated(this);
        if (fragmentShadow != null) {
            fragmentShadow.onCreateView(this);
        }
        return rootLayout;
    }

    /** The page is loaded once the fragment has its view, so a load error's listener can show its notice in it. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadReactInstance();
    }

    /** Tries the page again, e.g. after the network came back. */
    public void retryLoadReactInstance() {
        loadReactInstance();
    }

    private void loadReactInstance() {
        CRNURL url = getCRNURL();
        if (url == null || !CRNURL.isCRNURL(url.getUrl())) {
            onLoadError(ERROR_INVALID_URL);
            return;
        }
        if (reactInstanceManager == null) {
            reactInstanceManager = CRNInstanceCacheManager.takeInstance(url.getProductName());
        }
        if (reactInstanceManager == null) {
            File bundle = CRNInstanceManager.getBundleFile(url);
            if (bundle == null) {
                fetchPackage(url);
                return;
            }
            try {
                reactInstanceManager = CRNInstanceManager.createReactInstance(bundle);
            } catch (Throwable t) {
                LogUtil.e("CRNBaseFragment", "React instance failed: " + url.getUrl(), t);
                onLoadError(ERROR_INSTANCE_FAILED);
                return;
            }
        }
        try {
            if (reactRootView == null && getContext() != null) {
                reactRootView = new ReactRootView(getContext());
                rootLayout.addView(reactRootView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            Bundle props = new Bundle();
            props.putString("url", url.getUrl());
            if (url.initParams != null) {
                props.putString("initParams", url.initParams);
            }
            reactRootView.startReactApplication(reactInstanceManager, url.getModuleName(), props);
            if (isResumed()) {  // loaded later (fetched package, retry): the instance learns its host is in front
                reactInstanceManager.onHostResume(getActivity(), defaultBackHandler(getActivity()));
            }
        } catch (Throwable t) {
            LogUtil.e("CRNBaseFragment", "start page failed: " + url.getUrl(), t);
            reactInstanceManager = null;
            onLoadError(ERROR_INSTANCE_FAILED);
            return;
        }
        loadErrorCode = 0;
        if (reactViewDisplayListener != null) {
            reactViewDisplayListener.reactViewDisplayed();
        }
    }

    /**
     * Downloads the newest package of the page's product and installs it, then loads the page; the
     * page reports the package missing when it still isn't installed.
     */
    private void fetchPackage(final CRNURL url) {
        PackageManager.downloadNewestPackageWithTimeoutForProduct(url.getProductName(), true, new PackageDownloadListener() {
            @Override
            public void onPackageDownloadCallback(PackageModel model, Error error) {
                super.onPackageDownloadCallback(model, error);
                if (!isAdded()) {
                    return;
                }
                PackageInstallManager.installRNPackages(getContext(), url.getProductName());
                if (CRNInstanceManager.getBundleFile(url) != null) {
                    loadReactInstance();
                } else {
                    onLoadError(ERROR_PACKAGE_NOT_INSTALLED);
                }
            }
        });
    }

    private void onLoadError(int code) {
        loadErrorCode = code;
        if (loadRNErrorListener != null) {
            loadRNErrorListener.onErrorBrokeCallback(code, "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (fragmentShadow != null) {
            fragmentShadow.onStart(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (reactInstanceManager != null && activity != null) {
            reactInstanceManager.onHostResume(activity, defaultBackHandler(activity));
        }
    }

    /** Back press not consumed by the page's JS leaves the host activity. */
    private DefaultHardwareBackBtnHandler defaultBackHandler(final Activity activity) {
        return new DefaultHardwareBackBtnHandler() {
            @Override
            public void invokeDefaultOnBackPressed() {
                activity.onBackPressed();
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        if (reactInstanceManager != null && getActivity() != null) {
            reactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (fragmentShadow != null) {
            fragmentShadow.onStop(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CRNInstanceManager.onPageDestroyed(this);
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        if (reactInstanceManager != null && getActivity() != null) {
            reactInstanceManager.onHostDestroy(getActivity());
        }
    }
}
