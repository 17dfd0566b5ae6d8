/*
 * The scrolling order-detail area of the pay-type page; tells a listener each scroll change, so
 * the page knows when the detail has been scrolled to its bottom.
 */
package ctrip.android.pay.view.orderdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class OrderDetailScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(OrderDetailScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener mScrollViewListener;

    public OrderDetailScrollView(Context context) {
        super(context);
    }

    public OrderDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
