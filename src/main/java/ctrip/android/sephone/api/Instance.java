/*
 * Runs a lazily created singleton that, once enabled by a JSON switch, starts a background handler
 * thread and posts all work to it as messages. Handling a message fills the network, location,
 * motion and auth models; a native init step stores a result code; and an upload step merges that
 * code with native data and hands both strings to a callback and to a static method found by
 * reflection. The handler holds the shared state (mIsInited, mResultCode, mByteArray). Each start
 * helper skips posting while the same message is already queued.
 */
package ctrip.android.sephone.api;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import ctrip.android.sephone.apiutils.auth.AuthModel;
import ctrip.android.sephone.apiutils.jazz.ApplicationHolder;
import ctrip.android.sephone.apiutils.jazz.AuthInfoUtils;
import ctrip.android.sephone.apiutils.jazz.LocationInfoUtils;
import ctrip.android.sephone.apiutils.jazz.MotionInfoUtils;
import ctrip.android.sephone.apiutils.jazz.NetworkInfoUtils;
import ctrip.android.sephone.apiutils.jazz.Utils;
import ctrip.android.sephone.apiutils.location.LocationModel;
import ctrip.android.sephone.apiutils.motion.MotionModel;
import ctrip.android.sephone.apiutils.ndk.MyNdk;
import ctrip.android.sephone.apiutils.network.NetworkModel;

import org.json.JSONObject;

public class Instance {
    public static boolean sIsDebug = false;
    /**
     * Cleared before each native init and read right after it. Handling only treats init as
     * successful when this array is non-empty at that point.
     */
    private static byte[] mByteArray = null;
    private static volatile Instance mInstance = null;
    private static final String sTag = "Instance_Tag";
    private static Application mCurrentApplication;

    private static final int sMsgNdkInit = 1;
    private static final int sMsgFirstTimeGetData = 2;
    private static final int sMsgFirstTimeUploadData = 3;
    private static final int sMsgStopCollectMotionData = 4;

    /**
     * Caps init attempts. mInitCount is raised before the check, so with a cap of 1 the count is
     * already 1 after the first failure, 1 < 1 is false, and no retry is posted.
     */
    private static int mInitMaxCount = 1;
    private String mAppId;
    private String mResultCode = "";
    /**
     * Volatile so the unlocked first check in initAsyncHandler sees a handler that another thread
     * has fully built.
     */
    private volatile Handler mAsyncHandler;
    /**
     * Set only on the handler thread after a non-empty native result. localGetData returns null
     * until it is true.
     */
    private volatile boolean mIsInited = false;
    private final HandlerThread mHandlerThread = new HandlerThread("sophone_asyc");
    private final NetworkModel mNetworkModel = new NetworkModel();
    private final LocationModel mLocationModel = new LocationModel();
    private final MotionModel mMotionModel = new MotionModel();
    public final AuthModel mAuthModel = new AuthModel();

    private int mInitCount = 0;
    private boolean mIsEnable = false;
    private ResultCallBack mResultCallBack;
    private String mToken="";

    private Instance() {
    }

    public String getToken(){
        return mToken;
    }
    public void setResultCallBack(ResultCallBack resultCallBack) {
        mResultCallBack = resultCallBack;
    }


    /**
     * Any exception from one collector is swallowed and skips the steps after it, so the auth
     * model may stay unfilled while the network model is filled.
     */
    private void doDynamicMsgBuildInfo(){
        try {
            final Application currentApplication = ApplicationHolder.Companion.getCurrentApplication();
            NetworkInfoUtils.INSTANCE.initNetworkInfo(currentApplication, mNetworkModel);
            LocationInfoUtils.INSTANCE.getLocationInfo(currentApplication, mLocationModel);
            MotionInfoUtils.INSTANCE.init(currentApplication, mMotionModel);
            MotionInfoUtils.INSTANCE.startCollect();
            // Posts a stop 3000 ms later, so motion data is collected for about three seconds
            // after startCollect.
            stopCollectMotionData();
            AuthInfoUtils.INSTANCE.getAuthInfo(currentApplication, mAuthModel);
            startFirstTimeUploadData();
        }catch (Exception e){
        }
    }

    /**
     * Double-checked creation: the locked recheck stops two threads from each building a handler.
     * getLooper needs mHandlerThread to be started first, which init does just before calling
     * this.
     */
    private void initAsyncHandler() {
        if (mAsyncHandler != null) {
            return;
        }
        synchronized (this) {
            if (mAsyncHandler != null) {
                return;
            }
            mAsyncHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Cases are keyed by the message codes above. Unknown codes fall into the
                    // default branch and are ignored.
                    if (msg == null) {
                        return;
                    }
                    switch (msg.what) {
                        default:
                            break;
                        case sMsgNdkInit:
                            handleInitWithExcept();
                            break;
                        case sMsgFirstTimeGetData:
                            doDynamicMsgBuildInfo();
                            break;
                        case sMsgFirstTimeUploadData:
                            firstTimeUploadDataWithExceptionWrap();
                            break;
                        case sMsgStopCollectMotionData:
                            MotionInfoUtils.INSTANCE.stopCollect();
                            break;

                    }
                }

                private void handleInitWithExcept() {
                    try {
                        handleInit();
                    } catch (Exception e) {
                        Utils.doDebugLog(sTag, "Exception is: " + e);
                    }

                }

                // Runs on the handler thread, so its reads and writes of the init fields are never
                // concurrent with each other.
                private void handleInit() {
                    if (mIsInited) {
                        return;
                    }
                    mInitCount++;
                    mByteArray = null;
                    final MyNdk myNdk = MyNdk.getInstance();
                    // mByteArray is expected to be filled while the native side initialises
                    if (myNdk.init() == 1) {
                        // A return value of 1 alone is not enough: the byte array must also be
                        // non-empty, otherwise mIsInited stays false and no retry is posted.
                        if (mByteArray != null && mByteArray.length > 0) {
                            mIsInited = true;
                            // Decodes the bytes with the platform default charset.
                            mResultCode = new String(mByteArray);
                            Utils.doDebugLog(sTag, "mResultCode is: " + mResultCode);
                            Utils.doDebugLog(sTag, "mInitLock notifyAll");

                            startFirstTimeGetData();
                        }
                    } else {
                        // Retries only through a fresh message. startNdkInit does not post while
                        // one is already queued.
                        mIsInited = false;
                        if (mInitCount < mInitMaxCount) {
                            startNdkInit();
                        }
                    }
                }
            };
        }
    }

    /**
     * Order matters: the switch must set mIsEnable before the early return, and the application
     * must be stored before the handler's collectors look it up through ApplicationHolder.
     */
    public void init(String appId, Application application, Object switchObj) {
        if (switchObj != null) {
            // With a null switch object, mIsEnable keeps its earlier value, which is false on a
            // new instance, so init does nothing.
            isEnable(switchObj);
        }
        if (!mIsEnable) {
            return;
        }
        if (application == null) {
            return;
        }
        mCurrentApplication = application;
        ApplicationHolder.Companion.setCurrentApplication(application);
        mAppId = appId;
        // A thread can be started only once. A second enabled call to init therefore throws at
        // this line, before any message is posted.
        mHandlerThread.start();
        initAsyncHandler();
        mAsyncHandler.sendEmptyMessage(sMsgFirstTimeGetData);
    }

    private void isEnable(Object switchObj) {
        if (switchObj == null) {
            return;
        }

        if (!(switchObj instanceof JSONObject)) {
            return;
        }

        // Only the exact string "1" enables the instance. A missing key defaults to "0". Nothing
        // here sets mIsEnable back to false.
        String enable = ((JSONObject) switchObj).optString("enable", "0");
        if ("1".equals(enable)) {
            mIsEnable = true;
        }
        return;
    }

    private void startFirstTimeGetData() {
        if (mAsyncHandler == null) {
            return;
        }
        // Skips posting if a data-gathering message is already queued, so repeated native init
        // successes do not stack collection runs.
        if (mAsyncHandler.hasMessages(sMsgFirstTimeGetData)) {
            return;
        }
        mAsyncHandler.sendEmptyMessage(sMsgFirstTimeGetData);
    }

    private void firstTimeUploadData() {
        Result result = localGetData();
        // Both strings must be present. A null native buffer leaves secondData null and skips both
        // the callback and the upload.
        if (result == null || result.firstData == null || result.secondData == null) {
            return;
        }
        if (mResultCallBack != null) {
            mResultCallBack.onResult(result.firstData, result.secondData);
        }
        // Runs after the local callback, so a listener sees the same two strings even when the
        // reflective call fails.
        sendData(result.firstData, result.secondData, mSephoneServiceCallBack);
    }

    private void firstTimeUploadDataWithExceptionWrap() {
        try {
            firstTimeUploadData();
        } catch (Exception e) {
        }
    }

    private void sendData(final String firstData, final String secondData, SephoneServiceCallBack sephoneServiceCallBack) {
        try {
            // The static method is looked up by name on every call and invoked with a fixed first
            // argument "100". A missing class or method is caught and only logged.
            Class.forName("ctrip.android.hotel.view.common.tools.HotelUtils").getMethod(
                    "getSophoneData",
                    String.class,
                    String.class,
                    String.class,
                    SephoneServiceCallBack.class).invoke(null, "100", firstData, secondData, sephoneServiceCallBack);
        } catch (Exception e) {
            Utils.doDebugLog(sTag, "class not find");
        }
    }

    /**
     * Returns early on null, a zero resultCode or a null result. Beyond those checks it reads
     * nothing.
     */
    private final SephoneServiceCallBack mSephoneServiceCallBack = new SephoneServiceCallBack() {
        @Override
        public void onResult(SophoneCallBackModel sd) {
            if (sd == null || sd.resultCode == 0) {
                return;
            }
            if (sd.result == null) {
                return;
            }
        }
    };

    public NetworkModel getNetworkModel() {
        return mNetworkModel;
    }

    public LocationModel getLocationModel() {
        return mLocationModel;
    }

    public MotionModel getMotionModel() {
        return mMotionModel;
    }

    public AuthModel getAuthModel() {
        return mAuthModel;
    }

    private void startFirstTimeUploadData() {
        if (mAsyncHandler == null) {
            return;
        }
        if (mAsyncHandler.hasMessages(sMsgFirstTimeUploadData)) {
            return;
        }
        // Delays the upload by 3000 ms. While one upload is pending, further requests are dropped.
        mAsyncHandler.sendEmptyMessageDelayed(sMsgFirstTimeUploadData, 3000);
    }

    private void startNdkInit() {
        if (mAsyncHandler == null) {
            return;
        }
        if (mAsyncHandler.hasMessages(sMsgNdkInit)) {
            return;
        }
        mAsyncHandler.sendEmptyMessage(sMsgNdkInit);
    }

    private void stopCollectMotionData() {
        if (mAsyncHandler == null) {
            return;
        }
        if (mAsyncHandler.hasMessages(sMsgStopCollectMotionData)) {
            return;
        }
        mAsyncHandler.sendEmptyMessageDelayed(sMsgStopCollectMotionData, 3000);
    }

    /**
     * Returns null when the instance is disabled or not inited. Otherwise both fields of the
     * result may still be null.
     */
    private Result localGetData() {
        if (!mIsEnable) {
            Utils.doDebugLog(sTag, "getData not Enable");
            return null;
        }

        if (!mIsInited) {
            Utils.doDebugLog(sTag, "getData not inited");
            return null;
        }

        // Fetched fresh on each call, while firstData reuses the code stored at init time.
        byte[] byteArray = MyNdk.getInstance().getData();
        Result result = new Result();
        if (mResultCode != null) {
            result.firstData = mResultCode;
        }
        if (byteArray != null) {
            // The bytes are only dumped when sIsDebug is set. The dump happens after the strings
            // are built, so it does not affect the result.
            result.secondData = new String(byteArray);
        }

        Utils.doDebugLog(sTag, "firstData: " + result.firstData);
        Utils.doDebugLog(sTag, "secondData:" + result.secondData);
        if (sIsDebug) {
            MyNdk.getInstance().printByteArray(byteArray);
        }

        return result;
    }

    public interface ResultCallBack {
        void onResult(String rs, String data);
    }

    /**
     * Double-checked locking on the class. mInstance is volatile, so the unlocked read returns
     * only a fully constructed instance.
     */
    public static Instance getInstance() {
        if (mInstance != null) {
            return mInstance;
        }
        synchronized (Instance.class) {
            if (mInstance == null) {
                mInstance = new Instance();
            }
        }
        return mInstance;
    }

    /**
     * Dereferences mCurrentApplication to log its flags, so it must only be called after init has
     * stored an application.
     */
    public static Application getCurrentApplication() {
        Utils.doDebugLog(sTag, "getCurrentApplication flag:" + mCurrentApplication.getApplicationInfo().flags);
        return mCurrentApplication;
    }
}
