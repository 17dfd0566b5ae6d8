/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

/**
 * Wraps one int, walletSubPayType, which stays 0 until set.
 */
public class WalletDetailInformationModel extends ViewModel implements Cloneable {
    public int walletSubPayType = 0;

    @Override
    public WalletDetailInformationModel clone() {
        try {
            return (WalletDetailInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // If super.clone throws, this very instance comes back instead of a copy.
            return this;
        }
    }
}
