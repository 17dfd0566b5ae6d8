/*
 * Saves the card of a finished payment as a used card.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class SaveUsedCardRequest extends CtripBusinessBean {
    public String requestId = "";
    public String payToken = "";
    public String sCardInfoID = "";
    public String brandID = "";
    public String channelID = "";
    public String holderName = "";

    public SaveUsedCardRequest() {
        // no real server code is known for saving the card, so this one is the stand-in's and the request's
        realServiceCode = "31100118";
    }
}
