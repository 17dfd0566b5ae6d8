/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * Reply with a result code, a token and an actions string. token and actions start as empty
 * strings rather than null when the reply leaves them unset.
 */
public class GetFinFaceTokenResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public String token = "";
    public String actions = "";

    @Override
    public GetFinFaceTokenResponse clone() {
        try {
            return (GetFinFaceTokenResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
