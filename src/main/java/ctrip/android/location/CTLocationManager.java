/*
 * Runs one location request at a time: it chooses where a position comes from and how often a
 * fresh fix may be taken, and it tracks every running request so callers can cancel it. The many
 * startLocating overloads fill in defaults and all end in the nine-argument form. That form picks
 * a path. The V2 path (startLocatingV2, starNormalBDLocatingV2, limitStartLocatingV2) is used when
 * the config provider disables the forced default; the V1 path is used otherwise. Each path posts
 * its work to the UI thread and returns a string request id at once. It then prefers a system mock
 * fix, then an internal mock coordinate, then real locating through a CTBDLocationClient. Nearly
 * every method first asks ASMUtils.getInterface for a handler; when one exists, the call is passed
 * to its accessFunc and the local body is skipped.
 */
package ctrip.android.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import androidx.core.content.PermissionChecker;

public class CTLocationManager {

    /**
     * Default cache flag for the overloads that take no cache argument. Because it is true, an
     * Unsetted type resolves to Default in parseLocationType(CTLocationType, boolean) rather than
     * Force.
     */
    private static final boolean DEFAULT_USING_CACHE     = true;
    /**
     * Default for needCtripCity in the shorter overloads, so those callers never ask the client
     * for the city model.
     */
    private static final boolean DEFAULT_NEED_CITY_MODEL = false;

    /* 强制事件间隔 */
    private long lastLocationTimeStamp = 0;

    /* 单例 */
    private volatile static CTLocationManager mLocationManager;
    /**
     * Always holds the application context, as set in the constructor, so the singleton never
     * keeps an Activity alive.
     */
    private Context   mContext;
    /**
     * Set by each V1 starNormalBDLocating call to the needSequenceLocating value of that latest
     * request.
     */
    private boolean   mNeedSequenceLocating;
    /**
     * Maps each started real client to the request id it was started under. cancelLocating(String)
     * and stopAllLocating look clients up here; onLocationFinished removes an entry. A
     * ConcurrentHashMap is used because callbacks and cancels can touch it from different threads.
     */
    private final Map<CTBaseLocationClient, String> locationClientList = new ConcurrentHashMap<CTBaseLocationClient, String>();
    /* 连环定位 */
    private final LinkedList<CTBDLocationClient> mLocatingClientQueue;
    /**
     * Chain of V1 sequence-locating clients in start order; index 0 is the oldest one still
     * running. The queue above holds real clients started by the Manual and Force branches;
     * handleLocatingClientQueue lets throttled Force callers share their result.
     */
    private final LinkedList<CTBDLocationClient> mLocatingClientList;
    /**
     * Timeout in milliseconds (15 s) that the overloads pass through when the caller gives none.
     */
    public static final int  DEFAULT_TIMEOUT                 = 15000;

    /**
     * Flag kept only through isForceBDFail and setForceBDFail; nothing in this class branches on
     * it.
     */
    private static boolean forceBDFail = false;

    /**
     * Key passed to the config provider to fetch the enhanced biz type list that replaces
     * getDefaultEnhanceTypeSet.
     */
    private static final String enhanceBizTypeListConfigKey = "enhanceBiztypeList";
    /**
     * Key for the ordinary biz type list that replaces getDefaultTypeSet in isAllowToLocate.
     */
    private static final String bizTypeListConfigKey        = "biztypeList";

    /**
     * Hook run before every locating attempt. Both start paths do all their work inside the chain
     * passed here, so nothing starts until the handler calls proceed(); it also receives the
     * businessId and the requested type.
     */
    public interface PreLocationHandler {
        void beforeLocation(PreLocationHandlerChain chain,
                            String requestId,
                            CTLocationType type);
    }

    /**
     * Passed to PreLocationHandler.beforeLocation; calling proceed() runs the source choice and
     * starts locating for that request.
     */
    public interface PreLocationHandlerChain {
        void proceed();
    }

    /**
     * Read on the UI thread by both start paths. When it is null, the posted runnable does nothing
     * and only the request id reaches the caller.
     */
    public PreLocationHandler preLocationHandler;
    /**
     * Read through aidLocationEnable and written through enableAidLocation; it is a plain static
     * with no synchronisation.
     */
    private static boolean enableAidLocation = false;

    /**
     * Volatile so a setNeedBlock call on any thread is seen by the next starNormalBDLocating call
     * on the UI thread.
     */
    private static volatile boolean needBlock = false;

    /**
     * Private, so the only way to build an instance is getInstance, which calls this at most once
     * per process.
     */
    private CTLocationManager(Context context) {
        // An Application is kept as is; any other context is replaced by its application context.
        if (context instanceof Application) {
            mContext = context;
        } else {
            mContext = context.getApplicationContext();
        }
        // Both lists are created here and never replaced. That lets them serve as their own locks
        // in the synchronized blocks below.
        mLocatingClientList = new LinkedList<CTBDLocationClient>();
        mLocatingClientQueue = new LinkedList<CTBDLocationClient>();

    }

    public static boolean aidLocationEnable() {
        // If ASMUtils supplies a handler for index 5, it answers the call instead of the field.
        // Every later method repeats this check with its own index and packs booleans as bytes (1
        // or 0).
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 5) != null) {
            return (boolean) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 5).accessFunc(5, new Object[]{}, null);
        }

        return enableAidLocation;
    }

    /**
     * Adds a second listener to a client that is already running, so a later caller gets that
     * client's result instead of starting its own fix. A null client or null listener is ignored.
     */
    private void attachExtraListenerToClient(CTBDLocationClient client, CTLocationListener listener) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 29) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 29).accessFunc(29, new Object[]{client, listener}, this);
            return;
        }

        if (client != null && listener != null) {
            client.registerExtraLocationListener(listener);
        }
    }

    /**
     * Returns the SDK's cached coordinate, or null when there is none. V1 Default mode uses the
     * null case to upgrade to a Force fix.
     */
    private CTCoordinate2D checkCacheLocationData() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 26) != null) {
            return (CTCoordinate2D) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 26).accessFunc(26, new Object[]{}, this);
        }

        return CTLocationUtil.getSDKCachedCoordinate();
    }

    /**
     * Counterpart of attachExtraListenerToClient. Sequence locating calls it once the caller's own
     * client has produced a result, so the caller does not also get the head client's result.
     */
    private void detachExtraListenerFromClient(CTBDLocationClient client, CTLocationListener listener) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 30) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 30).accessFunc(30, new Object[]{client, listener}, this);
            return;
        }

        if (client != null && listener != null) {
            client.unRegisterExtraLocationListener(listener);
        }
    }

    /**
     * Only stores the flag; the new value takes effect the next time aidLocationEnable is read.
     */
    public static void enableAidLocation(boolean enable) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 6) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 6).accessFunc(6, new Object[]{(byte) (enable ? 1 : 0)}, null);
            return;
        }

        enableAidLocation = enable;
    }

    /**
     * Builds a new set on every call, so callers may change it freely. In isAllowToLocate it is
     * replaced as a whole by the configured list whenever the provider returns a non-null one.
     */
    private HashSet<String> getDefaultEnhanceTypeSet() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 40) != null) {
            return (HashSet<String>) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 40).accessFunc(40, new Object[]{}, this);
        }

        HashSet<String> enhanceBizTypeSet = new HashSet<String>();

        enhanceBizTypeSet.add("FLT-enhance-0f87bb6f");
        enhanceBizTypeSet.add("TOUR-enhance-e60903f7");
        enhanceBizTypeSet.add("myctrip-enhance-d3aa97c8");

        return enhanceBizTypeSet;
    }

    /**
     * Fallback allow list for ordinary (non-enhanced) Manual requests. Like the enhanced set it is
     * rebuilt per call and is overridden entirely by a non-null configured list.
     */
    private HashSet<String> getDefaultTypeSet() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 39) != null) {
            return (HashSet<String>) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 39).accessFunc(39, new Object[]{}, this);
        }

        HashSet<String> bizTypeSet = new HashSet<String>();

        bizTypeSet.add("FLT-CTYCHOOSE-0f87bb6f");
        bizTypeSet.add("im-SENDLOC-947c7d6d");
        bizTypeSet.add("zhuanche-DEPARTPLACE-ea5234ff");
        bizTypeSet.add("zhuanche-ea5234ff-7369-4211-b55b-51a0b88967ff");
        bizTypeSet.add("im-947c7d6d-f4f2-453d-bfda-3878cec1d96a");
        bizTypeSet.add("hotel-d95b5789-9bdc-46c4-b2e4-706a04b83801");
        bizTypeSet.add("Base_Business-d91c2a4c-f051-4e46-9819-d2d12972c423");
        bizTypeSet.add("FLT-0f87bb6f-55d4-431b-b642-da5cf2a6d3f9");
        bizTypeSet.add("NEFS-ce40e7ae-b7e0-4ae0-8d0b-ca336bf164da");
        bizTypeSet.add("bus-8350732d-a810-4dcc-8c3a-bd8177b251dd");
        bizTypeSet.add("ship-4371e3bf-1c67-4048-883b-ec442fd6d2d9");
        bizTypeSet.add("pointbus-bdab6659-f913-40e3-a1c9-b64357541cef");
        bizTypeSet.add("zuche-3e94f659-8acf-4cf1-a904-4e81263de192");
        bizTypeSet.add("myctrip-d3aa97c8-7fff-4257-9f53-67d0036dae58");
        bizTypeSet.add("TOUR-e60903f7-5193-439b-9bb6-b49ab3dcd98a");
        bizTypeSet.add("TOUR-CTYCHOOSE-e60903f7");

        return bizTypeSet;
    }

    /* 实例化 */
    public static CTLocationManager getInstance(Context context) {
        // Double-checked lazy singleton. The context of the first call creates the instance, and
        // the contexts of later calls are ignored.
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 2) != null) {
            return (CTLocationManager) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 2).accessFunc(2, new Object[]{context}, null);
        }

        // The first null check avoids locking once the instance exists. The second, inside the
        // lock, stops two threads that both saw null from creating two instances; the volatile
        // field makes the finished object visible to both.
        if (mLocationManager == null) {
            synchronized (LocationManager.class) {
                if (mLocationManager == null) {
                    mLocationManager = new CTLocationManager(context);
                }
            }
        }

        return mLocationManager;

    }

    /* 系统最后一次 GPS 定位结果，作为系统 mock 坐标 */
    private CTCoordinate2D getSysMockCoordinate() {
        // Reads the platform's last known GPS fix without starting any provider. It returns null
        // when there is no fix.
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 22) != null) {
            return (CTCoordinate2D) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 22).accessFunc(22, new Object[]{}, this);
        }

        CTCoordinate2D coordinate2D = null;
        // Any Throwable, for example a SecurityException without location permission or a null
        // LocationManager, turns into a null result; the caller then acts as if no system mock
        // coordinate exists.
        try {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastKnownLocation != null) {
                // Longitude is passed before latitude here, and the same order is used wherever
                // CTCoordinate2D is built from a Location.
                coordinate2D = new CTCoordinate2D(lastKnownLocation.getLongitude(), lastKnownLocation.getLatitude());
                // Tags the coordinate so later code can tell it came from the system's last known
                // fix and not from a live request.
                coordinate2D.provider = "sys_mock";
            }
        } catch (Throwable e) {
            // 获取失败时视为没有系统 mock 坐标
        }
        return coordinate2D;
    }

    /**
     * True only when the sys-mock switch in CTLocationUtil is on and a last known GPS fix exists.
     * Both start paths check this first, so it outranks the internal mock and real locating.
     */
    private boolean isSysMockLocationUsable() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 21) != null) {
            return (boolean) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 21).accessFunc(21, new Object[]{}, this);
        }

        if (!CTLocationUtil.getSysMockEnable()) {
            return false;
        }

        return getSysMockCoordinate() != null;
    }

    /**
     * While true, both starNormalBDLocating variants fail at once with AuthorizationNotStart and
     * create no client.
     */
    public static void setNeedBlock(boolean block) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 3) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 3).accessFunc(3, new Object[]{(byte) (block ? 1 : 0)}, null);
            return;
        }

        needBlock = block;
    }

    @SuppressWarnings("unchecked")
    private Object starNormalBDLocating(final String bizType, final int timeout, final String requestId, final boolean canUseMap,
                                        final boolean needCtripCity, final boolean needSequenceLocating,
                                        final CTLocationListener listener, ILocationPermissionHandler locationPermissionHandler,
                                        final CTLocationType type) {
        // Flags are packed as bytes in the handler's argument array, in parameter order.
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 25) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 25).accessFunc(25, new Object[]{bizType,
                    timeout, requestId, (byte) (canUseMap ? 1 : 0), (byte) (needCtripCity ? 1 : 0),
                    (byte) (needSequenceLocating ? 1 : 0), listener, locationPermissionHandler, type}, this);
        }

        // Blocked requests return null before a client exists, so nothing is added to
        // locationClientList and cancelLocating has nothing to find for this request id.
        if (needBlock) {
            if (listener != null) {
                listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeAuthorizationNotStart);
            }
            return null;
        }

        /* 实例化client */
        final CTBDLocationClient locatingClient = new CTBDLocationClient(mContext);
        /* setsequenceid */
        locatingClient.setSequenceId(System.currentTimeMillis());
        if (bizType != null) {
            locatingClient.setBizType(bizType);
        }

        // Monitor event per request: disableCache is 1 when canUseMap is false; for example, a
        // Force-only call logs disableCache=1, isV2=0.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("sequenceId", locatingClient.getSequenceId());
        data.put("disableCache", canUseMap ? 0 : 1);
        data.put("isV2", 0);
        LocationLogUtil.logMonitor("o_location_request", 1, data);
        Map<String, Object> logMapTrace = new HashMap<String, Object>();
        logMapTrace.put("maptype", "baidu");
        logMapTrace.put("isV2", 0);
        // The trace only gets clientid and sequenceId if the header JSON parses. On a parse
        // failure the error is logged and the trace is still sent with maptype and isV2 only.
        try {
            JSONObject head = new JSONObject(CTLocationUtil.getHeadJsonString());
            logMapTrace.put("clientid", head.opt("cid"));
            logMapTrace.put("sequenceId", locatingClient.getSequenceId());
        } catch (Exception e) {
            LocationLogUtil.d(e.toString());
        }
        LocationLogUtil.logTrace("c_map_location", logMapTrace);
        // Registered under the request id before locating starts, so cancelLocating(requestId) can
        // find the client even while a permission dialog is still open.
        locationClientList.put(locatingClient, requestId);
        // Status listener that cleans up: when the client finishes, its manager is stopped and the
        // client is removed from locationClientList, so a later cancel or stopAllLocating no
        // longer reaches it.
        locatingClient.setOnLocationStatusChangeListener(new CTBaseLocationClient.OnLocationStatusChangeListener() {

            @Override
            public void onLocationFinished(CTBaseLocationClient client) {
                if (ASMUtils.getInterface("11695979d86d88b9712aa0df6f78c7ce", 2) != null) {
                    ASMUtils.getInterface("11695979d86d88b9712aa0df6f78c7ce", 2).accessFunc(2, new Object[]{client}, this);
                    return;
                }

                if (client != null) {
                    client.stopLocationManager();
                    locationClientList.remove(client);
                }
            }

            @Override
            public void onLocationStarted(CTBaseLocationClient client) {
                if (ASMUtils.getInterface("11695979d86d88b9712aa0df6f78c7ce", 1) != null) {
                    ASMUtils.getInterface("11695979d86d88b9712aa0df6f78c7ce", 1).accessFunc(1, new Object[]{client}, this);
                    return;
                }

            }
        });

        // Overwritten on every V1 request, so it holds only the flag of the most recent caller.
        mNeedSequenceLocating = needSequenceLocating;

        /* 控制连环定位 */
        if (needSequenceLocating) {
            // When an older sequence client is still running, this caller's listener is also
            // attached to that head client. Whichever of the two clients answers first serves the
            // caller.
            if (mLocatingClientList.size() > 0) {
                CTBDLocationClient headClient;
                synchronized (mLocatingClientList) {
                    headClient = mLocatingClientList.isEmpty() ? null : mLocatingClientList.get(0);
                }

                if (headClient != null) {
                    attachExtraListenerToClient(headClient, listener);

                    /* 记录2个定位出的coordinate是否已经处理过，如果处理过直接丢失数据 */
                    final Map<String, Boolean> handleResults = new ConcurrentHashMap<String, Boolean>();
                    handleResults.put("headClientHandleResult", false);
                    handleResults.put("nextClientHandleResult", false);

                    headClient.registerLocationReceivedListener(new CTBaseLocationClient.OnLocationResultListener() {

                        @Override
                        public void onLocationReceived() {
                            if (ASMUtils.getInterface("94e5d9c5d2844bf77100fef568d934f8", 1) != null) {
                                ASMUtils.getInterface("94e5d9c5d2844bf77100fef568d934f8", 1).accessFunc(1, new Object[]{},
                                                                                                        this);
                                return;
                            }

                            LocationLogUtil.d("===headClient onLocationReceived===" + headClient.hashCode());
                            LocationLogUtil.d("===current client stopLocating===" + locatingClient.hashCode());
                            // Head answered first (next flag still false): the new client is
                            // stopped and the head flag is set. When the new client's own callback
                            // runs afterwards, it sees the head flag set and leaves the listener
                            // attached, because the caller was served by the head.
                            if (handleResults.get("nextClientHandleResult") != null &&
                                !handleResults.get("nextClientHandleResult")) {
                                locatingClient.stopLocating();
                                handleResults.put("headClientHandleResult", true);
                            }

                            // The head is always taken out of the chain once it answers, whether
                            // or not its result was used, so the next request sees the following
                            // client as head.
                            synchronized (mLocatingClientList) {
                                headClient.stopLocationManager();
                                mLocatingClientList.remove(headClient);
                            }
                        }

                        @Override
                        public void onLocationFailed() {
                            if (ASMUtils.getInterface("94e5d9c5d2844bf77100fef568d934f8", 2) != null) {
                                ASMUtils.getInterface("94e5d9c5d2844bf77100fef568d934f8", 2).accessFunc(2, new Object[]{},
                                                                                                        this);
                                return;
                            }

                            // A failed head is dropped from the chain. The caller's listener stays
                            // attached to it; the caller still depends on its own client for the
                            // result.
                            synchronized (mLocatingClientList) {
                                headClient.stopLocationManager();
                                mLocatingClientList.remove(headClient);
                            }
                        }

                    });

                    locatingClient.registerLocationReceivedListener(new CTBaseLocationClient.OnLocationResultListener() {

                        @Override
                        public void onLocationReceived() {
                            if (ASMUtils.getInterface("68bfce60a3f63a54c1dcdcc8ca050877", 1) != null) {
                                ASMUtils.getInterface("68bfce60a3f63a54c1dcdcc8ca050877", 1).accessFunc(1, new Object[]{},
                                                                                                        this);
                                return;
                            }

                            // New client answered first (head flag still false): the caller's
                            // listener is detached from the head so it does not receive a second
                            // result, and the next flag is set so the head callback will not stop
                            // this client.
                            if (handleResults.get("headClientHandleResult") != null &&
                                !handleResults.get("headClientHandleResult")) {
                                detachExtraListenerFromClient(headClient, listener);
                                handleResults.put("nextClientHandleResult", true);
                            }

                            synchronized (mLocatingClientList) {
                                locatingClient.stopLocationManager();
                                mLocatingClientList.remove(locatingClient);
                            }
                        }

                        @Override
                        public void onLocationFailed() {
                            if (ASMUtils.getInterface("68bfce60a3f63a54c1dcdcc8ca050877", 2) != null) {
                                ASMUtils.getInterface("68bfce60a3f63a54c1dcdcc8ca050877", 2).accessFunc(2, new Object[]{},
                                                                                                        this);
                                return;
                            }

                            // On failure of the new client the listener is always detached from
                            // the head. After that, the head's later result no longer reaches this
                            // caller.
                            detachExtraListenerFromClient(headClient, listener);
                            synchronized (mLocatingClientList) {
                                locatingClient.stopLocationManager();
                                mLocatingClientList.remove(locatingClient);
                            }
                        }

                    });
                }
            }

            // Added whether or not a head existed, so this client can serve as head for later
            // sequence requests until it answers or fails.
            synchronized (mLocatingClientList) {
                mLocatingClientList.add(locatingClient);
            }
        }

        // With no permission handler, locating starts at once. Otherwise it starts only from
        // onPermissionGranted.
        if (locationPermissionHandler == null) {
            limitStartLocating(locatingClient, bizType, timeout, canUseMap, needCtripCity, listener, type);
        } else {
            // The client was already registered under the request id above. On denial the listener
            // gets NotEnabled, and the client is never started.
            locationPermissionHandler.handlePermission(mContext, new ILocationPermissionHandler.OnLocationPermissionHandleResultListener() {

                @Override
                public void onPermissionGranted() {
                    if (ASMUtils.getInterface("448abc8e155564fde30d41b1b210bed5", 1) != null) {
                        ASMUtils.getInterface("448abc8e155564fde30d41b1b210bed5", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }

                    limitStartLocating(locatingClient, bizType, timeout, canUseMap, needCtripCity, listener, type);
                }

                @Override
                public void onPermissionDenied() {
                    if (ASMUtils.getInterface("448abc8e155564fde30d41b1b210bed5", 2) != null) {
                        ASMUtils.getInterface("448abc8e155564fde30d41b1b210bed5", 2).accessFunc(2, new Object[]{}, this);
                        return;
                    }

                    if (listener != null) {
                        listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
                    }
                }
            });
        }

        // The created client is returned here; the public startLocating path discards it and hands
        // the caller the request id instead.
        return locatingClient;
    }

    @SuppressWarnings("unchecked")
    private Object starNormalBDLocatingV2(final String bizType, final int timeout, final String requestId, final boolean canUseMap,
                                          final boolean needCtripCity, final boolean needSequenceLocating,
                                          final CTLocationListener listener, ILocationPermissionHandler locationPermissionHandler,
                                          final CTLocationType type) {
        // V2 counterpart of starNormalBDLocating. It has no sequence chaining, logs isV2=1 and
        // hands over to limitStartLocatingV2, but otherwise keeps the same block check, logging
        // and registration steps.
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 44) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 44).accessFunc(44, new Object[]{bizType,
                    timeout, requestId, (byte) (canUseMap ? 1 : 0), (byte) (needCtripCity ? 1 : 0),
                    (byte) (needSequenceLocating ? 1 : 0), listener, locationPermissionHandler, type}, this);
        }

        if (needBlock) {
            if (listener != null) {
                listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeAuthorizationNotStart);
            }
            return null;
        }

        /* 实例化client */
        final CTBDLocationClient locatingClient = new CTBDLocationClient(mContext);
        /* setsequenceid */
        locatingClient.setSequenceId(System.currentTimeMillis());
        if (bizType != null) {
            locatingClient.setBizType(bizType);
        }

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("sequenceId", locatingClient.getSequenceId());
        data.put("disableCache", canUseMap ? 0 : 1);
        data.put("isV2", 1);
        LocationLogUtil.logMonitor("o_location_request", 1, data);
        Map<String, Object> logMapTrace = new HashMap<String, Object>();
        // Unlike V1, isV2 is added inside the try, so a header parse failure leaves the trace with
        // only maptype.
        logMapTrace.put("maptype", "baidu");
        try {
            JSONObject head = new JSONObject(CTLocationUtil.getHeadJsonString());
            logMapTrace.put("clientid", head.opt("cid"));
            logMapTrace.put("sequenceId", locatingClient.getSequenceId());
            logMapTrace.put("isV2", 1);
        } catch (Exception e) {
            LocationLogUtil.d(e.toString());
        }
        LocationLogUtil.logTrace("c_map_location", logMapTrace);
        // Registered before starting, so V2 requests can also be cancelled by request id while
        // permission is pending.
        locationClientList.put(locatingClient, requestId);
        locatingClient.setOnLocationStatusChangeListener(new CTBaseLocationClient.OnLocationStatusChangeListener() {

            @Override
            public void onLocationFinished(CTBaseLocationClient client) {
                if (ASMUtils.getInterface("c093b8fdb08f523cab1ba48bd83910bd", 2) != null) {
                    ASMUtils.getInterface("c093b8fdb08f523cab1ba48bd83910bd", 2).accessFunc(2, new Object[]{client}, this);
                    return;
                }

                if (client != null) {
                    client.stopLocationManager();
                    locationClientList.remove(client);
                }
            }

            @Override
            public void onLocationStarted(CTBaseLocationClient client) {
                if (ASMUtils.getInterface("c093b8fdb08f523cab1ba48bd83910bd", 1) != null) {
                    ASMUtils.getInterface("c093b8fdb08f523cab1ba48bd83910bd", 1).accessFunc(1, new Object[]{client}, this);
                    return;
                }

            }
        });

        // Same permission gate as V1, but granted requests go through the V2 throttling rules.
        if (locationPermissionHandler == null) {
            limitStartLocatingV2(locatingClient, bizType, timeout, canUseMap, needCtripCity, listener, type);
        } else {
            locationPermissionHandler.handlePermission(mContext, new ILocationPermissionHandler.OnLocationPermissionHandleResultListener() {

                @Override
                public void onPermissionGranted() {
                    if (ASMUtils.getInterface("a2745d83f80a7340d117f442a7c8dd1a", 1) != null) {
                        ASMUtils.getInterface("a2745d83f80a7340d117f442a7c8dd1a", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }

                    limitStartLocatingV2(locatingClient, bizType, timeout, canUseMap, needCtripCity, listener, type);
                }

                @Override
                public void onPermissionDenied() {
                    if (ASMUtils.getInterface("a2745d83f80a7340d117f442a7c8dd1a", 2) != null) {
                        ASMUtils.getInterface("a2745d83f80a7340d117f442a7c8dd1a", 2).accessFunc(2, new Object[]{}, this);
                        return;
                    }

                    if (listener != null) {
                        listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
                    }
                }
            });
        }

        return locatingClient;
    }

    public static boolean isForceBDFail() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 7) != null) {
            return (boolean) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 7).accessFunc(7, new Object[]{}, null);
        }

        return forceBDFail;
    }

    public static void setForceBDFail(boolean forceBDFail) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 8) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 8).accessFunc(8, new Object[]{(byte) (forceBDFail ? 1 : 0)}, null);
            return;
        }

        CTLocationManager.forceBDFail = forceBDFail;
    }

    /**
     * Starts a CTMockLocationClient fed with the coordinate stored in
     * CTLocationUtil.getMockCoordinate. Its type is always Unsetted, so any requested locating
     * type and the throttling rules are bypassed.
     */
    private Object startInternalMockLocating(final int timeout, boolean canUseMap, boolean needCtripCity,
                                             CTLocationListener listener) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 24) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 24).accessFunc(24, new Object[]{timeout,
                    (byte) (canUseMap ? 1 : 0), (byte) (needCtripCity ? 1 : 0), listener}, this);
        }

        LocationLogUtil.d("CTLocationManager startInternalMockLocating timeout:" + timeout);
        /* 拿到用户设置的mock坐标 */
        CTCoordinate2D mockCoordinate2D = CTLocationUtil.getMockCoordinate();
        // The mock client is not put in locationClientList, so cancelLocating by request id and
        // stopAllLocating cannot reach it; only the returned object, which the public path drops,
        // could stop it.
        CTBaseLocationClient mockClient = new CTMockLocationClient(mContext, mockCoordinate2D);
        /* 发起请求 */
        mockClient.startLocating("startInternalMockLocating", timeout, canUseMap, needCtripCity, listener,
                                 CTLocationType.Unsetted);
        /*return 让调用方保存 用于终止定位*/
        return mockClient;
    }

    /**
     * Returns the new "LT:" plus System.nanoTime() id at once and does all real work later on the
     * UI thread. Listener callbacks therefore always arrive after this method has returned.
     */
    private Object startLocatingV2(final String bizType, final int timeout,
                                   final boolean canUseMap, final CTLocationListener listener, final boolean needCtripCity,
                                   final boolean needSequenceLocating, ILocationPermissionHandler locationPermissionHandler,
                                   String businessId,
                                   final CTLocationType type) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 43) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 43).accessFunc(43, new Object[]{bizType,
                    timeout, (byte) (canUseMap ? 1 : 0), listener, (byte) (needCtripCity ? 1 : 0),
                    (byte) (needSequenceLocating ? 1 : 0), locationPermissionHandler,
                    businessId, type}, this);
        }

        final String locationRequestId =
                "LT:" + System.nanoTime();

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("3feec2c83e26a8bcf9e5f6861dc2f2a0", 1) != null) {
                    ASMUtils.getInterface("3feec2c83e26a8bcf9e5f6861dc2f2a0", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                // Everything below runs only when a PreLocationHandler exists and calls proceed()
                // on the chain.
                if (preLocationHandler != null) {
                    preLocationHandler.beforeLocation(new PreLocationHandlerChain() {
                        @Override
                        public void proceed() {
                            if (ASMUtils.getInterface("492db9b4bdef7e5aa733f1a014af1476", 1) != null) {
                                ASMUtils.getInterface("492db9b4bdef7e5aa733f1a014af1476", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }

                            // Called on every attempt before the source is chosen, including the
                            // mock sources.
                            CTLocationUtil.getAndSetPlaceIdMaxCount(mContext);

                            // Source priority: the system last known GPS fix if enabled and
                            // present, then a stored internal mock coordinate, and only then a
                            // real map fix.
                            if (isSysMockLocationUsable()) {
                                startSysMockLocating(timeout, canUseMap, needCtripCity, listener);
                            } else if (CTLocationUtil.getMockCoordinate() != null) {
                                startInternalMockLocating(timeout, canUseMap, needCtripCity, listener);
                            } else {
                                // Only fine location permission is checked. In V2 a denial reports
                                // AuthorizationNotStart to the listener, while V1 reports
                                // NotEnabled for the same case.
                                int checkResult = PermissionChecker.checkSelfPermission(FoundationContextHolder.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                                if (checkResult == PackageManager.PERMISSION_DENIED) {
                                    if (listener != null) {
                                        listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeAuthorizationNotStart);
                                    }
                                } else {
                                    // With permission but location services off, the listener gets
                                    // NotEnabled and no client is created.
                                    if (CTLocationUtil.isLocationServiceAvailable()) {
                                        // 有权限 直接发起地图定位
                                        starNormalBDLocatingV2(bizType, timeout, locationRequestId, canUseMap, needCtripCity, needSequenceLocating, listener, locationPermissionHandler, type);
                                    } else {
                                        if (listener != null) {
                                            listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
                                        }
                                    }
                                }
                            }
                        }
                    }, businessId, type);

                }
            }
        });

        return locationRequestId;
    }

    /**
     * Same as startInternalMockLocating but fed with the system's last known GPS fix. That fix is
     * read again here, separately from the read in isSysMockLocationUsable.
     */
    private Object startSysMockLocating(final int timeout, boolean canUseMap, boolean needCtripCity,
                                        CTLocationListener listener) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 23) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 23).accessFunc(23, new Object[]{timeout,
                    (byte) (canUseMap ? 1 : 0), (byte) (needCtripCity ? 1 : 0), listener}, this);
        }

        LocationLogUtil.d("CTLocationManager startSysMockLocating timeout:" + timeout + " canUseCache:" +
                              canUseMap);
        /* 拿到用户设置的mock坐标 */
        CTCoordinate2D mockCoordinate2D = getSysMockCoordinate();
        CTBaseLocationClient mockClient = new CTMockLocationClient(mContext, mockCoordinate2D);
        /* 发起请求 */
        mockClient.startLocating("startSysMockLocating", timeout, canUseMap, needCtripCity, listener,
                                 CTLocationType.Unsetted);
        /*return 让调用方保存 用于终止定位*/
        return mockClient;
    }

    /**
     * Stops only the client's location manager. It does not call stopLocating on the client and
     * does not remove it from locationClientList.
     */
    private void stopLocating(CTBaseLocationClient client) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 33) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 33).accessFunc(33, new Object[]{client}, this);
            return;
        }

        if (client != null) {
            client.stopLocationManager();
        }
    }

    /**
     * 取消定位请求
     *
     * @param locationRequest 定位的请求体对象（定位client或请求id）
     */
    public void cancelLocating(Object locationRequest) {
        // Accepts either a client object or the string request id returned by startLocating; null
        // and other types are ignored.
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 31) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 31).accessFunc(31, new Object[]{locationRequest},
                                                                                     this);
            return;
        }

        LocationLogUtil.d("CTLocationManager cancelLocating locationRequest:" + locationRequest);
        if (locationRequest != null) {
            // A client is only told to stopLocating. Its map entry is left for its
            // onLocationFinished callback to remove.
            if (locationRequest instanceof CTBaseLocationClient) {
                ((CTBaseLocationClient) locationRequest).stopLocating();
            } else if (locationRequest instanceof String) {
                // A request id is compared without regard to case with every entry, and all
                // matches are stopped and removed. Removing while iterating is allowed because the
                // map is a ConcurrentHashMap.
                for (Map.Entry<CTBaseLocationClient, String> entry : locationClientList.entrySet()) {
                    if (StringUtil.equalsIgnoreCase(entry.getValue(), (String) locationRequest)) {
                        entry.getKey().stopLocationManager();
                        locationClientList.remove(entry.getKey());
                        entry.getKey().stopLocating();
                    }
                }
            }
        }
    }

    /**
     * Fallback minimum gap between real Force fixes when no config provider exists: 12000 ms, that
     * is 12 seconds.
     */
    private long getDefaultLocationRateDuration() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 41) != null) {
            return (long) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 41).accessFunc(41, new Object[]{}, this);
        }

        return 12000l;
    }

    /**
     * Lets a throttled Force request share the oldest queued in-flight client by attaching its
     * listener there. Callers check that the queue is not empty first, while holding the same
     * lock, which Java allows a thread to take again.
     */
    private void handleLocatingClientQueue(final CTLocationListener listener) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 28) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 28).accessFunc(28, new Object[]{listener}, this);
            return;
        }

        CTBDLocationClient exisitingClient;
        synchronized (mLocatingClientQueue) {
            exisitingClient = mLocatingClientQueue.get(0);
        }

        // Index 0 holds the oldest client still waiting for a result, since the queue only appends
        // at the end and removes finished clients.
        if (exisitingClient == null) {
            return;
        }

        attachExtraListenerToClient(exisitingClient, listener);
    }

    /**
     * Decides whether a biz type may take a real fix under Manual or Force rules. An empty or null
     * biz type is always refused.
     */
    private boolean isAllowToLocate(String bizType, boolean enhance) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 46) != null) {
            return (boolean) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 46).accessFunc(46, new Object[]{bizType, (byte) (enhance ? 1 : 0)}, this);
        }

        if (TextUtils.isEmpty(bizType)) {
            return false;
        }

        HashSet<String> type;
        if (enhance) {
            type = getDefaultEnhanceTypeSet();
        } else {
            type = getDefaultTypeSet();
        }

        // A non-null configured list replaces the built-in set as a whole rather than adding to
        // it, so an empty configured list refuses every biz type.
        if (CTLocationConfig.getLocationConfigProvider() != null) {
            HashSet<String> biztypeListConfig = CTLocationConfig.getLocationConfigProvider().getBizTypeList(enhance ? enhanceBizTypeListConfigKey : bizTypeListConfigKey);
            if (biztypeListConfig != null) {
                type = biztypeListConfig;
            }
        }

        // True only for a non-empty set containing the exact biz type. For example, with only the
        // ordinary list configured, a type missing from it is refused for ordinary checks but may
        // still pass the enhanced built-in set.
        return !(type == null || type.isEmpty() || !type.contains(bizType));
    }

    private boolean isUsingLocationV2() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 42) != null) {
            return (boolean) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 42).accessFunc(42, new Object[]{}, this);
        }

        // V2 is used only when a provider exists and its disableForceDefaultLocation returns true;
        // without a provider, V1 is always used.
        if (CTLocationConfig.getLocationConfigProvider() != null) {
            return CTLocationConfig.getLocationConfigProvider().disableForceDefaultLocation();
        }
        return false;
    }

    /**
     * 根据配置和当前定位距离上一次定位的时间的间隔决定是否强制定位
     */
    private void limitStartLocatingV2(CTBDLocationClient client, String bizType, int timeout, boolean useCache,
                                      boolean needCtripCityInfo, CTLocationListener listener, CTLocationType type) {
        // Unlike V1, Default mode here always asks the client to use the cache, even when no
        // cached coordinate exists, and Force mode needs the biz type on the enhanced list.
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 45) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 45).accessFunc(45, new Object[]{client, bizType,
                    timeout, (byte) (useCache ? 1 : 0), (byte) (needCtripCityInfo ? 1 : 0), listener, type}, this);
            return;
        }

        if (client == null) {
            return;
        }

        // Unsetted is resolved from useCache: true gives Default, false gives Force. Any explicit
        // type is kept.
        CTLocationType locationType = parseLocationType(type, useCache);
        if (locationType == CTLocationType.Default) {
            client.startLocatingUseCache(bizType, timeout, needCtripCityInfo, listener, locationType);
        } else if (locationType == CTLocationType.Manual) {
            // Manual is allowed if the biz type is on either list. It bypasses the rate limit but
            // still stamps the time, so it also restarts the window for later Force requests.
            if (isAllowToLocate(bizType, false) || isAllowToLocate(bizType, true)) {
                synchronized (mLocatingClientQueue) {
                    mLocatingClientQueue.add(client);
                }
                client.registerLocationReceivedListener(new CTBaseLocationClient.OnLocationResultListener() {
                    @Override
                    public void onLocationReceived() {
                        if (ASMUtils.getInterface("8b740d70d3834fe87aaccb08e185e4a5", 1) != null) {
                            ASMUtils.getInterface("8b740d70d3834fe87aaccb08e185e4a5", 1).accessFunc(1, new Object[]{},
                                                                                                    this);
                            return;
                        }
                        // Leaving the queue on both success and failure keeps
                        // handleLocatingClientQueue from attaching listeners to a finished client.
                        synchronized (mLocatingClientQueue) {
                            client.stopLocationManager();
                            mLocatingClientQueue.remove(client);
                        }

                    }

                    @Override
                    public void onLocationFailed() {
                        if (ASMUtils.getInterface("8b740d70d3834fe87aaccb08e185e4a5", 2) != null) {
                            ASMUtils.getInterface("8b740d70d3834fe87aaccb08e185e4a5", 2).accessFunc(2, new Object[]{},
                                                                                                    this);
                            return;
                        }
                        synchronized (mLocatingClientQueue) {
                            client.stopLocationManager();
                            mLocatingClientQueue.remove(client);
                        }
                    }
                });
                setLastLocationTimeStamp(System.currentTimeMillis());
                // Real fixes pass useCache false, so the client is asked for a new position rather
                // than a cached one.
                client.startLocating(bizType, timeout, false, needCtripCityInfo, listener, locationType);
            } else {
                // Biz types on neither list make the client report that Manual is not allowed, and
                // nothing is queued.
                client.failManualTypeNotAllowed();
            }
        } else if (locationType == CTLocationType.Force) {
                // Force in V2 needs the enhanced list. Other biz types quietly fall back to a
                // cache-served result.
                if (isAllowToLocate(bizType, true)) {
                    long duration = getDefaultLocationRateDuration();
                    if (CTLocationConfig.getLocationConfigProvider() != null) {
                        duration = CTLocationConfig.getLocationConfigProvider().getLocationRateDuration();
                    }

                    // 此处为了控制二次定位的时间间隔问题
                    if (System.currentTimeMillis() - getInstance().getLastLocationTimeStamp() > duration) {
                        synchronized (mLocatingClientQueue) {
                            mLocatingClientQueue.add(client);
                        }
                        // The stamp is updated before starting, so a second Force request made
                        // while this fix is running is already throttled.
                        setLastLocationTimeStamp(System.currentTimeMillis());
                        client.startLocating(bizType, timeout, false, needCtripCityInfo, listener, locationType);

                        client.registerLocationReceivedListener(new CTBaseLocationClient.OnLocationResultListener() {
                            @Override
                            public void onLocationReceived() {
                                if (ASMUtils.getInterface("88ad8d676318625e177fdb63fe5f5b6c", 1) != null) {
                                    ASMUtils.getInterface("88ad8d676318625e177fdb63fe5f5b6c", 1).accessFunc(1,
                                                                                                            new Object[]{},
                                                                                                            this);
                                    return;
                                }
                                synchronized (mLocatingClientQueue) {
                                    client.stopLocationManager();
                                    mLocatingClientQueue.remove(client);
                                }

                            }

                            @Override
                            public void onLocationFailed() {
                                if (ASMUtils.getInterface("88ad8d676318625e177fdb63fe5f5b6c", 2) != null) {
                                    ASMUtils.getInterface("88ad8d676318625e177fdb63fe5f5b6c", 2).accessFunc(2, new Object[]{},
                                                                                                            this);
                                    return;
                                }
                                synchronized (mLocatingClientQueue) {
                                    client.stopLocationManager();
                                    mLocatingClientQueue.remove(client);
                                }
                            }
                        });
                    } else {
                        // Inside the window a caller shares an in-flight real client if one is
                        // queued; otherwise it is served from cache. The check and the attach
                        // happen under one lock, so the queue cannot empty between them.
                        synchronized (mLocatingClientQueue) {
                            if (mLocatingClientQueue.size() > 0) {
                                handleLocatingClientQueue(listener);
                            } else {
                                client.startLocatingUseCache(bizType, timeout, needCtripCityInfo, listener, locationType);
                            }
                        }
                    }
                } else {
                    client.startLocatingUseCache(bizType, timeout, needCtripCityInfo, listener, locationType);
                }
        }
    }

    /**
     * V1 rules for choosing between cache, throttled and fresh fixes. Unlike V2, Force here has no
     * allow-list check and Default first checks that a cached coordinate exists.
     */
    private void limitStartLocating(CTBDLocationClient client, String bizType, int timeout, boolean useCache,
                                    boolean needCtripCityInfo, CTLocationListener listener, CTLocationType type) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 27) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 27).accessFunc(27, new Object[]{client, bizType,
                    timeout, (byte) (useCache ? 1 : 0), (byte) (needCtripCityInfo ? 1 : 0), listener, type}, this);
            return;
        }

        if (client == null) {
            return;
        }

        CTLocationType locationType = parseLocationType(type, useCache);

        if (locationType == CTLocationType.Default) {
            // With no cached coordinate, Default is upgraded by calling this method again with
            // Force. Force is not Unsetted, so the second call resolves to Force and does not
            // recurse further.
            if (checkCacheLocationData() == null) { // 没有缓存时走 force 定位
                limitStartLocating(client, bizType, timeout, useCache, needCtripCityInfo, listener, CTLocationType.Force);
            } else {
                client.startLocatingUseCache(bizType, timeout, needCtripCityInfo, listener, locationType);
            }
        } else if (locationType == CTLocationType.Manual) {
            // Same Manual rules as V2: either list allows it, the client is queued and stamped,
            // and a refused biz type gets failManualTypeNotAllowed.
            if (isAllowToLocate(bizType, false) || isAllowToLocate(bizType, true)) {
                synchronized (mLocatingClientQueue) {
                    mLocatingClientQueue.add(client);
                }
                client.registerLocationReceivedListener(new CTBaseLocationClient.OnLocationResultListener() {
                    @Override
                    public void onLocationReceived() {
                        if (ASMUtils.getInterface("cf569287d5bb73c81ee0f04ce2c98c19", 1) != null) {
                            ASMUtils.getInterface("cf569287d5bb73c81ee0f04ce2c98c19", 1).accessFunc(1, new Object[]{},
                                                                                                    this);
                            return;
                        }
                        synchronized (mLocatingClientQueue) {
                            client.stopLocationManager();
                            mLocatingClientQueue.remove(client);
                        }

                    }

                    @Override
                    public void onLocationFailed() {
                        if (ASMUtils.getInterface("cf569287d5bb73c81ee0f04ce2c98c19", 2) != null) {
                            ASMUtils.getInterface("cf569287d5bb73c81ee0f04ce2c98c19", 2).accessFunc(2, new Object[]{},
                                                                                                    this);
                            return;
                        }
                        synchronized (mLocatingClientQueue) {
                            client.stopLocationManager();
                            mLocatingClientQueue.remove(client);
                        }
                    }
                });
                setLastLocationTimeStamp(System.currentTimeMillis());
                client.startLocating(bizType, timeout, false, needCtripCityInfo, listener, locationType);
            } else {
                client.failManualTypeNotAllowed();
            }
        } else if (locationType == CTLocationType.Force) {
            // Any biz type, including null, may take a fresh Force fix in V1 once the configured
            // or 12000 ms default gap has passed.
            long duration = getDefaultLocationRateDuration();
            if (CTLocationConfig.getLocationConfigProvider() != null) {
                duration = CTLocationConfig.getLocationConfigProvider().getLocationRateDuration();
            }

            // 此处为了控制二次定位的时间间隔问题
            if (System.currentTimeMillis() - getInstance().getLastLocationTimeStamp() > duration) {
                synchronized (mLocatingClientQueue) {
                    mLocatingClientQueue.add(client);
                }
                setLastLocationTimeStamp(System.currentTimeMillis());
                client.startLocating(bizType, timeout, false, needCtripCityInfo, listener, locationType);

                client.registerLocationReceivedListener(new CTBaseLocationClient.OnLocationResultListener() {
                    @Override
                    public void onLocationReceived() {
                        if (ASMUtils.getInterface("2e3a122721097e2716b40bd02a2bdefd", 1) != null) {
                            ASMUtils.getInterface("2e3a122721097e2716b40bd02a2bdefd", 1).accessFunc(1, new Object[]{},
                                                                                                    this);
                            return;
                        }
                        synchronized (mLocatingClientQueue) {
                            client.stopLocationManager();
                            mLocatingClientQueue.remove(client);
                        }

                    }

                    @Override
                    public void onLocationFailed() {
                        if (ASMUtils.getInterface("2e3a122721097e2716b40bd02a2bdefd", 2) != null) {
                            ASMUtils.getInterface("2e3a122721097e2716b40bd02a2bdefd", 2).accessFunc(2, new Object[]{},
                                                                                                    this);
                            return;
                        }
                        synchronized (mLocatingClientQueue) {
                            client.stopLocationManager();
                            mLocatingClientQueue.remove(client);
                        }
                    }
                });
            } else {
                // Throttled V1 Force requests share the oldest queued client when there is one,
                // and otherwise get the cached result.
                synchronized (mLocatingClientQueue) {
                    if (mLocatingClientQueue.size() > 0) {
                        handleLocatingClientQueue(listener);
                    } else {
                        client.startLocatingUseCache(bizType, timeout, needCtripCityInfo, listener, locationType);
                    }
                }
            }
        }
    }

    /**
     * Reports to the client's result listener that a location arrived, and only when the SDK has a
     * cached coordinate; with no cache, or a null client, nothing is called.
     */
    public void getCacheLocation(CTBaseLocationClient client, boolean canUseMap) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 34) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 34).accessFunc(34, new Object[]{client, (byte) (canUseMap ? 1 : 0)},
                                                                                     this);
            return;
        }

        /* 定位请求回调 */
        if (client == null) {
            return;
        }

        CTCoordinate2D coordinate2D = CTLocationUtil.getSDKCachedCoordinate();
        if (coordinate2D != null) {
            // The cached coordinate is marked fromCache before the listener is told.
            coordinate2D.fromCache = true;
            if (client.resultListener != null) {
                client.resultListener.onLocationReceived();
            }
        }
    }

    /**
     * Returns the application context kept by the constructor.
     */
    public Context getContext() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 1) != null) {
            return (Context) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 1).accessFunc(1, new Object[]{}, this);
        }

        return mContext;
    }

    /**
     * Millisecond stamp of the last real Manual or Force start, 0 before any. At 0 the first Force
     * request always passes the gap check.
     */
    public long getLastLocationTimeStamp() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 37) != null) {
            return (long) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 37).accessFunc(37, new Object[]{}, this);
        }

        return lastLocationTimeStamp;
    }

    /**
     * Maps a string code to a type: empty or "0" gives Force when def is true and Default
     * otherwise, "1" Default, "2" Force, "3" Manual. Any other string, for example "5", stays
     * Unsetted.
     */
    public CTLocationType parseLocationType(String type, boolean def) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 35) != null) {
            return (CTLocationType) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 35).accessFunc(35, new Object[]{type, (byte) (def ? 1 : 0)},
                                                                                                             this);
        }

        CTLocationType locationType = CTLocationType.Unsetted;
        if (TextUtils.isEmpty(type) || "0".equals(type)) {
            locationType = def ? CTLocationType.Force : CTLocationType.Default;
        } else if ("1".equals(type)) {
            locationType = CTLocationType.Default;
        } else if ("2".equals(type)) {
            locationType = CTLocationType.Force;
        } else if ("3".equals(type)) {
            locationType = CTLocationType.Manual;
        }
        return locationType;
    }

    /**
     * Written by the Manual and Force branches just before a real fix starts; it is plain, not
     * volatile.
     */
    public void setLastLocationTimeStamp(long timeStamp) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 38) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 38).accessFunc(38, new Object[]{timeStamp}, this);
            return;
        }

        this.lastLocationTimeStamp = timeStamp;
    }

    /**
     * Must be called before locating: both start paths run only through this handler's chain.
     */
    public void setPreLocationHandler(PreLocationHandler handler) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 15) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 15).accessFunc(15, new Object[]{handler}, this);
            return;
        }

        this.preLocationHandler = handler;
    }

    /**
     * 用于一键终止所有等待回调的定位请求
     */
    public void stopAllLocating() {
        // Stops the location manager of every tracked real client but leaves the map entries in
        // place. Mock clients are not tracked and are unaffected.
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 32) != null) {
            ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 32).accessFunc(32, new Object[]{}, this);
            return;
        }

        synchronized (locationClientList) {
            if (locationClientList == null || locationClientList.isEmpty()) {
                return;
            }

            for (CTBaseLocationClient client : locationClientList.keySet()) {
                stopLocating(client);
            }
        }
    }

    /**
     * 用于获取当前位置
     *
     * @return Object 保存返回值 用于手动终止定位
     * @deprecated
     */
    public Object startLocating() {
        // Deprecated: it uses no biz type, no listener and no cache (canUseMap false), so the type
        // resolves to Force.
        return startLocating(DEFAULT_TIMEOUT, false, null, true);
    }

    /**
     * 用于获取当前位置
     *
     * @param bizType 业务类型
     * @return Object 保存返回值 用于手动终止定位
     */

    public Object startLocating(String bizType) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 9) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 9).accessFunc(9, new Object[]{bizType},
                                                                                           this);
        }

        // canUseMap false makes the Unsetted type resolve to Force, subject to the rate gap.
        return startLocating(bizType, DEFAULT_TIMEOUT, false, null, true);
    }

    /**
     * 用于获取当前位置
     *
     * @param listener 回调
     * @return Object 保存返回值 用于手动终止定位
     * @deprecated
     */
    public Object startLocating(CTLocationListener listener) {
        // Deprecated: uses the default timeout, with the cache allowed and no city model.
        return startLocating(DEFAULT_TIMEOUT, listener);
    }

    public Object startLocating(String bizType, CTLocationListener listener) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 10) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 10).accessFunc(10, new Object[]{bizType,
                    listener}, this);
        }

        // Fills in DEFAULT_TIMEOUT and continues down the overload chain to the full form.
        return startLocating(bizType, DEFAULT_TIMEOUT, listener);
    }

    /**
     * 用于获取当前位置
     *
     * @param timeout 超时时间 ms为单位
     * @param listener 定位结果回调
     * @return Object 保存返回值 用于手动终止定位
     * @deprecated
     */
    public Object startLocating(int timeout, CTLocationListener listener) {
        // Deprecated form with no biz type. Cache is on, so the type resolves to Default.
        return startLocating(timeout, DEFAULT_USING_CACHE, listener, DEFAULT_NEED_CITY_MODEL);
    }

    public Object startLocating(String bizType, int timeout, CTLocationListener listener) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 11) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 11).accessFunc(11, new Object[]{bizType,
                    timeout, listener}, this);
        }

        // Adds the default cache setting and the default city flag.
        return startLocating(bizType, timeout, DEFAULT_USING_CACHE, listener, DEFAULT_NEED_CITY_MODEL);
    }

    /**
     * 定位接口，使用缓存
     *
     * @param timeout 超时时间 ms为单位
     * @param listener 定位结果回调
     * @param needCtripCity 是否请求c城市
     * @return reqID请求的id
     * @deprecated
     */
    public Object startLocating(int timeout, CTLocationListener listener, boolean needCtripCity) {
        // Deprecated: like the timeout-and-listener form, but lets the caller ask for the city
        // model.
        return startLocating(timeout, DEFAULT_USING_CACHE, listener, needCtripCity);
    }

    public Object startLocating(String bizType, int timeout, CTLocationListener listener, boolean needCtripCity) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 12) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 12).accessFunc(12, new Object[]{bizType,
                    timeout, listener, (byte) (needCtripCity ? 1 : 0)}, this);
        }

        // Cache defaults to true, so without an explicit type this request is served in Default
        // mode.
        return startLocating(bizType, timeout, DEFAULT_USING_CACHE, listener, needCtripCity);
    }

    /**
     * 定位接口
     *
     * @param timeout 超时时间 ms为单位
     * @param canUseMap 是否使用定位缓存
     * @param listener 定位结果回调
     * @param needCtripCityInfo 是否请求c城市
     * @return reqID请求的id
     * @deprecated
     */
    @Deprecated
    public Object startLocating(int timeout, boolean canUseMap, CTLocationListener listener, boolean needCtripCityInfo) {
        // Deprecated: supportMultiCallbackInterrupt is false, so V1 never chains this request onto
        // a running sequence client.
        return startLocating(timeout, canUseMap, listener, needCtripCityInfo, false, null);
    }

    public Object startLocating(String bizType, int timeout, boolean canUseMap, CTLocationListener listener,
                                final boolean needCtripCityInfo) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 13) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 13).accessFunc(13, new Object[]{bizType,
                    timeout, (byte) (canUseMap ? 1 : 0), listener, (byte) (needCtripCityInfo ? 1 : 0)}, this);
        }

        // Adds supportMultiCallbackInterrupt false and no permission handler.
        return startLocating(bizType, timeout, canUseMap, listener, needCtripCityInfo, false, null);
    }

    /**
     * Resolves Unsetted from useCache, for example Unsetted with useCache false gives Force. An
     * explicit Default, Force or Manual is kept even if it conflicts with useCache.
     */
    private CTLocationType parseLocationType(CTLocationType type, boolean useCache) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 36) != null) {
            return (CTLocationType) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 36).accessFunc(36, new Object[]{type, (byte) (useCache ? 1 : 0)},
                                                                                                             this);
        }

        CTLocationType locationType;
        if (type == CTLocationType.Unsetted) {
            if (useCache) {
                locationType = CTLocationType.Default;
            } else {
                locationType = CTLocationType.Force;
            }
        } else {
            locationType = type;
        }
        return locationType;
    }

    /**
     * 定位接口
     *
     * @param timeout 超时时间 ms为单位
     * @param canUseCache 是否使用缓存
     * @param listener 定位结果回调
     * @param needCtripCityInfo 是否请求c城市
     * @param supportMultiCallbackInterrupt 是否支持多定位结果回调中断
     * @return reqID请求的id
     * @deprecated
     */
    @Deprecated
    public Object startLocating(int timeout, boolean canUseCache, CTLocationListener listener, boolean needCtripCityInfo,
                                boolean supportMultiCallbackInterrupt) {
        // Deprecated: forwards with no permission handler.
        return startLocating(timeout, canUseCache, listener, needCtripCityInfo, supportMultiCallbackInterrupt, null);
    }

    public Object startLocating(String bizType, int timeout, boolean canUseCache, CTLocationListener listener,
                                final boolean needCtripCityInfo, boolean supportMultiCallbackInterrupt) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 14) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 14).accessFunc(14, new Object[]{bizType,
                    timeout, (byte) (canUseCache ? 1 : 0), listener, (byte) (needCtripCityInfo ? 1 : 0),
                    (byte) (supportMultiCallbackInterrupt ? 1 : 0)}, this);
        }

        // Forwards with no permission handler, so locating starts without any permission prompt.
        return startLocating(bizType, timeout, canUseCache, listener, needCtripCityInfo, supportMultiCallbackInterrupt,
                             null);
    }

    /**
     * 定位接口
     *
     * @param timeout 超时时间 ms为单位
     * @param canUseCache 是否使用缓存
     * @param listener 定位结果回调
     * @param needCtripCityInfo 是否请求c城市
     * @param supportMultiCallbackInterrupt 是否支持多定位结果回调中断
     * @return reqID请求的id
     * @deprecated
     */
    @Deprecated
    public Object startLocating(int timeout, boolean canUseCache, CTLocationListener listener, boolean needCtripCityInfo,
                                boolean supportMultiCallbackInterrupt, ILocationPermissionHandler locationPermissionHandler) {
        // Deprecated entry point that supplies a null biz type. Such requests fail every
        // allow-list check, so Manual is refused for them.
        return startLocating(null, timeout, canUseCache, listener, needCtripCityInfo, supportMultiCallbackInterrupt,
                             locationPermissionHandler);
    }

    /**
     * 定位接口
     *
     * @param timeout 超时时间 ms为单位
     * @param canUseCache 是否使用缓存
     * @param listener 定位结果回调
     * @param needCtripCityInfo 是否请求c城市
     * @param supportMultiCallbackInterrupt 是否支持多定位结果回调中断
     * @return reqID请求的id
     */

    public Object startLocating(String bizType, int timeout, boolean canUseCache, CTLocationListener listener,
                                final boolean needCtripCityInfo, boolean supportMultiCallbackInterrupt,
                                ILocationPermissionHandler locationPermissionHandler) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 16) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 16).accessFunc(16, new Object[]{bizType,
                    timeout, (byte) (canUseCache ? 1 : 0), listener, (byte) (needCtripCityInfo ? 1 : 0),
                    (byte) (supportMultiCallbackInterrupt ? 1 : 0), locationPermissionHandler}, this);
        }

        // An empty businessId is passed to the PreLocationHandler for requests that give none.
        return startLocating(bizType, timeout, canUseCache, listener, needCtripCityInfo, supportMultiCallbackInterrupt,
                             locationPermissionHandler, "");
    }

    /**
     * 发起定位,特殊状态下:如果在强制定位的时间间隔内，则走一次默认定位
     *
     * @param locationType 支持业务方指定定位类型
     */
    public Object startLocating(String bizType, CTLocationListener listener, CTLocationType locationType) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 17) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 17).accessFunc(17, new Object[]{bizType,
                    listener, locationType}, this);
        }

        // Lets the caller pick the type while using the default timeout, cache on and no city
        // model. Inside the rate window, Force falls back to a cache-served result.
        return startLocating(bizType, DEFAULT_TIMEOUT, DEFAULT_USING_CACHE, listener, DEFAULT_NEED_CITY_MODEL, false, null, "", locationType);
    }

    /**
     * 发起定位,特殊状态下:如果在强制定位的时间间隔内，则走一次默认定位
     *
     * @param locationType 支持业务方指定定位类型
     */
    public Object startLocating(String bizType, boolean canUseCache, CTLocationListener listener,
                                boolean needCtripCityInfo, CTLocationType locationType) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 18) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 18).accessFunc(18, new Object[]{bizType,
                    (byte) (canUseCache ? 1 : 0), listener, (byte) (needCtripCityInfo ? 1 : 0), locationType}, this);
        }

        // Same as the form above, but the caller also sets the cache flag and the city-model flag.
        return startLocating(bizType, DEFAULT_TIMEOUT, canUseCache, listener, needCtripCityInfo, false, null, "", locationType);
    }

    /**
     * 定位接口
     *
     * @param timeout 超时时间 ms为单位
     * @param canUseCache 是否使用缓存
     * @param listener 定位结果回调
     * @param needCtripCityInfo 是否请求c城市
     * @param supportMultiCallbackInterrupt 是否支持多定位结果回调中断
     * @param businessId 用于业务方定位的情况的id
     * @return reqID请求的id
     */
    public Object startLocating(String bizType, int timeout, boolean canUseCache, CTLocationListener listener,
                                final boolean needCtripCityInfo, boolean supportMultiCallbackInterrupt,
                                ILocationPermissionHandler locationPermissionHandler, String businessId) {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 19) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 19).accessFunc(19, new Object[]{bizType,
                    timeout, (byte) (canUseCache ? 1 : 0), listener, (byte) (needCtripCityInfo ? 1 : 0),
                    (byte) (supportMultiCallbackInterrupt ? 1 : 0), locationPermissionHandler, businessId}, this);
        }

        // Unsetted lets the cache flag decide between Default and Force later, in
        // limitStartLocating or limitStartLocatingV2.
        return startLocating(bizType, timeout, canUseCache, listener, needCtripCityInfo, supportMultiCallbackInterrupt,
                             locationPermissionHandler, businessId, CTLocationType.Unsetted);
    }

    /**
     * 定位接口
     *
     * @param timeout 超时时间 ms为单位
     * @param canUseCache 是否使用缓存
     * @param listener 定位结果回调
     * @param needCtripCityInfo 是否请求c城市
     * @param supportMultiCallbackInterrupt 是否支持多定位结果回调中断
     * @param locationPermissionHandler 权限弹框处理器
     * @param locationType 定位类型
     * @return reqID请求的id
     */
    public Object startLocating(String bizType, int timeout, boolean canUseCache, CTLocationListener listener,
                                final boolean needCtripCityInfo, boolean supportMultiCallbackInterrupt,
                                ILocationPermissionHandler locationPermissionHandler, String businessId,
                                CTLocationType locationType) {
        // Every public overload ends here. The supportMultiCallbackInterrupt flag becomes
        // needSequenceLocating on the V1 path; V2 drops it.
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 20) != null) {
            return ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 20).accessFunc(20, new Object[]{bizType,
                    timeout, (byte) (canUseCache ? 1 : 0), listener, (byte) (needCtripCityInfo ? 1 : 0),
                    (byte) (supportMultiCallbackInterrupt ? 1 : 0), locationPermissionHandler, businessId, locationType}, this);
        }

        // The config provider's flag is read per request, so switching it takes effect on the next
        // call without restarting.
        if (isUsingLocationV2()) {
            return startLocatingV2(bizType, timeout, canUseCache, listener, needCtripCityInfo, supportMultiCallbackInterrupt, locationPermissionHandler, businessId, locationType);
        } else {
            // The id is made before posting to the UI thread. The caller can therefore cancel by
            // id, but cancellation only reaches a real client once starNormalBDLocating has
            // registered it.
            final String requestId = "LT:" + System.nanoTime();
            ThreadUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (ASMUtils.getInterface("e5d42ec0e80aba6fbc0d6334c1a26afb", 1) != null) {
                        ASMUtils.getInterface("e5d42ec0e80aba6fbc0d6334c1a26afb", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }

                    if (preLocationHandler != null) {
                        preLocationHandler.beforeLocation(new PreLocationHandlerChain() {

                            @Override
                            public void proceed() {
                                if (ASMUtils.getInterface("127fe6ae1befb7c1fb9e590025ae7d1f", 1) != null) {
                                    ASMUtils.getInterface("127fe6ae1befb7c1fb9e590025ae7d1f", 1).accessFunc(1, new Object[]{},
                                                                                                            this);
                                    return;
                                }

                                LocationLogUtil.d("CTLocationManager startLocating timeout");
                                CTLocationUtil.getAndSetPlaceIdMaxCount(mContext);

                                // Same source priority as V2: system last known fix, then the
                                // internal mock coordinate, then real locating.
                                if (isSysMockLocationUsable()) {
                                    startSysMockLocating(timeout, canUseCache, needCtripCityInfo, listener);
                                } else if (CTLocationUtil.getMockCoordinate() != null) {
                                    startInternalMockLocating(timeout, canUseCache, needCtripCityInfo, listener);
                                } else {
                                    int checkResult = PermissionChecker.checkSelfPermission(FoundationContextHolder.getContext(),
                                                                                            Manifest.permission.ACCESS_FINE_LOCATION);
                                    // In V1 a denied fine location permission reports NotEnabled,
                                    // the same code used when location services are off.
                                    if (checkResult == PackageManager.PERMISSION_DENIED) {
                                        if (listener != null) {
                                            listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
                                        }
                                    } else {
                                        if (CTLocationUtil.isLocationServiceAvailable()) {
                                            // 有权限 直接发起地图定位
                                            starNormalBDLocating(bizType, timeout, requestId, canUseCache, needCtripCityInfo, supportMultiCallbackInterrupt, listener, locationPermissionHandler, locationType);
                                        } else {
                                            if (listener != null) {
                                                listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
                                            }
                                        }
                                    }

                                }

                            }

                        }, businessId, locationType);
                    }
                }

            });

            // The caller receives only this id; the client built later on the UI thread is dropped
            // after starNormalBDLocating returns.
            return requestId;
        }
    }

    public static CTLocationManager getInstance() {
        if (ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 4) != null) {
            return (CTLocationManager) ASMUtils.getInterface("3d0600a8a6b6a49d121894ce79f045c5", 4).accessFunc(4, new Object[]{},
                                                                                                               null);
        }

        // Uses the context from FoundationContextHolder. If an instance already exists, that
        // context is ignored.
        return CTLocationManager.getInstance(FoundationContextHolder.getContext());
    }

}
