/*
 * Starts and tracks outgoing VoIP and ordinary phone (PSTN) calls, handles audio permission for
 * incoming calls, and reports each call's outcome to a caller-supplied listener as a formatted
 * string. The setup order is initBaseConfig, then initVoIPConfig, then login (which makeVoipCall
 * also triggers). makeVoipCall marks the engine as calling under a lock, stores the listener for
 * the SDK proxy, asks for microphone permission, then runs makeCallInner on a background thread:
 * dialing screen, login, optional push, SDK makeCall. Every failure path goes through one of the
 * postVoipCallResult variants, which differ only in how they end the engine's call state.
 */
package ctrip.voip.callkit.manager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack;
import com.ctrip.basebiz.phonesdk.wrap.model.AccountInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.ConfigInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;

import ctrip.voip.callkit.R;
import ctrip.voip.callkit.bean.CallEnvironment;
import ctrip.voip.callkit.bean.UBTType;
import ctrip.voip.callkit.config.ManagerConfig;
import ctrip.voip.callkit.http.CallKitHttpRequest;
import ctrip.voip.callkit.http.VoIPPushChannel;
import ctrip.voip.callkit.plugin.CTPermissionHelper;
import ctrip.voip.callkit.plugin.PermissionUtils;
import ctrip.voip.callkit.plugin.UBTTraceManager;
import ctrip.voip.callkit.presenter.VoipDialingPresenter;
import ctrip.voip.callkit.presenter.VoipReceiverPresenter;
import ctrip.voip.callkit.proxy.ISDKManagerProxy;
import ctrip.voip.callkit.result.PSTNCallResult;
import ctrip.voip.callkit.result.VoipCallResult;
import ctrip.voip.callkit.trace.ILogTraceManager;
import ctrip.voip.callkit.util.ApplicationUtil;
import ctrip.voip.callkit.util.CallKitCommonUtil;
import ctrip.voip.callkit.util.CallResultMessageSpliceUtil;
import ctrip.voip.callkit.util.CallTraceUtil;
import ctrip.voip.uikit.floatview.VoIPFloatViewManager;
import ctrip.voip.uikit.manager.VoipPresenterManager;
import ctrip.voip.uikit.plugin.FoundationContextHolder;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus;
import ctrip.voip.uikit.plugin.VoipRing;
import ctrip.voip.uikit.plugin.VoipTimer;
import ctrip.voip.uikit.ui.VoipDialingActivity;
import ctrip.voip.uikit.ui.VoipReceiveActivity;
import ctrip.voip.uikit.util.IVoIPSharkProxy;
import ctrip.voip.uikit.util.ThreadUtils;
import ctrip.voip.uikit.util.ToastUtil;
import ctrip.voip.uikit.util.UikitCommonUtils;
import ctrip.voip.uikit.util.VoIPSharkUtil;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; its configuration fields are filled by initVoIPConfig and read later by
 * login, so they hold the last configuration passed in.
 */
public class CallManager {

    private static final String TAG = "CallManager";
    /**
     * Used by login whenever the config has no password or an empty one.
     */
    private static final String DEFAULT_PASSWORD = "YOUR_DEFAULT_PASSWORD";
    private static final String CALL_TYPE_VOIP = "VOIP";
    private static final String CALL_TYPE_PSTN = "PSTN";
    private static final String CALL_WITHOUT_PUSH = "0";
    private static final String CALL_WITH_PUSH = "1";
    /**
     * An absent or empty unPlayCallRing value counts the same as this value, so the ring plays
     * unless the caller asks otherwise.
     */
    private static final String PLAY_CALL_RING = "0";
    private static final String UN_PLAY_CALL_RING = "1";
    private static final String CALL_WITHOUT_RETRY = "0";
    /**
     * Compared case-insensitively against the callWithRetry entry; a match makes the call count as
     * push-backed without sending a push.
     */
    private static final String CALL_WITH_RETRY = "1";
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile CallManager instance;
    /**
     * Guards singleton creation and also makes the is-calling check and the set-to-calling step in
     * makeVoipCall one atomic step.
     */
    private static final Object lock = new Object();
    private ManagerConfig managerConfig;
    private Application.ActivityLifecycleCallbacks callKitActivityLifecycleCallbacks;
    private String appKey;
    private String appSecret;
    private String sipId;
    private String domain;
    private UBTType ubtType;
    private BroadcastReceiver headsetReceiver;
    private Context headsetReceiverContext;
    /**
     * Set by makeVoipCall and read by the SDK proxy when the SDK reports a result; the proxy
     * clears it after one delivery.
     */
    private CallResultListener mResultListener;

    private CallManager() {}

    /**
     * The first null check skips the lock once the instance exists; the second stops two threads
     * that both saw null from each creating one.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }

    /**
     * Listens for headset plug events for as long as the application context lives, and routes
     * audio only while a call is active.
     */
    private void addHeadsetReceiver() {
        if (headsetReceiver != null && headsetReceiverContext == FoundationContextHolder.context) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AudioManager audioManager = (AudioManager) FoundationContextHolder.context.getSystemService(Context.AUDIO_SERVICE);
                VoipCallStatus.CallStatus status = VoipCallEngine.getCallStatus();
                // Outside a call (status NONE or FINISHED) the event is ignored, so plugging a
                // headset never changes speaker state between calls.
                if (status == VoipCallStatus.CallStatus.FINISHED || status == VoipCallStatus.CallStatus.NONE) {
                    return;
                }
                if (intent.hasExtra("state")) {
                    // The standard headset intent reports state 0 on unplug and 1 on plug:
                    // unplugging brings the speaker back only if the SDK says speaker mode was on,
                    // and plugging in always turns it off.
                    if (intent.getIntExtra("state", 0) == 0) {
                        if (SDKManager.getInstance().isSpeakerOn()) {
                            audioManager.setSpeakerphoneOn(true);
                        }
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        audioManager.setSpeakerphoneOn(false);
                    }
                }
            }
        };
        headsetReceiverContext = FoundationContextHolder.context;
        headsetReceiverContext.registerReceiver(headsetReceiver, intentFilter);
    }

    /**
     * The context may be null only when FoundationContextHolder already holds one; every key field
     * must be non-empty or initialization throws before any state changes.
     */
    private void checkInitParams(Context context, ManagerConfig managerConfig) {
        if ((context == null && FoundationContextHolder.context == null) ||
                managerConfig == null ||
                TextUtils.isEmpty(managerConfig.getAppKey()) ||
                TextUtils.isEmpty(managerConfig.getAppSecret()) ||
                TextUtils.isEmpty(managerConfig.getDomain()) ||
                TextUtils.isEmpty(managerConfig.getSipId())) {
            throw new IllegalArgumentException("CallManager init Failed! Params context/managerConfig/appKey/appSecret/domain/SipId cant be Null!");
        }
    }

    /**
     * Unlike checkInitParams, this needs the held context and a stored managerConfig, so calling
     * login or makeVoipCall before initVoIPConfig throws IllegalArgumentException.
     */
    private void checkEnvironmentParams() {
        if (FoundationContextHolder.context == null ||
                managerConfig == null ||
                TextUtils.isEmpty(managerConfig.getAppKey()) ||
                TextUtils.isEmpty(managerConfig.getAppSecret()) ||
                TextUtils.isEmpty(managerConfig.getDomain()) ||
                TextUtils.isEmpty(managerConfig.getSipId())) {
            throw new IllegalArgumentException("CallManager init Failed! Params context/managerConfig/appKey/appSecret/domain/SipId cant be Null!");
        }
    }

    /**
     * Installs the bridge the SDK layer uses to report results and open the incoming-call screen;
     * it is installed during initVoIPConfig and again on each makeVoipCall.
     */
    private void sdkManagerProxyInit() {
        SDKManager.getInstance().setSdkManagerProxy(new ISDKManagerProxy() {
            @Override
            public void postVoipCallResultAndFinishCall(String callId, VoipCallResult callResult) {
                postVoipCallResultOnly(callId, callResult);
                VoipCallEngine.getInstance().finishCall(VoipCallStatus.CallEndReason.CALL_FAILED);
            }

            @Override
            public void postVoipCallResultOnly(String callId, VoipCallResult callResult) {
                // Reads mResultListener at report time, not at install time, so it reaches the
                // listener of the latest makeVoipCall.
                CallManager.this.postVoipCallResultOnly(mResultListener, callId, callResult);
                // Clearing the field means a later SDK report for the same call reaches no
                // listener, so each listener gets at most one result through this route.
                mResultListener = null;
            }

            @Override
            public void showReceiveActivity(String title, String desc, String number, final String uiStyle) {
                // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK because
                // there is no calling activity.
                Intent intent = VoipReceiveActivity.getIntent(FoundationContextHolder.context, title, desc, number, uiStyle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FoundationContextHolder.context.startActivity(intent);
            }
        });
    }

    /**
     * makeCallInner passes the number as title, the avatar URL as desc and the display name as
     * content, so the parameter names do not match what each slot carries.
     */
    private void showDialingActivity(String title, String desc, String content, final String uiStyle) {
        Intent intent = VoipDialingActivity.getIntent(FoundationContextHolder.context, title, desc, content, uiStyle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FoundationContextHolder.context.startActivity(intent);
    }

    /**
     * Runs on a background thread from checkRecordPermissionAndMakeCall, after makeVoipCall has
     * already set the engine to calling; every early exit therefore ends or resets that status.
     */
    private void makeCallInner(Map<String, String> intent, CallResultListener listener) {
        // Param errors at this point only reset status to FINISHED, since no dialing screen or
        // ring has started yet.
        if (intent == null) {
            VoipCallResult callResult = VoipCallResult.VOIP_CALL_RESPONSE_PARAM_ERROR;
            postVoipCallResultAndResetCallStatus(listener, callResult);
            CallTraceUtil.traceCallKitVoIPConditionCheckFailed(intent, callResult.message, null, null);
            return;
        }
        String phoneNumber = intent.get("destinationNumber");
        String channelNumber = intent.get("channelNumber");
        String headPictureUrl = intent.get("toUserAvatar");
        String displayToName = intent.get("toUserName");
        String content = intent.get("content");
        String uiStyle = intent.get("uiStyle");
        String callWithPush = intent.get("toPush");
        String pushContent = intent.get("pushContent");
        String retryCallDuration = intent.get("retryCallDuration");
        String unPlayCallRing = intent.get("unPlayCallRing");
        String traceContent = intent.get("traceContent");
        String callWithRetry = intent.get("callWithRetry");
        String pageId = intent.get("pageId");
        if (TextUtils.isEmpty(phoneNumber)) {
            VoipCallResult callResult = VoipCallResult.VOIP_CALL_RESPONSE_PARAM_ERROR;
            postVoipCallResultAndResetCallStatus(listener, callResult);
            CallTraceUtil.traceCallKitVoIPConditionCheckFailed(intent, callResult.message, traceContent, pageId);
            return;
        }
        // The channel number is handed to the SDK separately so it can be sent as DTMF; an empty
        // value leaves the SDK's existing setting untouched.
        if (!TextUtils.isEmpty(channelNumber)) {
            SDKManager.getInstance().setDtmf(channelNumber);
        }
        CallTraceUtil.traceVoipCallStart(phoneNumber, channelNumber, content, callWithPush, traceContent, pageId);
        // The speaker is closed before the ring starts, so the ring plays through the earpiece
        // unless routing changes later.
        VoipRing.instance().closeSpeaker();
        if (TextUtils.isEmpty(unPlayCallRing) || unPlayCallRing.equalsIgnoreCase(PLAY_CALL_RING)) {
            VoipRing.instance().startCallRing();
        }
        // The dialing screen appears before login finishes, so a login failure must call
        // finishCall to tear down the screen and ring, not just reset status.
        showDialingActivity(phoneNumber, headPictureUrl, displayToName, uiStyle);
        // login returns at once with SUCCESS if the SDK is already logged in; otherwise it
        // registers with the SDK on this background thread.
        ClientResultCode clientResultCode = login();
        if (clientResultCode != ClientResultCode.SUCCESS) {
            VoipCallResult callResult = VoipCallResult.VOIP_CALL_RESPONSE_REG_FAILED;
            postVoipCallResultAndFinishCall(listener, callResult);
            CallTraceUtil.traceVoipCallFailed(callResult.message, traceContent, pageId);
            return;
        }
        // Only non-empty content and uiStyle go into the extension JSON; with neither present the
        // SDK receives "{}".
        JSONObject extend = new JSONObject();
        try {
            if (!TextUtils.isEmpty(content)) {
                extend.put("content", content);
            }
            if (!TextUtils.isEmpty(uiStyle)) {
                extend.put("uiStyle", uiStyle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example: callWithRetry "1" gives true with no push sent; with callWithRetry absent,
        // toPush "1" and a 15-character number, the result is whatever doVoIPPush returns; with
        // toPush "1" but an 11-digit number, no push is sent and the flag stays false.
        boolean callWithPushBoolean = false;
        if (!TextUtils.isEmpty(callWithRetry) && callWithRetry.equalsIgnoreCase(CALL_WITH_RETRY)) {
            callWithPushBoolean = true;
        } else if (!TextUtils.isEmpty(callWithPush) && callWithPush.equalsIgnoreCase(CALL_WITH_PUSH) && phoneNumber.length() >= 15) {
            callWithPushBoolean = VoIPPushChannel.doVoIPPush(1, CallKitCommonUtil.getSipId(), phoneNumber, pushContent, traceContent, pageId);
        }
        // A random callId is created only for push-backed calls; otherwise an empty string is
        // passed.
        String callId = callWithPushBoolean ? UUID.randomUUID().toString() : "";

        // On success the returned PhoneCallInfo becomes the SDK's current call, and later results
        // arrive through the proxy; any other code is mapped and posted here, which also finishes
        // the call.
        SDKManager.getInstance().makeCall(phoneNumber, channelNumber, extend.toString(), true, callId, callWithPushBoolean,
                retryCallDuration, traceContent, pageId, new ResultCallBack<PhoneCallInfo>("manager") {
                    @Override
                    public void onResult(Object key, ClientResultCode resultCode, PhoneCallInfo result, String errMsg) {
                        if (resultCode == ClientResultCode.SUCCESS) {
                            SDKManager.getInstance().setCurrentPhoneCallInfo(result);
                        } else {
                            postVoipCallResultByMakeCallResponse(resultCode, traceContent, pageId, listener);
                        }
                    }
                });
    }

    /**
     * A null code returns without posting anything or ending the call; codes not listed in the
     * switch keep the default CALL_FAILED result.
     */
    private void postVoipCallResultByMakeCallResponse(ClientResultCode resultCode, String traceContent, String pageId, CallResultListener listener) {
        if (resultCode == null) {
            return;
        }
        VoipCallResult callResult = VoipCallResult.VOIP_CALL_RESPONSE_CALL_FAILED;
        switch (resultCode) {
            case IP_SERVICE_TIMEOUT:
                callResult = VoipCallResult.VOIP_CALL_RESPONSE_IP_SERVICE_TIMEOUT;
                break;
            case DEVICE_UNREADY:
                callResult = VoipCallResult.VOIP_CALL_RESPONSE_DEVICE_UNREADY;
                break;
            case EXCEPTION:
                callResult = VoipCallResult.VOIP_CALL_RESPONSE_NATIVE_EXCEPTION;
                break;
            case FUNCTION_TIMEOUT:
                callResult = VoipCallResult.VOIP_CALL_RESPONSE_CALL_TIMEOUT;
                break;
            case ILLEGAL_OPERATION:
            case CALL_STATE_ERROR:
                callResult = VoipCallResult.VOIP_CALL_RESPONSE_STATUS_ERROR;
                break;
            case AUDIO_INIT_FAILED:
                callResult = VoipCallResult.VOIP_CALL_RESPONSE_AUDIO_INIT_FAILED;
                break;
        }
        postVoipCallResultAndFinishCall(listener, callResult);
        CallTraceUtil.traceVoipCallFailed(callResult.message, traceContent, pageId);
    }

    /**
     * Shared end step for PSTN calls, reached either directly on old Android versions or after
     * CALL_PHONE has been granted.
     */
    private void pstnCallInner(Context context, String phoneNumber, String channelNumber, String traceContent, String pageId, CallResultListener listener) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            PSTNCallResult pstnCallResult = PSTNCallResult.PSTN_CALL_RESULT_PARAM_ERROR;
            postPSTNCallResult(listener, pstnCallResult);
            CallTraceUtil.tracePSTNCallUnavaliable(phoneNumber, channelNumber, pstnCallResult.message, traceContent, pageId);
            return;
        }
        // A comma in a tel: URI is a dial pause, so "12345" with channel "678" dials
        // "tel:12345,678", and the extension is sent after the call connects.
        if (!TextUtils.isEmpty(channelNumber)) {
            phoneNumber = phoneNumber + "," + channelNumber;
        }

        // Success goes to the listener before any dialer opens, so the listener sees success even
        // if both launch attempts below fail.
        PSTNCallResult pstnCallResult = PSTNCallResult.PSTN_CALL_RESULT_CALL_SUCCESS;
        postPSTNCallResult(listener, pstnCallResult);
        CallTraceUtil.tracePSTNCallStart(phoneNumber, channelNumber, traceContent, pageId);
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception exception) {
            // ACTION_DIAL only opens the dialer with the number filled in and needs no CALL_PHONE
            // permission, so it is the fallback when ACTION_CALL cannot start.
            try {
                Uri uriDial = Uri.parse("tel:" + phoneNumber);
                Intent intentDial = new Intent(Intent.ACTION_DIAL, uriDial);
                intentDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentDial);
            } catch (Exception e) {
            }
        }
    }

    /**
     * PSTN results go only to the listener: no toast and no change to the VoIP call engine.
     */
    private void postPSTNCallResult(CallResultListener listener, PSTNCallResult pstnCallResult) {
        if (listener != null) {
            listener.callResult(CallResultMessageSpliceUtil.splicePSTNCallResultMessage(pstnCallResult));
        }
    }

    /**
     * Success and null show nothing; each other result shows a localized string looked up by key,
     * with the app's own string resource as the fallback text.
     */
    private void callResultToast(VoipCallResult voipCallResult) {
        if (voipCallResult == null || FoundationContextHolder.context == null ||
                voipCallResult == VoipCallResult.VOIP_CALL_RESPONSE_CALL_SUCCESS) {
            return;
        }
        if (voipCallResult == VoipCallResult.VOIP_CALL_RESPONSE_REG_FAILED) {
            ToastUtil.showToast(VoIPSharkUtil.getString(R.string.callkit_key_voip_network_error_cancel, FoundationContextHolder.context.getString(R.string.callkit_network_error_cancel)));
        } else if (voipCallResult == VoipCallResult.VOIP_CALL_RESPONSE_CALLEE_NO_ANSWER || voipCallResult == VoipCallResult.VOIP_CALL_RESPONSE_CALL_TIMEOUT) {
            ToastUtil.showToast(VoIPSharkUtil.getString(R.string.callkit_key_voip_call_no_answer, FoundationContextHolder.context.getString(R.string.callkit_call_no_answer)));
        } else if (voipCallResult == VoipCallResult.VOIP_CALL_RESPONSE_CALLEE_BUSY) {
            ToastUtil.showToast(VoIPSharkUtil.getString(R.string.callkit_key_voip_callee_busy, FoundationContextHolder.context.getString(R.string.callkit_callee_busy)));
        } else if (voipCallResult == VoipCallResult.VOIP_CALL_RESPONSE_CALLEE_REJECT) {
            ToastUtil.showToast(VoIPSharkUtil.getString(R.string.callkit_key_voip_callee_reject, FoundationContextHolder.context.getString(R.string.callkit_callee_reject)));
        } else if (voipCallResult == VoipCallResult.VOIP_CALL_USER_CANCEL) {
            ToastUtil.showToast(VoIPSharkUtil.getString(R.string.callkit_key_voip_user_cancel, FoundationContextHolder.context.getString(R.string.callkit_user_cancel)));
        } else if (voipCallResult == VoipCallResult.VOIP_CALL_RESPONSE_CALLEE_OFF_LINE) {
            ToastUtil.showToast(VoIPSharkUtil.getString(R.string.callkit_key_voip_callee_offline, FoundationContextHolder.context.getString(R.string.callkit_callee_offline)));
        } else {
            ToastUtil.showToast(VoIPSharkUtil.getString(R.string.callkit_key_voip_call_failed, FoundationContextHolder.context.getString(R.string.callkit_call_failed)));
        }
    }

    /**
     * 在接听场景检查录音权限，无权限自动执行挂断操作
     */
    public void checkRecordPermissionBeforeIncoming(Activity activity) {
        // The incoming-call counterpart of checkRecordPermissionAndMakeCall: a missing permission
        // leads to SDKManager refuse rather than a result being posted.
        CTPermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, false, new CTPermissionHelper.CTPermissionCallback() {
            @Override
            public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                // Here an empty or null permissions array also refuses the call, so an incoming
                // call never stays open without a confirmed microphone grant.
                if (permissions != null && permissions.length > 0) {
                    boolean isHaveRecordPermission = PermissionUtils.hasSelfPermissions(activity, Manifest.permission.RECORD_AUDIO);
                    if (!isHaveRecordPermission) {
                        ToastUtil.showToast(activity, VoIPSharkUtil.getString(R.string.callkit_key_voip_usemicandphone, activity.getString(R.string.callkit_need_audio_permission)));
                        SDKManager.getInstance().refuse();
                    }
                } else {
                    SDKManager.getInstance().refuse();
                }
            }

            @Override
            public void onPermissionsError(String permission, String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                SDKManager.getInstance().refuse();
            }
        });
    }

    /**
     * 呼叫前检查录音权限，无权限不拨打电话
     */
    private void checkRecordPermissionAndMakeCall(final Activity activity, final Map<String, String> intent, final CallResultListener listener) {
        // This check runs after makeVoipCall set the engine to calling, so failures reset the
        // status to FINISHED instead of only posting.
        if (activity == null || intent == null || intent.isEmpty()) {
            VoipCallResult callResult = VoipCallResult.VOIP_CALL_RESPONSE_PARAM_ERROR;
            postVoipCallResultAndResetCallStatus(listener, callResult);
            CallTraceUtil.traceCallKitVoIPConditionCheckFailed(intent, callResult.message, null, null);
            return;
        }
        final String traceContent = intent.get("traceContent");
        final String pageId = intent.get("pageId");
        // The callback's results array is not checked; the permission is read again from the
        // system with hasSelfPermissions.
        CTPermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, false, new CTPermissionHelper.CTPermissionCallback() {
            @Override
            public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                // A callback with a null or empty permissions array counts as a denial.
                if (permissions != null && permissions.length > 0) {
                    boolean isHaveRecordPermission = PermissionUtils.hasSelfPermissions(activity, Manifest.permission.RECORD_AUDIO);
                    if (!isHaveRecordPermission) {
                        ToastUtil.showToast(activity, VoIPSharkUtil.getString(R.string.callkit_key_voip_usemicandphone, activity.getString(R.string.callkit_need_audio_permission)));
                        VoipCallResult callResult = VoipCallResult.VOIP_CALL_RESPONSE_RECORD_PERMISSION_DENIED;
                        postVoipCallResultAndResetCallStatus(listener, callResult);
                        CallTraceUtil.traceCallKitVoIPConditionCheckFailed(intent, callResult.message, traceContent, pageId);
                    } else {
                        // Moves login and SDK call setup off the thread that delivers the
                        // permission callback.
                        ThreadUtils.runOnBackgroundThread(new Runnable() {
                            @Override
                            public void run() {
                                makeCallInner(intent, listener);
                            }
                        });
                    }
                } else {
                    VoipCallResult callResult = VoipCallResult.VOIP_CALL_RESPONSE_RECORD_PERMISSION_DENIED;
                    postVoipCallResultAndResetCallStatus(listener, callResult);
                    CallTraceUtil.traceCallKitVoIPConditionCheckFailed(intent, callResult.message, traceContent, pageId);
                }
            }

            @Override
            public void onPermissionsError(String permission, String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                // A permission error counts as a denial, with the same result and trace as a
                // refusal.
                VoipCallResult callResult = VoipCallResult.VOIP_CALL_RESPONSE_RECORD_PERMISSION_DENIED;
                postVoipCallResultAndResetCallStatus(listener, callResult);
                CallTraceUtil.traceCallKitVoIPConditionCheckFailed(intent, callResult.message, traceContent, pageId);
            }
        });
    }

    /**
     * Requests CALL_PHONE and dials only if the first returned permission is CALL_PHONE and it was
     * granted; anything else toasts and reports the permission-denied result.
     */
    private void checkCallPhonePermissionAndCall(final Activity activity, final String phoneNumber, final String destinationNumber, final String traceContent, final String pageId, final CallResultListener listener) {
        CTPermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, false, new CTPermissionHelper.CTPermissionCallback() {
            @Override
            public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                if (permissions != null && permissions.length > 0 && results != null && results.length > 0 && Manifest.permission.CALL_PHONE.equals(permissions[0]) && results[0].grantResult == PackageManager.PERMISSION_GRANTED) {
                    pstnCallInner(activity, phoneNumber, destinationNumber, traceContent, pageId, listener);
                } else {
                    ToastUtil.showToast(activity, VoIPSharkUtil.getString(R.string.callkit_key_voip_call_phone_permission_denied, activity.getString(R.string.callkit_call_phone_permission_denied)));
                    PSTNCallResult pstnCallResult = PSTNCallResult.PSTN_CALL_RESULT_CALL_PHONE_PERMISSION_DENIED;
                    postPSTNCallResult(listener, pstnCallResult);
                    CallTraceUtil.tracePSTNCallUnavaliable(phoneNumber, destinationNumber, pstnCallResult.message, traceContent, pageId);
                }
            }

            @Override
            public void onPermissionsError(String permission, String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                PSTNCallResult pstnCallResult = PSTNCallResult.PSTN_CALL_RESULT_CALL_PHONE_PERMISSION_DENIED;
                postPSTNCallResult(listener, pstnCallResult);
                CallTraceUtil.tracePSTNCallUnavaliable(phoneNumber, destinationNumber, pstnCallResult.message, traceContent, pageId);
            }
        });
    }

    /**
     * An explicit logTraceManager always wins; without one, only the two UBT types install
     * UBTTraceManager, and any other type leaves the trace manager as it was.
     */
    public void initBaseConfig(IVoIPSharkProxy defaultVoipSharkProxy, ILogTraceManager logTraceManager, UBTType ubtType) {
        if (defaultVoipSharkProxy != null) {
            VoIPSharkUtil.setVoIPSharkProxy(defaultVoipSharkProxy);
        }
        if (logTraceManager != null) {
            CallTraceUtil.setLogTraceManager(logTraceManager);
        } else {
            if (ubtType == UBTType.USEUBT_APP ||
                    ubtType == UBTType.USEUBT_SDK) {
                CallTraceUtil.setLogTraceManager(new UBTTraceManager());
            }
        }
        // Stored for login, which maps it to the SDK's UBTModeType and treats any other value as
        // NOUSEUBT.
        this.ubtType = ubtType;
        CallTraceUtil.traceCallKitBaseConfig(ubtType);
    }

    /**
     * Must run before login or makeVoipCall, because they read the fields and proxies set here.
     */
    public void initVoIPConfig(Context context, ManagerConfig managerConfig) {
        checkInitParams(context, managerConfig);
        // Only the application context is held, so no activity is kept alive by the holder.
        if (context != null) {
            FoundationContextHolder.setContext(context.getApplicationContext());
        }
        this.managerConfig = managerConfig;
        appKey = managerConfig.getAppKey();
        appSecret = managerConfig.getAppSecret();
        sipId = managerConfig.getSipId();
        domain = managerConfig.getDomain();

        if (managerConfig.getVoipImageLoader() != null) {
            UikitCommonUtils.setVoipImageLoader(managerConfig.getVoipImageLoader());
        }

        // Passed through as given, without a null or range check here.
        UikitCommonUtils.setCommentDuration(managerConfig.getCommentDuration());

        // Falls back to the shared CallKitHttpRequest instance when the config supplies no request
        // implementation.
        if (managerConfig.getHttpRequest() != null) {
            CallKitCommonUtil.setHttpRequest(managerConfig.getHttpRequest());
        } else {
            CallKitCommonUtil.setHttpRequest(CallKitHttpRequest.getInstance());
        }

        VoipPresenterManager.getInstance().voipDialingPresenterInit(new VoipDialingPresenter());
        VoipPresenterManager.getInstance().voipReceiverPresenterInit(new VoipReceiverPresenter());
        sdkManagerProxyInit();
        // The headset receiver is registered on the application context only the first time
        // initVoIPConfig runs with it.
        addHeadsetReceiver();
        CallKitCommonUtil.setAppKey(appKey);
        CallKitCommonUtil.setSipId(sipId);
        CallTraceUtil.traceCallManagerInitConfigParam(managerConfig);
        if (callKitActivityLifecycleCallbacks != null) {
            return;
        }
        // Built here once but registered with the Application only after a successful SDK login and
        // unregistered after a successful logout; the float view attaches to each resumed activity
        // and detaches when it pauses.
        callKitActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // do nothing
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // do nothing
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                VoIPFloatViewManager.getInstance().attach(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                VoIPFloatViewManager.getInstance().detach(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // do nothing
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                // do nothing
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // do nothing
            }
        };
    }

    /**
     * Delegates to the engine; makeVoipCall sets this state before permission is even requested,
     * so it is true during the permission prompt too.
     */
    public boolean isCalling() {
        return VoipCallEngine.getInstance().isCalling();
    }

    /**
     * Throws if initVoIPConfig has not supplied a context and complete config; otherwise builds
     * account and config objects from the stored fields.
     */
    public ClientResultCode login() {
        checkEnvironmentParams();
        String password = (managerConfig != null && !TextUtils.isEmpty(managerConfig.getPassword())) ? managerConfig.getPassword() : DEFAULT_PASSWORD;
        String displayName = managerConfig == null ? null : managerConfig.getDisplayName();
        AccountInfo accountInfo = new AccountInfo(sipId, password, displayName);
        UBTModeType ubtModeType = UBTModeType.NOUSEUBT;
        if (ubtType == UBTType.USEUBT_APP) {
            ubtModeType = UBTModeType.USEUBT_APP;
        } else if (ubtType == UBTType.USEUBT_SDK) {
            ubtModeType = UBTModeType.USEUBT_SDK;
        }
        ConfigInfo configInfo;
        if (managerConfig == null) {
            configInfo = new ConfigInfo("", domain, null, null, ubtModeType, null);
        } else {
            ClientEnvironment clientEnvironment = ClientEnvironment.DEBUG;
            CallEnvironment callEnvironment = managerConfig.getCallEnvironment();
            // The environment is DEBUG unless the config explicitly says Release, so a missing
            // value means debug.
            if (callEnvironment != null && callEnvironment == CallEnvironment.Release) {
                clientEnvironment = ClientEnvironment.RELEASE;
            }
            configInfo = new ConfigInfo(managerConfig.getProxy(), domain, managerConfig.getJbConfig(), managerConfig.getWriter(), ubtModeType, clientEnvironment, managerConfig.getAudioStreamTimeout());
            if (managerConfig.getCallEnvironment() != null) {
                CallKitCommonUtil.setCallEnvironment(managerConfig.getCallEnvironment());
            }
        }

        // The early return happens after setCallEnvironment has run, so environment changes apply
        // even when already logged in; lifecycle callbacks are not registered again.
        if (SDKManager.getInstance().isLogged()) {
            return ClientResultCode.SUCCESS;
        }
        ClientResultCode resultCode = SDKManager.getInstance().login(accountInfo, configInfo, appKey, appSecret);
        // Lifecycle callbacks are registered only on a fresh successful login, which keeps them
        // paired with the unregister in logout.
        if (resultCode == ClientResultCode.SUCCESS && callKitActivityLifecycleCallbacks != null && ApplicationUtil.getApplication() != null) {
            ApplicationUtil.getApplication().registerActivityLifecycleCallbacks(callKitActivityLifecycleCallbacks);
        }
        return resultCode;
    }

    /**
     * Without a held context this returns OTHER_FAILED and does nothing; being already logged out
     * counts as success with no further work.
     */
    public ClientResultCode logout() {
        if (FoundationContextHolder.context == null) {
            return ClientResultCode.OTHER_FAILED;
        }
        if (SDKManager.getInstance().isLogout()) {
            return ClientResultCode.SUCCESS;
        }
        // The lifecycle callbacks are unregistered only if the SDK logout succeeds; after a failed
        // logout the float view keeps tracking activities.
        ClientResultCode resultCode = SDKManager.getInstance().logout();
        if (resultCode == ClientResultCode.SUCCESS && callKitActivityLifecycleCallbacks != null && ApplicationUtil.getApplication() != null) {
            ApplicationUtil.getApplication().unregisterActivityLifecycleCallbacks(callKitActivityLifecycleCallbacks);
        }
        return resultCode;
    }

    /**
     * Same bookkeeping as logout, but delegates to the SDK's call-checking logout variant.
     */
    public ClientResultCode logoutWithCallCheck() {
        if (FoundationContextHolder.context == null) {
            return ClientResultCode.OTHER_FAILED;
        }
        if (SDKManager.getInstance().isLogout()) {
            return ClientResultCode.SUCCESS;
        }
        ClientResultCode resultCode = SDKManager.getInstance().logoutWithCallCheck();
        if (resultCode == ClientResultCode.SUCCESS && callKitActivityLifecycleCallbacks != null && ApplicationUtil.getApplication() != null) {
            ApplicationUtil.getApplication().unregisterActivityLifecycleCallbacks(callKitActivityLifecycleCallbacks);
        }
        return resultCode;
    }

    /**
     * Traces the request first, even when it is invalid; a missing activity, map or phoneNumber
     * gives a param error with no trace details.
     */
    public void makePSTNCall(final Activity activity, Map<String, String> intent, CallResultListener listener) {
        CallTraceUtil.traceCallInterfaceParam(intent, CALL_TYPE_PSTN);
        if (activity == null || intent == null || TextUtils.isEmpty(intent.get("phoneNumber"))) {
            PSTNCallResult pstnCallResult = PSTNCallResult.PSTN_CALL_RESULT_PARAM_ERROR;
            postPSTNCallResult(listener, pstnCallResult);
            CallTraceUtil.tracePSTNCallUnavaliable(null, null, pstnCallResult.message, null, null);
            return;
        }
        // Fills the context holder from the activity when initVoIPConfig has not run, so PSTN
        // calls work without VoIP setup.
        if (FoundationContextHolder.context == null) {
            FoundationContextHolder.setContext(activity.getApplication());
        }
        String phoneNumber = intent.get("phoneNumber");
        String destinationNumber = intent.get("channelNumber");
        String traceContent = intent.get("traceContent");
        String pageId = intent.get("pageId");
        // The toast is posted to the UI thread, while the result and trace are sent at once from
        // the calling thread.
        if (CallKitCommonUtil.isNoHaveSIM(activity)) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(activity, VoIPSharkUtil.getString(R.string.callkit_key_voip_please_insert_sim, activity.getString(R.string.callkit_please_insert_sim)));
                }
            });
            PSTNCallResult pstnCallResult = PSTNCallResult.PSTN_CALL_RESULT_NO_SIM_CARD;
            postPSTNCallResult(listener, pstnCallResult);
            CallTraceUtil.tracePSTNCallUnavaliable(phoneNumber, destinationNumber, pstnCallResult.message, traceContent, pageId);
            return;
        }
        // Runtime permission prompts exist only from API 23; older versions dial directly because
        // the permission was granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkCallPhonePermissionAndCall(activity, intent.get("phoneNumber"), intent.get("channelNumber"), traceContent, pageId, listener);
        } else {
            pstnCallInner(activity, intent.get("phoneNumber"), intent.get("channelNumber"), traceContent, pageId, listener);
        }
    }

    /**
     * Unlike makePSTNCall, this throws if VoIP config is missing, before the request is even
     * traced.
     */
    public void makeVoipCall(final Activity activity, Map<String, String> intent, CallResultListener listener) {
        checkEnvironmentParams();
        CallTraceUtil.traceCallInterfaceParam(intent, CALL_TYPE_VOIP);
        if (activity == null || intent == null || TextUtils.isEmpty(intent.get("destinationNumber"))) {
            VoipCallResult callResult = VoipCallResult.VOIP_CALL_RESPONSE_PARAM_ERROR;
            // Uses the post-only variant because the engine has not been set to calling yet, so
            // there is no call state to end.
            postVoipCallResultOnly(listener, callResult);
            CallTraceUtil.traceCallKitVoIPConditionCheckFailed(intent, callResult.message, null, null);
            return;
        }
        String traceContent = intent.get("traceContent");
        String pageId = intent.get("pageId");
        // Check and set happen under one lock, so two callers arriving together cannot both pass
        // and start calls; the loser gets CALL_ALREADY_EXIST.
        synchronized (lock) {
            if (VoipCallEngine.getInstance().isCalling()) {
                VoipCallResult voipCallResult = VoipCallResult.VOIP_CALL_RESPONSE_CALL_ALREADY_EXIST;
                postVoipCallResultOnly(listener, voipCallResult);
                CallTraceUtil.traceCallKitVoIPConditionCheckFailed(intent, voipCallResult.message, traceContent, pageId);
                return;
            } else {
                // The timer reset is posted to the UI thread, while the status change below
                // happens right away inside the lock.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VoipTimer.instance().clearDuration();
                    }
                });
                VoipCallEngine.getInstance().setCallStatusCalling();
            }
        }
        // A new call replaces any listener still held from an earlier call.
        this.mResultListener = listener;
        sdkManagerProxyInit();
        checkRecordPermissionAndMakeCall(activity, intent, listener);
    }

    /**
     * The overloads without a callId pass null, so the spliced message carries no call id.
     */
    public void postVoipCallResultAndFinishCall(CallResultListener listener, VoipCallResult voipCallResult) {
        postVoipCallResultAndFinishCall(listener, null, voipCallResult);
    }

    public void postVoipCallResultAndResetCallStatus(CallResultListener listener, VoipCallResult voipCallResult) {
        postVoipCallResultAndResetCallStatus(listener, null, voipCallResult);
    }

    public void postVoipCallResultOnly(CallResultListener listener, VoipCallResult voipCallResult) {
        postVoipCallResultOnly(listener, null, voipCallResult);
    }

    /**
     * Ends the call through the engine with CALL_FAILED, which also covers the dialing screen and
     * ring started in makeCallInner.
     */
    public void postVoipCallResultAndFinishCall(CallResultListener listener, String callId, VoipCallResult voipCallResult) {
        postVoipCallResultOnly(listener, callId, voipCallResult);
        VoipCallEngine.getInstance().finishCall(VoipCallStatus.CallEndReason.CALL_FAILED);
    }

    /**
     * Only sets the status to FINISHED without calling finishCall; meant for failures that happen
     * before any call UI or ring exists.
     */
    public void postVoipCallResultAndResetCallStatus(CallResultListener listener, String callId, VoipCallResult voipCallResult) {
        postVoipCallResultOnly(listener, callId, voipCallResult);
        VoipCallEngine.setCallStatus(VoipCallStatus.CallStatus.FINISHED);
    }

    /**
     * Every variant ends here: the toast is shown even when there is no listener, and the listener
     * receives a single string built from the call id and result.
     */
    public void postVoipCallResultOnly(CallResultListener listener, String callId, VoipCallResult voipCallResult) {
        callResultToast(voipCallResult);
        if (listener != null) {
            listener.callResult(CallResultMessageSpliceUtil.spliceVoipCallResultMessage(callId, voipCallResult));
        }
    }

    /**
     * Receives a result string built by CallResultMessageSpliceUtil, not the result enum itself.
     */
    public interface CallResultListener {
        void callResult(String result);
    }
}
