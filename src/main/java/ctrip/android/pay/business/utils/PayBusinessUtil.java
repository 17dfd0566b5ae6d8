package ctrip.android.pay.business.utils;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.pay.foundation.server.model.InsuranceInformationModel;
import ctrip.business.handle.PriceType;
import ctrip.business.pay.bus.model.InsuranceInfoModel;

/** Turns what the business hands the cashier into what the pay server takes. */
public class PayBusinessUtil {

    /** The order's insurances as the server's models; entries without an insurer are left out. */
    public static ArrayList<InsuranceInformationModel> parseInsuranceInfo(List<InsuranceInfoModel> insuranceInfos) {
        ArrayList<InsuranceInformationModel> result = new ArrayList<>();
        if (insuranceInfos == null) {
            return result;
        }
        for (InsuranceInfoModel info : insuranceInfos) {
            if (info == null || info.provider == null || info.provider.length() == 0) {
                continue;
            }
            InsuranceInformationModel model = new InsuranceInformationModel();
            model.provider = info.provider;
            model.currency = info.currency == null ? "" : info.currency;
            model.amount = new PriceType(info.amount);
            result.add(model);
        }
        return result;
    }
}
