/*
 * Stand-in for PhoneClientJNI, the JNI declarations of the native pjsip-based SIP phone library
 * that the SWIG proxies in com.ctrip.basebiz.phoneclient call. Neither the library nor its Java
 * side is available, and a SIP stack is not rebuilt. This plain stand-in keeps every native object
 * as a field map under a made-up address, hands out distinct enum codes, and lets the PhoneSDK
 * register an account and take calls through their states: init reports the registration to the
 * listeners (notifyRegState); call/answer/hold/retrieve/hangup update the call list and raise the
 * same events the library raises (originated, alerting, connect, hold, retrieve, disconnect) to
 * the PhoneEventListener directors, on one event thread. An outgoing call is answered after one
 * second, as if the far end picked up. No audio is involved.
 * When the account's proxy names a SIP server by "host:port" (the app's own setting), the phone
 * registers there over TCP with plain SIP messages (SipLink): the registration is reported when the
 * server answers, an INVITE from the server raises the incoming-call event (answer sends 200 OK,
 * a hangup before that 603 Decline, after it BYE), and the server's BYE or CANCEL ends the call as
 * the far end's hangup (disconnect code 200 or 487). A call made then goes to the server as an
 * INVITE (the call's custom data, i_device, in an X-Custom-Data header and in the call's ext; its
 * UUI stays empty): its 180 raises alerting, 200 connect, a refusal (486, 603, 404 ...) the
 * disconnect with that code. DTMF keys sent during an answered call reach the server as INFO requests
 * (application/dtmf-relay, one per digit). Without such a proxy no server is involved.
 */
package com.ctrip.basebiz.phoneclient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps every native object as a field map in a static table, under an address taken from a
 * counter. Each SWIG proxy's getters and setters read and write named fields there, and get a
 * default when the field or the object is absent. A PhoneSDK address also keys a per-phone record,
 * made on first use, that holds listeners, calls by client UUID, the account and the server link.
 * Events are built and delivered to the listeners on one daemon scheduled thread, one at a time
 * and in order of their due time, and each link's reader thread feeds server messages into the
 * same record. Unlike the SWIG-generated JNI class, whose methods are native and reach C++
 * objects, no method here is native.
 */
public class PhoneClientJNI {
    private static final AtomicLong NEXT_ADDRESS = new AtomicLong(0x1000);
    private static final Map<Long, Map<String, Object>> OBJECTS = new ConcurrentHashMap<>();
    private static final Map<Long, Object> directors = new ConcurrentHashMap<>();
    private static final Map<String, Integer> ENUMS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ENUM = new AtomicInteger(10000);
    private static final long ANSWER_DELAY_MS = 1000;
    private static final ScheduledExecutorService EVENTS = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "phone-sdk-events");
            t.setDaemon(true);
            return t;
        }
    });

    private static final Map<String, Integer> SIP_CODES = new HashMap<>();

    static {
        SIP_CODES.put("SC_PJSIP_TRYING", 100);
        SIP_CODES.put("SC_PJSIP_RINGING", 180);
        SIP_CODES.put("SC_PJSIP_CALL_BEING_FORWARDED", 181);
        SIP_CODES.put("SC_PJSIP_QUEUED", 182);
        SIP_CODES.put("SC_PJSIP_PROGRESS", 183);
        SIP_CODES.put("SC_PJSIP_OK", 200);
        SIP_CODES.put("SC_PJSIP_ACCEPTED", 202);
        SIP_CODES.put("SC_PJSIP_BAD_REQUEST", 400);
        SIP_CODES.put("SC_PJSIP_UNAUTHORIZED", 401);
        SIP_CODES.put("SC_PJSIP_FORBIDDEN", 403);
        SIP_CODES.put("SC_PJSIP_NOT_FOUND", 404);
        SIP_CODES.put("SC_PJSIP_REQUEST_TIMEOUT", 408);
        SIP_CODES.put("SC_PJSIP_BUSY_HERE", 486);
        SIP_CODES.put("SC_PJSIP_REQUEST_TERMINATED", 487);
        SIP_CODES.put("SC_PJSIP_INTERNAL_SERVER_ERROR", 500);
        SIP_CODES.put("SC_PJSIP_SERVICE_UNAVAILABLE", 503);
        SIP_CODES.put("SC_PJSIP_DECLINE", 603);
    }

    // ---- the native object table ----

    static long alloc(String type) {
        long address = NEXT_ADDRESS.incrementAndGet();
        Map<String, Object> fields = new ConcurrentHashMap<>();
        fields.put("$type", type);
        OBJECTS.put(address, fields);
        return address;
    }

    static void free(long address) {
        OBJECTS.remove(address);
        directors.remove(address);
    }

    static void set(long address, String field, Object value) {
        Map<String, Object> fields = OBJECTS.get(address);
        if (fields != null) {
            if (value == null) {
                fields.remove(field);
            } else {
                fields.put(field, value);
            }
        }
    }

    static Object get(long address, String field, Object defaultValue) {
        Map<String, Object> fields = OBJECTS.get(address);
        Object value = fields == null ? null : fields.get(field);
        return value == null ? defaultValue : value;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(long address) {
        Map<String, Object> fields = OBJECTS.get(address);
        if (fields == null) {
            return new ArrayList<>();
        }
        Object items = fields.get("$items");
        if (items == null) {
            items = new CopyOnWriteArrayList<Object>();
            fields.put("$items", items);
        }
        return (List<Object>) items;
    }

    /** Events are one object: any event may be read as PhoneEvent/AbstractPhoneEvent or its own type. */
    static boolean isType(long address, String type) {
        Object actual = get(address, "$type", null);
        return actual != null && (actual.equals(type) || "PhoneEvent".equals(type) || "AbstractPhoneEvent".equals(type));
    }

    static String describe(long address) {
        Map<String, Object> fields = OBJECTS.get(address);
        return fields == null ? "null" : String.valueOf(fields);
    }

    /** A distinct code per enum constant (SIP status constants carry their SIP code). */
    static int enumValue(String name) {
        Integer value = ENUMS.get(name);
        if (value == null) {
            synchronized (ENUMS) {
                value = ENUMS.get(name);
                if (value == null) {
                    value = SIP_CODES.containsKey(name) ? SIP_CODES.get(name) : NEXT_ENUM.addAndGet(16);
                    ENUMS.put(name, value);
                }
            }
        }
        return value;
    }

    // ---- the phone ----

    private static final class Sdk {
        final List<PhoneEventListener> listeners = new CopyOnWriteArrayList<>();
        final Map<String, Long> calls = new ConcurrentHashMap<>();
        String account = "";
        boolean registered;
        boolean mute;
        int mediaRoute;
        final Map<Integer, Integer> volumes = new ConcurrentHashMap<>();
        volatile SipLink link;
    }

    private static final Map<Long, Sdk> SDKS = new ConcurrentHashMap<>();

    private static Sdk sdk(long address) {
        Sdk sdk = SDKS.get(address);
        if (sdk == null) {
            sdk = new Sdk();
            SDKS.put(address, sdk);
        }
        return sdk;
    }

    private static int ok() {
        return ErrorCodeType.SUCCESS.swigValue();
    }

    private static int failed() {
        return ErrorCodeType.RSN_ERROR_FUNCTION_CODE.swigValue();
    }

    private static long result(int errorCode, String uuid) {
        long address = alloc("ErrorTypeAndUUID");
        set(address, "errorCodeType", errorCode);
        set(address, "statusCodeByPjsip", errorCode == ok() ? 200 : 500);
        if (uuid != null) {
            set(address, "clientUUID", uuid);
            set(address, "UCID", uuid);
        }
        return address;
    }

    private static long newCall(Sdk sdk, String calling, String called, boolean uac, String uui) {
        String uuid = UUID.randomUUID().toString();
        long call = alloc("PhoneCallInfo");
        set(call, "clientUUID", uuid);
        set(call, "UCID", uuid);
        set(call, "account", sdk.account);
        set(call, "calling", calling == null ? "" : calling);
        set(call, "called", called == null ? "" : called);
        set(call, "isUAC", uac);
        set(call, "uui", uui == null ? "" : uui);
        set(call, "pjsipCallId", sdk.calls.size());
        setCallState(call, uac ? CallState.CALLING : CallState.INCOMING);
        sdk.calls.put(uuid, call);
        return call;
    }

    private static void setCallState(long call, CallState state) {
        set(call, "callState", state.swigValue());
        set(call, "stateText", state.name());
    }

    private static Long findCall(Sdk sdk, String callId, CallState... states) {
        if (callId != null && sdk.calls.containsKey(callId)) {
            return sdk.calls.get(callId);
        }
        for (Long call : sdk.calls.values()) {
            if (states.length == 0) {
                return call;
            }
            int value = (Integer) get(call, "callState", (Object) 0);
            for (CallState s : states) {
                if (s.swigValue() == value) {
                    return call;
                }
            }
        }
        return null;
    }

    /** Raises an event of the given type for a call to every listener of the phone, in order. */
    private static void raise(final Sdk sdk, final String type, final EventIdType id, final long call, final Map<String, Object> extra, long delayMs) {
        EVENTS.schedule(new Runnable() {
            @Override
            public void run() {
                long event = alloc(type);
                set(event, "eventId", id.swigValue());
                for (String f : new String[]{"clientUUID", "UCID", "calling", "called", "uui"}) {
                    set(event, f, get(call, f, null));
                }
                set(event, "UUI", get(call, "uui", ""));
                set(event, "deviceID", sdk.account);
                set(event, "ext", get(call, "ext", ""));
                if (extra != null) {
                    for (Map.Entry<String, Object> e : extra.entrySet()) {
                        set(event, e.getKey(), e.getValue());
                    }
                }
                PhoneEvent phoneEvent = new PhoneEvent(event, false);
                for (PhoneEventListener listener : sdk.listeners) {
                    try {
                        listener.handleEvent(phoneEvent);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    private static void raise(Sdk sdk, String type, EventIdType id, long call) {
        raise(sdk, type, id, call, null, 0);
    }

    static long sdkNew(long listenerAddress, PhoneEventListener listener) {
        long address = alloc("PhoneSDK");
        if (listener != null) {
            sdk(address).listeners.add(listener);
        }
        return address;
    }

    /**
     * Ignores its arguments. SWIG's director ownership change switches the library's reference to
     * the Java object between strong and weak, which never happens in this stub.
     */
    static void sdk_change_ownership(PhoneSDK self, long address, boolean own) {
    }

    /**
     * Only records the proxy by its address. SWIG's director connect links the C++ object to the
     * Java one so that native virtual calls reach Java overrides; in this stub, listeners are
     * called directly from the event thread instead.
     */
    static void sdk_director_connect(PhoneSDK self, long address, boolean own, boolean weak) {
        directors.put(address, self);
    }

    static void sdk_registerThread(long address, PhoneSDK self) {
    }

    static void sdk_addEventListener(long address, PhoneSDK self, long listenerAddress, PhoneEventListener listener) {
        if (listener != null && !sdk(address).listeners.contains(listener)) {
            sdk(address).listeners.add(listener);
        }
    }

    static void sdk_removeEventListener(long address, PhoneSDK self, long listenerAddress, PhoneEventListener listener) {
        sdk(address).listeners.remove(listener);
    }

    /** Registers the account: reports 200 OK with the account to the listeners. */
    static int sdk_init(long address, PhoneSDK self, long infoAddress, PhoneInfo info) {
        final Sdk sdk = sdk(address);
        Object accountInfo = get(infoAddress, "sipAccountInfo", null);
        String account = accountInfo instanceof Long ? (String) get((Long) accountInfo, "account", "") : "";
        if (account == null || account.isEmpty()) {
            return ErrorCodeType.RSN_INVALID_AGENT_NO.swigValue();
        }
        sdk.account = account;
        String proxy = (String) get((Long) accountInfo, "proxy", "");
        if (proxy.matches("[^:]+:\\d+")) {
            return SipLink.open(sdk, proxy) ? ok() : ErrorCodeType.RSN_SEND_EVENT_ERROR.swigValue();
        }
        sdk.registered = true;
        final String registered = account;
        EVENTS.execute(new Runnable() {
            @Override
            public void run() {
                for (PhoneEventListener listener : sdk.listeners) {
                    listener.notifyRegState(StatusCodeByPjsip.SC_PJSIP_OK, registered, 3600);
                }
            }
        });
        return ok();
    }

    static long sdk_call(long address, PhoneSDK self, String from, String to, String device) {
        Sdk sdk = sdk(address);
        if ((!sdk.registered && sdk.link == null) || to == null || to.isEmpty()) {
            return result(failed(), null);
        }
        // the caller's custom data (i_device) rides with the call; it is not the call's UUI
        long call = newCall(sdk, from, to, true, null);
        set(call, "ext", device == null ? "" : device);
        raise(sdk, "OriginatedCallEvent", EventIdType.EVT_ORIGINATED_CALL, call);
        setCallState(call, CallState.EARLY);
        if (sdk.link != null) {
            set(call, "viaLink", true);
            sdk.link.invite((String) get(call, "clientUUID", ""), to, device);
            return result(ok(), (String) get(call, "clientUUID", null));
        }
        raise(sdk, "AlertingEvent", EventIdType.EVT_ALERTING, call);
        answered(sdk, call, ANSWER_DELAY_MS);
        return result(ok(), (String) get(call, "clientUUID", null));
    }

    private static void answered(final Sdk sdk, final long call, long delayMs) {
        EVENTS.schedule(new Runnable() {
            @Override
            public void run() {
                if (sdk.calls.containsValue(call)) {
                    setCallState(call, CallState.CONFIRMED);
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("isOwerAnswer", 1);
                    raise(sdk, "ConnectCallEvent", EventIdType.EVT_CONNECT_CALL, call, extra, 0);
                }
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    static long sdk_answer(long address, PhoneSDK self) {
        Sdk sdk = sdk(address);
        Long call = findCall(sdk, null, CallState.INCOMING);
        if (call == null) {
            return result(ErrorCodeType.RSN_CALL_STATE_ERROR.swigValue(), null);
        }
        if (sdk.link != null && get(call, "viaLink", null) != null) {
            sdk.link.reply((String) get(call, "clientUUID", ""), "1 INVITE", "200 OK");
        }
        answered(sdk, call, 0);
        return result(ok(), (String) get(call, "clientUUID", null));
    }

    private static int holdCall(Sdk sdk, String callId, boolean hold) {
        Long call = findCall(sdk, callId, hold ? CallState.CONFIRMED : CallState.HELD);
        if (call == null) {
            return ErrorCodeType.RSN_CALL_STATE_ERROR.swigValue();
        }
        setCallState(call, hold ? CallState.HELD : CallState.CONFIRMED);
        raise(sdk, hold ? "HoldCallEvent" : "RetrieveCallEvent", hold ? EventIdType.EVT_HOLD_CALL : EventIdType.EVT_RETRIEVE_CALL, call);
        return ok();
    }

    static int sdk_hold__SWIG_0(long address, PhoneSDK self) {
        return holdCall(sdk(address), null, true);
    }

    static int sdk_hold__SWIG_1(long address, PhoneSDK self, String callId) {
        return holdCall(sdk(address), callId, true);
    }

    static long sdk_holdUCID(long address, PhoneSDK self, String ucid) {
        return result(holdCall(sdk(address), ucid, true), ucid);
    }

    static int sdk_retrieve__SWIG_0(long address, PhoneSDK self) {
        return holdCall(sdk(address), null, false);
    }

    static int sdk_retrieve__SWIG_1(long address, PhoneSDK self, String callId) {
        return holdCall(sdk(address), callId, false);
    }

    static long sdk_retrieveUCID(long address, PhoneSDK self, String ucid) {
        return result(holdCall(sdk(address), ucid, false), ucid);
    }

    private static int hangupCall(Sdk sdk, String callId) {
        Long call = findCall(sdk, callId);
        if (call == null) {
            return ErrorCodeType.RSN_CALL_STATE_ERROR.swigValue();
        }
        sdk.calls.remove((String) get(call, "clientUUID", ""));
        if (sdk.link != null && get(call, "viaLink", null) != null) {
            String id = (String) get(call, "clientUUID", "");
            int state = (Integer) get(call, "callState", (Object) 0);
            if (state == CallState.INCOMING.swigValue()) {
                sdk.link.reply(id, "1 INVITE", "603 Decline");
            } else if (state != CallState.CONFIRMED.swigValue() && state != CallState.HELD.swigValue()) {
                sdk.link.request("CANCEL", id, "1 CANCEL");
            } else {
                sdk.link.request("BYE", id, "2 BYE");
            }
        }
        setCallState(call, CallState.CALL_DISCONNECTTED);
        Map<String, Object> extra = new HashMap<>();
        extra.put("codeNumber", 200);
        extra.put("reason", "normal hangup");
        extra.put("flag", true);
        raise(sdk, "DisconnectEvent", EventIdType.EVT_DISCONNECT_CALL, call, extra, 0);
        return ok();
    }

    static int sdk_hangup__SWIG_0(long address, PhoneSDK self, String callId) {
        return hangupCall(sdk(address), callId);
    }

    static long sdk_hangupUCID(long address, PhoneSDK self, String ucid) {
        return result(hangupCall(sdk(address), ucid), ucid);
    }

    static int sdk_hangup__SWIG_1(long address, PhoneSDK self) {
        return hangupCall(sdk(address), null);
    }

    static int sdk_transfer__SWIG_0(long address, PhoneSDK self) {
        return failed();
    }

    static int sdk_conference__SWIG_0(long address, PhoneSDK self) {
        return failed();
    }

    static int sdk_conference__SWIG_1(long address, PhoneSDK self, String callId, String conCallId) {
        return failed();
    }

    static int sdk_consultation(long address, PhoneSDK self, String callee, String callId, String device) {
        return failed();
    }

    /** Over a SIP server link each digit goes to the far end as an INFO (application/dtmf-relay). */
    static int sdk_sendDTMF(long address, PhoneSDK self, String key) {
        Sdk sdk = sdk(address);
        Long call = findCall(sdk, null, CallState.CONFIRMED);
        if (call == null) {
            return ErrorCodeType.RSN_CALL_STATE_ERROR.swigValue();
        }
        if (sdk.link != null && get(call, "viaLink", null) != null && key != null) {
            for (char digit : key.toCharArray()) {
                sdk.link.dtmf((String) get(call, "clientUUID", ""), digit);
            }
        }
        return ok();
    }

    static long sdk_sendDTMFUCID(long address, PhoneSDK self, String ucid) {
        return result(ok(), ucid);
    }

    static int sdk_setMute(long address, PhoneSDK self, int muteType) {
        sdk(address).mute = muteType != MuteType.values()[0].swigValue();
        return ok();
    }

    static long sdk_setMuteUCID(long address, PhoneSDK self, int muteType) {
        return result(sdk_setMute(address, self, muteType), null);
    }

    static long sdk_complexTransfer(long address, PhoneSDK self, String a, String b, String c) {
        return result(failed(), null);
    }

    static long sdk_transfer__SWIG_1(long address, PhoneSDK self, String a, String b, String c) {
        return result(failed(), null);
    }

    static int sdk_transfer__SWIG_2(long address, PhoneSDK self, String a, String b) {
        return failed();
    }

    static int sdk_invite(long address, PhoneSDK self, String a, String b, String c) {
        return failed();
    }

    static void sdk_handleEvent(long address, PhoneSDK self, long eventAddress, PhoneEvent event) {
    }

    static int sdk_getECConfigOptions(long address, PhoneSDK self) {
        return 0;
    }

    static int sdk_getECConfigTailLen(long address, PhoneSDK self) {
        return 0;
    }

    static void sdk_setECConfig(long address, PhoneSDK self, int options, int tailLen) {
    }

    static long sdk_getCurrentCallInfo(long address, PhoneSDK self) {
        Long call = findCall(sdk(address), null, CallState.CONFIRMED, CallState.EARLY, CallState.CALLING, CallState.INCOMING, CallState.HELD);
        return call == null ? 0L : call;
    }

    static void sdk_setDataPath(long address, PhoneSDK self, String path) {
    }

    static void sdk_setRingback(long address, PhoneSDK self, int type, boolean enable) {
    }

    static int sdk_getMediaRoute(long address, PhoneSDK self) {
        return sdk(address).mediaRoute;
    }

    static int sdk_setMediaRoute(long address, PhoneSDK self, int route) {
        sdk(address).mediaRoute = route;
        return ok();
    }

    static int sdk_getVolume(long address, PhoneSDK self, int mediaType) {
        Integer v = sdk(address).volumes.get(mediaType);
        return v == null ? 0 : v;
    }

    static int sdk_setVolume(long address, PhoneSDK self, int mediaType, int volume) {
        sdk(address).volumes.put(mediaType, volume);
        return ok();
    }

    static int sdk_playVoice(long address, PhoneSDK self, String file, int loop) {
        return ok();
    }

    static long sdk_getAllCallInfo(long address, PhoneSDK self) {
        long vector = alloc("PhoneCallInfoVector");
        list(vector).addAll(sdk(address).calls.values());
        return vector;
    }

    /** On a new address a registered account registers again, reported as at init. */
    static boolean sdk_ipAddressChanged(long address, PhoneSDK self) {
        final Sdk sdk = sdk(address);
        if (sdk.registered) {
            final String account = sdk.account;
            EVENTS.execute(new Runnable() {
                @Override
                public void run() {
                    for (PhoneEventListener listener : sdk.listeners) {
                        listener.notifyRegState(StatusCodeByPjsip.SC_PJSIP_OK, account, 3600);
                    }
                }
            });
        }
        return sdk.registered;
    }

    static long sdk_getPhoneCallInfo(long address, PhoneSDK self, String callId) {
        Long call = sdk(address).calls.get(callId);
        return call == null ? 0L : call;
    }

    static String sdk_getCallDump(long address, PhoneSDK self, String callId) {
        Long call = sdk(address).calls.get(callId);
        return call == null ? "" : describe(call);
    }

    static void sdk_startVideoPreview(long address, PhoneSDK self, long window) {
    }

    static void sdk_stopVideoPreview(long address, PhoneSDK self) {
    }

    static void sdk_showVideoWindow(long address, PhoneSDK self, long window) {
    }

    static void sdk_hideVideoWindow(long address, PhoneSDK self) {
    }

    static long sdk_getCodecEnum(long address, PhoneSDK self) {
        return alloc("CodecIdVector");
    }

    static void sdk_codecSetPriority(long address, PhoneSDK self, String codec) {
    }

    static void sdk_trackOperationExceptionMethod(long address, PhoneSDK self, int method) {
    }

    static int sdk_getRxCount(long address, PhoneSDK self) {
        return 0;
    }

    static int sdk_updateRegisterAccount(long address, PhoneSDK self, long accountAddress, SipAccountInfo account) {
        Object name = get(accountAddress, "account", null);
        if (name instanceof String && !((String) name).isEmpty()) {
            sdk(address).account = (String) name;
        }
        return ok();
    }

    static int sdk_sendInstantMessage(long address, PhoneSDK self, String to, String message) {
        return sdk(address).registered ? ok() : failed();
    }

    /** destroy unregisters and drops every call. */
    static boolean sdk_destroy(long address, PhoneSDK self) {
        Sdk sdk = sdk(address);
        sdk.registered = false;
        sdk.calls.clear();
        if (sdk.link != null) {
            sdk.link.close();
            sdk.link = null;
        }
        return true;
    }

    /** The phone's TCP link to its SIP server: REGISTER, then the server's calls and hangups. */
    private static final class SipLink {
        private final Sdk sdk;
        private final java.net.Socket socket;

        private SipLink(Sdk sdk, java.net.Socket socket) {
            this.sdk = sdk;
            this.socket = socket;
        }

        static boolean open(final Sdk sdk, String proxy) {
            int colon = proxy.lastIndexOf(':');
            try {
                java.net.Socket socket = new java.net.Socket(proxy.substring(0, colon), Integer.parseInt(proxy.substring(colon + 1)));
                final SipLink link = new SipLink(sdk, socket);
                sdk.link = link;
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        link.read();
                    }
                }, "phone-sdk-sip");
                reader.setDaemon(true);
                reader.start();
                Map<String, String> headers = new java.util.LinkedHashMap<>();
                headers.put("Call-ID", UUID.randomUUID().toString());
                headers.put("CSeq", "1 REGISTER");
                headers.put("From", "<sip:" + sdk.account + ">");
                headers.put("To", "<sip:" + sdk.account + ">");
                link.send("REGISTER sip:" + proxy + " SIP/2.0", headers);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        void invite(String callId, String to, String customData) {
            Map<String, String> headers = new java.util.LinkedHashMap<>();
            headers.put("Call-ID", callId);
            headers.put("CSeq", "1 INVITE");
            headers.put("From", "<sip:" + sdk.account + ">");
            headers.put("To", "<sip:" + to + ">");
            headers.put("X-Custom-Data", customData == null ? "" : customData);
            send("INVITE sip:" + to + " SIP/2.0", headers);
        }

        void reply(String callId, String cSeq, String status) {
            Map<String, String> headers = new java.util.LinkedHashMap<>();
            headers.put("Call-ID", callId);
            headers.put("CSeq", cSeq);
            send("SIP/2.0 " + status, headers);
        }

        void request(String method, String callId, String cSeq) {
            Map<String, String> headers = new java.util.LinkedHashMap<>();
            headers.put("Call-ID", callId);
            headers.put("CSeq", cSeq);
            send(method + " sip:" + sdk.account + " SIP/2.0", headers);
        }

        void dtmf(String callId, char digit) {
            Map<String, String> headers = new java.util.LinkedHashMap<>();
            headers.put("Call-ID", callId);
            headers.put("CSeq", "3 INFO");
            headers.put("Content-Type", "application/dtmf-relay");
            send("INFO sip:" + sdk.account + " SIP/2.0", headers, "Signal=" + digit + "\r\nDuration=160\r\n");
        }

        private void send(String start, Map<String, String> headers) {
            send(start, headers, "");
        }

        private void send(String start, Map<String, String> headers, String body) {
            StringBuilder message = new StringBuilder(start).append("\r\n");
            for (Map.Entry<String, String> h : headers.entrySet()) {
                message.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            message.append("Content-Length: ").append(body.length()).append("\r\n\r\n").append(body);
            try {
                synchronized (socket) {
                    socket.getOutputStream().write(message.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    socket.getOutputStream().flush();
                }
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (java.io.IOException ignored) {
            }
        }

        private void read() {
            try {
                java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream(), java.nio.charset.StandardCharsets.UTF_8));
                String start;
                while ((start = in.readLine()) != null) {
                    if (start.isEmpty()) {
                        continue;
                    }
                    Map<String, String> headers = new HashMap<>();
                    String line;
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        int colon = line.indexOf(':');
                        if (colon > 0) {
                            headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                        }
                    }
                    int length = Integer.parseInt(headers.containsKey("Content-Length") ? headers.get("Content-Length") : "0");
                    for (int i = 0; i < length; i++) {
                        in.read();
                    }
                    handle(start, headers);
                }
            } catch (Exception e) {
                // link closed
            }
        }

        private void handle(String start, Map<String, String> headers) {
            String callId = headers.get("Call-ID");
            String cSeq = headers.get("CSeq");
            if (start.startsWith("SIP/2.0 ")) {
                if (cSeq != null && cSeq.endsWith("REGISTER")) {
                    final int code = Integer.parseInt(start.substring(8, 11));
                    sdk.registered = code == 200;
                    final StatusCodeByPjsip status = code == 200 ? StatusCodeByPjsip.SC_PJSIP_OK
                            : code == 403 ? StatusCodeByPjsip.SC_PJSIP_FORBIDDEN : StatusCodeByPjsip.SC_PJSIP_REQUEST_TIMEOUT;
                    EVENTS.execute(new Runnable() {
                        @Override
                        public void run() {
                            for (PhoneEventListener listener : sdk.listeners) {
                                listener.notifyRegState(status, sdk.account, code == 200 ? 3600 : 0);
                            }
                        }
                    });
                } else if (cSeq != null && cSeq.endsWith("INVITE") && callId != null && sdk.calls.containsKey(callId)) {
                    int code = Integer.parseInt(start.substring(8, 11));
                    long call = sdk.calls.get(callId);
                    if (code == 180) {
                        setCallState(call, CallState.EARLY);
                        raise(sdk, "AlertingEvent", EventIdType.EVT_ALERTING, call);
                    } else if (code == 200) {
                        answered(sdk, call, 0);
                    } else if (code >= 300) {
                        sdk.calls.remove(callId);
                        setCallState(call, CallState.CALL_DISCONNECTTED);
                        Map<String, Object> extra = new HashMap<>();
                        extra.put("codeNumber", code);
                        extra.put("reason", start.length() > 12 ? start.substring(12) : "");
                        extra.put("flag", true);
                        raise(sdk, "DisconnectEvent", EventIdType.EVT_DISCONNECT_CALL, call, extra, 0);
                    }
                }
                return;
            }
            String method = start.substring(0, start.indexOf(' '));
            if ("INVITE".equals(method)) {
                String from = headers.get("From");
                String caller = from.substring(from.indexOf("sip:") + 4, from.lastIndexOf('>'));
                long call = newCall(sdk, caller, sdk.account, false, headers.get("User-to-User"));
                sdk.calls.remove((String) get(call, "clientUUID", ""));
                set(call, "clientUUID", callId);
                set(call, "UCID", callId);
                set(call, "viaLink", true);
                sdk.calls.put(callId, call);
                reply(callId, cSeq, "180 Ringing");
                Map<String, Object> extra = new HashMap<>();
                extra.put("displayName", from.startsWith("\"") ? from.substring(1, from.indexOf('"', 1)) : "");
                raise(sdk, "IncomingCallEvent", EventIdType.EVT_INCOMING_CALL, call, extra, 0);
            } else if (("BYE".equals(method) || "CANCEL".equals(method)) && callId != null && sdk.calls.containsKey(callId)) {
                long call = sdk.calls.remove(callId);
                setCallState(call, CallState.CALL_DISCONNECTTED);
                reply(callId, cSeq, "200 OK");
                Map<String, Object> extra = new HashMap<>();
                extra.put("codeNumber", "BYE".equals(method) ? 200 : 487);
                extra.put("reason", "BYE".equals(method) ? "far end hangup" : "far end cancel");
                extra.put("flag", true);
                raise(sdk, "DisconnectEvent", EventIdType.EVT_DISCONNECT_CALL, call, extra, 0);
            } else {
                reply(callId, cSeq, "481 Call/Transaction Does Not Exist");
            }
        }
    }

    // ---- generated from the proxies' calls ----

    public static void delete_PhoneEvent(long a0) {
        free(a0);
    }

    public static String PhoneEvent_getCUUID(long a0, PhoneEvent a1) {
        return (String) get(a0, "clientUUID", (Object) "");
    }

    public static String PhoneEvent_getCUUIDSwigExplicitPhoneEvent(long a0, PhoneEvent a1) {
        return (String) get(a0, "clientUUID", (Object) "");
    }

    public static int PhoneEvent_getEventId(long a0, PhoneEvent a1) {
        return ((Integer) get(a0, "eventId", (Object) 0));
    }

    public static int PhoneEvent_getEventIdSwigExplicitPhoneEvent(long a0, PhoneEvent a1) {
        return ((Integer) get(a0, "eventId", (Object) 0));
    }

    /**
     * Empty. The SWIG counterpart hands ownership of the event between Java and native code by
     * changing its reference to the Java object; here nothing changes hands.
     */
    public static void PhoneEvent_change_ownership(PhoneEvent a0, long a1, boolean a2) {
        
    }

    public static String PhoneEvent_toString(long a0, PhoneEvent a1) {
        return describe(a0);
    }

    public static String PhoneEvent_toStringSwigExplicitPhoneEvent(long a0, PhoneEvent a1) {
        return describe(a0);
    }

    public static long new_PhoneEvent() {
        return alloc("PhoneEvent");
    }

    public static void PhoneEvent_director_connect(PhoneEvent a0, long a1, boolean a2, boolean a3) {
        directors.put(a1, a0);
    }

    public static long AbstractPhoneEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static void delete_AbstractPhoneEvent(long a0) {
        free(a0);
    }

    public static String AbstractPhoneEvent_getCUUID(long a0, AbstractPhoneEvent a1) {
        return (String) get(a0, "clientUUID", (Object) "");
    }

    public static String AbstractPhoneEvent_getCUUIDSwigExplicitAbstractPhoneEvent(long a0, AbstractPhoneEvent a1) {
        return (String) get(a0, "clientUUID", (Object) "");
    }

    public static String AbstractPhoneEvent_clientUUID_get(long a0, AbstractPhoneEvent a1) {
        return (String) get(a0, "clientUUID", (Object) "");
    }

    public static int AbstractPhoneEvent_getEventId(long a0, AbstractPhoneEvent a1) {
        return ((Integer) get(a0, "eventId", (Object) 0));
    }

    public static int AbstractPhoneEvent_getEventIdSwigExplicitAbstractPhoneEvent(long a0, AbstractPhoneEvent a1) {
        return ((Integer) get(a0, "eventId", (Object) 0));
    }

    public static String AbstractPhoneEvent_ext_get(long a0, AbstractPhoneEvent a1) {
        return (String) get(a0, "ext", (Object) "");
    }

    public static String AbstractPhoneEvent_UCID_get(long a0, AbstractPhoneEvent a1) {
        return (String) get(a0, "UCID", (Object) "");
    }

    public static void AbstractPhoneEvent_clientUUID_set(long a0, AbstractPhoneEvent a1, String a2) {
        set(a0, "clientUUID", a2);
    }

    public static void AbstractPhoneEvent_ext_set(long a0, AbstractPhoneEvent a1, String a2) {
        set(a0, "ext", a2);
    }

    public static void AbstractPhoneEvent_UCID_set(long a0, AbstractPhoneEvent a1, String a2) {
        set(a0, "UCID", a2);
    }

    public static void AbstractPhoneEvent_change_ownership(AbstractPhoneEvent a0, long a1, boolean a2) {
        
    }

    public static String AbstractPhoneEvent_toString(long a0, AbstractPhoneEvent a1) {
        return describe(a0);
    }

    public static String AbstractPhoneEvent_toStringSwigExplicitAbstractPhoneEvent(long a0, AbstractPhoneEvent a1) {
        return describe(a0);
    }

    public static long new_AbstractPhoneEvent(int a0) {
        return alloc("AbstractPhoneEvent");
    }

    public static void AbstractPhoneEvent_director_connect(AbstractPhoneEvent a0, long a1, boolean a2, boolean a3) {
        directors.put(a1, a0);
    }

    public static int EVT_INCOMING_CALL_get() {
        return enumValue("EVT_INCOMING_CALL");
    }

    public static int EVT_CONNECT_CALL_get() {
        return enumValue("EVT_CONNECT_CALL");
    }

    public static int EVT_DISCONNECT_CALL_get() {
        return enumValue("EVT_DISCONNECT_CALL");
    }

    public static int EVT_SERVICE_INITIATED_get() {
        return enumValue("EVT_SERVICE_INITIATED");
    }

    public static int EVT_ALERTING_get() {
        return enumValue("EVT_ALERTING");
    }

    public static int EVT_CALL_FAILURE_get() {
        return enumValue("EVT_CALL_FAILURE");
    }

    public static int EVT_AGENT_STATE_CHANGE_get() {
        return enumValue("EVT_AGENT_STATE_CHANGE");
    }

    public static int EVT_ORIGINATED_CALL_get() {
        return enumValue("EVT_ORIGINATED_CALL");
    }

    public static int EVT_HOLD_CALL_get() {
        return enumValue("EVT_HOLD_CALL");
    }

    public static int EVT_RETRIEVE_CALL_get() {
        return enumValue("EVT_RETRIEVE_CALL");
    }

    public static int EVT_CONFERENCE_CALL_get() {
        return enumValue("EVT_CONFERENCE_CALL");
    }

    public static int EVT_CONNECTION_DISCONNECT_get() {
        return enumValue("EVT_CONNECTION_DISCONNECT");
    }

    public static int EVT_PICKUP_CALL_get() {
        return enumValue("EVT_PICKUP_CALL");
    }

    public static int EVT_TRANSFER_CALL_get() {
        return enumValue("EVT_TRANSFER_CALL");
    }

    public static int EVT_REV_USER_STRING_get() {
        return enumValue("EVT_REV_USER_STRING");
    }

    public static int EVT_HEART_BEAT_get() {
        return enumValue("EVT_HEART_BEAT");
    }

    public static int EVT_CHECK_CALL_LIST_get() {
        return enumValue("EVT_CHECK_CALL_LIST");
    }

    public static int EVT_CHANGE_AUDIOMEDIA_CONF_get() {
        return enumValue("EVT_CHANGE_AUDIOMEDIA_CONF");
    }

    public static int EVT_SDK_DESTORYED_get() {
        return enumValue("EVT_SDK_DESTORYED");
    }

    public static int EVT_IPADDRESS_CHANGE_get() {
        return enumValue("EVT_IPADDRESS_CHANGE");
    }

    public static int EVT_SYS_COMUNICATION_get() {
        return enumValue("EVT_SYS_COMUNICATION");
    }

    public static int EVT_DUMP_get() {
        return enumValue("EVT_DUMP");
    }

    public static int EVT_SIP_SIGNAL_SEND_get() {
        return enumValue("EVT_SIP_SIGNAL_SEND");
    }

    public static int EVT_SIP_SIGNAL_RECEIVED_get() {
        return enumValue("EVT_SIP_SIGNAL_RECEIVED");
    }

    public static int EVT_OPERATION_EXCEPTION_get() {
        return enumValue("EVT_OPERATION_EXCEPTION");
    }

    public static int EVT_CALL_STATE_CHANGE_get() {
        return enumValue("EVT_CALL_STATE_CHANGE");
    }

    public static int EVT_MODIFY_ACCOUNT_get() {
        return enumValue("EVT_MODIFY_ACCOUNT");
    }

    public static int EVT_SENDIM_get() {
        return enumValue("EVT_SENDIM");
    }

    public static int EVT_IPCHANGE_get() {
        return enumValue("EVT_IPCHANGE");
    }

    public static int EVT_UNKNOWN_get() {
        return enumValue("EVT_UNKNOWN");
    }

    public static void delete_AbstractPhoneLogWriter(long a0) {
        free(a0);
    }

    public static int AbstractPhoneLogWriter_getConsoleLogLevel(long a0, AbstractPhoneLogWriter a1) {
        return 0;
    }

    public static int AbstractPhoneLogWriter_getLogLevel(long a0, AbstractPhoneLogWriter a1) {
        return 0;
    }

    public static int AbstractPhoneLogWriter_getMsgLogLevel(long a0, AbstractPhoneLogWriter a1) {
        return 0;
    }

    public static String AbstractPhoneLogWriter_getSdCardPath(long a0, AbstractPhoneLogWriter a1) {
        return "";
    }

    public static void AbstractPhoneLogWriter_change_ownership(AbstractPhoneLogWriter a0, long a1, boolean a2) {
        
    }

    public static void AbstractPhoneLogWriter_write(long a0, AbstractPhoneLogWriter a1, int a2, int a3, String a4, String a5) {
        
    }

    public static void AbstractPhoneLogWriter_writeSwigExplicitAbstractPhoneLogWriter(long a0, AbstractPhoneLogWriter a1, int a2, int a3, String a4, String a5) {
        
    }

    public static long new_AbstractPhoneLogWriter(int a0, int a1, int a2, String a3) {
        return alloc("AbstractPhoneLogWriter");
    }

    public static void AbstractPhoneLogWriter_director_connect(AbstractPhoneLogWriter a0, long a1, boolean a2, boolean a3) {
        directors.put(a1, a0);
    }

    public static long AlertingEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static void delete_AlertingEvent(long a0) {
        free(a0);
    }

    public static String AlertingEvent_called_get(long a0, AlertingEvent a1) {
        return (String) get(a0, "called", (Object) "");
    }

    public static String AlertingEvent_calling_get(long a0, AlertingEvent a1) {
        return (String) get(a0, "calling", (Object) "");
    }

    public static String AlertingEvent_deviceID_get(long a0, AlertingEvent a1) {
        return (String) get(a0, "deviceID", (Object) "");
    }

    public static void AlertingEvent_called_set(long a0, AlertingEvent a1, String a2) {
        set(a0, "called", a2);
    }

    public static void AlertingEvent_calling_set(long a0, AlertingEvent a1, String a2) {
        set(a0, "calling", a2);
    }

    public static void AlertingEvent_deviceID_set(long a0, AlertingEvent a1, String a2) {
        set(a0, "deviceID", a2);
    }

    public static long AlertingEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "AlertingEvent") ? a0 : 0L;
    }

    public static String AlertingEvent_toString(long a0, AlertingEvent a1) {
        return describe(a0);
    }

    public static long new_AlertingEvent() {
        return alloc("AlertingEvent");
    }

    public static long CallStateChangeEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static long CallStateChangeEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "CallStateChangeEvent") ? a0 : 0L;
    }

    public static void delete_CallStateChangeEvent(long a0) {
        free(a0);
    }

    public static void CallStateChangeEvent_currentState_set(long a0, CallStateChangeEvent a1, String a2) {
        set(a0, "currentState", a2);
    }

    public static String CallStateChangeEvent_currentState_get(long a0, CallStateChangeEvent a1) {
        return (String) get(a0, "currentState", (Object) "");
    }

    public static void CallStateChangeEvent_stateChageTime_set(long a0, CallStateChangeEvent a1, String a2) {
        set(a0, "stateChageTime", a2);
    }

    public static String CallStateChangeEvent_stateChageTime_get(long a0, CallStateChangeEvent a1) {
        return (String) get(a0, "stateChageTime", (Object) "");
    }

    public static String CallStateChangeEvent_toString(long a0, CallStateChangeEvent a1) {
        return describe(a0);
    }

    public static long new_CallStateChangeEvent() {
        return alloc("CallStateChangeEvent");
    }

    public static void delete_CodecIdVector(long a0) {
        free(a0);
    }

    public static long CodecIdVector_size(long a0, CodecIdVector a1) {
        return (long) list(a0).size();
    }

    /**
     * Returns the element count. SWIG's vector wrapper returns the std::vector capacity, which can
     * exceed the size after a reserve.
     */
    public static long CodecIdVector_capacity(long a0, CodecIdVector a1) {
        return (long) list(a0).size();
    }

    /**
     * Ignores the requested count, so capacity still equals size afterwards. SWIG's reserve grows
     * the vector's capacity.
     */
    public static void CodecIdVector_reserve(long a0, CodecIdVector a1, long a2) {
        
    }

    public static boolean CodecIdVector_isEmpty(long a0, CodecIdVector a1) {
        return list(a0).isEmpty();
    }

    public static void CodecIdVector_clear(long a0, CodecIdVector a1) {
        list(a0).clear();
    }

    public static void CodecIdVector_add(long a0, CodecIdVector a1, String a2) {
        list(a0).add(a2);
    }

    public static String CodecIdVector_get(long a0, CodecIdVector a1, int a2) {
        return (String) list(a0).get(a2);
    }

    public static void CodecIdVector_set(long a0, CodecIdVector a1, int a2, String a3) {
        list(a0).set(a2, a3);
    }

    public static long new_CodecIdVector__SWIG_0() {
        return alloc("CodecIdVector");
    }

    /**
     * Ignores the count, so the new vector starts empty. SWIG's sized vector constructor builds
     * that many default elements.
     */
    public static long new_CodecIdVector__SWIG_1(long a0) {
        return alloc("CodecIdVector");
    }

    public static long ComunicationEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static long ComunicationEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "ComunicationEvent") ? a0 : 0L;
    }

    public static void delete_ComunicationEvent(long a0) {
        free(a0);
    }

    public static void ComunicationEvent_comunicationState_set(long a0, ComunicationEvent a1, int a2) {
        set(a0, "comunicationState", a2);
    }

    public static int ComunicationEvent_comunicationState_get(long a0, ComunicationEvent a1) {
        return ((Integer) get(a0, "comunicationState", (Object) 0));
    }

    public static void ComunicationEvent_message_set(long a0, ComunicationEvent a1, String a2) {
        set(a0, "message", a2);
    }

    public static String ComunicationEvent_message_get(long a0, ComunicationEvent a1) {
        return (String) get(a0, "message", (Object) "");
    }

    public static String ComunicationEvent_toString(long a0, ComunicationEvent a1) {
        return describe(a0);
    }

    public static long new_ComunicationEvent() {
        return alloc("ComunicationEvent");
    }

    public static long ConnectCallEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static long ConnectCallEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "ConnectCallEvent") ? a0 : 0L;
    }

    public static void delete_ConnectCallEvent(long a0) {
        free(a0);
    }

    public static void ConnectCallEvent_deviceID_set(long a0, ConnectCallEvent a1, String a2) {
        set(a0, "deviceID", a2);
    }

    public static String ConnectCallEvent_deviceID_get(long a0, ConnectCallEvent a1) {
        return (String) get(a0, "deviceID", (Object) "");
    }

    public static void ConnectCallEvent_calling_set(long a0, ConnectCallEvent a1, String a2) {
        set(a0, "calling", a2);
    }

    public static String ConnectCallEvent_calling_get(long a0, ConnectCallEvent a1) {
        return (String) get(a0, "calling", (Object) "");
    }

    public static void ConnectCallEvent_called_set(long a0, ConnectCallEvent a1, String a2) {
        set(a0, "called", a2);
    }

    public static String ConnectCallEvent_called_get(long a0, ConnectCallEvent a1) {
        return (String) get(a0, "called", (Object) "");
    }

    public static void ConnectCallEvent_isOwerAnswer_set(long a0, ConnectCallEvent a1, int a2) {
        set(a0, "isOwerAnswer", a2);
    }

    public static int ConnectCallEvent_isOwerAnswer_get(long a0, ConnectCallEvent a1) {
        return ((Integer) get(a0, "isOwerAnswer", (Object) 0));
    }

    public static String ConnectCallEvent_toString(long a0, ConnectCallEvent a1) {
        return describe(a0);
    }

    public static long new_ConnectCallEvent() {
        return alloc("ConnectCallEvent");
    }

    public static void Date_getCurrentTime(long a0) {
        
    }

    public static boolean Date_after(long a0, Date a1, long a2, Date a3) {
        return false;
    }

    public static boolean Date_before(long a0, Date a1, long a2, Date a3) {
        return false;
    }

    public static void Date_currentTime(long a0, Date a1) {
        
    }

    public static void Date_dateString(long a0, Date a1, String a2, int a3) {
        
    }

    public static void delete_Date(long a0) {
        free(a0);
    }

    public static int Date_getSec(long a0, Date a1) {
        return 0;
    }

    public static int Date_getTime(long a0, Date a1) {
        return 0;
    }

    public static void Date_setTime(long a0, Date a1, int a2) {
        
    }

    public static void Date_timeString(long a0, Date a1, String a2, int a3) {
        
    }

    public static long new_Date() {
        return alloc("Date");
    }

    public static long DisconnectEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static long DisconnectEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "DisconnectEvent") ? a0 : 0L;
    }

    public static void delete_DisconnectEvent(long a0) {
        free(a0);
    }

    public static String DisconnectEvent_called_get(long a0, DisconnectEvent a1) {
        return (String) get(a0, "called", (Object) "");
    }

    public static String DisconnectEvent_calling_get(long a0, DisconnectEvent a1) {
        return (String) get(a0, "calling", (Object) "");
    }

    public static int DisconnectEvent_codeNumber_get(long a0, DisconnectEvent a1) {
        return ((Integer) get(a0, "codeNumber", (Object) 0));
    }

    public static String DisconnectEvent_deviceID_get(long a0, DisconnectEvent a1) {
        return (String) get(a0, "deviceID", (Object) "");
    }

    public static boolean DisconnectEvent_flag_get(long a0, DisconnectEvent a1) {
        return ((Boolean) get(a0, "flag", (Object) false));
    }

    public static int DisconnectEvent_hangupStatus_get(long a0, DisconnectEvent a1) {
        return ((Integer) get(a0, "hangupStatus", (Object) 0));
    }

    public static String DisconnectEvent_reason_get(long a0, DisconnectEvent a1) {
        return (String) get(a0, "reason", (Object) "");
    }

    public static void DisconnectEvent_called_set(long a0, DisconnectEvent a1, String a2) {
        set(a0, "called", a2);
    }

    public static void DisconnectEvent_calling_set(long a0, DisconnectEvent a1, String a2) {
        set(a0, "calling", a2);
    }

    public static void DisconnectEvent_codeNumber_set(long a0, DisconnectEvent a1, int a2) {
        set(a0, "codeNumber", a2);
    }

    public static void DisconnectEvent_deviceID_set(long a0, DisconnectEvent a1, String a2) {
        set(a0, "deviceID", a2);
    }

    public static void DisconnectEvent_flag_set(long a0, DisconnectEvent a1, boolean a2) {
        set(a0, "flag", a2);
    }

    public static void DisconnectEvent_hangupStatus_set(long a0, DisconnectEvent a1, int a2) {
        set(a0, "hangupStatus", a2);
    }

    public static void DisconnectEvent_reason_set(long a0, DisconnectEvent a1, String a2) {
        set(a0, "reason", a2);
    }

    public static String DisconnectEvent_toString(long a0, DisconnectEvent a1) {
        return describe(a0);
    }

    public static long new_DisconnectEvent() {
        return alloc("DisconnectEvent");
    }

    public static long DumpEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static long DumpEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "DumpEvent") ? a0 : 0L;
    }

    public static void delete_DumpEvent(long a0) {
        free(a0);
    }

    public static String DumpEvent_dumpInfo_get(long a0, DumpEvent a1) {
        return (String) get(a0, "dumpInfo", (Object) "");
    }

    public static boolean DumpEvent_flag_get(long a0, DumpEvent a1) {
        return ((Boolean) get(a0, "flag", (Object) false));
    }

    public static void DumpEvent_dumpInfo_set(long a0, DumpEvent a1, String a2) {
        set(a0, "dumpInfo", a2);
    }

    public static void DumpEvent_flag_set(long a0, DumpEvent a1, boolean a2) {
        set(a0, "flag", a2);
    }

    public static String DumpEvent_toString(long a0, DumpEvent a1) {
        return describe(a0);
    }

    public static long new_DumpEvent() {
        return alloc("DumpEvent");
    }

    public static void delete_EchoConfig(long a0) {
        free(a0);
    }

    public static int EchoConfig_options_get(long a0, EchoConfig a1) {
        return ((Integer) get(a0, "options", (Object) 0));
    }

    public static int EchoConfig_tailLen_get(long a0, EchoConfig a1) {
        return ((Integer) get(a0, "tailLen", (Object) 0));
    }

    public static void EchoConfig_options_set(long a0, EchoConfig a1, int a2) {
        set(a0, "options", a2);
    }

    public static void EchoConfig_tailLen_set(long a0, EchoConfig a1, int a2) {
        set(a0, "tailLen", a2);
    }

    public static long new_EchoConfig() {
        return alloc("EchoConfig");
    }

    public static void delete_EnumToString(long a0) {
        free(a0);
    }

    public static long new_EnumToString() {
        return alloc("EnumToString");
    }

    public static String EnumToString_GetStringPjsipLogLevel(int a0) {
        return "PjsipLogLevel:" + a0;
    }

    public static String EnumToString_GetStringAudioMediaConfType(int a0) {
        return "AudioMediaConfType:" + a0;
    }

    public static String EnumToString_GetStringCallState(int a0) {
        return "CallState:" + a0;
    }

    public static String EnumToString_GetStringComunicationState(int a0) {
        return "ComunicationState:" + a0;
    }

    public static String EnumToString_GetStringErrorCodeType(int a0) {
        return "ErrorCodeType:" + a0;
    }

    public static String EnumToString_GetStringEventIdType(int a0) {
        return "EventIdType:" + a0;
    }

    public static String EnumToString_GetStringHangupStatus(int a0) {
        return "HangupStatus:" + a0;
    }

    public static String EnumToString_GetStringMediaRoute(int a0) {
        return "MediaRoute:" + a0;
    }

    public static String EnumToString_GetStringMediaType(int a0) {
        return "MediaType:" + a0;
    }

    public static String EnumToString_GetStringMuteType(int a0) {
        return "MuteType:" + a0;
    }

    public static String EnumToString_GetStringRingbackOccurType(int a0) {
        return "RingbackOccurType:" + a0;
    }

    public static String EnumToString_GetStringInvCallState(int a0) {
        return "InvCallState:" + a0;
    }

    public static String EnumToString_GetStringStatusCode(int a0) {
        return "StatusCode:" + a0;
    }

    public static String EnumToString_GetStringMethodIdType(int a0) {
        return "MethodIdType:" + a0;
    }

    public static String EnumToString_GetStringOperationType(int a0) {
        return "OperationType:" + a0;
    }

    public static void EnumToString_Destroy() {
    }

    public static int RSN_EXIST_STATION_LOGIN_get() {
        return enumValue("RSN_EXIST_STATION_LOGIN");
    }

    public static int RSN_EXIST_AGENT_LOGIN_get() {
        return enumValue("RSN_EXIST_AGENT_LOGIN");
    }

    public static int RSN_INVALID_STATION_NO_get() {
        return enumValue("RSN_INVALID_STATION_NO");
    }

    public static int RSN_INVALID_AGENT_NO_get() {
        return enumValue("RSN_INVALID_AGENT_NO");
    }

    public static int RSN_INVALID_STATION_STATE_get() {
        return enumValue("RSN_INVALID_STATION_STATE");
    }

    public static int RSN_UNKNOWED_LOGIN_ERR_get() {
        return enumValue("RSN_UNKNOWED_LOGIN_ERR");
    }

    public static int RSN_WRONG_AGENT_PASSWORD_get() {
        return enumValue("RSN_WRONG_AGENT_PASSWORD");
    }

    public static int RSN_MONITOR_DEVICE_ERROR_get() {
        return enumValue("RSN_MONITOR_DEVICE_ERROR");
    }

    public static int RSN_INVALID_CALL_ID_get() {
        return enumValue("RSN_INVALID_CALL_ID");
    }

    public static int RSN_INVALID_CONNECTION_get() {
        return enumValue("RSN_INVALID_CONNECTION");
    }

    public static int RSN_DEVICE_NO_READY_get() {
        return enumValue("RSN_DEVICE_NO_READY");
    }

    public static int RSN_FUNCTION_TIMEOUT_get() {
        return enumValue("RSN_FUNCTION_TIMEOUT");
    }

    public static int RSN_CALL_STATE_ERROR_get() {
        return enumValue("RSN_CALL_STATE_ERROR");
    }

    public static int RSN_SEND_EVENT_ERROR_get() {
        return enumValue("RSN_SEND_EVENT_ERROR");
    }

    public static int RSN_MAX_DEVICEID_LENGTH_get() {
        return enumValue("RSN_MAX_DEVICEID_LENGTH");
    }

    public static int RSN_ERROR_FUNCTION_CODE_get() {
        return enumValue("RSN_ERROR_FUNCTION_CODE");
    }

    public static int RSN_FUNCTION_RESPOND_TIMEOUT_get() {
        return enumValue("RSN_FUNCTION_RESPOND_TIMEOUT");
    }

    public static int RSN_NO_DEFINE_FUNCTIONSTEP_get() {
        return enumValue("RSN_NO_DEFINE_FUNCTIONSTEP");
    }

    public static int DESTROYING_CLIENT_get() {
        return enumValue("DESTROYING_CLIENT");
    }

    public static int RSN_DBSERVER_ERROR_get() {
        return enumValue("RSN_DBSERVER_ERROR");
    }

    public static int RSN_LINK_NOT_UP_get() {
        return enumValue("RSN_LINK_NOT_UP");
    }

    public static int RSN_EXCEPTION_EXIT_get() {
        return enumValue("RSN_EXCEPTION_EXIT");
    }

    public static int RSN_IS_SENDING_get() {
        return enumValue("RSN_IS_SENDING");
    }

    public static int RSN_ISNOT_RESPOND_get() {
        return enumValue("RSN_ISNOT_RESPOND");
    }

    public static int SWITCHING_NETWORK_get() {
        return enumValue("SWITCHING_NETWORK");
    }

    public static int NULL_PARAM_get() {
        return enumValue("NULL_PARAM");
    }

    public static int CALL_EXISTS_get() {
        return enumValue("CALL_EXISTS");
    }

    public static int RSN_NOT_FOUND_get() {
        return enumValue("RSN_NOT_FOUND");
    }

    public static int RSN_BUSY_HERE_get() {
        return enumValue("RSN_BUSY_HERE");
    }

    public static int RSN_SC_DECLINE_get() {
        return enumValue("RSN_SC_DECLINE");
    }

    public static int RSN_SUCCESS_ALERTING_get() {
        return enumValue("RSN_SUCCESS_ALERTING");
    }

    public static int RSN_SUCCESS_CONNECTED_get() {
        return enumValue("RSN_SUCCESS_CONNECTED");
    }

    public static int REGISTER_FAILED_get() {
        return enumValue("REGISTER_FAILED");
    }

    public static int ILLEGAL_OPERATION_get() {
        return enumValue("ILLEGAL_OPERATION");
    }

    public static int AUDIO_INIT_FAILED_get() {
        return enumValue("AUDIO_INIT_FAILED");
    }

    public static int SERVICE_UNAVAILABLE_get() {
        return enumValue("SERVICE_UNAVAILABLE");
    }

    public static int MAKE_CALL_get() {
        return enumValue("MAKE_CALL");
    }

    public static int ANSWER_get() {
        return enumValue("ANSWER");
    }

    public static int HOLD_get() {
        return enumValue("HOLD");
    }

    public static int RETRIEVE_get() {
        return enumValue("RETRIEVE");
    }

    public static int HANGUP_get() {
        return enumValue("HANGUP");
    }

    public static int TRANSFER_get() {
        return enumValue("TRANSFER");
    }

    public static int CONFERENCE_get() {
        return enumValue("CONFERENCE");
    }

    public static int GET_DUMP_get() {
        return enumValue("GET_DUMP");
    }

    public static int DELETE_CALLS_get() {
        return enumValue("DELETE_CALLS");
    }

    public static int UPDATE_CALL_MEDIAS_get() {
        return enumValue("UPDATE_CALL_MEDIAS");
    }

    public static int SET_VOLUME_get() {
        return enumValue("SET_VOLUME");
    }

    public static int REGISTER_get() {
        return enumValue("REGISTER");
    }

    public static int UPDATE_REGISTER_get() {
        return enumValue("UPDATE_REGISTER");
    }

    public static int IPCHANGE_get() {
        return enumValue("IPCHANGE");
    }

    public static int SET_MUTE_get() {
        return enumValue("SET_MUTE");
    }

    public static int SEND_INSTANT_MESSAGE_get() {
        return enumValue("SEND_INSTANT_MESSAGE");
    }

    public static void delete_ErrorTypeAndStatus(long a0) {
        free(a0);
    }

    public static void ErrorTypeAndStatus_eventIdType_set(long a0, ErrorTypeAndStatus a1, int a2) {
        set(a0, "eventIdType", a2);
    }

    public static int ErrorTypeAndStatus_eventIdType_get(long a0, ErrorTypeAndStatus a1) {
        return ((Integer) get(a0, "eventIdType", (Object) 0));
    }

    public static void ErrorTypeAndStatus_codeNumber_set(long a0, ErrorTypeAndStatus a1, int a2) {
        set(a0, "codeNumber", a2);
    }

    public static int ErrorTypeAndStatus_codeNumber_get(long a0, ErrorTypeAndStatus a1) {
        return ((Integer) get(a0, "codeNumber", (Object) 0));
    }

    public static long new_ErrorTypeAndStatus() {
        return alloc("ErrorTypeAndStatus");
    }

    public static void delete_ErrorTypeAndUUID(long a0) {
        free(a0);
    }

    public static void ErrorTypeAndUUID_clientUUID_set(long a0, ErrorTypeAndUUID a1, String a2) {
        set(a0, "clientUUID", a2);
    }

    public static String ErrorTypeAndUUID_clientUUID_get(long a0, ErrorTypeAndUUID a1) {
        return (String) get(a0, "clientUUID", (Object) "");
    }

    public static void ErrorTypeAndUUID_UCID_set(long a0, ErrorTypeAndUUID a1, String a2) {
        set(a0, "UCID", a2);
    }

    public static String ErrorTypeAndUUID_UCID_get(long a0, ErrorTypeAndUUID a1) {
        return (String) get(a0, "UCID", (Object) "");
    }

    public static void ErrorTypeAndUUID_errorCodeType_set(long a0, ErrorTypeAndUUID a1, int a2) {
        set(a0, "errorCodeType", a2);
    }

    public static int ErrorTypeAndUUID_errorCodeType_get(long a0, ErrorTypeAndUUID a1) {
        return ((Integer) get(a0, "errorCodeType", (Object) 0));
    }

    public static void ErrorTypeAndUUID_statusCodeByPjsip_set(long a0, ErrorTypeAndUUID a1, int a2) {
        set(a0, "statusCodeByPjsip", a2);
    }

    public static int ErrorTypeAndUUID_statusCodeByPjsip_get(long a0, ErrorTypeAndUUID a1) {
        return ((Integer) get(a0, "statusCodeByPjsip", (Object) 0));
    }

    public static long new_ErrorTypeAndUUID() {
        return alloc("ErrorTypeAndUUID");
    }

    public static void delete_HangupVoiceFiles(long a0) {
        free(a0);
    }

    public static String HangupVoiceFiles_busy_get(long a0, HangupVoiceFiles a1) {
        return (String) get(a0, "busy", (Object) "");
    }

    public static String HangupVoiceFiles_noanswer_get(long a0, HangupVoiceFiles a1) {
        return (String) get(a0, "noanswer", (Object) "");
    }

    public static String HangupVoiceFiles_reject_get(long a0, HangupVoiceFiles a1) {
        return (String) get(a0, "reject", (Object) "");
    }

    public static void HangupVoiceFiles_busy_set(long a0, HangupVoiceFiles a1, String a2) {
        set(a0, "busy", a2);
    }

    public static void HangupVoiceFiles_noanswer_set(long a0, HangupVoiceFiles a1, String a2) {
        set(a0, "noanswer", a2);
    }

    public static void HangupVoiceFiles_reject_set(long a0, HangupVoiceFiles a1, String a2) {
        set(a0, "reject", a2);
    }

    public static long new_HangupVoiceFiles() {
        return alloc("HangupVoiceFiles");
    }

    public static long HoldCallEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static long HoldCallEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "HoldCallEvent") ? a0 : 0L;
    }

    public static void delete_HoldCallEvent(long a0) {
        free(a0);
    }

    public static String HoldCallEvent_called_get(long a0, HoldCallEvent a1) {
        return (String) get(a0, "called", (Object) "");
    }

    public static String HoldCallEvent_calling_get(long a0, HoldCallEvent a1) {
        return (String) get(a0, "calling", (Object) "");
    }

    public static String HoldCallEvent_deviceID_get(long a0, HoldCallEvent a1) {
        return (String) get(a0, "deviceID", (Object) "");
    }

    public static void HoldCallEvent_called_set(long a0, HoldCallEvent a1, String a2) {
        set(a0, "called", a2);
    }

    public static void HoldCallEvent_calling_set(long a0, HoldCallEvent a1, String a2) {
        set(a0, "calling", a2);
    }

    public static void HoldCallEvent_deviceID_set(long a0, HoldCallEvent a1, String a2) {
        set(a0, "deviceID", a2);
    }

    public static String HoldCallEvent_toString(long a0, HoldCallEvent a1) {
        return describe(a0);
    }

    public static long new_HoldCallEvent() {
        return alloc("HoldCallEvent");
    }

    public static long IncomingCallEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static long IncomingCallEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "IncomingCallEvent") ? a0 : 0L;
    }

    public static void delete_IncomingCallEvent(long a0) {
        free(a0);
    }

    public static String IncomingCallEvent_called_get(long a0, IncomingCallEvent a1) {
        return (String) get(a0, "called", (Object) "");
    }

    public static String IncomingCallEvent_calling_get(long a0, IncomingCallEvent a1) {
        return (String) get(a0, "calling", (Object) "");
    }

    public static String IncomingCallEvent_code_get(long a0, IncomingCallEvent a1) {
        return (String) get(a0, "code", (Object) "");
    }

    public static String IncomingCallEvent_deviceID_get(long a0, IncomingCallEvent a1) {
        return (String) get(a0, "deviceID", (Object) "");
    }

    public static String IncomingCallEvent_displayName_get(long a0, IncomingCallEvent a1) {
        return (String) get(a0, "displayName", (Object) "");
    }

    public static String IncomingCallEvent_UUI_get(long a0, IncomingCallEvent a1) {
        return (String) get(a0, "UUI", (Object) "");
    }

    public static void IncomingCallEvent_called_set(long a0, IncomingCallEvent a1, String a2) {
        set(a0, "called", a2);
    }

    public static void IncomingCallEvent_calling_set(long a0, IncomingCallEvent a1, String a2) {
        set(a0, "calling", a2);
    }

    public static void IncomingCallEvent_code_set(long a0, IncomingCallEvent a1, String a2) {
        set(a0, "code", a2);
    }

    public static void IncomingCallEvent_deviceID_set(long a0, IncomingCallEvent a1, String a2) {
        set(a0, "deviceID", a2);
    }

    public static void IncomingCallEvent_displayName_set(long a0, IncomingCallEvent a1, String a2) {
        set(a0, "displayName", a2);
    }

    public static void IncomingCallEvent_UUI_set(long a0, IncomingCallEvent a1, String a2) {
        set(a0, "UUI", a2);
    }

    public static String IncomingCallEvent_toString(long a0, IncomingCallEvent a1) {
        return describe(a0);
    }

    public static long new_IncomingCallEvent() {
        return alloc("IncomingCallEvent");
    }

    public static long IpChangeCompleteEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static long IpChangeCompleteEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "IpChangeCompleteEvent") ? a0 : 0L;
    }

    public static void delete_IpChangeCompleteEvent(long a0) {
        free(a0);
    }

    public static String IpChangeCompleteEvent_toString(long a0, IpChangeCompleteEvent a1) {
        return describe(a0);
    }

    public static long new_IpChangeCompleteEvent() {
        return alloc("IpChangeCompleteEvent");
    }

    public static boolean IpChangeCompleteEvent_result_get(long a0, IpChangeCompleteEvent a1) {
        return ((Boolean) get(a0, "result", (Object) false));
    }

    public static void IpChangeCompleteEvent_result_set(long a0, IpChangeCompleteEvent a1, boolean a2) {
        set(a0, "result", a2);
    }

    public static void delete_JetterBufferConfig(long a0) {
        free(a0);
    }

    public static long new_JetterBufferConfig() {
        return alloc("JetterBufferConfig");
    }

    public static int JetterBufferConfig_init_get(long a0, JetterBufferConfig a1) {
        return ((Integer) get(a0, "init", (Object) 0));
    }

    public static void JetterBufferConfig_init_set(long a0, JetterBufferConfig a1, int a2) {
        set(a0, "init", a2);
    }

    public static int JetterBufferConfig_max_get(long a0, JetterBufferConfig a1) {
        return ((Integer) get(a0, "max", (Object) 0));
    }

    public static void JetterBufferConfig_max_set(long a0, JetterBufferConfig a1, int a2) {
        set(a0, "max", a2);
    }

    public static int JetterBufferConfig_maxPre_get(long a0, JetterBufferConfig a1) {
        return ((Integer) get(a0, "maxPre", (Object) 0));
    }

    public static void JetterBufferConfig_maxPre_set(long a0, JetterBufferConfig a1, int a2) {
        set(a0, "maxPre", a2);
    }

    public static int JetterBufferConfig_minPre_get(long a0, JetterBufferConfig a1) {
        return ((Integer) get(a0, "minPre", (Object) 0));
    }

    public static void JetterBufferConfig_minPre_set(long a0, JetterBufferConfig a1, int a2) {
        set(a0, "minPre", a2);
    }

    public static void delete_LatencyConfig(long a0) {
        free(a0);
    }

    public static long new_LatencyConfig() {
        return alloc("LatencyConfig");
    }

    public static int LatencyConfig_capture_get(long a0, LatencyConfig a1) {
        return ((Integer) get(a0, "capture", (Object) 0));
    }

    public static void LatencyConfig_capture_set(long a0, LatencyConfig a1, int a2) {
        set(a0, "capture", a2);
    }

    public static int LatencyConfig_playback_get(long a0, LatencyConfig a1) {
        return ((Integer) get(a0, "playback", (Object) 0));
    }

    public static void LatencyConfig_playback_set(long a0, LatencyConfig a1, int a2) {
        set(a0, "playback", a2);
    }

    public static long ModifyAccountEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static long ModifyAccountEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "ModifyAccountEvent") ? a0 : 0L;
    }

    public static void delete_ModifyAccountEvent(long a0) {
        free(a0);
    }

    public static long new_ModifyAccountEvent() {
        return alloc("ModifyAccountEvent");
    }

    public static long OperationExceptionEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static long OperationExceptionEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "OperationExceptionEvent") ? a0 : 0L;
    }

    public static void delete_OperationExceptionEvent(long a0) {
        free(a0);
    }

    public static String OperationExceptionEvent_happenTime_get(long a0, OperationExceptionEvent a1) {
        return (String) get(a0, "happenTime", (Object) "");
    }

    public static String OperationExceptionEvent_operation_get(long a0, OperationExceptionEvent a1) {
        return (String) get(a0, "operation", (Object) "");
    }

    public static String OperationExceptionEvent_reason_get(long a0, OperationExceptionEvent a1) {
        return (String) get(a0, "reason", (Object) "");
    }

    public static void OperationExceptionEvent_happenTime_set(long a0, OperationExceptionEvent a1, String a2) {
        set(a0, "happenTime", a2);
    }

    public static void OperationExceptionEvent_operation_set(long a0, OperationExceptionEvent a1, String a2) {
        set(a0, "operation", a2);
    }

    public static void OperationExceptionEvent_reason_set(long a0, OperationExceptionEvent a1, String a2) {
        set(a0, "reason", a2);
    }

    public static String OperationExceptionEvent_toString(long a0, OperationExceptionEvent a1) {
        return describe(a0);
    }

    public static long new_OperationExceptionEvent() {
        return alloc("OperationExceptionEvent");
    }

    public static long OriginatedCallEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static long OriginatedCallEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "OriginatedCallEvent") ? a0 : 0L;
    }

    public static void delete_OriginatedCallEvent(long a0) {
        free(a0);
    }

    public static String OriginatedCallEvent_called_get(long a0, OriginatedCallEvent a1) {
        return (String) get(a0, "called", (Object) "");
    }

    public static String OriginatedCallEvent_deviceID_get(long a0, OriginatedCallEvent a1) {
        return (String) get(a0, "deviceID", (Object) "");
    }

    public static void OriginatedCallEvent_called_set(long a0, OriginatedCallEvent a1, String a2) {
        set(a0, "called", a2);
    }

    public static void OriginatedCallEvent_deviceID_set(long a0, OriginatedCallEvent a1, String a2) {
        set(a0, "deviceID", a2);
    }

    public static String OriginatedCallEvent_toString(long a0, OriginatedCallEvent a1) {
        return describe(a0);
    }

    public static long new_OriginatedCallEvent() {
        return alloc("OriginatedCallEvent");
    }

    public static void delete_PhoneCallInfo(long a0) {
        free(a0);
    }

    public static String PhoneCallInfo_account_get(long a0, PhoneCallInfo a1) {
        return (String) get(a0, "account", (Object) "");
    }

    public static int PhoneCallInfo_callState_get(long a0, PhoneCallInfo a1) {
        return ((Integer) get(a0, "callState", (Object) 0));
    }

    public static String PhoneCallInfo_called_get(long a0, PhoneCallInfo a1) {
        return (String) get(a0, "called", (Object) "");
    }

    public static String PhoneCallInfo_calling_get(long a0, PhoneCallInfo a1) {
        return (String) get(a0, "calling", (Object) "");
    }

    public static String PhoneCallInfo_clientUUID_get(long a0, PhoneCallInfo a1) {
        return (String) get(a0, "clientUUID", (Object) "");
    }

    public static String PhoneCallInfo_ext_get(long a0, PhoneCallInfo a1) {
        return (String) get(a0, "ext", (Object) "");
    }

    public static boolean PhoneCallInfo_isUAC_get(long a0, PhoneCallInfo a1) {
        return ((Boolean) get(a0, "isUAC", (Object) false));
    }

    public static int PhoneCallInfo_pjsipCallId_get(long a0, PhoneCallInfo a1) {
        return ((Integer) get(a0, "pjsipCallId", (Object) 0));
    }

    public static String PhoneCallInfo_stateText_get(long a0, PhoneCallInfo a1) {
        return (String) get(a0, "stateText", (Object) "");
    }

    public static String PhoneCallInfo_UCID_get(long a0, PhoneCallInfo a1) {
        return (String) get(a0, "UCID", (Object) "");
    }

    public static String PhoneCallInfo_uui_get(long a0, PhoneCallInfo a1) {
        return (String) get(a0, "uui", (Object) "");
    }

    public static void PhoneCallInfo_account_set(long a0, PhoneCallInfo a1, String a2) {
        set(a0, "account", a2);
    }

    public static void PhoneCallInfo_callState_set(long a0, PhoneCallInfo a1, int a2) {
        set(a0, "callState", a2);
    }

    public static void PhoneCallInfo_called_set(long a0, PhoneCallInfo a1, String a2) {
        set(a0, "called", a2);
    }

    public static void PhoneCallInfo_calling_set(long a0, PhoneCallInfo a1, String a2) {
        set(a0, "calling", a2);
    }

    public static void PhoneCallInfo_clientUUID_set(long a0, PhoneCallInfo a1, String a2) {
        set(a0, "clientUUID", a2);
    }

    public static void PhoneCallInfo_ext_set(long a0, PhoneCallInfo a1, String a2) {
        set(a0, "ext", a2);
    }

    public static void PhoneCallInfo_isUAC_set(long a0, PhoneCallInfo a1, boolean a2) {
        set(a0, "isUAC", a2);
    }

    public static void PhoneCallInfo_pjsipCallId_set(long a0, PhoneCallInfo a1, int a2) {
        set(a0, "pjsipCallId", a2);
    }

    public static void PhoneCallInfo_stateText_set(long a0, PhoneCallInfo a1, String a2) {
        set(a0, "stateText", a2);
    }

    public static void PhoneCallInfo_UCID_set(long a0, PhoneCallInfo a1, String a2) {
        set(a0, "UCID", a2);
    }

    public static void PhoneCallInfo_uui_set(long a0, PhoneCallInfo a1, String a2) {
        set(a0, "uui", a2);
    }

    public static long new_PhoneCallInfo() {
        return alloc("PhoneCallInfo");
    }

    public static void PhoneCallInfoVector_add(long a0, PhoneCallInfoVector a1, long a2, PhoneCallInfo a3) {
        list(a0).add(a2);
    }

    public static long PhoneCallInfoVector_capacity(long a0, PhoneCallInfoVector a1) {
        return (long) list(a0).size();
    }

    public static void PhoneCallInfoVector_clear(long a0, PhoneCallInfoVector a1) {
        list(a0).clear();
    }

    public static void delete_PhoneCallInfoVector(long a0) {
        free(a0);
    }

    public static long PhoneCallInfoVector_get(long a0, PhoneCallInfoVector a1, int a2) {
        return ((Long) list(a0).get(a2));
    }

    public static boolean PhoneCallInfoVector_isEmpty(long a0, PhoneCallInfoVector a1) {
        return list(a0).isEmpty();
    }

    public static void PhoneCallInfoVector_reserve(long a0, PhoneCallInfoVector a1, long a2) {
        
    }

    public static void PhoneCallInfoVector_set(long a0, PhoneCallInfoVector a1, int a2, long a3, PhoneCallInfo a4) {
        list(a0).set(a2, a3);
    }

    public static long PhoneCallInfoVector_size(long a0, PhoneCallInfoVector a1) {
        return (long) list(a0).size();
    }

    public static long new_PhoneCallInfoVector__SWIG_0() {
        return alloc("PhoneCallInfoVector");
    }

    /**
     * The count is ignored here too, so a PhoneCallInfoVector built with a size starts empty
     * instead of holding that many default entries.
     */
    public static long new_PhoneCallInfoVector__SWIG_1(long a0) {
        return alloc("PhoneCallInfoVector");
    }

    public static void delete_PhoneEventListener(long a0) {
        free(a0);
    }

    public static void PhoneEventListener_handleEvent(long a0, PhoneEventListener a1, long a2, PhoneEvent a3) {
        
    }

    public static void PhoneEventListener_handleEventSwigExplicitPhoneEventListener(long a0, PhoneEventListener a1, long a2, PhoneEvent a3) {
        
    }

    public static void PhoneEventListener_handleSipSignalEvent(long a0, PhoneEventListener a1, long a2, PhoneEvent a3) {
        
    }

    public static void PhoneEventListener_handleSipSignalEventSwigExplicitPhoneEventListener(long a0, PhoneEventListener a1, long a2, PhoneEvent a3) {
        
    }

    public static void PhoneEventListener_notifyRegState(long a0, PhoneEventListener a1, int a2, String a3, int a4) {
        
    }

    public static void PhoneEventListener_notifyRegStateSwigExplicitPhoneEventListener(long a0, PhoneEventListener a1, int a2, String a3, int a4) {
        
    }

    public static void PhoneEventListener_change_ownership(PhoneEventListener a0, long a1, boolean a2) {
        
    }

    public static long new_PhoneEventListener() {
        return alloc("PhoneEventListener");
    }

    /**
     * Only stores the listener. In SWIG this link lets the library call the listener's Java
     * overrides; here a listener gets events and registration reports only after it is added to a
     * phone through sdkNew or sdk_addEventListener.
     */
    public static void PhoneEventListener_director_connect(PhoneEventListener a0, long a1, boolean a2, boolean a3) {
        directors.put(a1, a0);
    }

    public static int SC_PJSIP_TRYING_get() {
        return enumValue("SC_PJSIP_TRYING");
    }

    public static int SC_PJSIP_RINGING_get() {
        return enumValue("SC_PJSIP_RINGING");
    }

    public static int SC_PJSIP_CALL_BEING_FORWARDED_get() {
        return enumValue("SC_PJSIP_CALL_BEING_FORWARDED");
    }

    public static int SC_PJSIP_QUEUED_get() {
        return enumValue("SC_PJSIP_QUEUED");
    }

    public static int SC_PJSIP_PROGRESS_get() {
        return enumValue("SC_PJSIP_PROGRESS");
    }

    public static int SC_PJSIP_OK_get() {
        return enumValue("SC_PJSIP_OK");
    }

    public static int SC_PJSIP_ACCEPTED_get() {
        return enumValue("SC_PJSIP_ACCEPTED");
    }

    public static int SC_PJSIP_MULTIPLE_CHOICES_get() {
        return enumValue("SC_PJSIP_MULTIPLE_CHOICES");
    }

    public static int SC_PJSIP_MOVED_PERMANENTLY_get() {
        return enumValue("SC_PJSIP_MOVED_PERMANENTLY");
    }

    public static int SC_PJSIP_MOVED_TEMPORARILY_get() {
        return enumValue("SC_PJSIP_MOVED_TEMPORARILY");
    }

    public static int SC_PJSIP_USE_PROXY_get() {
        return enumValue("SC_PJSIP_USE_PROXY");
    }

    public static int SC_PJSIP_ALTERNATIVE_SERVICE_get() {
        return enumValue("SC_PJSIP_ALTERNATIVE_SERVICE");
    }

    public static int SC_PJSIP_BAD_REQUEST_get() {
        return enumValue("SC_PJSIP_BAD_REQUEST");
    }

    public static int SC_PJSIP_UNAUTHORIZED_get() {
        return enumValue("SC_PJSIP_UNAUTHORIZED");
    }

    public static int SC_PJSIP_PAYMENT_REQUIRED_get() {
        return enumValue("SC_PJSIP_PAYMENT_REQUIRED");
    }

    public static int SC_PJSIP_FORBIDDEN_get() {
        return enumValue("SC_PJSIP_FORBIDDEN");
    }

    public static int SC_PJSIP_NOT_FOUND_get() {
        return enumValue("SC_PJSIP_NOT_FOUND");
    }

    public static int SC_PJSIP_METHOD_NOT_ALLOWED_get() {
        return enumValue("SC_PJSIP_METHOD_NOT_ALLOWED");
    }

    public static int SC_PJSIP_NOT_ACCEPTABLE_get() {
        return enumValue("SC_PJSIP_NOT_ACCEPTABLE");
    }

    public static int SC_PJSIP_PROXY_AUTHENTICATION_REQUIRED_get() {
        return enumValue("SC_PJSIP_PROXY_AUTHENTICATION_REQUIRED");
    }

    public static int SC_PJSIP_REQUEST_TIMEOUT_get() {
        return enumValue("SC_PJSIP_REQUEST_TIMEOUT");
    }

    public static int SC_PJSIP_GONE_get() {
        return enumValue("SC_PJSIP_GONE");
    }

    public static int SC_PJSIP_REQUEST_ENTITY_TOO_LARGE_get() {
        return enumValue("SC_PJSIP_REQUEST_ENTITY_TOO_LARGE");
    }

    public static int SC_PJSIP_REQUEST_URI_TOO_LONG_get() {
        return enumValue("SC_PJSIP_REQUEST_URI_TOO_LONG");
    }

    public static int SC_PJSIP_UNSUPPORTED_MEDIA_TYPE_get() {
        return enumValue("SC_PJSIP_UNSUPPORTED_MEDIA_TYPE");
    }

    public static int SC_PJSIP_UNSUPPORTED_URI_SCHEME_get() {
        return enumValue("SC_PJSIP_UNSUPPORTED_URI_SCHEME");
    }

    public static int SC_PJSIP_BAD_EXTENSION_get() {
        return enumValue("SC_PJSIP_BAD_EXTENSION");
    }

    public static int SC_PJSIP_EXTENSION_REQUIRED_get() {
        return enumValue("SC_PJSIP_EXTENSION_REQUIRED");
    }

    public static int SC_PJSIP_SESSION_TIMER_TOO_SMALL_get() {
        return enumValue("SC_PJSIP_SESSION_TIMER_TOO_SMALL");
    }

    public static int SC_PJSIP_INTERVAL_TOO_BRIEF_get() {
        return enumValue("SC_PJSIP_INTERVAL_TOO_BRIEF");
    }

    public static int SC_PJSIP_REQUEST_LINE_MODIFY_get() {
        return enumValue("SC_PJSIP_REQUEST_LINE_MODIFY");
    }

    public static int SC_PJSIP_TEMPORARILY_UNAVAILABLE_get() {
        return enumValue("SC_PJSIP_TEMPORARILY_UNAVAILABLE");
    }

    public static int SC_PJSIP_CALL_TSX_DOES_NOT_EXIST_get() {
        return enumValue("SC_PJSIP_CALL_TSX_DOES_NOT_EXIST");
    }

    public static int SC_PJSIP_LOOP_DETECTED_get() {
        return enumValue("SC_PJSIP_LOOP_DETECTED");
    }

    public static int SC_PJSIP_TOO_MANY_HOPS_get() {
        return enumValue("SC_PJSIP_TOO_MANY_HOPS");
    }

    public static int SC_PJSIP_ADDRESS_INCOMPLETE_get() {
        return enumValue("SC_PJSIP_ADDRESS_INCOMPLETE");
    }

    public static int SC_PJSIP_AC_AMBIGUOUS_get() {
        return enumValue("SC_PJSIP_AC_AMBIGUOUS");
    }

    public static int SC_PJSIP_BUSY_HERE_get() {
        return enumValue("SC_PJSIP_BUSY_HERE");
    }

    public static int SC_PJSIP_REQUEST_TERMINATED_get() {
        return enumValue("SC_PJSIP_REQUEST_TERMINATED");
    }

    public static int SC_PJSIP_NOT_ACCEPTABLE_HERE_get() {
        return enumValue("SC_PJSIP_NOT_ACCEPTABLE_HERE");
    }

    public static int SC_PJSIP_BAD_EVENT_get() {
        return enumValue("SC_PJSIP_BAD_EVENT");
    }

    public static int SC_PJSIP_REQUEST_UPDATED_get() {
        return enumValue("SC_PJSIP_REQUEST_UPDATED");
    }

    public static int SC_PJSIP_REQUEST_PENDING_get() {
        return enumValue("SC_PJSIP_REQUEST_PENDING");
    }

    public static int SC_PJSIP_UNDECIPHERABLE_get() {
        return enumValue("SC_PJSIP_UNDECIPHERABLE");
    }

    public static int SC_PJSIP_INTERNAL_SERVER_ERROR_get() {
        return enumValue("SC_PJSIP_INTERNAL_SERVER_ERROR");
    }

    public static int SC_PJSIP_NOT_IMPLEMENTED_get() {
        return enumValue("SC_PJSIP_NOT_IMPLEMENTED");
    }

    public static int SC_PJSIP_BAD_GATEWAY_get() {
        return enumValue("SC_PJSIP_BAD_GATEWAY");
    }

    public static int SC_PJSIP_SERVICE_UNAVAILABLE_get() {
        return enumValue("SC_PJSIP_SERVICE_UNAVAILABLE");
    }

    public static int SC_PJSIP_SERVER_TIMEOUT_get() {
        return enumValue("SC_PJSIP_SERVER_TIMEOUT");
    }

    public static int SC_PJSIP_VERSION_NOT_SUPPORTED_get() {
        return enumValue("SC_PJSIP_VERSION_NOT_SUPPORTED");
    }

    public static int SC_PJSIP_MESSAGE_TOO_LARGE_get() {
        return enumValue("SC_PJSIP_MESSAGE_TOO_LARGE");
    }

    public static int SC_PJSIP_PRECONDITION_FAILURE_get() {
        return enumValue("SC_PJSIP_PRECONDITION_FAILURE");
    }

    public static int SC_PJSIP_BUSY_EVERYWHERE_get() {
        return enumValue("SC_PJSIP_BUSY_EVERYWHERE");
    }

    public static int SC_PJSIP_DECLINE_get() {
        return enumValue("SC_PJSIP_DECLINE");
    }

    public static int SC_PJSIP_DOES_NOT_EXIST_ANYWHERE_get() {
        return enumValue("SC_PJSIP_DOES_NOT_EXIST_ANYWHERE");
    }

    public static int SC_PJSIP_NOT_ACCEPTABLE_ANYWHERE_get() {
        return enumValue("SC_PJSIP_NOT_ACCEPTABLE_ANYWHERE");
    }

    public static int SC_PJSIP_TSX_TIMEOUT_get() {
        return enumValue("SC_PJSIP_TSX_TIMEOUT");
    }

    public static int SC_PJSIP_TSX_TRANSPORT_ERROR_get() {
        return enumValue("SC_PJSIP_TSX_TRANSPORT_ERROR");
    }

    public static int SC_PJSIP_UNKNOWN_get() {
        return enumValue("SC_PJSIP_UNKNOWN");
    }

    public static int SC_PJSIP__force_32bit_get() {
        return enumValue("SC_PJSIP__force_32bit");
    }

    public static int SC_PJSIP_BACKGROUND_TO_FROND_get() {
        return enumValue("SC_PJSIP_BACKGROUND_TO_FROND");
    }

    public static int SC_PJSIP_TIMEOUT_FAILED_get() {
        return enumValue("SC_PJSIP_TIMEOUT_FAILED");
    }

    public static int SC_PJSIP_CONNECTING_get() {
        return enumValue("SC_PJSIP_CONNECTING");
    }

    public static int SC_PJSIP_FORCED_LOGOFF_get() {
        return enumValue("SC_PJSIP_FORCED_LOGOFF");
    }

    public static int SC_PJSIP_DETECT_LOGOFF_get() {
        return enumValue("SC_PJSIP_DETECT_LOGOFF");
    }

    public static void delete_PhoneInfo(long a0) {
        free(a0);
    }

    public static void PhoneInfo_sipAccountInfo_set(long a0, PhoneInfo a1, long a2, SipAccountInfo a3) {
        set(a0, "sipAccountInfo", a2);
    }

    public static long PhoneInfo_sipAccountInfo_get(long a0, PhoneInfo a1) {
        return ((Long) get(a0, "sipAccountInfo", (Object) 0L));
    }

    public static void PhoneInfo_jetterBufferConfig_set(long a0, PhoneInfo a1, long a2, JetterBufferConfig a3) {
        set(a0, "jetterBufferConfig", a2);
    }

    public static long PhoneInfo_jetterBufferConfig_get(long a0, PhoneInfo a1) {
        return ((Long) get(a0, "jetterBufferConfig", (Object) 0L));
    }

    public static void PhoneInfo_echoConfig_set(long a0, PhoneInfo a1, long a2, EchoConfig a3) {
        set(a0, "echoConfig", a2);
    }

    public static long PhoneInfo_echoConfig_get(long a0, PhoneInfo a1) {
        return ((Long) get(a0, "echoConfig", (Object) 0L));
    }

    public static void PhoneInfo_latencyConfig_set(long a0, PhoneInfo a1, long a2, LatencyConfig a3) {
        set(a0, "latencyConfig", a2);
    }

    public static long PhoneInfo_latencyConfig_get(long a0, PhoneInfo a1) {
        return ((Long) get(a0, "latencyConfig", (Object) 0L));
    }

    public static void PhoneInfo_hangupVoiceFiles_set(long a0, PhoneInfo a1, long a2, HangupVoiceFiles a3) {
        set(a0, "hangupVoiceFiles", a2);
    }

    public static long PhoneInfo_hangupVoiceFiles_get(long a0, PhoneInfo a1) {
        return ((Long) get(a0, "hangupVoiceFiles", (Object) 0L));
    }

    public static void PhoneInfo_sdkTransportConfig_set(long a0, PhoneInfo a1, int a2) {
        set(a0, "sdkTransportConfig", a2);
    }

    public static int PhoneInfo_sdkTransportConfig_get(long a0, PhoneInfo a1) {
        return ((Integer) get(a0, "sdkTransportConfig", (Object) 0));
    }

    public static void PhoneInfo_autoDestroyTime_set(long a0, PhoneInfo a1, int a2) {
        set(a0, "autoDestroyTime", a2);
    }

    public static int PhoneInfo_autoDestroyTime_get(long a0, PhoneInfo a1) {
        return ((Integer) get(a0, "autoDestroyTime", (Object) 0));
    }

    public static void PhoneInfo_eventWaitTime_set(long a0, PhoneInfo a1, int a2) {
        set(a0, "eventWaitTime", a2);
    }

    public static int PhoneInfo_eventWaitTime_get(long a0, PhoneInfo a1) {
        return ((Integer) get(a0, "eventWaitTime", (Object) 0));
    }

    public static void PhoneInfo_registerSignalTimeout_set(long a0, PhoneInfo a1, int a2) {
        set(a0, "registerSignalTimeout", a2);
    }

    public static int PhoneInfo_registerSignalTimeout_get(long a0, PhoneInfo a1) {
        return ((Integer) get(a0, "registerSignalTimeout", (Object) 0));
    }

    public static void PhoneInfo_keepAliveSend_set(long a0, PhoneInfo a1, int a2) {
        set(a0, "keepAliveSend", a2);
    }

    public static int PhoneInfo_keepAliveSend_get(long a0, PhoneInfo a1) {
        return ((Integer) get(a0, "keepAliveSend", (Object) 0));
    }

    public static void PhoneInfo_registerTime_set(long a0, PhoneInfo a1, int a2) {
        set(a0, "registerTime", a2);
    }

    public static int PhoneInfo_registerTime_get(long a0, PhoneInfo a1) {
        return ((Integer) get(a0, "registerTime", (Object) 0));
    }

    public static void PhoneInfo_m_pPhoneLogWriter_set(long a0, PhoneInfo a1, long a2, AbstractPhoneLogWriter a3) {
        set(a0, "m_pPhoneLogWriter", a2);
    }

    public static long PhoneInfo_m_pPhoneLogWriter_get(long a0, PhoneInfo a1) {
        return ((Long) get(a0, "m_pPhoneLogWriter", (Object) 0L));
    }

    public static long new_PhoneInfo() {
        return alloc("PhoneInfo");
    }

    public static void delete_SipAccountInfo(long a0) {
        free(a0);
    }

    public static String SipAccountInfo_account_get(long a0, SipAccountInfo a1) {
        return (String) get(a0, "account", (Object) "");
    }

    public static String SipAccountInfo_clientId_get(long a0, SipAccountInfo a1) {
        return (String) get(a0, "clientId", (Object) "");
    }

    public static int SipAccountInfo_detectKeepALiveTime_get(long a0, SipAccountInfo a1) {
        return ((Integer) get(a0, "detectKeepALiveTime", (Object) 0));
    }

    public static String SipAccountInfo_displayName_get(long a0, SipAccountInfo a1) {
        return (String) get(a0, "displayName", (Object) "");
    }

    public static int SipAccountInfo_eliminateNoiceLen_get(long a0, SipAccountInfo a1) {
        return ((Integer) get(a0, "eliminateNoiceLen", (Object) 0));
    }

    public static String SipAccountInfo_password_get(long a0, SipAccountInfo a1) {
        return (String) get(a0, "password", (Object) "");
    }

    public static String SipAccountInfo_proxy_get(long a0, SipAccountInfo a1) {
        return (String) get(a0, "proxy", (Object) "");
    }

    public static int SipAccountInfo_registerRespondTimeout_get(long a0, SipAccountInfo a1) {
        return ((Integer) get(a0, "registerRespondTimeout", (Object) 0));
    }

    public static String SipAccountInfo_registrar_get(long a0, SipAccountInfo a1) {
        return (String) get(a0, "registrar", (Object) "");
    }

    public static void SipAccountInfo_account_set(long a0, SipAccountInfo a1, String a2) {
        set(a0, "account", a2);
    }

    public static void SipAccountInfo_clientId_set(long a0, SipAccountInfo a1, String a2) {
        set(a0, "clientId", a2);
    }

    public static void SipAccountInfo_detectKeepALiveTime_set(long a0, SipAccountInfo a1, int a2) {
        set(a0, "detectKeepALiveTime", a2);
    }

    public static void SipAccountInfo_displayName_set(long a0, SipAccountInfo a1, String a2) {
        set(a0, "displayName", a2);
    }

    public static void SipAccountInfo_eliminateNoiceLen_set(long a0, SipAccountInfo a1, int a2) {
        set(a0, "eliminateNoiceLen", a2);
    }

    public static void SipAccountInfo_password_set(long a0, SipAccountInfo a1, String a2) {
        set(a0, "password", a2);
    }

    public static void SipAccountInfo_proxy_set(long a0, SipAccountInfo a1, String a2) {
        set(a0, "proxy", a2);
    }

    public static void SipAccountInfo_registerRespondTimeout_set(long a0, SipAccountInfo a1, int a2) {
        set(a0, "registerRespondTimeout", a2);
    }

    public static void SipAccountInfo_registrar_set(long a0, SipAccountInfo a1, String a2) {
        set(a0, "registrar", a2);
    }

    public static long new_SipAccountInfo() {
        return alloc("SipAccountInfo");
    }

    public static int UDP_get() {
        return enumValue("UDP");
    }

    public static int TCP_get() {
        return enumValue("TCP");
    }

    public static int TLS_get() {
        return enumValue("TLS");
    }

    public static int BOTH_get() {
        return enumValue("BOTH");
    }

    public static void delete_PhoneSDK(long a0) {
        free(a0);
    }

    public static void PhoneSDK_change_ownership(PhoneSDK a0, long a1, boolean a2) {
        sdk_change_ownership(a0, a1, a2);
    }

    public static long new_PhoneSDK(long a0, PhoneEventListener a1) {
        return sdkNew(a0, a1);
    }

    public static void PhoneSDK_director_connect(PhoneSDK a0, long a1, boolean a2, boolean a3) {
        sdk_director_connect(a0, a1, a2, a3);
    }

    public static void PhoneSDK_registerThread(long a0, PhoneSDK a1) {
        sdk_registerThread(a0, a1);
    }

    public static void PhoneSDK_addEventListener(long a0, PhoneSDK a1, long a2, PhoneEventListener a3) {
        sdk_addEventListener(a0, a1, a2, a3);
    }

    public static void PhoneSDK_removeEventListener(long a0, PhoneSDK a1, long a2, PhoneEventListener a3) {
        sdk_removeEventListener(a0, a1, a2, a3);
    }

    public static int PhoneSDK_init(long a0, PhoneSDK a1, long a2, PhoneInfo a3) {
        return sdk_init(a0, a1, a2, a3);
    }

    public static long PhoneSDK_call(long a0, PhoneSDK a1, String a2, String a3, String a4) {
        return sdk_call(a0, a1, a2, a3, a4);
    }

    public static long PhoneSDK_answer(long a0, PhoneSDK a1) {
        return sdk_answer(a0, a1);
    }

    public static int PhoneSDK_hold__SWIG_0(long a0, PhoneSDK a1) {
        return sdk_hold__SWIG_0(a0, a1);
    }

    public static int PhoneSDK_hold__SWIG_1(long a0, PhoneSDK a1, String a2) {
        return sdk_hold__SWIG_1(a0, a1, a2);
    }

    public static long PhoneSDK_holdUCID(long a0, PhoneSDK a1, String a2) {
        return sdk_holdUCID(a0, a1, a2);
    }

    public static boolean PhoneSDK_destroy(long a0, PhoneSDK a1) {
        return sdk_destroy(a0, a1);
    }

    public static int PhoneSDK_retrieve__SWIG_0(long a0, PhoneSDK a1) {
        return sdk_retrieve__SWIG_0(a0, a1);
    }

    public static int PhoneSDK_retrieve__SWIG_1(long a0, PhoneSDK a1, String a2) {
        return sdk_retrieve__SWIG_1(a0, a1, a2);
    }

    public static long PhoneSDK_retrieveUCID(long a0, PhoneSDK a1, String a2) {
        return sdk_retrieveUCID(a0, a1, a2);
    }

    public static int PhoneSDK_hangup__SWIG_0(long a0, PhoneSDK a1, String a2) {
        return sdk_hangup__SWIG_0(a0, a1, a2);
    }

    public static long PhoneSDK_hangupUCID(long a0, PhoneSDK a1, String a2) {
        return sdk_hangupUCID(a0, a1, a2);
    }

    public static int PhoneSDK_hangup__SWIG_1(long a0, PhoneSDK a1) {
        return sdk_hangup__SWIG_1(a0, a1);
    }

    public static int PhoneSDK_transfer__SWIG_0(long a0, PhoneSDK a1) {
        return sdk_transfer__SWIG_0(a0, a1);
    }

    public static int PhoneSDK_conference__SWIG_0(long a0, PhoneSDK a1) {
        return sdk_conference__SWIG_0(a0, a1);
    }

    public static int PhoneSDK_conference__SWIG_1(long a0, PhoneSDK a1, String a2, String a3) {
        return sdk_conference__SWIG_1(a0, a1, a2, a3);
    }

    public static int PhoneSDK_consultation(long a0, PhoneSDK a1, String a2, String a3, String a4) {
        return sdk_consultation(a0, a1, a2, a3, a4);
    }

    public static int PhoneSDK_sendDTMF(long a0, PhoneSDK a1, String a2) {
        return sdk_sendDTMF(a0, a1, a2);
    }

    public static long PhoneSDK_sendDTMFUCID(long a0, PhoneSDK a1, String a2) {
        return sdk_sendDTMFUCID(a0, a1, a2);
    }

    public static int PhoneSDK_setMute(long a0, PhoneSDK a1, int a2) {
        return sdk_setMute(a0, a1, a2);
    }

    public static long PhoneSDK_setMuteUCID(long a0, PhoneSDK a1, int a2) {
        return sdk_setMuteUCID(a0, a1, a2);
    }

    public static long PhoneSDK_complexTransfer(long a0, PhoneSDK a1, String a2, String a3, String a4) {
        return sdk_complexTransfer(a0, a1, a2, a3, a4);
    }

    public static long PhoneSDK_transfer__SWIG_1(long a0, PhoneSDK a1, String a2, String a3, String a4) {
        return sdk_transfer__SWIG_1(a0, a1, a2, a3, a4);
    }

    public static int PhoneSDK_transfer__SWIG_2(long a0, PhoneSDK a1, String a2, String a3) {
        return sdk_transfer__SWIG_2(a0, a1, a2, a3);
    }

    public static int PhoneSDK_invite(long a0, PhoneSDK a1, String a2, String a3, String a4) {
        return sdk_invite(a0, a1, a2, a3, a4);
    }

    public static void PhoneSDK_handleEvent(long a0, PhoneSDK a1, long a2, PhoneEvent a3) {
        sdk_handleEvent(a0, a1, a2, a3);
    }

    public static int PhoneSDK_getECConfigOptions(long a0, PhoneSDK a1) {
        return sdk_getECConfigOptions(a0, a1);
    }

    public static int PhoneSDK_getECConfigTailLen(long a0, PhoneSDK a1) {
        return sdk_getECConfigTailLen(a0, a1);
    }

    public static void PhoneSDK_setECConfig(long a0, PhoneSDK a1, int a2, int a3) {
        sdk_setECConfig(a0, a1, a2, a3);
    }

    public static long PhoneSDK_getCurrentCallInfo(long a0, PhoneSDK a1) {
        return sdk_getCurrentCallInfo(a0, a1);
    }

    public static void PhoneSDK_setDataPath(long a0, PhoneSDK a1, String a2) {
        sdk_setDataPath(a0, a1, a2);
    }

    public static void PhoneSDK_setRingback(long a0, PhoneSDK a1, int a2, boolean a3) {
        sdk_setRingback(a0, a1, a2, a3);
    }

    public static int PhoneSDK_getMediaRoute(long a0, PhoneSDK a1) {
        return sdk_getMediaRoute(a0, a1);
    }

    public static int PhoneSDK_setMediaRoute(long a0, PhoneSDK a1, int a2) {
        return sdk_setMediaRoute(a0, a1, a2);
    }

    public static int PhoneSDK_getVolume(long a0, PhoneSDK a1, int a2) {
        return sdk_getVolume(a0, a1, a2);
    }

    public static int PhoneSDK_setVolume(long a0, PhoneSDK a1, int a2, int a3) {
        return sdk_setVolume(a0, a1, a2, a3);
    }

    public static int PhoneSDK_playVoice(long a0, PhoneSDK a1, String a2, int a3) {
        return sdk_playVoice(a0, a1, a2, a3);
    }

    public static long PhoneSDK_getAllCallInfo(long a0, PhoneSDK a1) {
        return sdk_getAllCallInfo(a0, a1);
    }

    public static boolean PhoneSDK_ipAddressChanged(long a0, PhoneSDK a1) {
        return sdk_ipAddressChanged(a0, a1);
    }

    public static long PhoneSDK_getPhoneCallInfo(long a0, PhoneSDK a1, String a2) {
        return sdk_getPhoneCallInfo(a0, a1, a2);
    }

    public static String PhoneSDK_getCallDump(long a0, PhoneSDK a1, String a2) {
        return sdk_getCallDump(a0, a1, a2);
    }

    public static void PhoneSDK_startVideoPreview(long a0, PhoneSDK a1, long a2) {
        sdk_startVideoPreview(a0, a1, a2);
    }

    public static void PhoneSDK_stopVideoPreview(long a0, PhoneSDK a1) {
        sdk_stopVideoPreview(a0, a1);
    }

    public static void PhoneSDK_showVideoWindow(long a0, PhoneSDK a1, long a2) {
        sdk_showVideoWindow(a0, a1, a2);
    }

    public static void PhoneSDK_hideVideoWindow(long a0, PhoneSDK a1) {
        sdk_hideVideoWindow(a0, a1);
    }

    public static long PhoneSDK_getCodecEnum(long a0, PhoneSDK a1) {
        return sdk_getCodecEnum(a0, a1);
    }

    public static void PhoneSDK_codecSetPriority(long a0, PhoneSDK a1, String a2) {
        sdk_codecSetPriority(a0, a1, a2);
    }

    public static void PhoneSDK_trackOperationExceptionMethod(long a0, PhoneSDK a1, int a2) {
        sdk_trackOperationExceptionMethod(a0, a1, a2);
    }

    public static int PhoneSDK_getRxCount(long a0, PhoneSDK a1) {
        return sdk_getRxCount(a0, a1);
    }

    public static int PhoneSDK_updateRegisterAccount(long a0, PhoneSDK a1, long a2, SipAccountInfo a3) {
        return sdk_updateRegisterAccount(a0, a1, a2, a3);
    }

    public static int PhoneSDK_sendInstantMessage(long a0, PhoneSDK a1, String a2, String a3) {
        return sdk_sendInstantMessage(a0, a1, a2, a3);
    }

    public static void delete_PjsipLogEntry(long a0) {
        free(a0);
    }

    public static void PjsipLogEntry_level_set(long a0, PjsipLogEntry a1, int a2) {
        set(a0, "level", a2);
    }

    public static int PjsipLogEntry_level_get(long a0, PjsipLogEntry a1) {
        return ((Integer) get(a0, "level", (Object) 0));
    }

    public static void PjsipLogEntry_msg_set(long a0, PjsipLogEntry a1, String a2) {
        set(a0, "msg", a2);
    }

    public static String PjsipLogEntry_msg_get(long a0, PjsipLogEntry a1) {
        return (String) get(a0, "msg", (Object) "");
    }

    public static void PjsipLogEntry_threadId_set(long a0, PjsipLogEntry a1, int a2) {
        set(a0, "threadId", a2);
    }

    public static int PjsipLogEntry_threadId_get(long a0, PjsipLogEntry a1) {
        return ((Integer) get(a0, "threadId", (Object) 0));
    }

    public static void PjsipLogEntry_threadName_set(long a0, PjsipLogEntry a1, String a2) {
        set(a0, "threadName", a2);
    }

    public static String PjsipLogEntry_threadName_get(long a0, PjsipLogEntry a1) {
        return (String) get(a0, "threadName", (Object) "");
    }

    public static long new_PjsipLogEntry() {
        return alloc("PjsipLogEntry");
    }

    public static long RetrieveCallEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static long RetrieveCallEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "RetrieveCallEvent") ? a0 : 0L;
    }

    public static void delete_RetrieveCallEvent(long a0) {
        free(a0);
    }

    public static String RetrieveCallEvent_toString(long a0, RetrieveCallEvent a1) {
        return describe(a0);
    }

    public static String RetrieveCallEvent_deviceID_get(long a0, RetrieveCallEvent a1) {
        return (String) get(a0, "deviceID", (Object) "");
    }

    public static void RetrieveCallEvent_deviceID_set(long a0, RetrieveCallEvent a1, String a2) {
        set(a0, "deviceID", a2);
    }

    public static String RetrieveCallEvent_clientUUID_get(long a0, RetrieveCallEvent a1) {
        return (String) get(a0, "clientUUID", (Object) "");
    }

    public static void RetrieveCallEvent_clientUUID_set(long a0, RetrieveCallEvent a1, String a2) {
        set(a0, "clientUUID", a2);
    }

    public static String RetrieveCallEvent_calling_get(long a0, RetrieveCallEvent a1) {
        return (String) get(a0, "calling", (Object) "");
    }

    public static void RetrieveCallEvent_calling_set(long a0, RetrieveCallEvent a1, String a2) {
        set(a0, "calling", a2);
    }

    public static String RetrieveCallEvent_called_get(long a0, RetrieveCallEvent a1) {
        return (String) get(a0, "called", (Object) "");
    }

    public static void RetrieveCallEvent_called_set(long a0, RetrieveCallEvent a1, String a2) {
        set(a0, "called", a2);
    }

    public static long new_RetrieveCallEvent() {
        return alloc("RetrieveCallEvent");
    }

    public static long SendInstantMessageResultEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static long SendInstantMessageResultEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "SendInstantMessageResultEvent") ? a0 : 0L;
    }

    public static void delete_SendInstantMessageResultEvent(long a0) {
        free(a0);
    }

    public static String SendInstantMessageResultEvent_toString(long a0, SendInstantMessageResultEvent a1) {
        return describe(a0);
    }

    public static String SendInstantMessageResultEvent_msgBody_get(long a0, SendInstantMessageResultEvent a1) {
        return (String) get(a0, "msgBody", (Object) "");
    }

    public static void SendInstantMessageResultEvent_msgBody_set(long a0, SendInstantMessageResultEvent a1, String a2) {
        set(a0, "msgBody", a2);
    }

    public static long new_SendInstantMessageResultEvent() {
        return alloc("SendInstantMessageResultEvent");
    }

    public static long SipSignalReceivedEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static long SipSignalReceivedEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "SipSignalReceivedEvent") ? a0 : 0L;
    }

    public static void delete_SipSignalReceivedEvent(long a0) {
        free(a0);
    }

    public static String SipSignalReceivedEvent_branch_get(long a0, SipSignalReceivedEvent a1) {
        return (String) get(a0, "branch", (Object) "");
    }

    public static int SipSignalReceivedEvent_cSeq_get(long a0, SipSignalReceivedEvent a1) {
        return ((Integer) get(a0, "cSeq", (Object) 0));
    }

    public static String SipSignalReceivedEvent_method_get(long a0, SipSignalReceivedEvent a1) {
        return (String) get(a0, "method", (Object) "");
    }

    public static String SipSignalReceivedEvent_receiveTime_get(long a0, SipSignalReceivedEvent a1) {
        return (String) get(a0, "receiveTime", (Object) "");
    }

    public static String SipSignalReceivedEvent_receivedIp_get(long a0, SipSignalReceivedEvent a1) {
        return (String) get(a0, "receivedIp", (Object) "");
    }

    public static int SipSignalReceivedEvent_report_get(long a0, SipSignalReceivedEvent a1) {
        return ((Integer) get(a0, "report", (Object) 0));
    }

    public static int SipSignalReceivedEvent_statusCode_get(long a0, SipSignalReceivedEvent a1) {
        return ((Integer) get(a0, "statusCode", (Object) 0));
    }

    public static void SipSignalReceivedEvent_branch_set(long a0, SipSignalReceivedEvent a1, String a2) {
        set(a0, "branch", a2);
    }

    public static void SipSignalReceivedEvent_cSeq_set(long a0, SipSignalReceivedEvent a1, int a2) {
        set(a0, "cSeq", a2);
    }

    public static void SipSignalReceivedEvent_method_set(long a0, SipSignalReceivedEvent a1, String a2) {
        set(a0, "method", a2);
    }

    public static void SipSignalReceivedEvent_receiveTime_set(long a0, SipSignalReceivedEvent a1, String a2) {
        set(a0, "receiveTime", a2);
    }

    public static void SipSignalReceivedEvent_receivedIp_set(long a0, SipSignalReceivedEvent a1, String a2) {
        set(a0, "receivedIp", a2);
    }

    public static void SipSignalReceivedEvent_report_set(long a0, SipSignalReceivedEvent a1, int a2) {
        set(a0, "report", a2);
    }

    public static void SipSignalReceivedEvent_statusCode_set(long a0, SipSignalReceivedEvent a1, int a2) {
        set(a0, "statusCode", a2);
    }

    public static String SipSignalReceivedEvent_toString(long a0, SipSignalReceivedEvent a1) {
        return describe(a0);
    }

    public static long new_SipSignalReceivedEvent() {
        return alloc("SipSignalReceivedEvent");
    }

    public static long SipSignalSendEvent_SWIGUpcast(long a0) {
        return a0;
    }

    public static long SipSignalSendEvent_typeCastPhoneEvent(long a0, PhoneEvent a1) {
        return isType(a0, "SipSignalSendEvent") ? a0 : 0L;
    }

    public static void delete_SipSignalSendEvent(long a0) {
        free(a0);
    }

    public static String SipSignalSendEvent_branch_get(long a0, SipSignalSendEvent a1) {
        return (String) get(a0, "branch", (Object) "");
    }

    public static int SipSignalSendEvent_cSeq_get(long a0, SipSignalSendEvent a1) {
        return ((Integer) get(a0, "cSeq", (Object) 0));
    }

    public static String SipSignalSendEvent_method_get(long a0, SipSignalSendEvent a1) {
        return (String) get(a0, "method", (Object) "");
    }

    public static String SipSignalSendEvent_sendTime_get(long a0, SipSignalSendEvent a1) {
        return (String) get(a0, "sendTime", (Object) "");
    }

    public static int SipSignalSendEvent_statusCode_get(long a0, SipSignalSendEvent a1) {
        return ((Integer) get(a0, "statusCode", (Object) 0));
    }

    public static void SipSignalSendEvent_branch_set(long a0, SipSignalSendEvent a1, String a2) {
        set(a0, "branch", a2);
    }

    public static void SipSignalSendEvent_cSeq_set(long a0, SipSignalSendEvent a1, int a2) {
        set(a0, "cSeq", a2);
    }

    public static void SipSignalSendEvent_method_set(long a0, SipSignalSendEvent a1, String a2) {
        set(a0, "method", a2);
    }

    public static void SipSignalSendEvent_sendTime_set(long a0, SipSignalSendEvent a1, String a2) {
        set(a0, "sendTime", a2);
    }

    public static void SipSignalSendEvent_statusCode_set(long a0, SipSignalSendEvent a1, int a2) {
        set(a0, "statusCode", a2);
    }

    public static String SipSignalSendEvent_toString(long a0, SipSignalSendEvent a1) {
        return describe(a0);
    }

    public static long new_SipSignalSendEvent() {
        return alloc("SipSignalSendEvent");
    }
}
