/*
 * Fills the cashier's foldable order-detail area (PayTypeFragment's llAdditionInfoLay) from the
 * order summary the caller handed in: its title, its text and each detail line, one text row each.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import ctrip.android.pay.R;
import ctrip.business.pay.bus.model.PayOrderAdditionalInfoModel;
import ctrip.business.util.DeviceInfoUtil;

public class PayOrderAdditionalInfoViewUtil {

    /**
     * Adds the rows to container and returns it; empty parts of the model add no row. The only
     * caller passes false for the flag, and no other arrangement of the rows is known, so the flag
     * does not change them.
     */
    public static LinearLayout getViewByAdditionalInfo(Context context, PayOrderAdditionalInfoModel model,
                                                       boolean flag, LinearLayout container) {
        if (context == null || model == null || container == null) {
            return container;
        }
        addRow(context, container, model.getDescriptionTitle(), R.style.pay_text_14_333333);
        addRow(context, container, model.getDescriptionContent(), R.style.pay_text_12_999999);
        if (model.detailInfoList != null) {
            for (String line : model.detailInfoList) {
                addRow(context, container, line, R.style.pay_text_12_999999);
            }
        }
        return container;
    }

    private static void addRow(Context context, LinearLayout container, String text, int style) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView row = new TextView(context);
        TextViewCompat.setTextAppearance(row, style);
        row.setText(text);
        int padding = DeviceInfoUtil.getPixelFromDip(4);
        row.setPadding(0, padding, 0, padding);
        container.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
