/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class WalletTouchPaySetResponse extends CtripBusinessBean implements Cloneable {


    @Override
    public WalletTouchPaySetResponse clone() {
        try {
            return (WalletTouchPaySetResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
