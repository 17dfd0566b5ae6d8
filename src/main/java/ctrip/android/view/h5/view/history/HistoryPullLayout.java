/*
 * Turns a downward drag on the content into a pull-down header that opens a history dialog when
 * pulled far enough and released. The layout holds two children: a PullHeaderView whose height is
 * the pull distance, and the content view laid out BELOW it, so a taller header pushes the content
 * down. onInterceptTouchEvent takes a gesture only when bizType and productId are set, pulling is
 * enabled, the dialog is hidden and the content is at its top. onTouchEvent then turns finger
 * travel into header height through setContentTop. On release a Scroller brings the height back to
 * zero through computeScroll.
 */
package ctrip.android.view.h5.view.history;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.view.h5.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

/**
 * 历史浏览下拉
 * <p/>
 * 使用方法:
 * 1.xml布局使用 添加到布局
 * ------------------------
 * {@code <ctrip.android.view.h5.view.history.HistoryPullLayout android:id="@id/history"
 * android:layout_width="match_parent"
 * android:layout_height="match_parent">
 * <View
 * android:id="@id/contentView"
 * .../>
 * <ctrip.android.view.h5.view.history.HistoryPullLayout />
 * }
 * ------------------------
 * 2.代码创建 {@link #setContentView(View content)}
 * ------------------------
 * 功能:<br>
 * 1. 下拉显示历史记录会话框<br>
 * ------------------------
 */
public class HistoryPullLayout extends RelativeLayout {

    public HistoryPullLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Inflation from XML turns pulling on and marks that onFinishInflate should adopt the second
     * child as content; the one-argument constructor leaves pulling off until setPullEnable is
     * called.
     */
    public HistoryPullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        pullEnable = true;
        fromXmllayout = true;
    }

    /**
     * 滑动摩擦力
     */
    private static final float FRICTION = 0.38f;
    /**
     * Header height, in dip, at or beyond which a release opens the history dialog and the header
     * reports CAN_LOOSE.
     */
    private static final int LOOSE_VALUE = 80;// dip
    private static final int HISTORY_MIN_VALUE = 30;// dip
    /**
     * -1 means there is no reference point yet; onTouchEvent then takes the next move's Y as the
     * origin.
     */
    private float mLastY = -1; //触摸事件获取的最后的Y坐标
    private Scroller scroller; //滑动控制
    private View contentView; //内容布局
    private PullHeaderView headerView; //下拉头布局
    /**
     * Header height a drag is added to: 0 after interception, and the current height after any
     * other touch action rebases the drag.
     */
    private int mInitTop = 0; //拖动开始时下拉头的高度
    /**
     * Static, so every instance shares the value written by the latest init.
     */
    private static int mTouchSlop; //判定为拖动的最小移动像素数
    private ScrollAtTopCallback scrollAtTopCallback; //接口回调, 让调用方实现是否已经到顶部
    private boolean overScrollEnable = true; // 是否允许继续下滑,默认允许
    private boolean pullEnable; // 是否允许下拉, 代码创建时默认不允许
    private boolean fromXmllayout; // 申明了xml布局

    /*历史记录*/
    private String bizType;
    private String productId;
    private int saleCityId;
    private int departCityId;
    private String sailingId;
    private HistoryInfoListener historyInfoListener;
    private HistoryDialog historyView;

    /**
     * Runs inside the constructor, before any XML children are added, so the header is always
     * child 0.
     */
    private void init() {
        initScroller();
        addHeaderView();

        //获取系统认为的最小滑动距离
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void initScroller() {
        scroller = new Scroller(getContext());
    }

    /**
     * 添加下拉头布局
     */
    private void addHeaderView() {
        PullHeaderView topView = new PullHeaderView(getContext(), ResoucesUtils.getString(R.string.history_header_normal), ResoucesUtils.getString(R.string.history_header_loose));
        headerView = topView;
        addView(topView);
        headerView.setId(R.id.pull_history_header);
        // The header starts collapsed at height 0, which also sets its status to NORMAL.
        setContentTop(0);
    }

    /**
     * 添加历史记录View
     */
    private void addHistoryView() {
        // The dialog is created only from setupContentView, so it exists once a content view is
        // set or inflated; the intercept path reads it and depends on that.
        historyView = new HistoryDialog(getContext(), HISTORY_MIN_VALUE);
        historyView.setHistoryInfoListener(historyInfoListener);
    }

    /**
     * 初始化历史记录view参数
     */
    public void updateHistoryParams(String bizType, String productId, int saleCityId, int departCityId, String sailingId) {
        this.bizType = bizType;
        this.productId = productId;
        this.saleCityId = saleCityId;
        this.departCityId = departCityId;
        this.sailingId = sailingId;
    }

    /**
     * Sets the callback used by isReadyToPull and leaves the city ids and sailingId unchanged.
     */
    public void updateHistoryParams(String bizType, String productId, ScrollAtTopCallback scrollAtTopCallback) {
        this.bizType = bizType;
        this.scrollAtTopCallback = scrollAtTopCallback;
        this.productId = productId;
    }

    /**
     * The listener is stored for a dialog created later and also applied to one that already
     * exists, so calling this before or after setContentView has the same effect.
     */
    public void setHistoryListener(HistoryInfoListener listener) {
        this.historyInfoListener = listener;
        if (historyView != null) {
            historyView.setHistoryInfoListener(listener);
        }
    }

    /**
     * 获得目前内容布局的距离顶部的高度
     */
    private int getContentTop() {
        // The header's height is the pull distance, so it doubles as the content's offset from the
        // top.
        return headerView.getHeight();
    }

    @Override
    public void computeScroll() {
        // On each frame of the release animation, applies the Scroller's current value as the
        // header height, clamped at 0, and posts another redraw until the scroll ends.
        if (scroller.computeScrollOffset()) {
            setContentTop(scroller.getCurrY() >= 0 ? scroller.getCurrY() : 0);
            postInvalidate();
        }
    }

    /**
     * 代码形式 设置显示内容布局时调用这个方法
     *
     * @param contentView 内容布局
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
        addView(contentView);
        setupContentView();
    }

    /**
     * 内容布局添加完毕,并初始化关联的控件
     */
    private void setupContentView() {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Placing the content under the header's id is what lets the header height push it down.
        params.addRule(BELOW, R.id.pull_history_header);
        contentView.setLayoutParams(params);
        //添加历史浏览View
        addHistoryView();
    }

    /**
     * @Description 是否允许继续下滑,默认允许
     */
    public void setOverScrollEnable(boolean overScrollEnable) {
        this.overScrollEnable = overScrollEnable;
    }

    /**
     * @Description 设置是否可下拉
     */
    public void setPullEnable(boolean pullEnable) {
        this.pullEnable = pullEnable;
    }

    /**
     * 分发事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without both bizType and productId, or with pulling off, every touch passes to the
        // children.
        if (!isHistoryParamsRight() || !pullEnable) {
            // 历史记录参数不合法, 不可下拉, 直接交由事件向下分发
            return super.onInterceptTouchEvent(ev);
        }
        // While the dialog is showing, drags are left to the children.
        if (historyView.isShowing()) {
            // 历史记录正在显示,不再拦截
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            // 手指按下事件记录初始位置
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();// 按下时记录垂直位置
                break;
            case MotionEvent.ACTION_MOVE:
                // Offset from the DOWN position; interception needs it to exceed the touch slop,
                // point downward and come while isReadyToPull holds, e.g. a 30px downward move
                // against a 24px slop at the top of the content.
                float dy = ev.getRawY() - mLastY;//获得相对于最开始的偏移值
                if (mTouchSlop < dy //超过系统认为的最小滑动距离
                        && ev.getRawY() > mLastY // 向下移动
                        && isReadyToPull()) {// 列表处于可下拉状态
                    // The pull restarts from a collapsed header, while mLastY keeps the DOWN
                    // position, so the distance already moved counts toward the pull.
                    mInitTop = 0;
                    return true;//拦截事件，交由本View的onTouchEvent方法处理
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release at or past LOOSE_VALUE opens the dialog; the header is animated back
                // in either case.
                if (getContentTop() >= DeviceUtil.getPixelFromDip(LOOSE_VALUE)) {
                    notifyToHeight();
                }
                //手指松开的时候，回滚view为一开始的位置
                scroller.startScroll(0, getContentTop(), 0, -getContentTop());
                invalidate();
                mLastY = -1;
                mInitTop = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that arrives with no origin, such as after a rebase, only records its
                // position as the new origin.
                if (mLastY == -1) {
                    mLastY = e.getRawY();
                    break;
                }
                //手指移动的时候实时变化
                // 获得实时偏移值
                int dy = (int) (e.getRawY() - mLastY);
                // Friction scales finger travel: a 300px drag gives (int)(300*0.38) = 114px of
                // header. At density 3, LOOSE_VALUE is 240px, which needs about 632px of finger
                // travel.
                dy = (int) (dy * FRICTION);// NOTE: add friction feel
                int contentTop = mInitTop + dy;
                //上滑的时候，如果view已经回复到一开始的位置，则不需要再设置content的位置了
                if (contentTop < 0) {
                    if (overScrollEnable) {
                        contentView.setScrollY(-contentTop);
                    }
                } else {
                    contentView.setScrollY(0);
                }
                setContentTop(contentTop >= 0 ? contentTop : 0);//只能够下拉，不能上拉，所以小于0的时候设置为0
                break;
             default:
                // Other actions rebase the drag: the next move sets a new origin and adds to the
                // current header height.
                mLastY = -1; // reset
                mInitTop = getContentTop();
                break;
        }

        return super.onTouchEvent(e);
    }

    /**
     * 历史记录参数合法性
     */
    private boolean isHistoryParamsRight() {
        return !StringUtil.isEmpty(bizType) && !StringUtil.isEmpty(productId);
    }

    /**
     * 是否处于可以拉动的状态
     *
     * @return boolean 下拉头未展开且内容布局已到达顶部时可以拉动
     */
    private boolean isReadyToPull() {
        // A supplied callback replaces the default check that the content's own scrollY is 0.
        boolean scrollAtTop = scrollAtTopCallback == null ? contentView.getScrollY() == 0 : scrollAtTopCallback.scrollAtTop();
        // A fully collapsed header is also required, so no drag is taken while the release
        // animation is still running.
        scrollAtTop = headerView.getHeight() == 0 && scrollAtTop;
        return scrollAtTop;
    }

    /**
     * 过线了，通知调用者
     */
    private void notifyToHeight() {
        if (historyView != null) {
            historyView.show(bizType, productId, saleCityId, departCityId, sailingId);
        }
    }

    /**
     * 设置内容布局的距离顶部的高度
     */
    private void setContentTop(int y) {
        // Missing layout params are replaced with new MATCH_PARENT ones before the height is
        // applied.
        RelativeLayout.LayoutParams param = (LayoutParams) headerView.getLayoutParams();
        if (param == null) {
            param = new LayoutParams(LayoutParams.MATCH_PARENT, y);
        }
        param.height = y;
        headerView.setLayoutParams(param);
        // The status follows the height: at density 3, 240px or more is CAN_LOOSE, exactly 0 is
        // NORMAL, and anything between is PULLING.
        if (y >= DeviceUtil.getPixelFromDip(LOOSE_VALUE)) {
            headerView.updatePullStatus(PullStatus.CAN_LOOSE);
        } else if (y == 0) {
            headerView.updatePullStatus(PullStatus.NORMAL);
        } else {
            headerView.updatePullStatus(PullStatus.PULLING);
        }
        headerView.updateHeight(y);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 is the header added in the constructor, so the first XML child is at index 1;
        // any further XML children are not adopted as content.
        if (fromXmllayout && getChildAt(1) != null) {
            contentView = getChildAt(1);
            setupContentView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the dialog re-apply its style after a configuration change.
        if (historyView != null) {
            historyView.modifyDialogStyle();
        }
    }

    /**
     * 下拉状态
     */
    public enum PullStatus {
        /**
         * 正在下拉
         */
        PULLING,
        /**
         * 下拉超过达到最小高度
         */
        CAN_LOOSE,
        /**
         * 还原正常状态
         */
        NORMAL
    }

    /**
     * 内容布局是否已经到达顶部,调用方实现这个方法
     */
    public static interface ScrollAtTopCallback {
        /**
         * Returns true when the content cannot scroll further up; used in place of the
         * contentView.getScrollY() check.
         */
        public boolean scrollAtTop();
    }
}
