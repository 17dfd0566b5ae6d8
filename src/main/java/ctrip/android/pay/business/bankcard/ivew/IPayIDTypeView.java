package ctrip.android.pay.business.bankcard.ivew;

import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.business.ViewModel;

/** The identity-document type row of the card page, and who listens to the chosen type. */
public interface IPayIDTypeView {

    /** The document-type list closes; iDCard is the chosen type (null: none chosen). */
    void dissmissIDCardList(IDCardChildModel iDCard);

    /** The document number no longer fits the type: clear it. */
    default void clearIdNO() {
    }

    /** Shows the chosen type in the row. */
    default void setSelectIDCard() {
    }

    default void updateBankCardView(ViewModel model) {
    }
}
