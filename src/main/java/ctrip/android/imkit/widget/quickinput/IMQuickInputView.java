/*
 * The quick-input strip above the AI chat input: a row of tappable entries (quick actions or FAQ
 * questions), optionally led by a guide title and followed by a rate button.
 */
package ctrip.android.imkit.widget.quickinput;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.imbridge.model.selfmenu.ActionFaq;
import ctrip.android.imbridge.model.selfmenu.IActionData;
import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imlib.sdk.implus.ai.AIQuickInput;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;

/**
 * A horizontal scroller holding one LinearLayout row; initData rebuilds that row on each call.
 */
public class IMQuickInputView extends HorizontalScrollView {

    /**
     * The scroll view's only child: the guide title, the entries and the rate button all go into
     * it, in that order.
     */
    private final LinearLayout container;

    public IMQuickInputView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // HorizontalScrollView takes a single child, so every item is added to container rather
        // than to the view itself.
        addView(container);
    }

    /**
     * Sends one action log under code with the chat's gid, sessionid and supplierid, the entry
     * type and whether it was shown; initData calls it with show true for each quick action it
     * adds.
     */
    public static void logQuickInput(boolean show, String code, String chatId, String sessionId, String supplierId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("gid", chatId);
        map.put("sessionid", sessionId);
        map.put("supplierid", supplierId);
        map.put("type", type);
        map.put("show", show);
        IMActionLogUtil.logCode(code, map);
    }

    private TextView entry(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setSingleLine(true);
        // 10 dp in pixels, with half of it used vertically; at density 3 that gives 30 px at the
        // sides and 15 px at the top and bottom.
        int padding = DensityUtils.dp2px(getContext(), 10);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }

    /**
     * Fills the strip; false (and nothing shown) when there is neither an entry nor a rate button.
     */
    public boolean initData(final InputModel model, final AIQuickInput.InputClick click) {
        // Clearing first keeps a second call from appending to the previous row, and a null model
        // leaves the strip empty.
        container.removeAllViews();
        if (model == null) {
            return false;
        }
        // The guide title needs both the flag and a non-empty text, and it is not counted in
        // entries.
        if (model.needGuideTitle && !TextUtils.isEmpty(model.guideText)) {
            container.addView(entry(model.guideText));
        }
        int entries = 0;
        if (model.resultList != null) {
            for (final IActionData data : model.resultList) {
                // Only a QuickAction (its title) or a Faq (its content) yields a title; any other
                // IActionData keeps null and is skipped, as is one with an empty title.
                String title = null;
                if (data instanceof AIQuickInput.QuickAction) {
                    title = ((AIQuickInput.QuickAction) data).title;
                } else if (data instanceof ActionFaq.Faq) {
                    title = ((ActionFaq.Faq) data).content;
                }
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                TextView view = entry(title);
                // Each listener captures its own data item; with a null click the entries still
                // show but taps do nothing.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (click != null) {
                            click.onClickItem(data);
                        }
                    }
                });
                container.addView(view);
                entries++;
                // Only quick actions are logged, with their type; FAQ entries are added without a
                // log.
                if (data instanceof AIQuickInput.QuickAction) {
                    logQuickInput(true, "o_implus_marketingmenu", model.chatId, model.sessionId, model.suppilerId, ((AIQuickInput.QuickAction) data).type);
                }
            }
        }
        if (model.needRateButton) {
            TextView rate = entry(getContext().getString(R.string.imkit_quick_input_rate));
            rate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) {
                        click.onClickRate(v);
                    }
                }
            });
            container.addView(rate);
        }
        // A row holding only the guide title counts as empty, so it is cleared and false returned,
        // while a rate button alone is enough to return true.
        if (entries == 0 && !model.needRateButton) {
            container.removeAllViews();
            return false;
        }
        return true;
    }
}
