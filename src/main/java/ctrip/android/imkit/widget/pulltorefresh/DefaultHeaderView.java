/*
 * The pull-to-refresh header: pull down / release / refreshing texts and, when text is on, when
 * the list was last updated (kept per key, or per related object).
 */
package ctrip.android.imkit.widget.pulltorefresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;

/**
 * Serves as the header that PtrFrameLayout calls back as the pull moves: the title switches
 * between pull, release and refreshing texts. Each finished refresh stores the current time in
 * shared preferences under the key, and the next pull shows that time as the last update.
 */
public class DefaultHeaderView extends LinearLayout implements PtrFrameLayout.PtrUIListener {

    private static final String PREF = "imkit_ptr_last_update";

    private final TextView titleView;
    private final TextView lastUpdateView;
    /**
     * When this is off, both texts are hidden and no last-update time is shown.
     */
    private boolean textEnabled = true;
    private String lastUpdateTimeKey;

    public DefaultHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 12);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        lastUpdateView = new TextView(context);
        addView(titleView);
        addView(lastUpdateView);
    }

    public void enableText(boolean enable, PtrFrameLayout frame) {
        textEnabled = enable;
        titleView.setVisibility(enable ? VISIBLE : GONE);
        lastUpdateView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setLastUpdateTimeKey(String key) {
        this.lastUpdateTimeKey = key;
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        // The key is the object's class name, so all objects of one class share one stored time; a
        // null object clears the key.
        setLastUpdateTimeKey(object == null ? null : object.getClass().getName());
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    private void showLastUpdate() {
        if (!textEnabled || TextUtils.isEmpty(lastUpdateTimeKey)) {
            lastUpdateView.setText("");
            return;
        }
        // 0 is the default for a key that was never stored, so a list that has not refreshed yet
        // shows no time.
        long last = prefs().getLong(lastUpdateTimeKey, 0);
        lastUpdateView.setText(last > 0 ? TimeUtil.buildSimpleTimeStringForChat(getContext(), last) : "");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        titleView.setText(R.string.imkit_ptr_pull_down);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        titleView.setText(R.string.imkit_ptr_pull_down);
        showLastUpdate();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        titleView.setText(R.string.imkit_ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (!TextUtils.isEmpty(lastUpdateTimeKey)) {
            // Nothing is stored without a key. The time written here appears on the next pull, not
            // on this one.
            prefs().edit().putLong(lastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, float pullRatio) {
        // A ratio of 1 means the pull is as long as the header is high, which is where
        // PtrFrameLayout refreshes on release. A 120 px header pulled 150 px gives 1.25 and shows
        // the release text.
        titleView.setText(pullRatio >= 1f ? R.string.imkit_ptr_release : R.string.imkit_ptr_pull_down);
    }
}
