/*
 * Base class for a location run. A subclass gets a coordinate in startLocating() and reports it
 * through notifyCoordinateSuccess or deliverCoordinate. notifyCoordinateSuccess then resolves a
 * geographic address and CTCtripCity through CTLocationUtil, and notifyGeoAddressAndCtripCity ends
 * the run. Two delayed messages on a main-looper handler act as timeouts that end the run through
 * notifyLocationFail. The status field decides which terminal event wins: once it is FINISHED,
 * later coordinates, addresses and failures are dropped. Listener callbacks are posted to the main
 * thread with cloned values, while monitor logging and broadcasts happen right away on the calling
 * thread.
 */
package ctrip.android.location;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Extends BDAbstractLocationListener so that subclasses can receive the Baidu SDK callbacks.
 * Subclasses must supply startLocating().
 */
public abstract class CTBaseLocationClient extends BDAbstractLocationListener {

    /** Internal mock provider. */
    public static final String INTERNAL_MOCK_PROVIDER = "internal_mock";

    public static final String SYS_MOCK_PROVIDER = "sys_mock";
    /** Cached provider. */
    public static final String CACHE_PROVIDER = "cache";
    /** Baidu net provider. */
    public static final String BAIDU_NET_PROVIDER = "baidu_net";

    /** Message id. */
    private static final int MSG_CLIENT_TIMEOUT = 1;
    /** Message id. */
    private static final int MSG_COORDINATE_TIMEOUT = 2;

    /** Interval between beginning to acquire coordinate and time out. */
    private static final int COORDINATE_TIMEOUT_INTERVAL = 12 * 1000;

    /** Client time out interval. The lower limit of default value. */
    private static final int MIN_DEFAULT_CLIENT_TIMEOUT_INTERVAL = 15 * 1000;

    /**
     * STARTED is set in the constructor. FINISHED is set by the first terminal notification or by
     * stopLocating, and after that every notify method returns early.
     */
    public enum LocationStatus {
        STARTED, FINISHED
    }

    /** Sequence id. */
    public long sequenceId;
    /** Job status. */
    public LocationStatus status;
    /** Provider.*/
    public String provider;
    /** Biz type.*/
    public String bizType;
    /** Coordinate. */
    public CTCoordinate2D coordinate;
    /** Context. */
    public Context context;
    /** Start time.*/
    private long mStartTime;
    /** Location status change listener.*/
    public OnLocationStatusChangeListener statusChangeListener;
    /** Location result listener.*/
    public OnLocationResultListener resultListener;
    /** Use cache or not.*/
    public boolean useCache;
    /** Need Ctrip city or not.*/
    public boolean needCtripCity;
    /** Main activity location listener.*/
    public CTLocationListener locationListener;
    /** Support extra location listener.
     * Maybe there are two or more listeners which use one client together.
     * */
    public List<CTLocationListener> extraLocationListeners;
    /**
     * notifyLocationFail passes this to the two-argument onLocationFail. The main listener gets
     * that call only when this is non-null, but extra listeners always get it.
     */
    public DiagnosticMessageModel diagnosticMessage;
    /**
     * These are written into the success metrics only when logLocationMetrics runs with
     * isSystemLocation true. Until a subclass sets them they stay empty and 0.
     */
    public String bdLocId = "";
    public int bdLocType = 0;
    /**
     * Handler for client.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LocationLogUtil.d("BaseLocationClient handleMessage msg.what:" + msg.what);
            // Runs on the main looper, so both timeouts are handled on the main thread. Messages
            // removed by the clear*Timeout methods never reach here.
            switch (msg.what) {
                case MSG_CLIENT_TIMEOUT:
                    onClientTimeout();
                    break;
                case MSG_COORDINATE_TIMEOUT:
                    onCoordinateTimeout();
                default:
                    break;
            }
        }
    };

    /**
     * Stays Unsetted until the six-argument startLocating assigns it. startLocatingUseCache does
     * not assign it, so metrics from that path report whatever value was already here.
     */
    public CTLocationType locationType = CTLocationType.Unsetted;

    /**
     * Called by startLocating(...) when the cache is not used or holds no coordinate. It starts
     * the live acquisition in the subclass.
     */
    public abstract void startLocating();

    /**
     * Empty hook for subclasses to override.
     */
    public void stopLocationManager() {
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void startLocationManager() {
    }

    /**
     * 构造函数
     */
    public CTBaseLocationClient(Context context, String provider) {
        this.context = context;
        // A null or empty provider falls back to INTERNAL_MOCK_PROVIDER, so "" becomes
        // "internal_mock".
        if (TextUtils.isEmpty(provider)) {
            this.provider = CTBaseLocationClient.INTERNAL_MOCK_PROVIDER;
        } else {
            this.provider = provider;
        }
        // Starting in STARTED lets notifications be accepted until the first terminal one.
        status = LocationStatus.STARTED;
    }

    /**
     * Checks the cached geographic address and Ctrip city and notifies them when both exist.
     */
    public static boolean isCachedLocationAvailable(CTBaseLocationClient locationClient) {
        // Static entry used by the anonymous request callback. Besides returning a result, it
        // notifies listeners when both cached values exist, which ends the run.
        return locationClient.checkCachedGeoAddressAndCtripCity();
    }

    public static void logSystemLocationComparison(CTBaseLocationClient client, CTCoordinate2D coordinate) {
        client.logSystemLocation4Comparision(coordinate);
    }

    public static void logSystemLocationComparisonFail(CTBaseLocationClient client) {
        client.logSystemLocation4ComparisionFail();
    }

    /**
     * Check cached geographic address and Ctrip city is null or not.
     */
    private boolean checkCachedGeoAddressAndCtripCity() {
        // Both cached values must be present. With only one cached, this returns false and
        // notifies nothing.
        CTGeoAddress geoAddress = CTLocationUtil.getSDKCachedGeoAddress();
        CTCtripCity ctripCity = CTLocationUtil.getSDKCachedCtripCity();
        if (geoAddress != null && ctripCity != null) {
            notifyGeoAddressAndCtripCity(geoAddress, ctripCity);
            return true;
        }
        return false;
    }

    /**
     * Logs one timed success per run. mStartTime is positive only after a startLocating call and
     * is reset to -1 after logging, so later coordinates in the same run are not logged here
     * again.
     */
    private void logLocationMetrics(CTCoordinate2D coordinate, boolean isSystemLocation) {
        String providerName = coordinate.provider;
        boolean result = false;
        if (mStartTime > 0) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("appid", FileUtil.getAppId(context));
            properties.put("latitude", String.valueOf(coordinate.latitude));
            properties.put("longitude", String.valueOf(coordinate.longitude));
            properties.put("provider", providerName);
            properties.put("source", coordinate.source);
            properties.put("accuracy", String.valueOf(coordinate.accuracy));
            // A null coordinateType is reported as the value of CTCoordinateType.UNKNOWN.
            properties.put("coordinateType", (coordinate.coordinateType != null ? coordinate.coordinateType : CTCoordinateType.UNKNOWN).getValue());
            if (isSystemLocation) {
                properties.put("bdLocType", String.valueOf(bdLocType));
                properties.put("bdLocID", bdLocId);
            }
            properties.put("sequenceId", getSequenceId());
            properties.put("fromCache", coordinate.fromCache ? 1 : 0);
            properties.put("locationType", locationType.name());
            // True only when a Force-type run was served from cache.
            properties.put("overThreshold", locationType == CTLocationType.Force && coordinate.fromCache);
            // The enableComparision key is added only for fresh coordinates while the config
            // enables system comparison. Otherwise the key is absent rather than false.
            if (!coordinate.fromCache && CTLocationConfig.getLocationConfigProvider() != null && CTLocationConfig.getLocationConfigProvider().isCompareToSystemLocationEnable()) {
                result = true;
                properties.put("enableComparision", result);
            }
            // Elapsed time is given in seconds as a float, so 2500 ms logs 2.5. An elapsed time of
            // exactly 0 is sent as 1.
            double passedTime = (System.currentTimeMillis() - mStartTime) / 1000f;
            LocationLogUtil.logMonitor("o_location_success", (passedTime == 0 ? 1 : passedTime), properties);
            mStartTime = -1;
        }
    }

    /**
     * Logs a coordinate from the comparison system client under the same event name as
     * logLocationMetrics. It has a fixed value of 1, no Baidu ids and no mStartTime check, so it
     * can fire on every call.
     */
    private void logSystemLocation4Comparision(CTCoordinate2D coordinate) {
        String providerName = coordinate.provider;
        Map<String, Object> properties = new HashMap<>();
        properties.put("appid", FileUtil.getAppId(context));
        properties.put("latitude", String.valueOf(coordinate.latitude));
        properties.put("longitude", String.valueOf(coordinate.longitude));
        properties.put("provider", providerName);
        properties.put("source", coordinate.source);
        properties.put("accuracy", String.valueOf(coordinate.accuracy));
        properties.put("coordinateType", (coordinate.coordinateType != null
                ? coordinate.coordinateType : CTCoordinateType.UNKNOWN).getValue());
        properties.put("sequenceId", getSequenceId());
        properties.put("fromCache", coordinate.fromCache ? 1 : 0);
        properties.put("locationType", locationType.name());
        properties.put("overThreshold", locationType == CTLocationType.Force && coordinate.fromCache);
        if (!coordinate.fromCache && CTLocationConfig.getLocationConfigProvider() != null
                && CTLocationConfig.getLocationConfigProvider().isCompareToSystemLocationEnable()) {
            properties.put("enableComparision", true);
        }
        LocationLogUtil.logMonitor("o_location_success", 1, properties);
    }

    /**
     * Logs a comparison failure under o_location_fail with provider fixed to "system". It does not
     * change status or listeners.
     */
    private void logSystemLocation4ComparisionFail() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("appid", FileUtil.getAppId(context));
        properties.put("provider", "system");
        properties.put("sequenceId", getSequenceId());
        properties.put("enableComparision", true);
        properties.put("locationType",locationType.name());
        LocationLogUtil.logMonitor("o_location_fail", 1, properties);
    }

    /**
     * setPackage limits delivery to this app's own package. Nothing is sent when context is null.
     */
    private void sendCoordinateBroadcast(double latitude, double longitude) {
        if (context != null) {
            Intent intent = new Intent("ctrip.location.coordinate.success");
            intent.setPackage(context.getPackageName());
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Sent only when context is set and both strings are non-empty. notifyLocationFail always
     * passes a numeric code and the enum's string form.
     */
    private void sendLocationFailBroadcast(String failType, String failReason) {
        if (context != null && !TextUtils.isEmpty(failType) && !TextUtils.isEmpty(failReason)) {
            Intent intent = new Intent("ctrip.location.coordinate.fail");
            intent.putExtra("failType", failType);
            intent.putExtra("failReason", failReason);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Get cached coordinate.
     */
    public CTCoordinate2D getCachedCoordinate() {
        // Sets fromCache on the returned cached object itself and reports it at once as a success,
        // which also starts the city request. It returns null when nothing is cached, so the
        // caller can fall back to live locating.
        CTCoordinate2D coordinate2D = CTLocationUtil.getSDKCachedCoordinate();
        if (coordinate2D != null) {
            coordinate2D.fromCache = true;
            notifyCoordinateSuccess(coordinate2D, false);
        }
        return coordinate2D;
    }

    public long getSequenceId() {
        return sequenceId;
    }

    /**
     * Starts a separate CTSystemLocationClient only when a config provider exists and asks for
     * backup. Its results go straight to systemListener, not through this client's status or
     * listeners.
     */
    public void startSystemLocationBackup(SimpleLocationListener systemListener) {
        if (CTLocationConfig.getLocationConfigProvider() != null && CTLocationConfig.getLocationConfigProvider().needSystemLocationBackup()) {
            CTSystemLocationClient systemClient = new CTSystemLocationClient(context);
            systemClient.startLocating(systemListener);
        }
    }

    /**
     * Runs a parallel system location whose result is only logged and never affects status or
     * listeners. It is started only from the non-cache branch of startLocating.
     */
    public void compareWithSystemLocation() {
        if (CTLocationConfig.getLocationConfigProvider() != null && CTLocationConfig.getLocationConfigProvider().isCompareToSystemLocationEnable()) {
            CTSystemLocationClient systemClient = new CTSystemLocationClient(context);
            systemClient.startLocating(new SimpleLocationListener() {
                @Override
                public void onLocationSuccess(CTCoordinate2D coordinate) {
                    if (coordinate != null) {
                        logSystemLocationComparison(CTBaseLocationClient.this, coordinate);
                    }
                }

                @Override
                public void onLocationFailed() {
                    logSystemLocationComparisonFail(CTBaseLocationClient.this);
                }
            });
        }
    }

    /**
     * Logs only when the coordinate is non-null and requestKey is non-empty. A null coordinate
     * type is logged as "unknown".
     */
    public void logSystemLocationSuccess(CTCoordinate2D ctCoordinate2D, String requestKey) {
        if (ctCoordinate2D != null && !TextUtils.isEmpty(requestKey)) {
            Map<String, Object> data = new HashMap<>();
            data.put("latitude", ctCoordinate2D.latitude);
            data.put("longitude", ctCoordinate2D.longitude);
            data.put("type", ctCoordinate2D.coordinateType == null || StringUtils.isEmpty(ctCoordinate2D.coordinateType.name()) ? "unknown" : ctCoordinate2D.coordinateType.name());
            data.put("locationType", requestKey);
            data.put("sequenceId", getSequenceId());
            LocationLogUtil.logMonitor("o_system_location_success", 1, data);
        }
    }

    /**
     * Unlike notifyCoordinateSuccess, this skips resultListener, always logs as non-system and
     * does not request the city. The run therefore stays STARTED until the client timeout or a
     * later notify ends it, since only the coordinate timeout is cleared here.
     */
    public void deliverCoordinate(CTCoordinate2D coordinate) {
        if ((status != LocationStatus.FINISHED) && (coordinate != null)) {
            clearCoordinateTimeout();
            // Stored before posting. The runnable reads the field when it runs, so a newer
            // coordinate stored in the meantime is the one delivered.
            this.coordinate = coordinate;
            final boolean isSystemLocation = false;
            logLocationMetrics(coordinate, isSystemLocation);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CTCoordinate2D current = CTBaseLocationClient.this.coordinate;
                    // One clone is made per dispatch and shared by all listeners. Changes made by
                    // listeners do not reach the stored coordinate.
                    CTCoordinate2D coordinateClone = (current == null ? null : current.clone());
                    if (locationListener != null) {
                        locationListener.onCoordinateSuccess(coordinateClone);
                    }
                    if ((extraLocationListeners != null) && (extraLocationListeners.size() > 0)) {
                        for (CTLocationListener listener : extraLocationListeners) {
                            listener.onCoordinateSuccess(coordinateClone);
                        }
                    }
                }
            });

            // Sent synchronously, so it goes out before the posted listener callbacks run.
            sendCoordinateBroadcast(this.coordinate.latitude, this.coordinate.longitude);

        }
    }

    /**
     * resultListener fires before the status and null checks, so it is called even for a finished
     * run or a null coordinate.
     */
    public void notifyCoordinateSuccess(CTCoordinate2D coordinate, final boolean isSystemLocation) {
        LocationLogUtil.d("===notifyCoordinateSuccess===" + hashCode());
        if (resultListener != null) {
            resultListener.onLocationReceived();
        }
        // Dropped once FINISHED. Only the coordinate timeout is cancelled, so the client timeout
        // still limits the wait for the address and city.
        if ((status != LocationStatus.FINISHED) && (coordinate != null)) {
            clearCoordinateTimeout();
            this.coordinate = coordinate;

            logLocationMetrics(coordinate, isSystemLocation);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    CTCoordinate2D current = CTBaseLocationClient.this.coordinate;
                    CTCoordinate2D coordinateClone = (current == null ? null : current.clone());
                    if (locationListener != null) {
                        locationListener.onCoordinateSuccess(coordinateClone);
                    }
                    if ((extraLocationListeners != null) && (extraLocationListeners.size() > 0)) {
                        for (CTLocationListener listener : extraLocationListeners) {
                            LocationLogUtil.d("===mExtraLocationListener.onCoordinateSuccess===" + CTBaseLocationClient.this.hashCode());
                            listener.onCoordinateSuccess(coordinateClone);
                        }
                    }
                    // Uses the coordinate passed to this call, not the possibly newer field. The
                    // request starts on the main thread after the listeners have run.
                    requestCtripCity(coordinate);
                }
            });
            sendCoordinateBroadcast(this.coordinate.latitude, this.coordinate.longitude);
        }
    }

    /**
     * Notify success of getting geographic address and Ctrip city.
     *
     * @param geoAddress The geographic address.
     * @param ctripCity  Ctrip city.
     */
    public void notifyGeoAddressAndCtripCity(CTGeoAddress geoAddress, CTCtripCity ctripCity) {
        // Returns when the run is finished or both values are null. Either value on its own is
        // enough to proceed.
        if ((status == LocationStatus.FINISHED) || (geoAddress == null && ctripCity == null)) {
            return;
        }
        LocationLogUtil.d("===notifyGeoAddressAndCtripCity===" + hashCode());
        // Marked FINISHED synchronously before posting. A failure or second result arriving before
        // the callbacks run is therefore dropped, and both timeouts are cancelled.
        status = LocationStatus.FINISHED;
        clearAllTimeout();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clones are made on the main thread at dispatch time and shared by the main and
                // extra listeners.
                CTGeoAddress geoAddressClone = (geoAddress == null ? null : geoAddress.clone());
                CTCtripCity ctripCityClone = (ctripCity == null ? null : ctripCity.clone());
                if (locationListener != null) {
                    if (geoAddressClone != null) {
                        locationListener.onGeoAddressSuccess(geoAddressClone);
                    }
                    if (geoAddressClone != null || ctripCityClone != null) {
                        // The entry guard ensures at least one value is non-null, so this combined
                        // callback always fires.
                        locationListener.onLocationGeoAddressAndCtripCity(geoAddressClone, ctripCityClone);
                    }
                    if (ctripCityClone != null) {
                        locationListener.onLocationCtripCity(ctripCityClone);
                    } else {
                        // A missing city becomes a CTLocationFailTypeCtripCity failure only when
                        // needCtripCity is set. The address callbacks above have still been
                        // delivered.
                        if (needCtripCity) {
                            locationListener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCtripCity);
                        }
                    }
                }
                if ((extraLocationListeners != null) && (extraLocationListeners.size() > 0)) {
                    LocationLogUtil.d("===notifyGeoAddressAndCtripCity mExtraLocationListeners===" + CTBaseLocationClient.this.hashCode());
                    for (CTLocationListener listener : extraLocationListeners) {
                        if (geoAddressClone != null) {
                            LocationLogUtil.d("===notifyGeoAddressAndCtripCity mExtraLocationListener onGeoAddressSuccess===" + CTBaseLocationClient.this.hashCode());
                            listener.onGeoAddressSuccess(geoAddressClone);
                        }
                        if (geoAddressClone != null || ctripCityClone != null) {
                            LocationLogUtil.d("===notifyGeoAddressAndCtripCity mExtraLocationListener onLocationGeoAddressAndCtripCity===" + CTBaseLocationClient.this.hashCode());
                            listener.onLocationGeoAddressAndCtripCity(geoAddressClone, ctripCityClone);
                        }
                        if (ctripCityClone != null) {
                            LocationLogUtil.d("===notifyGeoAddressAndCtripCity mExtraLocationListener onLocationCtripCity===" + CTBaseLocationClient.this.hashCode());
                            listener.onLocationCtripCity(ctripCityClone);
                        } else {
                            if (needCtripCity) {
                                listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCtripCity);
                            }
                        }
                    }
                }
                // Ends the run after the callbacks by dropping every listener and setting FINISHED
                // again.
                stopLocating();
            }
        });
    }

    /**
     * Logic of client (map) timeout.
     */
    public void onClientTimeout() {
        // Client timeout reports the Timeout failure type, logged as code 3.
        notifyLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeTimeout);
    }

    /**
     * Logic of coordinate timeout.
     */
    public void onCoordinateTimeout() {
        // Coordinate timeout reports the Coordinate failure type, logged as code 2.
        notifyLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCoordinate);
    }

    /**
     * Ends the run with the ManualTypeNotAllow failure type, logged as code 7.
     */
    public void failManualTypeNotAllowed() {
        notifyLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeManualTypeNotAllow);
    }

    /**
     * The list is created on first use and accepts duplicates, so a listener added twice is called
     * twice per event. stopLocating discards the list.
     */
    public void registerExtraLocationListener(CTLocationListener listener) {

        if (extraLocationListeners == null) {
            extraLocationListeners = new ArrayList<CTLocationListener>();
        }

        extraLocationListeners.add(listener);
    }

    /**
     * Removes the first matching entry. A null listener or a missing list is ignored.
     */
    public void unRegisterExtraLocationListener(CTLocationListener listener) {

        if (extraLocationListeners != null && listener != null) {
            extraLocationListeners.remove(listener);
        }
    }

    /**
     * Notify fail of getting location.
     *
     * @param failType Fail type.
     */
    public void notifyLocationFail(final CTLocation.CTLocationFailType failType) {
        // resultListener.onLocationFailed fires before the status check, so it is called even when
        // the run has already finished.
        LocationLogUtil.d("===notifyLocationFail===" + hashCode());
        if (resultListener != null) {
            resultListener.onLocationFailed();
        }

        // Only the first terminal event gets past this point. Setting FINISHED before posting
        // makes later failures and successes no-ops.
        if (status == LocationStatus.FINISHED) {
            return;
        }
        status = LocationStatus.FINISHED;
        clearAllTimeout();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (locationListener != null) {
                    locationListener.onLocationFail(failType);
                    if (diagnosticMessage != null) {
                        locationListener.onLocationFail(failType, diagnosticMessage);
                    }
                }
                // Extra listeners always get both fail calls, even when diagnosticMessage is null.
                if ((extraLocationListeners != null) && (extraLocationListeners.size() > 0)) {
                    for (CTLocationListener listener : extraLocationListeners) {
                        listener.onLocationFail(failType);
                        listener.onLocationFail(failType, diagnosticMessage);
                    }
                }
                stopLocating();
            }
        });
        // Maps the failure type to a numeric code from 1 to 8, with 0 for any other type. For
        // example, CTLocationFailTypeTimeout gives "3", logged and broadcast together with the
        // enum's string form.
        int failTypeCode = 0;
        switch (failType) {
            case CTLocationFailTypeNotEnabled:
                failTypeCode = 1;
                break;
            case CTLocationFailTypeCoordinate:
                failTypeCode = 2;
                break;
            case CTLocationFailTypeTimeout:
                failTypeCode = 3;
                break;
            case CTLocationFailTypeGeoAddress:
                failTypeCode = 4;
                break;
            case CTLocationFailTypeCtripCity:
                failTypeCode = 5;
                break;
            case CTLocationFailTypeKeyError:
                failTypeCode = 6;
                break;
            case CTLocationFailTypeManualTypeNotAllow:
                failTypeCode = 7;
                break;
            case CTLocationFailTypePrivacyRestrictedMode:
                failTypeCode = 8;
                break;
            default:
                break;
        }
        // Logging and the broadcast run synchronously, before the posted listener callbacks.
        Map<String, Object> data = new HashMap<>();
        data.put("failType", String.valueOf(failTypeCode));
        data.put("failReason", String.valueOf(failType));
        data.put("appid", FileUtil.getAppId(context));
        data.put("sequenceId", getSequenceId());
        data.put("locationType", locationType.name());
        LocationLogUtil.logMonitor("o_location_fail", 1, data);
        LocationLogUtil.d("onLocateFailed" + String.valueOf(failTypeCode));
        sendLocationFailBroadcast(String.valueOf(failTypeCode), String.valueOf(failType));
    }

    /**
     * Clear coordinate timeout message.
     */
    public void clearCoordinateTimeout() {
        LocationLogUtil.d("===clearCoordinateTimeout===" + hashCode());
        // Only cancels a message that is still queued. A timeout already being handled is not
        // affected.
        handler.removeMessages(MSG_COORDINATE_TIMEOUT);
    }

    /**
     * Clear client timeout message.
     */
    public void clearClientTimeout() {
        LocationLogUtil.d("===clearClientTimeout===" + hashCode());
        handler.removeMessages(MSG_CLIENT_TIMEOUT);
    }

    /**
     * Called on every terminal event so that no timeout fires after the run has ended.
     */
    public void clearAllTimeout() {
        LocationLogUtil.d("===clearAllTimeout===" + hashCode());
        clearCoordinateTimeout();
        clearClientTimeout();
    }

    /**
     * Get biz type.
     */
    public String getBizType() {
        return bizType;
    }

    /**
     * Set biz type.
     */
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * Set location status change listener.
     */
    public void setOnLocationStatusChangeListener(OnLocationStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    /**
     * Request Ctrip city according to the coordinate.
     */
    public void requestCtripCity(CTCoordinate2D coordinate) {
        // Returns silently when the coordinate is invalid: no failure is reported, and the run
        // waits for the client timeout.
        if (!CTLocationUtil.isValidLocation(coordinate)) {
            return;
        }
        // With useCache, a cached address and city end the run through
        // checkCachedGeoAddressAndCtripCity, and the hit is logged as fromCache 1 instead of
        // making a request.
        if (useCache && checkCachedGeoAddressAndCtripCity()) {
            Map<String, Object> data = new HashMap<>();
            data.put("sequenceId", getSequenceId());
            data.put("fromCache", 1);
            LocationLogUtil.logMonitor("o_lbs_from", 1, data);
            return;
        }

        CTLocationUtil.LocationRequestCallback callback = new CTLocationUtil.LocationRequestCallback() {
            @Override
            public void onFinish(CTCoordinate2D coordinate2D, CTGeoAddress geoAddress, CTCtripCity cityModel) {
                LocationLogUtil.d("LocationCallbackV2 onFinish cityModel:" + cityModel);
                LocationLogUtil.d("LocationCallbackV2 onFinish geoAddress:" + geoAddress);
                // When reverse geocoding returns nothing, the run fails only if the cache cannot
                // supply both the address and the city. If the cache can, the cached pair is
                // delivered instead.
                if (geoAddress == null && cityModel == null) {
                    // 逆地理编码失败的情况，如果有缓存地址（区县等）则忽略错误
                    if (!isCachedLocationAvailable(CTBaseLocationClient.this)) {
                        notifyLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCtripCity);
                    }
                } else {
                    if (geoAddress != null) {
                        // Values that come back are cached for later useCache runs before the
                        // listeners are notified.
                        CTLocationUtil.setCachedGeoAddress(geoAddress);
                    }
                    if (cityModel != null) {
                        CTLocationUtil.setCachedCtripCity(cityModel);
                        CTLocationUtil.setOrUpdateLastCity(cityModel);
                    }
                    notifyGeoAddressAndCtripCity(geoAddress, cityModel);
                }
            }
        };
        // sequenceId links this request to the run, and needCtripCity tells the request whether a
        // city is wanted.
        CTLocationUtil.getCtripCityFromCoordinate(bizType, getSequenceId(), coordinate, true, needCtripCity, callback);
    }

    /**
     * To string for logs.
     *
     * @return Status info.
     */
    @Override
    public String toString() {
        // Short summary of the provider and status for log lines.
        return "provider:" + provider + " state:" + status;
    }

    /**
     * Set callback when location received.
     *
     * @param onLocationSuccess The listener.
     */
    public void registerLocationReceivedListener(OnLocationResultListener onLocationSuccess) {
        // Holds one result listener; a new call replaces the previous one.
        this.resultListener = onLocationSuccess;
    }

    public void setSequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
    }

    /**
     * Start locating logic.
     *
     * @param bizType         Biz type.
     * @param timeOutInterval Time out interval.
     * @param kUseCache       Need use cache or not.
     * @param kNeedCtripCity  Need Ctrip city or not.
     * @param listener        Listener.
     */
    public void startLocating(String bizType, int timeOutInterval, boolean kUseCache, boolean kNeedCtripCity,
                              CTLocationListener listener,CTLocationType locationType) {
        LocationLogUtil.d("===startLocating===" + hashCode());
        // Setting mStartTime enables the single timed success metric in logLocationMetrics.
        mStartTime = System.currentTimeMillis();
        // The timeouts are scheduled before anything else, so even a synchronous result from the
        // cache path cancels them through the notify methods.
        sendTimeoutMessages(timeOutInterval);
        locationListener = listener;
        useCache = kUseCache;
        // A city is wanted only when both the caller and CTLocationUtil.getNeedCtripCity() ask for
        // it.
        needCtripCity = kNeedCtripCity && CTLocationUtil.getNeedCtripCity();
        this.locationType = locationType;
        // Without the cache, this runs live locating plus the optional system comparison. With the
        // cache, a cached coordinate is reported as a success at once, and live locating starts
        // only when none exists, with no comparison.
        if (!kUseCache) {
            startLocating();
            compareWithSystemLocation();
        } else {
            CTCoordinate2D ctCoordinate2D = getCachedCoordinate();
            if (ctCoordinate2D == null) {
                startLocating();
            }
        }
    }

    /**
     * Start locating logic, but use cache only.
     *
     * @param bizType         Biz type.
     * @param timeOutInterval Time out interval.
     * @param kNeedCtripCity  Need Ctrip city or not.
     * @param listener        Listener.
     */
    public void startLocatingUseCache(String bizType, int timeOutInterval, boolean kNeedCtripCity,
                                      CTLocationListener listener,CTLocationType locationType) {
        // Cache-only path that never calls startLocating(). A missing cached coordinate fails at
        // once with the Coordinate failure type instead of waiting for a timeout.
        LocationLogUtil.d("===startLocating===" + hashCode());
        mStartTime = System.currentTimeMillis();
        sendTimeoutMessages(timeOutInterval);
        locationListener = listener;
        useCache = true;
        needCtripCity = kNeedCtripCity && CTLocationUtil.getNeedCtripCity();
        CTCoordinate2D coordinate2D = CTLocationUtil.getSDKCachedCoordinate();
        if (coordinate2D != null) {
            coordinate2D.fromCache = true;
            notifyCoordinateSuccess(coordinate2D, false);
        } else {
            notifyLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCoordinate);
        }
    }

    /**
     * Stop location service.
     */
    public void stopLocating() {
        // Listener fields are nulled, so callbacks posted earlier but not yet run find no
        // listeners and skip them. Setting FINISHED makes later notify calls no-ops.
        LocationLogUtil.d("===stopLocating===" + hashCode());
        locationListener = null;
        if (extraLocationListeners != null) {
            extraLocationListeners.clear();
            extraLocationListeners = null;
        }
        clearAllTimeout();
        status = LocationStatus.FINISHED;
    }

    /**
     * Send timeout message.
     */
    public void sendTimeoutMessages(int timeOutInterval) {
        LocationLogUtil.d("===send timeout message===" + hashCode());
        // The client timeout is the larger of the argument and 15000, so 5000 becomes 15000. The
        // coordinate timeout is always 12000, so it fires first unless a coordinate arrives
        // sooner.
        int interval = Math.max(timeOutInterval, MIN_DEFAULT_CLIENT_TIMEOUT_INTERVAL);
        handler.sendEmptyMessageDelayed(MSG_CLIENT_TIMEOUT, interval);
        handler.sendEmptyMessageDelayed(MSG_COORDINATE_TIMEOUT, COORDINATE_TIMEOUT_INTERVAL);
    }

    /**
     * 回调接口，定位成功和失败都会响应该接口
     */
    public interface OnLocationResultListener {
        /**
         * 接收到定位回调后会调用该接口
         */
        void onLocationReceived();

        /**
         * 定位失败会调用该接口
         */
        void onLocationFailed();
    }

    /**
     * Callback for location status change.
     */
    public interface OnLocationStatusChangeListener {
        /**
         * Location is started.
         *
         * @param client The location client.
         */
        void onLocationStarted(CTBaseLocationClient client);

        /**
         * Location is finished.
         *
         * @param client The location client.
         */
        void onLocationFinished(CTBaseLocationClient client);
    }
}
