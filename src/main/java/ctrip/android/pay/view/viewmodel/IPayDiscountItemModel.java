/*
 * One row of the cashier's discount / recommendation lists.
 */
package ctrip.android.pay.view.viewmodel;

import ctrip.android.pay.business.viewmodel.PayLogo;

/**
 * PayDiscountItemModelAdapter stores these values by default; there isValidate means a non-empty
 * brand id, and getBankCode falls back to the brand id.
 */
public interface IPayDiscountItemModel {

    String getBrandId();

    void setBrandId(String brandId);

    int getCategory();

    void setCategory(int category);

    int getLevel();

    void setLevel(int level);

    boolean isValidate();

    CharSequence getTitle();

    CharSequence getPayDiscountNotice();

    CharSequence getRule();

    void setRule(CharSequence rule);

    String getBankCode();

    PayLogo getPayTypeLogo();
}
