/*
 * Top bar of the multi-image editor with back, next and delete buttons, a count label and a spacer
 * whose height callers set. Clicks on the three buttons land in onClick, which drops rapid repeats
 * and forwards the rest to one ImageEditTopMenuListener. The listener may be set at any time;
 * until it is, clicks are swallowed. Each method first defers to an ASMUtils replacement when one
 * is registered for its index.
 */
package ctrip.business.pic.edit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.imagesedit.manager.CTMultipleImagesThemeColorManager;
import ctrip.business.pic.edit.imagesedit.utils.ImageEditCheckDoubleClick;

public class CTImageEditTopMenuView extends FrameLayout implements View.OnClickListener {

    /**
     * Receives the bar's three button presses; callbacks run on the thread that delivers view
     * clicks.
     */
    public interface ImageEditTopMenuListener {
        void onNextBtnClick();

        void onBackBtnClick();

        void onDeleteBtnClick();
    }

    /**
     * The single receiver for button presses; null means presses are ignored.
     */
    private ImageEditTopMenuListener listener;
    private TextView nextBtn;
    private TextView numberTv;
    private View backBtn;
    private View deleteBtn;
    /**
     * Spacer whose height is set only through setOffsetHeight.
     */
    private View offsetView;

    public CTImageEditTopMenuView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CTImageEditTopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 1) != null) {
            ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 1).accessFunc(1, new Object[0], this);
            return;
        }
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_multiple_edit_images_top_menu, this, true);

        nextBtn = rootView.findViewById(R.id.edit_images_next_btn);
        numberTv = rootView.findViewById(R.id.edit_images_number_tv);

        backBtn = rootView.findViewById(R.id.edit_images_back_btn);
        deleteBtn = rootView.findViewById(R.id.edit_images_delete_btn);

        offsetView = rootView.findViewById(R.id.edit_images_top_menu_offset);

        // The view itself is the click listener for all three buttons, so onClick tells them apart
        // by identity.
        backBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
    }

    public void setThemeColorManager(CTMultipleImagesThemeColorManager colorManager) {
        if (ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 2) != null) {
            ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 2).accessFunc(2, new Object[]{colorManager}, this);
            return;
        }
        // Only the next button is themed; its drawable comes from the manager, built for this
        // view's context.
        nextBtn.setBackground(colorManager.getButtonBgDrawable(getContext()));
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 6) != null) {
            ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 6).accessFunc(6, new Object[]{v}, this);
            return;
        }
        // Buttons are matched by reference; each branch first drops the tap if
        // ImageEditCheckDoubleClick reports it as a fast repeat, then calls the matching callback
        // only when a listener is set. Views other than the three buttons are ignored.
        if (v == backBtn) {
            if (ImageEditCheckDoubleClick.isFastDoubleClick()) {
                return;
            }

            if (listener != null) {
                listener.onBackBtnClick();
            }
        } else if (v == nextBtn) {
            if (ImageEditCheckDoubleClick.isFastDoubleClick()) {
                return;
            }

            if (listener != null) {
                listener.onNextBtnClick();
            }
        } else if (v == deleteBtn) {
            if (ImageEditCheckDoubleClick.isFastDoubleClick()) {
                return;
            }

            if (listener != null) {
                listener.onDeleteBtnClick();
            }
        }
    }

    public void setNumberTv(String string) {
        if (ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 4) != null) {
            ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 4).accessFunc(4, new Object[]{string}, this);
            return;
        }
        // The text is shown exactly as given; formatting the count is left to the caller.
        numberTv.setText(string);
    }

    public void setImageEditTopMenuListener(ImageEditTopMenuListener listener) {
        if (ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 7) != null) {
            ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 7).accessFunc(7, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    public void setOffsetHeight(int height) {
        if (ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 3) != null) {
            ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 3).accessFunc(3, new Object[]{new Integer(height)}, this);
            return;
        }

        // Reuses the spacer's existing layout params, which exist because it was inflated into a
        // parent; setting them again triggers a new layout pass.
        ViewGroup.LayoutParams params = offsetView.getLayoutParams();
        params.height = height;
        offsetView.setLayoutParams(params);
    }

    public void setDeleteBtnViewVisibility(boolean visibility) {
        if (ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 8) != null) {
            ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 8).accessFunc(8, new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // INVISIBLE rather than GONE keeps the button's space, so the rest of the bar does not
        // shift when delete is hidden.
        deleteBtn.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    public void setNextTv(String nextTv) {
        if (ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 5) != null) {
            ASMUtils.getInterface("d6914ad8e4f1befc2be3ff0e5e981624", 5).accessFunc(5, new Object[]{nextTv}, this);
            return;
        }

        // A null or empty label falls back to a fixed default text.
        if (TextUtils.isEmpty(nextTv)) {
            nextTv = "下一步";
        }
        nextBtn.setText(nextTv);
    }
}
