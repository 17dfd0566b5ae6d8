/*
 * Plain storage for a discount / recommendation row; DiscountSupportBrand and RecommendViewModel
 * override what they show.
 */
package ctrip.android.pay.view.viewmodel;

import ctrip.android.pay.business.viewmodel.PayLogo;

public abstract class PayDiscountItemModelAdapter implements IPayDiscountItemModel, java.io.Serializable {

    private String brandId = "";
    private int category = 0;
    private int level = 0;
    private CharSequence rule;
    /** Whether the row can be picked (the order reaches the discount's minimum amount). */
    public boolean enabled = true;

    public boolean getEnabled() {
        return enabled;
    }
    /** Extra notice of the discount, shown under the row. */
    public CharSequence payDiscountNotice;
    /** Instalments: whether the credit line is raised for this payment, and its text. */
    public boolean needTemporayRaise = false;
    public String temporaryRaiseTip = "";

    public void setNeedTemporayRaise(boolean needTemporayRaise) {
        this.needTemporayRaise = needTemporayRaise;
    }

    public void setTemporaryRaiseTip(String temporaryRaiseTip) {
        this.temporaryRaiseTip = temporaryRaiseTip;
    }

    public CharSequence getPayDiscountNotice() {
        return payDiscountNotice;
    }
    private String bankCode = "";
    /** Base address of the bank logos (the logo is bankUrl + "pay_ico_bank_" + code + ".png"). */
    public String bankUrl = "";
    public CharSequence subTitle = "";

    @Override
    public String getBrandId() {
        return brandId;
    }

    @Override
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public boolean isValidate() {
        return brandId != null && brandId.length() > 0;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public CharSequence getRule() {
        return rule;
    }

    @Override
    public void setRule(CharSequence rule) {
        this.rule = rule;
    }

    @Override
    public String getBankCode() {
        return bankCode == null || bankCode.isEmpty() ? brandId : bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /** By default the brand's bank icon, looked up by its bank code. */
    @Override
    public PayLogo getPayTypeLogo() {
        PayLogo logo = new PayLogo();
        logo.bankCode = getBankCode() == null ? "" : getBankCode();
        return logo;
    }
}
