/*
 * Developer-facing helpers for the H5 container: a warning when a domestic host is loaded under
 * overseas URL mode, a test script injected into pages, toasts for package download results and a
 * prompt to install a root certificate. Each static method first hands off to an ASMUtils handler
 * when one exists. The warning dialog, script injection and toasts are gated on Env checks. The
 * domestic-URL trace and the certificate prompt are not. Dialog and toast work from background
 * callers is posted with ThreadUtils.runOnUiThread, while the certificate prompt runs on the
 * calling thread.
 */
package ctrip.android.view.h5v2.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.PackageModel;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.plugin.interfaces.JavaScriptExecuteResultListener;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.business.OverSeaSupportManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * 其他H5相关的工具
 */
public class H5DebugTool {


    /**
     *  //提示大陆地址和CopyUrl按钮
     * @param url
     * @param activity
     */
    public static void alertUsingOverSeaURLForTrip(final String url, final Activity activity) {

        if (ASMUtils.getInterface("6860beaf0b5de3c4ae9e87b29b113922", 4) != null) {
            ASMUtils.getInterface("6860beaf0b5de3c4ae9e87b29b113922", 4).accessFunc(4, new Object[]{url, activity}, null);
            return;
        }

        // Only online HTTP URLs are checked, and only while OverSeaSupportManager reports that
        // overseas URLs are in use; otherwise the method does nothing.
        if (CtripURLUtil.isOnlineHTTPURL(url) && OverSeaSupportManager.getInstance().isUsingOverSeaUrl()){
            try {
                // The URL is trimmed before parsing; a syntax error lands in the outer catch, so
                // neither dialog nor trace happens, and a URI with no host returns early.
                URI uri = new URI(url.trim());
                String urlHost = uri.getHost();
                // The leading dot in the suffix means only subdomains of the domestic domain
                // match, not the bare domain itself.
                if (StringUtil.emptyOrNull(urlHost) || !urlHost.endsWith(".domestic-site.example")) {
                    //不是国内域名
                    return;
                }
                // The flag holds Env.isTestEnv(), so the dialog appears only in the test
                // environment, while the trace below is logged whatever the environment.
                final Boolean isProEnv = Env.isTestEnv();
                if (isProEnv){
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("bc586f3a6b32f8ef7bde0a48797a7cc2", 1) != null) {
                                ASMUtils.getInterface("bc586f3a6b32f8ef7bde0a48797a7cc2", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // Any exception while building or showing the dialog is printed rather
                            // than thrown, so a bad activity cannot break the UI-thread task.
                            try {
                                AlertDialog.Builder alertDia = new AlertDialog.Builder(activity);
                                alertDia.setMessage("当前url是国内地址，为了合规，请使用海外地址 \r\n" +
                                        url);
                                alertDia.setPositiveButton("CopyURL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dia, int which) {
                                        if (ASMUtils.getInterface("16da564d074af03aa21a231165414cb9", 1) != null) {
                                            ASMUtils.getInterface("16da564d074af03aa21a231165414cb9", 1).accessFunc(1, new Object[]{dia, new Integer(which)}, this);
                                            return;
                                        }
                                        // The clipboard is taken from the application context, not
                                        // the activity; if it is null the copy is skipped but the
                                        // dialog is still dismissed.
                                        ClipboardManager cmb = (ClipboardManager) FoundationContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        if (cmb != null){
                                            cmb.setText(url);
                                        }
                                        dia.dismiss();
                                    }
                                });
                                AlertDialog dialogAlert = alertDia.create();
                                dialogAlert.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // Logged once per domestic-host match right after posting the dialog, without
                // waiting for the user.
                Map<String, String> customParams = new HashMap<>();
                customParams.put("url", url);
                UBTLogUtil.logDevTrace("o_domestic_url_trip", customParams);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void injectCqpoint(H5WebView webView){
        if (ASMUtils.getInterface("6860beaf0b5de3c4ae9e87b29b113922", 1) != null) {
            ASMUtils.getInterface("6860beaf0b5de3c4ae9e87b29b113922", 1).accessFunc(1, new Object[]{webView}, null);
            return;
        }
        // Skipped when Env.isProEnv() is true.
        if (!Env.isProEnv()){
            // The javascript: URL adds a script element to the page head, so the page loads the
            // external script itself.
            String cqpointJs = "javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var script = document.createElement('script');" +
                    "script.src = 'https://webresource.cdn.example/code/ubt/cqpoint.js';" +
                    "parent.appendChild(script);" +
                    "})()";
            // The script is run asynchronously and its result is only logged; injection is not
            // awaited.
            webView.getLoadJsHolder().asyncExcuteJS(cqpointJs, new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String result) {
                    if (ASMUtils.getInterface("c4248c433b21311b30ad11dfc19657c2", 1) != null) {
                        ASMUtils.getInterface("c4248c433b21311b30ad11dfc19657c2", 1).accessFunc(1, new Object[]{result}, this);
                        return;
                    }
                    LogUtil.e("hybrid cqpoint:" + result);
                }
            });
        }
    }

    public static void showDownloadTips(final PackageModel packageModel, final ctrip.android.pkg.Error error) {
        if (ASMUtils.getInterface("6860beaf0b5de3c4ae9e87b29b113922", 3) != null) {
            ASMUtils.getInterface("6860beaf0b5de3c4ae9e87b29b113922", 3).accessFunc(3, new Object[]{packageModel, error}, null);
            return;
        }
        // Gated by Env.isProductEnv(), a different check from the Env.isProEnv() used above.
        if (!Env.isProductEnv()){
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("7bb7cb89d89481d0a14be417c096e007", 1) != null) {
                        ASMUtils.getInterface("7bb7cb89d89481d0a14be417c096e007", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // The toast text is the product name in brackets plus a fixed label, then
                    // either the error's domain and code or a success note with the package URL;
                    // for example productName "hotel" with domain D and code 3 gives
                    // "【hotel】增量下载:失败--domain:D, code:3". A null error means success.
                    String localPrefix = "【" + packageModel.productName + "】增量下载:";
                    String msg;
                    if (error != null){
                        msg = localPrefix + "失败--domain:" + error.domain + ", code:" + error.code;
                    }else{
                        msg = localPrefix + "成功！" + "(" + packageModel.pkgURL + ")";
                    }
                    Toast.makeText(FoundationContextHolder.getContext(), msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public static void showInstallCerDialog(final String prefKey, final Fragment fragment, final Context context) {

        if (ASMUtils.getInterface("6860beaf0b5de3c4ae9e87b29b113922", 2) != null) {
            ASMUtils.getInterface("6860beaf0b5de3c4ae9e87b29b113922", 2).accessFunc(2, new Object[]{prefKey, fragment, context}, null);
            return;
        }

        // Fixed Chinese texts ask whether to install a certificate for a site whose issuer is
        // untrusted.
        String title = "SSLDialog";
        String content = "当前网站的证书来自不可信任的授权中心，需安装证书，是否安装？";
        String ok = "安装";
        String cancel = "取消";

        HybridConfigV2.DialogClickListener dialogClickListener = new HybridConfigV2.DialogClickListener() {
            @Override
            public void onNegative() {
                if (ASMUtils.getInterface("e9f9875f8f4b73c5b93d72f8664544b6", 2) != null) {
                    ASMUtils.getInterface("e9f9875f8f4b73c5b93d72f8664544b6", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                // Cancel records false under the caller's key.
                SharedPreferenceUtil.putBoolean(prefKey, false);
            }

            @Override
            public void onPositive() {
                if (ASMUtils.getInterface("e9f9875f8f4b73c5b93d72f8664544b6", 1) != null) {
                    ASMUtils.getInterface("e9f9875f8f4b73c5b93d72f8664544b6", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Install records true and opens the certificate URL through a browsable VIEW
                // intent; no FLAG_ACTIVITY_NEW_TASK is added, so the context should be an
                // Activity.
                SharedPreferenceUtil.putBoolean(prefKey, true);
                /** 访问网页下载根证书 */
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                Uri cerUrl = Uri.parse("https://crn.intranet.example/chapter1/root_ca.cer");
                intent.setData(cerUrl);
                context.startActivity(intent);
            }
        };

        // Display is delegated to HybridConfigV2's view config, which is responsible for invoking
        // the listener.
        HybridConfigV2.getHybridViewConfig().showDialog(fragment,
                title, content, ok, cancel, dialogClickListener);
    }
}
