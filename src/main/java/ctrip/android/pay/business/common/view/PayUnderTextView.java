/*
 * The line under a pay type's name in the pay type list (e.g. the card number); declared in
 * pay_selectbar_child.xml.
 */
package ctrip.android.pay.business.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PayUnderTextView extends TextView {

    public PayUnderTextView(Context context) {
        super(context);
    }

    public PayUnderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayUnderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
