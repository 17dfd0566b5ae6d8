/*
 * Builds a "save this card" row from pay_save_usedcard_layout, made of a checkbox-style SVG icon,
 * an agreement text and an alert icon that starts hidden. Tapping the first hot zone flips the
 * icon's selected state and redraws it. It then notifies the listener set through
 * setSaveBtnClickListener. The icon starts selected, so getSaveBtnState returns true until the
 * first tap. Every method first asks ASMUtils for a handler keyed by a fixed string and an index;
 * when one is returned, the call is forwarded to it and the local body is skipped.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.foundation.util.StringUtil;

/**
 * @Description ：保存该卡自定义view
 */

public class SaveUsedCardView extends LinearLayout {

    /**
     * The icon's selected flag is the stored save choice: getSaveBtnState reads it and
     * updateSvgSaveBtn picks the drawable from it.
     */
    private SVGImageView mSaveIcon = null;// 自定义保存btn
    private SVGImageView mAlertIcon = null;
    private TextView mUsedCardAgreement = null;
    private OnClickListener mSaveBtnClickListener = null;
    private LinearLayout mLlSaveCardHotZone1 = null;

    public SaveUsedCardView(Context context) {
        super(context);
        init();
    }

    private void init() {
        if(ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 1) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below search this view's own subtree.
        LayoutInflater.from(getContext()).inflate(R.layout.pay_save_usedcard_layout, this);

        mLlSaveCardHotZone1 = (LinearLayout) findViewById(R.id.llSaveCardHotZone1);

        mLlSaveCardHotZone1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("adf1b1fcd0248b965bf1ba3190647bcf", 1) != null) {
                    ASMUtils.getInterface("adf1b1fcd0248b965bf1ba3190647bcf", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The state flips before the listener runs, so the listener already sees the new
                // value through getSaveBtnState or the icon's isSelected.
                SaveBtnStateChanged();
                if (mSaveBtnClickListener != null) {
                    // The icon, not the tapped hot zone, is passed to the listener as the clicked
                    // view.
                    mSaveBtnClickListener.onClick(mSaveIcon);
                }
            }
        });

        // The agreement text is the second hot zone; setTextTwo and setTextTwoListener act on this
        // view.
        mUsedCardAgreement = (TextView) findViewById(R.id.llSaveCardHotZone2);
        mSaveIcon = (SVGImageView) findViewById(R.id.pay_svgSaveBtn);
        // Saving starts opted in.
        mSaveIcon.setSelected(true);

        mAlertIcon = (SVGImageView) findViewById(R.id.pay_alert_icon);
        mAlertIcon.setSvgPaintColor(getResources().getColor(
                R.color.pay_color_222222));
        mAlertIcon.setSvgSrc(R.raw.pay_fast_pay_hint, getContext());
        // Stays hidden until setHotZone1 is called.
        mAlertIcon.setVisibility(View.GONE);

        // Draws the selected checkbox to match the state set above.
        updateSvgSaveBtn();

    }

    public void setSaveBtnClickListener(OnClickListener listener) {
        if(ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 4) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 4).accessFunc(4, new Object[]{listener}, this);
            return;
        }
        this.mSaveBtnClickListener = listener;
    }

    public void setTextOne(String textOne) {
        if(ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 8) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 8).accessFunc(8, new Object[]{textOne}, this);
            return;
        }
        // Null or empty input returns early and leaves the current label unchanged instead of
        // clearing it.
        if (StringUtil.isEmpty(textOne))
            return;
        TextView usedCard = (TextView) findViewById(R.id.pay_save_card_text);
        usedCard.setText(textOne);
    }

    public void setTextTwo(String textTwo) {
        if(ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 9) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 9).accessFunc(9, new Object[]{textTwo}, this);
            return;
        }
        if (StringUtil.isEmpty(textTwo)) {
            return;
        }
        if (mUsedCardAgreement != null) {
            mUsedCardAgreement.setText(textTwo);
        }
    }

    public void setHotZone1(int visibility) {
        if(ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 7) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 7).accessFunc(7, new Object[]{visibility}, this);
            return;
        }
        if (mLlSaveCardHotZone1 != null) {
            mLlSaveCardHotZone1.setVisibility(visibility);
        }
        // The alert icon is made visible on every call, whatever visibility is passed for the hot
        // zone.
        mAlertIcon.setVisibility(View.VISIBLE);
    }

    public void setTextTwoListener(OnClickListener listener) {
        if(ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 5) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 5).accessFunc(5, new Object[]{listener}, this);
            return;
        }
        if (mUsedCardAgreement != null) {
            mUsedCardAgreement.setOnClickListener(listener);
        }
    }

    private void SaveBtnStateChanged() {
        if(ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 3) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // A plain toggle: for example, selected true becomes false, and the redraw below then
        // shows the unselected drawable.
        boolean selected = mSaveIcon.isSelected();
        mSaveIcon.setSelected(!selected);
        updateSvgSaveBtn();
    }

    private void updateSvgSaveBtn() {
        if(ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 2) != null) {
            ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The tint is the same in both states; only the SVG source depends on isSelected.
        mSaveIcon.setSvgPaintColor(getResources().getColor(R.color.pay_color_19a0f0));
        mSaveIcon.setSvgSrc(mSaveIcon.isSelected() ? R.raw.pay_icon_checkout_select_svg : R.raw.pay_icon_checkbox_unselect_svg, getContext());
    }

    public boolean getSaveBtnState() {
        if(ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 6) != null) {
            return (boolean) ASMUtils.getInterface("15d350604c7daef649de9c7202e32773", 6).accessFunc(6, new Object[0], this);
        }
        if (mSaveIcon != null) {
            return mSaveIcon.isSelected();
        } else {
            return false;
        }
    }
}
