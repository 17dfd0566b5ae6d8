/*
 * Connects the WebView's chrome callbacks for an H5 page to native UI. It handles file uploads, JS
 * alerts and confirms, page titles, device permission prompts and console errors. An upload starts
 * in onShowFileChooser or the older openFileChooser, which stores the page's pending ValueCallback
 * and then opens an action sheet or a chooser activity started with FILE_CHOOSER_RESULT_CODE. The
 * host must pass its activity results to handleFileChooser, which answers and clears that stored
 * callback. The alert dialog and its pending JsResult are kept in fields so onStop can dismiss and
 * cancel them. Each method first asks ASMUtils for a handler under a key and index; if one is
 * returned, the call goes to it and the rest of the body is skipped.
 */
package ctrip.android.view.h5v2.view.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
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
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.debug.H5ConsoleUtils;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.android.view.h5v2.view.VideoEnabledWebChromeClient;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ImplH5ChromeClient extends VideoEnabledWebChromeClient {
    /**
     * Held weakly so the client never keeps the host activity alive; every UI path checks that
     * get() is non-null and the activity is not finishing before using it.
     */
    private WeakReference<Activity> mActivityWeakReference = null;
    /**
     * Pending single-Uri callback from the legacy openFileChooser path; handleFileChooser answers
     * it and sets it back to null.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-Uri callback stored by onShowFileChooser before any chooser opens;
     * onActivityResultAboveL answers and clears it, and some image choosers receive it directly.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code that every chooser activity here is started with; handleFileChooser and
     * onActivityResultAboveL ignore results that carry any other code.
     */
    private static int FILE_CHOOSER_RESULT_CODE = 10000;
    private WeakReference<H5Fragment> mFragmentWeakReference = null;
    private H5WebView mWebView;

    /**
     * Dialog shown by the latest onJsAlert, kept so a newer alert or onStop can dismiss it.
     */
    private AlertDialog jsAlertDialog;
    /**
     * JsResult of the alert still waiting for the user; nulled on confirm or failure, and
     * cancelled by onStop.
     */
    private JsResult jsAlertResult;

    public ImplH5ChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, H5WebView webView, Activity activity, H5Fragment fragment) {
        super(activityNonVideoView, activityVideoView, loadingView, webView);
        mActivityWeakReference = new WeakReference<>(activity);
        mFragmentWeakReference = new WeakReference<>(fragment);
        this.mWebView = webView;
    }

    @TargetApi(21)
    private boolean isVideo(WebChromeClient.FileChooserParams fileChooserParams) {
        if (ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 8) != null) {
            return (boolean) ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 8).accessFunc(8, new Object[]{fileChooserParams}, this);
        }
        if (fileChooserParams != null) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length > 0) {
                String acceptType = acceptTypes[0];
                if (acceptType.contains("video")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns a chooser activity result into the Uri array the page's callback expects. A cancelled
     * result or a missing intent yields null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 3) != null) {
            ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 3).accessFunc(3, new Object[]{requestCode, resultCode, intent}, this);
            return;
        }
        // Results for other request codes, or arriving when no multi-Uri callback is pending, are
        // ignored.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // With a multi-selection, each clip item becomes one array entry; three picked
                // files give a three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // If the intent also has a data string, it replaces the clip list, so a result
                // carrying both ends up as a single-element array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }

        }
        // The callback is always answered, with null when nothing was picked, and then cleared so
        // a later onShowFileChooser starts from a clean state.
        if (results != null) {
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;

        } else {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }


    /**
     * For video, launches the system video capture, whose result comes back through
     * handleFileChooser. For images, hands the activity and the pending multi-Uri callback to the
     * business config's openImageChooser, which receives the callback itself.
     */
    private void openCameraChooserActivity(boolean isVideo) {
        if (ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 12) != null) {
            ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 12).accessFunc(12, new Object[]{new Byte(isVideo ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        Activity activity = mActivityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isVideo) {
            Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            activity.startActivityForResult(i, FILE_CHOOSER_RESULT_CODE);
        } else {
            HybridConfigV2.getHybridBusinessConfig().openImageChooser(activity, uploadMessageAboveL);

        }
    }


    private void openFileChooserActivity(boolean isVideo, boolean acceptMultiple) {
        if (ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 13) != null) {
            ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 13).accessFunc(13, new Object[]{new Byte(isVideo ? (byte) 1 : (byte) 0), new Byte(acceptMultiple ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        Activity activity = mActivityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (isVideo) {
            i.setType("*/*");
            String[] mimetypes = {"image/*", "video/*"};
            i.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, acceptMultiple);
            activity.startActivityForResult(Intent.createChooser(i, "选择打开方式"), FILE_CHOOSER_RESULT_CODE);
        } else {
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "选择图片打开方式"), FILE_CHOOSER_RESULT_CODE);
        }
    }


    /**
     * Called from openFileChooser with false, which takes the image-only GET_CONTENT branch. The
     * true branch hands the multi-Uri callback to the business config, as the camera path does.
     */
    private void openImageChooserActivity(boolean isVideo) {
        if (ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 14) != null) {
            ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 14).accessFunc(14, new Object[]{new Byte(isVideo ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        Activity activity = mActivityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isVideo) {
            HybridConfigV2.getHybridBusinessConfig().openImageChooser(activity, uploadMessageAboveL);
        } else {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "选择图片打开方式"), FILE_CHOOSER_RESULT_CODE);
        }
    }

    /**
     * Entry point the host activity must call from its activity result, or pending upload
     * callbacks are never answered.
     */
    public void handleFileChooser(int requestCode, int resultCode, Intent intent) {
        if (ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 1) != null) {
            ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 1).accessFunc(1, new Object[]{requestCode, resultCode, intent}, this);
            return;
        }
        if (requestCode != FILE_CHOOSER_RESULT_CODE)
            return;
        if (uploadMessage == null && uploadMessageAboveL == null)
            return;
        // Computed ahead for the legacy callback: null when the user cancelled or no intent came
        // back, otherwise the intent's single data Uri.
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        // When both callbacks are pending, only the multi-Uri one is answered here; the legacy one
        // stays set.
        if (uploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 6) != null) {
            ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 6).accessFunc(6, new Object[]{uploadMsg, acceptType, capture}, this);
            return;
        }
        LogUtil.d(H5Fragment.TAG, "onShowFileChooser---2");
        // Stored before the chooser opens so handleFileChooser can find it when the result
        // arrives.
        uploadMessage = uploadMsg;
        openImageChooserActivity(false);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 7) != null) {
            return (boolean) ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 7).accessFunc(7, new Object[]{webView, filePathCallback, fileChooserParams}, this);
        }
        LogUtil.d(H5Fragment.TAG, "onShowFileChooser---1");
        Activity activity = mActivityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (HybridConfigV2.getHybridBusinessConfig().onShowFileChooser(activity, webView, filePathCallback, fileChooserParams)) {
            return true;
        }
        // Stored before the sheet is shown, so the camera item, the file item and both cancel
        // routes all reach the same callback.
        uploadMessageAboveL = filePathCallback;
        // MODE_OPEN_MULTIPLE is the only mode that allows several files; every other mode gives
        // false and a single pick.
        boolean acceptMultiple = fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
        final ActionSheet actionSheet = new ActionSheet(activity);
        actionSheet.addMenuItem("相机");
        actionSheet.addMenuItem("文件");
        actionSheet.setCancelable(true);
        // The back key cancels through onCancel. Taps outside do not, so the root-view listener
        // below handles them instead.
        actionSheet.setCanceledOnTouchOutside(false);
        actionSheet.setMenuListener(new ActionSheet.MenuListener() {
            @Override
            public void onItemSelected(int position, String item) {
                if (ASMUtils.getInterface("0382a7584496860818b073d03ef25ade", 1) != null) {
                    ASMUtils.getInterface("0382a7584496860818b073d03ef25ade", 1).accessFunc(1, new Object[]{new Integer(position), item}, this);
                    return;
                }
                // Items are matched by their label text, so a renamed or added menu item must also
                // be matched here or selecting it does nothing.
                if ("相机".equalsIgnoreCase(item)) {
                    actionSheet.dismiss();
                    openCameraChooserFor(ImplH5ChromeClient.this, checkIsVideo(ImplH5ChromeClient.this, fileChooserParams));
                } else if ("文件".equalsIgnoreCase(item)) {
                    actionSheet.dismiss();
                    openFileChooserFor(ImplH5ChromeClient.this, checkIsVideo(ImplH5ChromeClient.this, fileChooserParams), acceptMultiple);
                }
            }

            @Override
            public void onCancel() {
                if (ASMUtils.getInterface("0382a7584496860818b073d03ef25ade", 2) != null) {
                    ASMUtils.getInterface("0382a7584496860818b073d03ef25ade", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                // Cancelling answers the page with an empty array, not null.
                if (getUploadMessageAboveL(ImplH5ChromeClient.this) != null) {
                    getUploadMessageAboveL(ImplH5ChromeClient.this).onReceiveValue(new Uri[0]);
                }
            }
        });
        View actionSheetRootView = actionSheet.getActionSheetRootView();
        if (actionSheetRootView != null) {
            // A tap on the sheet's root view both dismisses it and answers with an empty array,
            // the same as a cancel.
            actionSheetRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("ce51c29a4148e74213bd7fee8b7bcc06", 1) != null) {
                        ASMUtils.getInterface("ce51c29a4148e74213bd7fee8b7bcc06", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    actionSheet.dismiss();
                    if (getUploadMessageAboveL(ImplH5ChromeClient.this) != null) {
                        getUploadMessageAboveL(ImplH5ChromeClient.this).onReceiveValue(new Uri[0]);
                    }
                }
            });
        }
        actionSheet.show();
        // True tells the WebView the callback will be answered later, by the sheet or the chooser
        // result.
        return true;

    }

    /**
     * Static helpers that let the anonymous listeners reach this instance's private members
     * through an explicit instance argument.
     */
    private static boolean checkIsVideo(ImplH5ChromeClient implH5ChromeClient, WebChromeClient.FileChooserParams fileChooserParams) {
        return implH5ChromeClient.isVideo(fileChooserParams);
    }

    private static void openCameraChooserFor(ImplH5ChromeClient implH5ChromeClient, boolean isVideo) {
        implH5ChromeClient.openCameraChooserActivity(isVideo);
    }

    private static void openFileChooserFor(ImplH5ChromeClient implH5ChromeClient, boolean isVideo, boolean acceptMultiple) {
        implH5ChromeClient.openFileChooserActivity(isVideo, acceptMultiple);
    }

    private static ValueCallback<Uri[]> getUploadMessageAboveL(ImplH5ChromeClient implH5ChromeClient) {
        return implH5ChromeClient.uploadMessageAboveL;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 11) != null) {
            return (boolean) ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 11).accessFunc(11, new Object[]{view, url, message, result}, this);
        }
        if (HybridConfigV2.getHybridBusinessConfig().getH5FragmentChromeClientListener() != null) {
            return HybridConfigV2.getHybridBusinessConfig().getH5FragmentChromeClientListener().onJsConfirm(view, url, message, result);
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 10) != null) {
            ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 10).accessFunc(10, new Object[]{view, title}, this);
            return;
        }
        H5Fragment fragment = mFragmentWeakReference.get();
        if (fragment == null) {
            return;
        }
        if (fragment.getLoadURL().toLowerCase().contains("useviewtitle=1")) {
            fragment.mCenterTitle.setMaxWidth(DeviceUtil.getScreenWidth() / 2);
            fragment.mCenterTitle.setText(title);
        }
        if (fragment.getH5FragmentWebChromeClientListener() != null) {
            fragment.getH5FragmentWebChromeClientListener().onReceivedTitle(view, title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsAlert(WebView view, final String url, final String message, final JsResult result) {
        if (ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 9) != null) {
            return (boolean) ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 9).accessFunc(9, new Object[]{view, url, message, result}, this);
        }

        try {
            if (HybridConfigV2.getHybridBusinessConfig().getH5FragmentChromeClientListener() != null) {
                return HybridConfigV2.getHybridBusinessConfig().getH5FragmentChromeClientListener().onJsAlert(view, url, message, result);
            }

            if (jsAlertResult != null) {
                jsAlertResult.cancel();
            }

            // Remembered so onStop or the failure path can settle it if the dialog never gets its
            // button tap.
            jsAlertResult = result;
            // Dismisses an earlier alert so only one alert dialog is visible at a time.
            if (jsAlertDialog != null && jsAlertDialog.isShowing()) {
                jsAlertDialog.dismiss();
            }

            Activity activity = mActivityWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                // Returning false leaves the alert to the WebView's default handling.
                return false;
            }

            // Not cancelable, so the result is settled only by the button, by onStop, or by the
            // catch block below.
            jsAlertDialog = new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setTitle(url)
                    .setNeutralButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (ASMUtils.getInterface("786a79251298f39a131c2dd2da2475ca", 1) != null) {
                                ASMUtils.getInterface("786a79251298f39a131c2dd2da2475ca", 1).accessFunc(1, new Object[]{dialog, which}, this);
                                return;
                            }
                            result.confirm();
                            jsAlertResult = null;
                        }
                    }).setCancelable(false).create();

            jsAlertDialog.show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            result.cancel();
            jsAlertResult = null;
            return false;
        }
    }

    /**
     * The host calls this when stopping; it dismisses a visible alert and cancels its result so
     * the page does not stay blocked.
     */
    public void onStop() {
        if (ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 2) != null) {
            ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 2).accessFunc(2, new Object[0], this);
            return;
        }
        if (jsAlertDialog != null && jsAlertDialog.isShowing()) {
            jsAlertDialog.dismiss();
        }

        if (jsAlertResult != null) {
            jsAlertResult.cancel();
            jsAlertResult = null;
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 4) != null) {
            ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 4).accessFunc(4, new Object[]{request}, this);
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            final PermissionRequest permissionRequest = request;
            Activity activity = mActivityWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                permissionRequest.deny();
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle(String.valueOf(permissionRequest.getOrigin()))
                    .setMessage("该页面申请使用摄像头、麦克风等设备权限，是否允许？")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionRequest.grant(permissionRequest.getResources());
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionRequest.deny();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 5) != null) {
            return (boolean) ASMUtils.getInterface("ebb4ff06a8cccbef47ced9f7178c8e42", 5).accessFunc(5, new Object[]{consoleMessage}, this);
        }
        if (consoleMessage != null && consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            String message = consoleMessage.message();
            int lineNumber = consoleMessage.lineNumber();
            String sourceID = consoleMessage.sourceId();
            Map<String, String> logMap = new HashMap<>();
            logMap.put("message", message);
            logMap.put("lineNumber", String.valueOf(lineNumber));
            logMap.put("sourceID", sourceID);
            UBTLogUtil.logDevTrace("o_h5v2_js_error", logMap);
        }
        if (HybridConfigV2.getHybridBusinessConfig().getH5FragmentChromeClientListener() != null) {
            return HybridConfigV2.getHybridBusinessConfig().getH5FragmentChromeClientListener().onConsoleMessage(consoleMessage);
        }
        String message = consoleMessage.message();
        int lineNumber = consoleMessage.lineNumber();
        String sourceID = consoleMessage.sourceId();
        H5ConsoleUtils.sendConsoleLog("日志:" + message);
        return super.onConsoleMessage(consoleMessage);
    }
}
