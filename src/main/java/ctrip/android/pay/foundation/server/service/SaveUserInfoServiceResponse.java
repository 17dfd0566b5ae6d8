/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class SaveUserInfoServiceResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public String resultMessage = "";

    @Override
    public SaveUserInfoServiceResponse clone() {
        try {
            return (SaveUserInfoServiceResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
