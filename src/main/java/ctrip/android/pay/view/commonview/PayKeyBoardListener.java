/*
 * Detects when the soft keyboard is shown or hidden by watching layout changes on a given view. On
 * each layout change it compares the window's decor view height with the bottom of the visible
 * display frame, and it reports to IKeyBoardStatusCallback only when the shown/hidden state flips.
 * addSoftKeyBoardListener starts the watching and removeSoftKeyBoardListener stops it; both use
 * the same listener instance, so removal matches the earlier add.
 */
package ctrip.android.pay.view.commonview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.view.listener.IKeyBoardStatusCallback;

public class PayKeyBoardListener {
    private View mDecorView = null;
    /**
     * Last reported state; it starts false, so the first callback comes when the keyboard is first
     * seen.
     */
    private boolean mIsLastVisiable = false;
    /**
     * Smallest gap seen for the current decor height, taken as the part not covered by the input
     * method (such as a navigation bar).
     */
    private int mBaseHeightDifference = Integer.MAX_VALUE;
    private int mLastScreenHeight = -1;
    private View mView = null;
    private IKeyBoardStatusCallback mCallback = null;

    public PayKeyBoardListener(Activity activity, View view, IKeyBoardStatusCallback callback) {
        // If any argument is null, the fields stay null and nothing is set up.
        if (activity == null || view == null || callback == null) {
            return;
        }
        mDecorView = activity.getWindow().getDecorView();
        mView = view;
        mCallback = callback;
    }

    public void addSoftKeyBoardListener() {
        if (ASMUtils.getInterface("398b1ab89ce7bcb67861b9d3c1d1db43", 1) != null) {
            ASMUtils.getInterface("398b1ab89ce7bcb67861b9d3c1d1db43", 1).accessFunc(1, new Object[0], this);
            return;
        }
        mView.addOnLayoutChangeListener(mOnLayoutChangeListener);
    }

    public void removeSoftKeyBoardListener() {
        if (ASMUtils.getInterface("398b1ab89ce7bcb67861b9d3c1d1db43", 2) != null) {
            ASMUtils.getInterface("398b1ab89ce7bcb67861b9d3c1d1db43", 2).accessFunc(2, new Object[0], this);
            return;
        }
        mView.removeOnLayoutChangeListener(mOnLayoutChangeListener);
    }

    /**
     * Created as a field, so the same instance is used by both the add and the remove call.
     */
    private View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (ASMUtils.getInterface("091dcfbb11438bd005f6da8e8a905376", 1) != null) {
                ASMUtils.getInterface("091dcfbb11438bd005f6da8e8a905376", 1).accessFunc(1, new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this);
                return;
            }
            Rect localRect = new Rect();
            mDecorView.getWindowVisibleDisplayFrame(localRect);
            int screenHeight = mDecorView.getHeight();
            int heightDifference = screenHeight - localRect.bottom;
            if (screenHeight != mLastScreenHeight) {
                mLastScreenHeight = screenHeight;
                mBaseHeightDifference = heightDifference;
            }
            mBaseHeightDifference = Math.min(mBaseHeightDifference, heightDifference);
            // input method height
            heightDifference -= mBaseHeightDifference;
            boolean visible = heightDifference > 0;
            // The callback fires only on a change, so repeated layouts with the keyboard still
            // shown do not report again.
            if (visible != mIsLastVisiable && mCallback != null) {
                mCallback.onKeyBoardStatus(visible, heightDifference);
            }
            mIsLastVisiable = visible;
        }
    };

}
