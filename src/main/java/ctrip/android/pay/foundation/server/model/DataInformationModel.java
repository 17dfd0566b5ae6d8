/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class DataInformationModel extends ViewModel implements Cloneable {
    /** 1: a text item. */
    public int dataType = 0;
    /** 1: the app's language. */
    public int language = 0;
    /** The text's key. */
    public String relationID = "";
    public String content = "";


    @Override
    public DataInformationModel clone() {
        try {
            return (DataInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
