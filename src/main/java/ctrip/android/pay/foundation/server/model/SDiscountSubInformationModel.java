/*
 * The discount a request applies: its key, the promotion and the amount off (fen).
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class SDiscountSubInformationModel extends ViewModel implements Cloneable {
    public String discountKey = "";
    public String promotionId = "";
    public long discountAmount = 0;
    public int discountType = 0;

    @Override
    public SDiscountSubInformationModel clone() {
        try {
            return (SDiscountSubInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
