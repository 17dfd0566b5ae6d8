/*
 * Fills the order summary at the top of the pay page: the business's own title lines (title and
 * content of each) when it gave any, otherwise the order description with the "pay to" subtitle
 * under it. Empty texts make no line.
 */
package ctrip.android.pay.view.commonview.ordersummary;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ctrip.android.pay.view.sdk.ordinarypay.PayCustomTitleModel;

/**
 * All of the work happens in the constructor; the instance only keeps the container and context so
 * that addLine can build each TextView.
 */
public class PayOrderSummaryController {

    private final LinearLayout mContainer;
    private final Context mContext;

    public PayOrderSummaryController(LinearLayout container, Context context, List<PayCustomTitleModel> customTitles,
                                     String orderDesc, String payToSubTitle) {
        mContainer = container;
        mContext = context;
        // A null container or context returns before removeAllViews, so nothing in the container
        // is cleared or added.
        if (mContainer == null || mContext == null) {
            return;
        }
        // Clearing first means that building a second controller on the same container replaces
        // its lines instead of adding to them.
        mContainer.removeAllViews();
        boolean hasCustomTitle = false;
        if (customTitles != null) {
            for (PayCustomTitleModel model : customTitles) {
                // A null model, or one whose title and content are both empty, is skipped and does
                // not count as a custom title, so a list holding only such models falls back to
                // the order description.
                if (model == null || (TextUtils.isEmpty(model.title) && TextUtils.isEmpty(model.content))) {
                    continue;
                }
                hasCustomTitle = true;
                String title = TextUtils.isEmpty(model.title) ? "" : model.title;
                String content = TextUtils.isEmpty(model.content) ? "" : model.content;
                // Title "Hotel" with content "Room 2" gives "Hotel：Room 2", joined by a full-width
                // colon; with one side empty only the other is shown, e.g. "Room 2".
                addLine(title.isEmpty() || content.isEmpty() ? title + content : title + "：" + content, 14, "#333333");
            }
        }
        if (!hasCustomTitle) {
            addLine(orderDesc, 15, "#333333");
            addLine(payToSubTitle, 12, "#999999");
        }
    }

    private void addLine(String text, int sp, String color) {
        // A null or empty text adds no TextView, so a missing subtitle leaves only the description
        // line.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView line = new TextView(mContext);
        line.setText(text);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        line.setTextColor(Color.parseColor(color));
        mContainer.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
