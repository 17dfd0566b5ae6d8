package ctrip.android.pay.business.viewmodel;

import java.util.ArrayList;

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.business.ViewModel;

/** What sending an SMS code came to, copied from the server's answer before the caller's callback runs. */
public class PhoneVerifyCodeResultModel extends ViewModel {
    /** 0: sent; other values are the server's error codes (33 and 34: the discount no longer applies). */
    public int result = 0;
    public String reulstMessage = "";
    /** The reference of the sent code, sent back with the code the user types. */
    public String referenceID = "";
    public ArrayList<PDiscountInformationModel> discounts = new ArrayList<>();
}
