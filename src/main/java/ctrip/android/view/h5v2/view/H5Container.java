/*
 * Hosts one H5Fragment in an activity. onCreate reads the URL and display options from the
 * launching intent, rewrites certain test-environment hosts in release builds, inflates the shared
 * layout, and hands everything to the fragment in a Bundle under the same keys as the intent
 * extras. Later result, back-key and new-intent callbacks are forwarded to that fragment, so
 * h5Fragment must be set by onCreate before any of them runs. Every method first asks ASMUtils for
 * a handler by its method index; when one exists, the call goes to that handler and the method's
 * own body is skipped.
 */
package ctrip.android.view.h5v2.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.view.h5.R;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

/**
 * H5 web view container
 */
public class H5Container extends CtripBaseActivity {
    /**
     * intent 中的webview加载的url
     */
    public static final String URL_LOAD = "load url";
    /**
     * intent 中的页面的名字
     */
    public static final String PAGE_NAME = "page name";
    /**
     * intent 中的页面的标题
     */
    public static final String URL_TITLE = "url title";
    /**
     * intent 中隐藏标题栏的flag
     */
    public static final String HIDE_NAVBAR_FLAG = "hide nav bar flag";
    /**
     * intent 中是否隐藏标题栏以及返回键
     */
    public static final String HIDE_NAVBAR_AND_BACK_ALWAYS = "hide_navbar_and_back_always";
    /**
     * intent 中的字符串数据
     */
    public static final String STRING_DATA_TO_LOAD = "STRING_DATA_TO_LOAD";
    /**
     * intent 中Html数据的加载
     */
    public static final String HTML_DATA_TO_LOAD = "HTML_DATA_TO_LOAD";
    /**
     * intent 中是否显示loading
     */
    public static final String SHOW_LOADING = "show_loading";
    /**
     * intent 中的loading 描述
     */
    public static final String LOADING_TIPS = "LOADING_TIPS";
    public static final String UPDATEWEBVIEW = "update web view";


    /**
     * Created by addFragment during onCreate and then used without a null check by
     * onActivityResult and onKeyDown.
     */
    public H5Fragment h5Fragment;
    /**
     * Holds the intent URL after changeDevHostToPrd; onResume reports it to the UI watch entry and
     * getActivityPageUrl returns it as the page URL.
     */
    public String     loadUrl;
    /**
     * Both views are looked up by loadComponentViews and stay null until it runs; H5PreRender uses
     * them right after super.onCreate.
     */
    public H5ContainerLayout containerLayout;
    public FrameLayout       transparentTempLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When ASMUtils supplies a handler for index 1, the handler receives the saved state and
        // this activity, and none of the default creation below runs.
        if (ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",1) != null) {
            ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",1).accessFunc(1,new Object[]{savedInstanceState},this);

            return;
        }
        // The URL is read and rewritten before super.onCreate, so getLoadURL and
        // getActivityPageUrl already return the final value if they are called during base
        // creation.
        loadUrl = getIntent().getStringExtra(URL_LOAD);
        loadUrl = changeDevHostToPrd(loadUrl);
        super.onCreate(savedInstanceState);
        // loadComponentViews can only find its views after this layout is inflated, so this call
        // must come first.
        setContentView(R.layout.h5_activity_common);
        // load component views
        loadComponentViews();
        // create the h5Fragment
        Bundle args = new Bundle();
        // Extras are copied one by one; absent string extras become null and absent boolean
        // options become false.
        String sData2Load = getIntent().getStringExtra(STRING_DATA_TO_LOAD);
        args.putString(URL_LOAD, loadUrl);
        args.putString(STRING_DATA_TO_LOAD, sData2Load);
        args.putString(HTML_DATA_TO_LOAD, getIntent().getStringExtra(HTML_DATA_TO_LOAD));
        LogUtil.d("load url " + loadUrl);
        args.putString(PAGE_NAME, getIntent().getStringExtra(PAGE_NAME));
        args.putString(URL_TITLE, getIntent().getStringExtra(URL_TITLE));
        args.putBoolean(HIDE_NAVBAR_FLAG, getIntent().getBooleanExtra(HIDE_NAVBAR_FLAG, false));
        args.putBoolean(SHOW_LOADING, getIntent().getBooleanExtra(SHOW_LOADING, false));
        args.putBoolean(HIDE_NAVBAR_AND_BACK_ALWAYS, getIntent().getBooleanExtra(HIDE_NAVBAR_AND_BACK_ALWAYS, false));

        if (savedInstanceState != null) {
            h5Fragment = (H5Fragment) getSupportFragmentManager().findFragmentByTag(H5Fragment.TAG);
        }
        if (h5Fragment == null) {
            addFragment(args);
        }
    }

    private String changeDevHostToPrd(String cmdlUrl){
        if (ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",5) != null) {
            return (String)ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",5).accessFunc(5,new Object[]{cmdlUrl},this);
        }

        // A null or empty URL is returned unchanged.
        if (TextUtils.isEmpty(cmdlUrl))
            return cmdlUrl;
        // Only release packages with xlg logging off rewrite URLs; every other build keeps its
        // test hosts.
        if(ctrip.android.basebusiness.env.Package.isMCDReleasePackage() && !LogUtil.xlgEnabled()){
            Uri uri = Uri.parse(cmdlUrl);
            String host = uri.getHost();
            // A host is rewritten only if it ends with one of the two suffixes and also contains
            // fat, uat or fws somewhere in it. A host with a matching suffix but none of the three
            // markers is left alone.
            if (!TextUtils.isEmpty(host) && (host.endsWith(".internal.example") || host.endsWith(".testing.example"))){
                if (host.contains("fat") || host.contains("uat") || host.contains("fws")){
                    // The whole authority is replaced, so any port or user info is dropped, while
                    // the scheme, path, query and fragment are kept.
                    uri = uri.buildUpon().authority("m.site.example").build();
                    cmdlUrl = uri.toString();
                }
            }
        }
        return cmdlUrl;
    }

    /**
     * 加载控件view
     */
    private void loadComponentViews() {
        if (ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",2) != null) {
            ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",2).accessFunc(2,new Object[0],this);
            return;
        }

        // temporary layout, shown while pre rendering
        transparentTempLayout = (FrameLayout) findViewById(R.id.transparent_temp_fl);
        containerLayout = (H5ContainerLayout) findViewById(R.id.h5_container_ccl);
    }

    /**
     * 加载fragment
     * @param bundle
     */
    public void addFragment(Bundle bundle) {
        if (ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",7) != null) {
            ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",7).accessFunc(7,new Object[]{bundle},this);

            return;
        }

        // Fragment and bundle are created fresh on every call, and h5Fragment is assigned at once,
        // before the transaction executes.
        h5Fragment = new H5Fragment(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.h5FragmentView, h5Fragment, H5Fragment.TAG);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",3) != null) {
            ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",3).accessFunc(3,new Object[0],this);
            return;
        }

        super.onResume();
        // The entry is updated only when CTUIWatch tracks this activity. The product name is set
        // from the sandbox name only for URLs that isOnlineHTTPURL rejects.
        WatchEntry watchEntry = CTUIWatch.getInstance().getWatchEntry(this);
        if(watchEntry != null){
            watchEntry.setUrl(loadUrl);
            if(!CtripURLUtil.isOnlineHTTPURL(loadUrl)){
                watchEntry.setProductName(PackageFilePath.getSandboxNameByPageURL(loadUrl));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",4) != null) {
            ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",4).accessFunc(4,new Object[]{requestCode,resultCode,intent},this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, intent);
        // Every result first goes to the fragment's file chooser handling; only request code 16385
        // is also passed to the fragment's own onActivityResult.
        h5Fragment.handleFileChooser(requestCode, resultCode, intent);
        if(requestCode == 16385){
            h5Fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",6) != null) {
            return (boolean)ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",6).accessFunc(6,new Object[]{keyCode,event},this);
        }

        // Only the first press of the back key (repeat count 0) is offered to the fragment. When
        // onKeyBack returns true it has consumed the press and the activity stays; held-key
        // repeats and all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!h5Fragment.onKeyBack()) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",12) != null) {
            ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",12).accessFunc(12,new Object[0],this);
            return;
        }

        super.finish();
    }

    @Override
    public String getActivityPageUrl() {
        if (ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",10) != null) {
            return (String)ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",10).accessFunc(10,new Object[0],this);
        }
        return getLoadURL();
    }

    public String getLoadURL() {
        if (ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",9) != null) {
            return (String)ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",9).accessFunc(9,new Object[0],this);
        }
        return loadUrl;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",8) != null) {
            ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",8).accessFunc(8,new Object[]{intent},this);
            return;
        }

        // Any exception thrown by the check or the bus call is swallowed, so super.onNewIntent
        // always runs.
        try {
            if (needCallPaymentBusForNFC(intent)) {
                Bus.callData(this, "payment/NFCData", intent);
            }
        } catch (Exception e) {
            // ignore
        }
        super.onNewIntent(intent);
    }

    private boolean needCallPaymentBusForNFC(Intent intent){
        if (ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",11) != null) {
            return (boolean)ASMUtils.getInterface("a403f93eda473d690d7684bea88a1a89",11).accessFunc(11,new Object[]{intent},this);
        }

        // A null intent is never forwarded.
        if(intent == null){
            return false;
        }
        // Returns true only when the fragment's web view currently shows a URL containing
        // nfc_data_callback. Before the fragment, web view or URL exists, NFC intents are not
        // passed to the payment bus.
        if(h5Fragment != null && h5Fragment.mWebView != null && h5Fragment.mWebView.getUrl() != null){
            String url = h5Fragment.mWebView.getUrl();
            LogUtil.d("needCallPaymentBusForNFC url=", url);

            return !StringUtil.isEmpty(url) && url.contains("nfc_data_callback");
        }
        return  false;
    }

}
