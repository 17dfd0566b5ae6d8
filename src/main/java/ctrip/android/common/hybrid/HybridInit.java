/*
 * Registers the app's hybrid web-page settings from the static initHybrid. It first sets an
 * activity page-ID provider on FoundationContextHolder, then hands three anonymous config objects
 * to HybridConfig.init: the view config, the business config and the URL config, in that order.
 * The view config builds confirm dialogs and picks layouts. The business config installs
 * JavaScript plugins on each H5WebView and supplies user, login and web-callback hooks, and the
 * URL config answers navigation requests. Every method first asks ASMUtils for a replacement entry
 * and, if one exists, hands its arguments to it and skips its own body; many default bodies are
 * constants or empty.
 */
package ctrip.android.common.hybrid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.common.CommonHolder;
import ctrip.android.common.LoginCookie;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.HybridDefaultBusinessConfig;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.plugin.H5DownloaderPlugin;
import ctrip.android.view.h5.plugin.H5EncryptPlugin;
import ctrip.android.view.h5.plugin.H5FilePlugin;
import ctrip.android.view.h5.plugin.H5NetworkPlugin;
import ctrip.android.view.h5.plugin.H5PagePlugin;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.plugin.H5UBTPlugin;
import ctrip.android.view.h5.view.H5Container;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.HybridDefaultBusinessConfigV2;
import ctrip.android.view.h5v2.plugin.H5PermissionPlugin;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.business.plugin.h5.H5AlbumPluginV2;
import ctrip.business.plugin.h5.H5BaseImagePluginV2;
import ctrip.business.plugin.h5.H5VideoPluginV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.FoundationContextHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds no fields; all behavior lives in the objects created inside initHybrid.
 */
public class HybridInit {
    /**
     * Builds new provider and config instances on every call and passes them on; it keeps no state
     * of its own.
     */
    public static void initHybrid() {

        // ASMUtils.getInterface takes a key string and a method index. When it returns an entry,
        // accessFunc gets the same index, the arguments packed in an Object array and the receiver
        // (null in this static method), and the method returns without running the registrations
        // below. The same check-then-delegate pattern opens every method in this file, each with
        // its own key and index.
        if (ASMUtils.getInterface("21fd22f88c707f4554c488edfaef610f", 1) != null) {
            ASMUtils.getInterface("21fd22f88c707f4554c488edfaef610f", 1).accessFunc(1, new Object[0], null);
            return;
        }
        // 设置统计页面 PageID
        FoundationContextHolder.setActivityPageIDProviders(new FoundationContextHolder.ActivityPageIDProvider() {

            // Gives a page ID only to activities that are H5Container instances; every other
            // activity gets null.
            @Override
            public String getPageIDForActivity(Activity activity) {

                if (ASMUtils.getInterface("032467c15c73ba973989427db1f760dd", 1) != null) {
                    return (String)ASMUtils.getInterface("032467c15c73ba973989427db1f760dd", 1).accessFunc(1, new Object[]{activity}, this);
                }
                if (activity instanceof H5Container) {
                    // The loaded URL is used directly, so getLoadURL must return non-null here, or
                    // startsWith throws outside the try block.
                    String url = ((H5Container)activity).getLoadURL();

                    // The "http" prefix also matches "https", so both web schemes take the
                    // query-stripping branch. Any other URL, such as a local package path, goes to
                    // the sandbox lookup.
                    if (url.startsWith("http")) {
                        try {
                            // The ID is the URL up to its first question mark. A URL ending in
                            // "/index.html?id=5" loses the "?id=5" part. A URL without "?" comes
                            // back whole, because split then yields the full string as element 0.
                            return url.contains(url) ? url.split("\\?")[0] : url;
                        } catch (Exception e) {
                        }
                    } else {
                        // For non-web URLs the page ID is the name of the package sandbox that
                        // PackageFilePath finds for that URL, not the URL itself.
                        return PackageFilePath.getSandboxNameByPageURL(url);
                    }
                }
                // Also reached when the http branch throws, since the empty catch falls through to
                // here.
                return null;
            }
        });

        // The three arguments are the view config, the HybridDefaultBusinessConfig subclass and
        // the URL config, in that order; HybridConfig calls their methods later.
        HybridConfig.init(new HybridConfig.HybridViewConfig() {
            // Shows a two-button confirm dialog and maps its button presses onto the given
            // listener. Nothing is returned, so callers learn the choice only through the
            // listener.
            @Override
            public void showDialog(Fragment fragment, String mainInfo, String subInfo, String sureBtnText,
                                   String cancelBtnText, final HybridConfig.DialogClickListener dialogClickListener) {
                if (ASMUtils.getInterface("6f0dab24bfac8fb07e689e0bc3136c0f", 1) != null) {
                    ASMUtils.getInterface("6f0dab24bfac8fb07e689e0bc3136c0f", 1).accessFunc(1, new Object[]{fragment, mainInfo, subInfo, sureBtnText, cancelBtnText, dialogClickListener}, this);
                    return;
                }
                // Without a fragment there is no FragmentManager to show the dialog in, so the
                // call does nothing and the listener is never called.
                if (fragment == null) {
                    return;
                }
                // The builder gets type EXCUTE and mainInfo. subInfo becomes the dialog context,
                // and the two texts label the positive and negative buttons.
                CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, mainInfo);
                builder.setDialogContext(subInfo)
                        .setPostiveText(sureBtnText)
                        .setNegativeText(cancelBtnText);
                // The container carries both button callbacks into CtripDialogManager. Each
                // callback checks for its own replacement entry before calling the listener.
                CtripDialogCallBackContainer container = new CtripDialogCallBackContainer();
                container.negativeClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {

                        if (ASMUtils.getInterface("f69df465562894469ef204ca81d7f171", 1) != null) {
                            ASMUtils.getInterface("f69df465562894469ef204ca81d7f171", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // A null listener is allowed; the button press is then ignored here.
                        if (dialogClickListener != null) {
                            dialogClickListener.onNegative();
                        }
                    }
                };
                container.positiveClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {

                        if (ASMUtils.getInterface("308168839888021c4fb536cf485f84d6", 1) != null) {
                            ASMUtils.getInterface("308168839888021c4fb536cf485f84d6", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        if (dialogClickListener != null) {
                            dialogClickListener.onPositive();
                        }
                    }
                };
                // The dialog is shown through the fragment's FragmentManager with the model from
                // builder.creat(); the two trailing nulls are passed as is.
                CtripDialogManager.showDialogFragment(fragment.getFragmentManager(), builder.creat(), container,
                        null, null);
            }

            // Returns -1 instead of a layout resource ID unless a replacement entry supplies one;
            // the error layout below follows the same rule.
            @Override
            public int getHybridLoadingLayoutResId() {
                if (ASMUtils.getInterface("6f0dab24bfac8fb07e689e0bc3136c0f", 2) != null) {
                    return (Integer)ASMUtils.getInterface("6f0dab24bfac8fb07e689e0bc3136c0f", 2).accessFunc(2, new Object[0], this);
                }
                return -1;
            }

            @Override
            public int getHybridErrorLayoutResId() {
                if (ASMUtils.getInterface("6f0dab24bfac8fb07e689e0bc3136c0f", 3) != null) {
                    return (Integer)ASMUtils.getInterface("6f0dab24bfac8fb07e689e0bc3136c0f", 3).accessFunc(3, new Object[0], this);
                }
                return -1;
            }

            // Returns null for the failure text unless a replacement entry supplies it.
            @Override
            public String getLoadingFailedText() {
                if (ASMUtils.getInterface("6f0dab24bfac8fb07e689e0bc3136c0f", 4) != null) {
                    return (String)ASMUtils.getInterface("6f0dab24bfac8fb07e689e0bc3136c0f", 4).accessFunc(4, new Object[0], this);
                }
                return null;
            }
        },new HybridDefaultBusinessConfig() {

            // Runs for each web view. It makes new plugin instances, exposes each one to the
            // page's JavaScript on currentWebview and records them in mH5POP2Plugins. Only after
            // the list is filled does it call addPluginAttachedView.
            @Override
            public void addPlugins(Object mCtripWebViewFragment, H5WebView currentWebview,
                                      List<H5Plugin> mH5POP2Plugins) {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 3) != null) {
                    ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 3).accessFunc(3, new Object[]{mCtripWebViewFragment, currentWebview, mH5POP2Plugins}, this);
                    return;
                }
                H5FilePlugin filePlugin = new H5FilePlugin();
                H5DownloaderPlugin downloaderPlugin = new H5DownloaderPlugin();
                H5PagePlugin pagePlugin = new H5PagePlugin();
                H5UBTPlugin ubtPlugin = new H5UBTPlugin();
                H5EncryptPlugin encryptPlugin = new H5EncryptPlugin();
                // 反射的对象
                Object naviPlugin = null;
                // The navigation plugin is found by class name at runtime and built through a
                // constructor taking a WebView, with currentWebview as the argument. Any failure
                // is printed and leaves naviPlugin null, so the steps below skip it instead of
                // failing the whole setup.
                try {
                    Class<?> baiduMapClass = Class.forName(
                            "com.ctrip.ct.model.hybird.H5NaviPlugin");
                    Constructor<?> con = baiduMapClass.getDeclaredConstructor(WebView.class);
                    // setAccessible lets a non-public constructor be called.
                    con.setAccessible(true);
                    naviPlugin = con.newInstance(currentWebview);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each plugin is exposed to JavaScript under the name held in its TAG field, so
                // page scripts reach it by that global name.
                currentWebview.addJavascriptInterface(filePlugin, filePlugin.TAG);
                currentWebview.addJavascriptInterface(downloaderPlugin, downloaderPlugin.TAG);
                currentWebview.addJavascriptInterface(pagePlugin, pagePlugin.TAG);
                currentWebview.addJavascriptInterface(ubtPlugin, ubtPlugin.TAG);
                currentWebview.addJavascriptInterface(encryptPlugin,encryptPlugin.TAG);



                // The reflected object is registered only if it really is an H5Plugin, and under
                // the fixed name "H5NaviPlugin" rather than a TAG field.
                if (naviPlugin instanceof H5Plugin) {
                    currentWebview.addJavascriptInterface((H5Plugin)naviPlugin, "H5NaviPlugin");
                }
                // The network plugin is created and registered after the others, yet it is placed
                // fourth in the list below.
                H5NetworkPlugin networkPlugin = new H5NetworkPlugin();
                currentWebview.addJavascriptInterface(networkPlugin, networkPlugin.TAG);

                // A list created here is local to this call, because reassigning a parameter never
                // reaches the caller. Only a non-null list passed in receives the plugins where
                // the caller can see them.
                if(mH5POP2Plugins == null){
                    mH5POP2Plugins = new ArrayList<H5Plugin>();
                }
                // Clearing first drops plugins from any earlier call. The list then holds exactly
                // the plugins made for this web view, in the order file, downloader, page,
                // network, UBT, encrypt, then navigation if it exists.
                mH5POP2Plugins.clear();
                mH5POP2Plugins.add(filePlugin);
                mH5POP2Plugins.add(downloaderPlugin);
                mH5POP2Plugins.add(pagePlugin);
                mH5POP2Plugins.add(networkPlugin);
                mH5POP2Plugins.add(ubtPlugin);
                mH5POP2Plugins.add(encryptPlugin);
                if (naviPlugin instanceof H5Plugin) {
                    mH5POP2Plugins.add((H5Plugin)naviPlugin);
                }
                // Runs last, after every plugin is both registered on the web view and listed.
                currentWebview.addPluginAttachedView(mCtripWebViewFragment, currentWebview);
            }


            // Reads the shared static CommonHolder.USER_ID, so the result is whatever is stored
            // there at call time.
            @Override
            public String getUserId() {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 19) != null) {
                    return (String)ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 19).accessFunc(19, new Object[0], this);
                }
                return CommonHolder.USER_ID;
            }

            // Stores nothing unless a replacement entry exists; context, key and value are only
            // passed on to that entry.
            @Override
            public void putUserData(Context context, String key, String value) {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 5) != null) {
                    ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 5).accessFunc(5, new Object[]{context, key, value}, this);
                }
            }

            // Calls LoginCookie.setLoginSuccessCookie with fixed arguments, so the outcome never
            // depends on anything the caller passes.
            @Override
            public void checkToSetCookie() {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 2) != null) {
                    ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                LoginCookie.setLoginSuccessCookie("", false);
            }

            // jobTag is boxed as an Integer for the replacement entry. Without one, no tag has a
            // business job, and null is returned.
            @Override
            public H5BusinessJob getBusinessJob(int jobTag) {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 20) != null) {
                    return (H5BusinessJob)ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 20).accessFunc(20, new Object[]{new Integer(jobTag)},
                            this);
                }
                return null;
            }

            // Returns a new listener object on every call unless a replacement entry supplies one.
            @Override
            public H5Fragment.IH5FragmentWebChromeClientListener getH5FragmentChromeClientListener() {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 22) != null) {
                    return (H5Fragment.IH5FragmentWebChromeClientListener)ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 22).accessFunc(22, new Object[0], this);
                }
                return new H5Fragment.IH5FragmentWebChromeClientListener() {

                    // The request is neither granted nor denied here unless a replacement entry
                    // handles it.
                    @Override
                    public void onPermissionRequest(PermissionRequest request) {

                        if (ASMUtils.getInterface("196773c8f640f09c707ca0e7f4d7f77e", 1) != null) {
                            ASMUtils.getInterface("196773c8f640f09c707ca0e7f4d7f77e", 1).accessFunc(1, new Object[]{request}, this);
                            return;
                        }

                    }

                    // Progress updates are ignored unless a replacement entry handles them;
                    // newProgress is boxed as an Integer for it.
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {

                        if (ASMUtils.getInterface("196773c8f640f09c707ca0e7f4d7f77e", 2) != null) {
                            ASMUtils.getInterface("196773c8f640f09c707ca0e7f4d7f77e", 2).accessFunc(2, new Object[]{view, new Integer(newProgress)}, this);
                            return;
                        }

                    }

                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                        if (ASMUtils.getInterface("196773c8f640f09c707ca0e7f4d7f77e", 5) != null) {
                            // The replacement's result is cast to Boolean and unboxed, so it must
                            // not be null; the same holds for every boolean method in this file.
                            return (Boolean)ASMUtils.getInterface("196773c8f640f09c707ca0e7f4d7f77e", 5).accessFunc(5, new Object[]{view, url, message, result}, this);
                        }

                        // The alert is passed on only when the WebView itself is an
                        // IH5FragmentWebChromeClientListener; otherwise false is returned.
                        if (view instanceof H5Fragment.IH5FragmentWebChromeClientListener) {
                            return ((H5Fragment.IH5FragmentWebChromeClientListener)view).onJsAlert(view, url, message, result);
                        }
                        return false;
                    }

                    @Override
                    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

                        if (ASMUtils.getInterface("196773c8f640f09c707ca0e7f4d7f77e", 6) != null) {
                            return (Boolean)ASMUtils.getInterface("196773c8f640f09c707ca0e7f4d7f77e", 6).accessFunc(6, new Object[]{view, url, message, result}, this);
                        }

                        // Uses the same forwarding check as onJsAlert, applied to confirm dialogs.
                        if (view instanceof H5Fragment.IH5FragmentWebChromeClientListener) {
                            return ((H5Fragment.IH5FragmentWebChromeClientListener)view).onJsConfirm(view, url, message, result);
                        }
                        return false;
                    }

                    // The error code is boxed for the replacement entry; by default no failure
                    // view is shown from here.
                    @Override
                    public void showLoadFailViewWithCode(int errorCode) {

                        if (ASMUtils.getInterface("196773c8f640f09c707ca0e7f4d7f77e", 7) != null) {
                            ASMUtils.getInterface("196773c8f640f09c707ca0e7f4d7f77e", 7).accessFunc(7, new Object[]{new Integer(errorCode)}, this);
                            return;
                        }
                    }

                    // Console messages are not consumed by default, so false is returned.
                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                        if (ASMUtils.getInterface("196773c8f640f09c707ca0e7f4d7f77e", 3) != null) {
                            return (Boolean)ASMUtils.getInterface("196773c8f640f09c707ca0e7f4d7f77e", 3).accessFunc(3, new Object[]{consoleMessage}, this);
                        }
                        return false;
                    }

                    // By default no chooser is opened and filePathCallback is never called; false
                    // is returned.
                    @Override
                    public boolean onShowFileChooser(WebView webView,
                                                     ValueCallback<Uri[]> filePathCallback,
                                                     WebChromeClient.FileChooserParams fileChooserParams) {
                        if (ASMUtils.getInterface("196773c8f640f09c707ca0e7f4d7f77e", 4) != null) {
                            return (Boolean)ASMUtils.getInterface("196773c8f640f09c707ca0e7f4d7f77e", 4).accessFunc(4, new Object[]{webView,
                                    filePathCallback, fileChooserParams}, this);
                        }
                        return false;
                    }
                };
            }


            // Like the chrome listener, a new object is made per call unless replaced. Most
            // callbacks pass the event to the WebView when it implements IH5WebViewClientListener
            // itself, and the rest do nothing by default.
            @Override
            public H5WebView.IH5WebViewClientListener getH5WebviewClientListener() {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 21) != null) {
                    return (H5WebView.IH5WebViewClientListener)ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 21).accessFunc(21, new Object[0],
                            this);
                }
                return new H5WebView.IH5WebViewClientListener() {

                    @Override
                    public void onLoadResource(WebView view, String url) {

                        if (ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 2) != null) {
                            ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 2).accessFunc(2, new Object[]{view, url}, this);
                            return;
                        }
                        // Forwarded only when the WebView implements the listener interface;
                        // otherwise the resource event is dropped.
                        if (view instanceof H5WebView.IH5WebViewClientListener) {
                            ((H5WebView.IH5WebViewClientListener)view).onLoadResource(view, url);
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        if (ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 4) != null) {
                            return (Boolean)ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 4).accessFunc(4, new Object[]{view, url}, this);
                        }
                        // Returns the WebView's own decision when it implements the interface;
                        // otherwise false.
                        if (view instanceof H5WebView.IH5WebViewClientListener) {
                            return ((H5WebView.IH5WebViewClientListener)view).shouldOverrideUrlLoading(view, url);
                        }
                        return false;
                    }

                    @Override
                    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

                        // isReload is packed as a Byte, 1 for true and 0 for false, because the
                        // argument array holds only objects. Without a replacement nothing is
                        // done.
                        if (ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 1) != null) {
                            ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 1).accessFunc(1, new Object[]{view, url, new Byte(isReload ?
                                            (byte)1 : (byte)0)},
                                    this);
                            return;
                        }

                    }

                    @Override
                    public void onPageCommitVisible(WebView view, String url) {

                        // Nothing happens by default when the page becomes visible.
                        if (ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 3) != null) {
                            ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 3).accessFunc(3, new Object[]{view, url}, this);
                            return;
                        }
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {

                        if (ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 6) != null) {
                            ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 6).accessFunc(6, new Object[]{view, url, favicon}, this);
                            return;
                        }
                        // Start events, favicon included, go to the WebView itself only when it
                        // implements the interface.
                        if (view instanceof H5WebView.IH5WebViewClientListener) {
                            ((H5WebView.IH5WebViewClientListener)view).onPageStarted(view, url, favicon);
                        }
                    }

                    @Override
                    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                                    WebResourceResponse errorResponse) {

                        // HTTP errors are ignored unless a replacement entry handles them.
                        if (ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 7) != null) {
                            ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 7).accessFunc(7, new Object[]{view, request,
                                    errorResponse}, this);
                            return;
                        }

                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                                   SslError error) {

                        if (ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 5) != null) {
                            ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 5).accessFunc(5, new Object[]{view, handler, error}, this);
                            return;
                        }
                        // Without a replacement, the handler is passed on only to a WebView that
                        // implements the interface. Otherwise this method neither proceeds nor
                        // cancels it.
                        if (view instanceof H5WebView.IH5WebViewClientListener) {
                            ((H5WebView.IH5WebViewClientListener)view).onReceivedSslError(view, handler, error);
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {

                        if (ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 10) != null) {
                            ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 10).accessFunc(10, new Object[]{view, url}, this);
                            return;
                        }
                        // Finish events follow the same forward-to-view rule as onPageStarted.
                        if (view instanceof H5WebView.IH5WebViewClientListener) {
                            ((H5WebView.IH5WebViewClientListener)view).onPageFinished(view, url);
                        }
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                        if (ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 9) != null) {
                            return (WebResourceResponse)ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 9).accessFunc(9, new Object[]{view, url},
                                    this);
                        }
                        // Returns the WebView's own response when it implements the interface;
                        // otherwise null, so no substitute response comes from here.
                        if (view instanceof H5WebView.IH5WebViewClientListener) {
                            return ((H5WebView.IH5WebViewClientListener)view).shouldInterceptRequest(view, url);
                        }
                        return null;
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description,
                                                String failingUrl) {

                        if (ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 8) != null) {
                            ASMUtils.getInterface("c95fb4c9e57474e0d2d1d1c7842ed8ab", 8).accessFunc(8, new Object[]{view, new Integer(errorCode), description,
                                    failingUrl}, this);
                            return;
                        }
                        // Error code, description and failing URL pass through unchanged. The
                        // replacement entry gets the code boxed as an Integer.
                        if (view instanceof H5WebView.IH5WebViewClientListener) {
                            ((H5WebView.IH5WebViewClientListener)view).onReceivedError(view, errorCode, description, failingUrl);
                        }
                    }
                };
            }

            // Starts from the parent's parameters and swaps a null result for an empty JSONObject.
            // Without a replacement, callers always get a non-null object they can add to.
            @Override
            public JSONObject getHybridInitParams(final Context context) {

                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 4) != null) {
                    return (JSONObject)ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 4).accessFunc(4, new Object[]{context}, this);
                }
                JSONObject json = super.getHybridInitParams(context);
                if(json == null){
                    json = new JSONObject();
                }
                return json;
            }

            // No test class is given unless a replacement entry supplies one.
            @Override
            public Class getH5TestClazz() {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 9) != null) {
                    return (Class)ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 9).accessFunc(9, new Object[0], this);
                }
                return null;
            }

            // Reports a logged-in member by default, without checking any login state.
            @Override
            public boolean isMemberLogin() {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 10) != null) {
                    return (Boolean)ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 10).accessFunc(10, new Object[0], this);
                }
                return true;
            }

            // Sharing does nothing unless a replacement entry exists.
            @Override
            public void commonShare(final Activity activity, String shareTitle, String shareContent,
                                       String pageUrl, String shareImageUrl) {

                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 11) != null) {
                    ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 11).accessFunc(11, new Object[]{activity, shareTitle, shareContent, pageUrl,
                            shareImageUrl}, this);
                    return;
                }
            }

            // Downloads do nothing unless a replacement entry exists.
            @Override
            public void downloadFile(final String url, final String contentDisposition,
                                        final String suggestedFilename) {

                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 12) != null) {
                    ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 12).accessFunc(12, new Object[]{url, contentDisposition, suggestedFilename},
                            this);
                    return;
                }
            }

            // Web view zoom stays off by default.
            @Override
            public boolean getEnableWebviewZoom(){
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 13) != null) {
                    return (Boolean)ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 13).accessFunc(13, new Object[0], this);
                }
                return false;
            }

            // isForce is packed as a Byte, 1 or 0. Without a replacement the callback is never
            // called, so a caller waiting on it gets no answer.
            @Override
            public void getMessageBoxMsgStatus(Context context, boolean isForce, HybridConfig.MessageBoxStatusCallback callback) {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 14) != null) {
                    ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 14).accessFunc(14, new Object[]{context, new Byte(isForce ? (byte)1 : (byte)0), callback}, this);
                    return;
                }
            }

            // Clears nothing unless a replacement entry exists.
            @Override
            public void clearMessageBoxMsg() {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 15) != null) {
                    ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 15).accessFunc(15, new Object[0], this);
                    return;
                }
            }

            // Falls back to the parent's app name for the user agent.
            @Override
            public String useragentAppName() {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 16) != null) {
                    return (String)ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 16).accessFunc(16, new Object[0], this);
                }
                return super.useragentAppName();
            }

            // Leaves SSL error handling to the parent unless replaced; the flag is packed as a
            // Byte, 1 or 0, for the replacement entry.
            @Override
            public boolean handleWebViewSSLError(SslErrorHandler handler, boolean onReceivedSslError) {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 1) != null) {
                    return (Boolean)ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 1).accessFunc(1, new Object[]{handler, new Byte(onReceivedSslError ? (byte)1 : (byte)0)}, this);
                }
                return super.handleWebViewSSLError(handler, onReceivedSslError);
            }

            // Returns false by default, so the navigation bar is not hidden unless a replacement
            // entry says so.
            @Override
            public boolean defaultHideNavBar() {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 17) != null) {
                    return (Boolean)ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 17).accessFunc(17, new Object[0], this);
                }
                return false;
            }

            // Takes the current activity from FoundationContextHolder, the same holder that
            // receives the page-ID provider above.
            @Override
            public Activity getCurrentActivity() {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 18) != null) {
                    return (Activity)ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 18).accessFunc(18, new Object[0], this);
                }
                return FoundationContextHolder.getCurrentActivity();
            }

            // No chooser is opened by default, and uploadMessageLK is never called.
            @Override
            public void openImageChooser(Activity activity, ValueCallback<Uri[]> uploadMessageLK) {

                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 8) != null) {
                    ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 8).accessFunc(8, new Object[]{activity, uploadMessageLK}, this);
                    return;
                }
            }

            // Reports the home screen as created by default.
            @Override
            public boolean isHomeCreated() {

                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 7) != null) {
                    return (Boolean)ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 7).accessFunc(7, new Object[0], this);
                }
                return true;
            }

            // Returns an empty string rather than null, so callers need no null check.
            @Override
            public String getExtSourceId() {
                if (ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 6) != null) {
                    return (String)ASMUtils.getInterface("a1caef1f472ab0fde7b9c8a9208dafce", 6).accessFunc(6, new Object[0], this);
                }
                return "";
            }
        }, new HybridConfig.HybridUrlConfig() {

            // Opens the URL the way the rest of the app does (CtripH5Manager), unless a replacement
            // entry exists; goToH5Container below opens the H5 container the same way.
            @Override
            public void openUrl(Context context, String url, String title) {
                if (ASMUtils.getInterface("4882c794cb25b0eb200edc6c10f2e4d0", 2) != null) {
                    ASMUtils.getInterface("4882c794cb25b0eb200edc6c10f2e4d0", 2).accessFunc(2, new Object[]{context, url, title}, this);
                    return;
                }
                CtripH5Manager.openUrl(context, url, title);
            }

            @Override
            public void goToH5Container(Context context, String url, String title) {
                if (ASMUtils.getInterface("4882c794cb25b0eb200edc6c10f2e4d0", 3) != null) {
                    ASMUtils.getInterface("4882c794cb25b0eb200edc6c10f2e4d0", 3).accessFunc(3, new Object[]{context, url, title}, this);
                    return;
                }
                CtripH5Manager.goToH5Container(context, url, title);
            }

            // Reports every URL as not handled by default.
            @Override
            public boolean jumpByUrl(String url) {
                if (ASMUtils.getInterface("4882c794cb25b0eb200edc6c10f2e4d0", 1) != null) {
                    return (Boolean)ASMUtils.getInterface("4882c794cb25b0eb200edc6c10f2e4d0", 1).accessFunc(1, new Object[]{url}, this);
                }
                return false;
            }

            // Same default as jumpByUrl: false for every URL unless a replacement entry decides.
            @Override
            public boolean webviewUrlHandler(String url) {
                if (ASMUtils.getInterface("4882c794cb25b0eb200edc6c10f2e4d0", 4) != null) {
                    return (Boolean)ASMUtils.getInterface("4882c794cb25b0eb200edc6c10f2e4d0", 4).accessFunc(4, new Object[]{url}, this);
                }
                return false;
            }
        });

        // The v2 container (h5v2), and the v1 page's memory monitor and share icon, read HybridConfigV2:
        // it shows the same dialogs and opens URLs the same way, and gives v2 pages the v2 JS plugins.
        final HybridConfig.HybridViewConfig viewConfig = HybridConfig.getHybridViewConfig();
        final HybridConfig.HybridUrlConfig urlConfig = HybridConfig.getHybridUrlConfig();
        HybridConfigV2.init(new HybridConfigV2.HybridViewConfig() {
            @Override
            public String getLoadingFailedText() {
                return viewConfig.getLoadingFailedText();
            }

            @Override
            public void showDialog(Fragment fragment, String title, String content, String okText, String cancelText,
                                   final HybridConfigV2.DialogClickListener listener) {
                viewConfig.showDialog(fragment, title, content, okText, cancelText, new HybridConfig.DialogClickListener() {
                    @Override
                    public void onPositive() {
                        listener.onPositive();
                    }

                    @Override
                    public void onNegative() {
                        listener.onNegative();
                    }
                });
            }
        }, new HybridDefaultBusinessConfigV2() {
            @Override
            public List<ctrip.android.view.h5v2.plugin.H5Plugin> getH5Plugins(Object host, ctrip.android.view.h5v2.view.H5WebView webView) {
                return new ArrayList<ctrip.android.view.h5v2.plugin.H5Plugin>(Arrays.asList(
                        new ctrip.android.view.h5v2.plugin.H5StoragePlugin(), new ctrip.android.view.h5v2.plugin.H5UBTPlugin(),
                        new ctrip.android.view.h5v2.plugin.H5BaseLocatePlugin(), new H5PermissionPlugin(),
                        new H5AlbumPluginV2(), new H5BaseImagePluginV2(), new H5VideoPluginV2()));
            }
        }, new HybridConfigV2.HybridUrlConfig() {
            @Override
            public boolean jumpByUrl(String url) {
                return urlConfig.jumpByUrl(url);
            }

            @Override
            public void openUrl(Context context, String url, String title) {
                urlConfig.openUrl(context, url, title);
            }

            @Override
            public void goToH5Container(Context context, String url, String title) {
                urlConfig.goToH5Container(context, url, title);
            }

            @Override
            public boolean webviewUrlHandler(String url) {
                return urlConfig.webviewUrlHandler(url);
            }
        });
        // Picks this phone's memory threshold; on a listed phone the H5 pages then run the low-memory monitor.
        ctrip.android.view.h5v2.performance.H5MemoryMonitor.initH5Monitor();
    }
}
