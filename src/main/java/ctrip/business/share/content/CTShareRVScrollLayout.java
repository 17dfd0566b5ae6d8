package ctrip.business.share.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of the share panel's horizontal channel row (the RecyclerView
 * share_sdk_recycler_horizontal); CTShareDialog shows it instead of the grid when the panel also
 * has IM contacts or templates.
 */
public class CTShareRVScrollLayout extends FrameLayout {

    public CTShareRVScrollLayout(Context context) {
        super(context);
    }

    public CTShareRVScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTShareRVScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
