/*
 * Hosts one CRN page. onCreate parses the CRNURL from the intent, takes the optional lifecycle
 * shadow from CRNConfig and inflates the common layout. For a valid URL it then adds a
 * CRNBaseFragment built from the URL and its init params. mLoadContainerError is set for an
 * invalid URL and again whenever the fragment later reports a load error. The back key and
 * getReactInstanceManager reach the page's React instance through that fragment, while the
 * pre-render queries answer -1 and false in this class.
 */
package ctrip.android.reactnative;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.facebook.react.ReactInstanceManager;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.android.view.h5v2.view.H5ContainerLayout;

/**
 * Container activity of a CRN page: it reads the page's CRNURL from the intent, lays out the
 * container (which the pre-render subclass slides in) and shows the page in a CRNBaseFragment.
 * Without a valid URL the container is marked failed and shows nothing.
 */
public class CRNBaseActivity extends CtripBaseActivity {

    public CRNURL mCRNURL;
    public boolean mLoadContainerError;
    public H5ContainerLayout mCRNContainerLayout;
    public CRNActivityShadow crnActivityShadow;
    private CRNBaseFragment mCRNBaseFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mCRNURL = RNUtils.getCRNURLFromIntent(getIntent());
        super.onCreate(savedInstanceState);
        if (CRNConfig.getContextConfig() != null) {
            crnActivityShadow = CRNConfig.getContextConfig().getCRNActivityShadow();
        }
        setContentView(R.layout.crn_common_layout);
        loadComponentViews();
        // On a bad URL no fragment is added and the shadow's onCreate is skipped, yet onResume and
        // onDestroy still reach the shadow.
        if (mCRNURL == null || !CRNURL.isCRNURL(mCRNURL.getUrl())) {
            mLoadContainerError = true;
            return;
        }
        Bundle args = new Bundle();
        args.putString(RNUtils.CRNURL_KEY, mCRNURL.getUrl());
        args.putString(RNUtils.CRN_INIT_PARAMS_KEY, mCRNURL.initParams);
        mCRNBaseFragment = new CRNBaseFragment();
        mCRNBaseFragment.setArguments(args);
        // The listener only raises mLoadContainerError, and it can fire later too, e.g. when a
        // downloaded package is still missing or a retry fails.
        mCRNBaseFragment.setLoadRNErrorListener(new CRNBaseFragment.OnLoadRNErrorListener() {
            @Override
            public void onErrorBrokeCallback(int errorCode, String lastPackageVersion) {
                mLoadContainerError = true;
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rn_fragment_view, mCRNBaseFragment);
        // Allows the commit even after the activity's state was saved, at the cost that the added
        // fragment may be lost when state is restored.
        transaction.commitAllowingStateLoss();
        if (crnActivityShadow != null) {
            crnActivityShadow.onCreate(this);
        }
    }

    public void loadComponentViews() {
        mCRNContainerLayout = (H5ContainerLayout) findViewById(R.id.crn_container_layout);
    }

    public CRNBaseFragment getCRNBaseFragment() {
        return mCRNBaseFragment;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mCRNBaseFragment == null ? null : mCRNBaseFragment.getReactInstanceManager();
    }

    /** Wait before a pre-rendered page slides in; -1: this container doesn't pre-render. */
    public long getPreRenderDelayMS() {
        return -1;
    }

    public long getRealPreRenderDelayMS() {
        return -1;
    }

    public boolean isPreRendering() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume hook is skipped while a page pre-renders; isPreRendering is false here, so
        // every resume reaches the shadow.
        if (crnActivityShadow != null && !isPreRendering()) {
            crnActivityShadow.onResume(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (crnActivityShadow != null) {
            crnActivityShadow.onDestroy(this);
        }
    }

    /** The back key goes to the page's JS first while its instance runs. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event counts, so holding the key does not send a stream of back
        // presses to JS.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ReactInstanceManager instanceManager = getReactInstanceManager();
            // Before the React context exists (page still loading, or failed), the key falls
            // through to the default handling.
            if (instanceManager != null && instanceManager.getCurrentReactContext() != null) {
                // Presses the JS leaves unhandled come back through the handler the fragment
                // passed to onHostResume, which calls the activity's onBackPressed.
                instanceManager.onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getActivityPageUrl() {
        return mCRNURL == null ? "" : mCRNURL.getUrl();
    }
}
