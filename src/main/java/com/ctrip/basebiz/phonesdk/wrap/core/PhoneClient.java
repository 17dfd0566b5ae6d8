/*
 * A process-wide singleton that holds the native PhoneSDK and the current BaseCallState, and
 * routes every account and call operation through that state object. Login, logout, mute and DTMF
 * run on the caller's thread, while makeCall, answer and hangup run on the action executor and
 * report through their ResultCallBack there. Native events come in through mSdkListener, are
 * turned into wrapper events and are posted on the inner callback executor to the inner listeners,
 * which the call states register as; a state then calls notifyPhoneEvent to reach the app's
 * IPhoneEventListeners. mConnectedAt and mLocalHangups are shared between the action threads and
 * this event path to compute talk time and to hide disconnects caused by a local hangup.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.AlertingEvent;
import com.ctrip.basebiz.phoneclient.ConnectCallEvent;
import com.ctrip.basebiz.phoneclient.DisconnectEvent;
import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.EventIdType;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneEvent;
import com.ctrip.basebiz.phoneclient.PhoneEventListener;
import com.ctrip.basebiz.phoneclient.PhoneInfo;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phoneclient.SipAccountInfo;
import com.ctrip.basebiz.phoneclient.StatusCodeByPjsip;
import com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.IPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.listener.InnerPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.model.AccountInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.ConfigInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;
import com.ctrip.basebiz.phonesdk.wrap.utils.CallInfoUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The VoIP phone client: owns the PhoneSDK (the native SIP phone), keeps the current call state
 * object (BaseCallState subclasses), turns the SDK's native events into IncomingCallEvent,
 * AnswerCallEvent and HangupCallEvent for the current state, and passes the events the state lets
 * through to the IPhoneEventListeners. Operations run through the current state, so an operation
 * that is not allowed in it is refused. Asynchronous operations answer through a ResultCallBack on
 * the SDK's action threads.
 */
public class PhoneClient {
    /**
     * The single client; create builds it on the first call and every later call returns it.
     */
    private static PhoneClient sInstance;

    private final Context mContext;
    private final PhoneSDK mPhoneSDK;
    /**
     * Volatile because it is read from the action executor, the timer task and the SDK's listener
     * callbacks while states replace it through setCallState.
     */
    private volatile BaseCallState mCallState;
    /**
     * Copy-on-write lists let the listeners be iterated on executor and timer threads while others
     * add or remove them, without locking.
     */
    private final List<IPhoneEventListener> mEventListeners = new CopyOnWriteArrayList<>();
    private final List<InnerPhoneEventListener> mInnerListeners = new CopyOnWriteArrayList<>();
    private boolean mCallQualityEnable;
    private PhoneInfo mPhoneInfo;
    /**
     * Non-null from the first successful login until a logout clears it.
     */
    private NetworkChangedReceiver mNetworkReceiver;
    /** When each connected call was answered, for its statistics. */
    private final Map<String, Long> mConnectedAt = new ConcurrentHashMap<>();
    /** Calls hung up here: the library's disconnect event for them is no far-end hangup (the hangup's callback ends them). */
    private final java.util.Set<String> mLocalHangups = ConcurrentHashMap.newKeySet();

    /** Hears the SDK's native events and registration reports. */
    private final PhoneEventListener mSdkListener = new PhoneEventListener() {
        @Override
        public void handleEvent(PhoneEvent event) {
            dispatchSdkEvent(event);
        }

        @Override
        public void notifyRegState(StatusCodeByPjsip st, String voipAccount, int expire) {
            LogWriter.i("register state " + st + " account " + voipAccount + " expire " + expire);
            // Example: SC_PJSIP_OK gives CONNECTED, SC_PJSIP_FORBIDDEN gives KICKED_OFFLINE, and
            // every other code gives DISCONNECTED, which changes no state here.
            ConnectionStatus status = st == StatusCodeByPjsip.SC_PJSIP_OK ? ConnectionStatus.CONNECTED
                    : st == StatusCodeByPjsip.SC_PJSIP_FORBIDDEN ? ConnectionStatus.KICKED_OFFLINE : ConnectionStatus.DISCONNECTED;
            if (status == ConnectionStatus.KICKED_OFFLINE) {
                mCallState.updateCallState(mCallState.createCallState(ClientCallStateEnum.CLIENT_KICKOFF)); // drops the old state's listener
            }
            // Listeners hear the status synchronously on this callback's thread, unlike phone
            // events, which go through the inner callback executor.
            for (IPhoneEventListener listener : mEventListeners) {
                listener.onConnectStatusChanged(status);
            }
        }
    };

    private PhoneClient(Context context) {
        // An application context keeps the singleton from holding an Activity; the raw context is
        // used only if none is available.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CommonUtils.setContext(mContext);
        // mSdkListener is a field initialiser, so it exists before this constructor body hands it
        // to the SDK.
        mPhoneSDK = new PhoneSDK(mSdkListener);
        // Every client starts logged out, so the first login goes through NoLoginState.
        mCallState = new NoLoginState(this, mPhoneSDK);
    }

    /**
     * Synchronized so two first calls cannot build two SDKs; the context is used only on the first
     * call.
     */
    public static synchronized PhoneClient create(Context context) {
        if (sInstance == null) {
            sInstance = new PhoneClient(context);
        }
        return sInstance;
    }

    // ---- state ----

    public BaseCallState getCallState() {
        return mCallState;
    }

    /**
     * Null is ignored, so the current state is never cleared. NoLoginState holds this same monitor
     * while it checks and updates the state.
     */
    public synchronized void setCallState(BaseCallState callState) {
        if (callState != null) {
            mCallState = callState;
        }
    }

    public boolean isLogged() {
        // Every state except NOLOGIN, KICKOFF and DISCONNECT counts as logged, including
        // CLIENT_UNDERWAY while a login is still running.
        ClientCallStateEnum state = mCallState.getCallState();
        return state != ClientCallStateEnum.CLIENT_NOLOGIN && state != ClientCallStateEnum.CLIENT_KICKOFF
                && state != ClientCallStateEnum.CLIENT_DISCONNECT;
    }

    /**
     * Only CLIENT_NOLOGIN; a kicked-off or disconnected client is neither logged in nor logged out
     * by these two checks.
     */
    public boolean isLogout() {
        return mCallState.getCallState() == ClientCallStateEnum.CLIENT_NOLOGIN;
    }

    // ---- listeners ----

    public void addEventListener(IPhoneEventListener listener) {
        // Null and duplicate listeners are ignored; removing an absent listener does nothing.
        if (listener != null && !mEventListeners.contains(listener)) {
            mEventListeners.add(listener);
        }
    }

    public void removeEventListener(IPhoneEventListener listener) {
        mEventListeners.remove(listener);
    }

    public void addPhoneEventListener(InnerPhoneEventListener listener) {
        // Inner listeners receive every converted native event; the same null and duplicate rules
        // apply.
        if (listener != null && !mInnerListeners.contains(listener)) {
            mInnerListeners.add(listener);
        }
    }

    public void removePhoneEventListener(InnerPhoneEventListener listener) {
        mInnerListeners.remove(listener);
    }

    /** Passes an event the current state let through to the client's listeners. */
    public void notifyPhoneEvent(final IPhoneEvent phoneEvent) {
        // Listeners run later on the inner callback executor, so the caller returns before they do
        // and never runs them on its own thread.
        ThreadPoolHandler.getInnerCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (IPhoneEventListener listener : mEventListeners) {
                    listener.handleEvent(phoneEvent);
                }
            }
        });
    }

    public void setCallQualityEnable(boolean enable) {
        // Besides the flag read in reportCallEnd, the setting is stored in CommonUtils.
        mCallQualityEnable = enable;
        CommonUtils.setEnableCallQualityReport(enable);
    }

    // ---- account ----

    /**
     * Registers the account with the SIP server; the app key is kept for the SDK's logs and traces.
     */
    public ClientResultCode login(AccountInfo accountInfo, ConfigInfo configInfo, String appKey, String appSecret) {
        // Rejected with PARAM_ERROR before any global setting changes; an empty account name
        // counts as missing.
        if (accountInfo == null || configInfo == null || TextUtils.isEmpty(accountInfo.getAccountName())) {
            return ClientResultCode.PARAM_ERROR;
        }
        // These CommonUtils settings are global and are written before the SDK call, so they stay
        // even when registration then fails.
        CommonUtils.setAppKey(appKey);
        CommonUtils.setSipId(accountInfo.getAccountName());
        CommonUtils.setDomain(configInfo.getDomain());
        if (configInfo.getClientEnvironment() != null) {
            CommonUtils.setClientEnvironment(configInfo.getClientEnvironment());
        }
        if (configInfo.getUbtModeType() != null) {
            CommonUtils.setUbtModeType(configInfo.getUbtModeType());
        }
        CommonUtils.setAudioStreamTimeout(configInfo.getAudioStreamTimeout());
        // A log writer is installed only when configured; otherwise the current LogWriter setup is
        // left as is.
        if (configInfo.getLogWriter() != null) {
            LogWriter.setWriter(configInfo.getLogWriter());
        }

        SipAccountInfo sipAccountInfo = new SipAccountInfo();
        sipAccountInfo.setAccount(accountInfo.getAccountName());
        sipAccountInfo.setPassword(accountInfo.getPassword());
        // A null display name, registrar or proxy becomes an empty string; the password is passed
        // as given.
        sipAccountInfo.setDisplayName(accountInfo.getDisplayName() == null ? "" : accountInfo.getDisplayName());
        sipAccountInfo.setRegistrar(configInfo.getDomain() == null ? "" : configInfo.getDomain());
        sipAccountInfo.setProxy(configInfo.getProxy() == null ? "" : configInfo.getProxy());
        PhoneInfo phoneInfo = new PhoneInfo();
        phoneInfo.setSipAccountInfo(sipAccountInfo);
        // The jitter buffer settings are copied only when configured; otherwise none is set on
        // PhoneInfo.
        if (configInfo.getJetterBufferConfig() != null) {
            com.ctrip.basebiz.phoneclient.JetterBufferConfig jb = new com.ctrip.basebiz.phoneclient.JetterBufferConfig();
            jb.setInit(configInfo.getJetterBufferConfig().getInitValue());
            jb.setMinPre(configInfo.getJetterBufferConfig().getMinPreValue());
            jb.setMaxPre(configInfo.getJetterBufferConfig().getMaxPreValue());
            jb.setMax(configInfo.getJetterBufferConfig().getMaxValue());
            phoneInfo.setJetterBufferConfig(jb);
        }
        mPhoneInfo = phoneInfo;
        // The current state decides: NoLoginState and DisconnectState initialise the SDK, and
        // other states answer with BaseCallState's login.
        ErrorCodeType result = mCallState.login(phoneInfo);
        if (result == ErrorCodeType.SUCCESS) {
            // The network receiver is started only after SUCCESS; registerNetworkReceiver does
            // nothing if one is already set.
            registerNetworkReceiver();
        }
        return toResultCode(result);
    }

    public ClientResultCode logout() {
        // The kick-off and disconnect states always return SUCCESS, so the receiver is
        // unregistered on every logout from them.
        ErrorCodeType result = mCallState.logout();
        if (result == ErrorCodeType.SUCCESS) {
            unregisterNetworkReceiver();
        }
        return toResultCode(result);
    }

    /** After a network change the SDK re-registers on the new address. */
    public void onNetworkChanged() {
        // Ignored when not logged in; the SDK's re-register answer is only logged, and event code
        // 23 is traced with no payload.
        if (isLogged()) {
            boolean changed = mPhoneSDK.ipAddressChanged();
            LogWriter.i("network changed; re-register = " + changed);
            LogTraceUtils.commonLogEvent(23, null);
        }
    }

    private void registerNetworkReceiver() {
        // Repeated successful logins register the receiver at most once, since the field stays set
        // until logout; an exception from registerReceiver is logged, not thrown.
        if (mNetworkReceiver == null) {
            mNetworkReceiver = new NetworkChangedReceiver(this);
            try {
                mContext.registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            } catch (Exception e) {
                LogWriter.e("register network receiver failed: " + e);
            }
        }
    }

    private void unregisterNetworkReceiver() {
        if (mNetworkReceiver != null) {
            try {
                mContext.unregisterReceiver(mNetworkReceiver);
            } catch (Exception e) {
                LogWriter.e("unregister network receiver failed: " + e);
            }
            // Cleared even if unregisterReceiver threw, so the next login registers a fresh
            // receiver.
            mNetworkReceiver = null;
        }
    }

    // ---- calls ----

    public void makeCall(final String callNumber, final String callUUI, final boolean isReinvite, final String localId,
                         final ResultCallBack<PhoneCallInfo> callBack) {
        // Runs on the action executor; the callback is invoked on that thread, not on the
        // caller's.
        ThreadPoolHandler.getActionExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // An empty or null UUI is sent as an empty string, otherwise encoded; the returned
                // PhoneCallInfo keeps the caller's raw UUI.
                String uui = TextUtils.isEmpty(callUUI) ? "" : CallInfoUtils.encodeUUI(callUUI);
                ErrorTypeAndUUID result = mCallState.makeCall(CommonUtils.getSipId(), callNumber, uui);
                // Example: a null SDK result becomes RSN_SEND_EVENT_ERROR, which toResultCode maps
                // to OTHER_FAILED.
                ErrorCodeType code = result == null ? ErrorCodeType.RSN_SEND_EVENT_ERROR : result.getErrorCodeType();
                PhoneCallInfo info = null;
                if (code == ErrorCodeType.SUCCESS) {
                    info = new PhoneCallInfo();
                    info.setCallId(result.getClientUUID());
                    info.setCallingNumber(CommonUtils.getSipId());
                    info.setCalledNumber(callNumber);
                    info.setUui(callUUI);
                    info.setCallState(ClientCallState.ORIGINATED);
                    // The audio watch starts only when the SDK accepted the call.
                    startRtpWatch(info.getCallId());
                }
                if (callBack != null) {
                    // localId goes back as the result object so the caller can match this answer
                    // to its request; errMsg is null on success, else the code's string form.
                    callBack.onResult(localId, toResultCode(code), info, code == ErrorCodeType.SUCCESS ? null : String.valueOf(code));
                }
            }
        });
    }

    public void answer(final ResultCallBack<PhoneCallInfo> callBack) {
        ThreadPoolHandler.getActionExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ErrorTypeAndUUID result = mCallState.answer();
                ErrorCodeType code = result == null ? ErrorCodeType.RSN_SEND_EVENT_ERROR : result.getErrorCodeType();
                PhoneCallInfo info = null;
                if (code == ErrorCodeType.SUCCESS) {
                    // The call info is looked up in the SDK's current call list and is null if no
                    // call has that id.
                    info = findCallInfo(result.getClientUUID());
                    startRtpWatch(result.getClientUUID());
                }
                if (callBack != null) {
                    callBack.onResult(null, toResultCode(code), info, code == ErrorCodeType.SUCCESS ? null : String.valueOf(code));
                }
            }
        });
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void hangup(final String callId, final ResultCallBack callBack) {
        ThreadPoolHandler.getActionExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The id is marked before the SDK hangup so a disconnect event arriving during it
                // is recognised as local; on failure the mark is removed so a later far-end
                // disconnect is still reported.
                if (callId != null) mLocalHangups.add(callId);
                ErrorCodeType code = mCallState.hangup(callId);
                if (code != ErrorCodeType.SUCCESS && callId != null) mLocalHangups.remove(callId);
                if (callBack != null) {
                    // The call id is echoed as the result object and no call info is given.
                    callBack.onResult(callId, toResultCode(code), null, code == ErrorCodeType.SUCCESS ? null : String.valueOf(code));
                }
            }
        });
    }

    public ClientResultCode setMute(boolean mute) {
        return toResultCode(mCallState.setMute(mute));
    }

    public ClientResultCode sendDTMF(String callId, String dtmf) {
        return toResultCode(mCallState.sendDTMF(callId, dtmf));
    }

    /** The calls the SDK has now. */
    public List<PhoneCallInfo> getCallInfos() {
        List<PhoneCallInfo> infos = new ArrayList<>();
        // A null vector from the SDK yields an empty list, never null.
        PhoneCallInfoVector vector = mPhoneSDK.getAllCallInfo();
        if (vector == null) {
            return infos;
        }
        for (int i = 0; i < vector.size(); i++) {
            infos.add(toCallInfo(vector.get(i)));
        }
        return infos;
    }

    private PhoneCallInfo findCallInfo(String callId) {
        for (PhoneCallInfo info : getCallInfos()) {
            if (TextUtils.equals(info.getCallId(), callId)) {
                return info;
            }
        }
        return null;
    }

    /** Watches the call's audio: no received packets for the configured time counts as dropped. */
    private void startRtpWatch(final String callId) {
        // The timeout is in seconds, and zero or less disables the watch; the 1000L factor keeps
        // the millisecond value in long arithmetic.
        final int timeout = CommonUtils.getAudioStreamTimeout();
        if (timeout <= 0) {
            return;
        }
        TimerManager.getInstance().startTimer(timeout * 1000L, new TimerTask() {
            // Starts at -1, so the first run only records a count and never reports.
            private int lastPkt = -1;

            @Override
            public void run() {
                int pkt = mCallState.getRxPkt();
                // Example: runs read 120, then 120 again while CLIENT_CONNECTED, so listeners get
                // onAudioStreamTimeout and the timer stops; 120 then 135 means audio is flowing. A
                // negative count never reports.
                if (pkt >= 0 && pkt == lastPkt && mCallState.getCallState() == ClientCallStateEnum.CLIENT_CONNECTED) {
                    for (IPhoneEventListener listener : mEventListeners) {
                        listener.onAudioStreamTimeout();
                    }
                    TimerManager.getInstance().stopTimer();
                }
                lastPkt = pkt;
            }
        });
    }

    // ---- native events ----

    private void dispatchSdkEvent(PhoneEvent event) {
        if (event == null) {
            return;
        }
        EventIdType id = event.getEventId();
        IPhoneEvent phoneEvent = null;
        // Only incoming calls carry the decoded UUI and display name; connect and disconnect
        // events leave the UUI null.
        if (id == EventIdType.EVT_INCOMING_CALL) {
            com.ctrip.basebiz.phoneclient.IncomingCallEvent e = com.ctrip.basebiz.phoneclient.IncomingCallEvent.typeCastPhoneEvent(event);
            PhoneCallInfo info = newCallInfo(e.getCUUID(), e.getCalling(), e.getCalled(), CallInfoUtils.decodeUUI(e.getUUI()));
            info.setDisplayName(e.getDisplayName());
            phoneEvent = new IncomingCallEvent(info);
        } else if (id == EventIdType.EVT_CONNECT_CALL) {
            ConnectCallEvent e = ConnectCallEvent.typeCastPhoneEvent(event);
            phoneEvent = new AnswerCallEvent(newCallInfo(e.getCUUID(), e.getCalling(), e.getCalled(), null));
            // The answer time is kept per call id for reportCallEnd's talk time.
            mConnectedAt.put(e.getCUUID(), System.currentTimeMillis());
        } else if (id == EventIdType.EVT_DISCONNECT_CALL) {
            DisconnectEvent e = DisconnectEvent.typeCastPhoneEvent(event);
            int code = e.getCodeNumber();
            phoneEvent = new HangupCallEvent(newCallInfo(e.getCUUID(), e.getCalling(), e.getCalled(), null), hangupReason(code), code);
            // Statistics are reported for every disconnect, local hangups included, before the
            // event is filtered below.
            reportCallEnd(e.getCUUID(), code);
            // A local hangup's id is removed here, so only its first disconnect event is swallowed
            // and the inner listeners never see it.
            if (e.getCUUID() != null && mLocalHangups.remove(e.getCUUID())) {
                phoneEvent = null;
            }
        } else if (id == EventIdType.EVT_ALERTING) {
            AlertingEvent e = AlertingEvent.typeCastPhoneEvent(event);
            LogWriter.i("alerting " + e.getCalled());
        }
        if (phoneEvent == null) {
            return;
        }
        // delivered on the serial executor that (un)registers the states, after a new state's pending registration
        final IPhoneEvent delivered = phoneEvent;
        // Inner listeners, not the app's listeners, receive the event; the app hears it only if
        // the current state calls notifyPhoneEvent.
        ThreadPoolHandler.getInnerCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (InnerPhoneEventListener listener : mInnerListeners) {
                    listener.handleEvent(delivered);
                }
            }
        });
    }

    /** After a call ends: its statistics (talk time in seconds) and, if enabled, its quality. */
    private void reportCallEnd(String callId, int code) {
        // Removing the entry keeps mConnectedAt from growing; a call that never connected, or a
        // null id, has no entry.
        Long connectedAt = callId == null ? null : mConnectedAt.remove(callId);
        CallStatistics statistics = new CallStatistics();
        statistics.setCallId(callId);
        statistics.setCode(String.valueOf(code));
        // Example: answered at 10,000 ms and ended at 75,500 ms gives 65 s, because long division
        // truncates; no entry gives 0.
        statistics.setDuration(connectedAt == null ? 0 : (System.currentTimeMillis() - connectedAt) / 1000);
        // Quality is read from whatever state is current when the disconnect arrives, and only
        // when reporting is enabled.
        CallQuality quality = mCallQualityEnable ? mCallState.getCallQuality(callId) : null;
        for (IPhoneEventListener listener : mEventListeners) {
            listener.reportCallStatistics(statistics);
            if (quality != null) {
                listener.reportCallQuality(quality);
            }
        }
    }

    /**
     * Maps SIP status codes to hangup reasons; for example, 486 gives BUSY, and any unlisted code
     * such as 404 gives OTHER.
     */
    private static CallHangupReason hangupReason(int sipCode) {
        switch (sipCode) {
            case 200:
                return CallHangupReason.NORMAL;
            case 403:
                return CallHangupReason.FORBIDDEN;
            case 408:
                return CallHangupReason.REQUEST_TIMEOUT;
            case 480:
                return CallHangupReason.NOANSWER;
            case 486:
                return CallHangupReason.BUSY;
            case 487:
                return CallHangupReason.CANCEL;
            case 603:
                return CallHangupReason.REJECT;
            default:
                return CallHangupReason.OTHER;
        }
    }

    private static PhoneCallInfo newCallInfo(String callId, String calling, String called, String uui) {
        PhoneCallInfo info = new PhoneCallInfo();
        info.setCallId(callId);
        info.setCallingNumber(calling);
        info.setCalledNumber(called);
        info.setUui(uui);
        return info;
    }

    private static PhoneCallInfo toCallInfo(com.ctrip.basebiz.phoneclient.PhoneCallInfo sdkInfo) {
        PhoneCallInfo info = newCallInfo(sdkInfo.getClientUUID(), sdkInfo.getCalling(), sdkInfo.getCalled(),
                CallInfoUtils.decodeUUI(sdkInfo.getUui()));
        // EARLY and CONNECTING both map to ALERTING; any SDK state not listed becomes
        // INITIALIZATION.
        switch (sdkInfo.getCallState()) {
            case CALLING:
                info.setCallState(ClientCallState.ORIGINATED);
                break;
            case INCOMING:
                info.setCallState(ClientCallState.INCOMING);
                break;
            case EARLY:
            case CONNECTING:
                info.setCallState(ClientCallState.ALERTING);
                break;
            case CONFIRMED:
                info.setCallState(ClientCallState.ANSWERED);
                break;
            case HELD:
                info.setCallState(ClientCallState.HELD);
                break;
            case CALL_DISCONNECTTED:
                info.setCallState(ClientCallState.HANGUP);
                break;
            default:
                info.setCallState(ClientCallState.INITIALIZATION);
                break;
        }
        return info;
    }

    static ClientResultCode toResultCode(ErrorCodeType code) {
        // A null code becomes OTHER_FAILED instead of reaching the switch, which would throw on
        // null.
        if (code == null) {
            return ClientResultCode.OTHER_FAILED;
        }
        switch (code) {
            case SUCCESS:
                return ClientResultCode.SUCCESS;
            case ILLEGAL_OPERATION:
                return ClientResultCode.ILLEGAL_OPERATION;
            case RSN_CALL_STATE_ERROR:
                return ClientResultCode.CALL_STATE_ERROR;
            // Both invalid-number codes collapse to PARAM_ERROR; every other unlisted code becomes
            // OTHER_FAILED.
            case RSN_INVALID_AGENT_NO:
            case RSN_INVALID_STATION_NO:
                return ClientResultCode.PARAM_ERROR;
            default:
                return ClientResultCode.OTHER_FAILED;
        }
    }
}
