/*
 * Bridges web-page requests to native Android features: contact reading and picking, sharing or
 * opening social apps, payment, exit confirmation, opening links, JS event logging, launcher
 * badges and VoIP call dialogs. Each public static method builds a fresh MessageHandler whose
 * execute reads interactionData, acts, and reports a ResponseStatusCode plus optional payload
 * through finishHandler. Some handlers answer later from callbacks (permission results, contact
 * picks, share results, payment results) and remove their own entry from Leoma's handler map by
 * the name "Business.<method>". Every method and callback first asks ASMUtils for an interface
 * under a fixed key and index; when one exists, the call and its arguments go to it and its return
 * value is used instead of the body. State shared across calls includes CorpEngine's current
 * activity, CorpConfig.appContext and the static CommonHolder.USER_ID.
 */
package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.WebViewOperationDelegate;
import com.ctrip.ct.model.dto.BusinessContact;
import com.ctrip.ct.model.dto.Contact;
import com.ctrip.ct.model.dto.CtripPayBean;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.OnPayFinishListener;
import com.ctrip.ct.model.protocol.OnPickListener;
import com.ctrip.ct.model.share.AlipayApi;
import com.ctrip.ct.model.share.ShareOpenApp;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.share.qq.QQApi;
import com.ctrip.ct.share.wechat.WeChatApi;
import com.ctrip.ct.share.weibo.WeiboApi;
import com.ctrip.ct.share.wxwork.WXWorkApi;
import com.ctrip.ct.ui.fragment.VoIPCallDialogFragment;
import com.ctrip.ct.util.BadgeUtils;
import com.ctrip.ct.util.ContactUtil;
import com.ctrip.ct.util.DialogUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.common.CommonHolder;
import ctrip.android.pay.openapi.H5PayOpenPlugin;
import ctrip.android.view.h5.plugin.H5URLCommand;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static factories and helpers with no fields, so each handler keeps its own state in
 * its anonymous MessageHandler instance.
 */
public class Business {
    /**
     * Returns every device contact, formatted by ContactUtil, once the permission request
     * succeeds.
     */
    public static MessageHandler device_contacts() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 1) != null) {
            return (MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 1).accessFunc(1, new Object[0], null);
        }
        return new MessageHandler() {
            public String execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("991ed8faf0d586820b41aa265269536c", 1) != null) {
                    return (String) ASMUtils.getInterface("991ed8faf0d586820b41aa265269536c", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // The permission answer arrives in a callback, so execute returns null and the
                // real result is sent later from onPermissionResult or loadFormattedContacts.
                PermissionUtil.requestPermissions(24, 4, (isGranted, list) -> onPermissionResult(isGranted, list));
                return null;
            }

            private void onPermissionResult(boolean isGranted, List<String> list) {
                if (ASMUtils.getInterface("991ed8faf0d586820b41aa265269536c", 2) != null) {
                    // Boolean arguments are packed as a Byte for the delegated call: true becomes
                    // 1 and false becomes 0.
                    ASMUtils.getInterface("991ed8faf0d586820b41aa265269536c", 2).accessFunc(2, new Object[]{Byte.valueOf(isGranted ? (byte) 1 : (byte) 0), list}, this);
                    return;
                }
                if (isGranted) {
                    // The contact query runs on a background thread instead of the thread that
                    // delivered the permission result.
                    ThreadUtils.runOnBackgroundThread(() -> loadFormattedContacts());
                } else {
                    // A refused permission finishes with Deny and no payload, and no contacts are
                    // read.
                    finishHandler(ResponseStatusCode.Deny, null);
                }
            }

            private void loadFormattedContacts() {
                if (ASMUtils.getInterface("991ed8faf0d586820b41aa265269536c", 3) != null) {
                    ASMUtils.getInterface("991ed8faf0d586820b41aa265269536c", 3).accessFunc(3, new Object[0], this);
                    return;
                }
                Map<String, StringBuilder> formatContactMap = ContactUtil.getFormatContactMap();
                // An empty map still goes back as the payload, but with Fail: a device with no
                // contacts yields Fail and {}.
                if (formatContactMap.size() > 0) {
                    finishHandler(ResponseStatusCode.Success, formatContactMap);
                } else {
                    finishHandler(ResponseStatusCode.Fail, formatContactMap);
                }
            }
        };
    }

    /**
     * Opens the system contact picker and returns the single contact the user chooses, converted
     * to a BusinessContact.
     */
    public static MessageHandler system_contacts() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 2) != null) {
            return (MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 2).accessFunc(2, new Object[0], null);
        }
        return new MessageHandler() {

            public String execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("3f01912ea568118c3e92df25765d78ed", 1) != null) {
                    return (String) ASMUtils.getInterface("3f01912ea568118c3e92df25765d78ed", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                Activity activity = CorpEngine.currentActivity();
                // setPickListener exists only on BaseCorpActivity, so any other current activity,
                // or none, finishes with Fail before permission is even requested.
                if (!(activity instanceof BaseCorpActivity)) {
                    finishHandler(ResponseStatusCode.Fail, null);
                    return null;
                }
                // The activity checked above is captured and handed to the callback, so the picker
                // is launched on that same instance and the listener is attached to it.
                PermissionUtil.requestPermissions((BaseCorpActivity) CorpEngine.currentActivity(), 24, 4, (isGranted, list) -> onPermissionResult(activity, isGranted, list));
                return null;
            }


            private void onPermissionResult(Activity activity, boolean isGranted, List<String> list) {
                if (ASMUtils.getInterface("3f01912ea568118c3e92df25765d78ed", 2) != null) {
                    ASMUtils.getInterface("3f01912ea568118c3e92df25765d78ed", 2).accessFunc(2, new Object[]{activity, Byte.valueOf(isGranted ? (byte) 1 : (byte) 0), list}, this);
                    return;
                }
                // The grant result is logged at error level for both outcomes.
                CorpLog.e("onPermissionsGranted", "" + isGranted);
                if (isGranted) {
                    // The picker is started first and the listener is attached right after, on the
                    // same thread; the listener's onPickFinish and onPickCancel are what finish
                    // this handler.
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 101);
                    ((BaseCorpActivity) activity).setPickListener(new OnPickListener() {
                        public void onPickFinish(Contact contact) {
                            if (ASMUtils.getInterface("e91022310962a4ef4bbc8ed35aa068db", 1) != null) {
                                ASMUtils.getInterface("e91022310962a4ef4bbc8ed35aa068db", 1).accessFunc(1, new Object[]{contact}, this);
                                return;
                            }
                            // The bridge entry is removed by name before the contact is converted
                            // and returned with Success.
                            Leoma.getInstance().removeHandlerFromMap("Business.system_contacts");
                            BusinessContact c = BusinessContact.transformContact(contact);
                            finishHandler(ResponseStatusCode.Success, c);
                        }

                        public void onPickCancel() {
                            if (ASMUtils.getInterface("e91022310962a4ef4bbc8ed35aa068db", 2) != null) {
                                ASMUtils.getInterface("e91022310962a4ef4bbc8ed35aa068db", 2).accessFunc(2, new Object[0], this);
                                return;
                            }
                            // A cancelled pick finishes with Cancel and no payload.
                            finishHandler(ResponseStatusCode.Cancel, null);
                        }
                    });
                } else {
                    // Without permission, no picker is opened and the result is Deny.
                    finishHandler(ResponseStatusCode.Deny, null);
                }
            }
        };
    }

    /**
     * Either shares content through ShareManager or, when there is nothing to share, just opens
     * the chosen platform's app.
     */
    public static MessageHandler platform_share() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 3) != null) {
            return (MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 3).accessFunc(3, new Object[0], null);
        }
        return new MessageHandler() {

            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("59e938ead12db7b0be388d3341b6e81c", 1) != null) {
                    return ASMUtils.getInterface("59e938ead12db7b0be388d3341b6e81c", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                try {
                    // The payload is turned into JSON text and parsed again so the presence of the
                    // "platform" key can be checked; without it the handler returns Error at once.
                    JSONObject jsonObject = new JSONObject(JsonUtils.toJson(interactionData.getData()));
                    if (!jsonObject.has("platform")) {
                        return finishHandler(ResponseStatusCode.Error, null);
                    }
                    // The same JSON is then mapped onto ShareOpenApp for typed access to the share
                    // fields.
                    ShareOpenApp shareData = JsonUtils.fromJson(jsonObject.toString(), ShareOpenApp.class);
                    // Any one of image, info or URL being non-empty selects sharing; a title alone
                    // does not. For example, only a title with platform 3 takes the open-app
                    // branch and launches QQApi.
                    if (!TextUtils.isEmpty(shareData.getShareImg()) || !TextUtils.isEmpty(shareData.getShareInfo()) || !TextUtils.isEmpty(shareData.getShareUrl())) {
                        ShareManager shareManager = new ShareManager(CorpEngine.currentActivity());
                        ShareModel model = new ShareModel(shareData.getShareTitle(), shareData.getShareInfo(), shareData.getShareUrl(), shareData.getShareImg());
                        // The share listener does not call finishHandler, because Success is
                        // already returned synchronously below; it only removes the bridge entry
                        // and traces the outcome.
                        shareManager.doOneShare(model, shareData.getShareType(), new ShareManager.CTShareResultListener() {
                            public void onShareResultBlock(ShareResult shareResult, ShareType shareType, String sharePlatform) {
                                if (ASMUtils.getInterface("63207d5a1cdaff5a26b276f66cc548bd", 1) != null) {
                                    ASMUtils.getInterface("63207d5a1cdaff5a26b276f66cc548bd", 1).accessFunc(1, new Object[]{shareResult, shareType, sharePlatform}, this);
                                    return;
                                }
                                Leoma.getInstance().removeHandlerFromMap("Business.platform_share");
                                // The trace is sent on a background thread, with the share result
                                // value and platform code as tags.
                                ThreadUtils.runOnBackgroundThread(() -> {
                                    if (ASMUtils.getInterface("63207d5a1cdaff5a26b276f66cc548bd", 2) != null) {
                                        ASMUtils.getInterface("63207d5a1cdaff5a26b276f66cc548bd", 2).accessFunc(2, new Object[]{shareResult, shareData}, null);
                                        return;
                                    }
                                    Map tags = new HashMap<>();
                                    tags.put("share_result", shareResult.getValue());
                                    tags.put("platform", shareData.getPlatform());
                                    UBTLogUtil.logDevTrace("o_leoma_platform_share_result", tags);
                                });
                            }
                        });
                        // For platform 1 the bridge entry is removed right after the share starts,
                        // without waiting for the listener.
                        if (shareData.getPlatform() == 1) {
                            Leoma.getInstance().removeHandlerFromMap("Business.platform_share");
                        }
                    } else {
                        // The platform code picks the app: 0 and 2 open WeChatApi, 1 WeiboApi, 3
                        // QQApi, 6 WXWorkApi. Any other value opens nothing, yet still reaches
                        // Success below.
                        switch (shareData.getPlatform()) {
                            case 0:
                            case 2:
                                WeChatApi.generate(CorpEngine.currentActivity()).openAPP();
                                break;
                            case 1:
                                try {
                                    // Exceptions from this API are printed and swallowed so the
                                    // handler still finishes with Success.
                                    WeiboApi.generate(CorpEngine.currentActivity()).openApp();
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                QQApi.generate(CorpEngine.currentActivity()).openAPP();
                                break;
                            case 6:
                                WXWorkApi.generate(CorpEngine.currentActivity()).openAPP();
                        }

                        // Every open-app path removes the bridge entry here, whatever the platform
                        // code.
                        Leoma.getInstance().removeHandlerFromMap("Business.platform_share");
                    }

                    // Success only means the share or app launch was started, not that the user
                    // completed it.
                    return this.finishHandler(ResponseStatusCode.Success, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSONException while parsing the payload finishes with Fail.
                    return finishHandler(ResponseStatusCode.Fail, null);
                }
            }
        };
    }

    /**
     * Asks the user to confirm leaving the app.
     */
    public static MessageHandler app_terminate() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 4) != null) {
            return (MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 4).accessFunc(4, new Object[0], null);
        }
        return new MessageHandler() {
            public String execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("8a7dcc152e4859eb04c254724b655cdb", 1) != null) {
                    return (String) ASMUtils.getInterface("8a7dcc152e4859eb04c254724b655cdb", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // The dialog is posted to the UI thread because dialogs must be built and shown
                // there; execute returns null and no finishHandler call follows in this handler.
                ThreadUtils.runOnUIThread(() -> {
                    if (ASMUtils.getInterface("8a7dcc152e4859eb04c254724b655cdb", 2) != null) {
                        ASMUtils.getInterface("8a7dcc152e4859eb04c254724b655cdb", 2).accessFunc(2, new Object[0], null);
                        return;
                    }
                    DialogUtils.showConfirmExitAppDialog(CorpEngine.currentActivity());
                });
                return null;
            }
        };
    }

    /**
     * Builds a signed order string, starts an AlipayApi payment and reports the outcome when the
     * payment callback fires.
     */
    public static MessageHandler alipay_deal() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 5) != null) {
            return (MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 5).accessFunc(5, new Object[0], null);
        }
        return new MessageHandler() {
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("f1e3ac585db98b3fc1dcf613dc13c330", 1) != null) {
                    return ASMUtils.getInterface("f1e3ac585db98b3fc1dcf613dc13c330", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                try {
                    // AlipayApi is first set up with the application context, ahead of the
                    // no-argument generate() used for the pay call below.
                    AlipayApi.generate(CorpConfig.appContext);
                    if (interactionData == null) {
                        // Missing interaction data finishes with Illegal and false.
                        return finishHandler(ResponseStatusCode.Illegal, false);
                    }

                    JsonObject jsonObject = new JsonParser().parse(JsonUtils.toJson(interactionData.getData())).getAsJsonObject();

                    // sign, signType and orderDetail are all optional in the JSON; a missing key
                    // leaves its variable null.
                    String sign = null;
                    String signType = null;
                    String orderInfo = null;
                    if (jsonObject.has("sign")) {
                        sign = jsonObject.get("sign").getAsString();
                    }
                    if (jsonObject.has("signType")) {
                        signType = jsonObject.get("signType").getAsString();
                    }
                    if (jsonObject.has("orderDetail")) {
                        orderInfo = jsonObject.get("orderDetail").getAsString();
                    }
                    // A missing signType falls back to "RSA".
                    if (signType == null) {
                        signType = "RSA";
                    }

                    // sign and orderDetail are both required; lacking either finishes with Illegal
                    // and false, and no payment starts.
                    if (sign == null || orderInfo == null) {
                        return finishHandler(ResponseStatusCode.Illegal, false);
                    }

                    // Called before the payment starts, as this handler's result comes later from
                    // finishWithResult rather than from execute's return value.
                    prepareAsyncExecute();
                    // The sign is URL-encoded and any '+' that URLEncoder produced from a space
                    // becomes %2B. Example: orderInfo a=1, sign "ab c", default type gives
                    // a=1&sign="ab%2Bc"&sign_type="RSA".
                    String payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign, "utf-8").replace("+", "%2B") + "\"&sign_type=\"" + signType + "\"";
                    AlipayApi.generate().pay(payInfo, new OnPayFinishListener() {
                        @Override
                        public void finishWithResult(String paymentStatus) {
                            if (ASMUtils.getInterface("b8cbbdfd8c912fc74824609432014ca2", 1) != null) {
                                ASMUtils.getInterface("b8cbbdfd8c912fc74824609432014ca2", 1).accessFunc(1, new Object[]{paymentStatus}, this);
                                return;
                            }
                            // The bridge entry is removed before the status code is mapped, so
                            // each payment callback ends this handler.
                            Leoma.getInstance().removeHandlerFromMap("Business.alipay_deal");
                            //9000  订单支付成功
                            //8000  正在处理中
                            //4000  订单支付失败
                            //6001  用户中途取消
                            //6002  网络连接出错
                            if (TextUtils.equals(paymentStatus, "9000")) {
                                finishHandler(ResponseStatusCode.Success, true);
                            } else if (TextUtils.equals(paymentStatus, "8000") || TextUtils.equals(paymentStatus, "6004")) {
                                // 8000 and 6004 both map to Error with false.
                                finishHandler(ResponseStatusCode.Error, false);
                            } else if (TextUtils.equals(paymentStatus, "6001")) {
                                // 6001 maps to Cancel with false.
                                finishHandler(ResponseStatusCode.Cancel, false);
                            } else {
                                // Every other code, including 4000, 6002 and null, ends as Fail
                                // with false; TextUtils.equals accepts null without throwing.
                                finishHandler(ResponseStatusCode.Fail, false);
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any exception during parsing, encoding or starting the payment finishes with
                    // Error and false.
                    finishHandler(ResponseStatusCode.Error, false);
                    e.printStackTrace();
                }
                // Returns null on every path that reaches here, whether the result was already
                // sent by the catch block or will come from the payment callback.
                return null;
            }
        };
    }


    /**
     * Reports whether AlipayApi finds the app installed and, when it does not, also offers a
     * download page in a dialog.
     */
    public static MessageHandler alipay_is_installed() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 6) != null) {
            return (MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 6).accessFunc(6, new Object[0], null);
        }
        return new MessageHandler() {
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("36ad3cdfcbc4b40cc326b1a990add914", 1) != null) {
                    return ASMUtils.getInterface("36ad3cdfcbc4b40cc326b1a990add914", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();

                boolean isInstalled = AlipayApi.generate(CorpContextHolder.getContext()).isInstalled();

                if (!isInstalled) {
                    try {
                        // The dialog is anchored on CorpActivityNavigator's current activity,
                        // while the install check itself uses CorpContextHolder's context.
                        Activity activity = CorpActivityNavigator.getInstance().currentActivity();
                        IOSConfirm.Builder builder = new IOSConfirm.Builder(activity);
                        builder.setMessage(MyContextWrapper.getContextWrapper().getString(R.string.tips_install_alipay));
                        builder.setPositiveButton(MyContextWrapper.getContextWrapper().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (ASMUtils.getInterface("2bc6a1a08b1d63c182ffe768915b2db3", 1) != null) {
                                    ASMUtils.getInterface("2bc6a1a08b1d63c182ffe768915b2db3", 1).accessFunc(1, new Object[]{dialog, Integer.valueOf(which)}, this);
                                    return;
                                }
                                Uri uri = Uri.parse("https://d.alipay.com");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // FLAG_ACTIVITY_NEW_TASK is required because the browser is
                                // started from a context that is not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                CorpContextHolder.getContext().startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(MyContextWrapper.getContextWrapper().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (ASMUtils.getInterface("c4b54821bc4fb99f242a8588360e6c15", 1) != null) {
                                    ASMUtils.getInterface("c4b54821bc4fb99f242a8588360e6c15", 1).accessFunc(1, new Object[]{dialog, Integer.valueOf(which)}, this);
                                    return;
                                }
                                dialog.dismiss();
                            }
                        });
                        Dialog mConfirm = builder.createConfirm();
                        // The dialog cannot be closed with the back key; only its two buttons
                        // dismiss it.
                        mConfirm.setCancelable(false);
                        mConfirm.show();
                    }
                    catch (Exception e) {
                        // Failures while building or showing the dialog are printed and swallowed,
                        // so the install result is still returned.
                        e.printStackTrace();
                    }
                }
                // Both cases return Success; the boolean payload carries the answer, and it is
                // returned without waiting for the dialog.
                return finishHandler(ResponseStatusCode.Success, isInstalled);
            }
        };
    }

    /**
     * Calls a page JS function named by callback with the arguments 0, 2 and a quoted detail
     * string. Example: callback "cb" with detail null runs cb(0,2,"").
     */
    private static void onAppNotInstalled(WebViewOperationDelegate delegate, String detail, String callback) {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 10) != null) {
            ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 10).accessFunc(10, new Object[]{delegate, detail, callback}, null);
            return;
        }
        // A null detail becomes an empty string, so the script always receives a JSON string
        // literal.
        if (detail == null) {
            detail = "";
        }
        // Invoke the JS callback with (0, 2, detail)
        if (!TextUtils.isEmpty(callback)) {
            // JSONObject.quote escapes quotes and control characters, so detail text cannot break
            // the script; an empty or null callback runs nothing.
            delegate.executeJS(callback + "(0,2," + JSONObject.quote(detail) + ")", null);
        }
    }

    /**
     * Opens a URL from the page in an external app chosen through the system chooser.
     */
    public static MessageHandler open_url() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 8) != null) {
            return (MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 8).accessFunc(8, new Object[0], null);
        }
        return new MessageHandler() {
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("181a30746bb34d1781f1de4ce97d0980", 1) != null) {
                    return ASMUtils.getInterface("181a30746bb34d1781f1de4ce97d0980", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // The payload is read through toString; null data or an empty string finishes with
                // Illegal.
                String value = interactionData.getData() == null ? null : interactionData.getData().toString();
                if (TextUtils.isEmpty(value)) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }

                String url = value;
                // A value that does not start with "http" gets the home location's scheme
                // prefixed, so "abc/x" becomes "<scheme>://abc/x"; any value starting with "http",
                // "https" included, passes unchanged.
                if (!value.startsWith("http") && !value.startsWith("https")) {

                    url = CorpEngine.homeLocation().getScheme() + "://" + value;
                }


                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // The chooser, titled with a fixed string, is started from the application context
                // with FLAG_ACTIVITY_NEW_TASK set on the chooser intent itself.
                CorpConfig.appContext.startActivity(
                        Intent.createChooser(intent, "请选择浏览器")
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                );
                // Success is returned once the chooser is launched, before the user picks an app.
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Forwards a page logging event, a code plus string tags, to CtripActionLogUtil.trackJSLog.
     */
    public static MessageHandler trackUBTJSLog() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 12) != null) {
            return (MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 12).accessFunc(12, new Object[0], null);
        }
        return new MessageHandler() {
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("43d24f67499526b2e8285b1b3f14b241", 1) != null) {
                    return ASMUtils.getInterface("43d24f67499526b2e8285b1b3f14b241", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                if (interactionData.getData() == null) {
                    // Null data finishes with Illegal and nothing is logged.
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }

                String ubt = JsonUtils.toJson(interactionData.getData());
                // The payload is serialized to JSON and parsed by H5URLCommand; a null arguments
                // dictionary skips logging but still returns Success.
                H5URLCommand ubtCmd = new H5URLCommand(ubt);
                JSONObject argumentDict = ubtCmd.getArgumentsDict();
                if (argumentDict != null) {
                    // A missing code is logged as an empty string; missing tags make
                    // JSONObjectToHashMap return null, which trackJSLog then receives.
                    String key = argumentDict.optString("code", "");
                    JSONObject tags = argumentDict.optJSONObject("tags");
                    Map<String, String> tagMap = JSONObjectToHashMap(tags);
                    CtripActionLogUtil.trackJSLog(key, tagMap);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Flattens one level of a JSONObject into a String map, reading every value with optString.
     * Example: {"a":1,"b":{"c":2}} gives a="1" and b="{\"c\":2}". A null input returns null, not
     * an empty map.
     */
    private static HashMap<String, String> JSONObjectToHashMap(JSONObject object) {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 13) != null) {
            return (HashMap<String, String>) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 13).accessFunc(13, new Object[]{object}, null);
        }
        if (object == null) {
            return null;
        }
        HashMap<String, String> data = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = object.optString(key, "");
            data.put(key, value);
        }
        return data;
    }

    /**
     * Sets the launcher badge to the page's unhandled order count on one manufacturer's devices
     * only.
     */
    public static MessageHandler unhandle_order_count() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 7) != null) {
            return (MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 7).accessFunc(7, new Object[0], null);
        }
        return new MessageHandler() {

            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("180e9e3b522d0c10ac853d11342c6d44", 1) != null) {
                    return ASMUtils.getInterface("180e9e3b522d0c10ac853d11342c6d44", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // Build.MANUFACTURER is compared ignoring case, so any capitalization of the names
                // below matches.
                String manufacturer = Build.MANUFACTURER;
                //小米
                if (manufacturer.equalsIgnoreCase("Xiaomi")) {
                    // 小米不设置角标
                }
                //华为
                else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                    // The payload is cast to Double and truncated by intValue, so 3.0 gives 3 and
                    // 2.9 gives 2.
                    BadgeUtils.setHWBadge(((Double) interactionData.getData()).intValue());
                }
                // Success is returned on every manufacturer, including those where no badge is
                // set.
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Starts an H5PayOpenPlugin v3 payment for the user and pay JSON sent by the page.
     */
    public static MessageHandler ctrip_pay() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 11) != null) {
            return (MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 11).accessFunc(11, new Object[0], null);
        }
        return new MessageHandler() {
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("95148b552b8d58b5604cddff7b227308", 1) != null) {
                    return ASMUtils.getInterface("95148b552b8d58b5604cddff7b227308", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                if (interactionData.getData() == null) {
                    // Null data finishes with Illegal before any parsing.
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                String json = JsonUtils.toJson(interactionData.getData());
                // The payload is round-tripped through JSON into CtripPayBean to read userid and
                // payJson.
                CtripPayBean pay = JsonUtils.fromJson(json, CtripPayBean.class);
                // Both userid and payJson must be non-empty; otherwise the result is Illegal and
                // nothing is launched.
                if ((pay != null) && !TextUtils.isEmpty(pay.getUserid()) && !TextUtils.isEmpty(pay.getPayJson())) {
                    // The user id is written to the shared static CommonHolder.USER_ID before the
                    // pay call, replacing any earlier value.
                    CommonHolder.USER_ID = pay.getUserid();
                    new H5PayOpenPlugin().callPayV3(CorpEngine.currentActivity(), pay.getPayJson());
                    // Success reports only that the payment was launched, not its outcome.
                    return finishHandler(ResponseStatusCode.Success, null);
                }
                // Reached when the bean is null or either required field is empty.
                return finishHandler(ResponseStatusCode.Illegal, null);
            }
        };
    }

    /**
     * Shows a VoIP call dialog built from the page's call data.
     */
    public static MessageHandler voip_call() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 9) != null) {
            return (MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 9).accessFunc(9, new Object[0], null);
        }
        return new MessageHandler() {
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("639ab4e8fbf01bc5269ef64e6050c25d", 1) != null) {
                    return ASMUtils.getInterface("639ab4e8fbf01bc5269ef64e6050c25d", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // The payload is passed to the dialog as JSON text; an empty result finishes with
                // Illegal.
                String callInfo = JsonUtils.toJson(interactionData.getData());
                if (TextUtils.isEmpty(callInfo)) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                VoIPCallDialogFragment fragment = new VoIPCallDialogFragment();
                Bundle bundle = new Bundle();
                // The dialog reads its input from the arguments Bundle under the key
                // KEY_CALL_INFO.
                bundle.putString("KEY_CALL_INFO", callInfo);
                fragment.setArguments(bundle);
                // The dialog needs a FragmentActivity's support FragmentManager; any other current
                // activity shows nothing.
                if (CorpEngine.currentActivity() instanceof FragmentActivity) {
                    fragment.show(((FragmentActivity) CorpEngine.currentActivity()).getSupportFragmentManager(),
                            "VoIPCallDialogFragment");
                }
                // Success is returned whether or not the dialog was shown.
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

}
