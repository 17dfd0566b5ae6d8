/*
 * The billing address a foreign card needs: holder, identity, phone, email and the address lines.
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.business.ViewModel;

/**
 * A plain holder with public fields. clone gives an editable copy whose identity part is separate
 * from the original's.
 */
public class BillAddressViewModel extends ViewModel implements Cloneable {
    public IDCardChildModel idCardModel = new IDCardChildModel();
    public String cardHolder = "";
    public String contractPhoneNum = "";
    public String email = "";
    public String country = "";
    public String province = "";
    public String city = "";
    public String address = "";
    public String postNo = "";
    public String billAddress = "";

    @Override
    public BillAddressViewModel clone() {
        try {
            // super.clone copies fields shallowly. The String fields can stay shared because
            // strings cannot be changed.
            BillAddressViewModel copy = (BillAddressViewModel) super.clone();
            if (idCardModel != null) {
                // Copies the identity model as well, so editing the copy's ID fields leaves the
                // original untouched. A null idCardModel stays null in the copy.
                copy.idCardModel = idCardModel.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Because the class implements Cloneable, Object.clone does not throw here. If it did,
            // the original instance would be returned instead of a copy.
            return this;
        }
    }
}
