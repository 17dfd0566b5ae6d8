/*
 * Holds the per-page state of one UI render watch: timestamps, page identity, URL, error outcome,
 * view counts, memory readings, pre-render delays, screen-edge ratios and the callbacks used to
 * report results. Each public method first asks ASMUtils.getInterface for a handler keyed by a
 * fixed class string and a per-method number. When a handler is returned, the call goes to its
 * accessFunc with the arguments boxed into an Object array plus this, and the local body is
 * skipped. Otherwise the fields are read and written directly, with a few derived values: elapsed
 * time, the success flag, the start-render fallback, and a trimmed URL cached until setUrl or
 * reset. A timeout runnable is posted and removed through ThreadUtils, and reset returns the entry
 * to defaults so it can watch another page.
 */
package com.ctrip.apm.uiwatch;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Map;

import org.json.JSONObject;

public class WatchEntry {

    /**
     * Values stored in pageType; Native is both the field default and the value reset restores.
     */
    public interface PageType {
        String H5 = "H5";
        String CRN = "CRN";
        String Native = "Native";
    }

    /**
     * Strings stored in errorType; any non-empty errorType makes isSuccess report failure unless
     * success was set explicitly.
     */
    public interface ErrorType {
        String USER_LEAVE_PAGE = "user-leave-page";
        String USER_STOP_WATCH = "user-stop-watch";
        String CHECK_TIME_OUT = "check-time-out";
        String H5_LOAD_FAIL = "h5-load-fail";
        String CRN_LOAD_FAIL = "crn-load-fail";
    }

    private long startTime;
    /**
     * -1 means no separate render start was given, and getStartRenderTime then falls back to
     * startTime.
     */
    private long startRenderTime = -1;
    private long resumedTime;
    /**
     * volatile so a count written on one thread is seen by readers on another without locking;
     * reset sets it back to 0 and getCheckTimes reads it.
     */
    public volatile int checkTimes;
    private long finishTime;

    private String pageType = PageType.Native;
    private String productName;

    /**
     * pageName survives reset(false), unlike pageId, which reset always empties.
     */
    private String pageId;
    private String pageName;

    private String className;
    /**
     * url and the cached formatUrl start as empty strings rather than null; getFormatUrl treats an
     * empty formatUrl as not yet computed.
     */
    private String url = "";
    private String formatUrl = "";
    private String errorType = "";
    /**
     * Boxed Boolean so that null can mean no explicit outcome, in which case isSuccess decides
     * from errorType.
     */
    private Boolean success;

    private boolean isBackground = false;
    /**
     * Written by setInitialPage and reset and printed by toString; getInitialPage derives its
     * value from url instead of reading this field.
     */
    private String initialPage = "defaultPage";
    private boolean isActive = false;

    /**
     * -1 is the default and the value reset restores for the draw timings and both view counts.
     */
    private long drawTime = -1;
    private long postAndDrawTime = -1;
    private int textViewsCount = -1;
    private int directViewsCount = -1;

    /**
     * Memory readings change only through their setters, which also log them; reset leaves them as
     * they are.
     */
    private long currentUsedMemForJavaHeap = -1;
    private long currentUsedMemForNativeHeap = -1;

    /**
     * Both pre-render delays default to -1 and return to -1 on reset.
     */
    private long mPreRenderDelayMs = -1;
    private long mRealPreRenderDelayMs = -1;

    /**
     * Runnable posted by startTimeout; it is kept across calls so cancelTimeout can remove the
     * same instance from ThreadUtils.
     */
    private Runnable timeoutRunnable = null;
    private long pkgLoadTime;
    private String exceptionPage;
    /**
     * Adopted by reference on the first setExtParams call and merged into afterwards; only
     * reset(true) drops it.
     */
    private Map<String, String> extParams;
    private long timeOffset = 0;

    private CTUIWatch.LogRenderSender logRenderSender;
    private CTUIWatch.LogRenderMemCollector logRenderMemCollector;

    /**
     * Fractions of the screen for the top and bottom edges, kept in 0..1 by the setters; reset
     * restores these defaults whatever resetParams is.
     */
    private float edgeIgnoreTop = 0.3f;
    private float edgeIgnoreBottom = 0.15f;

    /**
     * Callback taking a double result and the entry itself; this class only stores it through
     * setWatchEvent and returns it from getWatchEvent.
     */
    public interface WatchEntryEvent {
        void onCheckFinish(double resultValue, WatchEntry watchEntry);
    }

    private WatchEntryEvent watchEntryEvent;
    /**
     * customWatch and isFirstPage are not touched by reset, so their values carry over to the next
     * use of the entry.
     */
    private boolean customWatch = false;
    private boolean isFirstPage = true;
    private JSONObject h5Options;


    /**
     * Removes the pending runnable from ThreadUtils and forgets it, so the next startTimeout
     * stores the runnable it is given instead of reusing the old one. As in every method here, a
     * non-null handler from ASMUtils.getInterface for this method's number takes the call and the
     * local body is skipped.
     */
    public void cancelTimeout() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 3) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 3).accessFunc(3, new Object[0], this);
            return;
        }
        ThreadUtils.removeCallback(timeoutRunnable);
        timeoutRunnable = null;
    }

    /**
     * Only the first runnable is kept: if one is already stored, the new argument is ignored and
     * the stored one is handed to ThreadUtils.postDelayed again. Example: startTimeout(3000, a)
     * then startTimeout(5000, b) posts a both times and never b; calling cancelTimeout between
     * them makes the second call use b.
     */
    public void startTimeout(long timeout, Runnable runnable) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 2) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 2)
                    .accessFunc(2, new Object[]{new Long(timeout), runnable}, this);
            return;
        }
        if (timeoutRunnable == null) {
            timeoutRunnable = runnable;
        }
        ThreadUtils.postDelayed(timeoutRunnable, timeout);
    }

    /**
     * The delegated path casts the returned Object to Integer and unboxes it, so a handler must
     * return a non-null Integer; the same holds for every primitive getter below.
     */
    public int getCheckTimes() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 35) != null) {
            return (Integer) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 35)
                    .accessFunc(35, new Object[0], this);
        }
        return checkTimes;
    }

    public String getClassName() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 14) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 14)
                    .accessFunc(14, new Object[0], this);
        }
        return className;
    }

    /**
     * Returns -1 until setCurrentUsedMemForJavaHeap is called, and reset does not clear it.
     */
    public long getCurrentUsedMemForJavaHeap() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 61) != null) {
            return (Long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 61)
                    .accessFunc(61, new Object[0], this);
        }
        return currentUsedMemForJavaHeap;
    }

    public long getCurrentUsedMemForNativeHeap() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 62) != null) {
            return (Long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 62)
                    .accessFunc(62, new Object[0], this);
        }
        return currentUsedMemForNativeHeap;
    }

    /**
     * Written only together with the text view count, through setViewsCount.
     */
    public int getDirectViewsCount() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 43) != null) {
            return (Integer) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 43)
                    .accessFunc(43, new Object[0], this);
        }
        return directViewsCount;
    }

    public long getDrawTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 39) != null) {
            return (Long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 39)
                    .accessFunc(39, new Object[0], this);
        }
        return drawTime;
    }

    /**
     * The local setter only stores values within 0..1, and the default is 0.15.
     */
    public float getEdgeIgnoreBottom() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 57) != null) {
            return (Float) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 57)
                    .accessFunc(57, new Object[0], this);
        }
        return edgeIgnoreBottom;
    }

    public float getEdgeIgnoreTop() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 55) != null) {
            return (Float) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 55)
                    .accessFunc(55, new Object[0], this);
        }
        return edgeIgnoreTop;
    }

    public String getErrorType() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 23) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 23)
                    .accessFunc(23, new Object[0], this);
        }
        return errorType;
    }

    public String getExceptionPage() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 33) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 33)
                    .accessFunc(33, new Object[0], this);
        }
        return exceptionPage;
    }

    /**
     * The unchecked cast is needed because accessFunc returns Object; the local path returns the
     * stored map instance itself, so changes made to it show up in later calls.
     */
    @SuppressWarnings("unchecked")
    public Map<String, String> getExtParams() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 46) != null) {
            return (Map<String, String>) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 46)
                    .accessFunc(46, new Object[0], this);
        }
        return extParams;
    }

    public long getFinishTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 10) != null) {
            return (Long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 10)
                    .accessFunc(10, new Object[0], this);
        }
        return finishTime;
    }

    /**
     * Produces a trimmed URL and caches it in formatUrl. The query is cut off except for an
     * initialPage parameter, and everything up to a fixed path marker plus the directory after it
     * is removed. A null url is treated as empty.
     */
    public String getFormatUrl() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 29) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 29)
                    .accessFunc(29, new Object[0], this);
        }
        StringBuilder url = new StringBuilder();

        if (this.url != null) {
            url.append(this.url);
        }

        // The cached result wins; setUrl and reset empty formatUrl so that a new url is parsed
        // again.
        if (!TextUtils.isEmpty(this.formatUrl)) {
            return this.formatUrl;
        }

        // Query handling runs only when '?' sits after index 0. Example:
        // app/index.html?x=1&initialPage=home&y=2 has '?' at 14; the initialPage segment runs to
        // the next '&', giving initialPage=home, and the result is
        // app/index.html?initialPage=home.
        int i = url.indexOf("?");
        if (i > 0) {
            String initialPage = null;
            try {
                // The search covers the whole string and keeps the key and value together; with no
                // '&' after it the segment runs to the end of the string.
                int initialPageIndex = url.indexOf("initialPage");
                if (initialPageIndex > 0) {
                    int index = url.indexOf("&", initialPageIndex);
                    if (index < 0) {
                        index = url.length();
                    }
                    initialPage = url.substring(initialPageIndex, index);
                }
            } catch (Exception e) {
                if (Watch.DEBUG) {
                    LogUtil.i("CTUIWatch", "WatchEntry::====未发现initialPage参数:" + e.getMessage());
                }
            }

            // Drops the '?' and everything after it before re-adding only the initialPage segment,
            // so other query parameters do not appear in the result.
            url.delete(i, url.length());

            if (!TextUtils.isEmpty(initialPage)){
                url.append("?");
                url.append(initialPage);
            }
        }

        // The marker literal is 20 characters long, so deleting up to i + 20 removes everything
        // through its closing '/'; the next segment up to and including its '/' is then removed as
        // well. Example: base/<marker>/abc/page.html becomes page.html. A marker at index 0 is
        // left in place because of the i > 0 test.
        i = url.indexOf("/ctrip.android.view/");
        if (i > 0) {
            try {
                url.delete(0, i + 20);
                i = url.indexOf("/");
                if (i > 0) {
                    url.delete(0, i + 1);
                }
            } catch (Exception e) {
                if (Watch.DEBUG) {
                    LogUtil.i("CTUIWatch", "WatchEntry::====url 解析异常:" + e.getMessage());
                }
            }
        }
        // Stores the result so later calls return it directly; an empty result does not count as
        // cached and is recomputed on the next call.
        this.formatUrl = url.toString();
        return this.formatUrl;
    }

    public JSONObject getH5Options() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 68) != null) {
            return (JSONObject) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 68)
                    .accessFunc(68, new Object[0], this);
        }
        return h5Options;
    }

    /**
     * Derived from url on each call as the text after initialPage= up to the next '&' or the end.
     * Example: p?initialPage=home&x=1 gives home, because start index 2 plus 12 skips the
     * 12-character key. A match at index 0, an empty or null url, or no match gives defaultPage.
     */
    public String getInitialPage() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 16) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 16)
                    .accessFunc(16, new Object[0], this);
        }
        if (!TextUtils.isEmpty(url)) {
            int startPosition = url.indexOf("initialPage=");
            if (startPosition > 0) {
                int endPosition = url.indexOf("&", startPosition);
                if (endPosition < 0) {
                    endPosition = url.length();
                }
                return url.substring(startPosition + 12, endPosition);
            }
        }
        return "defaultPage";
    }

    public CTUIWatch.LogRenderMemCollector getLogRenderMemCollector() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 75) != null) {
            return (CTUIWatch.LogRenderMemCollector) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 75)
                    .accessFunc(75, new Object[0], this);
        }
        return logRenderMemCollector;
    }

    /**
     * Returns whatever setLogRenderSender last stored, which may be null.
     */
    public CTUIWatch.LogRenderSender getLogRenderSender() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 73) != null) {
            return (CTUIWatch.LogRenderSender) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 73)
                    .accessFunc(73, new Object[0], this);
        }
        return logRenderSender;
    }

    public String getPageId() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 12) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 12)
                    .accessFunc(12, new Object[0], this);
        }
        return pageId;
    }

    public String getPageName() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 50) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 50)
                    .accessFunc(50, new Object[0], this);
        }
        return pageName;
    }

    public String getPageType() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 25) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 25)
                    .accessFunc(25, new Object[0], this);
        }
        return pageType;
    }

    public long getPkgLoadTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 53) != null) {
            return (Long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 53)
                    .accessFunc(53, new Object[0], this);
        }
        return pkgLoadTime;
    }

    public long getPostAndDrawTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 41) != null) {
            return (Long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 41)
                    .accessFunc(41, new Object[0], this);
        }
        return postAndDrawTime;
    }

    public long getPreRenderDelayMs() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 69) != null) {
            return (Long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 69)
                    .accessFunc(69, new Object[0], this);
        }
        return mPreRenderDelayMs;
    }

    public String getProductName() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 27) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 27)
                    .accessFunc(27, new Object[0], this);
        }
        return productName;
    }

    public long getRealPreRenderDelayMs() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 71) != null) {
            return (Long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 71)
                    .accessFunc(71, new Object[0], this);
        }
        return mRealPreRenderDelayMs;
    }

    public long getResumedTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 8) != null) {
            return (Long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 8)
                    .accessFunc(8, new Object[0], this);
        }
        return resumedTime;
    }

    /**
     * Returns startTime when no render start was set (-1). Example: startTime 1000 with
     * startRenderTime -1 gives 1000, while startRenderTime 1200 gives 1200.
     */
    public long getStartRenderTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 51) != null) {
            return (Long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 51)
                    .accessFunc(51, new Object[0], this);
        }
        return startRenderTime == -1 ? startTime : startRenderTime;
    }

    public long getStartTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 1) != null) {
            return (Long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return startTime;
    }

    public int getTextViewsCount() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 44) != null) {
            return (Integer) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 44)
                    .accessFunc(44, new Object[0], this);
        }
        return textViewsCount;
    }

    /**
     * Computed directly from the two fields. Example: start 1000 and finish 1850 give 850; after
     * reset both are -1 and the result is 0.
     */
    public long getTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 22) != null) {
            return (Long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 22)
                    .accessFunc(22, new Object[0], this);
        }
        return finishTime - startTime;
    }

    public long getTimeOffset() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 48) != null) {
            return (Long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 48)
                    .accessFunc(48, new Object[0], this);
        }
        return timeOffset;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 18) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 18)
                    .accessFunc(18, new Object[0], this);
        }
        return this.url;
    }

    public WatchEntryEvent getWatchEvent() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 5) != null) {
            return (WatchEntryEvent) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return watchEntryEvent;
    }

    public boolean isActive() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 36) != null) {
            return (Boolean) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 36)
                    .accessFunc(36, new Object[0], this);
        }
        return isActive;
    }

    public boolean isBackground() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 20) != null) {
            return (Boolean) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 20)
                    .accessFunc(20, new Object[0], this);
        }
        return isBackground;
    }

    public boolean isCustomWatch() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 64) != null) {
            return (Boolean) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 64)
                    .accessFunc(64, new Object[0], this);
        }
        return customWatch;
    }

    public boolean isFirstPage() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 66) != null) {
            return (Boolean) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 66)
                    .accessFunc(66, new Object[0], this);
        }
        return isFirstPage;
    }

    /**
     * An explicit success value wins; with none, the entry succeeds exactly when errorType is null
     * or empty. Example: errorType check-time-out with success null gives false, while
     * setSuccess(true) with the same errorType gives true.
     */
    public boolean isSuccess() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 31) != null) {
            return (Boolean) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 31)
                    .accessFunc(31, new Object[0], this);
        }
        return success != null ? success : TextUtils.isEmpty(errorType);
    }

    /**
     * Restores defaults so the entry can serve another watch. resetParams also clears extParams
     * and pageName. Callbacks, the first-page and custom flags, package load time and memory
     * readings are left as they are. timeoutRunnable is only forgotten here; removing a posted one
     * is done by cancelTimeout.
     */
    public void reset(boolean resetParams) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 58) != null) {
            // The boolean reaches the handler as a Byte, 1 for true and 0 for false, as in every
            // boolean setter here.
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 58)
                    .accessFunc(58, new Object[]{new Byte(resetParams ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Time fields go to -1 here, while a newly created entry starts with startTime,
        // resumedTime and finishTime at 0.
        startTime = -1;
        startRenderTime = -1;
        resumedTime = -1;
        finishTime = -1;
        checkTimes = 0;
        pageType = PageType.Native;
        productName = "";
        pageId = "";
        className = "";
        url = "";
        formatUrl = "";
        exceptionPage = "";
        errorType = "";
        success = null;
        isBackground = false;
        initialPage = "defaultPage";
        isActive = false;
        drawTime = -1;
        postAndDrawTime = -1;
        textViewsCount = -1;
        directViewsCount = -1;
        mPreRenderDelayMs = -1;
        mRealPreRenderDelayMs = -1;
        timeOffset = 0;
        timeoutRunnable = null;
        if (resetParams) {
            extParams = null;
            pageName = "";
        }

        edgeIgnoreTop = 0.3f;
        edgeIgnoreBottom = 0.15f;

        // h5Options is cleared whatever resetParams is, unlike extParams.
        h5Options = null;
    }

    public void setActive(boolean mActive) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 37) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 37)
                    .accessFunc(37, new Object[]{new Byte(mActive ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isActive = mActive;
    }

    public void setBackground(boolean mBackground) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 21) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 21)
                    .accessFunc(21, new Object[]{new Byte(mBackground ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isBackground = mBackground;
    }

    public void setClassName(String mClassName) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 15) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 15).accessFunc(15, new Object[]{mClassName}, this);
            return;
        }
        className = mClassName;
    }

    /**
     * Stores the reading and logs it at error level with the class name under the UIWatch-END tag;
     * the native-heap setter below does the same.
     */
    public void setCurrentUsedMemForJavaHeap(long currentUsedMemForJavaHeap) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 59) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 59)
                    .accessFunc(59, new Object[]{new Long(currentUsedMemForJavaHeap)}, this);
            return;
        }
        this.currentUsedMemForJavaHeap = currentUsedMemForJavaHeap;
        LogUtil.e("UIWatch-END", className + ":当前Java Heap Use:" + currentUsedMemForJavaHeap);
    }

    public void setCurrentUsedMemForNativeHeap(long currentUsedMemForNativeHeap) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 60) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 60)
                    .accessFunc(60, new Object[]{new Long(currentUsedMemForNativeHeap)}, this);
            return;
        }
        this.currentUsedMemForNativeHeap = currentUsedMemForNativeHeap;
        LogUtil.e("UIWatch-END", className + ":当前Native Heap Use:" + currentUsedMemForNativeHeap);
    }

    public void setCustomWatch(boolean customWatch) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 63) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 63)
                    .accessFunc(63, new Object[]{new Byte(customWatch ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.customWatch = customWatch;
    }

    public void setDrawTime(long mDrawTime) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 38) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 38)
                    .accessFunc(38, new Object[]{new Long(mDrawTime)}, this);
            return;
        }
        drawTime = mDrawTime;
    }

    public void setEdgeIgnoreBottom(float edgeIgnoreBottom) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 56) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 56)
                    .accessFunc(56, new Object[]{new Float(edgeIgnoreBottom)}, this);
            return;
        }
        // Out-of-range values are dropped silently and the previous ratio stays in effect; for
        // example 1.2 or -0.1 leave 0.15 unchanged, while 0 and 1 are accepted.
        if (edgeIgnoreBottom > 1 || edgeIgnoreBottom < 0) {
            return;
        }
        this.edgeIgnoreBottom = edgeIgnoreBottom;
    }

    public void setEdgeIgnoreTop(float edgeIgnoreTop) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 54) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 54)
                    .accessFunc(54, new Object[]{new Float(edgeIgnoreTop)}, this);
            return;
        }
        // Same 0..1 rule as the bottom ratio; a rejected value leaves 0.3 or the last accepted
        // value in place.
        if (edgeIgnoreTop > 1 || edgeIgnoreTop < 0) {
            return;
        }
        this.edgeIgnoreTop = edgeIgnoreTop;
    }

    public void setErrorType(String mErrorType) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 24) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 24).accessFunc(24, new Object[]{mErrorType}, this);
            return;
        }
        errorType = mErrorType;
    }

    public void setExceptionPage(String mExceptionPage) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 34) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 34)
                    .accessFunc(34, new Object[]{mExceptionPage}, this);
            return;
        }
        exceptionPage = mExceptionPage;
    }

    /**
     * The first call stores the caller's map itself, so later merges write into that same map.
     * Later maps are merged with putAll, so equal keys take the newer value, and a null argument
     * leaves the stored map unchanged. Example: {a=1} then {a=2, b=3} yields {a=2, b=3}.
     */
    public void setExtParams(Map<String, String> mExtParams) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 45) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 45).accessFunc(45, new Object[]{mExtParams}, this);
            return;
        }
        if (extParams == null) {
            extParams = mExtParams;
        } else if (mExtParams != null){
            extParams.putAll(mExtParams);
        }
    }

    public void setFinishTime(long mFinishTime) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 11) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 11)
                    .accessFunc(11, new Object[]{new Long(mFinishTime)}, this);
            return;
        }
        finishTime = mFinishTime;
    }

    public void setFirstPage(boolean firstPage) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 65) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 65)
                    .accessFunc(65, new Object[]{new Byte(firstPage ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isFirstPage = firstPage;
    }

    public void setH5Options(JSONObject h5Options) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 67) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 67).accessFunc(67, new Object[]{h5Options}, this);
            return;
        }
        this.h5Options = h5Options;
    }

    public void setInitialPage(String mInitialPage) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 17) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 17)
                    .accessFunc(17, new Object[]{mInitialPage}, this);
            return;
        }
        initialPage = mInitialPage;
    }

    public void setLogRenderMemCollector(CTUIWatch.LogRenderMemCollector logRenderMemCollector) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 74) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 74)
                    .accessFunc(74, new Object[]{logRenderMemCollector}, this);
            return;
        }
        this.logRenderMemCollector = logRenderMemCollector;
    }

    public void setLogRenderSender(CTUIWatch.LogRenderSender logRenderSender) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 76) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 76)
                    .accessFunc(76, new Object[]{logRenderSender}, this);
            return;
        }
        // Any earlier sender is replaced, and passing null clears it.
        if (this.logRenderSender != null) {
            this.logRenderSender = null;
        }
        this.logRenderSender = logRenderSender;
    }

    public void setPageId(String mPageId) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 13) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 13).accessFunc(13, new Object[]{mPageId}, this);
            return;
        }
        pageId = mPageId;
    }

    public void setPageName(String pageName) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 49) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 49).accessFunc(49, new Object[]{pageName}, this);
            return;
        }
        this.pageName = pageName;
    }

    public void setPageType(String mPageType) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 26) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 26).accessFunc(26, new Object[]{mPageType}, this);
            return;
        }
        pageType = mPageType;
    }

    public void setPkgLoadTime(long pkgLoadTime) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 52) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 52)
                    .accessFunc(52, new Object[]{new Long(pkgLoadTime)}, this);
            return;
        }
        this.pkgLoadTime = pkgLoadTime;
    }

    public void setPostAndDrawTime(long postAndDrawTime) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 40) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 40)
                    .accessFunc(40, new Object[]{new Long(postAndDrawTime)}, this);
            return;
        }
        this.postAndDrawTime = postAndDrawTime;
    }

    public void setPreRenderDelayMs(long delay) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 70) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 70)
                    .accessFunc(70, new Object[]{new Long(delay)}, this);
            return;
        }
        mPreRenderDelayMs = delay;
    }

    public void setProductName(String mProductName) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 28) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 28)
                    .accessFunc(28, new Object[]{mProductName}, this);
            return;
        }
        productName = mProductName;
    }

    public void setRealPreRenderDelayMs(long realPreRenderDelayMs) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 72) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 72)
                    .accessFunc(72, new Object[]{new Long(realPreRenderDelayMs)}, this);
            return;
        }
        this.mRealPreRenderDelayMs = realPreRenderDelayMs;
    }

    public void setResumedTime(long resumedTime) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 9) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 9)
                    .accessFunc(9, new Object[]{new Long(resumedTime)}, this);
            return;
        }
        this.resumedTime = resumedTime;
    }

    public void setStartRenderTime(long mStartRenderTime) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 6) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 6)
                    .accessFunc(6, new Object[]{new Long(mStartRenderTime)}, this);
            return;
        }
        startRenderTime = mStartRenderTime;
    }

    public void setStartTime(long mStartTime) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 7) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 7)
                    .accessFunc(7, new Object[]{new Long(mStartTime)}, this);
            return;
        }
        startTime = mStartTime;
    }

    public void setSuccess(Boolean success) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 32) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 32).accessFunc(32, new Object[]{success}, this);
            return;
        }
        this.success = success;
    }

    public void setTimeOffset(long offset) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 47) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 47)
                    .accessFunc(47, new Object[]{new Long(offset)}, this);
            return;
        }
        this.timeOffset = offset;
    }

    /**
     * Emptying formatUrl forces getFormatUrl to parse the new url instead of returning the cached
     * value of the old one.
     */
    public void setUrl(String mUrl) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 19) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 19).accessFunc(19, new Object[]{mUrl}, this);
            return;
        }
        formatUrl = "";
        this.url = mUrl;
    }

    /**
     * Arguments come text views first and direct views second, although the fields are assigned in
     * the opposite order.
     */
    public void setViewsCount(int mTextViewsCount, int mDirectViewsCount) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 42) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 42)
                    .accessFunc(42, new Object[]{new Integer(mTextViewsCount), new Integer(mDirectViewsCount)}, this);
            return;
        }
        directViewsCount = mDirectViewsCount;
        textViewsCount = mTextViewsCount;
    }

    /**
     * Replaces any earlier callback, and null clears it; reset keeps whatever is stored here.
     */
    public void setWatchEvent(WatchEntryEvent onCheckFinish) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 4) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 4)
                    .accessFunc(4, new Object[]{onCheckFinish}, this);
            return;
        }
        this.watchEntryEvent = onCheckFinish;
    }

    /**
     * Lists the main fields; pageName, success, memory readings, pre-render delays, edge ratios,
     * timeOffset and h5Options are not included.
     */
    @Override
    public String toString() {
        return ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 30) != null ? (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 30).accessFunc(30, new Object[0], this) : "WatchEntry{startTime=" + startTime + ", startRenderTime=" + startRenderTime + ", resumedTime=" + resumedTime + ", finishTime=" + finishTime + ", checkTimes=" + checkTimes + ", pageType='" + pageType + '\'' + ", productName='" + productName + '\'' + ", pageId='" + pageId + '\'' + ", className='" + className + '\'' + ", url='" + url + '\'' + ", formatUrl='" + formatUrl + '\'' + ", exceptionPage='" + exceptionPage + '\'' + ", errorType='" + errorType + '\'' + ", isBackground=" + isBackground + ", initialPage='" + initialPage + '\'' + ", isActive=" + isActive + ", drawTime=" + drawTime + ", postAndDrawTime=" + postAndDrawTime + ", textViewsCount=" + textViewsCount + ", directViewsCount=" + directViewsCount + ", timeoutRunnable=" + timeoutRunnable + ", pkgLoadTime=" + pkgLoadTime + ", extParams=" + extParams + '}';
    }
}
