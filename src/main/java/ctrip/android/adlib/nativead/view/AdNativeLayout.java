/*
 * Builds and runs a swipeable ad banner inside a FrameLayout: the caller sets the model list
 * through initViewData, sets the config and the callbacks, then calls initView, which creates one
 * ADBannerAdapter and one ADBannerViewPager and adds the dot indicator. Rotation runs through
 * ADBannerHandlerUtil messages 1, 2 and 3, and exposure logging runs through exposeTrack. Exposure
 * fires on the first layout, on page selection and on resume, and adType 1 also gets a main-thread
 * poll that checks visibility every 1.5 s. Clicks go through checkUrl, which may deep-link, show a
 * dialog or start a download, and otherwise fall through to doAdResultClick. Every method first
 * asks ASMUtils.getInterface for an object under this class key and method index, and if one is
 * returned the call goes to its accessFunc and the body below is skipped. Shared flags such as
 * isStop, isDestroy, isTrackingExpose and isLayoutVisible link the lifecycle callbacks to the
 * exposure and video logic.
 */
package ctrip.android.adlib.nativead.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.ADSDK;
import ctrip.android.adlib.R;
import ctrip.android.adlib.nativead.config.TripAdSdkBannerConfig;
import ctrip.android.adlib.nativead.config.TripAdSdkConfig;
import ctrip.android.adlib.nativead.config.TripAdSdkDialogConfig;
import ctrip.android.adlib.nativead.listener.AdLifecycleListener;
import ctrip.android.adlib.nativead.listener.AdResultCallBack;
import ctrip.android.adlib.nativead.listener.LayoutInitCallBack;
import ctrip.android.adlib.nativead.listener.OnBannerChangeListener;
import ctrip.android.adlib.nativead.listener.OnBannerClickListener;
import ctrip.android.adlib.nativead.listener.ViewPagerCurrentListener;
import ctrip.android.adlib.nativead.manager.SDKNativeAdManager;
import ctrip.android.adlib.nativead.model.AdApkDownModel;
import ctrip.android.adlib.nativead.model.BannerAdDetailModel;
import ctrip.android.adlib.nativead.model.BaseModel;
import ctrip.android.adlib.nativead.model.LabelModel;
import ctrip.android.adlib.nativead.model.MaterialMetaModel;
import ctrip.android.adlib.nativead.util.ADBannerHandlerUtil;
import ctrip.android.adlib.nativead.util.ADBannerSelectorUtil;
import ctrip.android.adlib.util.ADMonitorManager;
import ctrip.android.adlib.util.ADThreadUtils;
import ctrip.android.adlib.util.AdAwakeUtil;
import ctrip.android.adlib.util.AdDeviceInfoUtil;
import ctrip.android.adlib.util.AdLogUtil;
import ctrip.android.adlib.util.AdStringUtil;
import ctrip.android.adlib.util.AdWebViewUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives host lifecycle events through AdLifecycleListener, mapping them to onResume, onStop and
 * onDestroy, and unregisters itself from ADSDK by observerKey when destroyed.
 */
public class AdNativeLayout extends TripAdSdkView implements ViewPagerCurrentListener, AdLifecycleListener {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getName();
    //是否支持viewPager 滑动手势
    private boolean viewPagerCanTouch = true;
    //banner viewPager对象
    private ADBannerViewPager viewPager;
    /**
     * Holds the same List object that was passed to initViewData, so clearImageList empties the
     * caller's list as well.
     */
    private List<BannerAdDetailModel> imageList;
    //banner 数据适配器对象
    private ADBannerAdapter adapter;
    /**
     * Layout params for the pager; a negative width or height clip becomes a negative left or top
     * margin, and a positive clip is ignored.
     */
    private FrameLayout.LayoutParams layoutParams;
    //当前位置
    private int currentPositon = 0;
    //上一个位置
    private int lastPosition = -1;
    //是否轮播
    private boolean isAutoRotation;
    //banner轮播时间
    private int delayTime;
    //banner轮播时长
    private int mDuration;
    //banner 回调对象
    private OnBannerChangeListener onBannerChangeListener;
    // banner 点击回调对象
    private OnBannerClickListener onBannerClickListener;
    //底部是否显示小圆点
    private boolean isVisibleDots;
    //小圆点layout对象
    private ADBannerDotsLayout bannerDotsLayout;
    // 是两个banner
    private boolean isTwoBanner;
    // 是三个banner
    private boolean isThreeBanner;
    /**
     * initBannerMethod resets both to MATCH_PARENT before building the pager params, and doLayout
     * reapplies them after a size change.
     */
    private int rootWidth;
    private int rootHeight;
    /**
     * Only negative values take effect: they shift the pager up or left, and a negative widthClip
     * also pushes the label right in setConfig.
     */
    private int heightClip;
    private int widthClip;
    /**
     * Built in setConfig and handed to the adapter each time initBannerMethod runs.
     */
    private LabelModel labelModel;
    /**
     * Receives layout-ready, refresh, destroy, config-change and click events; callBannerBack
     * fires at most once until onRefresh resets isCallback.
     */
    private LayoutInitCallBack initCallback;
    /**
     * Receives messages 1, 2 and 3 from this class; clearHandler sets it to null, and
     * setViewPagerHandle creates a new one when it is null.
     */
    private ADBannerHandlerUtil bannerHandlerUtils;
    /**
     * Dot images from the banner config; when either one is set, dotsSelector uses them instead of
     * the two colours.
     */
    private Drawable selectorDrawble, unSelectorDrawble;
    // 小圆点 宽高
    private int dotsWidth, dotsHeight;
    //小圆点 选中背景色
    private int enabledColor;
    //小圆点 未选中背景色
    private int normalColor;
    // 大圆点宽度
    private int dotsSelectorWidth;
    // 小圆点左间距
    private int dotsLeftMargin;
    //小圆点右间距
    private int dotsRightMargin;
    // 小圆点底部间距
    private int dotsBottomMargin;
    // 小圆点之间的间距
    private int dotsSpaceMargin;
    // 小圆点的位置
    private int dotsSite;
    /**
     * Dot index that was highlighted before the current selection; changeDotsPosition needs it to
     * switch the highlight from the old dot to the new one.
     */
    private int preEnablePosition;
    /**
     * Value 1 starts the visibility poll and sends onEvent on click, and value 2 makes
     * configuration changes reach initCallback.
     */
    private int adType; //广告类型
    /**
     * Reset to null before each wake attempt in checkUrl and set through onShowDialog, so a
     * non-null value after the attempt means a dialog was shown.
     */
    private AdAlertDialog adAlertDialog;    //二次封装弹窗
    private AdDownLoadDialog adDownLoadDialog;  //下载弹窗

    private boolean isOneBanner = false; //只有一张图片

    //判断是否设置过主题的selector
    private boolean isSetDots;

    // 当前素材实体对象
    private MaterialMetaModel curModel;

    // 是否有半径大于零
    private boolean isRaduis;

    //最外层包含的CardView
    private CardView cardView;

    //半径
    private int radius;
    //唤醒是否成功，用来判断是否要弹起下载弹框
    private boolean isAwakeSuccess;

    //回调初始化布局是否完成
    private boolean isCallback;

    // 是否是刷新
    private boolean isRefreshed;

    // banner 统计的pageid,
    private String pageId = "";

    // impId
    private String impId = "";

    //上次刷新回调时间
    private long lastClickTime = 0;

    //对于banner类型，是否不需要埋点控制,默认false
    private boolean notCheckExp;

    // 当前Banner是否视频类型
    private boolean isCurVideo;

    // 页面显示埋点 log key
    private String BANNER_SHOW = "o_mkt_nad_show";

    // 视频时长埋点 log key
    public String BANNER_VIDEO_TIME = "o_mkt_banner_video_exptime";

    // 视频最大展示时间 秒
    private final int VIDEO_MAX_TIME = 30;

    // 链接是否刷新
    private boolean isLinkCurFresh;

    /**
     * Counts as exposed only when the on-screen part of the view lies inside the bounds set by
     * setVisibleRect and its area is larger than exposePercent of the measured size; for example,
     * a 300×100 view at 0.5 needs more than 15000 px² visible. With the default percent of 0, any
     * positive visible area counts.
     */
    public boolean isExposeVisible() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 68) != null) {
            return (boolean) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 68).accessFunc(68, new Object[0], this);
        }
        Rect rect = new Rect();
        Rect visibleRect = new Rect(visibleLeftRect, visibleTopRect, visibleRightRect, visibleBottomRect);
        return getGlobalVisibleRect(rect) && visibleRect.contains(rect) && rect.width() * rect.height() > getMeasuredWidth()
                * getMeasuredHeight() * exposePercent;
    }

    @Override
    public void setVisibleRect(int left, int top, int right, int bottom) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 69) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 69).accessFunc(69, new Object[]{left, top, right, bottom}, this);
            return;
        }
        // Exposure bounds start as the full window, and these checks only move the left and top
        // edges in and only shrink the right and bottom edges.
        super.setVisibleRect(left, top, right, bottom);
        //限定曝光统计的可视区域
        if (left > 0) {
            visibleLeftRect = left;
        }
        // The top edge is lowered by the ad height, so the whole ad can be counted inside; for
        // example, top 500 with a 200 px ad stores 300, while top 150 leaves the old value.
        if (top - getAdHeight() > 0) {
            visibleTopRect = top - getAdHeight();
        }
        if (right > 0 && right < visibleRightRect) {
            visibleRightRect = right;
        }
        if (bottom > 0 && bottom < visibleBottomRect) {
            visibleBottomRect = bottom;
        }
    }

    // 布局当前是否可见
    private boolean isLayoutVisible = true;
    //曝光面积比例
    private float exposePercent = 0f;
    //曝光类型
    private int exposeType;
    /**
     * Minimum gap in milliseconds between two onRefresh calls that reach initCallback.
     */
    private static final int MIN_REFRESH_DELAY_TIME = 1000;
    // 生命周期观察者 key
    private String observerKey;

    /**
     * Message code for the visibility poll on handler; it is never sent to bannerHandlerUtils.
     */
    private final int EXP_MSG = 196613;
    private boolean isDestroy; // 当前Banner对象是否销毁
    /**
     * Written by lifecycle callbacks and read inside the poll; once it is true, the next poll
     * message ends the loop.
     */
    private volatile boolean isStop; // 当前Banner 生命周期，是否进入后台
    /**
     * Set after the pager's first layout; until then checkExp does nothing, so no visibility
     * change is reported before the first exposure.
     */
    private boolean isTrackingExpose;
    /**
     * Exposure bounds in window coordinates; right and bottom start at the window size read when
     * the view is constructed.
     */
    private int visibleLeftRect = 0;
    private int visibleTopRect = 0;
    private int visibleRightRect = AdDeviceInfoUtil.getWindowWidth();
    private int visibleBottomRect = AdDeviceInfoUtil.getWindowHeight();

    /**
     * Every constructor ends in init, so the defaults hold whichever constructor the layout
     * inflater uses.
     */
    public AdNativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AdNativeLayout(Context context) {
        super(context);
        init(null);
    }

    public AdNativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Sets rotation on, a 3000 ms delay, visible dots and the ADBannerDefaults dot sizes and
     * colours; dotsSite 13 falls into the centred branch of setBannerDots.
     */
    private void init(AttributeSet attrs) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 1) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 1).accessFunc(1, new Object[]{attrs}, this);
            return;
        }
        bannerHandlerUtils = new ADBannerHandlerUtil(this);
        isAutoRotation = true;
        delayTime = 3000;
        isVisibleDots = true;
        dotsSite = 13;
        dotsRightMargin = ADBannerDefaults.DOTS_RIGHT_MARGIN;
        dotsBottomMargin = ADBannerDefaults.DOTS_BOTTOM_MARGIN;
        dotsWidth = ADBannerDefaults.DOTS_WIDTH;
        dotsHeight = ADBannerDefaults.DOTS_WIDTH;
        dotsSelectorWidth = ADBannerDefaults.DOTS_SELECTOR_WIDTH;
        dotsSpaceMargin = ADBannerDefaults.DOTS_SPACE_MARGIN;
        enabledColor = ADBannerDefaults.ENABLED_COLOR;
        normalColor = ADBannerDefaults.NORMAL_COLOR;
        setId(R.id.native_ad_sdk_layout_id);
    }

    /**
     * A material counts as video only when it is non-null and its type equals 2; rotation delay,
     * pause and resume, and play-time logging all depend on this.
     */
    private boolean isCurVideo(MaterialMetaModel curModel) {
        return ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 17) != null ? (boolean) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 17).accessFunc(17, new Object[]{curModel}, this) : (curModel != null && curModel.type == 2);
    }

    /**
     * Stores the list and marks whether it holds a single banner, which turns off swiping, dots
     * and rotation; a null or empty list leaves the earlier flags and curModel unchanged. Returns
     * this for chaining before setConfig and initView.
     */
    public AdNativeLayout initViewData(List<BannerAdDetailModel> list) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 11) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 11).accessFunc(11, new Object[]{list}, this);
        }
        imageList = list;
        if (imageList != null && imageList.size() > 0) {
            if (imageList.size() == 1) {
                isOneBanner = true;
            } else {
                isOneBanner = false;
            }
            isCurVideo = isCurVideo(curModel);
            // The first material becomes current, because the pager always starts on an index
            // aligned to the first banner.
            curModel = getBannerModel(0);
        }
        return this;
    }

    //验证是否下载
    private boolean isDownMode(AdApkDownModel adApkDownModel) {
        // True when the download model has a non-empty downUrl; the caller must pass a non-null
        // model, as both call sites in checkUrl do.
        return ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 9) != null ? (boolean) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 9).accessFunc(9, new Object[]{adApkDownModel}, this) : !AdStringUtil.emptyOrNull(adApkDownModel.downUrl);
    }

    //banner跳转方法
    private boolean doBannerAwake(MaterialMetaModel model, Context context) {
        // Opens model.deepLinkUrl and logs start and result both to AdAwakeUtil monitoring
        // (skipped for isNotRealAwake models) and to the UBT trace, then returns whether the jump
        // worked.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 8) != null) {
            return (boolean) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 8).accessFunc(8, new Object[]{model, context}, this);
        }
        if (!model.isNotRealAwake) {
            AdAwakeUtil.getInstance().trackMonitor(model, model.awakenStart, pageId, "awakenStart");
        }
        HashMap map = getUBTSchemeMap(model);
        // The same map is reused for the start and result traces, so the time is refreshed before
        // each log.
        map.put("time", System.currentTimeMillis());

        AdLogUtil.logUBTProTrace("mkt_adsdk_awakestart", map);
        // Result of the scheme jump; it picks the success or failure monitor link and trace key
        // below.
        boolean isAwakeSucc = AdDeviceInfoUtil.jumpScheme(context, model.deepLinkUrl);

        if (!model.isNotRealAwake) {
            AdAwakeUtil.getInstance().trackMonitor(model, isAwakeSucc ? model.awakenSuccess : model.awakenFailure, pageId, isAwakeSucc ? "awakenSuccess" : "awakenFailure");
        }
        map.put("time", System.currentTimeMillis());
        AdLogUtil.logUBTProTrace(isAwakeSucc ? "mkt_adsdk_awakesuccess" : "mkt_adsdk_awakefailed", map);
        return isAwakeSucc;

    }

    /**
     * 统计埋点使用
     */
    private HashMap getUBTSchemeMap(MaterialMetaModel model) {
        // Common fields for wake and download traces: impression id, both URLs and, when a
        // download model exists, its app bundle, plus the current time.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 7) != null) {
            return (HashMap) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 7).accessFunc(7, new Object[]{model}, this);
        }
        HashMap map = new HashMap();
        map.put("impId", impId);
        map.put("deepLinkUrl", model.deepLinkUrl);
        map.put("linkUrl", model.linkUrl);
        if (model.adApkDownModel != null) {
            map.put("appBundle", model.adApkDownModel.appBundle);
        }
        map.put("time", System.currentTimeMillis());
        return map;
    }

    /**
     * Builds the banner the first time it runs and refreshes it on later runs. The first call
     * creates the adapter and the pager with the touch mode, page duration, page listener and
     * clipped margins, and puts them into this layout or the rounded CardView. Later calls keep
     * the same pager, apply new params only after onRefresh changed the size, and reload the
     * adapter with the current list and label. Both paths then reset rotation and the dots and
     * notify initCallback once.
     */
    private AdNativeLayout initBannerMethod() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 33) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 33).accessFunc(33, new Object[0], this);
        }
        // Both are set to MATCH_PARENT here, so the pager fills this layout unless a negative clip
        // margin moves it.
        rootWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        rootHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        preEnablePosition = 0;
        if (adapter == null) {
            adapter = new ADBannerAdapter(adType);
            adapter.addAll(imageList);
            adapter.setImageClickListener(bannerClickListener);
            adapter.setLabelModel(labelModel);
            viewPager = new ADBannerViewPager(getContext(), visibilityChange);

            // false is passed only when swiping is allowed and there is more than one banner;
            // dialog configs and single banners pass true.
            if (viewPagerCanTouch && !isOneBanner) {
                viewPager.setViewTouchMode(false);
            } else {
                viewPager.setViewTouchMode(true);
            }

            viewPager.setAdapter(adapter);
            viewPager.setDuration(mDuration);
            viewPager.addOnPageChangeListener(pageChangeListener);
            // Keeps one page on each side of the current one alive, so a video next to the current
            // page is not rebuilt on every swipe.
            viewPager.setOffscreenPageLimit(1);
            layoutParams = new FrameLayout.LayoutParams(rootWidth, rootHeight);
            // Example: heightClip of -20 gives a top margin of -20 and moves the pager 20 px up; a
            // clip of 0 or more gives 0.
            layoutParams.topMargin = heightClip >= 0 ? 0 : heightClip;
            layoutParams.leftMargin = widthClip >= 0 ? 0 : widthClip;
            addCardView(viewPager, layoutParams);
        } else {
            if (viewPager != null) {
                // The size changed through onRefresh, so the params that doLayout set are rebuilt
                // here with the clip margins.
                if (isWHChanged) {
                    layoutParams = new FrameLayout.LayoutParams(rootWidth, rootHeight);
                    layoutParams.topMargin = heightClip >= 0 ? 0 : heightClip;
                    layoutParams.leftMargin = widthClip >= 0 ? 0 : widthClip;
                    viewPager.setLayoutParams(layoutParams);
                }
                if (viewPagerCanTouch && !isOneBanner) {
                    viewPager.setViewTouchMode(false);
                } else {
                    viewPager.setViewTouchMode(true);
                }
            }
            // The label is set before the list so that new pages are built with the current label
            // layout.
            adapter.setLabelModel(labelModel);
            adapter.addAll(imageList);
        }

        // Exceptions from resetting rotation, the dots or the adapter cache are dropped, so the
        // callback below still runs.
        try {
            setViewPagerHandle();
            doDotsLayout();
            requestLayout();
            adapter.clearCacheList();
        } catch (Exception e) {
        }

        // With a radius, the pager and dots were added to cardView instead of this layout, so the
        // card itself is attached here.
        if (isRaduis && cardView.getParent() == null) {
            addView(cardView);
        }

        // Reports the finished layout once; onRefresh clears isCallback so that the next build
        // reports again.
        if (initCallback != null && !isCallback) {
            //回调布局初始化完成
            initCallback.callBannerBack(0, this);
            isCallback = true;
        }
        return this;
    }

    /**
     * With a radius, views go into a lazily created CardView that has zero elevation, a
     * transparent background and that radius, so its rounded corners clip them; otherwise views
     * are added directly. Null params mean the default params are used.
     */
    private void addCardView(View view, FrameLayout.LayoutParams layoutParams) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 29) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 29).accessFunc(29, new Object[]{view, layoutParams}, this);
            return;
        }
        if (isRaduis) {
            if (cardView == null) {
                cardView = new CardView(getContext());
                cardView.setRadius(radius);
                cardView.setCardElevation(0);
                cardView.setCardBackgroundColor(Color.TRANSPARENT);
            }
            if (layoutParams != null) {
                cardView.addView(view, layoutParams);
            } else {
                cardView.addView(view);
            }
        } else {
            if (layoutParams != null) {
                addView(view, layoutParams);
            } else {
                addView(view);
            }

        }
    }

    //设置viewPager的监听
    private void setViewPagerHandle() {
        // Resets rotation state: clears pending handler messages, jumps the pager to the middle of
        // its virtual range aligned to the first banner, registers the one-time first-layout
        // exposure, then restarts auto rotation.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 35) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 35).accessFunc(35, new Object[0], this);
            return;
        }
        if (isNull(bannerHandlerUtils)) {
            bannerHandlerUtils = new ADBannerHandlerUtil(this);
        }
        // 清空上一个handle任务
        try {
            cancelHandler();
        } catch (Exception e) {
        }
        // 从中间位置开始，且对齐到第一张图片
        int currentItem = 1073741823 - 1073741823 % getDotsSize();
        try {
            // 通过反射把 mFirstLayout 设置为true
            Field declaredField = ViewPager.class.getDeclaredField("mFirstLayout");
            declaredField.setAccessible(true);
            declaredField.set(viewPager, true);
            // A single banner, or no list, stays at index 0.
            viewPager.setCurrentItem(imageList == null || imageList.size() <= 1 ? 0 : currentItem);
        } catch (Exception e) {
        }

        // The handler always gets the aligned middle index, even when the pager was kept at 0.
        bannerHandlerUtils.setCurrent(currentItem);
        // A refresh can leave the adapter with stale pages, so it is told the data changed.
        if (isRefreshed) {
            adapter.notifyDataSetChanged();
        }
        // The listener removes itself on the first layout, so it runs once for each
        // setViewPagerHandle call.
        viewPager.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (ASMUtils.getInterface("97fb84fb3dc397d1bedcbf5e8db8d571", 1) != null) {
                    ASMUtils.getInterface("97fb84fb3dc397d1bedcbf5e8db8d571", 1).accessFunc(1, new Object[]{v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom}, this);
                    return;
                }
                viewPager.removeOnLayoutChangeListener(this);
                // 首次布局完成后进行曝光
                if (!isTrackingExpose || (imageList != null && 1 == imageList.size())) {
                    post(exposeRunnable);
                }
                isTrackingExpose = true;
            }
        });
        // The stored flag is applied again because setConfig or setAutoSwitchBanner may have
        // changed it since the last build.
        setAutoSwitchBanner(isAutoRotation);
    }

    @Override
    public void onAttachedToWindow() {
        // Reattaching clears the stop and destroy flags that onDetachedFromWindow set, and
        // restarts the visibility poll for adType 1.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 58) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 58).accessFunc(58, new Object[0], this);
            return;
        }
        super.onAttachedToWindow();
        AdLogUtil.d(TAG, "onAttachedToWindow");
        isDestroy = false;
        isStop = false;
        if (adType == 1 && handler != null) {
            // The poll handler skips a message when another EXP_MSG is still queued, so sending
            // here while a poll is already running does not start a second loop.
            handler.sendEmptyMessage(EXP_MSG);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 59) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 59).accessFunc(59, new Object[0], this);
            return;
        }
        super.onDetachedFromWindow();
        AdLogUtil.d(TAG, "onDetachedFromWindow");
        // These flags end the poll on its next message; isLayoutVisible goes back to its initial
        // true.
        isDestroy = true;
        isLayoutVisible = true;
        isStop = true;
    }

    @Override
    public void onDestroy() {
        // Marks the view destroyed, removes the pager, handler, dots and list, unregisters from
        // ADSDK, and then tells initCallback.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 60) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 60).accessFunc(60, new Object[0], this);
            return;
        }
        super.onDestroy();
        isDestroy = true;
        // The list is cleared too, so a later initView needs initViewData first.
        clearBanner();
        if (!AdStringUtil.emptyOrNull(observerKey)) {
            ADSDK.removeAdLifecycleObserver(observerKey);
        }
        if (initCallback != null) {
            initCallback.onDestroy(AdNativeLayout.this);
        }
    }

    //清除banner轮播
    private AdNativeLayout clearBanner() {
        // Runs the four clear steps in order; clearBannerTipLayout ends with removeAllViews, which
        // also detaches the CardView.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 52) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 52).accessFunc(52, new Object[0], this);
        }
        clearViewPager();
        clearHandler();
        clearBannerTipLayout();
        clearImageList();
        return this;
    }

    /**
     * Set by onRefresh when it receives real dimensions, and never cleared in this class;
     * initBannerMethod then rebuilds the pager params with clip margins.
     */
    private boolean isWHChanged;

    @Override
    public void onRefresh(int ww, int wh, String selectedCode, String bizType, AdResultCallBack adResultCallBack, boolean isVipIcon) {
        // A width or height of -1 keeps the current size; otherwise the new size is stored and the
        // pager is laid out again. initCallback gets the refresh only if at least 1000 ms passed
        // since the previous call.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 46) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 46).accessFunc(46, new Object[]{ww, wh, selectedCode, bizType, adResultCallBack, isVipIcon}, this);
            return;
        }
        super.onRefresh(ww, wh, selectedCode, bizType, adResultCallBack, isVipIcon);
        if (ww != -1 && wh != -1) {
            isWHChanged = true;
            setAdWidth(ww);
            setAdHeight(wh);
            doLayout();
        }
        if (initCallback != null && isNotFastRefresh()) {
            isCallback = false;
            //回调刷新
            initCallback.onRefresh(this, selectedCode, bizType, adResultCallBack, isVipIcon);
        }
    }

    /**
     * Gives the pager rootWidth×rootHeight with no clip margins; initBannerMethod adds them back
     * later, because isWHChanged is now true.
     */
    private void doLayout() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 53) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 53).accessFunc(53, new Object[0], this);
            return;
        }
        if (viewPager != null) {
            viewPager.setLayoutParams(new FrameLayout.LayoutParams(rootWidth, rootHeight));
        }
    }

    /**
     * The timestamp is updated on every call, even a rejected one, so steady taps keep being
     * dropped: calls at 0, 600 and 1300 ms let only the first through, because 1300−600 is 700.
     */
    private boolean isNotFastRefresh() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 50) != null) {
            return (boolean) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 50).accessFunc(50, new Object[0], this);
        }
        long timeMillis = System.currentTimeMillis();
        boolean isNotFastRefresh = (timeMillis - lastClickTime) >= MIN_REFRESH_DELAY_TIME;
        lastClickTime = timeMillis;
        return isNotFastRefresh;
    }

    /**
     * Called by the poll; it acts only when visibility changes. Becoming visible logs an exposure
     * and resumes video, and becoming hidden logs the video play time and pauses. Exceptions are
     * logged and dropped.
     */
    private void checkExp() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 62) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 62).accessFunc(62, new Object[0], this);
            return;
        }
        try {
            if (isTrackingExpose) {
                boolean isVisible = isExposeVisible();
                if (isVisible && !isLayoutVisible) {
                    // false means the caller has already checked visibility, so exposeTrack does
                    // not test it again.
                    exposeTrack(false, Thread.currentThread().getId());
                    controlVideo(false);
                } else if (!isVisible && isLayoutVisible) {
                    videoTimeLog(curModel, currentPositon);
                    controlVideo(true);
                }
                isLayoutVisible = isVisible;
            }
        } catch (Exception e) {
            AdLogUtil.d(TAG, e.toString());
        }
    }

    // 控制视频播放和暂停
    private void controlVideo(boolean isStop) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 51) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 51).accessFunc(51, new Object[]{isStop}, this);
            return;
        }
        // Only video banners are paused or resumed, and always at the current adapter position.
        if (isCurVideo(curModel)) {
            if (adapter != null) {
                if (isStop) {
                    adapter.pauseVideo(currentPositon);
                } else {
                    adapter.reStar(currentPositon);
                }
            }
        }
    }

    //清除小圆点布局
    private AdNativeLayout clearBannerTipLayout() {
        // Removes the dots and then every child of this layout, including the pager or card;
        // bannerDotsLayout becomes null, so doDotsLayout creates a new one.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 57) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 57).accessFunc(57, new Object[0], this);
        }
        if (!isNull(bannerDotsLayout)) {
            bannerDotsLayout.removeAllViews();
            removeView(bannerDotsLayout);
        }
        bannerDotsLayout = null;
        removeAllViews();
        return this;
    }

    //清除handle
    private AdNativeLayout clearHandler() {
        // Removes all pending messages and drops the handler; setViewPagerHandle creates a new one
        // when the banner is built again.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 56) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 56).accessFunc(56, new Object[0], this);
        }
        try {
            if (!isNull(bannerHandlerUtils)) {
                bannerHandlerUtils.removeCallbacksAndMessages(null);
                bannerHandlerUtils.removeMessages(1);
                bannerHandlerUtils.removeMessages(3);
                bannerHandlerUtils.removeMessages(2);
                bannerHandlerUtils = null;
            }
        } catch (Exception e) {
        }
        return this;
    }

    //清除数据源
    private AdNativeLayout clearImageList() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 55) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 55).accessFunc(55, new Object[0], this);
        }
        if (!isNull(imageList)) {
            imageList.clear();
        }
        imageList = null;
        return this;
    }

    //清除viewPager
    private AdNativeLayout clearViewPager() {
        // Empties the adapter and the pager's children before detaching the pager, so
        // initBannerMethod must later build a new pager; the adapter itself is kept.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 54) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 54).accessFunc(54, new Object[0], this);
        }
        if (!isNull(viewPager)) {
            if (adapter != null) {
                adapter.clear();
            }
            viewPager.removeAllViews();
            removeView(viewPager);
        }
        viewPager = null;
        return this;
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 49) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 49).accessFunc(49, new Object[0], this);
            return;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Coming back to the foreground clears isStop, logs an exposure if the banner is visible
        // enough, and restarts the visibility poll for adType 1.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 48) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 48).accessFunc(48, new Object[0], this);
            return;
        }
        super.onResume();
        isStop = false;
        exposeTrack(true, Thread.currentThread().getId());
        if (adType == 1 && handler != null) {
            handler.sendEmptyMessage(EXP_MSG);
        }
    }

    @Override
    public void onStop() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 47) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 47).accessFunc(47, new Object[0], this);
            return;
        }
        super.onStop();
        // The poll ends on its next message; onResume starts it again.
        isStop = true;
    }

    @Override
    @Nullable
    public Parcelable onSaveInstanceState() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 70) != null) {
            return (Parcelable) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 70).accessFunc(70, new Object[0], this);
        }
        // Saving state stops the poll, and onRestoreInstanceState clears the flag again.
        isStop = true;
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 71) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 71).accessFunc(71, new Object[]{state}, this);
            return;
        }
        isStop = false;
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 44) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 44).accessFunc(44, new Object[]{visibility}, this);
            return;
        }
        super.onWindowVisibilityChanged(visibility);
    }

    // 配置变化时回调
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 32) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 32).accessFunc(32, new Object[]{newConfig}, this);
            return;
        }
        super.onConfigurationChanged(newConfig);
        try {
            // Only adType 2 forwards configuration changes, and only before destroy; exceptions
            // from the callback are dropped.
            if (!isDestroy && adType == 2) {
                if (initCallback != null) {
                    initCallback.onConfigChange(AdNativeLayout.this);
                }
            }
        } catch (Exception e) {
        }

    }

    // 复写生命周期 相关方法
    @Override
    public void onLifeOnCreate() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 63) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 63).accessFunc(63, new Object[0], this);
        }
    }

    @Override
    public void onLifeOnResume() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 64) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 64).accessFunc(64, new Object[0], this);
            return;
        }
        // Resumes state and exposure through onResume, then resumes the current video.
        AdLogUtil.d(TAG, "onLifeOnResume");
        onResume();
        controlVideo(false);

    }

    @Override
    public void onLifeOnPause() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 65) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 65).accessFunc(65, new Object[0], this);
        }
    }

    @Override
    public void onLifeOnStop() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 66) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 66).accessFunc(66, new Object[0], this);
            return;
        }
        // Stops the poll through onStop, then pauses the current video.
        AdLogUtil.d(TAG, "onLifeOnStop");
        onStop();
        controlVideo(true);
    }

    @Override
    public void onLifeOnDestroy() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 67) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 67).accessFunc(67, new Object[0], this);
            return;
        }
        // Besides onDestroy, closes any download or wake dialog that checkUrl left open.
        AdLogUtil.d(TAG, "onLifeOnDestroy");
        onDestroy();
        if (adDownLoadDialog != null) {
            adDownLoadDialog.dismiss();
        }
        if (adAlertDialog != null) {
            adAlertDialog.dismiss();
            adAlertDialog = null;
        }
    }

    /*------------------------------- adapter回调 ------------------------- */
    private ADBannerAdapter.OnBannerClickListener bannerClickListener = new ADBannerAdapter.OnBannerClickListener() {
        @Override
        public void onBannerClick(View v, int realPosition, BaseModel bannerModel, int downX, int downY, int upX, int upY) {
            // Receives taps from the adapter along with the touch-down and touch-up coordinates.
            if (ASMUtils.getInterface("aa2b36e808fc49e9e25964967da1176f", 1) != null) {
                ASMUtils.getInterface("aa2b36e808fc49e9e25964967da1176f", 1).accessFunc(1, new Object[]{v, realPosition, bannerModel, downX, downY, upX, upY}, this);
                return;
            }
            BannerAdDetailModel curBannerModel = ((BannerAdDetailModel) bannerModel);
            // For two or three banners the position wraps, so it is reported as 0–1 or 0–2 to
            // listeners.
            if (isTwoBanner) {
                realPosition = realPosition % 2;
            } else if (isThreeBanner) {
                realPosition = realPosition % 3;
            }
            // Stores the touch coordinates on the material, so filterLinkUrl in doAdResultClick
            // can put them into the link.
            curBannerModel.creativeMaterial.downX = downX;
            curBannerModel.creativeMaterial.downY = downY;
            curBannerModel.creativeMaterial.upX = upX;
            curBannerModel.creativeMaterial.upY = upY;

            //广告背屏点击监测链接
            ADMonitorManager.getInstance().trackingLink(curBannerModel, pageId, "background");
            // 统计点击链接及视频展示时长
            final Map<String, Object> map = new HashMap<>();
            // Same fields as getBaseUbtMap plus the link URL; showTime is added only when the
            // current banner is a video that has played.
            map.put("codeType", 1);
            map.put("adType", adType);
            map.put("pageId", pageId);
            map.put("impId", impId);
            String linkUrl = curBannerModel.creativeMaterial.linkUrl;
            map.put("url", linkUrl == null ? "" : linkUrl);
            float time = getVideoTime(curModel, currentPositon);
            if (time > 0) {
                map.put("showTime", time);
            }
            AdLogUtil.logUBTTrace(SDKNativeAdManager.JUMP_SUCCESS, map);
            // 已由唤醒或下载处理时不再打开链接
            if (checkUrl(v, realPosition, bannerModel, getContext(), curBannerModel.creativeMaterial, downX, downY, upX, upY)) {
                if (!isNull(onBannerClickListener)) {
                    onBannerClickListener.onBannerClick(v, realPosition, bannerModel, false);
                }
                return;
            }
            // No wake or download took over the tap, so the link opens in the normal way.
            doAdResultClick(v, realPosition, bannerModel, curBannerModel.creativeMaterial, downX, downY, upX, upY);
        }
    };

    /*------------------------------- ViewPager 回调------------------------- */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            // While the user drags, pending rotation is cancelled and message 2 is sent; when the
            // drag settles, rotation is scheduled again with a delay that depends on video length.
            if (ASMUtils.getInterface("8b27d08c11c934c6938d1663319517bd", 3) != null) {
                ASMUtils.getInterface("8b27d08c11c934c6938d1663319517bd", 3).accessFunc(3, new Object[]{state}, this);
                return;
            }
            // Skipped when rotation is off or there is a single banner; the user listener is still
            // called.
            if (!isNull(bannerHandlerUtils) && isAutoRotation && !isOneBanner) {
                bannerHandlerUtils.removeCallbacksAndMessages(null);
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        bannerHandlerUtils.sendEmptyMessage(2);
                        break;
                    // 当滚动结束的时候，继续 启动handle轮播
                    case ViewPager.SCROLL_STATE_IDLE:
                        setVideoDelayTime();
                        break;
                    default:
                        break;
                }
            }
            if (!isNull(onBannerChangeListener)) {
                onBannerChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (ASMUtils.getInterface("8b27d08c11c934c6938d1663319517bd", 1) != null) {
                ASMUtils.getInterface("8b27d08c11c934c6938d1663319517bd", 1).accessFunc(1, new Object[]{arg0, arg1, arg2}, this);
                return;
            }
            if (!isNull(onBannerChangeListener)) {
                onBannerChangeListener.onPageScrolled(arg0, arg1, arg2);
            }
        }

        @Override
        public void onPageSelected(int arg0) {
            // Maps the virtual page index to a banner, logs the play time of the page being left,
            // makes the new banner current, restarts its video, logs an exposure, moves the dot
            // highlight and sends the new index to the handler.
            if (ASMUtils.getInterface("8b27d08c11c934c6938d1663319517bd", 2) != null) {
                ASMUtils.getInterface("8b27d08c11c934c6938d1663319517bd", 2).accessFunc(2, new Object[]{arg0}, this);
                return;
            }
            // Example with 3 banners: virtual page 1073741824 gives 1073741824 % 3 = 1, the second
            // banner.
            int realPosition = arg0 % getDotsSize();
            // With isTwoBanner set, dot index 3 maps to currentPositon 1; otherwise the dot index
            // is used as is.
            if (isTwoBanner) {
                currentPositon = realPosition % 2;
            } else if (isThreeBanner) {
                currentPositon = realPosition % 3;
            } else {
                currentPositon = realPosition;
            }
            // Must run before lastPosition is updated, because it logs play time for the page that
            // was showing before.
            videoTime();
            lastPosition = currentPositon;
            curModel = getBannerModel(currentPositon);
            if (isCurVideo(curModel)) {
                adapter.reStar(currentPositon);
            }
            // 追踪广告曝光
            exposeTrack(true, Thread.currentThread().getId());
            // 切换小圆点位置
            if (!isNull(bannerDotsLayout) && isVisibleDots && !isOneBanner) {
                bannerDotsLayout.changeDotsPosition(preEnablePosition, realPosition);
            }
            // Stored even when the dots are hidden, so the highlight is right if the dots are
            // built again.
            preEnablePosition = realPosition;
            if (!isNull(bannerHandlerUtils)) {
                // Message 3 carries the pager's virtual index in arg1.
                bannerHandlerUtils.sendMessage(Message.obtain(bannerHandlerUtils, 3, viewPager.getCurrentItem(), 0));
            }

            // 回调给用户 进行使用
            if (!isNull(onBannerChangeListener)) {
                onBannerChangeListener.onPageSelected(arg0);
            }
        }
    };

    public Runnable exposeRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted after the first layout so that the exposure is measured once the view has
            // real bounds.
            if (ASMUtils.getInterface("9c9fa2afe7de3823c5ed13b472c313ce", 1) != null) {
                ASMUtils.getInterface("9c9fa2afe7de3823c5ed13b472c313ce", 1).accessFunc(1, new Object[0], this);
                return;
            }
            exposeTrack(true, Thread.currentThread().getId());
        }
    };

    //控制视频延时
    private void setVideoDelayTime() {
        // Schedules message 1 after the rotation delay; a video banner uses its own length, capped
        // at VIDEO_MAX_TIME seconds. Example: a 45 s video waits 30000 ms, a 12.5 s video 12500
        // ms, and a video with length 0 or an image uses delayTime (3000 ms by default).
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 16) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 16).accessFunc(16, new Object[0], this);
            return;
        }
        int delay = delayTime;
        if (isCurVideo(curModel)) {
            float second = curModel.videoDuration;
            if (second > 0) {
                if (second > VIDEO_MAX_TIME) {
                    second = VIDEO_MAX_TIME;
                }
                delay = (int) (second * 1000);
            }
        }
        bannerHandlerUtils.sendEmptyMessageDelayed(1, delay);
    }

    // viewPager点击操作
    private void doAdResultClick(View v, int realPosition, BaseModel bannerModel, MaterialMetaModel curModel, int downX, int downY, int upX, int upY) {
        // Final click path: notifies onBannerClickListener with true, sends adType 1 clicks to
        // initCallback.onEvent with the link (touch data added by filterLinkUrl) and metric
        // 102840, then opens linkUrl.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 5) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 5).accessFunc(5, new Object[]{v, realPosition, bannerModel, curModel, downX, downY, upX, upY}, this);
            return;
        }
        // 公共用户点击事件，这里进行
        if (!isNull(onBannerClickListener)) {
            onBannerClickListener.onBannerClick(v, realPosition, bannerModel, true);
        }

        if (initCallback != null && adType == 1) {
            Object metrics = null;
            try {
                // A missing metricLogs map or key leaves metrics as null instead of stopping the
                // click.
                metrics = curModel.metricLogs.get("102840");
            } catch (Exception e) {
            }
            initCallback.onEvent(ADMonitorManager.getInstance().filterLinkUrl(curModel.linkUrl, downX, downY, upX, upY), 2, metrics);
        }
        AdWebViewUtil.openUrl(getContext(), curModel.linkUrl);
    }

    /*------------------------------- handle回调 ------------------------- */

    /**
     * Handle 相关监听
     */
    private AdNativeLayout setAutoSwitch(boolean isLoop) {
        // Clears pending messages first, so old and new rotation timers never overlap. Looping
        // with more than one banner sets the delay and schedules the next step; otherwise message
        // 2 is sent and the queue is cleared again.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 15) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 15).accessFunc(15, new Object[]{isLoop}, this);
        }
        if (bannerHandlerUtils != null) {
            bannerHandlerUtils.removeCallbacksAndMessages(null);
            if (isLoop && !isOneBanner) {
                bannerHandlerUtils.setDelayTime(delayTime);
                setVideoDelayTime();
            } else {
                bannerHandlerUtils.sendEmptyMessage(2);
                bannerHandlerUtils.removeCallbacksAndMessages(null);
            }
        }
        return this;
    }

    /*------------------------------- set方法 ------------------------- */
    //设置配置
    public AdNativeLayout setConfig(TripAdSdkConfig config) {
        // Reads page and impression ids, rotation, dot, radius and label settings from a banner
        // config, or sets a fixed label and turns off swiping, dots and rotation for a dialog
        // config. A null config changes nothing.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 36) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 36).accessFunc(36, new Object[]{config}, this);
        }
        if (config != null) {
            // 如果是刷新，则不重新布局
            if (isRefreshed) {
                return this;
            }
            // An empty page id falls back to "banner" for tracking and monitoring calls.
            pageId = AdStringUtil.emptyOrNull(config.getPageId()) ? "banner" : config.getPageId();
            if (config instanceof TripAdSdkBannerConfig) {
                TripAdSdkBannerConfig bannerConfig = (TripAdSdkBannerConfig) config;
                impId = bannerConfig.getImpId();
                isAutoRotation = bannerConfig.isAutoRotation();
                delayTime = bannerConfig.getDelayTime();
                viewPagerCanTouch = true;
                // 设置翻页时间
                mDuration = bannerConfig.getBannerDuration();
                isVisibleDots = bannerConfig.isDotsVisible();
                dotsSite = bannerConfig.getDotsSite();
                dotsLeftMargin = bannerConfig.getDotsLeftMargin();
                dotsRightMargin = bannerConfig.getDotsRightMargin();
                dotsBottomMargin = bannerConfig.getDotsBottomMargin();
                dotsSpaceMargin = bannerConfig.getDotsSpaceMargin();
                dotsWidth = bannerConfig.getDotsWH();
                dotsHeight = bannerConfig.getDotsWH();
                // 大圆点宽度
                dotsSelectorWidth = bannerConfig.getDotsSelectorWidth();
                selectorDrawble = bannerConfig.getDotsSelector();
                unSelectorDrawble = bannerConfig.getDotsUnSelector();

                enabledColor = bannerConfig.getDotsSelectorColor();
                normalColor = bannerConfig.getDotsUnSelectorColor();
                // isRaduis is only ever set to true, so once a radius has been applied, later
                // configs with radius 0 still use the card.
                radius = bannerConfig.getAdRadius();
                if (radius > 0) {
                    isRaduis = true;
                }
                LabelModel changeLabelModel = new LabelModel();
                changeLabelModel.labelSite = bannerConfig.getLabelSite();
                changeLabelModel.leftMargin = bannerConfig.getLabelLeftMargin();
                changeLabelModel.rightMargin = bannerConfig.getLabelRightMargin();
                changeLabelModel.bottomMargin = bannerConfig.getLabelBottomMargin();
                changeLabelModel.topLeftRadius = bannerConfig.getLabelTopLeftRadius();
                changeLabelModel.topRightRadius = bannerConfig.getLabelTopRightRadius();
                changeLabelModel.bottomLeftRadius = bannerConfig.getLabelBottomLeftRadius();
                changeLabelModel.bottomRightRadius = bannerConfig.getLabelBottomRightRadius();
                // isSetDots needs both images, but dotsSelector uses the images when either one is
                // present.
                if (selectorDrawble != null && unSelectorDrawble != null) {
                    isSetDots = true;
                }
                // Example: widthClip -30 moves the pager 30 px left, so 30 is added to the label's
                // left margin to keep it in place. setWidthClip must be called before setConfig
                // for this to apply.
                if (widthClip < 0) {
                    changeLabelModel.leftMargin -= widthClip;
                }
                labelModel = changeLabelModel;
                // These sizes feed getAdHeight, which setVisibleRect uses to adjust the exposure
                // top edge.
                setAdWidth(bannerConfig.getBannerAdW());
                setAdHeight(bannerConfig.getBannerAdH());
                // When true, the poll message is ignored, so exposure for this banner is not
                // re-checked on scroll.
                notCheckExp = bannerConfig.getNotCheckExp();
            } else if (config instanceof TripAdSdkDialogConfig) {
                // A dialog ad shows one fixed creative: no swipe, dots or rotation, and a label at
                // site 11 with only a 3 dp top-left radius.
                TripAdSdkDialogConfig dialogConfig = (TripAdSdkDialogConfig) config;
                impId = dialogConfig.getImpId();
                viewPagerCanTouch = false;
                isVisibleDots = false;
                isAutoRotation = false;
                isVisibleDots = false;
                LabelModel changeLabelModel = new LabelModel();
                changeLabelModel.labelSite = 11;
                changeLabelModel.topLeftRadius = AdDeviceInfoUtil.getPixelFromDip(3f);
                changeLabelModel.bottomRightRadius = 0;
                changeLabelModel.bottomLeftRadius = 0;
                changeLabelModel.topRightRadius = 0;
                labelModel = changeLabelModel;
            }
        }
        return this;
    }

    /**
     * 设置是否是刷新
     *
     * @param isRefresh 是否是刷新
     * @return
     */
    public AdNativeLayout setIsRefresh(boolean isRefresh) {
        // When true, setConfig returns early, the pager's adapter is told to reload, and initView
        // may delay the rebuild for a video banner.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 25) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 25).accessFunc(25, new Object[]{isRefresh}, this);
        }
        this.isRefreshed = isRefresh;
        return this;
    }

    public AdNativeLayout setOnBannerChangeListener(OnBannerChangeListener onBannerChangeListener) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 31) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 31).accessFunc(31, new Object[]{onBannerChangeListener}, this);
        }
        this.onBannerChangeListener = onBannerChangeListener;
        return this;
    }

    public AdNativeLayout setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 30) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 30).accessFunc(30, new Object[]{onBannerClickListener}, this);
        }
        this.onBannerClickListener = onBannerClickListener;
        return this;
    }

    public AdNativeLayout setCallBack(LayoutInitCallBack layoutInitCallBack) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 12) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 12).accessFunc(12, new Object[]{layoutInitCallBack}, this);
        }
        // A null callback is ignored here, whereas setInitCallBack accepts null and clears it.
        if (null != layoutInitCallBack) {
            this.initCallback = layoutInitCallBack;
        }
        return this;
    }

    public void setObserverKey(String observerKey) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 27) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 27).accessFunc(27, new Object[]{observerKey}, this);
            return;
        }
        this.observerKey = observerKey;
    }

    public AdNativeLayout setInitCallBack(LayoutInitCallBack initCallBack) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 26) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 26).accessFunc(26, new Object[]{initCallBack}, this);
        }
        this.initCallback = initCallBack;
        return this;
    }

    public AdNativeLayout setRootWidth(int rootWidth) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 20) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 20).accessFunc(20, new Object[]{rootWidth}, this);
        }
        this.rootWidth = rootWidth;
        return this;
    }

    public AdNativeLayout setRootHeight(int rootHeight) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 21) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 21).accessFunc(21, new Object[]{rootHeight}, this);
        }
        this.rootHeight = rootHeight;
        return this;
    }

    /**
     * Used only to wrap positions modulo 2 for callbacks and to set up the dots.
     */
    public AdNativeLayout setIsTwoBanner(boolean isTwoBanner) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 22) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 22).accessFunc(22, new Object[]{isTwoBanner}, this);
        }
        this.isTwoBanner = isTwoBanner;
        return this;
    }

    /**
     * Must be set before setConfig and initView to affect the label offset and pager margin.
     */
    public AdNativeLayout setWidthClip(int widthClip) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 19) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 19).accessFunc(19, new Object[]{widthClip}, this);
        }
        this.widthClip = widthClip;
        return this;
    }

    public AdNativeLayout setHeightClip(int heightClip) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 18) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 18).accessFunc(18, new Object[]{heightClip}, this);
        }
        this.heightClip = heightClip;
        return this;
    }

    public AdNativeLayout setIsThreeBanner(boolean isThreeBanner) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 23) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 23).accessFunc(23, new Object[]{isThreeBanner}, this);
        }
        this.isThreeBanner = isThreeBanner;
        return this;
    }

    /**
     * Maps the type to the share of area that must be visible: 1 to 30%, 2 to 50%, 3 to 100% and
     * any other value to 0; the type is also sent as exposureType in each exposure log.
     */
    public AdNativeLayout setExposeType(int exposeType) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 28) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 28).accessFunc(28, new Object[]{exposeType}, this);
        }
        this.exposeType = exposeType;
        switch (exposeType) {
            case 1:
                exposePercent = 0.3f;
                break;
            case 2:
                exposePercent = 0.5f;
                break;
            case 3:
                exposePercent = 1;
                break;
            default:
                exposePercent = 0;
        }
        return this;
    }

    public AdNativeLayout setAdType(int adType) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 24) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 24).accessFunc(24, new Object[]{adType}, this);
        }
        this.adType = adType;
        return this;
    }

    /**
     * 滑动到指定广告位
     *
     * @param currentItem
     */
    @Override
    public void setCurrentItem(int currentItem) {
        // Passes the index to the pager unchanged, so callers give a virtual index; before
        // initView nothing happens.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 41) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 41).accessFunc(41, new Object[]{currentItem}, this);
            return;
        }
        if (null != viewPager) {
            viewPager.setCurrentItem(currentItem);
        }
    }

    /*------------------------------- get方法 ------------------------- */

    public MaterialMetaModel getBannerModel(int position) {
        // Returns the material of the banner at a list position, or null when the list is missing
        // or the position is past its end.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 39) != null) {
            return (MaterialMetaModel) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 39).accessFunc(39, new Object[]{position}, this);
        }
        if (imageList != null && imageList.size() > 0 && position < imageList.size()) {
            return imageList.get(position).creativeMaterial;
        }
        return null;
    }

    /*------------------------------- 是否为空 ------------------------- */
    private boolean isNull(Object... arrays) {
        // True when any argument is null; with no arguments it returns false.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 43) != null) {
            return (boolean) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 43).accessFunc(43, new Object[]{arrays}, this);
        }
        boolean isNull = false;
        for (int i = 0; i < arrays.length; i++) {
            if (arrays[i] == null) {
                isNull = true;
                break;
            }
        }
        return isNull;
    }

    // 实例化 底部圆点
    private void doDotsLayout() {
        // Creates the dot layout once and attaches it to this layout or the card; when dots are
        // hidden or there is one banner, only its children are removed. Otherwise it builds a
        // fresh set of dots and places them at the bottom.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 34) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 34).accessFunc(34, new Object[0], this);
            return;
        }
        if (isNull(bannerDotsLayout)) {
            bannerDotsLayout = new ADBannerDotsLayout(getContext());
            addCardView(bannerDotsLayout, null);
        }

        if (!isVisibleDots || isOneBanner) {
            if (bannerDotsLayout != null) {
                bannerDotsLayout.removeAllViews();
            }
            return;
        }

        if (isNull(bannerDotsLayout)) {
            bannerDotsLayout = new ADBannerDotsLayout(getContext());

        }
        // 先把 bannerDotLayout 清空
        bannerDotsLayout.removeAllViews();
        bannerDotsLayout.setDots(dotsInterface, isTwoBanner, isThreeBanner, isSetDots);
        // 小圆点添加到底部
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = setBannerDots(dotsSite);
        // Only the margin on the anchored side is used: site 9 uses the left margin, site 11 the
        // right, and the centred default uses neither.
        if (dotsSite == 9) {
            params.leftMargin = dotsLeftMargin;
        } else if (dotsSite == 11) {
            params.rightMargin = dotsRightMargin;
        }
        params.bottomMargin = dotsBottomMargin;
        bannerDotsLayout.setLayoutParams(params);
    }

    //设置小圆点位置
    private int setBannerDots(int site) {
        // Site 9 anchors left, 11 anchors right, and any other value, including the default 13,
        // centres the dots; all three sit at the bottom.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 40) != null) {
            return (int) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 40).accessFunc(40, new Object[]{site}, this);
        }
        int gravity;
        switch (site) {
            case 9:
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 11:
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            default:
                gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                break;
        }
        return gravity;
    }

    /**
     * Number of banners, or 0 for a missing or empty list; it is the modulus for mapping virtual
     * pages, so callers assume at least one banner.
     */
    private int getDotsSize() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 42) != null) {
            return (int) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 42).accessFunc(42, new Object[0], this);
        }
        if (isNull(imageList) || imageList.size() <= 0) {
            return 0;
        }
        return imageList.size();
    }

    /*---------------------------自动轮播---------------------------------*/

    // 是否自动轮播
    public AdNativeLayout setAutoSwitchBanner(boolean isAutoRotation) {
        // Stores the flag so that setViewPagerHandle and visibilityChange reapply it, then starts
        // or stops rotation now.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 14) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 14).accessFunc(14, new Object[]{isAutoRotation}, this);
        }
        this.isAutoRotation = isAutoRotation;
        setAutoSwitch(isAutoRotation);
        return this;
    }

    // 是否显示小圆点
    public AdNativeLayout setDotsVisible(boolean visible) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 10) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 10).accessFunc(10, new Object[]{visible}, this);
        }
        // Read when the dots are built and on page selection, so a change shows on the next
        // initView.
        isVisibleDots = visible;
        return this;
    }

    // 去完成布局初始化
    public void initView() {
        // Builds the banner now, or 300 ms later through ADThreadUtils when refreshing a video
        // banner whose adapter already exists. Exceptions in either path are dropped.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 13) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 13).accessFunc(13, new Object[0], this);
            return;
        }
        try {
            if (isRefreshed && isCurVideo && adapter != null) {
                // 视频刷新时延迟初始化
                ADThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("fc02bff4a98095f33514595a06ad847a", 1) != null) {
                            ASMUtils.getInterface("fc02bff4a98095f33514595a06ad847a", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        try {
                            initBannerMethod();
                        } catch (Exception e) {
                        }
                    }
                }, 300);
            } else {
                initBannerMethod();
            }
        } catch (Exception e) {
            AdLogUtil.d(TAG, e.toString());
        }
    }

    //重新局部刷新
    public void resetInsertLayout(List<BannerAdDetailModel> list) {
        // Replaces the adapter's pages in place without rebuilding the pager; the adapter must
        // already exist, so initView must have run.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 38) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 38).accessFunc(38, new Object[]{list}, this);
            return;
        }
        adapter.clearCacheList();
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 小圆点的配置
     */
    private ADBannerDotsLayout.DotsInterface dotsInterface = new ADBannerDotsLayout.DotsInterface() {

        // Gives ADBannerDotsLayout the current settings each time setDots runs, so config changes
        // apply on the next build.
        @Override
        public int dotSelectorWidth() {
            if (ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 3) != null) {
                return (int) ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 3).accessFunc(3, new Object[0], this);
            }
            return dotsSelectorWidth;
        }

        @Override
        public int dotsCount() {
            if (ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 8) != null) {
                return (int) ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 8).accessFunc(8, new Object[0], this);
            }
            return getDotsSize();
        }

        @Override
        public int dotsHeight() {
            if (ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 1) != null) {
                return (int) ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 1).accessFunc(1, new Object[0], this);
            }
            return dotsHeight;
        }

        @Override
        public int dotsLeftMargin() {
            if (ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 4) != null) {
                return (int) ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 4).accessFunc(4, new Object[0], this);
            }
            return dotsLeftMargin;
        }

        @Override
        public int dotsRightMargin() {
            if (ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 5) != null) {
                return (int) ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 5).accessFunc(5, new Object[0], this);
            }
            return dotsRightMargin;
        }

        @Override
        public Drawable dotsSelector() {
            if (ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 9) != null) {
                return (Drawable) ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 9).accessFunc(9, new Object[0], this);
            }
            // Images win over colours when at least one is set; the colour selector is built from
            // enabledColor and normalColor.
            if (selectorDrawble != null || unSelectorDrawble != null) {
                return ADBannerSelectorUtil.getDrawableSelector(selectorDrawble, unSelectorDrawble);
            }
            return ADBannerSelectorUtil.getDrawableSelector(enabledColor, normalColor);
        }

        @Override
        public int dotsSite() {
            if (ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 7) != null) {
                return (int) ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 7).accessFunc(7, new Object[0], this);
            }
            return dotsSite;
        }

        @Override
        public int dotsSpaceMargin() {
            if (ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 6) != null) {
                return (int) ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 6).accessFunc(6, new Object[0], this);
            }
            return dotsSpaceMargin;
        }

        @Override
        public int dotsWidth() {
            if (ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 2) != null) {
                return (int) ASMUtils.getInterface("6d9ea6af9aad7d965a97eb5b9bb2287e", 2).accessFunc(2, new Object[0], this);
            }
            return dotsWidth;
        }
    };

    /**
     * Fields shared by the exposure and video-time logs: code type, ad type, page id and
     * impression id.
     */
    private Map getBaseUbtMap() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 73) != null) {
            return (Map) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 73).accessFunc(73, new Object[0], this);
        }
        Map map = new HashMap();
        map.put("codeType", 1);
        map.put("adType", adType);
        map.put("pageId", pageId);
        map.put("impId", impId);
        return map;
    }

    // 设置统计对象
    public Map getUbtMap(BannerAdDetailModel bannerAdDetailModel) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 72) != null) {
            return (Map) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 72).accessFunc(72, new Object[]{bannerAdDetailModel}, this);
        }
        // Adds image URL, click URL and exposure type to the base map; a missing material leaves
        // only the base fields, and exceptions while adding are dropped.
        Map map = getBaseUbtMap();
        try {
            if (bannerAdDetailModel != null && bannerAdDetailModel.creativeMaterial != null) {
                if (bannerAdDetailModel.creativeMaterial.imageFirst != null) {
                    map.put("url", bannerAdDetailModel.creativeMaterial.imageFirst.imageUrl);
                }
                map.put("clickUrl", bannerAdDetailModel.creativeMaterial.linkUrl);
                map.put("exposureType", exposeType);
            }
        } catch (Exception e) {
        }
        return map;
    }

    /*-------------------------- 监听是否展示 ------------------------------*/
    private void exposeTrack(boolean isFromViewPage, long id) {
        // Logs one exposure for the current banner to the UBT trace and ADMonitorManager. Callers
        // pass true to have visibility checked here; checkExp passes false because it has already
        // checked. The id is only logged.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 61) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 61).accessFunc(61, new Object[]{isFromViewPage, id}, this);
            return;
        }
        try {
            // Nothing is logged before the pager exists or while it is hidden.
            if (viewPager == null || viewPager.getVisibility() != View.VISIBLE) {
                return;
            }
            if (isFromViewPage && !isExposeVisible()) {
                return;
            }
            // A position outside the list throws and is dropped by the catch, so that exposure is
            // lost.
            BannerAdDetailModel bannerAdDetailModel = imageList.get(currentPositon);
            AdLogUtil.d(TAG, "Thread id = " + id + ",tracking =" + (isFromViewPage ? "pagerSelect" : "move"));
            Map map = getUbtMap(bannerAdDetailModel);
            // 链接刷新时跳过首次曝光
            if (isLinkCurFresh && !isLinkFreshFirstExp) {
                // The first exposure after setLinkCurFresh(true) is skipped once; the flag is
                // never reset here, so later exposures are logged.
                isLinkFreshFirstExp = true;
                return;
            }
            // Marks exposures of banners flagged isLinkBanner with isConnectAd 1.
            if (bannerAdDetailModel.isLinkBanner) {
                map.put("isConnectAd", 1);
            }
            AdLogUtil.logUBTTrace(BANNER_SHOW, map);
            ADMonitorManager.getInstance().trackingLink(bannerAdDetailModel, pageId, "show");
        } catch (Exception e) {

        }
    }

    // 记录视频播放时长
    private void videoTimeLog(MaterialMetaModel curModel, int position) {
        // Logs play time only when it is positive, so image banners and videos that have not
        // played are skipped.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 3) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 3).accessFunc(3, new Object[]{curModel, position}, this);
            return;
        }
        float time = getVideoTime(curModel, position);
        if (time > 0) {
            AdLogUtil.logUBTTrace(BANNER_VIDEO_TIME, getVideoMapLog(curModel, time));
        }
    }

    // 获取当前视频播放时长
    private float getVideoTime(MaterialMetaModel curModel, int position) {
        // Asks the adapter how long the video at the position has played and caps it at the
        // video's length. Example: 16.2 s played on a 15 s video reports 15; a length of 0 leaves
        // the raw value. Non-video banners return 0.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 4) != null) {
            return (Float) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 4).accessFunc(4, new Object[]{curModel, position}, this);
        }
        float videoTime = 0f;
        if (adapter != null && isCurVideo(curModel)) {
            videoTime = adapter.getVideoTime(position);
            if (curModel.videoDuration > 0 && videoTime >= curModel.videoDuration) {
                videoTime = curModel.videoDuration;
            }
        }
        return videoTime;
    }

    private Map getVideoMapLog(MaterialMetaModel curModel, float time) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 74) != null) {
            return (Map) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 74).accessFunc(74, new Object[]{curModel, time}, this);
        }
        Map map = getBaseUbtMap();
        if (curModel != null) {
            // Uses the material's url field, unlike getUbtMap, which reports the first image URL.
            map.put("url", curModel.url);
        }
        map.put("showTime", time);
        return map;
    }

    // 视频停止事件
    private void videoTime() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 2) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // -1 means no page has been shown yet, so the first selection logs nothing.
        if (lastPosition != -1) {
            videoTimeLog(getBannerModel(lastPosition), lastPosition);
        }
    }

    //处理点击事件，判断是否唤醒或弹出下载弹框
    private boolean checkUrl(final View v, final int realPosition, final BaseModel bannerModel, final Context context, final
    MaterialMetaModel curModel, final int downX, final int downY, final int upX, final int upY) {
        // Returns true when a wake or download took over the tap, in which case the caller does
        // not open the link. Only banners with a download model try a wake; all others return
        // false at once.
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 6) != null) {
            return (boolean) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 6).accessFunc(6, new Object[]{v, realPosition, bannerModel, context, curModel, downX, downY, upX, upY}, this);
        }
        boolean isAwake = false;
        if (context == null || curModel == null) {
            return isAwake;
        }
        if (curModel.adApkDownModel != null) {
            // Both are reset before the wake attempt; the check below sees only what the listener
            // set before isAwakeSuccess returned.
            isAwakeSuccess = false;
            adAlertDialog = null;
            AdAwakeUtil.getInstance().isAwakeSuccess(curModel, context, pageId, new AdAwakeUtil.AwakeListener() {
                @Override
                public void doAwake() {
                    if (ASMUtils.getInterface("8c8d17d8c29555212155e888277345a7", 2) != null) {
                        ASMUtils.getInterface("8c8d17d8c29555212155e888277345a7", 2).accessFunc(2, new Object[0], this);
                        return;
                    }
                    // The helper decided to wake the app directly; the result decides whether the
                    // tap is handled here.
                    isAwakeSuccess = doBannerAwake(curModel, context);
                }

                @Override
                public void onCancel() {
                    if (ASMUtils.getInterface("8c8d17d8c29555212155e888277345a7", 3) != null) {
                        ASMUtils.getInterface("8c8d17d8c29555212155e888277345a7", 3).accessFunc(3, new Object[0], this);
                        return;
                    }
                    // The user dismissed the prompt, so the cancel is logged and the normal link
                    // is opened.
                    AdLogUtil.logUBTProTrace("mkt_adsdk_awakecanceled", getUBTSchemeMap(curModel));
                    doAdResultClick(v, realPosition, bannerModel, curModel, downX, downY, upX, upY);
                }

                @Override
                public void onClick() {
                    if (ASMUtils.getInterface("8c8d17d8c29555212155e888277345a7", 1) != null) {
                        ASMUtils.getInterface("8c8d17d8c29555212155e888277345a7", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Confirming in the prompt tries the wake; if it fails, a download dialog is
                    // created when there is a download URL, and otherwise the link opens.
                    isAwakeSuccess = doBannerAwake(curModel, context);
                    if (!isAwakeSuccess) {
                        if (isDownMode(curModel.adApkDownModel)) {
                            adDownLoadDialog = new AdDownLoadDialog(context, curModel, pageId);
                        } else {
                            doAdResultClick(v, realPosition, bannerModel, curModel, downX, downY, upX, upY);
                        }
                    }
                }

                @Override
                public void onShowDialog(AdAlertDialog adAlertDialog) {
                    if (ASMUtils.getInterface("8c8d17d8c29555212155e888277345a7", 4) != null) {
                        ASMUtils.getInterface("8c8d17d8c29555212155e888277345a7", 4).accessFunc(4, new Object[]{adAlertDialog}, this);
                        return;
                    }
                    // Storing the dialog marks the tap as handled and lets onLifeOnDestroy dismiss
                    // it.
                    AdNativeLayout.this.adAlertDialog = adAlertDialog;
                }
            });

            // 弹出了二次弹框或已唤醒成功时，直接拦截事件
            if (adAlertDialog != null || isAwakeSuccess) {
                isAwake = true;
            } else {
                // No prompt and no wake: a non-empty download URL creates the download dialog
                // straight away and handles the tap, and otherwise false lets the link open.
                isAwakeSuccess = false;
                //判断是否是直接弹出下载弹框
                if (isDownMode(curModel.adApkDownModel)) {
                    // 显示下载弹框
                    adDownLoadDialog = new AdDownLoadDialog(context, curModel, pageId);
                    isAwake = true;
                }
            }
            return isAwake;
        } else {
            return isAwake;
        }
    }

    /**
     * Records whether the first exposure after a link refresh has already been skipped.
     */
    private boolean isLinkFreshFirstExp = false;

    /**
     * When true, exposeTrack skips one exposure; later exposures are logged as usual.
     */
    public AdNativeLayout setLinkCurFresh(boolean linkCurFresh) {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 45) != null) {
            return (AdNativeLayout) ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 45).accessFunc(45, new Object[]{linkCurFresh}, this);
        }
        isLinkCurFresh = linkCurFresh;
        return this;
    }

    /**
     * Same removals as clearHandler but keeps the handler, so rotation can be scheduled again
     * right away.
     */
    public void cancelHandler() {
        if (ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 37) != null) {
            ASMUtils.getInterface("8e7bbd6c36578e2ab6278ff12fbeb55a", 37).accessFunc(37, new Object[0], this);
            return;
        }
        if (null != bannerHandlerUtils) {
            bannerHandlerUtils.removeCallbacksAndMessages(null);
            bannerHandlerUtils.removeMessages(1);
            bannerHandlerUtils.removeMessages(3);
            bannerHandlerUtils.removeMessages(2);
        }
    }

    // ViewPager 窗口可见性变化时控制轮播
    private ADBannerViewPager.WindowVisibilityChange visibilityChange = new ADBannerViewPager.WindowVisibilityChange() {
        @Override
        public void onViewNoVisible() {
            // The pager reports window visibility changes; rotation stops when it is hidden and
            // restarts when it is shown, but only if auto rotation is on.
            if (ASMUtils.getInterface("31faa14a057fe416520506d8b290223f", 2) != null) {
                ASMUtils.getInterface("31faa14a057fe416520506d8b290223f", 2).accessFunc(2, new Object[0], this);
                return;
            }
            if (isAutoRotation) {
                setAutoSwitch(false);
            }
        }

        @Override
        public void onViewVisible() {
            if (ASMUtils.getInterface("31faa14a057fe416520506d8b290223f", 1) != null) {
                ASMUtils.getInterface("31faa14a057fe416520506d8b290223f", 1).accessFunc(1, new Object[0], this);
                return;
            }
            try {
                if (isAutoRotation) {
                    // Restarting runs setVideoDelayTime, which needs bannerHandlerUtils;
                    // exceptions are dropped so a cleared banner does not fail here.
                    setAutoSwitch(true);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Runs on the main looper, so checkExp and the exposure logs it triggers always run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (ASMUtils.getInterface("67ba04e5955926df37a7ee77190f7c6a", 1) != null) {
                ASMUtils.getInterface("67ba04e5955926df37a7ee77190f7c6a", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            super.handleMessage(msg);
            // Each poll checks visibility and schedules the next one 1500 ms later. It runs only
            // while not stopped, not destroyed and not turned off through notCheckExp, and only if
            // no other EXP_MSG is queued, which merges duplicate starts into one loop.
            if (msg.what == EXP_MSG && !notCheckExp && !hasMessages(EXP_MSG) && !isStop && !isDestroy) {
                checkExp();
                handler.sendEmptyMessageDelayed(EXP_MSG, 1500L);
            }
        }
    };
}
