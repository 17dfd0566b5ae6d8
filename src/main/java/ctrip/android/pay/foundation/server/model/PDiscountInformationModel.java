/*
 * One discount (promotion) the pay server offers for this order: its key and texts, amount and
 * minimum order amount, the brands it applies to and its status bits (bit 32: pre-selected by the
 * caller).
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class PDiscountInformationModel extends ViewModel implements Cloneable {
    public String discountKey = "";
    public String promotionId = "";
    public String discountTitle = "";
    public String notice = "";
    public int discountType = 0;
    public long discountAmount = 0;
    public long availableMinAmount = 0;
    public int discountStatus = 0;
    public int discountLevel = 0;
    public String supportBrands = "";

    @Override
    public PDiscountInformationModel clone() {
        try {
            return (PDiscountInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
