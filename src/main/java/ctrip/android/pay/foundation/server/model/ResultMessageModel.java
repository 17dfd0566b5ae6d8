/*
 * One result message of a card query, by result code.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class ResultMessageModel extends ViewModel implements Cloneable {
    public int itemType = 0;
    public String itemValue = "";

    @Override
    public ResultMessageModel clone() {
        try {
            return (ResultMessageModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
