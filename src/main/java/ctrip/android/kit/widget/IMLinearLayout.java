/*
 * LinearLayout that can disable the direct children whose String tag appears in a given list.
 * disableChildren first asks ASMUtils.getInterface for a handler under this class key and index 1,
 * and passes the list to it when one is present. Otherwise it walks the children itself, disabling
 * IMTextView children with a fixed grey text color and plainly disabling all others.
 */
package ctrip.android.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.ResourceUtil;
import ctrip.android.imkit.utils.Utils;

import java.util.List;

public class IMLinearLayout extends LinearLayout {
    public IMLinearLayout(Context context) {
        super(context);
    }

    public void disableChildren(List<String> list) {
        if (ASMUtils.getInterface("e4a42688dbd15e0433a875c1b86a0d23", 1) != null) {
            ASMUtils.getInterface("e4a42688dbd15e0433a875c1b86a0d23", 1).accessFunc(1, new Object[]{list}, this);
        } else if (!Utils.emptyList(list) && getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (childAt == null) {
                    // A null child ends the whole scan, so later children are not checked.
                    return;
                }
                Object tag = childAt.getTag();
                if (tag != null && (tag instanceof String) && list.contains((String) tag)) {
                    if (childAt instanceof IMTextView) {
                        ((IMTextView) childAt).setEnabled(false, ResourceUtil.getColor(R.color.imkit_999999));
                    } else {
                        childAt.setEnabled(false);
                    }
                }
            }
        }
    }

    public IMLinearLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public IMLinearLayout(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
