/*
 * Holds one payment recommendation and presents it through the discount-item getters it overrides
 * from PayDiscountItemModelAdapter. The recommendation is made of a category code, status bit
 * flags, a text and card data. getTitle hands off to getRecommendTitle, which builds the text from
 * recommendCategory, brandId and itemName. getRule formats recommendText, and getCategory remaps
 * the two card codes. The three isRecommendTo* checks read recommendStatus to decide whether a pay
 * type, a sub type or a used card is targeted, and at most one of them is true for any state.
 */
package ctrip.android.pay.view.viewmodel;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.view.utils.DiscountUtils;
import ctrip.android.pay.view.utils.PaymentUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RecommendViewModel extends PayDiscountItemModelAdapter {



    /**
     * Codes held in recommendCategory. Only the credit card, debit card and point-area codes get
     * special handling here; every other code falls through to the brandId lookup in
     * getRecommendTitle and passes unchanged through getCategory.
     */
    public static final int REC_CATEGORY_CREDIT_CARD = 1;
    public static final int REC_CATEGORY_DEBIT_CARD = 2;
    public static final int REC_CATEGORY_ALI = 3;
    public static final int REC_CATEGORY_WECHAT = 4;
    public static final int REC_CATEGORY_CASH = 5;
    public static final int REC_CATEGORY_INTEGRAL_GUARANTEE = 6;
    public static final int REC_CATEGORY_BAIDU_WALLET = 7;
    public static final int REC_CATEGORY_CCB_MOBILE = 10;//建行
    public static final int REC_CATEGORY_TAKE_SPEND = 12;
    public static final int REC_CATEGORY_QQ_WALLET = 13;//qq钱包
    public static final int REC_CATEGORY_SAMSUNG_PAY = 14;//三星支付
    public static final int REC_CATEGORY_HUAWEI_PAY = 19;//华为支付
    public static final int REC_CATEGORY_QUICK_PASS_PAY = 21;
    public static final int REC_CATEGORY_MI_PAY = 22;// 小米支付

    /**
     * For this negative code the title is itemName alone, with no resource suffix and no brandId
     * lookup.
     */
    public static final int REC_CATEGORY_POINT_AREA = -199;//点区域

    /**
     * Bit flags OR-ed into recommendStatus. Status 3 sets pay type and sub type, so
     * isRecommendToType is false and isRecommendToSubType holds for a card category. Status 5
     * leaves only isRecommendToUsedCard possible.
     */
    public static final int REC_STATUS_PAY_TYPE = 1;
    public static final int REC_STATUS_PAY_SUB_TYPE = 2;
    public static final int REC_STATUS_USED_CARD = 4;

    public boolean hasRecommend = false;

    /**
     * Defaults to 0, so until it is set all three isRecommendTo* checks return false.
     */
    public int recommendStatus = 0;
    public int recommendCategory = 0;
    public CreditCardViewItemModel cardViewItemModel = null;
    public String recommendText = "";
    public String remark = "";

    private int level = 0;
    public String cardInfoID = "";
    /**
     * When empty, card titles show only the resource string without itemName. For other categories
     * it is passed to PaymentUtil.getPayTypeNameByBrandId as is.
     */
    private String brandId = "";
    /**
     * Written only by setCategory; getCategory derives its value from recommendCategory instead of
     * reading this field.
     */
    private int category = 0;
    public String itemName = "";

    @Override
    public void setLevel(int level) {
        // When the dispatcher returns a handler for this class key and index 1, the call is
        // forwarded to accessFunc with level boxed and the assignment below is skipped. Each
        // method here repeats this with its own index, and getters return the handler's result
        // cast to their type.
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 1) != null) {
            ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 1).accessFunc(1, new Object[]{new Integer(level)}, this);
            return;
        }


        this.level = level;
    }

    @Override
    public int getLevel() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 2) != null) {
            return ((Integer) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 2).accessFunc(2, new Object[0], this));
        }


        return level;
    }

    @NotNull
    @Override
    public String getBrandId() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 4) != null) {
            return ((String) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 4).accessFunc(4, new Object[0], this));
        }

        return brandId;
    }

    @Override
    public void setBrandId(String brandId) {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 3) != null) {
            ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 3).accessFunc(3, new Object[]{brandId}, this);
            return;
        }

        this.brandId = brandId;
    }

    @Override
    public int getCategory() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 9) != null) {
            return ((Integer) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 9).accessFunc(9, new Object[0], this));
        }


        // Swaps the two card codes: recommendCategory 1 (credit card) yields 2, and 2 (debit card)
        // yields 1. Any other code, such as 4 or -199, is returned unchanged.
        if (recommendCategory == REC_CATEGORY_CREDIT_CARD) {
            return 2;
        }
        if (recommendCategory == REC_CATEGORY_DEBIT_CARD) {
            return 1;
        }

        return recommendCategory;
    }

    @Override
    public void setCategory(int category) {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 10) != null) {
            ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 10).accessFunc(10, new Object[]{new Integer(category)}, this);
            return;
        }

        this.category = category;
    }

    @Nullable
    @Override
    public CharSequence getTitle() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 5) != null) {
            return ((CharSequence) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 5).accessFunc(5, new Object[0], this));
        }

        return getRecommendTitle();
    }

    @Nullable
    @Override
    public CharSequence getRule() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 6) != null) {
            return ((CharSequence) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 6).accessFunc(6, new Object[0], this));
        }


        // The rule always comes from recommendText, which defaults to an empty string, because
        // setRule stores nothing.
        return DiscountUtils.formatDiscountRule(recommendText);
    }

    private CharSequence getRecommendTitle() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 8) != null) {
            return ((CharSequence) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 8).accessFunc(8, new Object[0], this));
        }

        // Card categories put itemName in front of the resource string only when brandId is
        // non-empty. A credit card with itemName "X" and brandId set gives "X " plus the
        // guarantee_creditcard string; with an empty brandId it gives just that string.
        if (recommendCategory == REC_CATEGORY_CREDIT_CARD) {
            if (TextUtils.isEmpty(brandId)) {
                return PayResourcesUtilKt.getString(R.string.guarantee_creditcard);
            } else {
                return itemName + " " + PayResourcesUtilKt.getString(R.string.guarantee_creditcard);
            }
        } else if (recommendCategory == REC_CATEGORY_DEBIT_CARD) {
            if (TextUtils.isEmpty(brandId)) {
                return PayResourcesUtilKt.getString(R.string.pay_deposit);
            } else {
                return itemName + " " + PayResourcesUtilKt.getString(R.string.pay_deposit);
            }

        } else if (recommendCategory == REC_CATEGORY_POINT_AREA) {
            return itemName;
        }

        // Every remaining category gets its name from the brandId lookup, even when brandId is
        // empty.
        return PaymentUtil.getPayTypeNameByBrandId(brandId);

    }

    @Override
    public void setRule(@Nullable CharSequence charSequence) {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 7) != null) {
            ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 7).accessFunc(7, new Object[]{charSequence}, this);
            return;
        }
    }

    /**
     * True only for codes 1 and 2; this gates the sub-type and used-card checks.
     */
    public boolean isRecommendCardCategory() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 14) != null) {
            return ((Boolean) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 14).accessFunc(14, new Object[0], this));
        }
        return recommendCategory == REC_CATEGORY_CREDIT_CARD || recommendCategory == REC_CATEGORY_DEBIT_CARD;
    }

    public boolean isRecommendToType() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 11) != null) {
            return ((Boolean) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 11).accessFunc(11, new Object[0], this));
        }

        // Needs the pay-type bit set and both other bits clear; the category is not checked.
        // Status 1 gives true, while 3 or 5 give false.
        return ((recommendStatus & REC_STATUS_PAY_TYPE) == REC_STATUS_PAY_TYPE) &&
                ((recommendStatus & REC_STATUS_PAY_SUB_TYPE) != REC_STATUS_PAY_SUB_TYPE) &&
                ((recommendStatus & REC_STATUS_USED_CARD) != REC_STATUS_USED_CARD);
    }

    public boolean isRecommendToSubType() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 12) != null) {
            return ((Boolean) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 12).accessFunc(12, new Object[0], this));
        }

        // Needs the sub-type bit set, the used-card bit clear and a card category; the pay-type
        // bit is ignored, so status 2 and 3 both qualify.
        return ((recommendStatus & REC_STATUS_PAY_SUB_TYPE) == REC_STATUS_PAY_SUB_TYPE) &&
                ((recommendStatus & REC_STATUS_USED_CARD) != REC_STATUS_USED_CARD) &&
                isRecommendCardCategory();
    }

    public boolean isRecommendToUsedCard() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 13) != null) {
            return ((Boolean) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 13).accessFunc(13, new Object[0], this));
        }

        // Needs the used-card bit set and a card category; the other bits are ignored, so status 4
        // through 7 all qualify.
        return ((recommendStatus & REC_STATUS_USED_CARD) == REC_STATUS_USED_CARD) &&
                isRecommendCardCategory();
    }
}
