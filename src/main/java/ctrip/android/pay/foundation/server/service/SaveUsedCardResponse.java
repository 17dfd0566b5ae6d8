/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class SaveUsedCardResponse extends CtripBusinessBean implements Cloneable {


    @Override
    public SaveUsedCardResponse clone() {
        try {
            return (SaveUsedCardResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
