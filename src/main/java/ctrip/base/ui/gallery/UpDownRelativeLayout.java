/*
 * Lets a single finger drag one gallery page vertically: onInterceptTouchEvent takes the gesture
 * once it is mostly vertical and past the touch slop, and onTouchEvent then moves the view,
 * optionally shrinks it, and reports a fading alpha. On release the drag distance picks between
 * finish (down), upFinish (up, unless only downward closing is allowed) and an animated return.
 * initData or setPhotoView must set the moving view first, and setmCanMove(true) turns dragging
 * on.
 */
package ctrip.base.ui.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import ctrip.base.ui.gallery.uk.co.senab.photoview.PhotoView;

/**
 * 大图浏览单页容器：上下拖动图片时跟随移动并渐隐背景，松手时拖动距离足够则关闭，否则复位
 */
public class UpDownRelativeLayout extends RelativeLayout {

    public interface PhotoViewMoveListener {
        void moveAlpha(float aplha);

        void finish();

        void toOrigin();

        void upFinish();
    }

    private int screenWidth;
    private int maxHeight;
    private View moveView;
    private PhotoView photoView;
    private PhotoViewMoveListener moveListener;
    private boolean isScaleWhenMove;
    /**
     * When true, an upward drag never closes; it springs back like a short drag.
     */
    private boolean isOnlyDownFinish;
    private boolean mCanMove;
    private boolean isMoving;
    private float downX, downY;
    private final int touchSlop;

    public UpDownRelativeLayout(Context context) {
        this(context, null);
    }

    public UpDownRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void initData(int screenWidth, int maxHeight, View moveView, PhotoViewMoveListener listener,
                         boolean isScaleWhenMove, boolean isOnlyDownFinish) {
        this.screenWidth = screenWidth;
        this.maxHeight = maxHeight;
        this.moveView = moveView;
        if (moveView instanceof PhotoView) {
            this.photoView = (PhotoView) moveView;
        }
        this.moveListener = listener;
        this.isScaleWhenMove = isScaleWhenMove;
        this.isOnlyDownFinish = isOnlyDownFinish;
    }

    public void setPhotoView(PhotoView photoView) {
        this.photoView = photoView;
        this.moveView = photoView;
    }

    public void setmCanMove(boolean canMove) {
        this.mCanMove = canMove;
    }

    // 图片放大时交给PhotoView处理拖动
    private boolean isPhotoZoomed() {
        // A 0.01 tolerance keeps rounding at the minimum scale from counting as zoomed.
        return photoView != null && photoView.getScale() > photoView.getMinimumScale() + 0.01f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Disabled, multi-touch or zoomed gestures go to the children untouched, so a zoomed
        // PhotoView can pan itself.
        if (!mCanMove || moveView == null || ev.getPointerCount() > 1 || isPhotoZoomed()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                isMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // Example: with a slop of 24px, dy 30 and dx 10 is intercepted, while dy 30 and dx
                // 40 stays a horizontal swipe for the pager.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    isMoving = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only gestures this view intercepted are handled here.
        if (!isMoving || moveView == null) {
            return super.onTouchEvent(event);
        }
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveView.setTranslationY(dy);
                moveView.setTranslationX(event.getRawX() - downX);
                // progress is the dragged share of maxHeight, capped at 1: maxHeight 1200 and dy
                // 300 give 0.25, scale 0.875 and alpha 0.75; maxHeight 0 keeps progress at 0.
                float progress = maxHeight > 0 ? Math.min(1f, Math.abs(dy) / maxHeight) : 0f;
                if (isScaleWhenMove) {
                    moveView.setScaleX(1f - progress / 2);
                    moveView.setScaleY(1f - progress / 2);
                }
                if (moveListener != null) {
                    moveListener.moveAlpha(1f - progress);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isMoving = false;
                // The threshold is a sixth of maxHeight, 200px for 1200; a cancel never counts as
                // far enough, so it always springs back.
                boolean farEnough = event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > maxHeight / 6f;
                if (farEnough && dy > 0) {
                    if (moveListener != null) {
                        moveListener.finish();
                    }
                } else if (farEnough && !isOnlyDownFinish) {
                    if (moveListener != null) {
                        moveListener.upFinish();
                    }
                } else {
                    // Springs back over 200ms and restores full alpha.
                    moveView.animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(200).start();
                    if (moveListener != null) {
                        moveListener.moveAlpha(1f);
                        moveListener.toOrigin();
                    }
                }
                return true;
        }
        // Other actions during a drag are consumed as well.
        return true;
    }
}
