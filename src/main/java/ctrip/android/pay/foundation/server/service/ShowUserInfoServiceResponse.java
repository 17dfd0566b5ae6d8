/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * Holds the user details returned by the server; until it is filled, result and iDType are 0 and
 * name, iDNo and resultMessage are empty strings, never null.
 */
public class ShowUserInfoServiceResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public String name = "";
    public int iDType = 0;
    public String iDNo = "";
    public String resultMessage = "";

    @Override
    public ShowUserInfoServiceResponse clone() {
        try {
            return (ShowUserInfoServiceResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
