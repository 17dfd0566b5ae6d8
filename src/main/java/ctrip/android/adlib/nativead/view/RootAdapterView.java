package ctrip.android.adlib.nativead.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Root view of one ad creative (its picture, video and labels).
 */
public class RootAdapterView extends RelativeLayout {
    public RootAdapterView(Context context) {
        super(context);
    }
}
