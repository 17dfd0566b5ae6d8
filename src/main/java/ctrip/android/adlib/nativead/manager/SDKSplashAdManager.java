/*
 * Drives a launch-screen ad from request to teardown: it fetches ad data, picks one material,
 * downloads its files, builds an AdSplashViewLayout, runs a skip countdown and reports each
 * outcome through SplashCallBack. In timely mode, entered through getTimelySplashAds, it shows a
 * material from the fresh response, waiting for its download if needed. Otherwise getSplashAds
 * caches the response to a serialized file, and displaySplashAd later shows the best cached
 * material. All view work is posted to a main-looper Handler through sendHandler, and isOver and
 * isDestroyed stop further work. Daily show counts live in AdCacheDataUtils under the static key
 * strings.
 */
package ctrip.android.adlib.nativead.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.filedownloader.AdFileDownloader;
import ctrip.android.adlib.filedownloader.AdFileTypePolicy;
import ctrip.android.adlib.filedownloader.DefaultDownloadConfig;
import ctrip.android.adlib.filedownloader.DownloadCallback;
import ctrip.android.adlib.filedownloader.DownloadException;
import ctrip.android.adlib.nativead.config.TripAdSdkSplashConfig;
import ctrip.android.adlib.nativead.listener.AdRequestCallback;
import ctrip.android.adlib.nativead.listener.SplashCallBack;
import ctrip.android.adlib.nativead.listener.SplashViewCallBack;
import ctrip.android.adlib.nativead.model.AdapterViewModel;
import ctrip.android.adlib.nativead.model.BannerAdDetailModel;
import ctrip.android.adlib.nativead.model.ExpDateModel;
import ctrip.android.adlib.nativead.model.ImageMetaModel;
import ctrip.android.adlib.nativead.model.MaterialMetaModel;
import ctrip.android.adlib.nativead.model.ResponseAdDataModel;
import ctrip.android.adlib.nativead.model.VideoModel;
import ctrip.android.adlib.nativead.util.AdCacheDataUtils;
import ctrip.android.adlib.nativead.util.SdkSplashPreUtil;
import ctrip.android.adlib.nativead.util.SplashAdTypePolicy;
import ctrip.android.adlib.nativead.view.AdAlertDialog;
import ctrip.android.adlib.nativead.view.AdSplashViewLayout;
import ctrip.android.adlib.nativead.view.RootAdapterView;
import ctrip.android.adlib.nativead.view.TripAdSdkView;
import ctrip.android.adlib.util.ADMonitorManager;
import ctrip.android.adlib.util.ADThreadUtils;
import ctrip.android.adlib.util.AdAwakeUtil;
import ctrip.android.adlib.util.AdDateUtil;
import ctrip.android.adlib.util.AdDeviceInfoUtil;
import ctrip.android.adlib.util.AdFileUtil;
import ctrip.android.adlib.util.AdLogUtil;
import ctrip.android.adlib.util.AdStringUtil;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 启动页广告
 */
public class SDKSplashAdManager implements SplashViewCallBack {
    /**
     * 私有标签
     */
    private final String TAG = "SDKSplashAdManager";

    /**
     * Handler参数
     */
    private static final int MSG_COUNT_TIME = 131077;
    /**
     * Message codes for mHandler; every one is posted through sendHandler, which drops it once
     * isOver is true, and handleMessage ignores all of them after onDestroy.
     */
    private static final int MSG_ADD_VIEW = 131078;
    private static final int MSG_TEXT_VIEW = 131079;
    private static final int MSG_ADD_OTHER_VIEW = 131080;
    private static final int MSG_ADD_VIDEO_VIEW = 131081;
    private static final int MSG_VIDEO_PREPARED = 131088;
    /**
     * Posted when a timely pre-download fails its md5 check, and by any download error while
     * isTimely is set.
     */
    private static final int MSG_TIMELY_CHECK_FAILED = 131090;
    /**
     * Posted by a timely pre-download whose file exists and passes verifyFileMd5; the handler then
     * shows the ad with the stored context and listener.
     */
    private static final int MSG_TIMELY_CHECK_OK = 2097169;
    /**
     * Armed by doTimelySplashAds with config.getDownloadTime() when the chosen material is not on
     * disk yet; ignored once isDownFinish or isOver is set.
     */
    private static final int MSG_MATERIAL_DOWN_TIMEOUT = 131091;
    /**
     * Armed by getTimelySplashAds with config.getRequestTime(); ignored once requestSuccess has
     * set isRequestFinish.
     */
    private static final int MSG_REQUEST_TIMEOUT = 131093;
    /**
     * Armed by requestServer in timely mode at defaultTime * 1000 = 6000 ms, as a last guard for
     * when nothing has been shown or finished by then.
     */
    private static final int MSG_DEFAULT_TIMEOUT = 131092;

    /**
     * UBT埋点key
     */
    private String REQUEST = "o_ad_splashV2_request";
    /**
     * Trace event names passed to AdLogUtil.logUBTTrace; most events carry the map built by
     * getUbtMap for the current material plus event-specific keys.
     */
    private String REQUEST_OK_V2 = "o_ad_splashV2_request_ok";
    private String REQUEST_FAILED_V2 = "o_ad_splashV2_request_fail";
    private String REQUEST_TIMEOUT = "o_ad_splashV2_request_timeout";
    private String DOWN_TIMEOUT = "o_ad_splashV2_down_timeout";
    private String MAX_COUNT_V2 = "o_ad_splashV2_max_count";
    private String DOWN_MAX = "o_ad_splashV2_down_max";
    private String DOWN_EXIST_V2 = "o_ad_splashV2_down_exist";
    private String DOWN_OK_V2 = "o_ad_splashV2_down_ok";
    private String DOWN_FAILED_V2 = "o_ad_splashV2_down_failed";
    private String DOWN_CHECK_V2 = "o_ad_splashV2_md5_check";
    private String SPLASH_NOT_SHOW_V2 = "o_ad_splashV2_not_show";
    private String SPLASH_SHOW_V2 = "o_ad_splashV2_show";
    private String SPLASH_CLICK = "o_ad_splashV2_click";
    private String SPLASH_SKIP = "o_ad_splashV2_skip";
    private String SPLASH_DETAIL = "o_ad_splashV2_click_detail";
    private String SPLASH_CLEAR_COUNT = "o_ad_splash_clean_count";

    /**
     * requestSuccess accepts a response only when code equals 200 and message matches "SUCCESS"
     * ignoring case; anything else is handled as a failed request.
     */
    private final int SUCCESS_CODE = 200;
    private final String SUCCESS = "SUCCESS";

    /**
     * Bounds in seconds for calculateCountDown; logClick also caps the reported click time at
     * MaxAdDisplayTime.
     */
    private int MinAdDisplayTime = 1;
    private int MaxAdDisplayTime = 5;
    /**
     * Countdown tick in milliseconds; each MSG_COUNT_TIME takes one second off countTime.
     */
    private final long DELAY_TIME = 1000;
    /**
     * Seconds before MSG_DEFAULT_TIMEOUT fires.
     */
    private final int defaultTime = 6;
    /**
     * Set by logTraceShow when the ad starts showing; from then on MSG_DEFAULT_TIMEOUT does
     * nothing.
     */
    private boolean isShowing = false;
    /**
     * True when a timely ad is shown only after its download finished after the request;
     * logTraceShow reports it as displayType 1 instead of 0.
     */
    private boolean isTimelyDownShow = false;
    /**
     * Set at the top of requestSuccess, even when the session is already over; MSG_REQUEST_TIMEOUT
     * returns early once it is true.
     */
    private boolean isRequestFinish = false;
    /**
     * Terminal flag. Once true, callBack only clears the Handler, sendHandler drops messages, and
     * click, skip and request handling stop. It is set by callBack with isover true and directly
     * by doClick, doSplashAwake and skipClickBack.
     */
    public boolean isOver = false;
    /**
     * Set by either timely check message so that a later MSG_MATERIAL_DOWN_TIMEOUT is ignored.
     */
    private boolean isDownFinish = false;
    /**
     * Set by onDestroy; handleMessage returns at once when it is true.
     */
    private boolean isDestroyed;

    /**
     * 是否为V2方案
     */
    private boolean isTimely;
    /**
     * 服务器返回数据解析
     */
    private SDKDoResultServer sdkDoResultServer;
    /**
     * 服务器请求
     */
    private SDKDataFromServer sdkDataFromServer;
    /**
     * Created anew by each displaySplashAd call with this object as its SplashViewCallBack, so the
     * click, skip and video callbacks below come from it.
     */
    private AdSplashViewLayout adSplashViewLayout;

    /**
     * Runs every posted step on the main thread, so all layout changes and listener calls from
     * messages happen there.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // When ASMUtils.getInterface returns non-null, the call is forwarded through
            // accessFunc with its arguments boxed into an Object array, and the body below is
            // skipped; every method in this class starts with the same check.
            if(ASMUtils.getInterface("320b339dd0ce17a090f21a803d834a28", 1) != null) {
                ASMUtils.getInterface("320b339dd0ce17a090f21a803d834a28", 1).accessFunc(1, new Object[]{msg}, this);
            }
            else {
                super.handleMessage(msg);

                // Messages already queued before onDestroy cleared the Handler must not touch the
                // released layout or listener.
                if (isDestroyed) {
                    return;
                }
                // Any exception thrown by a step, for example from a layout not yet created, is
                // only logged, so one bad message cannot crash the main thread.
                try {
                    // Countdown example with duration 5: MSG_TEXT_VIEW first shows 5, then ticks
                    // one second apart show 4, 3, 2 and 1, and the fifth tick reaches 0 and ends
                    // the ad with type 1.
                    if (msg.what == MSG_COUNT_TIME) { // 计时
                        // isJump is static and set by a skip click, so pending ticks stop counting
                        // and the skip path owns the ending.
                        if (isJump) {
                            return;
                        }
                        countTime--;
                        if (countTime <= 0) {
                            // Type 1 means the ad ran its full time; callBack uses this type to
                            // keep linkage data when linking is allowed.
                            callBack(true, 1, null, "show over");
                            adSplashViewLayout.stopAdVideo();
                        } else {
                            adSplashViewLayout.setSkipText(String.valueOf(countTime));
                            sendEmptyMessageDelayed(MSG_COUNT_TIME, DELAY_TIME);
                        }
                    } else if (msg.what == MSG_ADD_VIEW) {
                        splashAddLayout();
                    } else if (msg.what == MSG_TEXT_VIEW) {
                        adSplashViewLayout.setSkipText(String.valueOf(adExpTime));
                    } else if (msg.what == MSG_ADD_OTHER_VIEW) {
                        addOtherImage();
                    } else if (msg.what == MSG_MATERIAL_DOWN_TIMEOUT) { // 下载超时
                        // Fires only while the timely download is still pending; it reports type 6
                        // and then tears the manager down through onDestroy.
                        if (isDownFinish || isOver) {
                            return;
                        }
                        logSplash("MSG_MATERIAL_DOWN_TIMEOUT");
                        Map map = getUbtMap();
                        // Elapsed time is measured from requestStartTime, so it covers both the
                        // request and the download.
                        map.put("time", System.currentTimeMillis() - requestStartTime);
                        AdLogUtil.logUBTTrace(DOWN_TIMEOUT, map);
                        callBack(true, 6, null, "down timeout");
                        onDestroy();
                    } else if (msg.what == MSG_REQUEST_TIMEOUT) { // 请求超时
                        if (isRequestFinish || isOver) {
                            return;
                        }
                        Map map = getUbtMap();
                        map.put("time", System.currentTimeMillis() - requestStartTime);
                        AdLogUtil.logUBTTrace(REQUEST_TIMEOUT, map);
                        // Type 5 is reported and the manager is destroyed, so a response that
                        // arrives later finds the listener and Handler gone.
                        callBack(true, 5, null, "request timeout");
                        logSplash("MSG_REQUEST_TIMEOUT");
                        onDestroy();
                    } else if (msg.what == MSG_DEFAULT_TIMEOUT) { // 请求兜底超时
                        // Reports type -1 without destroying, and only if the ad has neither ended
                        // nor started showing within 6 seconds.
                        if (isOver || isShowing) {
                            return;
                        }
                        logSplash("MSG_DEFAULT_TIMEOUT");
                        callBack(true, -1, null, "default timeout");
                    } else if (msg.what == MSG_ADD_VIDEO_VIEW) { // 播放视频
                        // Reports success with the layout as soon as the video is added; the
                        // overlay and countdown wait for onVideoPrepared, which posts
                        // MSG_VIDEO_PREPARED.
                        adSplashViewLayout.addVideo(playVideoPath, splashAdModel);
                        callBack(false, 0, adSplashViewLayout, "success");
                    } else if (msg.what == MSG_VIDEO_PREPARED) {
                        // The overlay views go on top of the prepared video, and the countdown and
                        // show count start only now.
                        addPreVideoView();
                        showAdJump();
                    } else if (msg.what == MSG_TIMELY_CHECK_OK) {// 类V2方案完成下载，直接展示
                        // A late success after a timeout or another ending is ignored because
                        // isOver is already true.
                        if (isOver) {
                            return;
                        }
                        isDownFinish = true;
                        isTimelyDownShow = true;
                        // Shows through the private displaySplashAd, which uses splashAdModel as
                        // chosen in doTimelySplashAds and returns quietly if onDestroy has already
                        // cleared context.
                        displaySplashAd(context, callBack);
                    } else if (msg.what == MSG_TIMELY_CHECK_FAILED) { // 类V2方案下载失败
                        if (isOver) {
                            return;
                        }
                        isDownFinish = true;
                        // Ends the session with type -1 but leaves teardown to the listener.
                        callBack(true, -1, null, "check failed");
                    }
                } catch (Exception e) {
                    AdLogUtil.d(TAG, e.toString());
                }
            }
        }
    };

    /**
     * Material being shown: doTimelySplashAds sets it in timely mode, and displaySplashAd sets it
     * from the local cache otherwise. Most logging and click code reads it.
     */
    private MaterialMetaModel splashAdModel;
    /**
     * Local file of the video, resolved by showSplashAd from the downloader by material URL.
     */
    private String playVideoPath;
    /**
     * Set at the start of requestServer; all request and download timing traces subtract it from
     * the current time.
     */
    private long requestStartTime;
    private TripAdSdkSplashConfig config;
    /**
     * Full countdown length, shown by MSG_TEXT_VIEW before the first tick; countTime is the
     * decreasing copy.
     */
    private int adExpTime;
    private int countTime;
    private Context context;
    /**
     * Set by showAdJump; logClick converts the time since then into seconds.
     */
    private long startTime;
    private SplashCallBack callBack;
    /**
     * Serialized cache file of the last material list; assigned only by the constructor taking
     * false, and passed to serialize and deSerialize.
     */
    private String SPLASH_AD_LOCAL;
    /**
     * Created lazily by requestSuccess or loadSplashAd; passed to downloads as their file type
     * policy and asked to delete files 3 seconds after onDestroy.
     */
    private SplashAdTypePolicy adTypePolicy;
    /**
     * Cache keys. The V1 show time holds a JSON object of creativeId to count, the V2 show time
     * holds one plain count, and both date keys hold the date of the last update.
     */
    public static String mSplashAdsShowTime = "splashSdkAdsShowTime";
    public static String mSplashAdsShowDate = "splashSdkAdsShowDate";
    public static String mSplashAdsV2ShowTime = "splashSdkAdsV2ShowTime";
    public static String mSplashAdsV2ShowDate = "splashSdkAdsV2ShowDate";
    /**
     * Running total of material sizes and number of download requests in this session; postDown
     * compares them with the config limits.
     */
    private float downSize;
    private int downloadCount;
    /**
     * Set by requestServer once a timely request passes the daily cap; the pre-request listener
     * forwards results only after this is true.
     */
    private boolean isShowSplashCall;
    /**
     * Set by resetShownCount; getAdModel then treats every material as shown zero times.
     */
    private boolean isCleanCount;
    /**
     * Raw JSON of V1 show counts by creativeId, read in the constructor and refreshed by
     * resetShownCount.
     */
    private String lastCache;
    /**
     * Touch coordinates from the last click or skip callback; logClick copies them onto the model
     * and doClick passes them to filterLinkUrl.
     */
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    /**
     * Whether the listener accepts a linked ad; only then is the finished or skipped material kept
     * in linkModel.
     */
    private boolean isCanLink;
    /**
     * Deep-link tracking data that doSplashAwake leaves here when config does not allow jumping to
     * the scheme directly; this class never reads it back.
     */
    public static boolean isNotRealAwa;
    public static List<String> schemeSuccessUrls;
    public static List<String> schemeFailedUrls;
    public static String trackingId;
    public static HashMap<String, Object> schemeUbtMap;
    /**
     * Linkage state shared across instances: isCanShowLinkBanner and isCanLinkage read it, and
     * clearLink resets it.
     */
    public static MaterialMetaModel linkModel;
    public static Bitmap linkBitmap;
    /**
     * Dialog handed over by AdAwakeUtil through onShowDialog, kept so onDestroy can dismiss it.
     */
    private AdAlertDialog adAlertDialog;
    /**
     * Static skip flag: true after a skip click, it stops the countdown and makes logClick report
     * a skip; clearLink and any non-skip click reset it.
     */
    private static boolean isJump = false;

    /**
     * 构造方法
     */
    public SDKSplashAdManager(boolean isClean) {
        // With false, the cache path is set and the V1 show counts are loaded; with true neither
        // happens.
        if (!isClean) {
            SPLASH_AD_LOCAL = AdFileTypePolicy.DOWNLOAD_DIR + "/tripsdksplashads.serl";
            lastCache = getData(mSplashAdsShowTime);
        }
        // Both constructors create the response parser and the request helper, which every later
        // request depends on.
        sdkDoResultServer = new SDKDoResultServer(3);
        sdkDataFromServer = new SDKDataFromServer();
    }

    /**
     * Leaves SPLASH_AD_LOCAL and lastCache null.
     */
    public SDKSplashAdManager() {
        sdkDoResultServer = new SDKDoResultServer(3);
        sdkDataFromServer = new SDKDataFromServer();
    }

    /**
     * 广告展示统计
     */
    private int addAdsShowTimes() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 20) != null) {
            return (Integer) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 20).accessFunc(20, new Object[0], this);
        }
        else {
            try {
                // Timely mode keeps one daily counter: a stored 2 becomes 3, is saved with today's
                // date and returned.
                if (isTimely) {
                    int times = getV2ShowTimes() + 1;
                    cacheData(mSplashAdsV2ShowTime, String.valueOf(times));
                    cacheData(mSplashAdsV2ShowDate, AdDateUtil.getCurrentDate());
                    logSplash(splashAdModel.creativeId + "hadShown total" + times);
                    return times;
                } else {
                    // V1 counts by creative: with lastCache {"a":1} and creativeId "a", the stored
                    // JSON becomes {"a":2} and 2 is returned. Any exception, such as lastCache not
                    // parsing as JSON, makes the method return -1.
                    JSONObject jsonObject = new JSONObject(lastCache);
                    int times = jsonObject.optInt(splashAdModel.creativeId) + 1;
                    jsonObject.put(splashAdModel.creativeId, times);
                    cacheData(mSplashAdsShowTime, jsonObject.toString());
                    cacheData(mSplashAdsShowDate, AdDateUtil.getCurrentDate());
                    logSplash("hadShown" + times + jsonObject.toString());
                    return times;
                }
            } catch (Exception e) {
            }
            return -1;
        }
    }

    /**
     * 添加图片等其他类型视图
     */
    private void addOtherImage() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 1) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 1).accessFunc(1, new Object[0], this);
        }
        else {
            // The parser builds the ad's view tree; a null root means nothing can be shown, so the
            // session ends with type -1.
            AdapterViewModel temp = sdkDoResultServer.doBannerItem(adSplashViewLayout.getContext(), splashAdModel, null);
            RootAdapterView otherView = temp.root;
            if (otherView == null) {
                logTraceNotShow("filepath null");
                callBack(true, -1, null, "file path null");
            } else {
                adSplashViewLayout.addOtherLayout(otherView, splashAdModel.widthClip, splashAdModel.heightClip);
                // Success is reported before the countdown starts; showAdJump then starts the
                // ticks, adds the top and bottom bars and records the show.
                callBack(false, 0, adSplashViewLayout, "success");
                showAdJump();
            }
        }
    }

    /**
     * 添加预缓存视频
     */
    private void addPreVideoView() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 2) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 2).accessFunc(2, new Object[0], this);
        }
        else {
            // Overlays for a video ad, added to the video root in order: background color, a
            // non-video layout image, the src image, then the parsed banner tree.
            AdapterViewModel temp = sdkDoResultServer.doBannerItem(adSplashViewLayout.getContext(), splashAdModel, null);
            if (!AdStringUtil.emptyOrNull(splashAdModel.layout.backgroundColor)) {
                adSplashViewLayout.getVideoRootLayout().setBackgroundColor(sdkDoResultServer.parseColor(splashAdModel.layout.backgroundColor));
            }
            if (!AdStringUtil.emptyOrNull(splashAdModel.layout.imageUrl) && !splashAdModel.layout.imageType.equalsIgnoreCase("VIDEO")) {
                // The layout image is offset by the clip sizes by writing them into the model's
                // margins, so the model itself is changed.
                splashAdModel.layout.leftMargin = splashAdModel.widthClip;
                splashAdModel.layout.topMargin = splashAdModel.heightClip;
                sdkDoResultServer.doImageModel(splashAdModel.layout, adSplashViewLayout.getVideoRootLayout(), splashAdModel.scale, null,splashAdModel);
            }
            sdkDoResultServer.doSrcInfo(splashAdModel.image, adSplashViewLayout.getVideoRootLayout(), splashAdModel.scale, null,splashAdModel);
            RootAdapterView otherView = temp.root;
            if (otherView != null) {
                adSplashViewLayout.addOtherLayout(otherView, splashAdModel.widthClip, splashAdModel.heightClip);
            }
        }

    }

    /**
     * 本地缓存
     */
    private void cacheData(String key, String values) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 45) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 45).accessFunc(45, new Object[]{key, values}, this);
        }
        else {
            AdCacheDataUtils.cacheAdData(key, values);
        }
    }

    /**
     * 计算倒计时长
     */
    private int calculateCountDown() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 22) != null) {
            return (Integer) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 22).accessFunc(22, new Object[0], this);
        }
        else {
            // Without a model the countdown is 3 seconds.
            if (splashAdModel == null) {
                return 3;
            }
            // Rounds up and clamps to [MinAdDisplayTime, MaxAdDisplayTime]: 4.2 gives 5, 0.5 gives
            // 1, and 8 gives 5.
            int temp = (int) Math.ceil(splashAdModel.duration);
            return temp < MinAdDisplayTime ? MinAdDisplayTime : temp > MaxAdDisplayTime ? MaxAdDisplayTime : temp;
        }
    }

    /**
     * 状态回调
     */
    private void callBack(boolean isover, int type, TripAdSdkView sdkView, String reason) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 60) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 60).accessFunc(60, new Object[]{new Byte(isover ? (byte) 1 : (byte) 0), new Integer(type), sdkView, reason}, this);
        }
        else {
            // After the session is over, only pending messages are cleared, so the listener hears
            // every call up to and including the first one with isover true, and nothing after it.
            if (isOver) {
                if (mHandler != null)
                    mHandler.removeCallbacksAndMessages(null);
                return;
            }
            //sdk预请求标记标为完成
            SdkSplashPreUtil.hasFinish = true;
            SdkSplashPreUtil.preListener = null;
            AdLogUtil.d("SDKSplashAdManager", "hasFinish");
            // When a linked ad runs to the end, its last video frame is captured and the model is
            // kept in the static linkModel for the next screen.
            if (isCanLink && type == 1 && splashAdModel.isLinkage) { //能使用联动广告并且展示广告成功
                adSplashViewLayout.setLastVideoBitmap();
                linkModel = splashAdModel;
            }
            isOver = isover;
            if (callBack != null)
                callBack.callBack(type, sdkView, reason);
        }
    }

    /**
     * 检测是否需要前一天的展示次数
     */
    private void checkDate() {
        if (ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 42) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 42).accessFunc(42, new Object[0], this);
        } else {
            try {
                // Reads the date saved for the active mode; when it is missing or differs from
                // today, the counts are reset. Any exception skips the reset.
                String lastDate = getData(isTimely ? mSplashAdsV2ShowDate : mSplashAdsShowDate);
                String currentDate = AdDateUtil.getCurrentDate();
                logSplash("lastDate" + lastDate + "currentDate" + currentDate);
                if (lastDate == null || !lastDate.equals(currentDate)) {
                    resetShownCount(currentDate);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 下载联动的素材
     */
    private void checkLinkageDownModel(MaterialMetaModel tempModel) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 29) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 29).accessFunc(29, new Object[]{tempModel}, this);
        }
        else {
            // Only type 2 materials with linkage data download their linked image (imageType 1)
            // and video (imageType 2). These are never pre-downloads, so the session limits in
            // postDown can refuse them.
            if (tempModel.type == 2) // view类型的素材判断
                if (tempModel.linkage != null) {
                    //如果素材有联动banner，则下载该联动广告的素材
                    ImageMetaModel tempImage = tempModel.linkage.linkImage;
                    if (tempImage != null)
                        postDown(false, 1, tempImage.imageUrl, tempImage.imageSize, tempImage.md5, tempModel.creativeId, adTypePolicy, false);
                    VideoModel tempVideo = tempModel.linkage.linkVideo;
                    if (tempVideo != null)
                        postDown(false, 2, tempVideo.videoUrl, tempVideo.videoSize, tempVideo.md5, tempModel.creativeId, adTypePolicy, false);
                }
        }
    }

    /**
     * 判断是否需要唤端
     */
    private boolean checkSchemeUrl(final boolean isDetail) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 52) != null) {
            return ((Boolean) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 52).accessFunc(52, new Object[]{new Byte(isDetail ? (byte) 1 : (byte) 0)}, this)).booleanValue();
        }
        else {
            // Returns AdAwakeUtil's answer; true means it is handling the deep link, so callers
            // only log the click. doAwake and onClick launch the deep link, onCancel logs and
            // falls back to a normal click with the same isDetail, and onShowDialog keeps the
            // dialog for onDestroy.
            return AdAwakeUtil.getInstance().isAwakeSuccess(splashAdModel, adSplashViewLayout.getContext(), "splash", new AdAwakeUtil.AwakeListener() {
                @Override
                public void doAwake() {
                    if(ASMUtils.getInterface("9cba1417348d05e250c63bd87135e44d", 2) != null) {
                        ASMUtils.getInterface("9cba1417348d05e250c63bd87135e44d", 2).accessFunc(2, new Object[0], this);
                    }
                    else {
                        doSplashAwake();
                    }

                }

                @Override
                public void onCancel() {
                    if(ASMUtils.getInterface("9cba1417348d05e250c63bd87135e44d", 3) != null) {
                        ASMUtils.getInterface("9cba1417348d05e250c63bd87135e44d", 3).accessFunc(3, new Object[0], this);
                    }
                    else {
                        AdLogUtil.logUBTProTrace("mkt_adsdk_awakecanceled", getUBTSchemeMap());
                        doClick(isDetail, false);
                    }
                }

                @Override
                public void onClick() {
                    if(ASMUtils.getInterface("9cba1417348d05e250c63bd87135e44d", 1) != null) {
                        ASMUtils.getInterface("9cba1417348d05e250c63bd87135e44d", 1).accessFunc(1, new Object[0], this);
                    }
                    else {
                        doSplashAwake();
                    }
                }

                @Override
                public void onShowDialog(AdAlertDialog alertDialog) {
                    if(ASMUtils.getInterface("9cba1417348d05e250c63bd87135e44d", 4) != null) {
                        ASMUtils.getInterface("9cba1417348d05e250c63bd87135e44d", 4).accessFunc(4, new Object[]{alertDialog}, this);
                    }
                    else {
                        adAlertDialog = alertDialog;
                    }
                }
            });
        }
    }

    /**
     * 广告状态重置
     */
    public static void clearLink() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 66) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 66).accessFunc(66, new Object[0], null);
        }
        else {
            // isLinkage is switched off on the kept model as well, so it no longer satisfies
            // isCanShowLinkBanner if something still holds it.
            if (linkModel != null) {
                linkModel.isLinkage = false;
                linkModel = null;
            }
            linkBitmap = null;
            isJump = false;
        }
    }

    /**
     * 展示广告跳过的时间
     */
    private void showAdJump() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 19) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 19).accessFunc(19, new Object[0], this);
        }
        else {
            // startTime is reset here so click timing counts from when the ad became visible. The
            // first tick comes one second later, the bars are added at once, and the show count is
            // updated before the show trace.
            startTime = System.currentTimeMillis();
            sendHandler(MSG_COUNT_TIME, DELAY_TIME);
            sendHandler(MSG_ADD_VIEW, 0L);
            logTraceShow(addAdsShowTimes());
        }
    }

    private Serializable deSerialize(String file) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 33) != null) {
            return (Serializable) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 33).accessFunc(33, new Object[]{file}, this);
        }
        else {
            return AdFileUtil.deSerialize(file);
        }
    }

    /**
     * 执行外链或者ub广告
     */
    private void doClick(boolean isDetail, boolean isOnlyImageClick) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 51) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 51).accessFunc(51, new Object[]{new Byte(isDetail ? (byte) 1 : (byte) 0), new Byte(isOnlyImageClick ? (byte) 1 : (byte) 0)}, this);
        }
        else {
            // Navigates only with a listener, a link URL and an open session, and only for a
            // detail click, a clickable ad or an image-only click. It then ends the session, stops
            // the video and passes the filtered URL with code 2. The click is logged even when no
            // navigation happens.
            boolean hasLink = !AdStringUtil.emptyOrNull(splashAdModel.linkUrl);
            if (callBack != null && hasLink && !isOver && (isDetail || splashAdModel.clickabled || isOnlyImageClick)) {
                isOver = true;
                splashAdModel.isSlide = true;
                adSplashViewLayout.stopAdVideo();
                String tempUrl = ADMonitorManager.getInstance().filterLinkUrl(splashAdModel.linkUrl, downX, downY, upX, upY);
                callBack.callShowBack(2, tempUrl, null);
            }
            logTraceClickAd(hasLink, false, isDetail);
        }
    }

    /**
     * 处理V1请求返回
     */
    private void doSplashAds(final ResponseAdDataModel model) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 13) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 13).accessFunc(13, new Object[]{model}, this);
        }
        else {
            // V1 handling shows nothing now: every returned material is queued for download and
            // cached, and displaySplashAd later picks one from the cache.
            final ArrayList<MaterialMetaModel> materialModels = new ArrayList<>();
            final List<String> creativeIds = new ArrayList<>();
            for (BannerAdDetailModel bannerAdModel : model.bannerAds) {
                MaterialMetaModel tempModel = bannerAdModel.creativeMaterial;
                if (tempModel == null) {
                    continue;
                }
                creativeIds.add(tempModel.creativeId);
                materialModels.add(bannerAdModel.creativeMaterial);
                loadSplashAd(bannerAdModel.creativeMaterial, adTypePolicy, false);

            }
            // If no banner carried a material, the existing cache and counts are left untouched.
            if (creativeIds.size() < 1 || materialModels.size() < 1) {
                logSplash("request_ok model null");
                return;
            }
            ADThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    if(ASMUtils.getInterface("cdc25aeebd4ab74f99578842a03d7860", 1) != null) {
                        ASMUtils.getInterface("cdc25aeebd4ab74f99578842a03d7860", 1).accessFunc(1, new Object[0], this);
                    }
                    else {
                        // Counts are pruned to the returned creatives before the list is written,
                        // off the main thread.
                        saveAdIdShowCount(creativeIds);
                        saveLocalSplashAd(materialModels);
                    }
                }
            });
            logSplash("request_ok" + creativeIds);
        }
    }

    /**
     * 唤端
     */
    private void doSplashAwake() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 53) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 53).accessFunc(53, new Object[0], this);
        }
        else {
            AdLogUtil.d("SDKSplashAdManager", "isNotRealAwake" + splashAdModel.isNotRealAwake);
            // The awaken-start monitor is sent only when the model is not marked isNotRealAwake;
            // the UBT event is sent either way.
            if (!splashAdModel.isNotRealAwake) {
                AdAwakeUtil.getInstance().trackMonitor(splashAdModel, splashAdModel.awakenStart, "splash", "awakenStart");
            }
            AdLogUtil.logUBTProTrace("mkt_adsdk_awakestart", getUBTSchemeMap());

            // When config allows it, the deep link is opened here and its success or failure is
            // traced; otherwise the tracking data is left in the statics for another component.
            if (config != null && config.isCanJumpScheme()) {
                boolean jumpSuccess = AdDeviceInfoUtil.jumpScheme(adSplashViewLayout.getContext(), splashAdModel.deepLinkUrl);
                if (!splashAdModel.isNotRealAwake) {
                    AdAwakeUtil.getInstance().trackMonitor(splashAdModel, jumpSuccess ? splashAdModel.awakenSuccess : splashAdModel.awakenFailure, "splash", jumpSuccess ? "awakenSuccess" : "awakenFailure");
                }
                AdLogUtil.logUBTProTrace(jumpSuccess ? "mkt_adsdk_awakesuccess" : "mkt_adsdk_awakefailed", getUBTSchemeMap());
            } else {
                schemeSuccessUrls = splashAdModel.awakenSuccess;
                schemeFailedUrls = splashAdModel.awakenFailure;
                trackingId = splashAdModel.trackingId;
                isNotRealAwa = splashAdModel.isNotRealAwake;
                schemeUbtMap = getUBTSchemeMap();
            }
            // Whichever branch ran, the video is stopped and, if a listener is set, the session
            // ends with code 8 plus both URLs.
            adSplashViewLayout.stopAdVideo();
            if (callBack != null) {
                isOver = true;
                callBack.callShowBack(8, splashAdModel.linkUrl, splashAdModel.deepLinkUrl);
            }
        }
    }

    /**
     * 处理V2请求返回
     */
    private void doTimelySplashAds(ResponseAdDataModel model, long startTime) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 26) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 26).accessFunc(26, new Object[]{model, new Long(startTime)}, this);
        }
        else {
            // A null model returns without any callback, so only a timeout can end the session
            // then.
            if (model == null) {
                return;
            }
            Map ubtMap = getUbtMap();
            ubtMap.put("type", 0);
            ubtMap.put("reason", "success");
            ubtMap.put("time", System.currentTimeMillis() - startTime);
            AdLogUtil.logUBTTrace(REQUEST_OK_V2, ubtMap);
            // getTimelyModel chooses the material to show and schedules downloads for the others;
            // a null choice ends the session with type -1.
            MaterialMetaModel timelyModel = getTimelyModel(model.bannerAds);
            if (timelyModel == null) {
                logSplash("Model null");
                AdLogUtil.logUBTTrace(SPLASH_NOT_SHOW_V2, getNotShowUbtMap(0, "getTimelyModel null"));
                callBack(true, -1, null, "getTimelyModel null");
                return;
            }
            splashAdModel = timelyModel;
            // Type 3 needs no material file, and a finished download can be shown at once.
            // Otherwise the material is pre-downloaded and MSG_MATERIAL_DOWN_TIMEOUT is armed, so
            // the outcome comes from the timely check messages or from the timeout.
            if (splashAdModel.type == 3 || isDownloadComplete(splashAdModel.url)) {
                displaySplashAd(context, callBack);
            } else {
                loadSplashAd(splashAdModel, adTypePolicy, true);
                sendHandler(MSG_MATERIAL_DOWN_TIMEOUT, (long) config.getDownloadTime());
            }
        }
    }

    /**
     * 异常情况下，直接使用本地素材
     */
    private void failedDownLoadAd() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 23) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 23).accessFunc(23, new Object[0], this);
        }
        else {
            // Fallback after a V1 request failure: if a cached list exists, its materials are
            // queued for download again with a fresh policy, after calling deleteOverFile on it.
            ArrayList<MaterialMetaModel> materialMetaModels = getLocalSplashAd();
            if (materialMetaModels == null || materialMetaModels.size() <= 0) {
                return;
            }
            SplashAdTypePolicy adTypePolicy = new SplashAdTypePolicy();
            adTypePolicy.deleteOverFile();
            for (MaterialMetaModel temp : materialMetaModels) {
                loadSplashAd(temp, adTypePolicy, false);
            }
        }
    }

    /**
     * 获得素材展示次数
     */
    private int getAdShowCount(String creativeId) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 43) != null) {
            return (Integer) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 43).accessFunc(43, new Object[]{creativeId}, this);
        }
        else {
            try {
                // Missing cache, a missing key and a parse error all count as 0 shows.
                if (AdStringUtil.emptyOrNull(lastCache)) {
                    return 0;
                }
                JSONObject jsonObject = new JSONObject(lastCache);
                int times = jsonObject.optInt(creativeId);
                return times;
            } catch (Exception e) {
            }
            return 0;
        }
    }

    /**
     * 读取本地缓存数据
     */
    private String getData(String key) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 46) != null) {
            return (String) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 46).accessFunc(46, new Object[]{key}, this);
        }
        else {
            return AdCacheDataUtils.getAdData(key);
        }
    }

    /**
     * 获得md5校验数据map
     */
    private Map getMd5CheckUbtMap(String id, String materialUrl, int materialType, int type, String reason) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 65) != null) {
            return (Map) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 65).accessFunc(65, new Object[]{id, materialUrl, new Integer(materialType), new Integer(type), reason}, this);
        }
        else {
            // type is 0 for a match, 1 for an empty server md5 and 3 for a mismatch, as set in
            // verifyFileMd5.
            Map map = new HashMap();
            map.put("codeType", 1);
            map.put("id", id);
            map.put("materialUrl", materialUrl);
            map.put("materialType", materialType);
            map.put("type", type);
            map.put("reason", reason);
            return map;
        }
    }

    /**
     * 获得未展示数据map
     */
    private Map getNotShowUbtMap(int failType, String reason) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 64) != null) {
            return (Map) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 64).accessFunc(64, new Object[]{new Integer(failType), reason}, this);
        }
        else {
            Map ubtMap = getUbtMap();
            ubtMap.put("failType", failType);
            ubtMap.put("reason", reason);
            return ubtMap;
        }
    }

    /**
     * 检查并获得展示模型
     */
    private MaterialMetaModel getTimelyModel(List<BannerAdDetailModel> models) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 28) != null) {
            return (MaterialMetaModel) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 28).accessFunc(28, new Object[]{models}, this);
        }
        else {
            // Of the materials with isShow set, the first one that is ready (type 3 or downloaded)
            // is chosen, and every ready one also gets its linkage files. The first not-ready type
            // 1 is held back; other not-ready or hidden ones download after 3 seconds.
            if (models == null || models.size() <= 0) {
                return null;
            }
            List<String> creativeIds = new ArrayList<>();
            MaterialMetaModel existModel = null;
            MaterialMetaModel delayModel = null;
            for (BannerAdDetailModel tempDetail : models) {
                MaterialMetaModel tempModel = tempDetail.creativeMaterial;
                if (tempModel == null)
                    continue;
                creativeIds.add(tempModel.creativeId);
                if (tempModel.isShow) {
                    if (tempModel.type == 3 || isDownloadComplete(tempModel.url)) {
                        AdLogUtil.logUBTTrace(DOWN_EXIST_V2, getUbtMap(tempModel));
                        logSplash("getTimelyModel down exit" + tempModel.url);
                        if (existModel == null) { //选出广告列表中第一个可展示的
                            existModel = tempModel;
                        }
                        checkLinkageDownModel(tempModel); //下载联动图片和联动视频的素材
                    } else {
                        // The held-back type 1 material is returned only when nothing is ready,
                        // and doTimelySplashAds then pre-downloads it right away.
                        if (tempModel.type == 1 && delayModel == null) { // 第一个未下载的type为1的素材
                            delayModel = tempModel;
                            logSplash("getTimelyModel not exit" + tempModel.url);
                            continue;
                        }
                        postDelay(tempModel);
                    }
                } else {
                    postDelay(tempModel);
                }
            }
            logSplash("request_ok" + creativeIds);
            // Example: [A video not downloaded, B image downloaded] delays A and returns B. [C
            // image not downloaded, D image not downloaded] delays D and returns C.
            if (existModel == null) {
                return delayModel;
            } else {
                if (delayModel != null)
                    postDelay(delayModel);
                return existModel;
            }
        }
    }

    private HashMap getUBTSchemeMap() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 54) != null) {
            return (HashMap) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 54).accessFunc(54, new Object[0], this);
        }
        else {
            // Builds the deep-link trace from the current model: impId when config exists, both
            // URLs, the app bundle when there is a download model, and a timestamp.
            HashMap map = new HashMap();
            if (config != null) {
                map.put("impId", config.getImpId());
            }
            map.put("deepLinkUrl", splashAdModel.deepLinkUrl);
            map.put("linkUrl", splashAdModel.linkUrl);
            if (splashAdModel.adApkDownModel != null) {
                map.put("appBundle", splashAdModel.adApkDownModel.appBundle);
            }
            map.put("time", System.currentTimeMillis());
            return map;
        }
    }

    /**
     * UBT公共参数
     */
    private Map getUbtMap() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 62) != null) {
            return (Map) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 62).accessFunc(62, new Object[0], this);
        }
        else {
            // Uses the current splashAdModel; when it is null the map holds only codeType.
            return getUbtMap(splashAdModel);
        }
    }

    /**
     * 获得今天展示次数
     */
    private int getV2ShowTimes() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 21) != null) {
            return (Integer) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 21).accessFunc(21, new Object[0], this);
        }
        else {
            String lastCount = getData(mSplashAdsV2ShowTime);
            // An empty value counts as 0 shows, and an unparsable one as -1. With -1,
            // requestServer's cap check never trips, and the next show stores 0.
            if (AdStringUtil.emptyOrNull(lastCount))
                return 0;
            try {
                int times = Integer.valueOf(lastCount);
                return times;
            } catch (Exception e) {
            }
            return -1;
        }
    }

    /**
     * 能否联动
     */
    public static boolean isCanLinkage() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 67) != null) {
            return ((Boolean) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 67).accessFunc(67, new Object[0], null)).booleanValue();
        }
        else {
            return isCanShowLinkBanner() && linkBitmap != null && !isJump;
        }
    }

    /**
     * 能否展示联动视图
     */
    public static boolean isCanShowLinkBanner() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 68) != null) {
            return ((Boolean) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 68).accessFunc(68, new Object[0], null)).booleanValue();
        }
        else {
            return (linkModel != null && linkModel.isLinkage && linkModel.linkage != null);
        }
    }

    /**
     * 是否下载成功
     */
    private boolean isDownloadComplete(String materialUrl) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 37) != null) {
            return ((Boolean) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 37).accessFunc(37, new Object[]{materialUrl}, this)).booleanValue();
        }
        else {
            return (!AdStringUtil.emptyOrNull(materialUrl) && AdFileDownloader.getInstance().isDone(materialUrl));
        }
    }

    /**
     * 点击日志
     */
    private void logClick(boolean hasLink, boolean detailClick) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 18) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 18).accessFunc(18, new Object[]{new Byte(hasLink ? (byte) 1 : (byte) 0), new Byte(detailClick ? (byte) 1 : (byte) 0)}, this);
        }
        else {
            // Seconds since the ad appeared, capped: a click after 7300 ms gives 7.3, reported as
            // 5.
            double dClickTime = (System.currentTimeMillis() - startTime) / 1000.0f;
            dClickTime = dClickTime > MaxAdDisplayTime ? (double) MaxAdDisplayTime : dClickTime;
            Map ubtMap = getUbtMap();
            ubtMap.put("clickUrl", splashAdModel.linkUrl);
            // The touch coordinates are copied onto the model before tracking so trackingLink can
            // see them.
            splashAdModel.downX = downX;
            splashAdModel.downY = downY;
            splashAdModel.upX = upX;
            splashAdModel.upY = upY;
            // A skip is checked first, then a detail click with a link, then a plain click with a
            // link; without a link and without a skip, no click trace is sent.
            if (isJump) { //跳过广告
                logSplash("skip +id =" + splashAdModel.creativeId);
                AdLogUtil.logUBTTrace(SPLASH_SKIP, ubtMap);
                ADMonitorManager.getInstance().trackingLink(splashAdModel, "splash", "pass", dClickTime);
            } else if (detailClick && hasLink) { //详情点击
                logSplash("click_detail +id =" + splashAdModel.creativeId);
                AdLogUtil.logUBTTrace(SPLASH_DETAIL, ubtMap);
                ADMonitorManager.getInstance().trackingLink(splashAdModel, "splash", "detail", dClickTime);
            } else if (hasLink) { //普通点击
                logSplash("click+id =" + splashAdModel.creativeId);
                AdLogUtil.logUBTTrace(SPLASH_CLICK, ubtMap);
                ADMonitorManager.getInstance().trackingLink(splashAdModel, "splash", "background", dClickTime);
            }
        }
    }

    private void logGetModel(int failType, String reason, MaterialMetaModel tempModel) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 35) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 35).accessFunc(35, new Object[]{new Integer(failType), reason, tempModel}, this);
        }
        else {
            // Writes only to the debug log; failType 1, 2 and 3 come from getAdModel's filters for
            // not downloaded, out of time and count reached.
            Map map = new HashMap();
            map.put("type", String.valueOf(failType));
            map.put("reason", reason);
            if (tempModel != null) {
                map.put("materialUrl", tempModel.url);
                map.put("id", tempModel.creativeId);
                map.put("priority", String.valueOf(tempModel.priority));
                map.put("time", tempModel.expDateLog);
            }
            logSplash("getModel" + map);
        }
    }

    private void logMaterialDelete(String tag) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 36) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 36).accessFunc(36, new Object[]{tag}, this);
        }
        else {
            logSplash("materialDelete:" + tag);
        }
    }

    private void logMd5(String tag) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 39) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 39).accessFunc(39, new Object[]{tag}, this);
        }
        else {
            logSplash("md5 check" + tag);
        }
    }

    private void logSplash(String tag) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 59) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 59).accessFunc(59, new Object[]{tag}, this);
        }
        else {
            // The prefix marks whether the line came from the timely flow.
            AdLogUtil.d("SDKSplashAdManager", isTimely ? "splashV2 SDK" + tag : "splashV1 SDK" + tag);
        }
    }

    /**
     * ubt日志
     */
    private void logTraceClickAd(boolean hasLink, boolean isSkipClick, boolean detailClick) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 17) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 17).accessFunc(17, new Object[]{new Byte(hasLink ? (byte) 1 : (byte) 0), new Byte(isSkipClick ? (byte) 1 : (byte) 0), new Byte(detailClick ? (byte) 1 : (byte) 0)}, this);
        }
        else {
            // Any non-skip click resets the static isJump to false.
            isJump = isSkipClick;
            // A click that navigates clears every pending message, so the countdown cannot end the
            // ad afterward.
            if (hasLink && (detailClick || splashAdModel.clickabled)) {
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_COUNT_TIME);
                    mHandler.removeMessages(MSG_ADD_VIEW);
                    mHandler.removeMessages(MSG_TEXT_VIEW);
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
            logClick(hasLink, detailClick);
        }
    }

    /**
     * ubt日志
     */
    private void logTraceNotShow(String reason) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 15) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 15).accessFunc(15, new Object[]{reason}, this);
        }
        else {
            // failType 0 is used for every display failure logged through this method.
            Map ubtMap = getNotShowUbtMap(0, reason);
            AdLogUtil.logUBTTrace(SPLASH_NOT_SHOW_V2, ubtMap);
            logSplash("not show " + ubtMap);
        }
    }

    /**
     * ubt日志
     */
    private void logTraceShow(int timesShown) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 16) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 16).accessFunc(16, new Object[]{new Integer(timesShown)}, this);
        }
        else {
            // Marking isShowing here stops MSG_DEFAULT_TIMEOUT from ending an ad already on
            // screen.
            isShowing = true;
            ADMonitorManager.getInstance().trackingLink(splashAdModel, "splash", "show");
            Map ubtMap = getUbtMap();
            ubtMap.put("showTimes", timesShown);
            ubtMap.put("displayType", isTimelyDownShow ? 1 : 0);
            AdLogUtil.logUBTTrace(SPLASH_SHOW_V2, ubtMap);
            logSplash("show id=" + splashAdModel.creativeId + ":url:" + splashAdModel.url);
        }
    }

    /**
     * 某些情况下延迟进行下载
     */
    private void postDelay(final MaterialMetaModel tempModel) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 30) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 30).accessFunc(30, new Object[]{tempModel}, this);
        }
        else {
            // Starts a normal download after 3 seconds so secondary materials do not compete with
            // the one being shown; it uses whatever adTypePolicy holds when it runs.
            ADThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(ASMUtils.getInterface("09ff238d3fe4c0a15092dc9e8309f0dc", 1) != null) {
                        ASMUtils.getInterface("09ff238d3fe4c0a15092dc9e8309f0dc", 1).accessFunc(1, new Object[0], this);
                    }
                    else {
                        loadSplashAd(tempModel, adTypePolicy, false);
                    }
                }
            }, 3000);
        }
    }

    /**
     * 下载请求
     */
    private void postDown(final boolean isLogo, final int imageType, final String materialUrl, final double videoSize,
                          final String md5, final String id, final SplashAdTypePolicy media, final boolean isPreDow) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 25) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 25).accessFunc(25, new Object[]{new Byte(isLogo ? (byte) 1 : (byte) 0), new Integer(imageType), materialUrl, new Double(videoSize), md5, id, media, new Byte(isPreDow ? (byte) 1 : (byte) 0)}, this);
        }
        else {
            // After onDestroy has nulled the Handler, no new downloads start.
            if (mHandler == null) {
                return;
            }
            // Empty URLs and materials the downloader already reports as done are skipped before
            // the session limits are touched.
            if(AdStringUtil.emptyOrNull(materialUrl) || AdFileDownloader.getInstance().isDone(materialUrl)){
                logSplash("material exist" + materialUrl);
                return;
            }
            Map ubtMap = getUbtMap();
            ubtMap.put("id", id);
            ubtMap.put("materialUrl", materialUrl);
            // imageType 1 (image) and 2 (video) are logged as 0 and 1.
            ubtMap.put("materialType", imageType - 1);
            ubtMap.put("displayType", 0);
            final long downStartTime = System.currentTimeMillis();
            // Size and count grow before the limit check, so refused requests still count. Example
            // with a count limit of 3: the fourth request makes downloadCount 4 and is refused
            // unless it is a pre-download.
            downSize += videoSize;
            downloadCount++;
            if (downloadCount > config.getDownloadCount() || downSize > config.getDownloadSize() * 1024) {
                if (!isPreDow) {
                    ubtMap.put("size", config.getDownloadSize());
                    ubtMap.put("count", downloadCount);
                    AdLogUtil.logUBTTrace(DOWN_MAX, ubtMap);
                    logSplash("material size :" + config.getDownloadSize() + "count:" + downloadCount);
                    return;
                }
            }
            logSplash("download start url =" + materialUrl + "downloadCount" + downloadCount + "config" + config.getDownloadCount());
            // The material URL is also the download key, which is how isDone, getFilePath and
            // clearCall find the file later.
            DefaultDownloadConfig.Builder builder = new DefaultDownloadConfig.Builder().setUrl(materialUrl).setKey(materialUrl).setFileTypePolicy(media).setCallback(new DownloadCallback() {

                @Override
                public void onSuccess(String filePath) {
                    if(ASMUtils.getInterface("596fd78816bdf423f4d26f84764aee8e", 2) != null) {
                        ASMUtils.getInterface("596fd78816bdf423f4d26f84764aee8e", 2).accessFunc(2, new Object[]{filePath}, this);
                    }
                    else {
                        logSplash("download success url =" + materialUrl + ";filepath = " + filePath);
                        // Logos skip md5 checks and never post timely messages.
                        if (!isLogo) {
                            File file = new File(filePath);
                            boolean isSuccess = false;
                            if (file.exists()) {
                                isSuccess = verifyFileMd5(file, md5, id, materialUrl, imageType - 1);
                            }
                            // In timely mode only the pre-download of the material file itself
                            // posts one check message on completion.
                            if (isTimely && isPreDow && materialUrl.equals(splashAdModel.url)) {
                                ubtMap.put("displayType", 1);
                                sendHandler(isSuccess ? MSG_TIMELY_CHECK_OK : MSG_TIMELY_CHECK_FAILED, 0L);
                            }
                        }
                        ubtMap.put("time", System.currentTimeMillis() - downStartTime);
                        AdLogUtil.logUBTTrace(DOWN_OK_V2, ubtMap);
                    }
                }

                @Override
                public void onError(DownloadException e) {
                    if(ASMUtils.getInterface("596fd78816bdf423f4d26f84764aee8e", 3) != null) {
                        ASMUtils.getInterface("596fd78816bdf423f4d26f84764aee8e", 3).accessFunc(3, new Object[]{e}, this);
                    }
                    else {
                        // While isTimely is set, an error of the material file's pre-download posts
                        // MSG_TIMELY_CHECK_FAILED, which ends the session unless it is already over.
                        AdLogUtil.logUBTTrace(DOWN_FAILED_V2, ubtMap);
                        if (isTimely && isPreDow && materialUrl.equals(splashAdModel.url))
                            sendHandler(MSG_TIMELY_CHECK_FAILED, 0L);
                        logSplash("download failed url =" + materialUrl + ";error" + e.toString());
                    }

                }

                @Override
                public void onProgress(long current, long total) {
                    if(ASMUtils.getInterface("596fd78816bdf423f4d26f84764aee8e", 1) != null) ASMUtils.getInterface("596fd78816bdf423f4d26f84764aee8e", 1).accessFunc(1, new Object[]{new Long(current), new Long(total)}, this);
                }
            });
            AdFileDownloader.getInstance().enqueue(builder.build());
        }
    }

    /**
     * 请求失败
     */
    private void requestFailed(String reason) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 11) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 11).accessFunc(11, new Object[]{reason}, this);
        }
        else {
            // Error strings from the request helper and the pre-request listener go through here
            // and are treated as real failures, not as an empty ad list.
            requestFailed("request failed" + reason, false, requestStartTime);
        }
    }

    /**
     * 请求广告数据
     */
    private void requestServer() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 8) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 8).accessFunc(8, new Object[0], this);
        }
        else {
            // In timely mode the daily counter is reset on a new day and checked against the cap,
            // where -1 means no limit. Example: a cap of 3 and 3 shows today end the session with
            // type 7 before any request.
            requestStartTime = System.currentTimeMillis();
            if (isTimely) {
                checkDate();
                if (config.getMaxCount() != -1 && config.getMaxCount() <= getV2ShowTimes()) {
                    Map ubtMap = getUbtMap();
                    ubtMap.put("time", System.currentTimeMillis() - requestStartTime);
                    AdLogUtil.logUBTTrace(MAX_COUNT_V2, ubtMap);
                    callBack(true, 7, null, "timely show max");
                    return;
                }
                // defaultTime * 1000 = 6000 ms.
                sendHandler(MSG_DEFAULT_TIMEOUT, defaultTime * 1000);
                isShowSplashCall = true;
                // If a pre-request was started and has not finished, its stored result is used. If
                // it has none yet, no new request is sent and the result arrives through
                // setPreSplashListener, which forwards it now that isShowSplashCall is true.
                if (SdkSplashPreUtil.havePreRequest && !SdkSplashPreUtil.hasFinish) { // 请求开启成功 && 请求未结束
                    AdLogUtil.d("SDKSplashAdManager", "requestServer" + (SdkSplashPreUtil.preSuccessJson != null) + SdkSplashPreUtil.preFailedError);
                    if (SdkSplashPreUtil.preSuccessJson != null) {
                        requestSuccess(SdkSplashPreUtil.preSuccessJson);
                    } else if (SdkSplashPreUtil.preFailedError != null) {
                        requestFailed(SdkSplashPreUtil.preFailedError);
                    }
                    return;
                }
            }
            // V1, and timely mode without a pending pre-request, send a fresh request; both
            // callbacks feed the same success and failure handling.
            sdkDataFromServer.getDataFromServer(config, new AdRequestCallback() {
                @Override
                public void onSuccess(JSONObject jObject) {
                    if(ASMUtils.getInterface("b1f54974241d68a0ce2a3990b1b36d17", 1) != null) {
                        ASMUtils.getInterface("b1f54974241d68a0ce2a3990b1b36d17", 1).accessFunc(1, new Object[]{jObject}, this);
                    }
                    else {
                        requestSuccess(jObject);                    }
                }

                @Override
                public void onFailed(String error) {
                    if(ASMUtils.getInterface("b1f54974241d68a0ce2a3990b1b36d17", 2) != null) {
                        ASMUtils.getInterface("b1f54974241d68a0ce2a3990b1b36d17", 2).accessFunc(2, new Object[]{error}, this);
                    }
                    else {
                        requestFailed(error);
                    }
                }
            }, isTimely, false);
        }
    }

    /**
     * 分发V1或V2处理方式
     */
    private void requestSuccess(JSONObject jObject) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 10) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 10).accessFunc(10, new Object[]{jObject}, this);
        }
        else {
            isRequestFinish = true;
            if (isOver) {
                return;
            }

            if (jObject != null) {
                String message = jObject.optString("message");
                int code = jObject.optInt("code");
                // Background transparency from config is applied to the parser before parsing, so
                // the built views use it.
                if (message != null && message.equalsIgnoreCase(SUCCESS) && code == SUCCESS_CODE) {
                    if (config != null && config.isBgTransparent()) {
                        sdkDoResultServer.setSplashBgTrans(true);
                    } else {
                        sdkDoResultServer.setSplashBgTrans(false);
                    }
                    ResponseAdDataModel model = sdkDoResultServer.parseModel(jObject.optJSONArray("seats"), jObject.optString("trackingid"));
                    // A valid response with no ads counts as failure with isLocalUsed true. In
                    // timely mode it is traced as a successful request of type 1, and in V1 an
                    // empty list overwrites the cache.
                    if (model == null || model.bannerAds.size() <= 0) {
                        requestFailed("ADContentList null", true, requestStartTime);
                        return;
                    }
                    if (adTypePolicy == null)
                        adTypePolicy = new SplashAdTypePolicy();
                    if (isTimely) {
                        doTimelySplashAds(model, requestStartTime);
                    } else {
                        doSplashAds(model);
                    }
                } else {
                    requestFailed("request fail code =" + code, false, requestStartTime);
                }
            } else {
                requestFailed("request fail json null", false, requestStartTime);
            }
        }
    }

    /**
     * 只保留当前返回素材的展示次数
     */
    private void saveAdIdShowCount(List<String> creativeIds) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 40) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 40).accessFunc(40, new Object[]{creativeIds}, this);
        }
        else {
            try {
                if (creativeIds == null || creativeIds.size() == 0) {
                    return;
                }
                // Rebuilds the counts with only the returned ids and their old values:
                // {"a":2,"b":1} with ids [b,c] becomes {"b":1,"c":0}, so removed creatives lose
                // their counts.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject2 = new JSONObject();
                if (!AdStringUtil.emptyOrNull(lastCache)) {
                    jsonObject = new JSONObject(lastCache);
                }
                for (String tempStr : creativeIds) {
                    if (AdStringUtil.emptyOrNull(tempStr))
                        continue;
                    jsonObject2.put(tempStr, jsonObject.optInt(tempStr));
                }
                cacheData(mSplashAdsShowTime, jsonObject2.toString());
                logSplash("update count" + jsonObject2.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 缓存广告数据
     */
    private void saveLocalSplashAd(ArrayList<MaterialMetaModel> list) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 27) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 27).accessFunc(27, new Object[]{list}, this);
        }
        else {
            // A null list becomes an empty one, so the cache file is overwritten rather than kept.
            if (list == null) {
                list = new ArrayList<>();
            }
            // Writes and getLocalSplashAd's reads both lock this object, because writes come from
            // a background thread.
            synchronized (this) {//通过同步锁的方式缓存数据
                serialize(list, SPLASH_AD_LOCAL);
            }
        }
    }

    /**
     * 向Handler发送延迟消息
     */
    private void sendHandler(int type, long delayed) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 61) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 61).accessFunc(61, new Object[]{new Integer(type), new Long(delayed)}, this);
        }
        else {
            // After the session ends no step can be scheduled; after onDestroy the Handler is null
            // and nothing is sent.
            if (isOver) {
                return;
            }
            if (mHandler != null)
                mHandler.sendEmptyMessageDelayed(type, delayed);
        }
    }

    private boolean serialize(Serializable object, String file) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 32) != null) {
            return ((Boolean) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 32).accessFunc(32, new Object[]{object, file}, this)).booleanValue();
        }
        else {
            return AdFileUtil.serialize(object, file);
        }
    }

    /**
     * 展示视图
     */
    private void splashAddLayout() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 3) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 3).accessFunc(3, new Object[0], this);
        }
        else {
            String logoPath = null;
            // The logo is used only when its download finished; otherwise a null path goes to both
            // bars.
            if (splashAdModel.logo != null && isDownloadComplete(splashAdModel.logo.imageUrl)) {
                logoPath = AdFileDownloader.getInstance().getImageLocalFilePath(splashAdModel.logo.imageUrl);
            }
            adSplashViewLayout.addTopLayout(splashAdModel, config, logoPath);
            adSplashViewLayout.addBottomLayout(splashAdModel, logoPath, config);
        }
    }

    /**
     * 展示视图或视频
     */
    private void showSplashAd() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 14) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 14).accessFunc(14, new Object[0], this);
        }
        else {
            // A missing model, material URL or layout ends the session with type -1 and a
            // not-shown trace.
            if (splashAdModel == null || splashAdModel.url == null || adSplashViewLayout == null) {
                logTraceNotShow("model null or materialUrl null");
                callBack(true, -1, null, "model null or materialUrl null");
                return;
            }
            switch (splashAdModel.type) {
                // Types 1 and 3 build their view through MSG_ADD_OTHER_VIEW; type 3 has no
                // downloaded file to check.
                case 1:
                case 3:
                    sendHandler(MSG_ADD_OTHER_VIEW, 0L);
                    break;
                case 2://视频类型
                    playVideoPath = AdFileDownloader.getInstance().getFilePath(splashAdModel.url);
                    File file = new File(playVideoPath);
                    // A video is shown only when the downloader reports it done and the file is
                    // really on disk.
                    if (!AdFileDownloader.getInstance().isDone(splashAdModel.url) || !file.exists()) { // 文件路径获取失败
                        logTraceNotShow("filepath null");
                        callBack(true, -1, null, "file path null");
                        return;
                    }
                    sendHandler(MSG_ADD_VIDEO_VIEW, 0L);
                    break;
                case 0:
                default:
                    logTraceNotShow("error materialType =" + splashAdModel.type);
                    callBack(true, -1, null, "error type");
                    break;
            }
        }
    }

    /**
     * md5比对
     */
    private boolean verifyFileMd5(File file, String md5, String id, String materialUrl, int materialType) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 38) != null) {
            return ((Boolean) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 38).accessFunc(38, new Object[]{file, md5, id, materialUrl, new Integer(materialType)}, this)).booleanValue();
        }
        else {
            // An empty server md5 is traced as type 1 but still accepted.
            if (file == null) {
                return false;
            }
            String fileMd5 = "";
            try {
                fileMd5 = AdFileUtil.getHashMd5(file);

            } catch (Exception e) {
            }
            if (AdStringUtil.emptyOrNull(md5)) {
                logMd5("empty" + id);
                AdLogUtil.logUBTTrace(DOWN_CHECK_V2, getMd5CheckUbtMap(id, materialUrl, materialType, 1, "empty"));
            } else if (AdStringUtil.emptyOrNull(fileMd5) || !fileMd5.equalsIgnoreCase(md5)) {
                file.delete();
                AdFileDownloader.getInstance().clearCall(materialUrl);
                logMaterialDelete("md5 different CMD5=" + fileMd5 + ";SMD5" + md5);
                Map ubtMap = getMd5CheckUbtMap(id, materialUrl, materialType, 3, "failed");
                ubtMap.put("severMD5", md5);
                ubtMap.put("clientMD5", fileMd5);
                AdLogUtil.logUBTTrace(DOWN_CHECK_V2, ubtMap);
                return false;
            } else {
                logMd5("success" + id);
                AdLogUtil.logUBTTrace(DOWN_CHECK_V2, getMd5CheckUbtMap(id, materialUrl, materialType, 0, "success"));
            }
            return true;
        }
    }

    /**
     * 获取当前广告素材Model
     */
    public MaterialMetaModel getAdModel() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 34) != null) {
            return (MaterialMetaModel) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 34).accessFunc(34, new Object[0], this);
        }
        else {
            // V1 choice from the cache: skips hidden, undownloaded, out-of-time and capped
            // materials, then takes the lowest show count, with a lower priority value winning
            // ties. Example: A shown 1 and B shown 0 gives B; with both at 0, priority 1 beats
            // priority 2.
            ArrayList<MaterialMetaModel> metaModels = getLocalSplashAd();
            if (metaModels == null || metaModels.size() == 0) {
                logTraceNotShow("model list size is 0");
                return null;
            }
            // checkDate runs first so a new day resets counts before they are compared.
            checkDate();
            MaterialMetaModel splashModel = null;
            int count = -1;
            int priority = -1;
            for (MaterialMetaModel tempModel : metaModels) {
                if (tempModel == null) {
                    continue;
                }
                int tempCount = isCleanCount ? 0 : getAdShowCount(tempModel.creativeId);
                if (!tempModel.isShow) { // 是否展示
                    continue;
                }
                if (!(tempModel.type == 3 || isDownloadComplete(tempModel.url))) {
                    logGetModel(1, "material not download", tempModel);
                    continue;
                }
                if (!isEffectiveTime(tempModel.expDates)) {
                    logGetModel(2, "material time not available", tempModel);
                    continue;
                }
                // showNum is a cap: showNum 3 with 3 shows excludes the material.
                if (tempModel.showNum <= tempCount) { // 展示次数
                    logGetModel(3, "material count max", tempModel);
                    continue;
                }

                if (count == -1 || tempCount < count) {
                    splashModel = tempModel;
                    count = tempCount;
                    priority = tempModel.priority;
                } else if (tempCount == count) {
                    if (tempModel.priority < priority) {
                        splashModel = tempModel;
                        priority = tempModel.priority;
                    }
                }
            }
            return splashModel;
        }
    }

    /**
     * 获取上次缓存数据
     */
    public ArrayList<MaterialMetaModel> getLocalSplashAd() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 31) != null) {
            return (ArrayList<MaterialMetaModel>) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 31).accessFunc(31, new Object[0], this);
        }
        else {
            // A missing or unreadable cache file, or any exception while reading it, gives null.
            ArrayList<MaterialMetaModel> list = null;
            try {
                synchronized (this) {//通过同步锁的方式读取数据
                    list = (ArrayList<MaterialMetaModel>) deSerialize(SPLASH_AD_LOCAL);
                }
                return list;
            } catch (Exception e) {
            }

            return list;
        }
    }

    /**
     * 请求服务器广告详情
     */
    public void getSplashAds(TripAdSdkSplashConfig config) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 4) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 4).accessFunc(4, new Object[]{config}, this);
        }
        else {
            // V1 entry: stores the config and requests data only; no listener or context is kept,
            // so showing happens later through the public displaySplashAd.
            logSplash("request_start");
            this.config = config;
            requestServer();
        }
    }

    /**
     * 加载启动屏方法[V2]
     */
    public void getTimelySplashAds(final Context context, final TripAdSdkSplashConfig config, SplashCallBack callBack, boolean isCanLink) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 7) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 7).accessFunc(7, new Object[]{context, config, callBack, new Byte(isCanLink ? (byte) 1 : (byte) 0)}, this);
        }
        else {
            // When linking is allowed, linkage left by an earlier screen is cleared before this
            // session can keep its own.
            if (isCanLink)
                clearLink();
            this.isCanLink = isCanLink;
            isTimely = true;
            this.callBack = callBack;
            this.config = config;
            this.context = context;
            logSplash("request_start");
            AdLogUtil.logUBTTrace(REQUEST, getUbtMap());
            // The request timeout is armed after requestServer; if requestServer already ended the
            // session, for example at the daily cap, sendHandler drops it.
            requestServer();
            sendHandler(MSG_REQUEST_TIMEOUT, (long) config.getRequestTime());
        }
    }

    /**
     * 广告展示判断
     */
    public boolean isEffectiveTime(List<ExpDateModel> expDates) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 44) != null) {
            return ((Boolean) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 44).accessFunc(44, new Object[]{expDates}, this)).booleanValue();
        }
        else {
            // Null or empty windows mean not showable. A window whose text fails to parse keeps
            // now at -1 and start and end at 0, so it never matches.
            if (expDates == null || expDates.size() == 0) {
                return false;
            }
            long start, end, now;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (ExpDateModel tempMode : expDates) {
                if (tempMode != null && !AdStringUtil.emptyOrNull(tempMode.startTime) && !AdStringUtil.emptyOrNull(tempMode.endTime)) {
                    start = 0;
                    end = 0;
                    now = -1;
                    try {
                        start = format.parse(tempMode.startTime.trim()).getTime();
                        end = format.parse(tempMode.endTime.trim()).getTime();
                        now = System.currentTimeMillis();
                    } catch (Exception e) {
                    }
                    // Both ends are inclusive; any one matching window is enough.
                    if (now >= start && now <= end) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 下载广告素材
     */
    public void loadSplashAd(final MaterialMetaModel tempModel, final SplashAdTypePolicy adTypePolicy, boolean isTimelyDownload) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 24) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 24).accessFunc(24, new Object[]{tempModel, adTypePolicy, new Byte(isTimelyDownload ? (byte) 1 : (byte) 0)}, this);
        }
        else {
            // The adTypePolicy field is only filled in here if empty; the downloads below use the
            // policy passed as an argument.
            if (tempModel == null || AdStringUtil.emptyOrNull(tempModel.url)) {
                return;
            }
            if (this.adTypePolicy == null)
                this.adTypePolicy = new SplashAdTypePolicy();
            // The logo is always queued first, never as a pre-download.
            if (tempModel.logo != null)
                postDown(true, tempModel.type, tempModel.logo.imageUrl, 0, null,
                        tempModel.creativeId, adTypePolicy, false); // logo图片不需要处理其他逻辑
            // Type 3 has no material file, so only its logo is fetched.
            if (tempModel.type == 3) {
                return;
            }
            checkLinkageDownModel(tempModel);
            // A video's first-frame image is downloaded with the same pre-download flag as the
            // video itself.
            if (2 == tempModel.type && tempModel.imageFirst != null && !AdStringUtil.emptyOrNull(tempModel.imageFirst.imageUrl)) {
                postDown(false, tempModel.type, tempModel.imageFirst.imageUrl, tempModel.imageFirst.imageSize, tempModel.imageFirst.md5,
                        tempModel.creativeId, adTypePolicy, isTimelyDownload);
            }
            postDown(false, tempModel.type, tempModel.url, tempModel.size, tempModel.md5, tempModel.creativeId, adTypePolicy, isTimelyDownload);
        }
    }

    //========================================回调<Start>============================================

    @Override
    public void detailClickBack(int downX, int downY, int upX, int upY) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 48) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 48).accessFunc(48, new Object[]{new Integer(downX), new Integer(downY), new Integer(upX), new Integer(upY)}, this);
        }
        else {
            // Coordinates are stored before anything else, because both the deep-link path and
            // doClick read them.
            this.downX = downX;
            this.downY = downY;
            this.upX = upX;
            this.upY = upY;
            // When AdAwakeUtil handles the deep link, only the click is logged here; otherwise
            // doClick navigates to the link.
            if (checkSchemeUrl(true)) {
                logClick(!AdStringUtil.emptyOrNull(splashAdModel.linkUrl), true);
                return;
            }
            doClick(true, false);
        }
    }

    @Override
    public void imageClickBack(int downX, int downY, int upX, int upY, boolean isOnlyImageClick) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 49) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 49).accessFunc(49, new Object[]{new Integer(downX), new Integer(downY), new Integer(upX), new Integer(upY), new Byte(isOnlyImageClick ? (byte) 1 : (byte) 0)}, this);
        }
        else {
            this.downX = downX;
            this.downY = downY;
            this.upX = upX;
            this.upY = upY;
            // The deep link is tried only for image-only clicks; other clicks go straight to
            // doClick.
            if (isOnlyImageClick && checkSchemeUrl(false)) {
                logClick(!AdStringUtil.emptyOrNull(splashAdModel.linkUrl), false);
                return;
            }
            doClick(false, isOnlyImageClick);
        }
    }

    @Override
    public void onDestroy() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 58) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 58).accessFunc(58, new Object[0], this);
        }
        else {
            logSplash("onDestroy");
            // Setting isDestroyed and nulling the Handler stops queued steps, new messages and new
            // downloads; the listener and context are dropped, and the video and dialog are
            // closed.
            isDestroyed = true;
            if (mHandler != null) {
                mHandler.removeMessages(MSG_COUNT_TIME);
                mHandler.removeMessages(MSG_ADD_VIEW);
                mHandler.removeMessages(MSG_TEXT_VIEW);
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            callBack = null;
            if (adSplashViewLayout != null)
                adSplashViewLayout.stopAdVideo();
            context = null;
            if (adAlertDialog != null) {
                adAlertDialog.dismiss();
                adAlertDialog = null;
            }
            // deleteOverFile runs 3 seconds later on a background thread.
            ADThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(ASMUtils.getInterface("dcee33f712e6c9a4cee4ffae1f92a9c2", 1) != null) {
                        ASMUtils.getInterface("dcee33f712e6c9a4cee4ffae1f92a9c2", 1).accessFunc(1, new Object[0], this);
                    }
                    else {
                        if (adTypePolicy != null)
                            adTypePolicy.deleteOverFile();
                    }
                }
            }, 3000);
            // Linkage statics are reset only when no linked model was kept, so a model captured at
            // show end or on skip survives for the next screen.
            if (linkModel == null)
                clearLink();
        }
    }

    @Override
    public void onVideoComplete() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 56) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 56).accessFunc(56, new Object[0], this);
        }
        else {
            // Only logged; the ad ends by its countdown, not by the video's end.
            AdLogUtil.d(TAG, "onVideoComplete");
        }
    }

    @Override
    public void onVideoError() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 57) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 57).accessFunc(57, new Object[0], this);
        }
        else {
            logTraceNotShow("video error");
            // A playback error ends the session with type -1.
            callBack(true, -1, null, "video error");
        }
    }

    @Override
    public void onVideoPrepared() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 55) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 55).accessFunc(55, new Object[0], this);
        }
        else {
            // Routed through the Handler so the overlay and countdown start on the main thread,
            // and not at all once the session is over.
            sendHandler(MSG_VIDEO_PREPARED, 0L);
        }
    }

    /**
     * 重置次数
     */
    public void resetShownCount(String date) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 41) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 41).accessFunc(41, new Object[]{date}, this);
        }
        else {
            // Timely mode writes 0 and today's date, ignoring the date argument, and sets
            // isCleanCount so getAdModel treats every count as 0.
            if (isTimely) {
                AdLogUtil.logUBTTrace(SPLASH_CLEAR_COUNT, getUbtMap());
                cacheData(mSplashAdsV2ShowTime, "0");
                cacheData(mSplashAdsV2ShowDate, AdDateUtil.getCurrentDate());
                isCleanCount = true;
            } else {
                // V1 rereads the stored counts; with none stored it returns without updating the
                // date.
                lastCache = getData(mSplashAdsShowTime);
                if (AdStringUtil.emptyOrNull(lastCache)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(lastCache);
                    JSONObject jsonObject2 = new JSONObject();
                    Iterator<String> iterator = jsonObject.keys();
                    if (iterator == null)
                        return;
                    // Every key is kept with a zero count: {"a":3,"b":1} becomes {"a":0,"b":0}.
                    // lastCache is then reread and the given date stored.
                    while (iterator.hasNext()) {
                        jsonObject2.put(iterator.next(), 0);
                    }
                    cacheData(mSplashAdsShowTime, jsonObject2.toString());
                    lastCache = getData(mSplashAdsShowTime);
                    cacheData(mSplashAdsShowDate, date);
                    isCleanCount = true;
                    logSplash("clean count" + jsonObject2.toString());
                } catch (Exception e) {
                }
            }
        }
    }

    public void setPreSplashListener() {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 9) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 9).accessFunc(9, new Object[0], this);
        }
        else {
            // Installs the shared pre-request listener. Results that arrive before requestServer
            // sets isShowSplashCall are not forwarded here; requestServer reads
            // SdkSplashPreUtil.preSuccessJson or preFailedError instead.
            SdkSplashPreUtil.preListener = new SdkSplashPreUtil.PreListener() {
                @Override
                public void onPreSuccess(JSONObject json) {
                    if(ASMUtils.getInterface("8047e83fc0f4ab90e50487e568a42214", 1) != null) {
                        ASMUtils.getInterface("8047e83fc0f4ab90e50487e568a42214", 1).accessFunc(1, new Object[]{json}, this);
                    }
                    else {
                        AdLogUtil.d("SDKSplashAdManager", "preonSuccess");
                        if (isShowSplashCall)//如果已经调请求则进行请求处理
                            requestSuccess(json);
                    }
                }

                @Override
                public void onPreFailed(String error) {
                    if(ASMUtils.getInterface("8047e83fc0f4ab90e50487e568a42214", 2) != null) {
                        ASMUtils.getInterface("8047e83fc0f4ab90e50487e568a42214", 2).accessFunc(2, new Object[]{error}, this);
                    }
                    else {
                        AdLogUtil.d("SDKSplashAdManager", "preonFailed" + error);
                        if (isShowSplashCall)//如果已经调请求则进行请求处理
                            requestFailed(error);
                    }
                }
            };
        }
    }

    @Override
    public void skipClickBack(int downX, int downY, int upX, int upY) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 47) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 47).accessFunc(47, new Object[]{new Integer(downX), new Integer(downY), new Integer(upX), new Integer(upY)}, this);
        }
        else {
            this.downX = downX;
            this.downY = downY;
            this.upX = upX;
            this.upY = upY;
            // Only the first skip in an open session ends it: the linked model is kept when
            // allowed, the video stops and code 3 is sent.
            if (callBack != null && !isOver) {
                isOver = true;
                if (isCanLink && splashAdModel.isLinkage) {
                    linkModel = splashAdModel;//需要联动的数据
                }
                adSplashViewLayout.stopAdVideo();
                callBack.callShowBack(3, null, null);
            }
            // Logging the skip also sets the static isJump, so pending countdown ticks stop.
            logTraceClickAd(false, true, false);
        }
    }

    /**
     * 展示开机页view
     */
    public void displaySplashAd(Context mContext, TripAdSdkSplashConfig tripAdConfig, SplashCallBack callBack) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 5) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 5).accessFunc(5, new Object[]{mContext, tripAdConfig, callBack}, this);
        }
        else {
            // V1 display entry; the config is stored here because getSplashAds may have run on
            // another instance.
            this.config = tripAdConfig;
            displaySplashAd(mContext, callBack);
        }
    }

    /**
     * 获取UBT属性
     */
    private Map getUbtMap(MaterialMetaModel mateModel) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 63) != null) {
            return (Map) ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 63).accessFunc(63, new Object[]{mateModel}, this);
        }
        else {
            // Always includes codeType 1; creative id, material URL and type are added only when a
            // model is given.
            Map map = new HashMap();
            map.put("codeType", 1);
            if (mateModel != null) {
                map.put("id", mateModel.creativeId);
                map.put("materialUrl", mateModel.url);
                map.put("materialType", mateModel.type);
            }
            return map;
        }
    }

    /**
     * 请求失败
     */
    private void requestFailed(String errorMsg, boolean isLocalUsed, long requestStartTime) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 12) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 12).accessFunc(12, new Object[]{errorMsg, new Byte(isLocalUsed ? (byte) 1 : (byte) 0), new Long(requestStartTime)}, this);
        }
        else {
            AdLogUtil.d("SDKSplashAdManager", "failed" + errorMsg + isLocalUsed + requestStartTime);
            // In timely mode a failure traces the request and then ends the session with type -1.
            if (isTimely && !isOver) { // 类V2方案
                Map ubtMap = getUbtMap();
                ubtMap.put("reason", errorMsg);
                ubtMap.put("time", System.currentTimeMillis() - requestStartTime);
                if (isLocalUsed) {
                    ubtMap.put("type", 1);
                    AdLogUtil.logUBTTrace(REQUEST_OK_V2, ubtMap);
                } else {
                    AdLogUtil.logUBTTrace(REQUEST_FAILED_V2, ubtMap);
                }
                callBack(true, -1, null, errorMsg);
            } else {
                // In the other branch, an empty ad list (isLocalUsed) writes an empty list over
                // the cache, while a real failure queues the cached materials for download again
                // through failedDownLoadAd.
                if (isLocalUsed) {
                    saveLocalSplashAd(null);
                    logSplash(errorMsg);
                } else {
                    failedDownLoadAd();
                    logSplash(errorMsg);
                }
            }
        }
    }

    /**
     * 展示开机页
     */
    private void displaySplashAd(Context mContext, SplashCallBack callBack) {
        if(ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 6) != null) {
            ASMUtils.getInterface("7003cf73c1ca9dfbe3443736c3a48b9a", 6).accessFunc(6, new Object[]{mContext, callBack}, this);
        }
        else {
            // A null context, as after onDestroy, returns without any callback.
            if (mContext == null) {
                return;
            }
            this.callBack = callBack;
            // V1 picks from the cache now; timely mode uses the model chosen in doTimelySplashAds.
            if (!isTimely) {
                splashAdModel = getAdModel();
            }
            if (splashAdModel == null) {
                callBack(true, -1, null, "getModel null");
                return;
            }
            // Both adExpTime and countTime start at the clamped duration, and MSG_TEXT_VIEW shows
            // it before showSplashAd posts the content.
            int duration = calculateCountDown();
            adSplashViewLayout = new AdSplashViewLayout(mContext, this);
            adExpTime = duration;
            countTime = duration;
            sendHandler(MSG_TEXT_VIEW, 0L);
            showSplashAd();
        }
    }

    //========================================回调<End>==============================================
}
