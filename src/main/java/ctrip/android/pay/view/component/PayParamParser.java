/*
 * Reads the pay parameters of the older H5 and CRN pay entries (H5PayAdapter, bus
 * payment/verifyPayParam and payment/buildPayBundle) into the Bundle that
 * CtripOrdinaryPayTransaction reads. The token JSON describes the order with lower-case keys:
 * oid, bustype, requestid, oamount (the order amount in yuan, as the fast-pay token names it, e.g. "128.50"), currency, title, subtitle, extno,
 * billno and the back URLs (from, sback, eback, rback). The extend JSON carries further cashier
 * options under the bundle's own key names (e.g. restrict_paytype, usetype, is_preauth) and is
 * copied as it is. The order summary JSON is the detail the cashier folds out.
 */
package ctrip.android.pay.view.component;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Iterator;

import ctrip.business.pay.bus.model.PayOrderAdditionalInfoModel;

public class PayParamParser {

    /** Error codes of verifyPayParam (shown to the user as "(P<code>)"). */
    public static final int ERR_ORDER_ID = 1;
    public static final int ERR_BUS_TYPE = 2;
    public static final int ERR_REQUEST_ID = 3;
    public static final int ERR_AMOUNT = 5;
    public static final int ERR_EXTEND = 8;
    public static final int ERR_EMPTY_TOKEN = 10;

    /** The extend's amounts, which CtripOrdinaryPayTransaction reads with getLong (small JSON numbers parse as Integer). */
    private static final java.util.List<String> LONG_KEYS = java.util.Arrays.asList("order_slave_amount", "integral_guranteeamount", "invoice_deliveryfee");

    /**
     * Returns "" when the order can be paid, else the error code: no token, an order id, business
     * type or amount that is not above 0, no request id, or an extend text that is not JSON.
     */
    public static String verifyPayParam(JSONObject extendJson, JSONObject tokenJson, String extend) {
        if (tokenJson == null) {
            return String.valueOf(ERR_EMPTY_TOKEN);
        }
        if (tokenJson.optLong("oid") <= 0) {
            return String.valueOf(ERR_ORDER_ID);
        }
        if (tokenJson.optInt("bustype") <= 0) {
            return String.valueOf(ERR_BUS_TYPE);
        }
        if (TextUtils.isEmpty(tokenJson.optString("requestid"))) {
            return String.valueOf(ERR_REQUEST_ID);
        }
        if (toCents(tokenJson.optString("oamount")) <= 0) {
            return String.valueOf(ERR_AMOUNT);
        }
        if (!TextUtils.isEmpty(extend) && extendJson == null) {
            return String.valueOf(ERR_EXTEND);
        }
        return "";
    }

    /** The cashier's bundle for the order, or null without a token. */
    public static Bundle buildPayBundle(JSONObject extendJson, JSONObject tokenJson, JSONObject orderSummaryJson) {
        if (tokenJson == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        if (extendJson != null) {
            Iterator<String> keys = extendJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = extendJson.opt(key);
                if (value instanceof Number && LONG_KEYS.contains(key)) {
                    bundle.putLong(key, ((Number) value).longValue());
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Boolean) {
                    bundle.putInt(key, (Boolean) value ? 1 : 0);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                }
            }
        }
        bundle.putLong("order_id", tokenJson.optLong("oid"));
        bundle.putInt("order_businesstype", tokenJson.optInt("bustype"));
        bundle.putString("order_requestid", tokenJson.optString("requestid"));
        bundle.putLong("order_main_amount", toCents(tokenJson.optString("oamount")));
        bundle.putString("order_main_currency", tokenJson.optString("currency"));
        bundle.putString("order_title", tokenJson.optString("title"));
        bundle.putString("order_subtitle", tokenJson.optString("subtitle"));
        bundle.putString("order_external_no", tokenJson.optString("extno"));
        bundle.putString("order_bill_no", tokenJson.optString("billno"));
        bundle.putString("r_back", tokenJson.optString("rback"));
        if (orderSummaryJson != null) {
            try {
                PayOrderAdditionalInfoModel summary = JSON.parseObject(orderSummaryJson.toString(), PayOrderAdditionalInfoModel.class);
                if (summary != null) {
                    bundle.putSerializable("order_summary", summary);
                }
            } catch (Exception e) {
                // not an order summary: the cashier shows none
            }
        }
        return bundle;
    }

    /** "128.50" (yuan) -> 12850 (cents); text that is no amount gives 0. */
    private static long toCents(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0;
        }
        try {
            return new BigDecimal(amount.trim()).movePointRight(2).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
