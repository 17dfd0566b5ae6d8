/*
 * Wraps one card-entry row in a vertical layout that puts a PayErrorView above it, so each row has
 * its own error slot. The row comes either from a View passed in code or from a layout resource
 * named by the cardItemLayoutId XML attribute. Both paths meet in init, which sets size and
 * padding and then adds the error view before the row. Callers reach the error slot through
 * getPayErrorView.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import ctrip.android.pay.R;
import ctrip.business.util.DeviceInfoUtil;

/**
 * 通用银行卡组件带错误提示的View。
 */
public class CardItemWithErrorView extends LinearLayout {

    /**
     * Stays null when init never runs, as when attrs is null or the layout attribute is missing,
     * so getPayErrorView can return null.
     */
    private PayErrorView mPayErrorView = null;

    public CardItemWithErrorView(Context context) {
        // The cast picks the AttributeSet constructor, because a bare null would also match the
        // constructor that takes a View.
        this(context, (AttributeSet)null);
    }

    public CardItemWithErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardItemWithErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardItemWithErrorView);
            int layoutId = typedArray.getResourceId(R.styleable.CardItemWithErrorView_cardItemLayoutId, 0);
            // Without a layout id nothing is built: the method recycles the array and returns,
            // leaving an empty layout with no error view.
            if (layoutId == 0) {
                typedArray.recycle();
                return;
            }

            try {
                // Inflated without a parent, so the root's XML layout params are dropped and
                // addCardItem supplies its own.
                View cardItemView = LinearLayout.inflate(context, layoutId, null);
                this.init(cardItemView);
            } catch (Exception cardException) {
                cardException.printStackTrace();
            }

            typedArray.recycle();
        }

    }

    public CardItemWithErrorView(Context context, View cardItemView) {
        super(context);
        this.init(cardItemView);
    }

    private void init(View cardItemView) {
        this.setOrientation(LinearLayout.VERTICAL);
        // The view spans its parent's width and is only as tall as its content, but at least 64dp.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.DP_64));
        this.setPadding(getResources().getDimensionPixelOffset(R.dimen.DP_15), 0, getResources().getDimensionPixelOffset(R.dimen.DP_15), 0);
        //add ErrorView
        addErrorView();
        //add CardItemView
        addCardItem(cardItemView);
    }

    private void addCardItem(View cardItemView) {
        if (cardItemView != null) {
            // Bottom gravity pins the row's content to the bottom of its fixed 54dp height; rows
            // other than VerifyCodeView also get 12dp of bottom padding beneath it.
            if (cardItemView instanceof RelativeLayout) {
                ((RelativeLayout) cardItemView).setGravity(Gravity.BOTTOM);
            }else if(cardItemView instanceof LinearLayout){
                ((LinearLayout) cardItemView).setGravity(Gravity.BOTTOM);
            }
            LayoutParams cardItemParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DeviceInfoUtil.getPixelFromDip(54));
            if (!(cardItemView instanceof VerifyCodeView)) {
                cardItemView.setPadding(0, 0, 0, DeviceInfoUtil.getPixelFromDip(12));
            }

            // Added after the error view, so the row always sits below it.
            this.addView(cardItemView, cardItemParams);
        }
    }

    private void addErrorView() {
        mPayErrorView = new PayErrorView(getContext());
        LayoutParams errorParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(mPayErrorView, errorParams);
    }

    public PayErrorView getPayErrorView() {
        return mPayErrorView;
    }
}
