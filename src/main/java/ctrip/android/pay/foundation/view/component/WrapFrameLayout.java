/*
 * Adds a centred spinner over its content and blocks touches with a single flag. setLoading
 * creates the spinner on first use and shows or hides it. The two touch overrides read the same
 * flag, so input stops as soon as loading starts.
 */
package ctrip.android.pay.foundation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A frame that can cover its content with a spinner; while loading, touches don't reach the content. */
public class WrapFrameLayout extends FrameLayout {

    private ProgressBar loadingView;
    private boolean loading;

    public WrapFrameLayout(Context context) {
        super(context);
    }

    public WrapFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // The spinner is created and added only once, on the first setLoading(true). Calling
        // setLoading(false) before that changes only the flag.
        if (loading && loadingView == null) {
            loadingView = new ProgressBar(getContext());
            loadingView.setIndeterminate(true);
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (loadingView != null) {
            loadingView.setVisibility(loading ? VISIBLE : GONE);
            // Raising it again keeps it above any children added after it was created.
            loadingView.bringToFront();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While loading, every touch is intercepted, so no child receives it.
        return loading || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While loading, the touch is consumed here, so it does not reach the parent either.
        return loading || super.onTouchEvent(event);
    }
}
