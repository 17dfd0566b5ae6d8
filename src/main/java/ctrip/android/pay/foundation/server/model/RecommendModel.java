/*
 * A pay type the server recommends on the cashier: its category and brand, order, status and texts.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class RecommendModel extends ViewModel implements Cloneable {
    public int category = 0;
    public int level = 0;
    public int recommendStatus = 0;
    public String brandID = "";
    public String itemname = "";
    public String recommendText = "";
    public String remark = "";
    public String bankcode = "";
    public String sCardInfoId = "";

    @Override
    public RecommendModel clone() {
        try {
            return (RecommendModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
