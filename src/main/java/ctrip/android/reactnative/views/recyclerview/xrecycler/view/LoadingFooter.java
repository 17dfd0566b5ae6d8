/*
 * Shows a list footer whose one text view reflects a loading state. Every constructor calls init,
 * which inflates the footer layout and caches the text view; setState then changes the text when
 * the state changes. The current state lives in mState and is read back through getState. Each
 * method first asks ASMUtils for a handler under its own index; when one is returned, the call
 * goes to its accessFunc with the arguments and this, and the method's own body is skipped.
 */
package ctrip.android.reactnative.views.recyclerview.xrecycler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.reactnative.R;

public class LoadingFooter extends RelativeLayout {
    /**
     * Starts as Normal, so asking for Normal changes nothing until some other state has been set.
     */
    public State mState = State.Normal;
    private TextView mLoadingTextView;

    public State getState() {
        if (ASMUtils.getInterface("ae4f02ed1ba807c63808632cef18223b", 2) != null) {
            return (State) ASMUtils.getInterface("ae4f02ed1ba807c63808632cef18223b", 2).accessFunc(2, new Object[0], this);
        }
        return this.mState;
    }

    public enum State {
        Normal,
        TheEnd,
        Loading,
        NetWorkError
    }

    public LoadingFooter(Context context) {
        super(context);
        init(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        if (ASMUtils.getInterface("ae4f02ed1ba807c63808632cef18223b", 1) != null) {
            ASMUtils.getInterface("ae4f02ed1ba807c63808632cef18223b", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        inflate(context, R.layout.layout_recyclerview_list_footer, this);
        mLoadingTextView = (TextView) findViewById(R.id.loading_text);
        // Because mState already equals Normal here, this call returns without touching the
        // inflated text.
        setState(State.Normal, true);
    }

    public void setState(State status) {
        if (ASMUtils.getInterface("ae4f02ed1ba807c63808632cef18223b", 3) != null) {
            ASMUtils.getInterface("ae4f02ed1ba807c63808632cef18223b", 3).accessFunc(3, new Object[]{status}, this);
        } else {
            setState(status, true);
        }
    }

    public void setState(final State status, boolean showView) {
        if (ASMUtils.getInterface("ae4f02ed1ba807c63808632cef18223b", 4) != null) {
            // The boolean reaches the handler as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("ae4f02ed1ba807c63808632cef18223b", 4).accessFunc(4, new Object[]{status, new Byte(showView ? (byte) 1 : (byte) 0)}, this);
        } else if (mState != status) {
            mState = status;
            switch (status) {
                case Normal:
                    mLoadingTextView.setText(R.string.crn_list_footer_normal);
                    return;
                case Loading:
                    mLoadingTextView.setText(R.string.crn_list_footer_loading);
                    return;
                case TheEnd:
                    mLoadingTextView.setText(R.string.crn_list_footer_end);
                    return;
                // NetWorkError is stored in mState but leaves the text as it was.
                default:
                    return;
            }
        }
    }
}
