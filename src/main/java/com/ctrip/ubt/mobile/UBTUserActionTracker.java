/*
 * Records automatic click and swipe events for an Activity. after() receives each touch event
 * together with its Activity and remembers the ACTION_DOWN raw point. On ACTION_UP it packs the
 * start and end points into a four-float array and hands the window's decor view, a copy of the
 * event and that array to a TrackerTask on a background thread. The task classifies the gesture
 * and has the UI thread walk the view tree to find the touched view, building a slash-separated
 * path of class names, indexes, custom labels and titles. It then sends this with the page id as
 * an "action" event and notifies the flow, sensor, recorder and business listeners. Every method
 * first asks ASMUtils for a handler under its key and index and, when one exists, returns that
 * handler's result instead of running its own body.
 */
package com.ctrip.ubt.mobile;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ctrip.fx.ubt.missile.client.MethodWrapper;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.FlowInfo;
import com.ctrip.ubt.mobile.common.IRecordCaseListener;
import com.ctrip.ubt.mobile.metric.SystemInfoMetric;
import com.ctrip.ubt.mobile.metric.worm.SensorCheck;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.PxDipUtil;
import com.ctrip.ubt.mobile.util.StringUtil;
import com.ctrip.ubt.mobile.util.SystemUtil;
import com.ctrip.ubt.mobile.util.TaskUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 用户行为埋点
 * 1."//CTRIP_ANDROID_VIEW/PhoneWindow[@x=%d][@y=%d]
 * 用户点击路径埋点,TouchEvent事件统一在PhoneWindow层获取，自下往上按照view的层级添加唯一的View路径
 */
public class UBTUserActionTracker implements MethodWrapper {
    private static final String tag = "UBTUserActionTracker";


    /**
     * 用于取用户点击事件的时间
     */
    private long latestTS = 0;
    /**
     * 用于取用户滑动事件的点
     */
    private float startTouchX = 0;
    private float startTouchY = 0;
    /**
     * touchX/touchY hold the raw point of the latest ACTION_UP, while startTouchX/startTouchY keep
     * the latest ACTION_DOWN and are read at the next UP. A gesture must therefore deliver DOWN
     * before UP, or the previous gesture's start (or 0) is used.
     */
    private float touchX = 0;
    private float touchY = 0;

    /**
     * Cap on the length of titles and custom labels; a 75-character label is cut to its first 60
     * characters.
     */
    private static final int tagKeyValueLength = 60;


    /**
     * Root of every recorded path: getClickXPath starts its builder with it, and it is all the
     * path holds when no view is found.
     */
    public final static String userActionPrefixPath = "//CTRIP_ANDROID_VIEW/PhoneWindow";

    /**
     * Carries the three inputs of one gesture to TrackerTask; its constructor is private, so only
     * ubtUserActionTracker creates it.
     */
    public static class TrackerModle {
        private View view;
        private MotionEvent event;
        private float[] touchArray;

        private TrackerModle(View view,
                             MotionEvent event, float[] touchArray) {
            this.view = view;
            this.event = event;
            this.touchArray = touchArray;
        }

        public View getView() {
            if (ASMUtils.getInterface("7b21f40b9038a929f19ec9188546b6b9", 1) != null) {
                return (View) ASMUtils.getInterface("7b21f40b9038a929f19ec9188546b6b9", 1).accessFunc(1, new Object[0], this);
            }
            return view;
        }

        public MotionEvent getMotionEvent() {
            if (ASMUtils.getInterface("7b21f40b9038a929f19ec9188546b6b9", 2) != null) {
                return (MotionEvent) ASMUtils.getInterface("7b21f40b9038a929f19ec9188546b6b9", 2).accessFunc(2, new Object[0], this);
            }
            return event;
        }

        public float[] getTouchArray() {
            if (ASMUtils.getInterface("7b21f40b9038a929f19ec9188546b6b9", 3) != null) {
                return (float[]) ASMUtils.getInterface("7b21f40b9038a929f19ec9188546b6b9", 3).accessFunc(3, new Object[0], this);
            }
            return touchArray;
        }
    }

    /**
     * Runs the tracking work off the UI thread, all but the walk of the view tree, which it posts
     * to the UI thread and waits for; it reads only the first TrackerModle passed to execute and
     * ignores any others.
     */
    public static class TrackerTask extends AsyncTask<TrackerModle, Void, Boolean> {
        private TrackerTask() {
        }

        @Override
        public Boolean doInBackground(TrackerModle... params) {
            // Returns true when the work finishes or is skipped because the action-track switch is
            // off or no params were passed, and false only when an exception was caught.
            if (ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 1) != null) {
                return (Boolean) ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 1).accessFunc(1, new Object[]{params}, this);
            }
            try {
                if (params.length >= 1 && DispatcherContext.getInstance().switchActionTrack()) {
                    View view = params[0].getView();
                    MotionEvent motionEvent = params[0].getMotionEvent();
                    float[] touchArray = params[0].getTouchArray();

                    Map<String, Object> data = new HashMap<>(20);
                    ViewInfo clickViewInfo = null;
                    String clickXPath = "";
                    // The view tree is searched only when the end point is within 5 px of the
                    // start on at least one axis. For example, start (100,200) and end (102,600)
                    // give |dx|=2 and are searched, while (500,300) to (200,700) leaves clickXPath
                    // empty.
                    if (touchArray != null && touchArray.length >= 4
                            && (Math.abs(touchArray[2] - touchArray[0]) < 5 || Math.abs(touchArray[3] - touchArray[1]) < 5)) {
                        // The view tree belongs to the UI thread, so the walk runs there while
                        // this task waits for its result.
                        FutureTask<ViewInfo> walk = new FutureTask<>(new Callable<ViewInfo>() {
                            @Override
                            public ViewInfo call() {
                                return getClickXPath(view, motionEvent);
                            }
                        });
                        new Handler(Looper.getMainLooper()).post(walk);
                        clickViewInfo = walk.get();
                        clickXPath = clickViewInfo.viewPath;
                    }
                    // clickViewInfo is null for swipes, so title and customLabel are only added
                    // for searched gestures; dataId repeats customLabel.
                    if (null != clickViewInfo) {
                        if (!TextUtils.isEmpty(clickViewInfo.viewTitle)) {
                            data.put("title", clickViewInfo.viewTitle);
                        }
                        if (!TextUtils.isEmpty(clickViewInfo.viewcustomLabel)) {
                            data.put("customLabel", clickViewInfo.viewcustomLabel);
                            data.put("dataId", clickViewInfo.viewcustomLabel);
                        }
                    }
                    data.put("path", clickXPath);
                    data.put("page", getPage());

                    // The path tells which UI stack was touched: React Native root views mark the
                    // event crn, H5WebView marks it hybrid, and anything else gets no log_from.
                    if (clickXPath.contains("/ReactRootView") || clickXPath.contains("/RNGestureHandlerEnabledRootView")) {
                        data.put("log_from", "crn");
                    } else if (clickXPath.contains("/H5WebView")) {
                        data.put("log_from", "hybrid");
                    }
                    data = addV2ActionTrackerData(data, touchArray);
                    LogCatUtil.d(tag, data.toString());

                    // The map sent here already carries the version 2 gesture fields added by
                    // addV2ActionTrackerData.
                    UBTMobileAgent.getInstance().sendEvent("action", "", "auto", data);
                    // 内部统计用户点击坐标并记录
                    FlowInfo.getInstance().saveFlowInfo(
                            "actionFlow",
                            StringUtil.formatToUSString("(%s,%s)",
                                    String.valueOf((int) (motionEvent.getRawX())),
                                    String.valueOf((int) (motionEvent.getRawY()))));

                    // 保存点击时间戳
                    SensorCheck.getInstance().setClickActionTs(System.currentTimeMillis());
                    // 触发Click事件的回调
                    Map<String, String> clickViewMap = new HashMap<>();
                    // Listeners get the path and the simple class name of the touched view, or
                    // empty strings for swipes and misses.
                    clickViewMap.put("path", clickXPath);
                    String clickView = "";
                    if (null != clickViewInfo && null != clickViewInfo.view) {
                        clickView = clickViewInfo.view.getClass().getSimpleName();
                    }
                    clickViewMap.put("clickView", clickView);
                    UBTBusinessManager.getInstance().triggerClickActionData(clickViewMap);
                }
                return true;
            } catch (Exception e) {
                LogCatUtil.e(tag, e.getMessage(), e);
            }
            return false;
        }

        /**
         * Reads the page key from UBTMobileAgent's current page map; it yields an empty string
         * only when the map itself is null.
         */
        private String getPage() {
            if (ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 7) != null) {
                return (String) ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 7).accessFunc(7, new Object[0], this);
            }
            Map<String, String> currentPageMap = UBTMobileAgent.getInstance().getCurrentPage();
            String pageId = "";
            if (currentPageMap != null) {
                pageId = currentPageMap.get("page");
            }
            return pageId;
        }

        /**
         * 获取点击的XPath
         */
        private ViewInfo getClickXPath(View view, MotionEvent motionEvent) {
            // The returned ViewInfo is never null. It starts with only the prefix path and keeps
            // that path when the event is not ACTION_UP, when no view contains the point, or when
            // an error is thrown.
            if (ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 3) != null) {
                return (ViewInfo) ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 3).accessFunc(3, new Object[]{view, motionEvent}, this);
            }
            ViewInfo viewInfo = null;
            StringBuilder builder = new StringBuilder();
            builder.append(userActionPrefixPath);
            viewInfo = new ViewInfo(null, 0, builder.toString());
            try {
                int[] locations = new int[2];
                // Raw screen coordinates are used because the search compares them with
                // getLocationOnScreen of each view.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    int x = (int) motionEvent.getRawX();
                    int y = (int) motionEvent.getRawY();

                    // Searching starts at the parent of the android.R.id.content view; when none
                    // is found, the decor view itself is the root and no DecorView segment is
                    // added.
                    View contentView = filterUnuseView(view);
                    if (contentView == null) {
                        LogCatUtil.e(tag, "Can't find the content view, so using decorView instead!");
                        contentView = view;
                    }
                    if (contentView != view) {
                        builder.append("/DecorView");
                    }

                    Stack<ViewInfo> viewStack = new Stack<ViewInfo>();
                    // A null stack means the root view does not contain the point, so viewPath
                    // stays at the prefix.
                    viewStack = searchClickView(contentView, motionEvent, viewStack, 0);
                    if (viewStack != null) {
                        // The top of the stack is the deepest view kept by searchClickView and is
                        // treated as the clicked view.
                        ViewInfo topStackView = viewStack.peek();
                        View clickView = topStackView.view;
                        builder.append(stackViewInfoToString(viewStack));

                        viewInfo.view = clickView;
                        viewInfo.viewTitle = getViewTitle(clickView);
                        viewInfo.viewcustomLabel = getClickViewCustomTag(clickView);
                        if (clickView != null) {
                            clickView.getLocationOnScreen(locations);
                            // The suffix holds the absolute point and the point relative to the
                            // view's top-left, each passed through PxDipUtil.formatPxToDip. For
                            // example, a tap at (540,960) px on a view whose top-left is (500,900)
                            // converts 540 and 960 for x/y and 40 and 60 for rx/ry.
                            builder.append(StringUtil.formatToUSString("[@x=%d][@y=%d][@rx=%d][@ry=%d]",
                                    PxDipUtil.formatPxToDip(x), PxDipUtil.formatPxToDip(y),
                                    PxDipUtil.formatPxToDip(x - locations[0]), PxDipUtil.formatPxToDip(y - locations[1])));
                            // A registered record-case listener receives the view and the full
                            // path, coordinates included.
                            IRecordCaseListener recorder = RecordCaseManager.getInstance().getRecordCaseListener();
                            if (recorder != null) {
                                recorder.startNativeRecord(clickView, builder.toString());
                            }
                        }
                        viewInfo.viewPath = builder.toString();
                    }
                }
            } catch (Throwable e) {
                LogCatUtil.e(tag, e.getMessage());
            }

            return viewInfo;
        }


        /**
         * 过滤无用的View层级
         */
        private View filterUnuseView(View view) {
            // Breadth-first search from the given view that returns the parent of the first child
            // whose id is android.R.id.content, or null when the tree has none. Children are
            // checked as they are queued, so a shallower match wins.
            if (ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 5) != null) {
                return (View) ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 5).accessFunc(5, new Object[]{view}, this);
            }
            //广度优先遍历找到id=android.R.id.content的contentView
            List<View> queue = new ArrayList<View>();
            queue.add(view);
            while (!queue.isEmpty()) {
                View v = queue.remove(0);
                if (v instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) v;
                    int childCount = vg.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = vg.getChildAt(i);
                        if (child.getId() == android.R.id.content) {
                            return (View) child.getParent();
                        } else {
                            queue.add(child);
                        }
                    }
                }
            }
            return null;
        }

        /**
         * 获得可以点击的View
         */
        private Stack<ViewInfo> searchClickView(View contentView, MotionEvent motionEvent, Stack<ViewInfo> viewStack, int loop) {
            if (ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 8) != null) {
                return (Stack<ViewInfo>) ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 8).accessFunc(8, new Object[]{contentView, motionEvent, viewStack, loop}, this);
            }
            // All recursive calls share one viewStack: each view that contains the point is pushed
            // with its index, so after a hit the stack runs from the root down to the found view.
            if (contentView == null) {
                return null;
            }
            //View　不在点范围
            if (!isInView(contentView, motionEvent)) {
                return null;
            }
            viewStack.push(new ViewInfo(contentView, loop));
            // A view that is not a ViewGroup is pushed and the stack returned, so its caller judges
            // it at once: it stays as the found view, or is popped before the next sibling is tried.
            if (contentView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) contentView;
                int length = viewGroup.getChildCount();

                int viewLoop = 0;
                //后添加的View处于上层,应该优先响应
                for (int i = length - 1; i >= 0; i--) {
                    View childView = viewGroup.getChildAt(i);
                    // The index shown is indexOfChild plus 1 and is set only when the group has
                    // more than one child; a lone child keeps 0, which stackViewInfoToString
                    // omits.
                    if (length > 1) {
                        viewLoop = viewGroup.indexOfChild(childView);
                        viewLoop++;//View的index转化为Android层级
                    }
                    Stack<ViewInfo> tempStack = searchClickView(childView, motionEvent, viewStack, viewLoop);
                    if (tempStack != null) {
                        ViewInfo viewInfo = tempStack.peek();
                        if (null == viewInfo) {
                            continue;
                        }
                        //设置了onClick事件，或者是TextView类型，直接返回
                        if (viewInfo.view.hasOnClickListeners() || viewInfo.view.isClickable()
                                || viewInfo.view instanceof TextView) {
                            return viewStack;
                        } else if (!viewInfo.view.getClass().getName().startsWith("com.facebook.react")) {
                            // 如果是 react native 的 View 不做处理
                            viewStack.pop();
                        }
                    }
                }
                // A group containing the point is returned even when no child qualified, with
                // whatever entries remain above it, and its caller then judges the top entry.
                return viewStack;
            }
            return viewStack;
        }

        /**
         * 是否在View内
         */
        private boolean isInView(View view, MotionEvent motionEvent) {
            // INVISIBLE and GONE views never match. Edges count as inside, so a 50x40 view at
            // (100,200) matches x from 100 to 150 and y from 200 to 240.
            if (ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 4) != null) {
                return (boolean) ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 4).accessFunc(4, new Object[]{view, motionEvent}, this);
            }
            if (view == null || view.getVisibility() == View.INVISIBLE || view.getVisibility() == View.GONE) {
                return false;
            }
            try {
                float x = motionEvent.getRawX();
                float y = motionEvent.getRawY();
                int[] locations = new int[2];
                view.getLocationOnScreen(locations);
                int left = locations[0];
                int top = locations[1];
                int width = view.getWidth();
                int height = view.getHeight();
                return !(x < left || x > left + width || y < top || y > top + height);
            } catch (Throwable e) {
                LogCatUtil.e(tag, e.getMessage());
            }
            return false;
        }

        /**
         * 返回路径用字符串
         */
        private String stackViewInfoToString(Stack<ViewInfo> viewStack) {
            // Stack iterates in push order, so segments run from the root to the clicked view,
            // e.g. /LinearLayout/FrameLayout[2][@title="OK"]. Each segment holds the simple class
            // name, a non-zero index, and then a custom label and a title when present.
            if (ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 9) != null) {
                return (String) ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 9).accessFunc(9, new Object[]{viewStack}, this);
            }
            StringBuilder builder = new StringBuilder();
            if (viewStack != null) {
                Iterator<ViewInfo> iter = viewStack.iterator();
                while (iter.hasNext()) {
                    ViewInfo viewInfo = iter.next();
                    builder.append("/");
                    builder.append(viewInfo.view.getClass().getSimpleName());
                    int loop = viewInfo.viewIndex;
                    if (loop != 0) {//如果位置为0不展示
                        builder.append(StringUtil.formatToUSString("[%d]", loop));
                    }

                    // 增加customized label
                    String customValue = getClickViewCustomTag(viewInfo.view);
                    if (!TextUtils.isEmpty(customValue)) {
                        builder.append(String.format("[@customLabel=\"%s\"]", customValue));
                    }


                    String title = getViewTitle(viewInfo.view);
                    if (!TextUtils.isEmpty(title)) {
                        builder.append(String.format("[@title=\"%s\"]", title));
                    }
                }
            }
            return builder.toString();
        }


        public String getViewTitle(View clickView) {
            // EditText contributes its hint, other TextViews (Button included) their text, and
            // anything else nothing; results over 60 characters are cut to 60.
            if (ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 6) != null) {
                return (String) ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 6).accessFunc(6, new Object[]{clickView}, this);
            }
            String title = "";
            if (clickView instanceof EditText) {
                title = String.valueOf(((EditText) clickView).getHint());
            } else if (clickView instanceof TextView || clickView instanceof Button) {
                title = String.valueOf(((TextView) clickView).getText());
            }

            if (title != null && title.length() > 0) {
                if (title.length() > tagKeyValueLength) {
                    title = title.substring(0, tagKeyValueLength);
                }
            } else {
                title = "";
            }
            return title;
        }

        private String getClickViewCustomTag(View clickView) {
            // The label is the view's tag under a key id from UBTInitiator: React Native views use
            // the RN key and other views the regular one. A key of 0 or a missing tag gives an
            // empty string, and labels are cut to 60 characters.
            if (ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 10) != null) {
                return (String) ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 10).accessFunc(10, new Object[]{clickView}, this);
            }
            String customValue = "";
            if (clickView != null) {
                if (clickView.getClass().getName().startsWith("com.facebook.react")) {
                    int actionTagKeyId = UBTInitiator.getInstance().getUBTActionTagKeyIdRN();
                    if (actionTagKeyId != 0 && null != clickView.getTag(actionTagKeyId)) {
                        customValue = String.valueOf(clickView.getTag(actionTagKeyId));
                        if (null != customValue && customValue.length() > 0
                                && customValue.length() > tagKeyValueLength) {
                            customValue = customValue.substring(0, tagKeyValueLength);
                        }
                    }

                } else {
                    int actionTagKeyId = UBTInitiator.getInstance().getUBTActionTagKeyId();
                    if (actionTagKeyId != 0 && null != clickView.getTag(actionTagKeyId)) {
                        customValue = String.valueOf(clickView.getTag(actionTagKeyId));
                        if (null != customValue && customValue.length() > 0
                                && customValue.length() > tagKeyValueLength) {
                            customValue = customValue.substring(0, tagKeyValueLength);
                        }
                    }
                }

            }
            return customValue;
        }

        private Map<String, Object> addV2ActionTrackerData(Map<String, Object> data, float[] touchArray) {
            // Classifies the gesture by its start and end points: under 5 px on either axis is
            // Click; otherwise a start x within 25 px of either screen edge is EdgeDrag; otherwise
            // it is Scroll. With a width of 1080, (10,300) to (300,500) is EdgeDrag and (500,300)
            // to (200,700) is Scroll.
            if (ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 2) != null) {
                return (Map<String, Object>) ASMUtils
                        .getInterface("67285812594fb1c1b950c5d19f7dc725", 2)
                        .accessFunc(2, new Object[]{data, touchArray}, this);
            }
            if (null != data && null != touchArray && touchArray.length >= 4) {
                try {
                    String baseType = "Click";
                    if (Math.abs(touchArray[2] - touchArray[0]) < 5 || Math.abs(touchArray[3] - touchArray[1]) < 5) {
                        baseType = "Click";
                    } else if (touchArray[0] <= 25 || touchArray[0] >= (SystemInfoMetric.getScreenWidth() - 25)) {
                        baseType = "EdgeDrag";
                    } else {
                        baseType = "Scroll";
                    }
                    // baseType and actionType get the same value. The map is changed in place and
                    // also returned, and it is left unchanged when touchArray is missing or
                    // shorter than four.
                    data.put("version", 2);
                    data.put("baseType", baseType);
                    data.put("actionType", baseType);
                    data.put("screenWidth", SystemInfoMetric.getScreenWidth());
                    data.put("touchBeginX", touchArray[0]);
                    data.put("touchBeginY", touchArray[1]);
                    data.put("touchEndX", touchArray[2]);
                    data.put("touchEndY", touchArray[3]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return data;
        }
    }

    /**
     * One entry on the search stack, and also the result of getClickXPath, where viewPath,
     * viewTitle and viewcustomLabel are filled in for the clicked view.
     */
    public static class ViewInfo {
        public View view;
        public int viewIndex;//同父类中View的Index
        public String viewPath = "";
        public String viewTitle = "";//如果是可改变文字的控件就会有
        public String viewcustomLabel = "";//从控件tag中获取的值

        /**
         * Used for stack entries; viewPath stays an empty string.
         */
        public ViewInfo(View view, int viewIndex) {
            this.view = view;
            this.viewIndex = viewIndex;
        }

        public ViewInfo(View view, int viewIndex, String viewPath) {
            this.view = view;
            this.viewIndex = viewIndex;
            this.viewPath = viewPath;
        }
    }

    @Override
    public Map<String, Object> before(Object receiver, Object... args) {
        // Keeps no state: the null it returns is what after receives as state.
        if (ASMUtils.getInterface("efc48c9a933c4a13a6329201d7f3b7ab", 1) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("efc48c9a933c4a13a6329201d7f3b7ab", 1).accessFunc(1, new Object[]{receiver, args}, this);
        }
        LogCatUtil.i(tag, "invoke before method.");
        return null;
    }

    @Override
    public void after(Map<String, Object> state, Object result, Object receiver, Object... args) {
        // receiver must be an Activity and args[0] a MotionEvent; a failed cast or any other
        // Throwable is logged and the event is not tracked.
        if (ASMUtils.getInterface("efc48c9a933c4a13a6329201d7f3b7ab", 2) != null) {
            ASMUtils.getInterface("efc48c9a933c4a13a6329201d7f3b7ab", 2).accessFunc(2, new Object[]{state, result, receiver, args}, this);
            return;
        }
        try {
            Activity activity = (Activity) receiver;
            WeakReference wr = new WeakReference<Activity>((Activity) receiver);
            if (activity == null || wr.get() == null) {
                LogCatUtil.d(tag, "Activity is null, so break.");
                return;
            }
            // MotionEvent.obtain makes a copy, so the background task reads its own event rather
            // than the one being dispatched.
            MotionEvent outEvent = MotionEvent.obtain((MotionEvent) args[0]);

            switch (outEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startTouchX = outEvent.getRawX();
                    startTouchY = outEvent.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    touchX = outEvent.getRawX();
                    touchY = outEvent.getRawY();
                    // An UP within 5 ms of the last tracked one is dropped. latestTS is set after
                    // the hand-off, so the gap is measured from when the previous task was queued.
                    long actionTime = System.currentTimeMillis();
                    //阈值5毫秒，可控制在短时间内连续点击的次数
                    if (actionTime - latestTS >= 5) {
                        // Array layout is start x, start y, end x, end y, the order that
                        // doInBackground and addV2ActionTrackerData read.
                        float[] touchArray = new float[4];
                        touchArray[0] = startTouchX;
                        touchArray[1] = startTouchY;
                        touchArray[2] = touchX;
                        touchArray[3] = touchY;
                        // Tracking starts from the whole decor view; filterUnuseView narrows it
                        // inside the task.
                        Window pWindow = activity.getWindow();
                        View contentView = pWindow.getDecorView();
                        ubtUserActionTracker(contentView, outEvent, touchArray);
                        latestTS = System.currentTimeMillis();
                    }
                    break;
            }
        } catch (Throwable e) {
            LogCatUtil.e(tag, e.getLocalizedMessage(), e);
        }
    }

    /**
     * 用户行为跟踪
     */
    public void ubtUserActionTracker(View contentView, MotionEvent outEvent, float[] touchArray) {
        // Queues one TrackerTask through TaskUtils.executeAsyncTask and returns at once; a failure
        // to start it is logged with its stack trace.
        if (ASMUtils.getInterface("efc48c9a933c4a13a6329201d7f3b7ab", 3) != null) {
            ASMUtils.getInterface("efc48c9a933c4a13a6329201d7f3b7ab", 3).accessFunc(3, new Object[]{contentView, outEvent, touchArray}, this);
            return;
        }
        try {
            TaskUtils.executeAsyncTask(new TrackerTask(), new TrackerModle[]{new TrackerModle(contentView, outEvent, touchArray)});
        } catch (Throwable e) {
            LogCatUtil.e(tag, SystemUtil.getStackTrace(e));
        }
    }
}
