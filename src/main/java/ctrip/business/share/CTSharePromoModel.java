package ctrip.business.share;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A promotion shown on the share panel, read by CTShare.getPromoModel from the "Prolist" mobile
 * config: the business codes it applies to, its id, the panel image, and the detail popup's image
 * and HTML note.
 */
public class CTSharePromoModel implements Serializable {
    public ArrayList<String> bizCodeList = new ArrayList<String>();
    public String promoID;
    public String shareLayerImg;
    public String shareBoxImg;
    public String shareBoxNote;

    /**
     * Splits a config "businesscode" value such as "hotel,flight" into its codes; blank parts are
     * dropped, and a null or empty value gives an empty list.
     */
    public ArrayList<String> getBizCodesList(String bizCodes) {
        ArrayList<String> list = new ArrayList<String>();
        if (bizCodes == null) {
            return list;
        }
        for (String code : bizCodes.split(",")) {
            String trimmed = code.trim();
            if (trimmed.length() > 0) {
                list.add(trimmed);
            }
        }
        return list;
    }
}
