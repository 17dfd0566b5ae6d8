/*
 * The scrolling content of the pay-type page. It reports each scroll position (scrollY) to its
 * listener, which keeps the price header floating and shows the notice banner at the top, and it
 * ignores touches while the page is loading.
 */
package ctrip.android.pay.view.orderdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PayTypeContentScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int position);
    }

    private OnScrollListener mOnScrollListener;
    private boolean mIsLoading = false;
    private boolean mInterceptTouch = false;

    public PayTypeContentScrollView(Context context) {
        super(context);
    }

    public PayTypeContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayTypeContentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setLoading(boolean loading) {
        mIsLoading = loading;
    }

    /** PayTypeFragment's point widget holds touches back from the page while it is busy. */
    public void setInterceptTouch(boolean intercept) {
        mInterceptTouch = intercept;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIsLoading || mInterceptTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mIsLoading || mInterceptTouch || super.onTouchEvent(ev);
    }
}
