/*
 * Decides whether native code handles a URL that an H5 page tries to load, instead of the WebView,
 * and returns true when it has. Cases are tried in a fixed order. First come dialer, SMS and mail
 * intents, then config-allowed app jumps through H5JumpSchemaUtils, optionally behind a confirm
 * dialog. Blocked schemes are swallowed, http PDF links reopen in the hybrid container, and file
 * URLs and certain intent: URLs are finally sent to ACTION_VIEW.
 */
package ctrip.android.view.h5v2.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basecupui.dialog.CtripUIDialog;
import ctrip.android.basecupui.dialog.CtripUIDialogConfig;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class H5Tools {

    /**
     * @param url      url address
     * @param activity 跳转Activity
     * @return 已处理该URL时返回true
     */
    public static boolean shouldOverrideUrlLoadingForSubClass(String url, final Activity activity) {
        if (ASMUtils.getInterface("35fa63c11ad7d1990f6b39cecb8e4b9a", 1) != null)
            return (Boolean) ASMUtils.getInterface("35fa63c11ad7d1990f6b39cecb8e4b9a", 1).accessFunc(1, new Object[]{url, activity}, null);
        final Uri uri = Uri.parse(url);
        if (uri != null) {
            final String host = uri.getHost();
            // Scheme checks ignore case, so TEL:123 dials as well; ACTION_DIAL only prefills the
            // number, and NEW_TASK is added to the existing flags.
            if ("tel".equalsIgnoreCase(uri.getScheme())) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url));
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(H5Fragment.TAG, "No Dial APP url:" + url);
                }
                return true;
            } else if ("sms".equalsIgnoreCase(uri.getScheme())
                    || "smsto".equalsIgnoreCase(uri.getScheme())) {
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse(url));
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(H5Fragment.TAG, "No SMS APP url:" + url);
                }
                return true;
            } else if ("mailto".equalsIgnoreCase(uri.getScheme())) {
                // The mail branch catches a missing handler, and it still returns true, so
                // the WebView never tries to load the mailto URL.
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse(url));
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(H5Fragment.TAG, "No Mail APP url:" + url);
                }
                return true;
            } else if (!StringUtil.emptyOrNull(url) && H5JumpSchemaUtils.checkInWhiteList(url)) {
                // Wrapped in a Runnable so the same launch runs either at once or from the
                // dialog's confirm button; launch failures are only printed.
                final Runnable openAPPRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("a3f7fa5a9791a687d558a28043e73a2a", 1) != null) {
                            ASMUtils.getInterface("a3f7fa5a9791a687d558a28043e73a2a", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            // setFlags replaces any existing flags here instead of adding to them
                            // as the other branches do.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                final H5JumpSchemaUtils.H5JumpDetail h5Jump = H5JumpSchemaUtils.getH5JumpDetail(url);
                // The dialog appears only when the config asks for it, names both the app and the
                // package, and that package is installed. Otherwise the app is opened at once, and
                // an uninstalled target just fails inside the Runnable.
                if (h5Jump != null && h5Jump.needDialog && !TextUtils.isEmpty(h5Jump.appName) && !TextUtils.isEmpty(h5Jump.pkgName) && DeviceUtil.isAppInstalled(activity, h5Jump.pkgName)) {
                    CtripUIDialogConfig ctripUIDialogConfig = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
                    ctripUIDialogConfig.setTitle("提示");
                    ctripUIDialogConfig.setText("即将离开示例应用，打开\"" + h5Jump.appName + "\"");

                    ctripUIDialogConfig.setPrimaryBtnText("允许");
                    ctripUIDialogConfig.setMinorBtn0Text("取消");
                    ctripUIDialogConfig.setPrimaryBtnClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
                        @Override
                        public void onClick() {
                            if (ASMUtils.getInterface("41d669362e1a513e9d26ccb1d95956d4", 1) != null) {
                                ASMUtils.getInterface("41d669362e1a513e9d26ccb1d95956d4", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // Both buttons log the same mkt_awaken_uchoice event, with status 1
                            // for allow and 0 for cancel; only allow then launches the app.
                            Map<String, String> properties = new HashMap<>();
                            properties.put("url", url);
                            properties.put("scheme", h5Jump.schema);
                            properties.put("status", "1");
                            UBTLogUtil.logTrace("mkt_awaken_uchoice", properties);
                            openAPPRunnable.run();
                        }
                    });
                    ctripUIDialogConfig.setMinorBtn0ClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
                        @Override
                        public void onClick() {
                            if (ASMUtils.getInterface("e756a4adfa515cb7232dcbe6b5c1951d", 1) != null) {
                                ASMUtils.getInterface("e756a4adfa515cb7232dcbe6b5c1951d", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            Map<String, String> properties = new HashMap<>();
                            properties.put("url", url);
                            properties.put("scheme", h5Jump.schema);
                            properties.put("status", "0");
                            UBTLogUtil.logTrace("mkt_awaken_uchoice", properties);
                        }
                    });
                    CtripUIDialog dialog = new CtripUIDialog(activity, ctripUIDialogConfig);
                    dialog.show();
                } else {
                    openAPPRunnable.run();
                }
                // True is returned as soon as the dialog is shown, before the user chooses, so the
                // WebView does not load the URL either way.
                return true;
            } else if (!StringUtil.emptyOrNull(url) && H5JumpSchemaUtils.checkInBlackList(url)) {
                // Blocked URLs are reported as handled without doing anything, which stops the
                // WebView from loading them.
                return true;
            } else if (!StringUtil.emptyOrNull(url) && url.toLowerCase().startsWith("http") && !StringUtil.emptyOrNull(uri.getPath()) && uri.getPath().endsWith(".pdf")) {
                HybridConfigV2.getHybridUrlConfig().goToH5Container(activity, url, "");
                return true;
            } else if (!StringUtil.emptyOrNull(host)) {
                // isFileForUrl URLs, and intent: URLs whose host contains the given domain, are
                // handed to ACTION_VIEW; any other URL with a host falls through to false, so the
                // WebView loads it.
                if (StringUtil.isFileForUrl(url)
                        || ("intent".equalsIgnoreCase(uri.getScheme()) && host.contains("tmall.com"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.e(H5Fragment.TAG, "No APP for url:" + url);
                    }
                    return true;
                }
            }
        }
        return false;
    }

}
