/*
 * Builds a vertical panel for choosing between two payment currency options (DCC and EDC) from a
 * PayChooseCurrencyViewModel. The constructor calls init, which adds children in a fixed
 * top-to-bottom order: an optional fee tip row, up to two PayChooseCurrencyItem rows taken from
 * positions 0 and 1 of currencyInfos, and a bottom tip text. Click listeners are then wired so
 * that choosing one item clears the other. Callers read the choice through getSelectValue. Every
 * method first asks ASMUtils for a handler under its own index; if one is returned, the call is
 * handed to it and the rest of the body is skipped.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.view.viewmodel.PayChooseCurrencyViewModel;
import ctrip.android.pay.view.viewmodel.PayTextModel;

import java.util.ArrayList;

/**
 * 选择支付币种（DCC / EDC）
 */
public class PayChooseCurrencyView extends LinearLayout {

    /**
     * Shared by every add call and overwritten with fresh params each time, so it only ever holds
     * the params of the most recently added child.
     */
    private LinearLayout.LayoutParams mParams = null;
    /**
     * Return codes of getSelectValue; -1 is returned when neither item is selected.
     */
    public static final byte DCC = 1;
    public static final byte EDC = 2;
    private PayChooseCurrencyItem mDccItem = null;
    private PayChooseCurrencyItem mEdcItem = null;

    public PayChooseCurrencyView(Context context, PayChooseCurrencyViewModel payChooseCurrencyViewModel) {
        super(context);
        init(payChooseCurrencyViewModel);
    }

    private void init(PayChooseCurrencyViewModel payChooseCurrencyViewModel) {
        if (ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 1) != null) {
            ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 1).accessFunc(1, new Object[]{payChooseCurrencyViewModel}, this);
            return;
        }
        // A null model leaves the view with no children, no orientation set and no listeners, so
        // getSelectValue then always returns -1.
        if (payChooseCurrencyViewModel == null)
            return;
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The fee tip row is added only for a non-empty feeTip and gets a fixed DP_24 height, so
        // it always sits above the currency items.
        if (!TextUtils.isEmpty(payChooseCurrencyViewModel.feeTip)) {
            CardInfoTipView cardInfoTipView = new CardInfoTipView((getContext()));
            cardInfoTipView.setTipText(payChooseCurrencyViewModel.feeTip,payChooseCurrencyViewModel.charge);
            mParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.DP_24));
            addView(cardInfoTipView, mParams);
        }
        // Position decides the role: element 0 becomes the DCC item and element 1 the EDC item.
        // With a one-element list only mDccItem is created and mEdcItem stays null.
        mDccItem = addPayChooseCurrencyItem(payChooseCurrencyViewModel.currencyInfos, 0);
        mEdcItem = addPayChooseCurrencyItem(payChooseCurrencyViewModel.currencyInfos, 1);
        addBottomTip(payChooseCurrencyViewModel.bottomTip);
        // Must run after both items exist, because initListener skips any item that is still null.
        initListener();
    }

    private void initListener() {
        if (ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 4) != null) {
            ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (mDccItem != null) {
            // Clicking either item clears the other's selection, which keeps at most one of the
            // two selected at a time.
            mDccItem.setItemClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("103fb59eb29fa28da4e2e31829b494bd", 1) != null) {
                        ASMUtils.getInterface("103fb59eb29fa28da4e2e31829b494bd", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }
                    if (mEdcItem != null) {
                        mEdcItem.clearSelected();
                    }
                }
            });
        }
        if (mEdcItem != null) {
            mEdcItem.setItemClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("e11c943e3dac3ae264b0986cf3f4ed11", 1) != null) {
                        ASMUtils.getInterface("e11c943e3dac3ae264b0986cf3f4ed11", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }
                    if (mDccItem != null) {
                        mDccItem.clearSelected();
                    }
                }
            });
        }

    }

    // 是否选择

    public byte getSelectValue() {
        if (ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 5) != null) {
            return ((Byte) ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 5).accessFunc(5, new Object[0], this)).byteValue();
        }
        // DCC is checked first, so it wins if both items ever report themselves selected.
        if (mDccItem != null && mDccItem.isBtnSelected()) {
            return DCC;
        }
        if (mEdcItem != null && mEdcItem.isBtnSelected()) {
            return EDC;
        }
        // 未选或者异常返回-1
        return -1;
    }

    private void addBottomTip(String bottomTip) {
        if (ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 3) != null) {
            ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 3).accessFunc(3, new Object[]{bottomTip}, this);
            return;
        }
        // The bottom tip is always added, even when bottomTip is null or empty, and it is always
        // the last child.
        TextView textView = new TextView(getContext());
        textView.setTextAppearance(getContext(), R.style.pay_12_666666);
        textView.setText(bottomTip);
        mParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.DP_10);
        mParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.DP_15);
        mParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.DP_25);
        mParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.DP_24);
        addView(textView, mParams);
    }

    private PayChooseCurrencyItem addPayChooseCurrencyItem(ArrayList<PayTextModel> currencyInfos, int index) {
        if (ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 2) != null) {
            return (PayChooseCurrencyItem) ASMUtils.getInterface("bf2787126ae0f07380dc228448db2de2", 2).accessFunc(2, new Object[]{currencyInfos, new Integer(index)}, this);
        }
        PayChooseCurrencyItem item = null;
        // Returns null when the list is empty, too short for the index (for example index 1 with a
        // size of 1) or holds null at that position, and in those cases no view is added.
        if (!CommonUtil.isListEmpty(currencyInfos) && currencyInfos.size() > index) {
            PayTextModel payTextModel = currencyInfos.get(index);
            if (payTextModel != null) {
                item = new PayChooseCurrencyItem(getContext(), payTextModel.title, payTextModel.content);
                mParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Resources resources = getResources();
                // Both side margins are DP_15, matching the bottom tip's left margin so the rows
                // line up.
                mParams.leftMargin = resources.getDimensionPixelOffset(R.dimen.DP_15);
                mParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.DP_15);
                addView(item, mParams);
            }
        }
        return item;
    }
}
