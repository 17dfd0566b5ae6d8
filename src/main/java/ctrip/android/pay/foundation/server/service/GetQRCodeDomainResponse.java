/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;
import ctrip.android.pay.foundation.server.model.QrCodeDomainModel;
import java.util.ArrayList;

/**
 * Reply with a result pair and a list of QrCodeDomainModel entries.
 */
public class GetQRCodeDomainResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public String resultMessage = "";
    /**
     * domainList starts as an empty list, so it can be iterated without a null check. A clone
     * shares this list object unless the parent's clone copies it.
     */
    public ArrayList<QrCodeDomainModel> domainList = new ArrayList<>();

    @Override
    public GetQRCodeDomainResponse clone() {
        try {
            return (GetQRCodeDomainResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
