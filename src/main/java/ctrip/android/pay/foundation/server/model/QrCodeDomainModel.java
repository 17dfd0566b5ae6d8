/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

/**
 * Holds a single domain string, which stays "" until set.
 */
public class QrCodeDomainModel extends ViewModel implements Cloneable {
    public String domain = "";


    @Override
    public QrCodeDomainModel clone() {
        try {
            // With one String field, a plain field copy is already a full copy.
            return (QrCodeDomainModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
