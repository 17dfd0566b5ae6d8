/*
 * Measures how long each activity takes to show real content, with each watch keyed by the
 * activity's hashCode. startWatching marks the hash in watchingHashes and tags the collector's
 * entry with a page type. It then arms a 15-second TimeoutCheck and picks a scan: JS (empty body),
 * a pixel scan through the executor after the first global layout, or a content scan that walks
 * the decor view for visible TextViews. Every ending (scan success, timeout, H5/CRN load failure,
 * user leaving) goes through finishWatch, which acts at most once per active entry: it clears the
 * watching flag, cancels the timeout, stamps the finish time and hands the entry to the
 * WatchCallback.
 */
package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Watch {
    /**
     * Created eagerly; the static helpers and the runnables below all reach the shared collector,
     * blacklist and callback through getInstance.
     */
    private static final Watch instance = new Watch();

    public static boolean DEBUG = false;
    public static final String TAG = "CTUIWatch";
    private WatchCallback handle;
    private WatchEntryCollector collector = new WatchEntryCollector();
    /**
     * 黑名单
     */
    private final HashSet<String> watchBlackList = new HashSet<>();
    /**
     * A content scan that has not found a direct-show view keeps retrying while it has fewer than
     * 2 text views, and the tree walk stops as soon as 5 are collected.
     */
    private static final int minTextViewsCount = 2, middleTextViewsCount = 5;
    private static final int maxTextViewsCount = middleTextViewsCount;
    /**
     * Static and shared by all activities; the scan runnable checks it on every pass, so removing
     * a hash in finishWatch is what stops further retries.
     */
    public static Set<Integer> watchingHashes = new HashSet<>();

    /**
     * Runs the pixel scan and supplies the exception-page description used when a watch times out.
     */
    public UIWatchExecutor executor = new UIWatchExecutor();

    private Watch() {
    }

    public static void setReOrderProvider(ReOrderProvider reOrderProvider) {
        Watch.reOrderProvider = reOrderProvider;
    }

    /**
     * When set, reOrderSubViews asks it for the scan position of every child; a null answer makes
     * that ViewGroup's children be skipped entirely.
     */
    private static ReOrderProvider reOrderProvider;


    public interface ReOrderProvider {
        /**
         * when you override view and change its show order in scan.
         * you can get the original order and return the real order.
         *
         * @param viewGroup     viewGroup
         * @param overridePosi  original Posi index
         * @return final Posi
         */
        Integer getReOrder(ViewGroup viewGroup, int overridePosi);
    }

    /**
     * ignore text
     */
    public static List<String> ignoreText = Arrays.asList("精彩即将呈现", "再试一次", "请检查网络设置后再试", "网络不给力_正在加载中");

    /**
     * A TextView is skipped only when its whole text equals one of these entries; partial matches
     * still count as content.
     */
    public static void setIgnoreText(List<String> ignoreText) {
        Watch.ignoreText = ignoreText;
    }

    /**
     * directShowViewClass directly show
     */
    public static List<Class> directShowViewClass = new ArrayList<>();

    /**
     * Matched by exact getClass() equality, so subclasses of a registered class do not qualify;
     * one visible in-region instance ends the content scan as found.
     */
    public static void addDirectShowViewClass(Class c) {
        directShowViewClass.add(c);
    }

    /**
     * Posted by startWatching with a 15000 ms delay; the activity is held weakly so a pending
     * timeout does not keep a destroyed page alive, and nothing happens if it has been collected.
     */
    public static class TimeoutCheck implements Runnable {

        private final WeakReference<Activity> activityRef;
        private UIWatchExecutor uiWatchExecutor;

        public TimeoutCheck(Activity activity, UIWatchExecutor uiWatchExecutor) {
            this.activityRef = new WeakReference<>(activity);
            this.uiWatchExecutor = uiWatchExecutor;
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            if (activity != null) {
                // Reports the timeout with the executor's description of the decor view;
                // onCheckTimeout then ends the watch and forces a log.
                Watch.getInstance().onCheckTimeout(activity.hashCode(), UIWatchExecutor.getExceptionPage(activity.getWindow().getDecorView()));
            }
        }
    }


    public void onCrnLoadFail(Activity activity) {
        if (null == activity) {
            return;
        }
        WatchEntry entry;
        entry = getInstance().getCurrentEntry(activity.hashCode());
        if (entry == null) {
            return;
        }

        // The error type is set before finishWatch so the callback sees it; doLog(true) runs
        // afterwards whenever an entry exists, even if the watch had already finished.
        entry.setErrorType("crn-load-fail");
        finishWatch(activity.hashCode());
        if (entry.getLogRenderSender() != null) {
            entry.getLogRenderSender().doLog(true);
        }
    }

    public void setActivityWatching(int hashCode, boolean watching) {
        if (watching) {
            watchingHashes.add(hashCode);
        } else {
            watchingHashes.remove(hashCode);
        }
    }

    /**
     * 多页面结构
     */
    public static Set<Class> h5Classes;
    public static Set<Class> crnClasses;

    /**
     * H5 classes are checked before CRN classes, so a class matching both is reported as H5;
     * isAssignableFrom lets subclasses match, and null sets or null elements are skipped, with
     * "Native" as the fallback.
     */
    public String getPageType(Class<?> c) {
        if (h5Classes != null) {
            for (Class aClass : h5Classes) {
                if (aClass != null) {
                    if (aClass.isAssignableFrom(c)) {
                        return "H5";
                    }
                }
            }
        }

        if (crnClasses != null) {
            for (Class aClass : crnClasses) {
                if (aClass != null) {
                    if (aClass.isAssignableFrom(c)) {
                        return "CRN";
                    }
                }
            }
        }

        return "Native";
    }

    public void onH5LoadFail(Activity activity) {
        if (null == activity) {
            return;
        }
        WatchEntry entry;
        entry = getInstance().getCurrentEntry(activity.hashCode());
        // The decor view tag under this key is cleared before the entry check, so it happens even
        // when no watch entry exists.
        try {
            activity.getWindow().getDecorView().setTag(8686975, null);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "clear decor tag failed: " + e.getMessage());
        }
        if (entry == null) {
            return;
        }
        entry.setErrorType("h5-load-fail");
        finishWatch(activity.hashCode());
        if (entry.getLogRenderSender() != null) {
            entry.getLogRenderSender().doLog(true);
        }
    }

    /**
     * Keeps each scanned text short in the scanTexts report: a 15-character text yields its first
     * 10 characters, while shorter text and null pass through unchanged.
     */
    public String filter(String text) {
        if (text != null && text.length() > 10) {
            return text.substring(0, 10);
        }
        return text;
    }

    /**
     * The edge values are fractions of the screen height; for example, a height of 2000 with top
     * 0.1 and bottom 0.05 gives a rect from y=200 to y=1900 across the full screen width.
     */
    public static Rect getScanRect(WatchEntry entry) {
        DisplayMetrics displayMetrics = FoundationContextHolder.getContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int ignoreTop = (int) (entry.getEdgeIgnoreTop() * height);
        int ignoreBottom = (int) (entry.getEdgeIgnoreBottom() * height);
        Rect rect = new Rect();
        rect.top = ignoreTop;
        rect.bottom = height - ignoreBottom;
        rect.left = 0;
        rect.right = width;
        return rect;
    }

    private boolean inRegion(Rect rect, View view) {
        Rect targetRect = new Rect();
        view.getGlobalVisibleRect(targetRect);
        return Rect.intersects(targetRect, rect);
    }

    /**
     * Unlike inRegion, this also requires the view to be shown and to have a non-empty visible
     * part, via visible().
     */
    private boolean inRegionAndShow(Rect rect, View view) {
        Rect targetRect = new Rect();
        view.getGlobalVisibleRect(targetRect);
        return Rect.intersects(targetRect, rect) && visible(view);
    }

    /**
     * Static bridge that lets the scan runnable reach the private traversal on a given instance.
     */
    public static boolean findTextWithWatch(Watch watch, Rect rect, View view, List<TextView> textViews, List<View> showViews) {
        return watch.findTextViewWithText(rect, view, textViews, showViews);
    }

    /**
     * Depth-first walk that returns true to stop the whole scan, either when the text-view limit
     * is reached or when a direct-show view is found; false tells the caller to go on with the
     * next sibling.
     */
    private boolean findTextViewWithText(Rect rect, View view, List<TextView> textViews, List<View> showViews) {
        if (!inRegion(rect, view)) {
            return false;
        }

        // Checked before descending so that, once the limit is hit, no further subtree is walked.
        if (textViews.size() >= maxTextViewsCount) {
            return true;
        }

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            // Texts of one character or less are ignored; for example, "¥" is skipped while "OK"
            // counts.
            if (inRegionAndShow(rect, view) && text.length() > 1 && !ignoreText.contains(text)) {
                textViews.add(textView);
            }

            if (textViews.size() >= maxTextViewsCount) {
                return true;
            }

        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Holds the rects of already-scanned children with fully opaque backgrounds. Children
            // are visited from the highest position down, so a later child lying entirely inside
            // one of these rects is treated as covered and skipped.
            List<Rect> alphaRects = new ArrayList<>();

            Map<Integer, View> viewMap = reOrderSubViews(viewGroup);
            // A null map means the provider refused this group; returning false lets the parent
            // keep scanning the group's siblings.
            if (viewMap == null) return false;
            for (View childView : viewMap.values()) {
                Rect childViewRect = new Rect();
                childView.getGlobalVisibleRect(childViewRect);

                if (!alphaRects.isEmpty()) {
                    boolean skipCheck = false;
                    for (Rect alphaRect : alphaRects) {
                        if (alphaRect.contains(childViewRect)) {
                            skipCheck = true;
                            break;
                        }
                    }
                    if (skipCheck) {
                        continue;
                    }
                }

                if (findTextViewWithText(rect, childView, textViews, showViews)) {
                    return true;
                }

                // Only children visited after this one can be hidden by it, and only when its
                // background alpha is exactly 255 and it is shown.
                if (childView.getBackground() != null && childView.getBackground().getAlpha() == 255 && childView.isShown()) {
                    // save the rect
                    alphaRects.add(childViewRect);
                }
            }
        }


        // A ViewGroup that contained no qualifying content can still end the scan itself if its
        // own class is registered as a direct-show class.
        if (directShowViewClass.contains(view.getClass())) {
            if (inRegionAndShow(rect, view)) {
                showViews.add(view);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a position-to-child map whose descending comparator makes values iterate from the
     * highest position to the lowest; with three children and no provider, the keys are 2, 1, 0 in
     * that order. If the provider returns the same position twice, the later put wins, which is
     * the child with the lower index.
     */
    private Map<Integer, View> reOrderSubViews(ViewGroup viewGroup) {
        long t1 = System.currentTimeMillis();
        Map<Integer, View> viewMap = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return (o2.compareTo(o1));
            }
        });


        for (int i = viewGroup.getChildCount() - 1; i >= 0; i -= 1) {

            int position = i;
            if (reOrderProvider != null) {
                Integer reorder;
                try {
                    reorder = reOrderProvider.getReOrder(viewGroup, i);
                } catch (Exception e) {
                    // A throwing provider falls back to the child's own index rather than aborting
                    // the scan.
                    reorder = i;
                }
                if (reorder == null) {
                    return null;
                }
                position = reorder;
            }

            viewMap.put(position, viewGroup.getChildAt(i));
        }
        return viewMap;
    }

    public static Watch getInstance() {
        return instance;
    }

    public static boolean isWatching(Activity activity) {
        int hashCode = activity.hashCode();
        if (watchingHashes.contains(hashCode)) {
            LogUtil.i(TAG, activity.getClass().getName() + " is watching");
            return true;
        }
        return false;
    }

    /**
     * Counts scan passes for the entry; the entry is dereferenced directly, so it must exist for
     * this hash.
     */
    public void increaseCheckTimes(int hashCode) {
        WatchEntry entry = getCurrentEntry(hashCode);
        entry.checkTimes++;
    }

    public void removeEntry(int hashCode) {
        collector.delete(hashCode);
    }

    /**
     * 页面加载过程中，点击返回的情况
     *
     * @param activity Activity
     */
    public void onUserLeavePage(Activity activity) {
        if (null == activity) {
            return;
        }
        int hashCode = activity.hashCode();
        WatchEntry entry;
        entry = getCurrentEntry(hashCode);
        if (entry == null) {
            return;
        }
        entry.setErrorType("user-leave-page");

        // The error type is set before finishing so the callback reports why the watch ended; the
        // log is forced afterwards whenever an entry exists.
        finishWatch(hashCode);
        if (entry.getLogRenderSender() != null) {
            entry.getLogRenderSender().doLog(true);
        }
    }

    public WatchEntry getCurrentEntry(int hashCode) {
        return collector.get(hashCode);
    }

    /**
     * Shares finishWatch's guard but stamps a caller-supplied completion time. Both methods are
     * synchronized on the singleton, so only one of them can flip the entry inactive and fire the
     * callback.
     */
    public synchronized void logH5New(int hashcode, long completeTime) {
        WatchEntry entry = getCurrentEntry(hashcode);
        if (entry != null && entry.isActive() && !TextUtils.isEmpty(entry.getClassName()) && !isBlackListUrl(entry.getUrl()) && entry.getStartTime() > 0) {
            setActivityWatching(hashcode, false);
            entry.setActive(false);
            entry.cancelTimeout();
            entry.setFinishTime(completeTime);
            if (handle != null) {
                handle.callback(entry);
            }
            LogUtil.i(TAG, entry.toString());
        }
    }

    public synchronized void finishWatch(int hashcode) {
        WatchEntry entry = getCurrentEntry(hashcode);
        // An entry qualifies only while active, with a non-empty class name, a non-blacklisted URL
        // and a positive start time. Clearing active here makes every later call a no-op, so the
        // callback fires at most once per watch.
        if (entry != null && entry.isActive() && !TextUtils.isEmpty(entry.getClassName()) && !isBlackListUrl(entry.getUrl()) && entry.getStartTime() > 0) {
            setActivityWatching(hashcode, false);
            entry.setActive(false);
            entry.cancelTimeout();
            entry.setFinishTime(System.currentTimeMillis());
            if (handle != null) {
                handle.callback(entry);
            }
            LogUtil.i(TAG, entry.toString());
        }
    }

    /**
     * 页面渲染超时
     *
     * @param exceptionPage
     */
    public void onCheckTimeout(int hashcode, String exceptionPage) {
        WatchEntry entry = getCurrentEntry(hashcode);
        if (entry == null) {
            return;
        }
        // The error type and exception page are written even when the entry is already inactive,
        // although finishWatch then does nothing.
        entry.setErrorType("check-time-out");
        entry.setExceptionPage(exceptionPage);
        finishWatch(hashcode);
        if (entry.getLogRenderSender() != null) {
            entry.getLogRenderSender().doLog(true);
        }
    }


    public void recordDrawTime(int hashcode) {
        WatchEntry entry = getCurrentEntry(hashcode);
        // Draw time is recorded only while the watch is still active, under the same guard as
        // finishWatch.
        if (entry != null && entry.isActive() && !TextUtils.isEmpty(entry.getClassName()) && !isBlackListUrl(entry.getUrl()) && entry.getStartTime() > 0) {
            entry.setDrawTime(System.currentTimeMillis());
        }
    }

    /**
     * Matches by substring, so a blacklist entry "pay" excludes every URL containing "pay"; a null
     * URL is never blacklisted and null entries are skipped.
     */
    public boolean isBlackListUrl(String url) {
        if (url == null)
            return false;
        for (String s : watchBlackList) {
            if (s != null) {
                if (url.contains(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void recordPostAndDrawTime(int hashcode) {
        WatchEntry entry = getCurrentEntry(hashcode);
        if (entry != null && entry.isActive() && !TextUtils.isEmpty(entry.getClassName()) && !isBlackListUrl(entry.getUrl()) && entry.getStartTime() > 0) {
            entry.setPostAndDrawTime(System.currentTimeMillis());
        }
    }

    /**
     * Stores the counts from the latest scan pass, overwriting those of earlier retries.
     */
    public void recordViewsCount(int hashcode, int textViewCount, int showViewCount) {
        WatchEntry entry = getCurrentEntry(hashcode);
        if (entry != null && entry.isActive() && !TextUtils.isEmpty(entry.getClassName()) && !isBlackListUrl(entry.getUrl()) && entry.getStartTime() > 0) {
            entry.setViewsCount(textViewCount, showViewCount);
        }
    }

    /**
     * Requires both that the view and its ancestors are shown and that some part of it is visible
     * on screen.
     */
    private boolean visible(View view) {
        if (!view.isShown()) {
            return false;
        }

        Rect globalRect = new Rect();
        return view.getGlobalVisibleRect(globalRect);
    }

    /**
     * 添加黑名单
     *
     * @param blackList 黑名单
     */
    public void addBlackListUrls(Set<String> blackList) {
        // Entries accumulate; nothing here ever removes them.
        if (blackList != null) {
            watchBlackList.addAll(blackList);
        }
    }

    public void putEntry(int hashCode, WatchEntry watchEntry) {
        collector.put(hashCode, watchEntry);
    }

    /**
     * set call back handle
     *
     * @param handle WatchCallback
     */
    public void setWatchCallback(WatchCallback handle) {
        this.handle = handle;
    }

    /**
     * start watching page
     *
     * @param activity     Activity
     * @param customWatch  customWatch
     * @param postOnDraw   whether to scan the page text after drawing; CRN pages use the pixel scan otherwise
     * @param waitForDraw  waitForDraw
     * @param useH5JSCheck whether H5 pages are scanned with JS
     */
    public void startWatching(Activity activity, boolean customWatch, boolean postOnDraw, boolean waitForDraw, boolean useH5JSCheck, CTUIWatch.StartWatchCallback startWatchCallback) {
        // Checks the annotation on the activity's own class only.
        if (activity.getClass().isAnnotationPresent(UIWatchIgnore.class)) {
            LogUtil.i(TAG, activity.getClass().getName() + " is UIWatchIgnore");
            return;
        }

        if (isWatching(activity)) {
            LogUtil.i(TAG, activity.getClass().getName() + " is watching");
            return;
        }
        // The hash is marked as watching before anything else, so a second startWatching for the
        // same activity returns early at isWatching.
        int hashCode = activity.hashCode();
        setActivityWatching(hashCode, true);
        String pageType = getPageType(activity.getClass());
        WatchEntry entry = collector.get(hashCode);
        entry.setPageType(pageType);
        entry.setLogRenderSender(null);
        // A custom watch is marked and tagged but gets no timeout and no scan here; the
        // content-scan runnable also stops when the entry is a custom watch.
        if (customWatch) {
            return;
        }

        if (handle != null) {
            handle.startCheck();
        }

        entry.cancelTimeout();
        // Any earlier timeout is cancelled first so only one 15-second check is ever pending per
        // entry.
        entry.startTimeout(15000L, new TimeoutCheck(activity, executor));


        // H5 with JS checking goes to scanWithJS; H5 without JS, or CRN without postOnDraw, goes
        // to the pixel scan. Everything else, meaning Native pages or CRN with postOnDraw, goes to
        // the content scan.
        boolean isRecordPixCheck = StringUtil.equalsIgnoreCase(pageType, "H5") || (StringUtil.equalsIgnoreCase(pageType, "CRN") && !postOnDraw);
        boolean isRecordJSCheck = StringUtil.equalsIgnoreCase(pageType, "H5") && useH5JSCheck;

        if (startWatchCallback != null) {
            startWatchCallback.startWatch();
        }

        if (isRecordJSCheck) {
            scanWithJS();
        } else {
            if (isRecordPixCheck) {
                scanWithPix(activity);
            } else {
                scanWithContent(entry, activity, waitForDraw, postOnDraw);
            }
        }
    }

    /**
     * @param page        Activity
     * @param entry       WatchEntry
     * @param waitForDraw whether wait for viewTreeObserver onDrawListener
     * @param postOnDraw  whether after waiting fo viewTreeObserver onDrawListener to post a runnable to select text
     */
    public void scanWithContent(final WatchEntry entry, final Activity page, boolean waitForDraw, final boolean postOnDraw) {
        // Computed once per watch, so later retries keep using the screen metrics taken at start.
        final Rect scanRect = Watch.getScanRect(entry);
        final Runnable scanRunnable = new Runnable() {
            @Override
            public void run() {
                // Stops without rescheduling once finishWatch has removed the hash or the entry
                // has become a custom watch.
                if (!watchingHashes.contains(page.hashCode()) || entry.isCustomWatch()) {
                    return;
                }
                List<TextView> textViews = new ArrayList<>();
                List<View> showViews = new ArrayList<>();
                Watch.getInstance().increaseCheckTimes(page.hashCode());
                boolean found = Watch.findTextWithWatch(Watch.this, scanRect, page.getWindow().getDecorView(), textViews, showViews);
                Watch.this.recordViewsCount(page.hashCode(), textViews.size(), showViews.size());
                if (textViews.size() > 0) {
                    Map<String, String> extParams = new HashMap<>();

                    StringBuilder sb = new StringBuilder();
                    for (TextView textView : textViews) {
                        sb.append(filter(textView.getText().toString()));
                        sb.append("_,_");
                    }
                    String scanTexts = sb.toString();
                    LogUtil.i(TAG, "scanTextViews:" + scanTexts);
                    extParams.put("scanTexts", scanTexts);
                    entry.setExtParams(extParams);
                }

                // Retries every 60 ms on the main thread: a pass with found false and one text
                // view reposts, while two text views, five text views or a direct-show view ends
                // the watch. The retries stop only when the watch is finished or the timeout
                // fires.
                if (!found && textViews.size() < minTextViewsCount) {
                    // not enough content yet, scan again later
                    ThreadUtils.postDelayed(this, 60L);
                } else {
                    // Pages implementing CTUIWatchInfoProvider pass their own info to setExtParams
                    // after the scanTexts map set above.
                    if (page instanceof CTUIWatchInfoProvider) {
                        entry.setExtParams(((CTUIWatchInfoProvider) page).getWatchPageExtUserInfo());
                    }
                    Watch.getInstance().finishWatch(page.hashCode());
                }
            }
        };

        if (waitForDraw) {
            // Records the time of the first draw, then removes itself through a post, because
            // Android rejects removing an OnDrawListener while draw listeners are being
            // dispatched.
            final ViewTreeObserver.OnDrawListener onDrawListener = new ViewTreeObserver.OnDrawListener() {
                @Override
                public void onDraw() {
                    LogUtil.e("UIWatch", "onDrawListener");
                    Watch.getInstance().recordDrawTime(page.hashCode());
                    final ViewTreeObserver.OnDrawListener onDrawListener = this;
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            page.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(onDrawListener);
                        }
                    });
                }
            };

            page.getWindow().getDecorView().getViewTreeObserver().addOnDrawListener(onDrawListener);
            // The decor post runs after the view's pending traversal, and the extra
            // ThreadUtils.post defers again. With postOnDraw the scan then starts, retrying as
            // needed; without it the watch finishes immediately without any scan.
            page.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (postOnDraw) {
                                Watch.this.recordPostAndDrawTime(page.hashCode());
                                scanRunnable.run();
                            } else {
                                Watch.getInstance().finishWatch(page.hashCode());
                            }
                        }
                    });
                }
            });
        } else {
            // Without waiting for a draw, the first scan pass is simply queued on the main thread.
            ThreadUtils.post(scanRunnable);
        }
    }

    /**
     * Scan Page With View Pixs.
     *
     * @param activity Activity
     */
    public void scanWithPix(Activity activity) {
        final Activity finalActivity = activity;
        // The pixel scan runs on the first global layout only, because the listener removes itself
        // after handing the activity to the executor.
        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                executor.scanPix(finalActivity);
                finalActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };

        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

    }

    /**
     * Scan Page With H5 JS.
     */
    public void scanWithJS() {

    }
}
