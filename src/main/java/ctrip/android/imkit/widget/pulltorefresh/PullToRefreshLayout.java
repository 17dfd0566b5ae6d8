/*
 * A pull-to-refresh container that installs a DefaultHeaderView as both its header and its UI
 * listener, plus a DefaultFooterView as its footer, during every constructor. Its public methods
 * then pass text and last-update settings on to that header. Each method first asks ASMUtils for a
 * replacement under the shared key and its own index. If one is returned, the call and its
 * arguments go to accessFunc with this, and the local body is skipped.
 */
package ctrip.android.imkit.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;

public class PullToRefreshLayout extends PtrFrameLayout {

    public PullToRefreshLayout(Context context) {
        super(context);
        initViews();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Assigned only in initViews, so it stays null if a replacement handles initViews; the null
     * checks below guard that case.
     */
    private DefaultHeaderView mPtrClassicHeader;

    private void initViews() {
        if (ASMUtils.getInterface("d0a70f5e7ba4b9c60bedd31ecb553de8", 1) != null) {
            ASMUtils.getInterface("d0a70f5e7ba4b9c60bedd31ecb553de8", 1).accessFunc(1, new Object[] {}, this);
            return;
        }
        mPtrClassicHeader = new DefaultHeaderView(getContext());
        // One header object serves as both view and listener, so it receives the refresh state
        // changes it displays.
        setHeaderView(mPtrClassicHeader);
        setPtrUIListener(mPtrClassicHeader);
        DefaultFooterView defaultFooterView = new DefaultFooterView();
        setFooterView(defaultFooterView);
    }

    public void enableText(boolean enable) {
        if (ASMUtils.getInterface("d0a70f5e7ba4b9c60bedd31ecb553de8", 3) != null) {
            // The patch receives the flag as a Byte (1 or 0)
            ASMUtils.getInterface("d0a70f5e7ba4b9c60bedd31ecb553de8", 3)
                    .accessFunc(3, new Object[] {new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.enableText(enable, this);
        }
    }

    public DefaultHeaderView getHeader() {
        if (ASMUtils.getInterface("d0a70f5e7ba4b9c60bedd31ecb553de8", 2) != null) {
            // The replacement's result is cast, so it must be a DefaultHeaderView or null.
            return (DefaultHeaderView) ASMUtils.getInterface("d0a70f5e7ba4b9c60bedd31ecb553de8", 2)
                    .accessFunc(2, new Object[] {}, this);
        }
        return mPtrClassicHeader;
    }

    public void setLastUpdateTimeKey(String key) {
        if (ASMUtils.getInterface("d0a70f5e7ba4b9c60bedd31ecb553de8", 4) != null) {
            ASMUtils.getInterface("d0a70f5e7ba4b9c60bedd31ecb553de8", 4).accessFunc(4, new Object[] {key}, this);
            return;
        }
        // Without a header the key is silently dropped.
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (ASMUtils.getInterface("d0a70f5e7ba4b9c60bedd31ecb553de8", 5) != null) {
            ASMUtils.getInterface("d0a70f5e7ba4b9c60bedd31ecb553de8", 5).accessFunc(5, new Object[] {object}, this);
            return;
        }
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
        }
    }
}
