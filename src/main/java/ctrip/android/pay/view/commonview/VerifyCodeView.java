/*
 * The SMS-code row of the card form: the code input beside the send button. Unlike the other card
 * rows it lays out its own bottom spacing (CardItemWithErrorView adds none to it).
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VerifyCodeView extends LinearLayout {

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
