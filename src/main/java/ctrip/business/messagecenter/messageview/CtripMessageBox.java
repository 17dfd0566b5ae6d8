/*
 * Lays out its children in a LinearLayout, serves as its own click listener and defines three box
 * kinds. A click runs only a handler returned by ASMUtils.getInterface, and is ignored when none
 * is returned.
 */
package ctrip.business.messagecenter.messageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

public class CtripMessageBox extends LinearLayout implements View.OnClickListener {

    public static enum MessageBoxType {
        Normal, NormalText, More
    }

    public CtripMessageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CtripMessageBox(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("b1a6151e633647acc6e39184b858d44d", 1) != null) {
             ASMUtils.getInterface("b1a6151e633647acc6e39184b858d44d", 1).accessFunc(1, new Object[]{v}, this);
             return;
        }
    }
}
