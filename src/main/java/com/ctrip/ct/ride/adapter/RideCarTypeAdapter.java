/*
 * Shows car-type choices in a RecyclerView, one cell per CarBean.ItemBean, each with its name, a
 * formatted price, an optional discount and promotion line, and a checked or unchecked look. Each
 * method first asks ASMUtils for a replacement; if one is returned, the call is handed to it and
 * the local body is skipped. Cells are created a third of the screen wide. Binding stores the
 * adapter position in the cell's tag, and a tap reads that tag back and passes it to the
 * registered OnItemClickListener. The list is held by reference and can be swapped with setData.
 */
package com.ctrip.ct.ride.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.model.dto.CarBean;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.Utils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.DeviceUtil;

import java.text.DecimalFormat;
import java.util.List;

public class RideCarTypeAdapter extends RecyclerView.Adapter<RideCarTypeAdapter.ViewHolder> {
    private List<CarBean.ItemBean> data;

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;
    private int width;

    public RideCarTypeAdapter(Context context, List<CarBean.ItemBean> carTypeList) {
        this.mContext = context;
        this.data = carTypeList;
        // Computed once at construction, so three cells fill the screen width; a later change in
        // display width is not picked up.
        width = DeviceUtils.getDisplayWidth() / 3;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 2) != null) {
            return (ViewHolder) ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 2).accessFunc(2, new Object[]{parent, viewType}, this);
        }
        View view = View.inflate(mContext, R.layout.multi_thread_car_detail, null);
        // Fixed size: one third of the screen wide and 84dp tall, converted to pixels.
        view.setLayoutParams(new ViewGroup.LayoutParams(width, DeviceUtil.getPixelFromDip(84F)));
        ViewHolder holder = new ViewHolder(view);
        // One listener per created holder; the position comes from the tag set in
        // onBindViewHolder, not from this closure.
        holder.itemView.setOnClickListener(v -> handleItemClick(v));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 3) != null) {
            ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 3).accessFunc(3, new Object[]{holder, position}, this);
            return;
        }
        // Items with no itemInfoBean are skipped, so the recycled views keep whatever the holder
        // showed before; the tag is cleared so a tap on such a cell reports no position.
        holder.itemView.setTag(null);
        if (data.get(position) != null && data.get(position).itemInfoBean != null) {
            CarBean.ItemInfoBean itemBean = data.get(position).itemInfoBean;
            ViewHolder.getTvCarName(holder).setText(itemBean.name);
            SpannableString spannablePrice = getPrice(itemBean.price);
            ViewHolder.getTvCarPrice(holder).setText(spannablePrice);
            String originalDiscount = itemBean.discount;
            SpannableString spannableDiscount = getDiscount(originalDiscount);
            // getDiscount returns null when no number is found in the text; the raw text is still
            // set but the view is hidden.
            if (spannableDiscount != null) {
                ViewHolder.getTvDiscount(holder).setText(spannableDiscount);
                ViewHolder.getTvDiscount(holder).setVisibility(View.VISIBLE);
            } else {
                ViewHolder.getTvDiscount(holder).setText(originalDiscount);
                ViewHolder.getTvDiscount(holder).setVisibility(View.GONE);
            }

            // 优惠信息
            if (!IOUtils.isListEmpty(itemBean.promotions) && !TextUtils.isEmpty(getPromotionInfo(itemBean.promotions.get(0)))) {
                ViewHolder.getPromotionTv(holder).setText(getPromotionInfo(itemBean.promotions.get(0)));
                ViewHolder.getPromotionTv(holder).setVisibility(View.VISIBLE);
            } else {
                ViewHolder.getPromotionTv(holder).setVisibility(View.GONE);
            }

            // Text colors and the check image are set in both branches, so a recycled cell never
            // keeps the previous item's selected look.
            if (itemBean.checked) {
                ViewHolder.getTvCarName(holder).setTextColor(mContext.getResources().getColor(R.color.multi_thread_car_selected_color));
                ViewHolder.getTvCarPrice(holder).setTextColor(mContext.getResources().getColor(R.color.multi_thread_car_selected_color));
                ViewHolder.getCbChecked(holder).setBackground(mContext.getResources().getDrawable(R.drawable.multi_thread_car_checkbox_true));
            } else {
                ViewHolder.getTvCarName(holder).setTextColor(mContext.getResources().getColor(R.color.text_color_default));
                ViewHolder.getTvCarPrice(holder).setTextColor(mContext.getResources().getColor(R.color.text_color_default));
                ViewHolder.getCbChecked(holder).setBackground(mContext.getResources().getDrawable(R.drawable.multi_thread_car_checkbox_false));
            }
            // Read back by handleItemClick as an Integer.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 4) != null) {
            return (int) ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 4).accessFunc(4, new Object[0], this);
        }
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    /**
     * Only swaps the reference; it does not refresh the list, so a notify call on the adapter is
     * needed for the change to show.
     */
    public void setData(List<CarBean.ItemBean> datas) {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 5) != null) {
            ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 5).accessFunc(5, new Object[]{datas}, this);
            return;
        }
        this.data = datas;
    }

    /**
     * Looks up the child views once per created cell; the static getters let the adapter read them
     * without repeating findViewById on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCarName;
        private TextView tvCarPrice;
        private TextView tvDiscount;

        private ImageView cbChecked;

        private TextView promotionTv;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCarName = (TextView) itemView.findViewById(R.id.tv_car_name);
            tvCarPrice = (TextView) itemView.findViewById(R.id.tv_car_price);
            tvDiscount = (TextView) itemView.findViewById(R.id.tv_discount);
            cbChecked = (ImageView) itemView.findViewById(R.id.cb_multi_thread_car);
            promotionTv = itemView.findViewById(R.id.promotionTv);
        }

        public static TextView getTvCarName(ViewHolder holder) {
            return holder.tvCarName;
        }

        public static TextView getTvCarPrice(ViewHolder holder) {
            return holder.tvCarPrice;
        }

        public static TextView getTvDiscount(ViewHolder holder) {
            return holder.tvDiscount;
        }

        public static TextView getPromotionTv(ViewHolder holder) {
            return holder.promotionTv;
        }


        public static ImageView getCbChecked(ViewHolder holder) {
            return holder.cbChecked;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 1) != null) {
            ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 1).accessFunc(1, new Object[]{listener}, this);
            return;
        }
        this.mOnItemClickListener = listener;
    }

    private void handleItemClick(View v) {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 9) != null) {
            ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 9).accessFunc(9, new Object[]{v}, this);
            return;
        }
        // Uses the position stored in the tag at bind time, so the listener must be set before any
        // cell is tapped; a cell bound to an item without itemInfoBean has no tag and is ignored.
        if (v.getTag() == null) {
            return;
        }
        mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
    }

    /**
     * Highlights the first number found in the discount text in a fixed color. The number comes
     * from the first entry returned by Utils.cutOutNumbers and is located with indexOf, so its
     * first occurrence in the text is colored. Returns null when there is no number or it cannot
     * be found, which the caller uses to hide the view.
     */
    private SpannableString getDiscount(String originalDiscount) {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 7) != null) {
            return (SpannableString) ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 7).accessFunc(7, new Object[]{originalDiscount}, this);
        }
        SpannableString spannableString = null;
        List<String> resultList = Utils.cutOutNumbers(originalDiscount);
        if (resultList != null && resultList.size() > 0) {
            String discountValue = resultList.get(0);
            if (!TextUtils.isEmpty(discountValue)) {
                int startIndex = originalDiscount.indexOf(discountValue);
                int endIndex = startIndex + discountValue.length();
                if (startIndex >= 0) {
                    spannableString = new SpannableString(originalDiscount);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA500")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    /**
     * Formats the price to exactly two decimals, for example 12.5 becomes "12.50" and 3 becomes
     * "3.00", then places it in the price string resource. The span enlarges every character
     * except the first and last of the final string by 1.5 times, so it relies on the resource
     * text having at least two characters.
     */
    private SpannableString getPrice(double price) {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 6) != null) {
            return (SpannableString) ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 6).accessFunc(6, new Object[]{price}, this);
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String priceStr = decimalFormat.format(price);
        priceStr = mContext.getResources().getString(R.string.easyride_multi_thread_car_price, priceStr);

        SpannableString spannableString = new SpannableString(priceStr);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 1, priceStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // 拼接promotion 信息
    private String getPromotionInfo(CarBean.PromotionBean promotionBean) {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 8) != null) {
            return (String) ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 8).accessFunc(8, new Object[]{promotionBean}, this);
        }
        // A null promotion yields null, which the caller treats as empty.
        if (promotionBean == null) return null;
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(promotionBean.name)) stringBuilder.append(promotionBean.name);
        // Name and desc are joined by two spaces when both are present, for example "A" and "B"
        // give "A  B"; with only one present it is used alone; with neither the result is an empty
        // string.
        if (!TextUtils.isEmpty(stringBuilder) && !TextUtils.isEmpty(promotionBean.desc)) {
            stringBuilder.append("  ").append(promotionBean.desc);
        } else if (!TextUtils.isEmpty(promotionBean.desc)) {
            stringBuilder.append(promotionBean.desc);
        }
        return stringBuilder.toString();
    }
}
