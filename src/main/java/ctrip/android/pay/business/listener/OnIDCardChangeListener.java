package ctrip.android.pay.business.listener;

import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;

/** The user picked another identity-document type. */
public interface OnIDCardChangeListener {

    void onIDCardChange(IDCardChildModel model);
}
