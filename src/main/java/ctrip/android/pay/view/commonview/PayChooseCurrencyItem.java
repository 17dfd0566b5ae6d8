/*
 * Builds one selectable row for choosing a currency. The row has a title and an optional subtitle
 * in a 64dp content layout, a 22dp SVG select icon on its right edge, and a 0.5dp divider along
 * its bottom. The selected state lives only in mSelectBtn's selected flag, and setSelectBtn
 * redraws the icon from that flag. Tapping the row can only select it and fires the caller's
 * listener once per change to selected. Deselecting happens only through clearSelected.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.foundation.util.DeviceUtil;

public class PayChooseCurrencyItem extends RelativeLayout {
    /**
     * Scratch params for each addView call. A new instance is made before each use, so views added
     * earlier keep their own params.
     */
    private LayoutParams mParams = null;
    private SVGImageView mSelectBtn = null;

    public PayChooseCurrencyItem(Context context, String titleText, String subTitleText) {
        super(context);
        init(titleText, subTitleText);
    }

    private void init(String titleText, String subTitleText) {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 1) != null) {
            ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 1).accessFunc(1, new Object[]{titleText, subTitleText}, this);
            return;
        }

        // The icon and divider are placed by rules anchored on the content layout's id, so that
        // layout must keep R.id.pay_front_choose_currency_item_id.
        addContentItem(titleText, subTitleText);
        addBtn();
        addLine();
    }

    private void addContentItem(String titleText, String subTitleText) {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 2) != null) {
            ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 2).accessFunc(2, new Object[]{titleText, subTitleText}, this);
            return;
        }

        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setId(R.id.pay_front_choose_currency_item_id);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The content layout sets the row height at 64dp. The icon and divider have no height of
        // their own beyond this.
        mParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().
                getDimensionPixelOffset(R.dimen.DP_64));

        addView(contentLayout, mParams);
        LinearLayout currencyLayout = new LinearLayout(getContext());
        currencyLayout.setOrientation(LinearLayout.VERTICAL);
        currencyLayout.addView(getTextView(titleText, R.style.pay_16_222222));
        // A null or empty subtitle adds no second TextView, so the row shows only the title.
        if (!TextUtils.isEmpty(subTitleText)) {
            currencyLayout.addView(getTextView(subTitleText, R.style.pay_14_999999));
        }
        mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.addView(currencyLayout, mParams);
    }

    private TextView getTextView(String text, int style) {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 3) != null) {
            return (TextView) ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 3).accessFunc(3, new Object[]{text, style}, this);
        }

        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextAppearance(getContext(), style);
        return textView;
    }

    private void addBtn() {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 4) != null) {
            ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 4).accessFunc(4, new Object[]{}, this);
            return;
        }

        mSelectBtn = new SVGImageView(getContext());
        // A new SVGImageView starts unselected, so the unselected icon is drawn first.
        setSelectBtn();
        mParams = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.DP_22),
                getResources().getDimensionPixelOffset(R.dimen.DP_22));
        // The content layout matches the parent's width, so aligning to its right edge puts the
        // icon at the right end of the row.
        mParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.pay_front_choose_currency_item_id);
        // CENTER_VERTICAL takes no anchor. Any non-zero value, as here, simply turns it on, so the
        // icon is centred in the row.
        mParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.pay_front_choose_currency_item_id);
        addView(mSelectBtn, mParams);
    }

    private void addLine() {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 5) != null) {
            ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 5).accessFunc(5, new Object[]{}, this);
            return;
        }

        View payLineView = new View(getContext());
        payLineView.setBackgroundColor(getResources().getColor(R.color.pay_color_ececec));
        // The 0.5dp height is converted to pixels for the current screen density.
        mParams = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(0.5f));
        // Aligning bottoms makes the divider overlap the last 0.5dp of the 64dp content rather
        // than sit below it.
        mParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.pay_front_choose_currency_item_id);
        addView(payLineView, mParams);
    }

    private void setSelectBtn() {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 6) != null) {
            ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 6).accessFunc(6, new Object[]{}, this);
            return;
        }

        if (mSelectBtn != null) {
            mSelectBtn.setSvgPaintColor(getResources().getColor(R.color.pay_color_19a0f0));
            // The colour is reapplied on every redraw, and the drawable is picked from the current
            // selected flag.
            int id = mSelectBtn.isSelected() ? R.raw.pay_choose_btn_select_svg : R.raw.pay_choose_btn_unselect_svg;
            mSelectBtn.setSvgSrc(id, getContext());
        }
    }

    public void setItemClickListener(final OnClickListener listener) {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 7) != null) {
            ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 7).accessFunc(7, new Object[]{listener}, this);
            return;
        }

        // Returns without attaching a click listener when there is no select icon.
        if (mSelectBtn == null) {
            return;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("0778b7b575dd9ceb99b2d92873945685", 1) != null) {
                    ASMUtils.getInterface("0778b7b575dd9ceb99b2d92873945685", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }

                if (mSelectBtn != null) {
                    // Tapping a row that is already selected does nothing. The listener runs only
                    // on a change from unselected to selected.
                    if (!mSelectBtn.isSelected()) {
                        mSelectBtn.setSelected(true);
                        setSelectBtn();
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                }
            }
        });
    }

    public boolean isBtnSelected() {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 8) != null) {
            return (boolean) ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 8).accessFunc(8, new Object[]{}, this);
        }

        // Reports false when there is no select icon.
        if (mSelectBtn != null) {
            return mSelectBtn.isSelected();
        }
        return false;
    }

    public void clearSelected() {
        if (ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 9) != null) {
            ASMUtils.getInterface("f84752e812ef08f5d583216df4e12860", 9).accessFunc(9, new Object[]{}, this);
            return;
        }

        if (mSelectBtn != null) {
            // An unselected row returns early and skips the redraw.
            if (!mSelectBtn.isSelected()) {
                return;
            }
            mSelectBtn.setSelected(false);
            setSelectBtn();
        }
    }
}
