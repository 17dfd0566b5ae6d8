/*
 * Draws a focus marker on a camera preview at a touched point and then hides it on a timer.
 * startFocus moves the view so its centre sits on the point, shows the focusing image with a show
 * animation, and hides it after 3500 ms; onFocusSuccess or onFocusFailed then swaps in the result
 * image and hides it after 1000 ms. The image resource ids come from XML attributes or setters,
 * and the delayed hides run through a Handler created in the constructor. Every public method
 * first asks ASMUtils for a handler under its key and index and, when one exists, passes it the
 * arguments and returns.
 */
package ctrip.business.pic.album.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.image.CtripBaseImageView;
import ctrip.android.commoncomponent.R;

/**
 * camera focus image view
 */
public class CameraFocusImageView extends CtripBaseImageView {
    public static final String TAG = "CameraFocusImageView";
    /**
     * Marks a resource id as unset; getResourceId returns it when an attribute is absent, and
     * startFocus refuses to run while any image id still holds it.
     */
    private static final int NO_ID = -1;
    private int mFocusImg = NO_ID;

    private int mFocusSucceedImg = NO_ID;

    private int mFocusFailedImg = NO_ID;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the view and the delayed hides run on that thread.
     */
    private Handler mHandler;

    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * constructor's context here.
     */
    private Animation mAnimation = AnimationUtils
            .loadAnimation(getContext(), R.anim.common_camera_focusview_show);

    public CameraFocusImageView(Context context) {
        super(context);
        // Only this constructor starts hidden; the attribute constructor leaves the initial
        // visibility to the layout.
        setVisibility(View.GONE);

        mHandler = new Handler();
    }

    public CameraFocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mHandler = new Handler();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CameraFocusImageView);
        mFocusImg = typedArray.getResourceId(R.styleable.CameraFocusImageView_camera_focus_focusing_id, NO_ID);
        mFocusSucceedImg = typedArray.getResourceId(R.styleable.CameraFocusImageView_camera_focus_success_id, NO_ID);
        mFocusFailedImg = typedArray.getResourceId(R.styleable.CameraFocusImageView_camera_focus_fail_id, NO_ID);
        typedArray.recycle();

        // All three ids must be present in the XML attributes; a missing one fails construction at
        // once rather than at the first focus.
        if (mFocusImg == NO_ID
                || mFocusSucceedImg == NO_ID
                || mFocusFailedImg == NO_ID) {

            throw new RuntimeException("Animation is null");
        }
    }

    /**
     * If the camera focuses successful implements the method
     */
    public void onFocusSuccess() {
        if (ASMUtils.getInterface("8c944b9798a3565e3f5d69a03b7e922d", 2) != null) {
            ASMUtils.getInterface("8c944b9798a3565e3f5d69a03b7e922d", 2).accessFunc(2, new Object[0], this);
            return;
        }
        setImageResource(mFocusSucceedImg);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("64efbc176f6b57c24e0701414cf18c2a", 1) != null) {
                    ASMUtils.getInterface("64efbc176f6b57c24e0701414cf18c2a", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * If the camera focuses failed implements the method
     */
    public void onFocusFailed() {
        if (ASMUtils.getInterface("8c944b9798a3565e3f5d69a03b7e922d", 3) != null) {
            ASMUtils.getInterface("8c944b9798a3565e3f5d69a03b7e922d", 3).accessFunc(3, new Object[0], this);
            return;
        }
        setImageResource(mFocusFailedImg);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("a077acbb72c942339d6f2ef661620fa4", 1) != null) {
                    ASMUtils.getInterface("a077acbb72c942339d6f2ef661620fa4", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * On focus
     *
     * @param point screen point
     */
    public void startFocus(Point point) {
        if (ASMUtils.getInterface("8c944b9798a3565e3f5d69a03b7e922d", 1) != null) {
            ASMUtils.getInterface("8c944b9798a3565e3f5d69a03b7e922d", 1).accessFunc(1, new Object[]{point}, this);
            return;
        }
        if (mFocusImg == NO_ID
                || mFocusSucceedImg == NO_ID
                || mFocusFailedImg == NO_ID) {

            throw new RuntimeException("focus image is null");
        }

        // The cast requires the parent to be a RelativeLayout. The margins put the view's centre
        // on the point: a 100x100 view at (500, 800) gets leftMargin 450 and topMargin 750. Before
        // the first layout width and height are 0, so the top-left corner lands on the point
        // instead.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.topMargin = point.y - getHeight() / 2;
        params.leftMargin = point.x - getWidth() / 2;
        setLayoutParams(params);
        setVisibility(View.VISIBLE);
        setImageResource(mFocusImg);
        startAnimation(mAnimation);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("1be987c519b5e56544a2ff9320e424b0", 1) != null) {
                    ASMUtils.getInterface("1be987c519b5e56544a2ff9320e424b0", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                setVisibility(View.GONE);
            }
        }, 3500);
    }

    public void setFocusImg(int focusImg) {
        if (ASMUtils.getInterface("8c944b9798a3565e3f5d69a03b7e922d", 4) != null) {
            ASMUtils.getInterface("8c944b9798a3565e3f5d69a03b7e922d", 4).accessFunc(4, new Object[]{focusImg}, this);
            return;
        }
        this.mFocusImg = focusImg;
    }

    public void setFocusSucceedImg(int focusSucceedImg) {
        if (ASMUtils.getInterface("8c944b9798a3565e3f5d69a03b7e922d", 5) != null) {
            ASMUtils.getInterface("8c944b9798a3565e3f5d69a03b7e922d", 5).accessFunc(5, new Object[]{focusSucceedImg}, this);
            return;
        }
        this.mFocusSucceedImg = focusSucceedImg;
    }

    public void setFocusFailedImg(int focusFailedImg) {
        if (ASMUtils.getInterface("8c944b9798a3565e3f5d69a03b7e922d", 6) != null) {
            ASMUtils.getInterface("8c944b9798a3565e3f5d69a03b7e922d", 6).accessFunc(6, new Object[]{focusFailedImg}, this);
            return;
        }
        this.mFocusFailedImg = focusFailedImg;
    }
}
