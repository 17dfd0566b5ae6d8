/*
 * Frame layout whose two constructors both end by calling init, which does nothing on its own and
 * only passes the call to an ASMUtils handler when one exists.
 */
package ctrip.android.view.h5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.ASMUtils;

public class H5TitleView extends FrameLayout {

    public H5TitleView(Context context) {
        super(context);
        init();
    }

    public H5TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        if (ASMUtils.getInterface("1c5ea43509948cb4ce41697c9ef758db", 1) != null) {
            ASMUtils.getInterface("1c5ea43509948cb4ce41697c9ef758db", 1).accessFunc(1, new Object[0], this);
            return;
        }
    }
}
