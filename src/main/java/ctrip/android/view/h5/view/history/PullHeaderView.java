package ctrip.android.view.h5.view.history;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Header of the browse-history pull-down: as tall as the pull, with the hint for the current
 * status (keep pulling / let go to open the history).
 */
public class PullHeaderView extends TextView {

    private final String normalText;
    private final String looseText;
    private HistoryPullLayout.PullStatus status = HistoryPullLayout.PullStatus.NORMAL;

    public PullHeaderView(Context context, String normalText, String looseText) {
        super(context);
        this.normalText = normalText;
        this.looseText = looseText;
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#666666"));
        setText(normalText);
    }

    public void updatePullStatus(HistoryPullLayout.PullStatus status) {
        this.status = status;
        setText(status == HistoryPullLayout.PullStatus.CAN_LOOSE ? looseText : normalText);
    }

    /** The hint shows only when there is room for it. */
    public void updateHeight(int height) {
        setVisibility(height > 0 ? VISIBLE : INVISIBLE);
    }

    public HistoryPullLayout.PullStatus getPullStatus() {
        return status;
    }
}
