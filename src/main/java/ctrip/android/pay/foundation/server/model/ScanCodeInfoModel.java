/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

/**
 * Pairs a scan code id with a card info id; both are "" until set.
 */
public class ScanCodeInfoModel extends ViewModel implements Cloneable {
    public String scanCodeId = "";
    public String cardInfoId = "";

    @Override
    public ScanCodeInfoModel clone() {
        try {
            return (ScanCodeInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException the same instance is returned, so edits to the result
            // reach the original.
            return this;
        }
    }
}
