/*
 * The ID-type list: a type picked, or the channel changed because of it.
 */
package ctrip.android.pay.business.bankcard.callback;

import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;

public interface IPayIDTypeOnItemClickCallback {

    void onItemClick(IDCardChildModel selectModel, Integer position);

    default void onChangeChannel(IDCardChildModel iDCard) {
    }

    default void onFailedChangeChannel() {
    }

    default void unSupportIdType(String content) {
    }

    default String getCardNumber() {
        return null;
    }

    default void dissmissIDCardList(IDCardChildModel iDCard) {
    }
}
