/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.PayDisplaySettingsModel;
import ctrip.android.pay.view.viewmodel.PayChooseCurrencyViewModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Rate-query reply with display settings and currency choices. payTransInfosList holds
 * PayChooseCurrencyViewModel, a type from the view package, so this server bean depends on that
 * package. Both lists start empty rather than null.
 */
public class PaymentRateQueryResponse extends CtripBusinessBean implements Cloneable {
    public int resultCode = 0;
    public ArrayList<PayDisplaySettingsModel> payDisplaySettingsList = new ArrayList<>();
    public ArrayList<PayChooseCurrencyViewModel> payTransInfosList = new ArrayList<>();

    @Override
    public PaymentRateQueryResponse clone() {
        try {
            return (PaymentRateQueryResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
