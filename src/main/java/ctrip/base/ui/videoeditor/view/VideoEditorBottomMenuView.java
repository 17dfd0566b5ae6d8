/*
 * Builds a bar of two text buttons in a FrameLayout, one at the start edge and one at the end
 * edge, and forwards their clicks to one listener. menuButton is shared with
 * VideoEditorTopMenuView, so both bars get the same white 16sp text, 12dp padding and wrap-content
 * size with the gravity given. Clicks made before a listener is set are dropped.
 */
package ctrip.base.ui.videoeditor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The editor's bottom bar of a sub page: cancel on the left, confirm on the right.
 */
public class VideoEditorBottomMenuView extends FrameLayout {

    /**
     * Only one listener is held; setting another replaces it.
     */
    public interface OnBottomMenuBtnClickListener {
        void onBottomCancleBtnClick();

        void onBottomConfirmBtnClick();
    }

    private OnBottomMenuBtnClickListener listener;

    public VideoEditorBottomMenuView(Context context) {
        this(context, null);
    }

    public VideoEditorBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView cancel = menuButton(context, "取消", Gravity.START | Gravity.CENTER_VERTICAL);
        TextView confirm = menuButton(context, "确定", Gravity.END | Gravity.CENTER_VERTICAL);
        // Reuses the layout params menuButton attached, which carry the edge gravity.
        addView(cancel, cancel.getLayoutParams());
        addView(confirm, confirm.getLayoutParams());
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBottomCancleBtnClick();
                }
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBottomConfirmBtnClick();
                }
            }
        });
    }

    public void setBottomMenuClickListener(OnBottomMenuBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private so the top bar can build matching buttons; gravity places the button inside
     * the FrameLayout, e.g. START | CENTER_VERTICAL puts it at the middle of the start edge.
     */
    static TextView menuButton(Context context, String text, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 12 dp converted to px for this screen, e.g. 36 px at a density of 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }
}
