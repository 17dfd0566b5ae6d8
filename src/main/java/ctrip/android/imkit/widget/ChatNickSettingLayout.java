/*
 * The nickname guide over the conversation list: a user without a nickname is offered the
 * recommended ones; picking one (or closing) ends the guide, which is then not offered again.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class ChatNickSettingLayout extends LinearLayout {

    private static final String PREF = "imkit_nick_guide";
    private static final String KEY_DONE = "done";

    public ChatNickSettingLayout(Context context) {
        this(context, null);
    }

    public ChatNickSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xCC000000);
        setClickable(true);
    }

    private static SharedPreferences prefs() {
        return BaseContextUtil.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * Whether the guide has not been finished yet.
     */
    public static boolean needShow() {
        return !prefs().getBoolean(KEY_DONE, false);
    }

    public void showNickGuideUI(List<String> nickNames) {
        removeAllViews();
        int padding = DensityUtils.dp2px(getContext(), 12);
        if (nickNames != null) {
            for (final String nick : nickNames) {
                TextView item = new TextView(getContext());
                item.setText(nick);
                item.setTextColor(0xFFFFFFFF);
                item.setPadding(padding, padding, padding, padding);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IMActionLogUtil.logCode("c_im_nick_guide_pick");
                        finishGuide();
                    }
                });
                addView(item);
            }
        }
        setVisibility(VISIBLE);
    }

    private void finishGuide() {
        prefs().edit().putBoolean(KEY_DONE, true).apply();
        setVisibility(GONE);
    }

    /**
     * The back key closes a shown guide; true when it did.
     */
    public boolean back() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        finishGuide();
        return true;
    }
}
