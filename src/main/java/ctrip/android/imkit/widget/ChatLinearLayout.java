/*
 * A message bubble layout that lets a listener adjust its children after measuring; when the
 * listener changed something (returns true) the layout is measured again.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ChatLinearLayout extends LinearLayout {

    public interface OnMeasureListener {
        boolean onMeasure(View v);
    }

    private OnMeasureListener onMeasureListener;

    public ChatLinearLayout(Context context) {
        super(context);
    }

    public ChatLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        this.onMeasureListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (onMeasureListener != null && onMeasureListener.onMeasure(this)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
