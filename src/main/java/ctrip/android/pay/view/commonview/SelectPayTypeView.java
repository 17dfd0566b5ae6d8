/*
 * Shows one chosen payment method as a row inflated from pay_select_type_view. The row holds an
 * icon, a name, an optional card number, optional extra text beside the name, an optional
 * foreign-card tip and a change arrow. Callers fill it through the setters, or in one call from a
 * ThirdPayViewModel via setThirdPayType. A setter that receives empty text either hides its view
 * or leaves it unchanged. Taps on the change area go through a fixed listener to
 * mChangePayTypeListener, which setChangePayTypeListener wraps with a fast-double-click guard. As
 * in the other views, each method first offers the call to an ASMUtils handler and skips its own
 * body when one exists.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

/**
 * <p>
 * 此view 是类似储蓄卡之类的格式
 * <p/>
 */
public class SelectPayTypeView extends RelativeLayout {
    /**
     * Style codes for setImageViewStyle: COMMON gives a 24dp square icon and FOREIGN_CARD gives a
     * 29dp one.
     */
    public static final int COMMON = 0;// 一般布局
    public static final int FOREIGN_CARD = 1;// 代表银行卡的布局
    private SVGImageView mSvgPayIcon;
    private TextView mTvPayTypeName;
    private TextView mTvPayCardNumber;
    private TextView mTvPayCardNumberExtra;
    private TextView mTvForeignCardTip;
    private RelativeLayout mPayName;
    private LinearLayout mllPayTypeChange;
    /**
     * Called by the fixed listener on ll_pay_type_change; while it is null, taps on the change
     * area do nothing.
     */
    private OnClickListener mChangePayTypeListener;// 点击右侧更换的按钮

    public SelectPayTypeView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(final Context context) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 1) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pay_select_type_view, this);
        mSvgPayIcon = (SVGImageView) view.findViewById(R.id.pay_type_icon);
        mTvPayTypeName = (TextView) view.findViewById(R.id.pay_type_name);
        mTvPayCardNumber = (TextView) view.findViewById(R.id.pay_card_number);
        mTvForeignCardTip = (TextView) view.findViewById(R.id.tv_foreign_card_tip);
        mTvPayCardNumberExtra = (TextView) view.findViewById(R.id.pay_card_number_extra);
        mPayName = (RelativeLayout) view.findViewById(R.id.ll_pay_type_name);

        // The listener reads mChangePayTypeListener at click time, so a later
        // setChangePayTypeListener call takes effect without registering again.
        view.findViewById(R.id.ll_pay_type_change).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("faab1170920f0d4ecb856f0202abe8aa", 1) != null) {
                            ASMUtils.getInterface("faab1170920f0d4ecb856f0202abe8aa", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        if (mChangePayTypeListener != null) {
                            mChangePayTypeListener.onClick(v);
                        }
                    }
                });

        mllPayTypeChange = (LinearLayout) view
                .findViewById(R.id.ll_pay_type_change);

        SVGImageView mSvgImgChangeIcon = (SVGImageView) view.findViewById(R.id.svg_pay_type_change_icon);
        // Tints the change arrow before setting its SVG source, the same order setSvgIcon uses for
        // the payment icon.
        mSvgImgChangeIcon.setSvgPaintColor(context.getResources().getColor(R.color.pay_color_19a0f0));
        mSvgImgChangeIcon.setSvgSrc(R.raw.pay_common_icon_arrow, context);

    }

    /**
     * 设置rili 或中国银行 或 储蓄卡
     */
    public void setCardNumberExtra(final String cardNumberExtra) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 8) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 8).accessFunc(8, new Object[]{cardNumberExtra}, this);
            return;
        }
        // Null or empty text returns without hiding the view, so extra text set earlier stays
        // shown.
        if (!StringUtil.emptyOrNull(cardNumberExtra)) {
            mTvPayCardNumberExtra.setText(cardNumberExtra);
            mTvPayCardNumberExtra.setVisibility(View.VISIBLE);
            // The measuring runs later on the view's message queue, so the widths read below come
            // from a completed layout pass rather than from a row that may not be measured yet.
            mTvPayCardNumberExtra.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("416a8ef4ae71c56542426c59de153c94", 1) != null) {
                        ASMUtils.getInterface("416a8ef4ae71c56542426c59de153c94", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    float paramer = mTvPayCardNumberExtra.getPaint().measureText(cardNumberExtra);// 右边储蓄卡余额的长度
                    // For example, with mPayName 600px wide and extra text measuring 180.5px,
                    // leftWidth is 419 after the cast truncates, and the name is capped at 419px
                    // so both texts fit on one line.
                    int leftWidth = (int) (mPayName.getWidth() - paramer);// 剩下可以显示的宽带

                    mTvPayTypeName.setMaxWidth(leftWidth);
                    // The padding is added only when the name is currently wider than its new cap,
                    // that is, when the cap will shorten it.
                    if (leftWidth < mTvPayTypeName.getWidth()) {
                        mTvPayTypeName.setPadding(0, 0, (int) getResources().getDimension(R.dimen.DP_1), 0);
                    }
                }
            });

        }
    }

    /**
     * 设置右侧按钮是否显示
     */
    public void setChageIcon(boolean visible) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 2) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 2).accessFunc(2, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (mllPayTypeChange != null) {
            // INVISIBLE rather than GONE keeps the arrow's space, so the rest of the row does not
            // shift when it is hidden.
            mllPayTypeChange.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public SVGImageView getSvgPayIcon() {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 6) != null) {
            return (SVGImageView) ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 6).accessFunc(6, new Object[0], this);
        }
        return mSvgPayIcon;
    }

    /**
     * 设置支付方式的图片
     */
    public void setImageView(int resId) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 4) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 4).accessFunc(4, new Object[]{resId}, this);
            return;
        }
        // Sets a plain image resource with no tint, unlike setSvgIcon, which tints and renders an
        // SVG raw resource.
        mSvgPayIcon.setImageResource(resId);
    }

    /**
     * 设置右侧按钮点击的事件
     */
    public void setChangePayTypeListener(final View.OnClickListener changeListener) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 11) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 11).accessFunc(11, new Object[]{changeListener}, this);
            return;
        }
        // The caller's listener is wrapped rather than stored directly, so every caller gets the
        // double-click guard below.
        this.mChangePayTypeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("c4f9ee61d2dbed200c954c5bfb518ae2", 1) != null) {
                    ASMUtils.getInterface("c4f9ee61d2dbed200c954c5bfb518ae2", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Taps that CheckDoubleClick reports as too close to the previous one are dropped
                // before they reach the caller's listener.
                if (CheckDoubleClick.isFastDoubleClick())
                    return;
                if (changeListener != null) {
                    changeListener.onClick(v);
                }
            }
        };
    }

    /**
     * 设置银行卡提示
     */
    public void setForeignCardTip(String cardTip) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 10) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 10).accessFunc(10, new Object[]{cardTip}, this);
            return;
        }
        // A non-empty tip is shown; an empty one hides the view with GONE, which removes its space
        // from the layout.
        if (!StringUtil.emptyOrNull(cardTip)) {
            mTvForeignCardTip.setText(cardTip);
            mTvForeignCardTip.setVisibility(View.VISIBLE);
        } else {
            mTvForeignCardTip.setVisibility(View.GONE);
        }

    }

    /**
     * 设置imageview的style
     */
    public void setImageViewStyle(int style) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 5) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 5).accessFunc(5, new Object[]{style}, this);
            return;
        }
        int w = 0;
        // Any unknown style code falls back to the 24dp size used for COMMON.
        switch (style) {
            case COMMON:
                w = DeviceInfoUtil.getPixelFromDip(24.0F);
                break;
            case FOREIGN_CARD:
                w = DeviceInfoUtil.getPixelFromDip(29.0F);
                break;
            default:
                w = DeviceInfoUtil.getPixelFromDip(24.0F);
                break;
        }
        // Height and width get the same value, so the icon stays square.
        mSvgPayIcon.getLayoutParams().height = w;
        mSvgPayIcon.getLayoutParams().width = w;
    }

    /**
     * 设置银行卡 或 rili 的尾号 ，类似信用卡(8341)
     */
    public void setPayCardNumber(String cardNumber) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 9) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 9).accessFunc(9, new Object[]{cardNumber}, this);
            return;
        }
        // Unlike setPayTypeName, empty input here hides the number instead of keeping the old
        // text.
        if (!StringUtil.emptyOrNull(cardNumber)) {
            mTvPayCardNumber.setText(cardNumber);
            mTvPayCardNumber.setVisibility(View.VISIBLE);
        } else {
            mTvPayCardNumber.setVisibility(View.GONE);
        }

    }

    /**
     * 设置第四方的支付名称 (rili 中国银行)
     */
    public void setPayTypeName(String payTypeName) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 7) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 7).accessFunc(7, new Object[]{payTypeName}, this);
            return;
        }
        // An empty name keeps the previous text.
        if (!StringUtil.emptyOrNull(payTypeName)) {
            mTvPayTypeName.setText(payTypeName);
        }
    }

    /**
     * 设置svg的图片
     */
    public void setSvgIcon(int resId, int color) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 3) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 3).accessFunc(3, new Object[]{resId, color}, this);
            return;
        }
        // The paint colour is set before the source, so the icon is drawn with the new tint.
        mSvgPayIcon.setSvgPaintColor(color);
        mSvgPayIcon.setSvgSrc(resId, getContext());
    }

    public void setThirdPayType(ThirdPayViewModel model) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 12) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 12).accessFunc(12, new Object[]{model}, this);
            return;
        }
        // An empty string hides any card number left from an earlier bank-card display.
        setPayCardNumber("");
        setPayTypeName(model.name);

        // svgColor is used as a colour resource id: a positive value tints model.icon as an SVG,
        // while 0 or less shows model.icon as a plain image resource.
        if (model.svgColor > 0) {
            setSvgIcon(model.icon, getContext().getResources().getColor(model.svgColor));
        } else {
            setImageView(model.icon);
        }

        // Resets the icon to the 24dp COMMON size in case an earlier call set the larger
        // FOREIGN_CARD size.
        setImageViewStyle(SelectPayTypeView.COMMON);
    }
}
