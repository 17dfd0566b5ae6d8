/*
 * Drives one Baidu SDK location session. startLocating posts a start message to a main-looper
 * Handler, which builds and starts a LocationClient or asks an existing one for a new fix. Results
 * come back through onReceiveLocation. The first result of each session is reported: a good fix is
 * cached and uploaded, while a failure may fall back to the system location backup. Later fixes
 * refresh the cache while accuracy improves and end the session once two readings differ by under
 * 5. Every method first checks ASMUtils.getInterface and, when it returns an interface, hands the
 * call to accessFunc and skips its own body.
 */
package ctrip.android.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;

/**
 * The instance itself is registered as the SDK's location listener, so onReceiveLocation and
 * onLocDiagnosticMessage are called on it directly.
 */
public class CTBDLocationClient extends CTBaseLocationClient {

    /**
     * A session stops when two readings in a row differ in accuracy by less than this value.
     */
    private static final double LOCATION_ACCURACY_DISTANCE = 5;
    /**
     * Non-null only between startLocationManager and stopLocationManager, so it shows whether the
     * SDK is running.
     */
    private LocationClient mLocationClient;
    private String coorType = "gcj02";
    /**
     * Holds the SDK's code from the latest result, failures included, and is read through
     * getBdLocType.
     */
    private int bdLocType;
    /**
     * Ensures the success or failure report happens once per session. startLocating clears it.
     */
    private boolean mSDKResultNotified = false;
    /**
     * Accuracy of the previous good fix. The starting value of -1 makes the first fix skip the
     * improvement check.
     */
    private double mLastLocationAccuracy = -1;

    private static final int MSG_STOP_LOCATION = 2;
    private static final int MSG_START_LOCATION = 3;
    
    public CTBDLocationClient(Context context) {
        super(context, "baidu_net");
    }

    /**
     * Runs on the main looper, so the SDK is started and stopped on the main thread whichever
     * thread sent the message.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // When ASMUtils supplies an interface for this method, the message goes to its
            // accessFunc and the switch below does not run.
            if (ASMUtils.getInterface("768faaadf30f17d6a9870af219b7d8d3", 1) != null) {
                ASMUtils.getInterface("768faaadf30f17d6a9870af219b7d8d3", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            switch (msg.what) {
                case MSG_STOP_LOCATION:
                    CTBDLocationClient.this.stopLocationManager();
                    break;
                case MSG_START_LOCATION:
                    CTBDLocationClient.this.startLocationManager();
                    break;
            }
        }
    };

    /**
     * Runs only once, right after the client is created and before start(), so the options apply
     * from the first request.
     */
    private void initLocation() {
        if (ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 5) != null) {
            ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 5).accessFunc(5, new Object[]{}, this);
            return;
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType(coorType);
        // Asks for a reading every 1000 ms. This is why onReceiveLocation keeps firing until the
        // accuracy check or a delayed stop ends the session.
        option.setScanSpan(1000);
        option.setOpenGps(true);
        option.setIsNeedAddress(false);
        option.setIsNeedLocationPoiList(false);
        option.setIsNeedLocationDescribe(true);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(true);

        mLocationClient.setLocOption(option);
    }

    @Override
    public void startLocating() {
        if (ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 1) != null) {
            ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 1).accessFunc(1, new Object[]{}, this);
            return;
        }
        LocationLogUtil.d("===send start location message===" + hashCode());
        // Clearing the flag lets the next result be reported again, whether it succeeds or fails.
        mSDKResultNotified = false;
        mLastLocationAccuracy = -1;
        // Removes any stop still pending from the last session's 5-second delay, so it cannot end
        // the new session early.
        messageHandler.removeMessages(MSG_STOP_LOCATION);
        messageHandler.sendEmptyMessage(MSG_START_LOCATION);
    }

    @Override
    public void stopLocating() {
        if (ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 2) != null) {
            ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 2).accessFunc(2, new Object[]{}, this);
            return;
        }
        // Unlike the delayed stop message, this path also tells statusChangeListener that locating
        // has finished.
        super.stopLocating();
        stopLocationManager();

        if (this.statusChangeListener != null)
            this.statusChangeListener.onLocationFinished(this);
    }

    @Override
    public void startLocationManager() {
        if (ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 3) != null) {
            ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        LocationLogUtil.d("===startLocationManager===" + hashCode());
        // The client is created once per session. A repeated start while running only requests
        // another fix.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context);
            mLocationClient.registerLocationListener(this);
            initLocation();
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }
    }

    @Override
    public void stopLocationManager() {
        if (ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 4) != null) {
            ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 4).accessFunc(4, new Object[]{}, this);
            return;
        }
        LocationLogUtil.d("===stopLocationManager===" + hashCode());
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
            // Setting the client to null makes the next startLocationManager build and configure a
            // new client.
            mLocationClient = null;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 6) != null) {
            ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 6).accessFunc(6, new Object[]{location}, this);
            return;
        }
        LocationLogUtil.d("===receiveLocation===" + hashCode());
        // A null result is ignored, so mSDKResultNotified stays false and a later result can still
        // be reported.
        if (location == null) return;
        String bdLocId = location.getLocationID();
        bdLocType = location.getLocType();
        LocationLogUtil.d("BDNetLocate onReceiveLocation, locType : " + bdLocType +
                ", radius : " + location.getRadius() + ", locationDes : " + location.getLocationDescribe() + ", locationID : " + bdLocId);
        // A forced failure turns the code into 503. The failure mapping later treats this as a key
        // error, because 501 < 503 < 700.
        if (CTLocationManager.isForceBDFail()) {
            bdLocType = 503;
        }
        // Only these three SDK result types count as a fix. Every other code goes to the failure
        // branch.
        if (bdLocType == BDLocation.TypeGpsLocation
                || bdLocType == BDLocation.TypeNetWorkLocation
                || bdLocType == BDLocation.TypeOffLineLocation) {

            CTCoordinate2D coordinate = CTLocationUtil.getCoordinateFromLocation(location);
            coordinate.fromWhere = (location.getLocationWhere() == BDLocation.LOCATION_WHERE_IN_CN ? CTCoordinate2D.WHERE.WHERE_IN_CN : CTCoordinate2D.WHERE.WHERE_OUT_CN);

            // The base class keeps only the ID and type of a successful fix. This class's own
            // bdLocType holds failures as well.
            super.bdLocId = bdLocId;
            super.bdLocType = bdLocType;

            LocationLogUtil.d("===receiveLocation success===" + hashCode());

            // First fix of the session: the fix is cached and reported, and a stop is scheduled 5
            // s later in case accuracy never settles.
            if (!mSDKResultNotified) {
                mSDKResultNotified = true;

                messageHandler.sendEmptyMessageDelayed(MSG_STOP_LOCATION, 5000);
                CTLocationUtil.setCachedCoordinate(coordinate);
                CTLocationUtil.setOrUpdateLastCoordinate(coordinate);
                // The success is reported before the upload starts, so callers don't wait on the
                // network.
                notifyCoordinateSuccess(coordinate, true);

                CTLocationUtil.uploadLocation(coordinate, new CTLocationConfig.LocationUpLoadListener() {
                    @Override
                    public void onSuccess() {
                        if (ASMUtils.getInterface("f50a6fc74a9ec72267c08a05bad46ca3", 1) != null) {
                            ASMUtils.getInterface("f50a6fc74a9ec72267c08a05bad46ca3", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        LocationLogUtil.d("upload location success");
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        if (ASMUtils.getInterface("f50a6fc74a9ec72267c08a05bad46ca3", 2) != null) {
                            ASMUtils.getInterface("f50a6fc74a9ec72267c08a05bad46ca3", 2).accessFunc(2, new Object[]{errorMessage}, this);
                            return;
                        }
                        LocationLogUtil.e("upload location failed: " + errorMessage);
                    }
                });
            }

            // By this point mSDKResultNotified is always true, so the gate depends on there being
            // a previous fix with positive accuracy.
            if (mLastLocationAccuracy > 0 && mSDKResultNotified) {
                // Example: the previous accuracy was 30 and the new one is 28. The fix is better
                // by 2, so it replaces the cached coordinate and the city and address are looked
                // up again.
                if (coordinate.accuracy > 0 && coordinate.accuracy < mLastLocationAccuracy) {
                    HashMap<String, Object> tags = new HashMap<>();
                    tags.put("old", String.valueOf(mLastLocationAccuracy));
                    tags.put("new", String.valueOf(coordinate.accuracy));
                    tags.put("better", String.valueOf(mLastLocationAccuracy - coordinate.accuracy));
                    tags.put("sequenceId", getSequenceId());
                    LocationLogUtil.logMonitor("o_location_better_accuracy", 1, tags);


                    CTLocationUtil.setCachedCoordinate(coordinate);

                    CTLocationUtil.LocationRequestCallback callback = new CTLocationUtil.LocationRequestCallback() {
                        @Override
                        public void onFinish(CTCoordinate2D coord2D, CTGeoAddress addr, CTCtripCity city) {

                            if (ASMUtils.getInterface("19d29b16a130240d8103efd7f3466b07", 1) != null) {
                                ASMUtils.getInterface("19d29b16a130240d8103efd7f3466b07", 1).accessFunc(1, new Object[]{coord2D, addr, city}, this);
                                return;
                            }
                            // The callback only overwrites cached city and address values that are
                            // not null. A failed lookup leaves the old values in place.
                            if (city != null) {
                                CTLocationUtil.setCachedCtripCity(city);
                                CTLocationUtil.setOrUpdateLastCity(city);
                            }
                            if (addr != null) {
                                CTLocationUtil.setCachedGeoAddress(addr);
                            }
                        }
                    };
                    CTLocationUtil.getCtripCityFromCoordinate(bizType, sequenceId, coordinate, true, true, callback);
                }

                // Stop once consecutive results no longer differ noticeably in accuracy
                if (Math.abs(coordinate.accuracy - mLastLocationAccuracy) < LOCATION_ACCURACY_DISTANCE) {
                    // Example: 30 then 28 gives a difference of 2, which is under 5, so the SDK
                    // stops at once. 30 then 20 gives 10, so readings go on until the delayed
                    // stop.
                    stopLocationManager();
                }
            }

            // Updated after the comparison, so the next reading is measured against this one, even
            // when it was worse.
            mLastLocationAccuracy = coordinate.accuracy;

        } else {

            LocationLogUtil.d("===receiveLocation fail===" + hashCode());

            // Only the first result of a session can start the backup. Later failures in the same
            // session do nothing.
            if (!mSDKResultNotified) {
                mSDKResultNotified = true;

                // When a cached coordinate already exists, a failure starts no backup and no
                // failure is reported.
                if (getCachedCoordinate() == null) {
                    logBDLocationStatus("o_bd_location_fail", bdLocType, bdLocId);

                    startSystemLocationBackup(new SimpleLocationListener() {
                        @Override
                        public void onLocationFailed() {
                            if (ASMUtils.getInterface("1ea89b04f17ac25ad84ec0477f36a8fd", 2) != null) {
                                ASMUtils.getInterface("1ea89b04f17ac25ad84ec0477f36a8fd", 2).accessFunc(2, new Object[]{}, this);
                                return;
                            }
                            // Both backup outcomes schedule the same 5-second stop that a
                            // successful SDK fix does.
                            messageHandler.sendEmptyMessageDelayed(MSG_STOP_LOCATION, 5000);
                            CTLocation.CTLocationFailType failType = CTLocation.CTLocationFailType.CTLocationFailTypeCoordinate;

                            // The last SDK code chooses the failure type. Codes from 502 to 699
                            // become KeyError, 62 becomes NotEnabled, and any other code stays
                            // Coordinate.
                            if (bdLocType > 501 && bdLocType < 700) {
                                failType = CTLocation.CTLocationFailType.CTLocationFailTypeKeyError;
                            } else if (bdLocType == 62) {
                                failType = CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled;
                            }

                            notifyLocationFail(failType);
                        }

                        @Override
                        public void onLocationSuccess(CTCoordinate2D coord) {
                            if (ASMUtils.getInterface("1ea89b04f17ac25ad84ec0477f36a8fd", 1) != null) {
                                ASMUtils.getInterface("1ea89b04f17ac25ad84ec0477f36a8fd", 1).accessFunc(1, new Object[]{coord}, this);
                                return;
                            }
                            messageHandler.sendEmptyMessageDelayed(MSG_STOP_LOCATION, 5000);

                            // A null backup coordinate reports nothing, neither success nor
                            // failure.
                            if (coord != null) {
                                CTLocationUtil.setCachedCoordinate(coord);
                                CTLocationUtil.setOrUpdateLastCoordinate(coord);

                                // The false flag separates a backup result from the SDK fix, which
                                // is reported with true.
                                notifyCoordinateSuccess(coord, false);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMsg) {
        if (ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 8) != null) {
            ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 8).accessFunc(8, new Object[]{locType, diagnosticType, diagnosticMsg}, this);
            return;
        }
        LocationLogUtil.d("BDNetLocate onLocDiagnosticMessage, locType : " + locType + ", diagnosticType : " + diagnosticType + ", diagnosticMsg : " + diagnosticMsg);

        // The latest diagnostic replaces any earlier one in the inherited diagnosticMessage field,
        // and it is also sent as a monitor event.
        diagnosticMessage = new DiagnosticMessageModel(locType, diagnosticType, diagnosticMsg);
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("bdLocType", String.valueOf(locType));
        tags.put("bdDiagnosticType", String.valueOf(diagnosticType));
        tags.put("bdDiagnosticMsg", diagnosticMsg);
        tags.put("sequenceId", getSequenceId());
        LocationLogUtil.logMonitor("o_bd_location_diagnosis", 1, tags);

    }

    /**
     * Logs the monitor event with the fail type, or the text "NULL" when none is given, plus the
     * session's sequence ID.
     */
    private void logAidLocationHit(CTLocation.CTLocationFailType failType) {
        if (ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 7) != null) {
            ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 7).accessFunc(7, new Object[]{failType}, this);
            return;
        }
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("failType", failType == null ? "NULL" : failType);
        tags.put("sequenceId", getSequenceId());
        LocationLogUtil.logMonitor("o_secondary_lbs_hit", 1, tags);
    }

    /**
     * Used by the failure branch before the backup starts, so the SDK's code and location ID are
     * recorded.
     */
    private void logBDLocationStatus(String eventName, int locStatus, String locationId) {
        if (ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 9) != null) {
            ASMUtils.getInterface("c1bf856ae0b47b08bb749c5458068334", 9).accessFunc(9, new Object[]{eventName, locStatus, locationId}, this);
            return;
        }
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("bdLocType", String.valueOf(locStatus));
        tags.put("bdLocID", locationId);
        tags.put("sequenceId", getSequenceId());
        LocationLogUtil.logMonitor(eventName, 1, tags);
    }

    /**
     * Returns this class's field, not the base class's, so a failure code from the latest result
     * is visible too.
     */
    public static int getBdLocType(CTBDLocationClient cTBDLocationClient) {
        return cTBDLocationClient.bdLocType;
    }

}
