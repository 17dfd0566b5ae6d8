/*
 * One identity document: its type code, the type's name and the document number.
 */
package ctrip.android.pay.business.personinfo.idcard;

import ctrip.business.ViewModel;

public class IDCardChildModel extends ViewModel implements Cloneable {
    public int iDCardType = 1;
    public String idCardName = "";
    public String iDCardNo = "";

    @Override
    public IDCardChildModel clone() {
        try {
            return (IDCardChildModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
