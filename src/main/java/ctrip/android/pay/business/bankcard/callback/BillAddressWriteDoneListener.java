package ctrip.android.pay.business.bankcard.callback;

import ctrip.android.pay.business.viewmodel.BillAddressViewModel;

/** The user finished the bill address; isSaveData: keep it for the next payment. */
public interface BillAddressWriteDoneListener {

    void writeDone(BillAddressViewModel model, boolean isSaveData);
}
