/*
 * Builds a bar with two text buttons at its start and end edges and forwards their clicks to one
 * listener, like the bottom bar and with its menuButton factory. The end button is then recoloured
 * blue.
 */
package ctrip.base.ui.videoeditor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The editor's top bar: back on the left, complete on the right.
 */
public class VideoEditorTopMenuView extends FrameLayout {

    public interface OnTopMenuBtnClickListener {
        void onTopBackBtnClick();

        void onTopCompleteBtnClick();
    }

    /**
     * Null until setTopMenuClickListener; clicks before then are ignored.
     */
    private OnTopMenuBtnClickListener listener;

    public VideoEditorTopMenuView(Context context) {
        this(context, null);
    }

    public VideoEditorTopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView back = VideoEditorBottomMenuView.menuButton(context, "返回", Gravity.START | Gravity.CENTER_VERTICAL);
        TextView complete = VideoEditorBottomMenuView.menuButton(context, "完成", Gravity.END | Gravity.CENTER_VERTICAL);
        // Set after menuButton, so it overrides the white text colour that the factory applies.
        complete.setTextColor(Color.parseColor("#FF0086F6"));
        addView(back, back.getLayoutParams());
        addView(complete, complete.getLayoutParams());
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTopBackBtnClick();
                }
            }
        });
        complete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTopCompleteBtnClick();
                }
            }
        });
    }

    public void setTopMenuClickListener(OnTopMenuBtnClickListener listener) {
        this.listener = listener;
    }
}
