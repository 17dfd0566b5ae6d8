/*
 * Records how long each tracked view stays visible, grouped by page id: every page id maps to a
 * table of watchId to ExposureViewInfo, and currentExposure is the table of the active page.
 * initialize builds the tables, and switchPage, which calls it, either re-keys the first table to
 * a real page id or pauses the old page and resumes the target one. trackView must run after
 * initialize, since it writes into currentExposure. It stores per-view state in view tags and
 * installs, once per view, a pre-draw listener that starts the first exposure, a scroll listener
 * that starts or ends exposure as visibility flips, and a detach listener that ends an exposure
 * still in progress.
 */
package ctrip.android.service.exposure;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 曝光信息采集对象，按页面分别采集
 */
public class ExposurePageBullet {

    /**
     * Key of the table created before any page id is known; the first switchPage moves that table
     * to the real id.
     */
    private static final String defaultPagePageId = "_default_page_";
    /**
     * Page id to (watchId to view info); null until initialize runs.
     */
    private Map<String, Map<String, ExposureViewInfo>> targetExposureWithPageId;
    /**
     * Always one of the tables held in targetExposureWithPageId. trackView adds to it, and
     * pauseExposure, resumeExposure and endExposure walk only this table.
     */
    private Map<String, ExposureViewInfo> currentExposure;
    /**
     * Handed to every ExposureViewInfo that trackView creates, which reports its start, pause and
     * end snapshots to it.
     */
    private ViewExposureWeapon.ViewExposureListener viewExposureListener;
    private boolean initialized;
    /**
     * Stays empty until the first switchPage, and switchPage uses that emptiness to detect the
     * first entry.
     */
    private String currentPageId;

    public ExposurePageBullet(ViewExposureWeapon.ViewExposureListener viewExposureListener) {
        this.viewExposureListener = viewExposureListener;
    }

    /**
     * 此pagebullet 被启用（进入页面），根据是否是第一次进入
     * 如果是第一次进入，则修正页面id
     * 如果不是第一次进入，切换目标内容
     */
    public void switchPage(String pagePageId) {
        // As in every method here, ASMUtils is first asked for an implementation registered under
        // this class key and method index. If one is returned, the call and its arguments go to
        // accessFunc and the body below is skipped.
        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 1) != null) {
            ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 1).accessFunc(1, new Object[]{pagePageId}, this);
            return;
        }

        // initialize returns at once after its first run, so calling it on every switch only
        // builds the tables once.
        initialize();
        // First entry: views tracked before any id was known already sit in the default table, so
        // that same table is re-keyed rather than replaced. Example: trackView(A) then
        // switchPage("p1") leaves {"p1": {A}}.
        if (TextUtils.isEmpty(currentPageId)) {
            //第一次进入，id不确定，需要修正
            currentPageId = pagePageId;
            targetExposureWithPageId.remove(defaultPagePageId);
            targetExposureWithPageId.put(currentPageId, currentExposure);
        } else {
            //切换页面：暂停当前页面曝光，恢复目标页面曝光
            pauseExposure();
            // pauseExposure has already run on the outgoing page's table; currentExposure must be
            // swapped only after it, or the new page would be paused instead.
            currentPageId = pagePageId;
            currentExposure = targetExposureWithPageId.get(currentPageId);
            // A page id seen for the first time gets an empty table, so later trackView calls have
            // somewhere to put entries.
            if (currentExposure == null) {
                currentExposure = new HashMap<>();
                targetExposureWithPageId.put(currentPageId, currentExposure);
            }
            // Only entries of the target page that were paused when it was left restart. Example:
            // p1, then p2, then back to p1 restarts p1's paused views, while a first visit has
            // nothing to resume. Switching to the id already current pauses and then restarts
            // every view that was being exposed.
            resumeExposure();
        }
    }

    /**
     * 初始化参数
     */
    public void initialize() {
        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 2) != null) {
            ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 2).accessFunc(2, new Object[0], this);
            return;
        }

        // Guard that makes repeated calls harmless; a second run would otherwise drop all tracked
        // entries.
        if (initialized) {
            return;
        }

        initialized = true;
        targetExposureWithPageId = new HashMap<>();
        currentExposure = new HashMap<>();
        // The current table starts under the placeholder id so trackView works before a page id
        // arrives.
        targetExposureWithPageId.put(defaultPagePageId, currentExposure);
    }


    /**
     * 暂停曝光
     */
    public void pauseExposure() {
        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 5) != null) {
            ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // Null only before initialize, and then nothing happens. Only views in exposure are
        // paused, so ended or never-started ones stay as they are.
        if (currentExposure != null) {
            for (Map.Entry<String, ExposureViewInfo> entry : currentExposure.entrySet()) {
                if (entry.getValue().isInExposure()) {
                    LogUtil.e("VISIABLE_CHAGE_E-暂停曝光", entry.getKey());
                    entry.getValue().pauseExposure();
                }
            }
        }
    }

    /**
     * 恢复曝光，原本处于暂停曝光的View，重新恢复
     */
    public void resumeExposure() {
        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 6) != null) {
            ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 6).accessFunc(6, new Object[0], this);
            return;
        }

        if (currentExposure != null) {
            for (Map.Entry<String, ExposureViewInfo> entry : currentExposure.entrySet()) {
                // Resumes only entries in the paused state. Views whose exposure ended, for
                // example by scrolling off before the page was left, stay ended.
                if (entry.getValue().isExposurePaused()) {
                    LogUtil.e("VISIABLE_CHAGE_E-恢复曝光", entry.getKey());
                    entry.getValue().startExposure();
                }
            }
        }
    }

    /**
     * 曝光结束、此页面所有曝光停止
     */
    public void endExposure() {

        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 7) != null) {
            ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 7).accessFunc(7, new Object[0], this);
            return;
        }

        if (currentExposure != null) {
            for (Map.Entry<String, ExposureViewInfo> entry : currentExposure.entrySet()) {
                // Only views in exposure are ended; entries left paused by an earlier
                // pauseExposure keep that state.
                if (entry.getValue().isInExposure()) {
                    LogUtil.e("VISIABLE_CHAGE_E-结束曝光", entry.getKey());
                    entry.getValue().endExposure();
                }
            }
        }
    }

    /**
     * 生成watchId
     */
    private String generateWatchId(View view, String id) {

        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 3) != null) {
            return (String) ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 3).accessFunc(3, new Object[]{view, id}, this);
        }

        // Joins the view's hashCode and the id, so one id on two views makes two entries, while
        // the same view and id map back to one entry. Example: hash 12345 with id "banner" gives
        // "12345_banner". Without a view the id is used alone.
        if (view != null) {
            return view.hashCode() + "_" + id;
        }
        return id;
    }

    /**
     * Keys for View.setTag(int, Object), holding per-view state: the watchId, the flag that the
     * first visibility was seen, the scroll listener (whose presence also marks the view as
     * wired), the set of visibility records and the latest record.
     */
    private static final int DELEGATE_TAG_ID = 86862393;
    private static final int DELEGATE_TAG_OLD_VISIBILITY = 86862392;
    private static final int DELEGATE_TAG_PRE_DRAW = 86862394;
    private static final int DELEGATE_TAG_VIEW_INFO = 86862395;
    private static final int DELEGATE_TAG_VIEW_INFO_LASTEDT = 86862396;


    /**
     * A view counts as visible only if it is VISIBLE, has a parent and getGlobalVisibleRect
     * reports some on-screen area. A view scrolled fully off or clipped away returns false.
     */
    private boolean visible(View view) {

        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 8) != null) {
            return (boolean) ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 8).accessFunc(8, new Object[]{view}, this);
        }

        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getParent() == null) {
            return false;
        }
        return view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Static bridge the anonymous listeners below use to reach visible for this instance.
     */
    public static boolean isViewVisible(ExposurePageBullet exposurePageBullet, View view) {
        return exposurePageBullet.visible(view);
    }

    public void trackView(View view, String id, Map<String, String> userData) {

        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 4) != null) {
            ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 4).accessFunc(4, new Object[]{view, id, userData}, this);
            return;
        }

        String watchId = generateWatchId(view, id);
        //记录watchId
        view.setTag(DELEGATE_TAG_ID, watchId);

        // An existing entry with the same watchId is reused, so tracking a view again keeps its
        // exposure status and timing instead of starting a fresh record.
        if (!currentExposure.containsKey(watchId)) {
            ExposureViewInfo exposureViewInfo = new ExposureViewInfo(watchId, view, userData, viewExposureListener);
            currentExposure.put(watchId, exposureViewInfo);
        }
        ExposureViewInfo exposureViewInfo = currentExposure.get(watchId);
        // One ExposureVisibleInfo per tracking call accumulates here. A CopyOnWriteArraySet lets
        // the scroll listener remove records while it iterates the set.
        Set<ExposureVisibleInfo> tag = (Set<ExposureVisibleInfo>) view.getTag(DELEGATE_TAG_VIEW_INFO);
        if (tag == null) {
            tag = new CopyOnWriteArraySet<>();
            view.setTag(DELEGATE_TAG_VIEW_INFO, tag);
        }
        ExposureVisibleInfo exposureVisibleInfo = new ExposureVisibleInfo(false, exposureViewInfo);
        //如果这个tag之前有上报数据，则执行一次清理
        tag.remove(exposureVisibleInfo);
        tag.add(exposureVisibleInfo);
        // The record stored under this key is the only one the scroll and pre-draw listeners drive
        // through start and end. Any other record in the set is ended if still exposing, then
        // dropped on the next scroll.
        view.setTag(DELEGATE_TAG_VIEW_INFO_LASTEDT, exposureVisibleInfo);
        // Listeners are installed only once per view. Tracking the same view again only adds a
        // record and replaces the latest one.
        if (view.getTag(DELEGATE_TAG_PRE_DRAW) == null) {
            ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (ASMUtils.getInterface("91d5ad70748fe6ee7ec07994b92e84ca", 1) != null) {
                        ASMUtils.getInterface("91d5ad70748fe6ee7ec07994b92e84ca", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    // Scroll events before the pre-draw listener first saw the view visible are
                    // ignored, so the first start always comes from pre-draw and is not reported
                    // twice.
                    if (view.getTag(DELEGATE_TAG_OLD_VISIBILITY) == null) {
                        //表示第一次还未触发
                        return;
                    }
                    Set<ExposureVisibleInfo> exposureVisibleInfos = (Set<ExposureVisibleInfo>) view.getTag(DELEGATE_TAG_VIEW_INFO);
                    ExposureVisibleInfo lastedAddInfo = (ExposureVisibleInfo) view.getTag(DELEGATE_TAG_VIEW_INFO_LASTEDT);
                    for (final ExposureVisibleInfo visibleInfo : exposureVisibleInfos) {
                        boolean oldVisible = visibleInfo.oldVisible;
                        boolean newVisible = isViewVisible(ExposurePageBullet.this, view);
                        visibleInfo.oldVisible = newVisible;
                        // For the latest record only the edges act: visible to hidden ends the
                        // exposure, hidden to visible starts a new one, and an unchanged state
                        // does nothing.
                        if (lastedAddInfo == visibleInfo) {
                            if (oldVisible && !newVisible) {
                                // runIfXlgEnabled runs the log only when LogUtil.xlgEnabled() is
                                // true, so the message string is not built otherwise.
                                ExposureUtils.runIfXlgEnabled(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("903a368aa91453b8744d43c1d98a6206", 1) != null) {
                                            ASMUtils.getInterface("903a368aa91453b8744d43c1d98a6206", 1).accessFunc(1, new Object[0], this);
                                            return;
                                        }

                                        LogUtil.e("VISIABLE_CHAGE-用户看不见了", visibleInfo.exposureViewInfo.watchId + "  OLD:" + oldVisible + ", NEW:" + newVisible);
                                    }
                                });

                                //处理曝光结束
                                visibleInfo.exposureViewInfo.endExposure();

                            } else if (!oldVisible && newVisible) {
                                ExposureUtils.runIfXlgEnabled(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("41d266dd84eba446f25d42af65f2bbd0", 1) != null) {
                                            ASMUtils.getInterface("41d266dd84eba446f25d42af65f2bbd0", 1).accessFunc(1, new Object[0], this);
                                            return;
                                        }
                                        LogUtil.e("VISIABLE_CHAGE-用户曝光了", visibleInfo.exposureViewInfo.watchId + "  OLD:" + oldVisible + ", NEW:" + newVisible);
                                    }
                                });
                                //处理曝光回复
                                visibleInfo.exposureViewInfo.startExposure();
                            }
                        } else {
                            // Older records are retired. One still exposing is ended first, so its
                            // duration is still reported to the listener.
                            if (visibleInfo.exposureViewInfo.isInExposure()) {
                                ExposureUtils.runIfXlgEnabled(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("f3ac5156f01ea6fd6df78b202aa8ad83", 1) != null) {
                                            ASMUtils.getInterface("f3ac5156f01ea6fd6df78b202aa8ad83", 1).accessFunc(1, new Object[0], this);
                                            return;
                                        }
                                        LogUtil.e("VISIABLE_CHAGE-用户看不见了 old", visibleInfo.exposureViewInfo.watchId + "  OLD:" + oldVisible + ", NEW:" + newVisible);
                                    }
                                });
                                //异常情况，上次添加的数据还处于暴露中，需要先结束曝光
                                visibleInfo.exposureViewInfo.endExposure();
                            }
                            //旧的记录不再跟踪
                            exposureVisibleInfos.remove(visibleInfo);
                        }
                    }
                }
            };
            view.setTag(DELEGATE_TAG_PRE_DRAW, onScrollChangedListener);
            view.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
            // Runs before each frame until the view is first visible. It then starts exposure on
            // the latest record, removes itself and sets the flag that lets the scroll listener
            // act.
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (ASMUtils.getInterface("f248959ecb3019c261d711f951dfa515", 1) != null) {
                        return (boolean) ASMUtils.getInterface("f248959ecb3019c261d711f951dfa515", 1).accessFunc(1, new Object[0], this);
                    }

                    // Read on every frame, so a view tracked again before it ever became visible
                    // starts exposure on its newest record.
                    ExposureVisibleInfo lastedAddInfo = (ExposureVisibleInfo) view.getTag(DELEGATE_TAG_VIEW_INFO_LASTEDT);
                    // Fixed at false because this path handles only the first appearance; it is
                    // used only in the log text.
                    boolean oldVisible = false;
                    boolean newVisible = isViewVisible(ExposurePageBullet.this, view);
                    lastedAddInfo.oldVisible = newVisible;
                    if (newVisible) {
                        ExposureUtils.runIfXlgEnabled(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("9876ec74d4e08af9ff88cfe3ef5b22db", 1) != null) {
                                    ASMUtils.getInterface("9876ec74d4e08af9ff88cfe3ef5b22db", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }

                                LogUtil.e("VISIABLE_CHAGE-用户曝光了", lastedAddInfo.exposureViewInfo.watchId + "  OLD:" + oldVisible + ", NEW:" + newVisible);
                            }
                        });
                        //第一次进行曝光
                        lastedAddInfo.exposureViewInfo.startExposure();
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        view.setTag(DELEGATE_TAG_OLD_VISIBILITY, true);
                    }
                    // Always true, so the frame is drawn whether or not the view is visible yet.
                    return true;
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (ASMUtils.getInterface("57943f8ebdacb6526dd453fe58cdc8c7", 1) != null) {
                        ASMUtils.getInterface("57943f8ebdacb6526dd453fe58cdc8c7", 1).accessFunc(1, new Object[]{v}, this);
                    }
                    view.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
                    view.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (ASMUtils.getInterface("57943f8ebdacb6526dd453fe58cdc8c7", 2) != null) {
                        ASMUtils.getInterface("57943f8ebdacb6526dd453fe58cdc8c7", 2).accessFunc(2, new Object[]{v}, this);
                        return;
                    }

                    // On detach an exposure still in progress is ended so its duration is
                    // reported. The scroll listener is then taken off the window and added back on
                    // the next attach; because the scroll-listener tag stays set, tracking the view
                    // again does not install it a second time.
                    ExposureVisibleInfo lastedAddInfo = (ExposureVisibleInfo) view.getTag(DELEGATE_TAG_VIEW_INFO_LASTEDT);
                    if (lastedAddInfo != null && lastedAddInfo.exposureViewInfo != null) {
                        if (lastedAddInfo.exposureViewInfo.isInExposure()) {
                            ExposureUtils.runIfXlgEnabled(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("269d106c5240741f410ff6b4a291ab86", 1) != null) {
                                        ASMUtils.getInterface("269d106c5240741f410ff6b4a291ab86", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }

                                    LogUtil.e("VISIABLE_CHAGE-用户看不见了 onViewDetachedFromWindow:", lastedAddInfo.exposureViewInfo.watchId);
                                }
                            });
                            lastedAddInfo.exposureViewInfo.endExposure();
                        }
                    }
                    view.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
                }
            });
        }
    }
}
