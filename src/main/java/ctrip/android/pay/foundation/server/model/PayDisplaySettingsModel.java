/*
 * One display text the pay server sends with a pay list or rate query, by item type.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class PayDisplaySettingsModel extends ViewModel implements Cloneable {
    public int itemType = 0;
    public String itemValue = "";

    @Override
    public PayDisplaySettingsModel clone() {
        try {
            return (PayDisplaySettingsModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
