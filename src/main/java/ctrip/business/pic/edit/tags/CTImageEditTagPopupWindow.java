/*
 * A popup offering edit, flip and delete actions for a tag, with a triangle pointer moved
 * horizontally to point at a given screen x. A click on any of the three buttons calls the
 * matching EditTagPopupWindowListener method, if a listener is set, and then dismisses the popup.
 * setTriangleViewPosition waits for the next layout of the content view before setLeftMargin
 * measures it, because the content's screen position and width are only meaningful once it has
 * been laid out.
 */
package ctrip.business.pic.edit.tags;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.foundation.util.DeviceUtil;

public class CTImageEditTagPopupWindow extends PopupWindow implements View.OnClickListener {
    private View editBtn;
    private View flipBtn;
    private View deleteBtn;
    private View triangleView;
    private EditTagPopupWindowListener listener;

    /**
     * A background drawable, outside touchability and focus together let a tap outside the popup
     * dismiss it.
     */
    public CTImageEditTagPopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.common_multiple_images_edit_tag_pop_layout, null);
        editBtn = contentView.findViewById(R.id.edit_images_tag_pop_edit_tv);
        flipBtn = contentView.findViewById(R.id.edit_images_tag_pop_flip_tv);
        deleteBtn = contentView.findViewById(R.id.edit_images_tag_pop_delete_tv);
        triangleView = contentView.findViewById(R.id.edit_images_tag_pop_triangle_view);
        editBtn.setOnClickListener(this);
        flipBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Converts a screen x into a margin within the content view and clamps it so the triangle
     * stays between offset and content width minus offset minus triangle width. With content at
     * screen x 200 and width 250, offset 27 px, triangle width 30 and leftMargin 300: 300 - 200 =
     * 100, which is inside the range 27 to 193, so the triangle's leftMargin becomes 100 - 15 =
     * 85, centring it at 100.
     */
    private void setLeftMargin(float leftMargin) {
        if (ASMUtils.getInterface("14ea7124d83e86e978c086dd987fcdb6", 3) != null) {
            ASMUtils.getInterface("14ea7124d83e86e978c086dd987fcdb6", 3).accessFunc(3, new Object[]{new Float(leftMargin)}, this);
            return;
        }
        int[] locationOnScreen = new int[2];
        getContentView().getLocationOnScreen(locationOnScreen);
        int contentViewWidth = getContentView().getWidth();
        int leftMarginf = (int) (leftMargin - locationOnScreen[0]);
        int offset = DeviceUtil.getPixelFromDip(9.0f);
        int rightMarginf = offset + triangleView.getWidth();
        // keep the triangle inside the content view
        if (leftMarginf < offset) {
            leftMarginf = offset;
        }
        // This clamp runs after the lower one, so on a content view narrower than twice the offset
        // plus the triangle width, this upper bound wins.
        if (leftMarginf > contentViewWidth - rightMarginf) {
            leftMarginf = contentViewWidth - rightMarginf;
        }
        triangleView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams trianglelayoutParams = (RelativeLayout.LayoutParams) triangleView.getLayoutParams();
        trianglelayoutParams.leftMargin = leftMarginf - (triangleView.getWidth() / 2);
        triangleView.setLayoutParams(trianglelayoutParams);
    }

    @Override
    public void dismiss() {
        if (ASMUtils.getInterface("14ea7124d83e86e978c086dd987fcdb6", 4) != null) {
            ASMUtils.getInterface("14ea7124d83e86e978c086dd987fcdb6", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Any exception from PopupWindow.dismiss is caught and dropped, so onClick and other
        // callers never see it.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("14ea7124d83e86e978c086dd987fcdb6", 1) != null) {
            ASMUtils.getInterface("14ea7124d83e86e978c086dd987fcdb6", 1).accessFunc(1, new Object[]{v}, this);
            return;
        }
        // The listener is called before dismiss, and the popup closes even when no listener is
        // set.
        if (v == editBtn) {
            if (listener != null) {
                listener.onEdit();
            }
            dismiss();
        } else if (v == flipBtn) {
            if (listener != null) {
                listener.onFlip();
            }
            dismiss();
        } else if (v == deleteBtn) {
            if (listener != null) {
                listener.onDelete();
            }
            dismiss();
        }
    }

    public void setEditTagPopupWindowListener(EditTagPopupWindowListener listener) {
        if (ASMUtils.getInterface("14ea7124d83e86e978c086dd987fcdb6", 5) != null) {
            ASMUtils.getInterface("14ea7124d83e86e978c086dd987fcdb6", 5).accessFunc(5, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    public void setTriangleViewPosition(float position) {
        if (ASMUtils.getInterface("14ea7124d83e86e978c086dd987fcdb6", 2) != null) {
            ASMUtils.getInterface("14ea7124d83e86e978c086dd987fcdb6", 2).accessFunc(2, new Object[]{new Float(position)}, this);
            return;
        }
        // Without a content view, nothing is scheduled and the position is dropped.
        if (getContentView() == null) {
            return;
        }
        // position the triangle once the content view has been laid out
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (ASMUtils.getInterface("80ed750bb2a8b278e333526a29452971", 1) != null) {
                    ASMUtils.getInterface("80ed750bb2a8b278e333526a29452971", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Removing itself first makes the placement run once per call; each call registers
                // a new listener.
                getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setLeftMargin(position);
            }
        });
    }

    /**
     * Callbacks for the popup's buttons; onClick calls onEdit, onFlip and onDelete.
     */
    public interface EditTagPopupWindowListener {
        void onDelete();

        void onEdit();

        void onFlip();

        void onTouchMove();
    }
}
