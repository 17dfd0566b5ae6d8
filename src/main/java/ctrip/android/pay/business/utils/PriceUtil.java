/*
 * Formats price values for display: it maps the CNY currency code, drops the last two digits of an
 * amount, and puts thousands separators into decimal strings. The two padding methods first bring
 * the fraction up to two digits and then pass the string to parsePriceWithSeparator, which inserts
 * the commas. Each method first asks ASMUtils for a handler under its own index. If one is
 * returned, its accessFunc result is used and the body below is skipped.
 */
package ctrip.android.pay.business.utils;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

public class PriceUtil {

    public static String formatCNYCurrency(String currency) {
        if (ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 3) != null) {
            return (String) ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 3).accessFunc(3, new Object[]{currency}, null);
        }
        // Both "CNY" and "RMB" come back as "CNY". Any other value, null included, is returned
        // unchanged.
        return ("CNY".equals(currency) || "RMB".equals(currency)) ? "CNY" : currency;
    }

    public static long formatPriceByDecimalDemand(long price, boolean decimalDemand) {
        if (ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 1) != null) {
            return (long) ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 1).accessFunc(1, new Object[]{price, decimalDemand ? (byte) 1 : (byte) 0}, null);
        }
        // When decimals are not wanted, integer division clears the last two digits: 12345 becomes
        // 12300. Negative values truncate toward zero, so -150 becomes -100.
        return decimalDemand ? price : (price / 100) * 100;
    }

    /**
     * 进行单位分割
     *
     * @param price 以元为单位
     * @return 带有","分割符号的单位
     */
    public static String parsePriceWithSeparator(String price) {
        if (ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 4) != null) {
            return (String) ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 4).accessFunc(4, new Object[]{price}, null);
        }
        if (TextUtils.isEmpty(price) || price.equals(".")) {
            return price;
        }
        // Commas go only into the part before the last dot. With no dot, the whole string counts
        // as the integer part.
        int position = price.lastIndexOf(".");
        if (position < 0) {
            position = price.length();
        }
        int len = 3;
        if (position > len) {
            StringBuffer sb = new StringBuffer(price);
            // Commas are inserted from right to left, so indexes further left stay valid. For
            // "1234567.89" the position is 7, and commas go in at 4 and then at 1, giving
            // "1,234,567.89".
            for (int i = position - len; i > 0; i = i - len) {
                sb.insert(i, ",");
            }
            price = sb.toString();
            return price;
        }
        return price;
    }

    /**
     * 进行单位分割，以元为单位，小数点后只有一位时补0
     *
     * @param price 以元为单位
     * @return 带有","分割符号的单位
     */
    public static String parsePriceWithSeparatorIgnoreDecimalZero(String price) {
        if (ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 5) != null) {
            return (String) ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 5).accessFunc(5, new Object[]{price}, null);
        }
        if (TextUtils.isEmpty(price) || price.equals(".")) {
            return price;
        }
        //小数点后不足两位时补0
        if (price.contains(".")) {
            int endPostion = price.lastIndexOf(".");
            int totalLength = price.length();
            // Only a single fraction digit, or a trailing dot, gains one "0": "12.5" becomes
            // "12.50" and "12." becomes "12.0". A string with no dot gets no decimals here.
            if (totalLength - (endPostion + 1) < 2) {
                price += "0";
            }
        }
        price = parsePriceWithSeparator(price);
        return price;
    }


    /**
     * 进行单位分割,并且以2位小数展示
     *
     * @param price 以元为单位
     * @return 带有","分割符号的单位, 且小数点后始终有两位
     */
    public static String parsePriceWithSeparatorToCent(String price) {
        if (ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 2) != null) {
            return (String) ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 2).accessFunc(2, new Object[]{price}, null);
        }
        if (TextUtils.isEmpty(price) || price.equals(".")) {
            return price;
        }
        //没有小数补".00"，小数点后不足两位时补0
        if (!price.contains(".")) {
            // Unlike the method above, a value with no dot gets ".00", so "1234" ends as
            // "1,234.00".
            price += ".00";
        } else {
            int endPostion = price.lastIndexOf(".");
            int totalLength = price.length();
            if (totalLength - (endPostion + 1) < 2) {
                price += "0";
            }
        }
        price = parsePriceWithSeparator(price);
        return price;
    }
}
