/*
 * The order summary a caller adds to the cashier: a title, a text and detail lines.
 */
package ctrip.business.pay.bus.model;

import java.util.ArrayList;

public class PayOrderAdditionalInfoModel implements java.io.Serializable {
    public String descriptionTitle;
    public String descriptionContent;
    public ArrayList<String> detailInfoList;

    public String getDescriptionTitle() {
        return descriptionTitle;
    }

    public void setDescriptionTitle(String descriptionTitle) {
        this.descriptionTitle = descriptionTitle;
    }

    public String getDescriptionContent() {
        return descriptionContent;
    }

    public void setDescriptionContent(String descriptionContent) {
        this.descriptionContent = descriptionContent;
    }
}
