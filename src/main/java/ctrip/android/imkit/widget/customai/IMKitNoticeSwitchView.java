/*
 * The announcement banner of the AI chat: shows the announcement titles one after the other,
 * switching every few seconds; a tap reports the one shown.
 */
package ctrip.android.imkit.widget.customai;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.sdk.implus.ai.AIAnnouncement;

/**
 * Each non-null announcement is appended to datas and added as a child TextView in the same loop,
 * so a child's index is its position in datas; the tap handler relies on this when it reports
 * getDisplayedChild().
 */
public class IMKitNoticeSwitchView extends ViewFlipper {

    public interface ItemOnClickListener {
        void onItemClick(int position);
    }

    public interface ITextBannerItemClickListener {
        void onItemClick(List<AIAnnouncement> list, int position);
    }

    /**
     * ViewFlipper takes the interval in milliseconds, so each title stays for 3 seconds before the
     * next one.
     */
    public static final int SWITCH_INTERVAL = 3000;

    private final List<AIAnnouncement> datas = new ArrayList<>();
    private ItemOnClickListener itemOnClickListener;

    public IMKitNoticeSwitchView(Context context) {
        this(context, null);
    }

    public IMKitNoticeSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(SWITCH_INTERVAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check ignores taps before any data is set, or after null or all-null
                // input, when there is no child to report.
                if (itemOnClickListener != null && !datas.isEmpty()) {
                    itemOnClickListener.onItemClick(getDisplayedChild());
                }
            }
        });
    }

    /**
     * Flipping is stopped and every old title removed before the new list is built; it restarts
     * only when more than one title results, so null input leaves the banner empty and still.
     */
    public void setDatas(List<AIAnnouncement> announcements) {
        stopViewAnimator();
        removeAllViews();
        datas.clear();
        if (announcements == null) {
            return;
        }
        for (AIAnnouncement announcement : announcements) {
            if (announcement == null) {
                continue;
            }
            datas.add(announcement);
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // When the title is empty the content is shown instead; for example, title "" and
            // content "Closed today" shows "Closed today".
            textView.setText(TextUtils.isEmpty(announcement.title) ? announcement.content : announcement.title);
            addView(textView);
        }
        // A single title has nothing to switch to, so the flipper stays on it without an
        // animation.
        if (datas.size() > 1) {
            startFlipping();
        }
    }

    public void setItemOnClickListener(ItemOnClickListener listener) {
        this.itemOnClickListener = listener;
    }

    public void stopViewAnimator() {
        stopFlipping();
    }
}
