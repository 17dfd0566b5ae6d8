/*
 * A tag label for the image editor: a text bubble with a small circle at its left or right end
 * marking the point it is attached to. Every method first asks ASMUtils.getInterface for an object
 * under its own index; if one is returned, the call and its arguments are handed to it and the
 * body is skipped. Otherwise setData stores the model and frame, shows the text and picks the
 * circle side. Touches go to CTImageEditLableMoveHelper and are reported to the listener.
 * onClickSelf opens a CTImageEditTagPopupWindow above the text, which gets the same listener.
 */
package ctrip.business.pic.edit.tags;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

public class CTImageEditTagView extends FrameLayout {

    private TextView textView;
    private View leftCircleView;
    private View rightCircleView;
    private View rootView;
    private ViewGroup textContainer;
    /**
     * Set together with rectF by setData; until both are non-null, onTouchEvent does not drag the
     * tag.
     */
    private CTAddTagModel mAddTagModel;
    private RectF rectF;

    /**
     * Half the circle dimension in pixels, truncated to int; the tags helper uses it as the gap
     * between the tag edge and the anchor point, for example a 21px circle gives 10.
     */
    public int circleradius;

    /**
     * Handed to each popup when it is created, and also told about every touch event the tag
     * handles.
     */
    private CTImageEditTagPopupWindow.EditTagPopupWindowListener mListener;
    private CTImageEditLableMoveHelper mMoveHelper;

    /**
     * Kept so the popup can be dismissed later; it is replaced with a new instance whenever the
     * old one is not showing.
     */
    private CTImageEditTagPopupWindow mPopupWindow;

    public CTImageEditTagView(Context context) {
        super(context);
        init();
    }

    public CTImageEditTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CTImageEditTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 1) != null) {
            ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 1).accessFunc(1, new Object[]{}, this);
            return;
        }
        // With attachToRoot true, inflate returns the root it was given, so rootView is this view
        // and the layout's children become its direct content.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_multiple_images_edit_tag_item_view,
                this, true);

        textView = (TextView) rootView.findViewById(R.id.edit_images_tag_text_tv);
        textContainer = (ViewGroup) rootView.findViewById(R.id.edit_images_tag_text_container);
        leftCircleView = rootView.findViewById(R.id.edit_images_tag_left_circle_view);
        rightCircleView = rootView.findViewById(R.id.edit_images_tag_right_circle_view);

        // One move helper per tag, bound to this view, handles the dragging done in onTouchEvent.
        mMoveHelper = new CTImageEditLableMoveHelper(this);
        circleradius = (int) (getResources().getDimensionPixelOffset(R.dimen.edit_images_tag_circle_size)
                / 2f);
    }

    public void setData(CTAddTagModel tagModel, RectF rectF) {
        if (ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 2) != null) {
            ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 2).accessFunc(2, new Object[]{tagModel, rectF}, this);
            return;
        }
        mAddTagModel = tagModel;
        this.rectF = rectF;
        textView.setText(tagModel.getITag());
        // The circle side comes from the model, so a restored tag keeps the side it was saved
        // with.
        setShowRightOrLeft(tagModel.isRight());
    }

    public void setShowRightOrLeft(boolean isRight) {
        if (ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 3) != null) {
            ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 3).accessFunc(3, new Object[]{new Byte(isRight ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Exactly one circle is visible; the other is GONE and takes no space, which
        // getCircleViewWidth relies on.
        if (isRight) {
            leftCircleView.setVisibility(GONE);
            rightCircleView.setVisibility(VISIBLE);
        } else {
            leftCircleView.setVisibility(VISIBLE);
            rightCircleView.setVisibility(GONE);
        }
    }

    private void parentLayout(View v) {
        if (ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 4) != null) {
            ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 4).accessFunc(4, new Object[]{v}, this);
            return;
        }
        ViewParent parent = v.getParent();
        if (parent != null && parent instanceof View) {
            View viewParent = (View) parent;
            if (viewParent.isLayoutRequested()) {
                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(viewParent.getWidth(), MeasureSpec.EXACTLY);
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewParent.getHeight(), MeasureSpec.EXACTLY);
                if (widthMeasureSpec > 0 && heightMeasureSpec > 0) {
                    viewParent.measure(widthMeasureSpec, heightMeasureSpec);
                    viewParent.layout(viewParent.getPaddingLeft() + viewParent.getLeft(), viewParent.getPaddingTop() + viewParent.getTop(), viewParent.getWidth() + viewParent.getPaddingLeft() + viewParent.getLeft(), viewParent.getHeight() + viewParent.getPaddingTop() + viewParent.getTop());
                } else {
                    LogUtil.d("parent_wh=0");
                }
            }
        }
    }

    public int getCircleViewWidth() {
        if (ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 5) != null) {
            return (int) ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 5).accessFunc(5, new Object[]{}, this);
        }
        // After layout the GONE circle has width 0, so whichever width is nonzero belongs to the
        // visible one; before the first layout both are 0 and 0 is returned.
        if (leftCircleView.getWidth() == 0) {
            return rightCircleView.getWidth();
        } else {
            return leftCircleView.getWidth();
        }
    }

    public int getLeftImageWidth() {
        if (ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 6) != null) {
            return (int) ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 6).accessFunc(6, new Object[]{}, this);
        }
        // Looked up on every call; the width is 0 until the tag has been laid out, so callers use
        // it only after a layout pass.
        View leftView = findViewById(R.id.edit_images_tag_left_image_view);
        return leftView.getWidth();
    }

    /**
     * The model and frame are passed to the move helper on every event, so its movement is
     * measured against the same frame the helper class used to place the tag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 7) != null) {
            return (boolean) ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 7).accessFunc(7, new Object[]{event}, this);
        }
        // Before setData the view behaves like a plain FrameLayout.
        if (mAddTagModel == null || rectF == null) {
            return super.onTouchEvent(event);
        }
        boolean b = mMoveHelper.onTouch(event, mAddTagModel, rectF);
        // The listener fires for every event that reaches this point, including down and up as
        // well as moves.
        if (mListener != null) {
            mListener.onTouchMove();
        }
        // The non-short-circuit | makes sure super.onTouchEvent always runs, even when the move
        // helper has already consumed the event.
        return super.onTouchEvent(event) | b;
    }

    public void onClickSelf(float x) {
        if (ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 8) != null) {
            ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 8).accessFunc(8, new Object[]{new Float(x)}, this);
            return;
        }
        // A click while the popup is open does nothing; a new popup is built only if none exists
        // or the last one was dismissed.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            mPopupWindow = new CTImageEditTagPopupWindow(getContext());
            mPopupWindow.setEditTagPopupWindowListener(mListener);
            // The negative y offset lifts the popup above the text container by the container
            // height plus 43dp, instead of dropping it below.
            mPopupWindow.showAsDropDown(textContainer, 0,
                    -textContainer.getHeight() - DeviceUtil.getPixelFromDip(43f));

            int[] location = new int[2];
            // x is relative to this view, so adding the view's screen x gives the triangle's
            // screen position; a view at screen x 200 clicked at x 45 puts the triangle at 245.
            getLocationOnScreen(location);
            mPopupWindow.setTriangleViewPosition(location[0] + x);
        }
    }

    public void dismissPopupWindow() {
        if (ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 13) != null) {
            ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 13).accessFunc(13, new Object[]{}, this);
            return;
        }
        // Safe to call when no popup was ever created or it is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 12) != null) {
            ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 12).accessFunc(12, new Object[]{}, this);
            return;
        }
        super.onDetachedFromWindow();
        // Closing the popup on detach keeps it from outliving a tag that was deleted or removed.
        dismissPopupWindow();
    }

    /**
     * Must be set before onClickSelf, because the popup gets the listener only when it is created;
     * a later change does not reach a popup that is already open.
     */
    public void setEditTagPopupWindowListener(CTImageEditTagPopupWindow.EditTagPopupWindowListener listener) {
        if (ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 9) != null) {
            ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 9).accessFunc(9, new Object[]{listener}, this);
            return;
        }
        this.mListener = listener;
    }

    public CTAddTagModel getCtAddTagModel() {
        if (ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 11) != null) {
            return (CTAddTagModel) ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 11).accessFunc(11, new Object[]{}, this);
        }
        return mAddTagModel;
    }

    public void setTextViewWidth(int width) {
        if (ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 10) != null) {
            ASMUtils.getInterface("9df26487d8ce0d95d90726217185c6c0", 10).accessFunc(10, new Object[]{new Integer(width)}, this);
            return;
        }
        // The width in pixels replaces the TextView's layout width and takes effect at the next
        // layout; the helper passes the space left between the anchor and the frame edge.
        final ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = width;
        textView.setLayoutParams(layoutParams);
    }
}
