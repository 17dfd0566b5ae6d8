/*
 * A pull-to-refresh container: the header shows above the content while the user pulls it down;
 * pulled past the header's height and let go, the refresh handler runs until refreshComplete().
 * A load-more footer (FooterViewFactory) can be put under the content; a tap on it asks the
 * handler for more.
 */
package ctrip.android.imkit.widget.pulltorefresh.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import ctrip.android.imkit.widget.pulltorefresh.interfaces.FooterViewFactory;

/**
 * Stacks a hidden header, the content and an optional footer in one vertical layout, and turns a
 * downward drag at the top of the content into a refresh. onInterceptTouchEvent decides when a
 * drag becomes a pull and shows the header. onTouchEvent tracks the pull, and on release it either
 * starts the refresh or hides the header; refreshComplete ends a refresh. The PtrUIListener is
 * told each step, and the PtrHandler does the refresh and load-more work.
 */
public class PtrFrameLayout extends LinearLayout {

    public interface PtrUIListener {
        void onUIReset(PtrFrameLayout frame);

        void onUIRefreshPrepare(PtrFrameLayout frame);

        void onUIRefreshBegin(PtrFrameLayout frame);

        void onUIRefreshComplete(PtrFrameLayout frame);

        void onUIPositionChange(PtrFrameLayout frame, float pullRatio);
    }

    public interface PtrHandler {
        void onRefreshBegin(PtrFrameLayout frame);

        void onLoadMore(PtrFrameLayout frame);
    }

    private View headerView;
    private PtrUIListener uiListener;
    private PtrHandler handler;
    private FooterViewFactory.IFooterView footerView;
    /**
     * downY is where the current gesture went down; pulled is how far below that point the finger
     * now is, never negative.
     */
    private float downY;
    private float pulled;
    /**
     * While this is true, touches go to the content, and the header stays shown until
     * refreshComplete.
     */
    private boolean refreshing;
    private final int touchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        // Index 0 keeps the header above the content, and the header stays hidden until a pull
        // starts. Setting a new header removes the old one first.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.setVisibility(GONE);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setPtrUIListener(PtrUIListener listener) {
        this.uiListener = listener;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void setFooterView(FooterViewFactory factory) {
        footerView = factory == null ? null : factory.madeLoadMoreView();
        if (footerView == null) {
            return;
        }
        footerView.init(new FooterViewFactory.FootViewAdder() {
            @Override
            public View addFootView(int layoutId) {
                // The footer is inflated with this layout's params but attached by addView, which
                // appends it as the last child at that moment; content() relies on the footer
                // being last.
                View footer = LayoutInflater.from(getContext()).inflate(layoutId, PtrFrameLayout.this, false);
                addView(footer);
                return footer;
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a handler, a tap on the footer does nothing; otherwise the footer shows
                // loading before the handler is asked for more.
                if (handler != null) {
                    footerView.showLoading();
                    handler.onLoadMore(PtrFrameLayout.this);
                }
            }
        });
    }

    public FooterViewFactory.IFooterView getFooterView() {
        return footerView;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshComplete() {
        refreshing = false;
        if (uiListener != null) {
            // Complete is reported before reset, so the header stores its update time before it
            // returns to the pull text.
            uiListener.onUIRefreshComplete(this);
            uiListener.onUIReset(this);
        }
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content is the first child that is neither the header nor, when a footer exists,
            // the last child. For header, list and footer, that is the list.
            if (child != headerView && (footerView == null || i < getChildCount() - 1)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh, or with no header, the layout never takes touches, so the content
        // scrolls normally.
        if (refreshing || headerView == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulled = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View content = content();
            boolean atTop = content == null || !content.canScrollVertically(-1);
            // A pull starts only when the content can't scroll further up and the finger has moved
            // down more than the touch slop. Returning true takes the rest of the gesture from the
            // content.
            if (atTop && ev.getY() - downY > touchSlop) {
                if (uiListener != null) {
                    uiListener.onUIRefreshPrepare(this);
                }
                headerView.setVisibility(VISIBLE);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerView == null || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pulled = Math.max(0, ev.getY() - downY);
                if (uiListener != null) {
                    // The height is at least 1 because the header, just made visible, may not be
                    // measured yet. For a 100 px header, a 150 px pull reports 1.5.
                    int height = Math.max(1, headerView.getHeight());
                    uiListener.onUIPositionChange(this, pulled / height);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel counts as a release. A refresh needs a pull at least the header's
                // height and a handler; the header then stays visible until refreshComplete.
                if (pulled >= Math.max(1, headerView.getHeight()) && handler != null) {
                    refreshing = true;
                    if (uiListener != null) {
                        uiListener.onUIRefreshBegin(this);
                    }
                    handler.onRefreshBegin(this);
                } else {
                    headerView.setVisibility(GONE);
                    if (uiListener != null) {
                        uiListener.onUIReset(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
