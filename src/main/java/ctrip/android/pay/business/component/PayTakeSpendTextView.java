/*
 * The text of the instalment (take spend) row that offers a temporary raise of the credit limit
 * (the server's overDraftText); declared in the pay type layouts as pay_tv_takespend_rasie.
 */
package ctrip.android.pay.business.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PayTakeSpendTextView extends TextView {

    public PayTakeSpendTextView(Context context) {
        super(context);
    }

    public PayTakeSpendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayTakeSpendTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
