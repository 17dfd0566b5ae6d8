/*
 * Hosts a hybrid web page inside a fragment: initLayoutView inflates the container layout, adds
 * the H5WebView, wires the loading layout and, when logging flags allow, a draggable debug button
 * and a console. Nested helper classes reach private state and methods through the public static
 * accessors and forward methods, which take the fragment as their first argument. Page helpers run
 * JavaScript through H5WebView.asyncExcuteJS and react in listeners, for example hiding the
 * loading view when the page lacks window.Lizard, or reporting PDF viewer errors back to native
 * code. destroyWebView tears down the web view, the receivers and the handler and marks the
 * fragment destroyed, after which mWebView and mainHandler are null. Every method first asks
 * ASMUtils.getInterface for a replacement keyed by a string and an index; when one is returned,
 * accessFunc runs with the same arguments and the body is skipped.
 */
package ctrip.android.view.h5.view;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5v2.interfaces.IH5OperInterface;
import ctrip.android.view.loading.CtripLoadingLayout;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEventBase;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class H5Fragment extends Fragment implements CtripHandleDialogFragmentEventBase, LoadingViewInterface,
        IH5OperInterface {
    public static final String TAG = H5Fragment.class.getName();
    private View contentV;
    private boolean isHideNavBar;
    /**
     * Starts false and is set to true only by destroyWebView.
     */
    private boolean isWebViewDestroyed = false;
    /**
     * Read by hideNavbarAlways; when true, the title view and the loading back button are
     * collapsed to zero size.
     */
    private boolean isHideNavbarAndBackAlways = false;
    /**
     * Assigned during initLayoutView through addWebView and reset to null by destroyWebView, so
     * code running outside setup must check for null, as the menu refresh and
     * autoHideLoadingPageIfNeed do.
     */
    public H5WebView mWebView = null;
    /**
     * Starts as an empty string, not null; in this class it is only written to the log.
     */
    public String loadURL = "";
    public ViewGroup mTitleView;
    public LinearLayout mWebViewContainer;
    public IconFontView mLeftBtnForLoading;
    /**
     * Assigned only when LogUtil.xlgEnabled() is true in addDebugTool, so it stays null otherwise.
     */
    public TextView consoleText;
    public TextView mSetBtn;
    public VideoEnabledWebChromeClient videoWebChromeClient;
    /**
     * Kept on the fragment so helper classes can store and read the pending JS dialog result
     * through setJsAlertResult and getJsAlertResult.
     */
    private JsResult jsAlertResult;
    private ViewGroup videoLayout, mainLayout;
    public Activity currentActivity;
    private CtripLoadingLayout mLoadingLayout;
    /**
     * Created on the main looper when the fragment is constructed; destroyWebView sets it to null,
     * so later users must check it first.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When non-empty, this is inserted into the PDF error check script as the address that is
     * reported back to native code.
     */
    private String realPDFUrl;

    /**
     * Removes a file named d.x from FileUtil.getExternalDir() only while external storage reports
     * MEDIA_MOUNTED. A missing file is skipped, and the boolean returned by delete() is ignored,
     * so a failed delete passes silently.
     */
    private void deleteDebugMarkFile() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 91) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 91).
                    accessFunc(91, new Object[0], this);
            return;
        }
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            String defaultPakFilePath = FileUtil.getExternalDir().getAbsolutePath() + "/";
            File flieck = new File(defaultPakFilePath, "d.x");
            if (flieck.exists()) {
                flieck.delete();
            }
        }
    }

    // Static accessors used by the nested helper classes
    public static boolean getHideNavBar(H5Fragment h5Fragment) {
        return h5Fragment.isHideNavBar;
    }

    /**
     * Turns on remote inspection of WebView contents on API 19 and above when either logging flag
     * is on. Only when LogUtil.xlgEnabled() is true does it reveal the console panel and the
     * draggable settings button. It must run after contentV is inflated, because it looks up views
     * in it.
     */
    private void addDebugTool() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 34) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 34).
                    accessFunc(34, new Object[0], this);
            return;
        }
        if ((LogUtil.xlgEnabled() || LogUtil.toastLgEnable())
                && Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (LogUtil.xlgEnabled()) {
            // Restores the stored H5DebugLocal flag from the H5SettingConfig domain, using the
            // current static value as the default, so the static value stays unchanged when
            // nothing has been stored.
            PackageUtil.kIs_Debug_Local = CTKVStorage.getInstance().getBoolean(
                    "H5SettingConfig", "H5DebugLocal",
                    PackageUtil.kIs_Debug_Local);
            View view = contentV.findViewById(R.id.consoleLayout);
            view.setVisibility(View.VISIBLE);
            consoleText = (TextView) view.findViewById(R.id.message);
            consoleText.setMovementMethod(ScrollingMovementMethod.getInstance());
            contentV.findViewById(R.id.click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("3748bc0c2ba664473d39ceeba9e67c3f", 1) != null) {
                        ASMUtils.getInterface("3748bc0c2ba664473d39ceeba9e67c3f", 1).
                                accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Tapping the click view toggles the console; hiding it also clears the text,
                    // so the next time it is shown it starts empty.
                    if (consoleText.getVisibility() == View.GONE) {
                        consoleText.setVisibility(View.VISIBLE);
                    } else {
                        consoleText.setVisibility(View.GONE);
                        consoleText.setText("");
                    }

                }
            });
            // Installs the floating settings button; its menu relies on contentV and
            // currentActivity being available.
            initH5DebugView();
        }
    }

    /**
     * Injects a polling script into PDF viewer pages so that a viewer error can be reported to
     * native code. Any exception is caught and logged, including a ClassCastException when webView
     * is not an H5WebView.
     */
    private void alertPDFPageError(WebView webView, String url) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 100) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 100).
                    accessFunc(100, new Object[]{webView, url}, this);
            return;
        }
        try {
            // Acts only for http or https URLs containing the viewer path, and only when
            // realPDFUrl is set. The script checks every 500 ms. If the errorMessage element
            // contains the viewer's PDF error text, it calls Internal.callNative('Util',
            // 'catchPDFError') once with the url and stops. It also stops once the viewer element
            // has child nodes or after 10000 ms, so at most about 20 checks run. Backslashes are
            // doubled before quotes are escaped, so a'b becomes a\'b and the added backslash is
            // not doubled again.
            if (!StringUtil.emptyOrNull(url) && url.toLowerCase().startsWith("http") &&
                    url.contains("/AppPDFWebApp/web/viewer") &&
                    !StringUtil.emptyOrNull(realPDFUrl)) {
                // Escape the URL so it stays inside the single-quoted JS literal
                String escapedPDFUrl = realPDFUrl.replace("\\", "\\\\").replace("'", "\\'");
                ((H5WebView) webView).asyncExcuteJS(
                        "function catchPDFError() {" +
                                "var startTime = new Date().getTime();" +
                                "var pdfurl = '" + escapedPDFUrl + "';" +
                                "var checkPDFError = setInterval(function(){" +
                                "try{ " +
                                "var error = document.getElementById('errorMessage'); " +
                                "var errorInfo=''; " +
                                "if(error){errorInfo = error.innerHTML} " +
                                "if(errorInfo.indexOf('PDF 时发生错误') !== -1){"
                                + "var params = {'url':pdfurl};"
                                + "Internal.callNative('Util', 'catchPDFError', params, 'catch_PDF_Error');"
                                + "clearInterval(checkPDFError);return;}"
                                + "var nodes = document.getElementById('viewer').childNodes;"
                                + "if(new Date().getTime() - startTime > 10000 || (nodes && nodes.length>0)){"
                                + "clearInterval(checkPDFError);return;"
                                + "}"
                                + "}catch(e){"
                                + "console.log('alertPDFPageError error:' + e);"
                                + "if(new Date().getTime() - startTime > 10000){"
                                + "clearInterval(checkPDFError);return;"
                                + "}"
                                + "}"
                                + "}, 500);"
                                + "};"
                                + "catchPDFError()"
                        , new H5WebView.JavaScriptExecuteResultListener() {
                            @Override
                            public void onResult(String result) {
                                if (ASMUtils.getInterface("54b9d675874739dd051d55463fd158a9", 1) != null) {
                                    ASMUtils.getInterface("54b9d675874739dd051d55463fd158a9", 1).
                                            accessFunc(1, new Object[]{result}, this);
                                    return;
                                }
                                // The listener only logs the value of the script's last
                                // expression; the error report itself goes through callNative
                                // inside the page.
                                LogUtil.e("alertPDFPageError:" + result);
                            }
                        });
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "alertPDFPageError error.");
            e.printStackTrace();
        }
    }

    /**
     * Checks whether the loaded page defines window.Lizard. When the script result does not parse
     * as true, the loading view is force-hidden and a metric is logged, so such pages do not keep
     * the loading layer up. Does nothing when mWebView is null.
     */
    private void autoHideLoadingPageIfNeed() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 58) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 58).
                    accessFunc(58, new Object[0], this);
            return;
        }
        if (mWebView == null) return;

        H5WebView.JavaScriptExecuteResultListener scriptExecuteResultListener = new H5WebView.JavaScriptExecuteResultListener() {
            @Override
            public void onResult(final String result) {
                if (ASMUtils.getInterface("bf27d2d7ca9c7eff1171de2394bd4842", 1) != null) {
                    ASMUtils.getInterface("bf27d2d7ca9c7eff1171de2394bd4842", 1).
                            accessFunc(1, new Object[]{result}, this);
                    return;
                }
                // The UI work is posted through the activity; if the fragment is already detached,
                // getActivity() returns null and nothing happens.
                Activity activity = H5Fragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("de8cd6a802f526e25ac3bcbcf161fad3", 1) != null) {
                            ASMUtils.getInterface("de8cd6a802f526e25ac3bcbcf161fad3", 1).
                                    accessFunc(1, new Object[0], this);
                            return;
                        }
                        // Boolean.parseBoolean returns true only for the text true, ignoring case,
                        // so false, the text null, an empty string or a Java null all lead to the
                        // forced hide.
                        if (!Boolean.parseBoolean(result)) {
                            // hideLoadingView is handed to ThreadUtils.runOnUiThread together with
                            // 3000 ms. After the hide, the o_force_hide_loading_view metric is
                            // logged with the value 0.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("8bf07fb5b9edaf42a419dde84c6ad20c", 1) != null) {
                                        ASMUtils.getInterface("8bf07fb5b9edaf42a419dde84c6ad20c", 1).
                                                accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    hideLoadingView();
                                    UBTLogUtil.logMetric("o_force_hide_loading_view", 0, null);
                                }
                            }, 3000l);
                        }
                        LogUtil.d("js check", "end checkLizardIsSupported: " + result);
                    }
                });
            }
        };
        LogUtil.d("js check", "Start checkLizardIsSupported: " + loadURL);
        // The expression evaluates to true or false in the page, and the listener receives that
        // value as a string.
        mWebView.asyncExcuteJS("(window.Lizard!=undefined)", scriptExecuteResultListener);
    }

    public static void injectJSFileIfNeeded(H5Fragment h5Fragment, WebView webView, String url) {
        // Lets helper classes reach the private isNeedinjectJSFile by passing the fragment
        // explicitly.
        h5Fragment.isNeedinjectJSFile(webView, url);
    }

    public static void forwardAlertPDFPageError(H5Fragment h5Fragment, WebView webView, String url) {
        // Lets helper classes trigger the PDF error check, which needs realPDFUrl to be set to do
        // anything.
        h5Fragment.alertPDFPageError(webView, url);
    }

    public static void forwardOpenImageChooser(H5Fragment h5Fragment, boolean isSupportMutilMode) {
        // Passes the multi-select flag straight through to openImageChooserActivity.
        h5Fragment.openImageChooserActivity(isSupportMutilMode);
    }

    public static void forwardOpenCameraChooser(H5Fragment h5Fragment, boolean isSupportMutilMode) {
        // Passes the multi-select flag straight through to openCameraChooserActivity.
        h5Fragment.openCameraChooserActivity(isSupportMutilMode);
    }

    public static void forwardOpenFileChooser(H5Fragment h5Fragment, boolean showImage, boolean showVideo) {
        // Passes both flags unchanged to openFileChooserActivity, in the same order.
        h5Fragment.openFileChooserActivity(showImage, showVideo);
    }

    /**
     * Releases the page and its listeners. Afterwards mWebView and mainHandler are null and
     * isWebViewDestroyed is true. It reads currentActivity, and a null there is caught by the same
     * handler as the other failures.
     */
    private void destroyWebView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 70) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 70).
                    accessFunc(70, new Object[0], this);
            return;
        }
        // Unregistering the receiver and unregistering the event bus share one try, so an
        // exception from the first skips the second; the failure is only printed.
        try {
            currentActivity.unregisterReceiver(broadcastReceiver);
            unRegisterEventBus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mWebView != null) {
            // clear() runs while the view is still in mWebViewContainer. The container is then
            // emptied and the field dropped, so no later call reaches the torn-down view.
            mWebView.clear();
            mWebViewContainer.removeAllViews();
            mWebView = null;
        }
        if (mainHandler != null) {
            mainHandler = null;
        }
        isWebViewDestroyed = true;
        LogUtil.d("ZZ", "Fragment destroyWebView ");
    }

    /**
     * Stores the pending JS dialog result and returns it, so a caller can assign it and use it in
     * one expression.
     */
    public static JsResult setJsAlertResult(H5Fragment h5Fragment, JsResult jsAlertResult) {
        h5Fragment.jsAlertResult = jsAlertResult;
        return h5Fragment.jsAlertResult;
    }

    public static JsResult getJsAlertResult(H5Fragment h5Fragment) {
        return h5Fragment.jsAlertResult;
    }

    /**
     * Finishes the host activity only while the fragment is still attached; otherwise it does
     * nothing.
     */
    private void finishActivity() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 74) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 74).
                    accessFunc(74, new Object[0], this);
            return;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Wraps a PDF address in the web PDF viewer page on a host chosen by environment: FAT first,
     * then UAT, otherwise production. An https address A becomes the https viewer page with
     * file=A; any other address uses the http viewer, with disable_redirect_https=1 added after
     * the file value. A null url throws inside the try, so the result stays the empty string.
     */
    private static String genPDFRequestUrl(String url) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 102) != null) {
            return (String) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 102).
                    accessFunc(102, new Object[]{url}, null);
        }
        String targetUrl = "";
        try {
            String domain = null;
            if (Env.isFAT()) {
                domain = "m.fws.qa.example";
            } else if (Env.isUAT()) {
                domain = "m.uat.qa.example";
            } else {
                domain = "m.example";
            }
            if (url.startsWith("https")) {
                targetUrl = String.format("https://%s/AppPDFWebApp/web/viewer.html?file=%s", domain, url);
            } else {
                targetUrl = String.format("http://%s/AppPDFWebApp/web/viewer.html?file=%s?disable_redirect_https=1", domain, url);
            }
            LogUtil.d("H5Fragment", "genPDFRequestUrl url is:" + targetUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetUrl;
    }

    /**
     * Finds the H5Fragment for a context. An H5Container answers with its h5Fragment field; any
     * other FragmentActivity is searched through its support fragment manager, and the first
     * H5Fragment in list order is returned. Returns null for other contexts, such as an
     * application context, or when no H5Fragment is attached.
     */
    public static H5Fragment getH5Fragment(Context context) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 1) != null) {
            return (H5Fragment) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 1).
                    accessFunc(1, new Object[]{context}, null);
        }
        if (context instanceof H5Container) {
            return ((H5Container) context).h5Fragment;
        }
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (activity.getSupportFragmentManager() != null) {
                List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    // first H5Fragment attached to the activity
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof H5Fragment) {
                            return (H5Fragment) fragment;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collapses the title view and the loading back button to zero width and height when
     * isHideNavbarAndBackAlways is set. It reads the layout parameters of mTitleView and
     * mLeftBtnForLoading without null checks, so both must already be assigned.
     */
    private void hideNavbarAlways() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 10) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 10).
                    accessFunc(10, new Object[0], this);
            return;
        }
        if (isHideNavbarAndBackAlways) {
            // The same params object is changed and set back, so the view requests a new layout
            // with the zero size.
            ViewGroup.LayoutParams padding = mTitleView.getLayoutParams();
            padding.height = 0;
            padding.width = 0;
            mTitleView.setLayoutParams(padding);
            padding = mLeftBtnForLoading.getLayoutParams();
            padding.height = 0;
            padding.width = 0;
            mLeftBtnForLoading.setLayoutParams(padding);
        }
    }

    /**
     * Shows the settings button and makes it draggable within the screen, opening a debug menu
     * when it is tapped rather than dragged. The vertical limit is the display height minus 150
     * pixels.
     */
    private void initH5DebugView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 88) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 88).
                    accessFunc(88, new Object[0], this);
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels - 150;
        mSetBtn = (TextView) contentV.findViewById(R.id.setting);
        mSetBtn.setVisibility(View.VISIBLE);
        mSetBtn.setOnTouchListener(new View.OnTouchListener() {
            // org_x and org_y keep the press position, which tells a tap from a drag; lastX and
            // lastY track the previous event, so each ACTION_MOVE applies only the new delta.
            private float org_x;
            private float org_y;
            public int lastX;
            public int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("306926c000ee9f58805de0bca956a83c", 1) != null) {
                    return (boolean) ASMUtils.getInterface("306926c000ee9f58805de0bca956a83c", 1).
                            accessFunc(1, new Object[]{v, event}, this);
                }
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        org_x = event.getRawX();
                        org_y = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // dx and dy are raw screen deltas since the last event; they are added to
                        // all four edges so the size is kept.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;

                        // Clamping keeps the button inside 0..screenWidth and 0..screenHeight
                        // while keeping its width and height. For example, with screenWidth 1080,
                        // width 120 and a computed right of 1100, right becomes 1080 and left
                        // becomes 960.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }

                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - v.getHeight();
                        }

                        // layout() moves the view directly, without changing its layout
                        // parameters.
                        v.layout(left, top, right, bottom);

                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        v.postInvalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release within 5 pixels of the press on both axes counts as a tap; a
                        // larger movement was a drag and opens nothing.
                        if (Math.abs(event.getRawX() - org_x) < 5
                                && Math.abs(event.getRawY() - org_y) < 5) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                            List<String> menuList = new ArrayList<String>();
                            menuList.add("设置");
                            menuList.add("刷新");
                            menuList.add("页面增量信息");
                            menuList.add("获取页面URL");
                            // The production-debug entry is added only outside the test
                            // environment, so the number of entries and what sits at each index
                            // depend on Env.isTestEnv(); the switch below works only on these
                            // indexes.
                            if (!Env.isTestEnv()) {
                                menuList.add("关闭生产模式debug功能");
                            }
                            menuList.add("返回");
                            builder.setItems(menuList.toArray(new String[menuList.size()]),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (ASMUtils.getInterface("81500e57134de178968c3b3e4e3cb877", 1) != null) {
                                                ASMUtils.getInterface("81500e57134de178968c3b3e4e3cb877", 1).
                                                        accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                                return;
                                            }
                                            // Index 0 opens the H5 test activity from the hybrid
                                            // config, 1 reloads the page if the web view still
                                            // exists, 2 and 3 call the page info and page URL
                                            // helpers, 4 removes the debug mark file and 5
                                            // finishes the activity.
                                            switch (which) {
                                                case 0:
                                                    startActivity(new Intent(currentActivity.getApplicationContext(), HybridConfig.getHybridBusinessConfig().getH5TestClazz()));
                                                    break;

                                                case 1:
                                                    if (mWebView != null) {
                                                        mWebView.reload();
                                                    }
                                                    break;
                                                case 2:
                                                    callShowPageInfoDialog(H5Fragment.this);
                                                    break;
                                                case 3:
                                                    callShowPageUrl(H5Fragment.this);
                                                case 4:
                                                    callDeleteDebugMarkFile(H5Fragment.this);
                                                    break;
                                                case 5:
                                                    currentActivity.finish();
                                                    break;
                                            }
                                        }
                                    });
                            builder.show();
                        }
                        break;
                    default:
                        break;
                }
                // Returning true consumes every touch event, so the button gets no separate click
                // or long-click handling.
                return true;
            }
        });
    }

    /**
     * Builds the view tree in a fixed order: inflate the container layout, locate its containers,
     * set up the title, add the web view, hide the two right title buttons, wire the loading
     * layout, then add the debug tools and the long-press handler. The later steps read contentV
     * and mWebView, so they must stay after inflation and addWebView.
     */
    private void initLayoutView(LayoutInflater inflater) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 9) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 9).
                    accessFunc(9, new Object[]{inflater}, this);
            return;
        }
        // Inflated without a parent; the result is kept in contentV, and every later lookup goes
        // through it.
        contentV = inflater.inflate(R.layout.common_acitvity_h5container_layout, null);
        mWebViewContainer = (LinearLayout) contentV.findViewById(R.id.h5_webview_container);
        videoLayout = (ViewGroup) contentV.findViewById(R.id.h5_video_layout);
        mainLayout = (ViewGroup) contentV.findViewById(R.id.h5_main_content);
        initTitleViews(inflater);
        addWebView();
        View view = contentV.findViewById(R.id.common_titleview_btn_right1);
        // Both right title buttons are checked for null and set INVISIBLE rather than GONE, so
        // they still take up their space in the title bar.
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        view = contentV.findViewById(R.id.common_titleview_btn_right2);
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }

        mLoadingLayout = (CtripLoadingLayout) contentV.findViewById(R.id.promotion_loading_content);
        // The loading layout gets refreshOnClickListener as its refresh action and has its
        // empty-state view enabled.
        mLoadingLayout.setRefreashClickListener(refreshOnClickListener);
        mLoadingLayout.setShowEmptyStateView(true);

        mTitleView = (ViewGroup) contentV.findViewById(R.id.h5container_titleview);
        addDebugTool();
        // Long-pressing an image offers to save it; anchors and other hit types are ignored.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (ASMUtils.getInterface("835bf33cca8f83b21fc73a60f5b352e5", 1) != null) {
                    return (boolean) ASMUtils.getInterface("835bf33cca8f83b21fc73a60f5b352e5", 1).
                            accessFunc(1, new Object[]{view}, this);
                }
                try {
                    WebView webView = (WebView) view;
                    WebView.HitTestResult result = webView.getHitTestResult();
                    // Returning false here and at the end leaves the long press unconsumed, so the
                    // web view's own long-press handling still runs.
                    if (null == result)
                        return false;
                    int type = result.getType();
                    switch (type) {
                        case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                            break;
                        case WebView.HitTestResult.ANCHOR_TYPE:
                            break;
                        case WebView.HitTestResult.IMAGE_TYPE:
                            String url = result.getExtra();
                            LogUtil.d("kymjs-h5-click", "====" + url);
                            // For IMAGE_TYPE, getExtra holds the image source; an empty value
                            // shows no dialog.
                            if (!TextUtils.isEmpty(url)) {
                                callShowSaveImageDialog(H5Fragment.this, url);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }
}
