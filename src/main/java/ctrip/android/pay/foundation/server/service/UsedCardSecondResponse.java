/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * creditCardList starts as an empty list, so a fresh response can be looped over without a null
 * check; resultCode 0 and an empty resultMessage are the values before anything fills them.
 */
public class UsedCardSecondResponse extends CtripBusinessBean implements Cloneable {
    public ArrayList<CreditCardModel> creditCardList = new ArrayList<>();
    public int resultCode = 0;
    public String resultMessage = "";

    @Override
    public UsedCardSecondResponse clone() {
        try {
            return (UsedCardSecondResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
