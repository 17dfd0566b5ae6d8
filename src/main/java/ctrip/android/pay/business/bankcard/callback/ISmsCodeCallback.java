/*
 * Where the card form's SMS-code part reports bank errors and discount problems.
 */
package ctrip.android.pay.business.bankcard.callback;

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import java.util.ArrayList;

public interface ISmsCodeCallback {

    void associateWithBankOnError(String errorCode, String errorMessage);

    void showDiscountAlertHandler(CharSequence desc, ArrayList<PDiscountInformationModel> discountInformationModels,
                                  CtripDialogHandleEvent handleEvent);

    void removeDiscountItem();
}
