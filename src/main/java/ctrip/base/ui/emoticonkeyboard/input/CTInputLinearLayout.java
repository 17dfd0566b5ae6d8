/*
 * Root view of CTInputPannelDialog. It turns the back key into a dismiss of the dialog before the
 * input method can handle it. It also records the latest height measure spec for code that uses it
 * through IKPSRootViewGroup.
 */
package ctrip.base.ui.emoticonkeyboard.input;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import ctrip.base.ui.emoticonkeyboard.kpswitch.core.IKPSRootViewGroup;

/**
 * 改布局主要是挂载在dialog上,实现沉浸式中拦截返回键.
 */
public class CTInputLinearLayout extends LinearLayout implements IKPSRootViewGroup {

    private CTInputPannelDialog mCTInputPannelDialog;

    private int mLatestHeightMeasureSpec;

    public CTInputLinearLayout(Context context,CTInputPannelDialog ctInputPannelDialog) {
        super(context);
        mCTInputPannelDialog=ctInputPannelDialog;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Because this runs before the input method, one back press closes the whole dialog even
        // while the soft keyboard is up. Both down and up events reach here, and dismiss returns
        // early once the dialog is hidden.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            mCTInputPannelDialog.dismiss();
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public int getLatestHeightMeasureSpec() {
        return mLatestHeightMeasureSpec;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored before super.onMeasure, so getLatestHeightMeasureSpec reports the spec of the
        // pass in progress.
        mLatestHeightMeasureSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
