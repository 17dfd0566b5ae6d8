package ctrip.android.map.slidingPanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A frame whose first child is the main content (the map) and whose second child is a panel that
 * slides up from the bottom edge. The panel shows panelHeight pixels when COLLAPSED, the anchor
 * fraction of the layout when ANCHORED, all of itself when EXPANDED and nothing when HIDDEN.
 * State changes move the panel at once and are reported to the slide listeners; a tap on the
 * panel is reported to the drag-view click listener. Dragging by finger is not modelled.
 */
public class SlidingUpPanelLayout extends FrameLayout {
    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    public interface OnDragViewClick {
        void onDragViewClick(View view);
    }

    private final List<PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    private PanelState mSlideState = PanelState.COLLAPSED;
    private int mPanelHeight;
    private float mAnchorPoint = 1.0f;
    private float mSlideOffset;
    private View mScrollableView;
    private OnDragViewClick mOnDragViewClick;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View getSlideableView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        if (listener != null && !mPanelSlideListeners.contains(listener)) {
            mPanelSlideListeners.add(listener);
        }
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListeners.remove(listener);
    }

    public void setPanelHeight(int height) {
        mPanelHeight = Math.max(height, 0);
        applyOffset();
    }

    /** The anchored height as a fraction (0..1] of the layout height; 1 means no anchor stop. */
    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0 && anchorPoint <= 1) {
            mAnchorPoint = anchorPoint;
        }
    }

    public float getAnchorPoint() {
        return mAnchorPoint;
    }

    public void setScrollableView(View scrollableView) {
        mScrollableView = scrollableView;
    }

    public void setOnDragViewClick(OnDragViewClick onDragViewClick) {
        mOnDragViewClick = onDragViewClick;
        View panel = getSlideableView();
        if (panel != null) {
            panel.setOnClickListener(onDragViewClick == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDragViewClick != null) {
                        mOnDragViewClick.onDragViewClick(v);
                    }
                }
            });
        }
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING || state == mSlideState) {
            return;
        }
        PanelState previous = mSlideState;
        mSlideState = state;
        switch (state) {
            case EXPANDED:
                mSlideOffset = 1.0f;
                break;
            case ANCHORED:
                mSlideOffset = mAnchorPoint;
                break;
            default:
                mSlideOffset = 0f;
                break;
        }
        applyOffset();
        View panel = getSlideableView();
        for (PanelSlideListener l : mPanelSlideListeners) {
            l.onPanelSlide(panel, mSlideOffset);
            l.onPanelStateChanged(panel, previous, state);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    /** Puts the panel's top edge where the state says, by translation. */
    private void applyOffset() {
        View panel = getSlideableView();
        if (panel == null || getHeight() == 0) {
            return;
        }
        int height = getHeight();
        int visible;
        if (mSlideState == PanelState.HIDDEN) {
            visible = 0;
        } else if (mSlideState == PanelState.COLLAPSED) {
            visible = mPanelHeight;
        } else if (mSlideState == PanelState.ANCHORED) {
            visible = (int) (height * mAnchorPoint);
        } else {
            int range = Math.max(panel.getHeight() - mPanelHeight, 0);
            visible = mPanelHeight + (int) (range * mSlideOffset);
        }
        panel.setTranslationY(height - visible - panel.getTop());
    }
}
