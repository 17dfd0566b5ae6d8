/*
 * Builds styled text for pay screens. The list overload joins each PayRemindModel's text into one
 * SpannableStringBuilder, with each piece optionally bold and coloured. The two-string overload
 * joins a name and a suffix, each with its own text appearance style. isEmpty checks a result for
 * null or zero length. Each method first defers to an ASMUtils dispatcher when one is registered
 * for its index.
 */
package ctrip.android.pay.business;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.business.pay.bus.model.PayRemindModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class Spans {
    public static SpannableStringBuilder genSpannableString(ArrayList<PayRemindModel> list) {
        if (ASMUtils.getInterface("19eeb8866657bd9c65665ec353e98560", 1) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("19eeb8866657bd9c65665ec353e98560", 1).accessFunc(1, new Object[]{list}, (Object) null);
        } else if (CommonUtil.isListEmpty(list)) {
            return new SpannableStringBuilder();
        } else {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                PayRemindModel item = (PayRemindModel) it.next();
                // Null items, and items whose text is null or empty, are skipped. The rest are
                // appended back to back with no separator.
                if (!(item == null || StringUtil.emptyOrNull(item.text))) {
                    SpannableString spannableString = new SpannableString(item.text);
                    boolean isBold = false;
                    // isRed and isBold are Boolean objects, so null counts as false. For example,
                    // isRed null with isBold TRUE gives bold text in the default colour.
                    boolean isRed = item.isRed == null ? false : item.isRed.booleanValue();
                    if (item.isBold == null) {
                        isBold = false;
                    } else {
                        isBold = item.isBold.booleanValue();
                    }
                    if (isBold) {
                        // Each span runs from 0 to the item's length and so covers the whole item.
                        // Bold and red can both apply to the same item.
                        spannableString.setSpan(new StyleSpan(1), 0, spannableString.length(), 33);
                    }
                    if (isRed) {
                        spannableString.setSpan(new ForegroundColorSpan(PayResourcesUtilKt.getColor(CodeBasedThemeHelper.getResId(1))), 0, spannableString.length(), 33);
                    }
                    sb.append(spannableString);
                }
            }
            return sb;
        }
    }

    public static boolean isEmpty(SpannableStringBuilder builder) {
        if (ASMUtils.getInterface("19eeb8866657bd9c65665ec353e98560", 2) != null) {
            return ((Boolean) ASMUtils.getInterface("19eeb8866657bd9c65665ec353e98560", 2).accessFunc(2, new Object[]{builder}, (Object) null)).booleanValue();
        }
        // Null counts as empty, so this can be called directly on either genSpannableString
        // result.
        return builder == null || builder.length() <= 0;
    }

    public static SpannableStringBuilder genSpannableString(String name, String suffix) {
        if (ASMUtils.getInterface("19eeb8866657bd9c65665ec353e98560", 3) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("19eeb8866657bd9c65665ec353e98560", 3).accessFunc(3, new Object[]{name, suffix}, (Object) null);
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The context comes from the pay module's application so that TextAppearanceSpan can
        // resolve the style resources. That application must already be set when this runs.
        Context context = CtripPayInit.INSTANCE.getApplication().getApplicationContext();
        // A null or empty name or suffix is left out. If both are, the builder stays empty.
        if (!StringUtil.emptyOrNull(name)) {
            SpannableString spannableString = new SpannableString(name);
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.pay_style_hotel_detail_content), 0, spannableString.length(), 33);
            sb.append(spannableString);
        }
        if (!StringUtil.emptyOrNull(suffix)) {
            SpannableString spannableString2 = new SpannableString(suffix);
            spannableString2.setSpan(new TextAppearanceSpan(context, R.style.pay_style_hotel_detail_suffix), 0, spannableString2.length(), 33);
            sb.append(spannableString2);
        }
        return sb;
    }
}
