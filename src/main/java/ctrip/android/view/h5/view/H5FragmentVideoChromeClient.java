/*
 * Chrome client for the fragment's web view. When a business-level listener is configured, page
 * events go to it; otherwise they are handled here. Alerts become one non-cancelable dialog, with
 * both the dialog and its result kept on the fragment. File requests open an action sheet whose
 * listeners, H5FragmentUploadSheetListener and H5FragmentUploadSheetRootClickListener, later answer the callback stored on the
 * fragment. Permission requests ask the user through allow and deny buttons. Every method first
 * offers the call to an ASMUtils handler under its own index and returns that handler's result
 * when one exists.
 */
package ctrip.android.view.h5.view;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.ActionSheet;
import ctrip.android.view.h5.HybridConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.Arrays;
import ctrip.android.view.h5v2.view.VideoEnabledWebChromeClient;

public class H5FragmentVideoChromeClient extends VideoEnabledWebChromeClient {
    /**
     * Owning fragment; the listener classes reach its fields and static helpers through this
     * reference.
     */
    public final H5Fragment fragment;
    
    public H5FragmentVideoChromeClient(H5Fragment fragment, View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView) {
        super(activityNonVideoView, activityVideoView, loadingView, webView);
        this.fragment = fragment;
    }
    
    @Override
    public boolean onConsoleMessage( ConsoleMessage consoleMessage) {
        if ( ASMUtils.getInterface( "b7c89ec87ad3272bd93fc123c97347dd", 3 ) != null )
        {
            return (Boolean) ASMUtils.getInterface( "b7c89ec87ad3272bd93fc123c97347dd", 3 ).accessFunc(3, new Object[]{consoleMessage},  this);
        }
        // A configured listener fully replaces the local logging below, including the return
        // value.
        if (HybridConfig.getHybridBusinessConfig().getH5FragmentChromeClientListener() != null) {
            return HybridConfig.getHybridBusinessConfig().getH5FragmentChromeClientListener().onConsoleMessage(consoleMessage);
        }
        String messageText = consoleMessage.message();
        consoleMessage.lineNumber();
        consoleMessage.sourceId();
        // Only the message text is written to the web view's log, behind a fixed prefix.
        String logText = "\u65E5\u5FD7:" + messageText;
        fragment.mWebView.writeLog(logText);
        return super.onConsoleMessage(consoleMessage);
    }
    
    @Override
    public boolean onJsAlert( WebView view,  String url,  String message,  JsResult result) {
        if (ASMUtils.getInterface("b7c89ec87ad3272bd93fc123c97347dd", 8) != null) {
            return (Boolean) ASMUtils.getInterface("b7c89ec87ad3272bd93fc123c97347dd", 8).accessFunc(8, new Object[]{view, url, message, result},  this);
        }
        try {
            if (HybridConfig.getHybridBusinessConfig().getH5FragmentChromeClientListener() != null) {
                return HybridConfig.getHybridBusinessConfig().getH5FragmentChromeClientListener().onJsAlert(view, url, message, result);
            }
            if (H5Fragment.getJsAlertResult(fragment) != null) {
                H5Fragment.getJsAlertResult(fragment).cancel();
            }
            // The stored result is what the neutral button's listener clears after confirming.
            H5Fragment.setJsAlertResult(fragment, result);
            // Only one alert dialog is kept: a previous dialog that is still showing is dismissed
            // before its field is overwritten.
            if (H5Fragment.getJsAlertDialog(fragment) != null && H5Fragment.getJsAlertDialog(fragment).isShowing()) {
                H5Fragment.getJsAlertDialog(fragment).dismiss();
            }
            // setCancelable(false) means a back press cannot close the dialog, so the neutral
            // button is the only path that confirms the result. The page URL is shown as the
            // title.
            H5Fragment.setJsAlertDialog(fragment, new AlertDialog.Builder(fragment.getActivity()).setMessage(message).setTitle(url).setNeutralButton("\u77E5\u9053\u4E86", new H5FragmentJsAlertConfirmListener(this, result)).setCancelable(false).create());
            H5Fragment.getJsAlertDialog(fragment).show();
            // Returning true tells WebView the alert is handled here, so it shows no dialog of its
            // own.
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            result.cancel();
            H5Fragment.setJsAlertResult(fragment, null);
            return false;
        }
    }
    
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (ASMUtils.getInterface("b7c89ec87ad3272bd93fc123c97347dd", 9) != null) {
            return (Boolean) ASMUtils.getInterface("b7c89ec87ad3272bd93fc123c97347dd", 9).accessFunc(9, new Object[]{view, url, message, result}, this);
        }
        if (HybridConfig.getHybridBusinessConfig().getH5FragmentChromeClientListener() != null) {
            return HybridConfig.getHybridBusinessConfig().getH5FragmentChromeClientListener().onJsConfirm(view, url, message, result);
        }
        return super.onJsConfirm(view, url, message, result);
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if ( ASMUtils.getInterface( "b7c89ec87ad3272bd93fc123c97347dd", 2 ) != null )
        {
            ASMUtils.getInterface( "b7c89ec87ad3272bd93fc123c97347dd", 2 ).accessFunc(2, new Object[]{view, newProgress},  this);
            return;
        }
    }
    
    @Override
    public void onReceivedTitle(WebView view,  String title) {
        if ( ASMUtils.getInterface( "b7c89ec87ad3272bd93fc123c97347dd", 5 ) != null )
        {
            ASMUtils.getInterface( "b7c89ec87ad3272bd93fc123c97347dd", 5 ).accessFunc(5, new Object[]{view, title},  this);
            return;
        }
        super.onReceivedTitle(view, title);
        // The page title is shown only when the loaded URL contains useviewtitle=1 in any letter
        // case; a URL ending "?UseViewTitle=1" qualifies. Otherwise only the superclass sees the
        // title.
        if (fragment.getLoadURL().toLowerCase().contains("useviewtitle=1")) {
            // Width is capped at half the screen, for example 540 px on a screen 1080 px wide.
            fragment.mCenterTitle.setMaxWidth(DeviceUtil.getScreenWidth() / 2);
            fragment.mCenterTitle.setText(title);
        }
    }
    
    @Override
    @TargetApi(21)
    public boolean onShowFileChooser(final WebView view, final ValueCallback<Uri[]> uploadMessageAboveL, final WebChromeClient.FileChooserParams params) {
        if ( ASMUtils.getInterface( "b7c89ec87ad3272bd93fc123c97347dd", 6 ) != null )
        {
            return (Boolean) ASMUtils.getInterface( "b7c89ec87ad3272bd93fc123c97347dd", 6 ).accessFunc(6, new Object[]{view, uploadMessageAboveL, params},  this);
        }
        LogUtil.d(H5Fragment.TAG, "onShowFileChooser---1");
        // A business hook that returns true takes full ownership of the callback, and no sheet is
        // shown.
        if (HybridConfig.getHybridBusinessConfig().onShowFileChooser(fragment, view, uploadMessageAboveL, params)) {
            return true;
        }
        // Stored on the fragment so the sheet listeners can answer it later; cancelling the sheet
        // or tapping its root view answers it with an empty array.
        fragment.uploadMessageAboveL = uploadMessageAboveL;
        // MODE_OPEN_MULTIPLE lets the file path pick several files.
        final boolean multiple = params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
        final String cameraLabel = "\u76F8\u673A";
        final String fileLabel = "\u6587\u4EF6";
        final ActionSheet sheet = new ActionSheet(fragment.getActivity());
        sheet.addMenuItem(cameraLabel);
        sheet.addMenuItem(fileLabel);
        // The sheet can be cancelled, but not by a touch outside it; taps on its root view go to
        // H5FragmentUploadSheetRootClickListener instead.
        sheet.setCancelable(true);
        sheet.setCanceledOnTouchOutside(false);
        sheet.setMenuListener(new H5FragmentUploadSheetListener(this, cameraLabel, sheet, params, fileLabel, multiple));
        final View sheetRoot = sheet.getActionSheetRootView();
        if (sheetRoot != null) {
            sheetRoot.setOnClickListener(new H5FragmentUploadSheetRootClickListener(this, sheet));
        }
        sheet.show();
        // True is returned at once; the result arrives later through the stored callback.
        return true;
    }
    
    @Override
    public void openFileChooser( ValueCallback<Uri> uploadMessage,  String acceptType,  String capture) {
        if ( ASMUtils.getInterface( "b7c89ec87ad3272bd93fc123c97347dd", 4 ) != null )
        {
            ASMUtils.getInterface( "b7c89ec87ad3272bd93fc123c97347dd", 4 ).accessFunc(4, new Object[]{uploadMessage, acceptType, capture},  this);
            return;
        }
        LogUtil.d(H5Fragment.TAG, "onShowFileChooser---2");
        // This single-Uri callback keeps its own field on the fragment. It always opens the image
        // chooser with false, and acceptType and capture are not read.
        fragment.uploadMessage = uploadMessage;
        H5Fragment.forwardOpenImageChooser(fragment, false);
    }
    
    @Override
    public void onPermissionRequest( final PermissionRequest request) {
        if ( ASMUtils.getInterface( "b7c89ec87ad3272bd93fc123c97347dd", 1 ) != null )
        {
            ASMUtils.getInterface( "b7c89ec87ad3272bd93fc123c97347dd", 1 ).accessFunc(1, new Object[]{request},  this);
            return;
        }
        // PermissionRequest exists only from API 21, so on older devices nothing is done with the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final String[] resources = request.getResources();
            try {
                new AlertDialog.Builder(fragment.getActivity())
                        .setTitle(String.valueOf(request.getOrigin()))
                        .setMessage("\u7F51\u9875\u8BF7\u6C42\u4F7F\u7528: " + Arrays.toString(resources))
                        .setPositiveButton("\u5141\u8BB8", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Grants exactly the resource list shown in the message, captured
                                // before the dialog was built.
                                request.grant(resources);
                            }
                        })
                        .setNegativeButton("\u62D2\u7EDD", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.deny();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                request.deny();
            }
        }
    }

    // Lets the action sheet listener reach the private isVideo check.
    public static boolean checkIsVideo( H5FragmentVideoChromeClient chromeClient,  WebChromeClient.FileChooserParams params) {
        return chromeClient.isVideo(params);
    }
    
    @TargetApi(21)
    private boolean isVideo(final WebChromeClient.FileChooserParams params) {
        if (ASMUtils.getInterface("b7c89ec87ad3272bd93fc123c97347dd", 7) != null) {
            return (Boolean) ASMUtils.getInterface("b7c89ec87ad3272bd93fc123c97347dd", 7).accessFunc(7, new Object[]{params}, this);
        }
        if (params != null) {
            final String[] acceptTypes = params.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length > 0 && acceptTypes[0].contains("video")) {
                return true;
            }
        }
        return false;
    }
}
