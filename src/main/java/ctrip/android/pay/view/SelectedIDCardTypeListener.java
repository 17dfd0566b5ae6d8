/*
 * Told which ID card type was picked from the list.
 */
package ctrip.android.pay.view;

import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;

public interface SelectedIDCardTypeListener {

    void onSelectedIDcardType(IDCardChildModel idCardChildModel);
}
