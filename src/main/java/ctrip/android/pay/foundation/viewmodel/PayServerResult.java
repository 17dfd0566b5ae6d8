/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.viewmodel;

import ctrip.business.ViewModel;

/**
 * Holds a server result code and its message; clone returns a shallow field copy, or this same
 * object if cloning throws.
 */
public class PayServerResult extends ViewModel implements Cloneable {
    public int result = 0;
    public String reulstMessage = "";

    @Override
    public PayServerResult clone() {
        try {
            return (PayServerResult) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
