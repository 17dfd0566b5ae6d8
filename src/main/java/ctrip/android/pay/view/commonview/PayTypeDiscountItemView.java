/*
 * One row of the cashier's discount list: the pay type's title, the discount rule (tappable), an
 * optional subtitle and a check mark for the chosen row.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter;

/**
 * Builds one row of the cashier's discount list entirely in code: a vertical text column (title,
 * rule, subtitle) that fills the free width, followed by a check mark at the right end. The
 * model's title and rule are written once, in the constructor. Later calls change only the
 * subtitle, the checked state and a loading spinner. The spinner and the check mark are never
 * shown together.
 */
public class PayTypeDiscountItemView extends LinearLayout {

    private final PayDiscountItemModelAdapter model;
    private final TextView titleView;
    private final TextView ruleView;
    private final TextView subTitleView;
    private final TextView checkView;
    private ProgressBar loadingView;

    public PayTypeDiscountItemView(Context context, PayDiscountItemModelAdapter model) {
        super(context);
        this.model = model;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15dp converted to pixels. The top and bottom padding is half of that, so at density 2
        // the sides get 30px and the top and bottom get 15px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        ruleView = new TextView(context);
        ruleView.setTextColor(Color.parseColor("#ff7d13"));
        subTitleView = new TextView(context);
        subTitleView.setTextColor(Color.parseColor("#999999"));
        // The subtitle stays hidden until setSubTitle gives it non-empty text.
        subTitleView.setVisibility(GONE);
        texts.addView(titleView);
        texts.addView(ruleView);
        texts.addView(subTitleView);
        // A width of 0 with weight 1 lets the text column take whatever width the check mark and
        // spinner leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        checkView = new TextView(context);
        checkView.setTextColor(Color.parseColor("#0086f6"));
        addView(checkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // With a null model, the title and rule stay empty.
        if (model != null) {
            titleView.setText(model.getTitle());
            ruleView.setText(model.getRule());
            // An empty or null rule hides the rule view, so there is nothing to tap.
            ruleView.setVisibility(TextUtils.isEmpty(model.getRule()) ? GONE : VISIBLE);
        }
    }

    public PayDiscountItemModelAdapter getModel() {
        return model;
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    /** 1: this row is the chosen one; 0: it isn't. */
    public void setCheck(int check) {
        // Any value other than 1 counts as unchecked, so 2 also clears the check.
        setChecked(check == 1);
    }

    public void setChecked(boolean checked) {
        checkView.setText(checked ? "\u2713" : "");
        // setSelected also puts the row's children in the selected state, for state-based
        // backgrounds and colours.
        setSelected(checked);
    }

    /** Shows the instalment credit-raise text of the row, if any. */
    public void setTakeSpendTemporaryRaise(PayDiscountItemModelAdapter item) {
        // Otherwise nothing changes, and any earlier subtitle stays.
        if (item != null && item.needTemporayRaise && !TextUtils.isEmpty(item.temporaryRaiseTip)) {
            setSubTitle(item.temporaryRaiseTip);
        }
    }

    public void setRuleClickListener(View.OnClickListener listener) {
        ruleView.setOnClickListener(listener);
    }

    /** While the row's discount is being applied, a small spinner takes the check mark's place. */
    public void startLoading() {
        // The spinner is created on the first call and added after the check view. Later calls
        // reuse it.
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        loadingView.setVisibility(VISIBLE);
        checkView.setVisibility(GONE);
    }

    public void stopLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        // The check view comes back even if loading never started, still showing the text from the
        // last setChecked.
        checkView.setVisibility(VISIBLE);
    }
}
