/*
 * A FragmentActivity base that registers each page in ActivityStack on create and removes it on
 * destroy, and passes almost every lifecycle, key, menu and result callback to an optional
 * ActivityShadow. The shadow's class is injected once through a static setter, and each activity
 * builds its own shadow in the constructor. The activity adds a 1x1 pre-render FrameLayout to the
 * decor view after setContentView or in onStart, and treats a quick rightward swipe from the left
 * edge as a back press. It logs touch events that arrive more than a second late. Static flags set
 * process-wide defaults for drag-back and for onActivityResult forwarding, and the startActivity
 * variants apply the stack's window animation unless ignoreDefaultAnim is set.
 */
package ctrip.android.basebusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.apm.uiwatch.CTUIWatchSkipInterface;
import com.ctrip.fx.ubt.missile.client.MethodWrapper;
import com.ctrip.fx.ubt.missile.client.SingletonFactory;
import com.ctrip.ubt.mobile.UBTUserActionTracker;

import ctrip.android.basebusiness.OnPreRenderViewDetach;
import ctrip.android.basebusiness.block.TouchBlockInfo;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.utils.Tick;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements ActivityProxy so ActivityStack can read and set the page ID and finish the page.
 * needToSkipUIWatch always answers false.
 */
public class CtripBaseActivity extends FragmentActivity
        implements ActivityStack.ActivityProxy, CTUIWatchSkipInterface {
    /**
     * Type codes for supportBaseDataByType. Without a shadow, only TOKEN_LIST gets special
     * handling: it returns an empty ArrayList.
     */
    public static final int BUSINESS_EXCHANGE_MODEL = 1;
    public static final int TOKEN_LIST = 2;
    public static String PageDescription = "";
    /**
     * Wall-clock time of the last touch-block report, or -1 before the first one. It is static, so
     * the 3-second throttle applies across all activities, not per page.
     */
    private static long lastRecordTouchBlockTime = -1;
    /**
     * Holds only the most recent report: each new block replaces it. getLastTouchBlockInfo exposes
     * it.
     */
    private static TouchBlockInfo lastTouchBlockInfo;
    public Bundle mExtraData;

    public Bundle savedInstanceState;
    public String PageCode = "";
    public Map<String, Object> pageInfo = null;
    public CacheBean mViewData;
    public boolean __first_enter = true;
    /**
     * Per-instance switch for the edge-swipe back gesture. DISABLE_DRAG_BACK_FOR_ALL overrides it
     * and skips gesture tracking entirely.
     */
    public boolean isSlideSwitch = true;
    private String mActivityID = "";
    /**
     * isSlideBack, slideBackLock and slideInteruptEvent together hold one gesture's state. Every
     * ACTION_DOWN resets them.
     */
    private boolean isSlideBack = false;
    private boolean slideBackLock = false;
    private boolean slideInteruptEvent = false;
    private float startTouchX, startTouchY;
    /**
     * Maps a controller name to its latest session key, so cancelOtherSession can cancel the
     * previous request of that controller.
     */
    public HashMap<String, String> serverMap = new HashMap<String, String>();
    private boolean mDisableScreenshotFeedback = false;
    /**
     * 为 true 时 onActivityResult 总是调用 super，否则仅在 RESULT_OK 时调用
     */
    public boolean alwaysCallSuperOnActivityResult = CALL_SUPER_ON_ACTIVITY_RESULT;


    /**
     * Null when no shadow class was injected or newInstance failed. Every delegation below checks
     * for null first.
     */
    public ActivityShadow mActivityShadow;
    /**
     * 为 true 时跳转页面不使用默认转场动画
     */
    private boolean ignoreDefaultAnim = false;

    private static boolean DISABLE_DRAG_BACK_FOR_ALL = false;
    /**
     * Read by the instance field initializer of alwaysCallSuperOnActivityResult, so a change
     * affects only activities constructed afterwards.
     */
    private static boolean CALL_SUPER_ON_ACTIVITY_RESULT = false;

    /**
     * Converted from 100dp to pixels once, at class initialisation. At density 3 it is 300 px, and
     * it is used for both the horizontal trigger and the vertical lock.
     */
    private static final int SLIDE_BACK_DISTANCE = DeviceUtil.getPixelFromDip(100);

    /**
     * Width of the left edge zone where a back swipe must start: 20dp, which is 60 px at density
     * 3.
     */
    private static final int SLIDE_BACK_AREA_X = DeviceUtil.getPixelFromDip(20);

    //外部注入的 ActivityShadow class.
    private static Class<? extends ActivityShadow> mShadowClz;

    /**
     * Maximum time in milliseconds from finger down for a swipe to count as back, checked on both
     * MOVE and UP.
     */
    private static final long SLIDE_BACK_TIME_DELAY = 350;
    /**
     * 挂在 DecorView 上的 1x1 预渲染容器
     */
    public FrameLayout mPreRenderViewGroup;

    /**
     * Instantiates the injected shadow class through its no-argument constructor. A failure is
     * logged and leaves the shadow null. A shadow that also implements ActivityConstructor is
     * notified here, before onCreate runs.
     */
    public CtripBaseActivity() {
        super();
        Tick.start("CtripBaseActivity");
        if (mShadowClz != null) {
            try {
                this.mActivityShadow = mShadowClz.newInstance();
            } catch (Exception e) {
                LogUtil.e("CtripBaseActivity", "create ActivityShadow fail: ", e);
            }
        }
        if (mActivityShadow instanceof ActivityConstructor) {
            ((ActivityConstructor) mActivityShadow).onActivityConstructe(this);
        }
        Tick.end();
    }

    /**
     * The first non-null class wins and later calls are ignored. It must be set before any
     * activity is constructed, because the constructor reads it.
     */
    public static void setActivityShadowClz(Class<? extends ActivityShadow> clz) {
        if (mShadowClz == null) {
            mShadowClz = clz;
        }
    }

    /**
     * 禁用基类 dispatchTouchEvent 中的滑动返回功能
     */
    public static void setDisableDragBackForAll(boolean disable) {
        DISABLE_DRAG_BACK_FOR_ALL = disable;
    }

    /**
     * 设置之后创建的 Activity 的 alwaysCallSuperOnActivityResult 默认值
     */
    public static void setCallSuperOnActivityResult(boolean call) {
        // Only changes the default copied into activities created later; existing instances keep
        // their own alwaysCallSuperOnActivityResult.
        CALL_SUPER_ON_ACTIVITY_RESULT = call;
    }

    public static TouchBlockInfo getLastTouchBlockInfo() {
        return lastTouchBlockInfo;
    }

    /**
     * Silently does nothing if the window or decor view is missing. Each call adds a new
     * container, and the field points at the latest one, so calling setContentView twice leaves
     * two containers attached.
     */
    private void addPreRenderViewGroup() {
        if (getWindow() == null) {
            return;
        }

        ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
        if (contentView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, 1);
        FrameLayout preRenderViewGroup = new FrameLayout(this);
        contentView.addView(preRenderViewGroup, layoutParams);

        mPreRenderViewGroup = preRenderViewGroup;
    }

    /**
     * Returns null until setContentView or onStart has added the container.
     */
    @UiThread
    public FrameLayout getPreRenderViewGroup() {
        return mPreRenderViewGroup;
    }

    /**
     * Order matters here. The orientation reset and window feature request come before
     * super.onCreate. The shadow's onCreate runs before super, and onActivityCreated runs after
     * it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Tick.start("BaseActivityOnCreate");

        // On API 26, a translucent or floating activity with a fixed orientation is rejected by
        // the platform. Resetting the stored orientation to unspecified before super.onCreate
        // avoids that. The result of the reflection attempt is only logged.
        if (android.os.Build.VERSION.SDK_INT == 26/*android.os.Build.VERSION_CODES.O*/
                && isTranslucentOrFloating()) {
            LogUtil.e("CtripBaseActivity", "onCreate fixOrientation when Oreo, result = " + fixOrientation());
        }

        //关闭标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Failures while setting hardware acceleration are ignored, so onCreate carries on without
        // it.
        try {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
            // skip catch
        }

        // Paired with ActivityStack.removeActivity in onDestroy.
        ActivityStack.addActivity(this);

        // A subclass may preset PageCode or pageInfo before onCreate. Only an empty code or a null
        // map is replaced by the generate hooks.
        if (TextUtils.isEmpty(PageCode)) {
            PageCode = generatePageCode();
        }
        if (pageInfo == null) {
            pageInfo = generatePageInfo();
        }

        if (mActivityShadow != null) {
            mActivityShadow.onCreate(this, savedInstanceState);
        }
        super.onCreate(savedInstanceState);
        if (mActivityShadow != null) {
            mActivityShadow.onActivityCreated(this, savedInstanceState);
        }
        Tick.end();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        addPreRenderViewGroup();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        addPreRenderViewGroup();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        addPreRenderViewGroup();
    }

    /**
     * needDefaultKeyDown bypasses all custom handling. Otherwise the menu key is always consumed,
     * and every other key, including the synthetic back from onSlideBack, goes to the shadow.
     * Without a shadow it goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (needDefaultKeyDown()) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        // 交给 ActivityShadow 处理
        return mActivityShadow != null ? mActivityShadow.onKeyDown(this, keyCode, event) : super.onKeyDown(keyCode, event);
    }

    /**
     * Subclasses return true to get plain FragmentActivity key handling, which skips both menu
     * swallowing and the shadow.
     */
    public boolean needDefaultKeyDown() {
        return false;
    }

    /**
     * 长按返回键直接关闭页面
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press on back finishes the page directly, without going through the shadow's
        // onKeyDown.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Wraps the real dispatch in the injected tracker's before/after hooks. If looking up the
     * tracker or calling before throws, available becomes false and after is skipped. An error in
     * after is only printed. The inner dispatch result is returned whatever the tracker does.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Map<String, Object> data = null;
        boolean available = true;
        MethodWrapper methodWrapper = null;
        try {
            methodWrapper = SingletonFactory.getInjectLogic(UBTUserActionTracker.class);
        } catch (Throwable throwable) {
            available = false;
            throwable.printStackTrace();
        }

        if (methodWrapper != null) {
            try {
                data = methodWrapper.before(this, ev);
            } catch (Throwable throwable) {
                available = false;
                throwable.printStackTrace();
            }
        }

        boolean result = dispatchTouchEvent$originald6b9e729$bd27$4309$a84a$c584bc15a298(ev);
        if (methodWrapper != null && available) {
            try {
                methodWrapper.after(data, result, this, ev);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 原始的触摸分发逻辑，由 dispatchTouchEvent 包装调用
     */
    public boolean dispatchTouchEvent$originald6b9e729$bd27$4309$a84a$c584bc15a298(MotionEvent ev) {
        // The masked action drops the pointer-index bits, so the comparisons below match
        // multi-touch events by type only.
        int action = MotionEventCompat.getActionMasked(ev);

        if (MotionEvent.ACTION_UP == action) {
            FoundationContextHolder.setLastTouchTime(System.currentTimeMillis());

            // Delay is measured on the uptime clock, from the event's creation to its handling.
            // Example: an event stamped at 10,000 ms and handled at 11,500 ms gives 1,500, which
            // exceeds 1,000. It is reported only if the last report was more than 3,000 wall-clock
            // ms ago.
            long time = SystemClock.uptimeMillis() - ev.getEventTime();
            if (time > 1000 && System.currentTimeMillis() - lastRecordTouchBlockTime > 3000) {
                lastRecordTouchBlockTime = System.currentTimeMillis();
                lastTouchBlockInfo = new TouchBlockInfo();
                lastTouchBlockInfo.hostClassName = getClass().getCanonicalName();
                lastTouchBlockInfo.eventStartTime = ev.getEventTime();
                lastTouchBlockInfo.eventReceiveTime = SystemClock.uptimeMillis();
                Map<String, Object> dict = new HashMap<>();
                long blockTime = lastTouchBlockInfo.eventReceiveTime - lastTouchBlockInfo.eventStartTime;
                dict.put("blockTime", "" + blockTime);
                dict.put("className", lastTouchBlockInfo.hostClassName);
                dict.put("from", "dispatchTouchEvent");
                dict.put("pageInfo", CTUserPageFlow.INSTANCE().getPageFlowInfo(this));
                UBTLogUtil.logDevTrace("o_touch_block_info", dict);
                LogUtil.e("o_touch_block_info", "blockTime-dispatchTouchEvent:" + blockTime);
            }
        }

        // With drag-back disabled everywhere, events go straight to super. An
        // IllegalArgumentException from it is logged and the event is reported as consumed.
        if (DISABLE_DRAG_BACK_FOR_ALL) {
            try {
                return super.dispatchTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                LogUtil.e("CtripBaseActivity_dispatchTouchEvent_disableDragBackForAll", Log.getStackTraceString(e));
                return true;
            }
        }
        if (isSlideSwitch) {
            float currentX = ev.getRawX();//这里取RawX，getX是相对坐标
            float currentY = ev.getRawY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isSlideBack = false;
                    slideBackLock = false;
                    startTouchX = currentX;
                    startTouchY = currentY;
                    // Only a touch that starts within SLIDE_BACK_AREA_X of the screen's left edge
                    // can become a back gesture.
                    slideInteruptEvent = ev.getRawX() <= SLIDE_BACK_AREA_X;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float tmpCurrentTouchY = currentY - startTouchY;
                    // Once vertical travel reaches SLIDE_BACK_DISTANCE, the lock stays set until
                    // the next DOWN, so a scroll that drifts sideways later cannot trigger back.
                    if (Math.abs(tmpCurrentTouchY) >= SLIDE_BACK_DISTANCE) {
                        slideBackLock = true;
                    }
                    if (slideInteruptEvent) {
                        float currentTouchX = currentX - startTouchX;
                        // Example at density 3: a down at x=30 (inside 60 px) moving to x=340
                        // within 200 ms travels 310 px, which is at least 300, so isSlideBack is
                        // set. The same move at 400 ms is too slow.
                        if (!slideBackLock && currentTouchX >= SLIDE_BACK_DISTANCE && (ev.getEventTime() - ev.getDownTime()) < SLIDE_BACK_TIME_DELAY) {
                            isSlideBack = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Distance and time are checked again on release. When the swipe still
                    // qualifies, back fires once and the flags clear, so this UP is passed on to
                    // super below.
                    if (isSlideBack && currentX - startTouchX >= SLIDE_BACK_DISTANCE && (ev.getEventTime() - ev.getDownTime()) < SLIDE_BACK_TIME_DELAY) {
                        onSlideBack();
                        isSlideBack = false;
                        slideInteruptEvent = false;
                    }
                    break;
            }
        }
        try {
            // While a back gesture is recognised, the short-circuit skips
            // super.dispatchTouchEvent, so views stop receiving the remaining events. If the UP
            // fails its re-check, isSlideBack stays true and that UP is also withheld.
            return (isSlideBack && slideInteruptEvent) || super.dispatchTouchEvent(ev) ? true : false;
        } catch (IllegalArgumentException e) {
            //super.dispatchTouchEvent 可能抛出 IllegalArgumentException
            LogUtil.e("CtripBaseActivity_dispatchTouchEvent", Log.getStackTraceString(e));
            // When super throws, the event counts as consumed only while a back gesture is in
            // progress.
            return isSlideBack && slideInteruptEvent;
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy. Where the vendor clipboard service exists, its context
        // field is replaced by reflection so it points to the application context instead of this
        // activity. Any failure is ignored.
        try { // 三星 SemClipboardManager 的 mContext 替换为 ApplicationContext
            if (Build.VERSION.SDK_INT >= 23 && Build.MANUFACTURER.equals("samsung")) {
                Object cm = getSystemService(Class.forName("com.samsung.android.content.clipboard.SemClipboardManager"));
                Field f = cm.getClass().getDeclaredField("mContext");
                f.setAccessible(true);
                f.set(cm, getApplicationContext());
            }
        } catch (Exception e) {
        }
        super.onDestroy();

        // Runs after super.onDestroy. It lets pre-rendered children implementing
        // OnPreRenderViewDetach release themselves, and any exception stops the loop silently.
        if (mPreRenderViewGroup != null && mPreRenderViewGroup.getChildCount() > 0) {
            try {
                for (int i = 0; i < mPreRenderViewGroup.getChildCount(); i++) {
                    View view = mPreRenderViewGroup.getChildAt(i);
                    if (view instanceof OnPreRenderViewDetach) {
                        ((OnPreRenderViewDetach) view).onPreRenderViewDetach();
                    }
                }
            } catch (Exception e) {

            }
        }

        if (mActivityShadow != null) {
            mActivityShadow.onActivityDestroyed(this);
        }
        // Removal from the stack and unregistering all event subscribers tied to this activity
        // come last, after the shadow has seen onActivityDestroyed.
        ActivityStack.removeActivity(this);
        CtripEventCenter.getInstance().unregisterAll(this);
    }

    @Override
    public void onPause() {
        // As in onResume, the shadow gets one call before super and another after it. onStart and
        // onStop notify it only after super.
        if (mActivityShadow != null) {
            mActivityShadow.onPause(this);
        }
        super.onPause();
        if (mActivityShadow != null) {
            mActivityShadow.onActivityPaused(this);
        }
    }

    @Override
    public void onResume() {
        Tick.start("BaseActivityOnResume");
        if (mActivityShadow != null) {
            mActivityShadow.onResume(this);
        }
        super.onResume();
        if (mActivityShadow != null) {
            mActivityShadow.onActivityResumed(this);
        }
        Tick.end();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mActivityShadow != null) {
            mActivityShadow.onActivityStopped(this);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Fallback for pages that never called setContentView. The null check avoids adding a
        // second container when one already exists.
        if (mPreRenderViewGroup == null) {
            addPreRenderViewGroup();
        }

        if (mActivityShadow != null) {
            mActivityShadow.onActivityStarted(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mActivityShadow != null) {
            mActivityShadow.onWindowFocusChanged(this, hasFocus);
        }
    }

    @Override
    public void finish() {
        // The shadow sees every finish path first: finishWithNoAnim, finishCurrentActivity,
        // finishActivity and the long-press back.
        if (mActivityShadow != null) {
            mActivityShadow.onFinish(this);
        }
        super.finish();
    }

    /**
     * Turns the swipe into a synthetic back key down, so it follows the same needDefaultKeyDown
     * and shadow path as the hardware back key. The keyboard is hidden first.
     */
    private void onSlideBack() {
        CtripInputMethodManager.hideSoftInput(this);//返回前隐藏键盘
        onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    public String getPageCode() {
        return PageCode;
    }

    public void setPageCode(String pageCode) {
        PageCode = pageCode;
    }

    /**
     * Hook called once in onCreate, and only when PageCode is still empty. The default "" leaves
     * it empty.
     */
    public String generatePageCode() {
        return "";
    }

    public Map<String, Object> getPageCodeData() {
        return pageInfo;
    }

    /**
     * Hook called once in onCreate while pageInfo is null. The default leaves getPageCodeData
     * returning null.
     */
    public Map<String, Object> generatePageInfo() {
        return null;
    }

    @Override
    public String getActivityPageUrl() {
        return null;
    }

    @Override
    public String getActivityID() {
        return mActivityID;
    }

    @Override
    public void setActivityID(String activityID) {
        mActivityID = activityID;
    }

    public boolean supportResumeStatus() {
        return true;
    }

    /**
     * An exit finish goes through finishWithNoAnim, which here just calls finish. Subclasses can
     * override it to change the transition.
     */
    @Override
    public void finishActivity(boolean isExit) {
        if (isExit) {
            finishWithNoAnim();
        } else {
            finish();
        }
    }

    public void finishWithNoAnim() {
        finish();
    }

    public void finishCurrentActivity() {
        // The user record is saved through the shadow before the page finishes. Without a shadow
        // nothing is saved.
        saveUserRecord();
        finish();
    }

    public void goHome(int backDirectly) {
        if (mActivityShadow != null) {
            mActivityShadow.goHome(this, backDirectly);
        }
    }

    public void saveUserRecord() {
        if (mActivityShadow != null) {
            mActivityShadow.saveUserRecord(this);
        }
    }

    /**
     * When a shadow exists it answers every type, even with null. Otherwise TOKEN_LIST yields a
     * new empty list, and every other type, BUSINESS_EXCHANGE_MODEL included, yields a bare
     * Object.
     */
    public Object supportBaseDataByType(int type) {
        if (mActivityShadow != null) {
            return mActivityShadow.supportBaseDataByType(type);
        }
        if (type == TOKEN_LIST) {
            return new ArrayList<String>();
        }
        return new Object();
    }

    @Override
    public boolean needToSkipUIWatch() {
        return false;
    }

    public void setAlwaysCallSuperOnActivityResult(boolean alwaysCallSuperOnActivityResult) {
        this.alwaysCallSuperOnActivityResult = alwaysCallSuperOnActivityResult;
    }

    /**
     * -1 is RESULT_OK. With the flag off, cancelled or custom results skip FragmentActivity's
     * handling, including delivery to fragments. The shadow always receives the result whatever
     * the code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (alwaysCallSuperOnActivityResult) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (-1 == resultCode) { // result ok
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        if (mActivityShadow != null) {
            mActivityShadow.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onPopBack(String callBack, JSONObject resultJson) {
    }

    public ArrayList<String> getDialogFragmentTags() {
        // Returns a fresh empty list when there is no shadow, never null.
        return mActivityShadow != null ? mActivityShadow.getDialogFragmentTags() : new ArrayList<String>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shadow's return value is ignored, and the super result decides whether the menu
        // shows.
        if (mActivityShadow != null) {
            mActivityShadow.onCreateOptionsMenu(this, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mActivityShadow != null) {
            mActivityShadow.onPrepareOptionsMenu(this, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mActivityShadow != null) {
            mActivityShadow.onOptionsItemSelected(this, item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        if (mActivityShadow != null) {
            mActivityShadow.onOptionsMenuClosed(this, menu);
        }
    }

    public ArrayList<BaseServerInterface> getServerInterfaces(String controllerTag) {
        return new ArrayList<>();
    }

    /**
     * 取消同一 controller 之前的请求，并记录新的 session
     */
    public void cancelOtherSession(String controllerName, String sessionKey) {
        // Example: with "ctl" stored as "s1", calling with "s2" marks s1 as cancelled in
        // ThreadStateManager and stores s2. A first call for a controller only stores the key.
        String sessionName = serverMap.get(controllerName);
        if (!StringUtil.emptyOrNull(sessionName)) {
            ThreadStateManager.setThreadState(sessionName, ThreadStateEnum.cancel);
        }
        serverMap.put(controllerName, sessionKey);
    }

    /**
     * Only reports the flag set through setDisableScreenshotFeedback. It is false by default.
     */
    public boolean disableScreenShotFeedback() {
        return mDisableScreenshotFeedback;
    }

    /**
     * 设置是否禁用截屏反馈
     *
     * @param disable true 为禁用
     */
    public final void setDisableScreenshotFeedback(boolean disable) {
        this.mDisableScreenshotFeedback = disable;
    }

    public void setNeedRemoveCacheBean(boolean need) {
        if (mActivityShadow != null) {
            mActivityShadow.setNeedRemoveCacheBean(need);
        }
    }

    /**
     * 用于特殊模式动画切换
     *
     * @param ignoreDefaultAnim 为 true 时不使用默认转场动画
     */
    public void ignoreDefaultAnim(boolean ignoreDefaultAnim) {
        this.ignoreDefaultAnim = ignoreDefaultAnim;
    }

    /**
     * On API 26 with a translucent or floating theme, the request is dropped and only logged. On
     * every other version or theme it is passed on.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (android.os.Build.VERSION.SDK_INT == 26/*android.os.Build.VERSION_CODES.O*/
                && isTranslucentOrFloating()) {
            LogUtil.e("CtripBaseActivity", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Writes SCREEN_ORIENTATION_UNSPECIFIED into the ActivityInfo held in Activity's private
     * field. Returns false on any reflection failure, leaving the orientation unchanged.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 通过反射获取是否透明主题或浮层主题
    private boolean isTranslucentOrFloating() {
        // Stays false if the internal styleable array or the hidden ActivityInfo method cannot be
        // reached. In that case both Oreo workarounds are skipped.
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    public ActivityShadow getActivityShadow() {
        return mActivityShadow;
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        // Activity's one-argument startActivity goes through this overload as well. The animation
        // override runs after super, so it applies to the launch just made.
        super.startActivity(intent, options);
        overrideWindowAnim(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overrideWindowAnim(intent);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        // Launches started from fragments get no animation override here.
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    private void overrideWindowAnim(Intent intent) {
        // ignoreDefaultAnim is per instance and stays in effect for every later launch until it is
        // reset.
        if (!ignoreDefaultAnim) {
            ActivityStack.overrideWindowAnim(intent, this);
        }
    }
}
