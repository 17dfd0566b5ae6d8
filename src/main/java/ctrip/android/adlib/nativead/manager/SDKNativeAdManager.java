/*
 * Runs one native ad request for either a banner view or an insert dialog ad. The public entry
 * points store the context, config, layout and caller's result callback, then requestAd fetches
 * JSON through SDKDataFromServer. doResponse and parseJsonArray turn the "seats" array into a
 * ResponseAdDataModel via SDKDoResultServer and give it to DoSuccessBannerManager, and loadUrlOver
 * takes the finished model and branches on adType to fill a banner layout or build a dialog. A
 * main-looper Handler serializes the timeout and view-init steps, and the flags isTimeout,
 * isSuccess, isRefreshed and isLinkCurFresh decide what the caller's AdResultCallBack is told.
 */
package ctrip.android.adlib.nativead.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import ctrip.android.adlib.nativead.config.TripAdResult;
import ctrip.android.adlib.nativead.config.TripAdSdkBannerConfig;
import ctrip.android.adlib.nativead.config.TripAdSdkConfig;
import ctrip.android.adlib.nativead.config.TripAdSdkDialogConfig;
import ctrip.android.adlib.nativead.config.TripSettingConfig;
import ctrip.android.adlib.nativead.listener.AdRequestCallback;
import ctrip.android.adlib.nativead.listener.AdResultCallBack;
import ctrip.android.adlib.nativead.listener.LayoutInitCallBack;
import ctrip.android.adlib.nativead.model.BannerAdDetailModel;
import ctrip.android.adlib.nativead.model.LinkageModel;
import ctrip.android.adlib.nativead.model.MaterialMetaModel;
import ctrip.android.adlib.nativead.model.ResponseAdDataModel;
import ctrip.android.adlib.nativead.util.AdAppConfigUtil;
import ctrip.android.adlib.nativead.view.AdNativeInsertDialog;
import ctrip.android.adlib.nativead.view.AdNativeLayout;
import ctrip.android.adlib.util.ADContextHolder;
import ctrip.android.adlib.util.AdLifecycleFragment;
import ctrip.android.adlib.util.AdLogUtil;
import ctrip.android.adlib.util.AdStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDKNativeAdManager {
    public static String JUMP_SUCCESS = "o_nad_jump_success";
    private final String TAG = "SDKNativeAdManager";
    /**
     * Stays -1 until a banner config supplies a value; requestAd schedules a timeout only when
     * this exceeds 1000 ms, so -1 or anything up to 1000 means no timeout at all.
     */
    private int timeOut = -1;
    /**
     * Stamped at the start of every requestAd; it feeds the request time, the total show time and
     * the refresh debounce in onRefresh.
     */
    private long adStartTime;
    private SDKDataFromServer SDKDataFromServer;
    private SDKDoResultServer SDKDoResultServer;
    /**
     * Becomes true once onRefresh starts a new request; it is logged as isFirst 0 or 1 and softens
     * failure reporting for a banner that already succeeded.
     */
    private boolean isRefreshed;
    private AdNativeLayout adLayout;
    private AdResultCallBack adCallResult;
    private TripAdSdkConfig config;
    /**
     * One value serves two rules: the debounce window for refreshes and INIT_VIEW, and the lower
     * bound a timeout must exceed to be scheduled.
     */
    private static final int MIN_REFRESH_DELAY_TIME = 1000;
    private long lastClickTime;
    /**
     * True while the current request refreshes a linkage banner; requestAd then skips the
     * splash-link path, and failures are reported as LINK_REFRESH_FAILED.
     */
    private boolean isLinkCurFresh = false;
    /**
     * Set only when the banner callback delivers a view and never cleared here, so after the first
     * success a later timeout reports nothing.
     */
    private boolean isSuccess;
    public static final int CALL_TIMEOUT = 1002;
    public static final int INIT_VIEW = 1001;
    /**
     * Set by the timeout message and cleared only by onRefresh; while true, banner results are
     * dropped.
     */
    private boolean isTimeout;
    public final int WAIT_TIME = 3000;
    /**
     * The last "seats" array is kept so doInsertConfigChange can parse it again at a new root
     * size.
     */
    private JSONArray insertArray;
    public String REQUEST_OK = "o_nad_response_success";
    /**
     * Once a config-change relayout happens, the insert callback no longer builds a dialog.
     */
    private boolean isInsertChange;
    public String REQUEST_FAILED = "o_nad_response_failed";
    public String DOWN_FAILED = "o_nad_download_failed";
    public String SHOW_SUCCESS = "o_nad_show_success";
    public String SHOW_FAILED = "o_nad_show_failed";
    private String SHOW_TIME = "o_nad_show_all_time";
    /**
     * Retry counter for failed requests; getBannerAd resets it to 0, while any success or refresh
     * sets it to 2 so later failures are not retried.
     */
    private int requestNum;
    public static final int BANNER_TYPE = 1;
    public static final int INSERT_TYPE = 2;
    public static final int SPLASH_TYPE = 3;
    private String trackingId;
    /**
     * Target size passed to parsing and scaling; taken from the banner config and overwritten by
     * the layout's ad size on refresh.
     */
    private int rootWidth;
    private int rootHeight;
    private int adType;
    /**
     * Splash linkage material kept after doLinkModelParse so a later link refresh can put a clone
     * of it into the first banner slot; cleared after that single use.
     */
    private MaterialMetaModel linkBannerModel;
    /**
     * True when the current content came from the splash linkage; reset before each network
     * request and forwarded to the image step and the show-time metric.
     */
    private boolean isCanLinkBanner = false;
    private boolean isLinkBanner;
    /**
     * Bound to the main looper so the timeout and the view setup run on the UI thread, whatever
     * thread the network callback uses.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CALL_TIMEOUT:
                    // Set even after a success, so any later banner callback is ignored until the
                    // next refresh.
                    isTimeout = true;
                    if (adCallResult != null
                            && !isSuccess) {
                        adCallResult.onFailed(isLinkCurFresh ? TripAdResult.LINK_REFRESH_FAILED : "timeOut");
                    }
                    break;
                case INIT_VIEW:
                    if (adLayout != null) {
                        if (resultList != null && resultList.size() > 0) {
                            // isNotFastRefresh runs first and records the time, so it is stamped
                            // even for link refreshes; e.g. INIT_VIEW at 5000 ms then 5600 ms: 600
                            // < 1000, so the second is skipped unless it is a link refresh.
                            if (isNotFastRefresh() || isLinkCurFresh) {
                                adLayout.initViewData(resultList);
                                adLayout.initView();
                            }
                        }
                    }
                    break;
            }
        }
    };
    /**
     * The callback in use: for banners it is built once and reused, each getInsetAd replaces it,
     * and doCompleteInsertDialog nulls it.
     */
    private LayoutInitCallBack callBack;
    private Context context;
    private AdNativeInsertDialog dialog;
    /**
     * pageId and impId are cached for UBT logging and filled from the config the first time
     * getUbtMap finds both empty.
     */
    private String pageId = "";
    private String impId = "";
    /**
     * Host page id recorded when the insert ad was requested; the dialog is shown only if the host
     * is still on that page.
     */
    private String dialogStartPageId;
    private ResponseAdDataModel responseAdDataModel;
    private List<BannerAdDetailModel> resultList;

    /**
     * The constructor's adType goes to SDKDoResultServer; the public entry points later overwrite
     * this.adType but not the result server's copy.
     */
    public SDKNativeAdManager(int adType) {
        SDKDataFromServer = new SDKDataFromServer();
        SDKDoResultServer = new SDKDoResultServer(adType);
        this.adType = adType;
    }

    /**
     * Wraps adLayout in a dialog of the parsed root size and shows it only when a global config
     * exists and the page has not changed. It then drops the layout, callback and context in every
     * branch, so a second call returns at the null-context check and each request yields at most
     * one dialog.
     */
    private void doCompleteInsertDialog(int width, int height) {
        if (context == null) {
            return;
        }
        dialog = new AdNativeInsertDialog(context, callBack, config.getPageId());
        boolean isOut = true;
        // Closing by outside touch defaults to true unless a dialog config says otherwise.
        if (config instanceof TripAdSdkDialogConfig) {
            isOut = ((TripAdSdkDialogConfig) config).isOutSideClose();
        }
        dialog.insertDialog(adLayout, isOut, width, height);
        TripSettingConfig tripConfig = ADContextHolder.config;
        if (tripConfig != null) {
            String pageId = tripConfig.getPageId();
            // E.g. requested on page "A" but now on "B": the dialog is not shown and -1 is
            // reported; if either id is empty, the dialog is shown.
            if (!AdStringUtil.emptyOrNull(pageId)
                    && !AdStringUtil.emptyOrNull(dialogStartPageId)
                    && !pageId.equals(dialogStartPageId)) {
                AdLogUtil.d(TAG, "call dialog failed pageId not same");
                callBackDialogFailed();
            } else {
                dialog.show();
                if (callBack != null) {
                    Object metricLog = null;
                    try {
                        // Read from the first banner's metricLogs; any exception, such as no
                        // banner or no map, leaves it null and success is still reported.
                        metricLog = adLayout.getBannerModel(0).metricLogs.get("102839");
                    } catch (Exception e) {
                    }
                    callBack.callInsertBack(0, dialog, metricLog);
                }
            }
        } else {
            callBackDialogFailed();
        }
        adLayout = null;
        callBack = null;
        context = null;
    }

    /**
     * Builds a one-banner response from the splash linkage with no network request, marks it as a
     * link banner, scales it to the root size and hands it to the image step at position 0 with a
     * request time of 0.
     */
    private void doLinkModelParse() {
        MaterialMetaModel linkModel = getLinkMaterModel();
        if (linkModel == null) {
            if (callBack != null) {
                callBack.callBannerBack(-2, null);
                return;
            }
        }
        linkBannerModel = linkModel;
        isCanLinkBanner = true;
        responseAdDataModel = new ResponseAdDataModel();
        List<BannerAdDetailModel> datas = new ArrayList<>();
        BannerAdDetailModel banner = new BannerAdDetailModel();
        banner.impId = impId;
        int width = 0;
        int height = 0;
        // Image linkage uses the layout's size and background URL in slot 0; otherwise slot 0 gets
        // background colour 0 and the material's own size.
        if (linkModel.layout != null) {
            width = linkModel.layout.width;
            height = linkModel.layout.height;
            responseAdDataModel.backGroundUrls.append(0, linkModel.layout.imageUrl);
        } else {
            responseAdDataModel.backGroundColors.append(0, 0);
            width = linkModel.width;
            height = linkModel.height;
        }
        // The scale is kept on the model so a later link refresh can copy it onto the refreshed
        // material.
        linkModel.scale = SDKDoResultServer.getScale(0, width, height, responseAdDataModel, rootWidth, rootHeight, linkModel);
        banner.creativeMaterial = linkModel;
        banner.isLinkBanner = true;
        datas.add(banner);
        responseAdDataModel.bannerAds = datas;
        DoSuccessBannerManager manager = new DoSuccessBannerManager(this);
        manager.doImageChange(responseAdDataModel, 0, callBack, 0, isCanLinkBanner);
    }

    /**
     * During a link refresh, after parsing, replaces the first parsed banner's material with a
     * clone of the saved link model but keeps the parsed scale. Runs once because linkBannerModel
     * is then nulled; any exception, such as an empty banner list, leaves the parsed model as it
     * was.
     */
    private void doLinkRefreshModel() {
        if (isLinkCurFresh && linkBannerModel != null) {
            try {
                MaterialMetaModel model = linkBannerModel.clone();
                if (model == null) {
                    return;
                }
                BannerAdDetailModel detailModel = responseAdDataModel.bannerAds.get(0);
                detailModel.isLinkBanner = true;
                model.scale = detailModel.creativeMaterial.scale;
                detailModel.creativeMaterial = model;
                if (model.layout != null) {
                    responseAdDataModel.backGroundUrls.append(0, model.layout.imageUrl);
                } else {
                    // Type 2 is the video case set in getLinkMaterModel; only then is background
                    // colour 0 set.
                    if (model.type == 2) {
                        responseAdDataModel.backGroundColors.append(0, 0);
                    }
                }
                linkBannerModel = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Needs an existing dialog and stored seats; it parses them again at the current root size and
     * resizes the insert layout, marking isInsertChange so no second dialog is built.
     */
    private void doInsertConfigChange(AdNativeLayout adSdkView) {
        if (dialog == null || insertArray == null) {
            return;
        }
        ResponseAdDataModel model = parseModel(insertArray, rootWidth, rootHeight, trackingId);
        if (model == null || model.bannerAds == null) {
            return;
        }
        isInsertChange = true;
        adSdkView.resetInsertLayout(model.bannerAds);
        adSdkView.setLayoutParams(new RelativeLayout.LayoutParams(model.rootWidth, model.rootHeight));
    }

    /**
     * True when at least 1000 ms have passed since the previous call; every call records the
     * current time, so merely asking resets the window.
     */
    private boolean isNotFastRefresh() {
        long now = System.currentTimeMillis();
        boolean result = now - lastClickTime >= MIN_REFRESH_DELAY_TIME;
        lastClickTime = now;
        return result;
    }

    /**
     * Writes the static AdAppConfigUtil.orientation shared by all managers; any orientation other
     * than landscape or portrait becomes 0.
     */
    private void setOrientation(Context context) {
        if (context == null) {
            return;
        }
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AdAppConfigUtil.orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            AdAppConfigUtil.orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            AdAppConfigUtil.orientation = 0;
        }
    }

    /**
     * A null or empty seats array sends -1 through both the insert and banner callbacks, since one
     * callback field serves both ad types.
     */
    private void parseJsonArray(JSONArray jsonArray, int curPosition, float requestTime) {
        long start = System.currentTimeMillis();
        if (jsonArray != null && jsonArray.length() > 0) {
            responseAdDataModel = parseModel(jsonArray, rootWidth, rootHeight, trackingId);
            float jsonTime = (System.currentTimeMillis() - start) / (float) 1000;
            AdLogUtil.d(TAG, "json Time" + jsonTime);
            // Must run after parsing and before the image step so the linkage material is what
            // gets prepared.
            doLinkRefreshModel();
            DoSuccessBannerManager manager = new DoSuccessBannerManager(this);
            manager.doImageChange(responseAdDataModel, curPosition, callBack, requestTime, isCanLinkBanner);
        } else {
            if (callBack != null) {
                callBack.callInsertBack(-1, null, null);
                callBack.callBannerBack(-1, null);
            }
        }
    }

    private void callBackDialogFailed() {
        if (callBack != null) {
            callBack.callInsertBack(-1, null, null);
        }
    }

    /**
     * Any parse exception becomes null.
     */
    private ResponseAdDataModel parseModel(JSONArray jsonArray, int rootWidth, int rootHeight, String trackingId) {
        try {
            return SDKDoResultServer.parseModel(jsonArray, rootWidth, rootHeight, trackingId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes the first banner's clip size, logs the show success and total time, configures
     * adLayout through chained setters and posts INIT_VIEW so the view is built on the main
     * thread. An empty list only logs a show failure; an exception reports insert failure -1.
     */
    private void completeView(float requestTime, float jsonTime, ResponseAdDataModel responseModel, boolean twoRatio, boolean zeroRatio, LayoutInitCallBack callBack) {
        try {
            if (adLayout == null) {
                return;
            }
            resultList = responseModel.bannerAds;
            int count = 0;
            if (resultList != null && resultList.size() > 0) {
                count = resultList.size();
            }
            int width = 0;
            int height = 0;
            Map map = getUbtMap();
            if (count > 0) {
                MaterialMetaModel model = resultList.get(0).creativeMaterial;
                if (model != null) {
                    width = model.widthClip;
                    height = model.heightClip;
                }
                // E.g. adStartTime 10000 and now 12500 gives 2.5 seconds.
                float allTime = (float) (System.currentTimeMillis() - adStartTime) / 1000;
                map.put("responseTime", requestTime);
                map.put("imageDownTime", jsonTime);
                map.put("isFirst", isRefreshed ? 0 : 1);
                // Logged before allTime and num are added, so only the metric trace carries them.
                AdLogUtil.logUBTTrace(SHOW_SUCCESS, map);
                map.put("allTime", allTime);
                map.put("num", count);
                AdLogUtil.logUBTMetricTrace(isCanLinkBanner, SHOW_TIME, map, allTime);
                AdLogUtil.d(TAG, "adAllTime =" + allTime);
                // The callBack parameter is applied: the shared banner callback, or the
                // dialog-building one for inserts.
                adLayout.setHeightClip(height).setWidthClip(width).setRootWidth(rootWidth).setRootHeight(rootHeight).setIsTwoBanner(twoRatio).setIsThreeBanner(zeroRatio).setExposeType(responseModel.exposureType).setIsRefresh(isRefreshed).setConfig(config).setLinkCurFresh(isLinkCurFresh).setCallBack(callBack);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(SDKNativeAdManager.INIT_VIEW);
                }
            } else {
                map.put("log", "list < 0");
                AdLogUtil.logUBTTrace(SHOW_FAILED, map);
            }
        } catch (Exception e) {
            callBackDialogFailed();
            AdLogUtil.d(TAG, e.toString());
        }
    }

    /**
     * The clone only tests that a splash model exists; a null source throws and yields null. When
     * a linkage exists, the shared static model itself is changed and returned; otherwise the
     * clone is returned.
     */
    private MaterialMetaModel getLinkMaterModel() {
        MaterialMetaModel model = null;
        try {
            model = SDKSplashAdManager.linkModel.clone();
        } catch (Exception e) {
        }
        if (model != null) {
            if (model.linkage.isExist()) {
                model = SDKSplashAdManager.linkModel;
                model.isFirstImp = true;
                LinkageModel linkageModel = model.linkage;
                if (linkageModel.linkImage != null) {
                    model.layout = linkageModel.linkImage;
                    model.type = 1;
                }
                // Checked after the image branch, so when both exist video wins: type 2 and layout
                // cleared.
                if (linkageModel.linkVideo != null) {
                    model.width = linkageModel.linkVideo.width;
                    model.height = linkageModel.linkVideo.height;
                    model.leftMargin = linkageModel.linkVideo.leftMargin;
                    model.topMargin = linkageModel.linkVideo.topMargin;
                    model.md5 = linkageModel.linkVideo.md5;
                    model.url = linkageModel.linkVideo.videoUrl;
                    model.videoDuration = linkageModel.linkVideo.duration;
                    model.size = linkageModel.linkVideo.videoSize;
                    model.type = 2;
                    model.layout = null;
                }
            }
        }
        return model;
    }

    /**
     * Resets retries, builds the shared banner callback once, attaches it to the layout and starts
     * the first request; the layout is returned before any ad data arrives.
     */
    private AdNativeLayout getBannerAd() {
        requestNum = 0;
        if (callBack == null) {
            callBack = new LayoutInitCallBack() {
                @Override
                public void callBannerBack(int code, AdNativeLayout adSdkView) {
                    if (isTimeout) {
                        return;
                    }
                    if (adCallResult != null) {
                        if (adSdkView != null) {
                            TripAdResult result = new TripAdResult();
                            result.adSdkView = adSdkView;
                            adCallResult.onSuccess(result);
                            isSuccess = true;
                        } else {
                            if (isLinkCurFresh) {
                                adCallResult.onFailed(TripAdResult.LINK_REFRESH_FAILED);
                            } else {
                                // After a refresh of a banner that already succeeded, only -1 is
                                // reported as RESPONSE_NULL; other codes stay silent so the
                                // current view remains.
                                if (isRefreshed && isSuccess) {
                                    if (code == -1) {
                                        adCallResult.onFailed(TripAdResult.RESPONSE_NULL);
                                    }
                                } else {
                                    // E.g. -1 becomes RESPONSE_NULL and -2 becomes "layout null".
                                    adCallResult.onFailed(code == -1 ? TripAdResult.RESPONSE_NULL : "layout null");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onRefresh(AdNativeLayout adLayout, String siteId, String siteType, AdResultCallBack callResult, boolean isLinkCurFresh) {
                    if (callResult != null) {
                        adCallResult = callResult;
                    }
                    // Root size follows the layout only when both dimensions are non-zero.
                    if (adLayout != null && adLayout.getAdWidth() != 0 && adLayout.getAdHeight() != 0) {
                        rootWidth = adLayout.getAdWidth();
                        rootHeight = adLayout.getAdHeight();
                    }
                    // A non-link refresh within 1000 ms of the last request start is ignored; e.g.
                    // request at 20000, refresh at 20400: skipped.
                    if (!isLinkCurFresh && Math.abs(System.currentTimeMillis() - adStartTime) < MIN_REFRESH_DELAY_TIME) {
                        AdLogUtil.d(TAG, "getResponse quick request");
                    } else {
                        SDKNativeAdManager.this.isLinkCurFresh = isLinkCurFresh;
                        isTimeout = false;
                        isRefreshed = true;
                        // Refresh failures are not retried.
                        requestNum = 2;
                        // siteId and siteType are replaced only when both are non-empty.
                        if (config != null && !AdStringUtil.emptyOrNull(siteId) && !AdStringUtil.emptyOrNull(siteType)) {
                            config.siteId = siteId;
                            config.siteType = siteType;
                        }
                        requestAd(0);
                    }
                }

                @Override
                public void onEvent(String key, int eventType, Object dataBundle) {
                    super.onEvent(key, eventType, dataBundle);
                    if (adCallResult != null) {
                        adCallResult.onEvent(key, eventType, dataBundle);
                    }
                }

                @Override
                public void onDestroy(AdNativeLayout self) {
                    SDKNativeAdManager.this.clear();
                }

                @Override
                public void onConfigChange(AdNativeLayout self) {
                }
            };
        }
        adLayout.setInitCallBack(callBack);
        requestAd(0);
        return adLayout;
    }

    /**
     * Drops all held references; afterwards getDataFromServer does nothing and
     * doCompleteInsertDialog returns at once.
     */
    public void clear() {
        if (context != null) {
            context = null;
        }
        if (adLayout != null) {
            adLayout = null;
        }
        if (dialog != null) {
            dialog = null;

        }
        if (SDKDataFromServer != null) {
            SDKDataFromServer = null;
        }
        if (SDKDoResultServer != null) {
            SDKDoResultServer = null;
        }
    }

    /**
     * Success needs message "SUCCESS" in any case and code 200; seats and trackingid are stored
     * for later reparsing. Otherwise the code is logged and insert -1 and banner -2 are reported.
     */
    public void doResponse(JSONObject response, int curPosition, float requestTime) {
        String message = response.optString("message");
        int code = response.optInt("code");
        if (message.equalsIgnoreCase("SUCCESS") && code == 200) {
            insertArray = response.optJSONArray("seats");
            trackingId = response.optString("trackingid");
            parseJsonArray(insertArray, curPosition, requestTime);
        } else {
            Map ubtMap = getUbtMap();
            ubtMap.put("log", code);
            AdLogUtil.logUBTTrace(REQUEST_FAILED, ubtMap);
            if (callBack != null) {
                callBack.callInsertBack(-1, null, null);
                callBack.callBannerBack(-2, null);
            }
        }
    }

    /**
     * Forces banner type, adopts the given layout or creates one, binds it to the lifecycle
     * fragment and copies size and timeout from the config before requesting.
     */
    public AdNativeLayout getBannerAd(Context context, String observerKey, AdNativeLayout adLayout, TripAdSdkBannerConfig config, AdResultCallBack callResult, AdLifecycleFragment fragment, boolean isLinkBanner) {
        adType = BANNER_TYPE;
        setOrientation(context);
        this.isLinkBanner = isLinkBanner;
        if (adLayout == null) {
            this.adLayout = new AdNativeLayout(context);
        } else {
            this.adLayout = adLayout;
        }
        this.adLayout.setObserverKey(observerKey);
        if (fragment != null) {
            fragment.setAdLifeCycleListener(this.adLayout);
        }
        this.adLayout.setAdType(adType);
        this.adLayout.setConfig(config);
        this.config = config;
        if (this.config != null) {
            rootWidth = config.getBannerAdW();
            rootHeight = config.getBannerAdH();
            timeOut = config.getTimeOut();
            this.adLayout.setAdWidth(rootWidth);
            this.adLayout.setAdHeight(rootHeight);
        }
        adCallResult = callResult;
        return getBannerAd();
    }

    /**
     * Schedules the timeout only above 1000 ms, e.g. 3000 fires CALL_TIMEOUT after 3 s, while 800
     * schedules nothing.
     */
    public void requestAd(final int curPosition) {
        if (mHandler != null && timeOut > MIN_REFRESH_DELAY_TIME) {
            mHandler.removeMessages(CALL_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(CALL_TIMEOUT, timeOut);
        }
        adStartTime = System.currentTimeMillis();
        // The splash-link path needs a link banner, the splash manager's permission and no link
        // refresh in progress; it returns without any network request.
        if (isLinkBanner && SDKSplashAdManager.isCanShowLinkBanner() && !isLinkCurFresh) {
            doLinkModelParse();
            return;
        }
        isCanLinkBanner = false;
        getDataFromServer(new AdRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                float requestTime = (float) (System.currentTimeMillis() - adStartTime) / 1000;
                AdLogUtil.d(TAG, "response Time" + requestTime);
                if (response != null) {
                    doResponse(response, curPosition, requestTime);
                }
                // Set after every success, even a null response, so later failures are not
                // retried.
                requestNum = 2;
            }

            @Override
            public void onFailed(String response) {
                Map map = getUbtMap();
                map.put("log", response);
                AdLogUtil.logUBTTrace(REQUEST_FAILED, map);
                AdLogUtil.d(TAG + " getData fail", response);
                // retry while fewer than two retries have been made
                if (requestNum < 2) {
                    requestNum++;
                    requestAd(curPosition);
                } else {
                    callBackDialogFailed();
                    if (callBack != null) {
                        callBack.callBannerBack(-2, null);
                    }
                }
            }
        });
    }

    /**
     * Does nothing without the server helper or a config, and swallows exceptions; then neither
     * request callback method runs.
     */
    public void getDataFromServer(AdRequestCallback callback) {
        try {
            if (SDKDataFromServer != null) {
                if (config != null) {
                    SDKDataFromServer.getDataFromServer(config, callback);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Banners reuse the shared layout and callback. Inserts build a new layout from the stored
     * context and a callback that builds the dialog when the banner is ready, unless a
     * config-change relayout already happened.
     */
    public void loadUrlOver(float requestTime, float jsonTime, ResponseAdDataModel responseDataModel, boolean twoRatio, boolean zeroRatio) {
        if (adType == BANNER_TYPE) {
            completeView(requestTime, jsonTime, responseDataModel, twoRatio, zeroRatio, callBack);
        } else if (adType == INSERT_TYPE) {
            adLayout = new AdNativeLayout(context);
            adLayout.setAdType(adType);
            completeView(requestTime, jsonTime, responseDataModel, twoRatio, zeroRatio, new LayoutInitCallBack() {
                @Override
                public void callBannerBack(int code, AdNativeLayout adSdkView) {
                    if (!isInsertChange) {
                        doCompleteInsertDialog(responseDataModel.rootWidth, responseDataModel.rootHeight);
                    }
                }

                @Override
                public void onConfigChange(AdNativeLayout adSdkView) {
                    doInsertConfigChange(adSdkView);
                }

                @Override
                public void onDestroy(AdNativeLayout self) {
                    SDKNativeAdManager.this.clear();
                }
            });
        }
    }

    /**
     * Builds a new map each call with codeType 1, the current adType and the cached page and imp
     * ids.
     */
    public Map getUbtMap() {
        Map map = new HashMap();
        map.put("codeType", 1);
        map.put("adType", adType);
        try {
            // Read only when both are empty, so once either is set the ids never change, even if
            // the config does.
            if (AdStringUtil.emptyOrNull(pageId) && AdStringUtil.emptyOrNull(impId)) {
                if (config != null) {
                    if (config instanceof TripAdSdkBannerConfig) {
                        pageId = ((TripAdSdkBannerConfig) config).getPageId();
                        impId = ((TripAdSdkBannerConfig) config).getImpId();
                    } else if (config instanceof TripAdSdkDialogConfig) {
                        pageId = ((TripAdSdkDialogConfig) config).getPageId();
                        impId = ((TripAdSdkDialogConfig) config).getImpId();
                    }
                }
            }
            map.put("pageId", pageId);
            map.put("impId", impId);
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Records the starting page, keeps the context and installs an insert-only callback: code 0
     * with a dialog is success with the dialog and metric log, code 0 without one fails as "dialog
     * null", and any other code fails as its string, e.g. "-1".
     */
    public void getInsetAd(Context context, TripAdSdkDialogConfig config, AdResultCallBack callResult) {
        TripSettingConfig tripConfig = ADContextHolder.config;
        if (tripConfig != null) {
            dialogStartPageId = tripConfig.getPageId();
        }
        adType = INSERT_TYPE;
        this.context = context;
        setOrientation(context);
        callBack = new LayoutInitCallBack() {
            @Override
            public void callInsertBack(int code, Dialog insertAdDialog, Object metricLog) {
                if (callResult != null) {
                    if (code == 0) {
                        if (insertAdDialog != null) {
                            TripAdResult result = new TripAdResult();
                            result.insertAdDialog = insertAdDialog;
                            result.metricLog = metricLog;
                            callResult.onSuccess(result);
                        } else {
                            callResult.onFailed("dialog null");
                        }
                    } else {
                        callResult.onFailed(String.valueOf(code));
                    }
                }
            }

            @Override
            public void onEvent(String key, int eventType, Object dataBundle) {
                super.onEvent(key, eventType, dataBundle);
                if (callResult != null) {
                    callResult.onEvent(key, eventType, dataBundle);
                }
            }
        };
        this.config = config;
        requestAd(0);
    }

    private final int SUCCESS_CODE = 200;
    private final String SUCCESS = "SUCCESS";

}
