/*
 * Hosts an H5WebView inside a fragment and supplies the native side of a hybrid page. It builds
 * the web view into mWebViewContainer, pushes events and pending data into the page as JavaScript,
 * shows debug, certificate and download dialogs, and tracks a request id per session key. Almost
 * every method first asks ASMUtils for an IChangeDispatcher under this class's key and the
 * method's index. When one is returned, the arguments go to its accessFunc and the local body is
 * skipped. Other classes reach several private methods only through the static call* and get*2
 * helpers, and addWebView must run before doUIWatchCheck, which uses mWebView with no null check.
 */
package ctrip.android.view.h5.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.UIWatchIgnore;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.ctrip.apm.uiwatch.WebviewWatchExecutor;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.OnFullScreenSetListener;
import ctrip.android.basebusiness.activity.ActivityStack;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.bus.Bus;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.interfaces.H5HyAppEventListener;
import ctrip.android.view.h5.interfaces.H5HyToolEventListener;
import ctrip.android.view.h5.interfaces.H5UtilEventListener;
import ctrip.android.view.h5.util.H5Global;
import ctrip.android.view.h5.view.history.HistoryPullLayout;
import ctrip.android.view.h5v2.interfaces.IH5OperInterface;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEventBase;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the fragment lifecycle, this class serves as the dialog-event, loading-view and
 * H5-operation endpoint. Fields such as mWebView, mWebViewContainer, loadURL and pageName are
 * public so collaborating classes can read and assign them directly.
 */
public class H5Fragment extends Fragment implements CtripHandleDialogFragmentEventBase,
        LoadingViewInterface,
        IH5OperInterface {

    /**
     * Receives a page name and its title once the title has been read. One instance is shared
     * through the static pageTitleInterface.
     */
    public interface H5ContainerTitleInterface {
        public void finishedReadPageTitle(String pName, String title);
    }

    public VideoEnabledWebChromeClient videoWebChromeClient;
    public Activity currentActivity;
    private HistoryPullLayout historyPullLayout;
    /**
     * Maps a session key to the object id of the latest request sent under that key;
     * cancelOtherSession reads and replaces entries here.
     */
    public HashMap<String, String> serverMap = new HashMap<>();
    public H5WebView mWebView = null;
    public LinearLayout mWebViewContainer;

    private H5UtilEventListener mUtilEventListener;
    private H5HyAppEventListener mHyAppEventListener;
    private H5HyToolEventListener mHyToolEventListener;
    private Fragment mFragment;

    /**
     * Starts as an empty string rather than null. showPageInfoDialog returns early on empty, and
     * showPageUrl and disableAutoCheckRender read it as the page address.
     */
    public String loadURL = "";

    /**
     * Static, so it is shared by every H5Fragment, and the last value passed to
     * setH5ContainerTitleInterface wins.
     */
    public static H5ContainerTitleInterface pageTitleInterface;
    private OnFullScreenSetListener onFullScreenSetListener;

    public String pageName = "";

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread even when it is
     * posted from a callback thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Subscribes broadcastReceiver to web-view updates, native page updates, connectivity changes
     * and the low-memory warning action on the host activity.
     */
    private void registerActionReceiver() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 27) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 27).accessFunc(27, new Object[0], this);
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update web view");
        intentFilter.addAction("TAG_UPDATE_NATIVE_PAGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("APP_LOW_MEMORY_WARNING");
        // Unregistering first means a repeated call leaves a single registration instead of two.
        // The exception thrown when nothing was registered yet is swallowed on purpose.
        try {
            getActivity().unregisterReceiver(broadcastReceiver);
            LogUtil.d("ZZ", "unregisterReceiver broadcastReceiver ");
        } catch (Exception e) {
        }
        // Any failure here, including getActivity() returning null, is swallowed, so the fragment
        // keeps working without broadcasts.
        try {
            getActivity().registerReceiver(broadcastReceiver, intentFilter);
            LogUtil.d("ZZ", "registerReceiver broadcastReceiver ");
        } catch (Exception e) {
        }
    }

    /**
     * Pairs with unRegisterEventBus; every register must be matched by an unregister, or the bus
     * keeps a reference to this fragment.
     */
    private void registerEventBus() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 30) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 30).accessFunc(30, new Object[0], this);
            return;
        }

        CtripEventBus.register(this);
    }

    /**
     * Static accessor so code outside this class can read the private listener of a given
     * instance; it returns null if the listener was never set.
     */
    public static H5HyAppEventListener getHyAppEventListener2(H5Fragment h5Fragment) {
        return h5Fragment.mHyAppEventListener;
    }

    /**
     * Tells the page a back action happened by running a bridge callback with tagname
     * c_global_back_event.
     */
    private void sendBackEvent() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 75) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 75).accessFunc(75, new Object[0], this);
            return;
        }
        try {
            //send for back event
            String tagname = "c_global_back_event";
            // The JSON carries only the tagname; H5Global wraps it into the script string that the
            // page's bridge expects.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tagname", tagname);
            String backData = H5Global
                    .makeBridgeCallbackJSString(jsonObject);
            // The script's result is not used, and any failure building or sending the script is
            // only logged.
            mWebView.asyncExcuteJS(backData, new H5WebView.JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String value) {
                    if (ASMUtils.getInterface("e9c261429a6fd4ec1ce18e622c2ab272", 1) != null) {
                        ASMUtils.getInterface("e9c261429a6fd4ec1ce18e622c2ab272", 1).accessFunc(1, new Object[]{value}, this);
                        return;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("error when send back event:", e.getMessage());
        }
    }

    /**
     * Replaces the static title callback for all fragments; passing null clears it.
     */
    public static void setH5ContainerTitleInterface(H5ContainerTitleInterface titleInterface) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 82) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 82).accessFunc(82, new Object[]{titleInterface}, null);
            return;
        }
        H5Fragment.pageTitleInterface = titleInterface;
    }

    /**
     * Offers to install a certificate and records the answer in shared preferences under key, so
     * callers can check whether the prompt was already shown.
     */
    private void showInstallCerDialog(final String key) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 40) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 40).accessFunc(40, new Object[]{key}, this);
            return;
        }
        HybridConfig.getHybridViewConfig().showDialog(this, "SSLDialog",
                "当前网站的证书来自不可信任的授权中心，需安装证书，是否安装？",
                "安装", "取消", new HybridConfig.DialogClickListener() {
                    @Override
                    public void onPositive() {
                        if (ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 1) != null) {
                            ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // Stores true before leaving the app, then opens the certificate address
                        // in a browsable activity.
                        SharedPreferenceUtil.putBoolean(key, true);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse("http://cert.host.example/chapter1/root.cer"));
                        startActivity(intent);
                    }

                    @Override
                    public void onNegative() {
                        if (ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 2) != null) {
                            ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 2).accessFunc(2, new Object[0], this);
                            return;
                        }
                        // A refusal stores false for key.
                        SharedPreferenceUtil.putBoolean(key, false);
                    }
                });
        //记录已经提示过安装证书
        SharedPreferenceUtil.putBoolean(key, true);
    }

    /**
     * For http and https pages, asks the page for location.href so the dialog shows the address
     * the page is on now, which can differ from loadURL after in-page navigation. Other URLs are
     * handed to PackageUtil.
     */
    private void showPageInfoDialog() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 90) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 90).accessFunc(90, new Object[0], this);
            return;
        }
        // Nothing is shown when no page URL has been set.
        if (StringUtil.emptyOrNull(loadURL)) {
            return;
        }
        // startsWith("http") matches both http and https. If mUtilEventListener is null, an http
        // page falls to the package-info branch.
        if (loadURL.startsWith("http") && mUtilEventListener != null) {
            mUtilEventListener.asyncExecuteJS("location.href", new H5WebView.JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String curUrl) {
                    if (ASMUtils.getInterface("1ef3e0afd2e607222d47334884461fa1", 1) != null) {
                        ASMUtils.getInterface("1ef3e0afd2e607222d47334884461fa1", 1).accessFunc(1, new Object[]{curUrl}, this);
                        return;
                    }
                    // The dialog is built through mainHandler so it is created on the main looper,
                    // whatever thread delivers the script result.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("cd838c40474f66421602c3b4996c9fdd", 1) != null) {
                                ASMUtils.getInterface("cd838c40474f66421602c3b4996c9fdd", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            AlertDialog.Builder dialog = new AlertDialog.Builder(currentActivity);
                            dialog.setMessage("直连页面:" + curUrl);
                            dialog.setTitle("页面信息");
                            dialog.setNegativeButton("Cancel", null);
                            dialog.create().show();
                        }
                    });
                }
            });
        } else {
            // Shows package details for non-http URLs, such as locally packaged pages.
            PackageUtil.showPackageInfoForURL(currentActivity, loadURL);
        }
    }

    /**
     * Shows loadURL with a button that copies it to the clipboard.
     */
    private void showPageUrl() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 89) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 89).accessFunc(89, new Object[0], this);
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(currentActivity);
        dialog.setMessage(loadURL);
        dialog.setTitle("页面URL");
        dialog.setNegativeButton("Cancel", null);
        dialog.setPositiveButton("CopyURL",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ASMUtils.getInterface("56acf0c963b44e083189345f4da85ca2", 1) != null) {
                            ASMUtils.getInterface("56acf0c963b44e083189345f4da85ca2", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                            return;
                        }
                        // Uses the application context from FoundationContextHolder, so the copy
                        // does not depend on the fragment still being attached.
                        ClipboardManager clipboard = (ClipboardManager) FoundationContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            clipboard.setText(loadURL);
                        }
                        dialog.dismiss();
                    }
                });
        dialog.create().show();
    }

    /**
     * Asks for confirmation, then downloads the image at url into the public Downloads folder
     * through the system DownloadManager.
     */
    private void showSaveImageDialog(final String url) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 12) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 12).accessFunc(12, new Object[]{url}, this);
            return;
        }
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("13ec2ca52eba70cb2ca132647d874d59", 1) != null) {
                    ASMUtils.getInterface("13ec2ca52eba70cb2ca132647d874d59", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                try {
                    // guessFileName derives the name from the URL alone, because null is passed
                    // for content disposition and MIME type.
                    String fileName = URLUtil.guessFileName(url, null, null);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                    // get download service and enqueue file
                    DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                    // When the download service is unavailable, a toast is shown instead of
                    // enqueuing.
                    if (manager != null) {
                        manager.enqueue(request);
                    } else {
                        Toast.makeText(getActivity(), "抱歉，您的手机暂不支持此操作", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, such as a URL that cannot be parsed or a missing activity, ends
                    // in the same toast rather than a crash.
                    Toast.makeText(getActivity(), "抱歉，您的手机暂不支持此操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        commonDialog.show(getChildFragmentManager(), "show");
    }

    /**
     * Static accessors like getHyAppEventListener2 that expose private fields of the given
     * instance.
     */
    public static H5HyToolEventListener getHyToolEventListener2(H5Fragment h5Fragment) {
        return h5Fragment.mHyToolEventListener;
    }

    public static Fragment getFragment2(H5Fragment h5Fragment) {
        return h5Fragment.mFragment;
    }

    private void unRegisterEventBus() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 31) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 31).accessFunc(31, new Object[0], this);
            return;
        }

        CtripEventBus.unregister(this);
    }

    /**
     * Static bridges that let other classes trigger the private dialog methods on a specific
     * fragment.
     */
    public static void callShowPageInfoDialog(H5Fragment instance) {
        instance.showPageInfoDialog();
    }

    public static void callShowPageUrl(H5Fragment instance) {
        instance.showPageUrl();
    }

    /**
     * Opens the app's homepage when this H5 page appears to be the only screen and the home screen
     * has not been created. Examples are launches straight into a web page from outside the app.
     */
    private void wakeupHomeIfNeed() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 76) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 76).accessFunc(76, new Object[0], this);
            return;
        }
        try {
            // Bus.callData returns an Object that is unboxed here, so a null result throws. That
            // is caught below, and the method then goes on to the homepage step.
            boolean returnImmediately = (Boolean) Bus.callData(getContext(), "home/get_returnImmediately");
            LogUtil.e("wakeupHomeIfNeed:" + returnImmediately);
            if (returnImmediately) {
                return;
            }
            // More than one live activity, or more than one entry in the activity stack, means
            // there is already a screen to go back to, so home is not opened.
            if (FoundationContextHolder.getActivityCount() > 1) {
                return;
            }
            ArrayList<String> activityStackList = ActivityStack.getActivityStackList();
            if (activityStackList != null && activityStackList.size() > 1) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //如果H5是第一个VC，进入主线
            boolean isFirstShowHome = HybridConfig.getHybridBusinessConfig().isHomeCreated();
            if (!isFirstShowHome && getContext() != null) {
                // Clears returnImmediately before navigating, and skips both calls when the
                // fragment has no context.
                Bus.callData(getContext(), "home/set_returnImmediately", false);
                Bus.callData(getContext(), "home/gotoHomepage");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callDeleteDebugMarkFile(H5Fragment instance) {
        instance.deleteDebugMarkFile();
    }

    public static void callShowSaveImageDialog(H5Fragment instance, String url) {
        instance.showSaveImageDialog(url);
    }

    public static void callShowInstallCerDialog(H5Fragment instance, String key) {
        instance.showInstallCerDialog(key);
    }

    /**
     * Creates a new H5WebView, wraps it in a HistoryPullLayout, and adds that wrapper to
     * mWebViewContainer filling both dimensions. Calling it again replaces mWebView but keeps the
     * earlier views in the container.
     */
    public void addWebView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 66) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 66).accessFunc(66, new Object[0], this);
            return;
        }
        mWebView = new H5WebView(getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The web view is attached as the pull layout's content, so it is the wrapper, not the web
        // view, that goes into the container.
        historyPullLayout = new HistoryPullLayout(getContext());
        historyPullLayout.setContentView(mWebView);
        // If the container has not been set, the web view is created but never shown.
        if (mWebViewContainer != null) {
            mWebViewContainer.addView(historyPullLayout, layoutParams);
        }

        // The listener is created once per fragment and reused, so repeated calls register the
        // same object instead of new ones.
        if (onFullScreenSetListener == null) {
            onFullScreenSetListener = new OnFullScreenSetListener() {
                @Override
                public void onFullScreenSet() {
                    if (ASMUtils.getInterface("7b1fb1c3ac73e9a61ffdc6fc440e0749", 1) != null) {
                        ASMUtils.getInterface("7b1fb1c3ac73e9a61ffdc6fc440e0749", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // When full screen is entered or left, the content view is invalidated and
                    // laid out again so it picks up the new window size. The runnable is handed to
                    // ThreadUtils.runOnUiThread along with the value 200.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("25b3827a91eb5e45d59fa175de2ddc3f", 1) != null) {
                                ASMUtils.getInterface("25b3827a91eb5e45d59fa175de2ddc3f", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            if (getContentView(H5Fragment.this) != null) {
                                getContentView(H5Fragment.this).postInvalidate();
                                getContentView(H5Fragment.this).requestLayout();
                            }
                        }
                    }, 200);

                }

                @Override
                public void onFullScreenExit() {
                    if (ASMUtils.getInterface("7b1fb1c3ac73e9a61ffdc6fc440e0749", 2) != null) {
                        ASMUtils.getInterface("7b1fb1c3ac73e9a61ffdc6fc440e0749", 2).accessFunc(2, new Object[0], this);
                        return;
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("345be9c43f162c65bcafa224c34ad486", 1) != null) {
                                ASMUtils.getInterface("345be9c43f162c65bcafa224c34ad486", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            if (getContentView(H5Fragment.this) != null) {
                                getContentView(H5Fragment.this).postInvalidate();
                                getContentView(H5Fragment.this).requestLayout();
                            }
                        }
                    }, 200);

                }
            };
        }
        // Registers with CtripStatusBarUtil, which then calls onFullScreenSet or onFullScreenExit.
        CtripStatusBarUtil.addOnFullScreenSetListener(onFullScreenSetListener);
    }

    /**
     * Delivers data held in H5Global to the page as the web_view_did_onReceiveData event, and only
     * when the web view supports the bridge.
     */
    public void callbackForWebViewOnReceiveData() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 39) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 39).accessFunc(39, new Object[0], this);
            return;
        }
        // 后台数据传给H5
        if (mWebView != null && mWebView.isBridgeSupport) {
            // For example, with pageName "home" and pending data "abc", the page receives pageName
            // home and data abc.
            JSONObject param = new JSONObject();
            try {
                param.put("pageName", pageName);
                String onReceiveData = H5Global.getH5CallbackOnReceiveData();
                param.put("data", onReceiveData);
                // The pending data is cleared right after it is read, so each value reaches the
                // page at most once. If a put throws first, the clear is skipped and the data
                // stays pending.
                H5Global.setH5CallbackOnReceiveData("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Errors from the bridge call are logged, not rethrown.
                if (mWebView != null) {
                    mWebView.callBackToH5("web_view_did_onReceiveData", param);
                }
            } catch (Exception e) {
                LogUtil.d(e.getMessage(), e);
            }
        }
    }

    /**
     * Keeps one live request per session key. For example, if serverMap holds k to A, calling with
     * k and B marks A's thread state as cancel and stores B.
     */
    public void cancelOtherSession(String sessionKey, String cancelObjectId) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 14) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 14).accessFunc(14, new Object[]{sessionKey, cancelObjectId}, this);
            return;
        }
        // A missing or empty previous id means nothing is cancelled; the new id is still stored.
        String originObjectId = serverMap.get(sessionKey);
        if (!StringUtil.emptyOrNull(originObjectId)) {
            ThreadStateManager.setThreadState(originObjectId, ThreadStateEnum.cancel);
        }
        // Overwrites unconditionally, so the newest id is always the one a later call will cancel.
        serverMap.put(sessionKey, cancelObjectId);
    }

    /**
     * Delegates to PermissionsDispatcher through mFragment, not this fragment, so results arrive
     * at whatever fragment mFragment holds, via permissionListener.
     */
    public void checkPermissions(
            final int requestCode,
            String[] permissions) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 86) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 86).accessFunc(86, new Object[]{requestCode, permissions}, this);
            return;
        }
        // The request code is passed through unchanged, so the listener can tell callers apart.
        PermissionsDispatcher.checkPermissionsByFragment(mFragment, requestCode, permissionListener, permissions);
    }

    /**
     * Decides whether automatic render checking is skipped for this page. As a side effect, it
     * also records an empty FCP value on the activity's watch entry.
     */
    public boolean disableAutoCheckRender() {
        IChangeDispatcher iChangeDispatcher = ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 57);
        if (iChangeDispatcher != null) {
            return (boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 57).accessFunc(57, new Object[]{}, this);
        }


        // The FCP entry is merged into existing ext params, replacing any earlier FCP value, or
        // becomes the whole map if there were none. This runs on every call, before the decision
        // is made.
        if (getActivity() != null) {
            WatchEntry watchEntry = CTUIWatch.getInstance().getWatchEntry(getActivity());
            if (watchEntry != null) {
                Map<String, String> kvs = new HashMap<>();
                kvs.put("FCP", "");
                if (watchEntry.getExtParams() != null) {
                    watchEntry.getExtParams().putAll(kvs);
                } else {
                    watchEntry.setExtParams(kvs);
                }
            }
        }
        // An activity class annotated with UIWatchIgnore always disables the check.
        if (getActivity() != null && getActivity().getClass().isAnnotationPresent(UIWatchIgnore.class)) {
            return true;
        }
        // A page can opt out through its URL, for example with ?disableAutoCheckRender=1 in the
        // query; null or empty URLs keep the check enabled.
        if (loadURL != null && loadURL.contains("disableAutoCheckRender=1")) {
            return true;
        }
        return false;
    }

    /**
     * Injects the UI-watch script into the page when watching is on and this page has not opted
     * out.
     */
    public void doUIWatchCheck() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 42) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 42).accessFunc(42, new Object[0], this);
            return;
        }

        // Both conditions are checked before any script is built. Because of the short-circuit,
        // disableAutoCheckRender, and its FCP side effect, runs only while watching is open.
        if (!CTUIWatch.getInstance().isWatchOpen() || disableAutoCheckRender()) {
            return;
        }
        JSONObject options = CTUIWatch.getInstance().getH5Options(getActivity());
        // Null options are sent as an empty string, so the script receives no options instead of
        // the text null.
        String optionsJS = options == null ? "" : options.toString();
        // The script is wrapped in an immediately invoked function with start and end console
        // markers, and the returned value is only logged.
        mWebView.evaluateJavascript("javascript:(function() {" + "console.log(\"start\");"
                + WebviewWatchExecutor.instance().getUiwatchJS(optionsJS) + "console.log(\"end\");" + "})()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (ASMUtils.getInterface("90be32fe665689a01ba95a14940fa51e", 1) != null) {
                    ASMUtils.getInterface("90be32fe665689a01ba95a14940fa51e", 1).accessFunc(1, new Object[]{value}, this);
                    return;
                }
                LogUtil.e("hybrid cqpoint 223:" + value);
            }
        });
    }

}
