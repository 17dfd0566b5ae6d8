/*
 * Identity documents in the card form: the document types a card accepts ("|"-separated type
 * codes), their names (from the pay database, with built-in names for the common ones) and the
 * display form of an ID number.
 */
package ctrip.android.pay.business.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import ctrip.android.pay.business.idtype.IdCardTypeData;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;

public class IDCardUtil {

    /** Type code of the ID card (the default document). */
    public static final int ID_CARD = 1;

    /** Type code of the "I have none of these documents" entry. */
    public static final int NO_CARD = 0;

    private static String defaultName(int type) {
        switch (type) {
            case 1:
                return "\u8eab\u4efd\u8bc1";
            case 2:
                return "\u62a4\u7167";
            default:
                return "";
        }
    }

    /** The name of document type {@code idType}. */
    public static String getIDCardNameStr(int idType) {
        HashMap<Integer, IDCardChildModel> map = IdCardTypeData.getInstance().getIdCardTypeMap();
        IDCardChildModel model = map == null ? null : map.get(idType);
        if (model != null && !TextUtils.isEmpty(model.idCardName)) {
            return model.idCardName;
        }
        return defaultName(idType);
    }

    /** A model of document type {@code idType} with its name. */
    public static IDCardChildModel findAssignIDCardType(int idType) {
        IDCardChildModel model = new IDCardChildModel();
        model.iDCardType = idType;
        model.idCardName = getIDCardNameStr(idType);
        return model;
    }

    /**
     * The documents of a "|"-separated type list, in its order, followed by the "none of these"
     * entry when {@code noCardIDTip} is given.
     */
    public static ArrayList<IDCardChildModel> getIdCardChildModels(String idCardTypeList, String noCardIDTip) {
        ArrayList<IDCardChildModel> list = new ArrayList<>();
        if (!TextUtils.isEmpty(idCardTypeList)) {
            for (String code : idCardTypeList.split("\\|")) {
                try {
                    int type = Integer.parseInt(code.trim());
                    if (type > 0) {
                        list.add(findAssignIDCardType(type));
                    }
                } catch (NumberFormatException ignore) {
                }
            }
        }
        if (!TextUtils.isEmpty(noCardIDTip)) {
            IDCardChildModel none = new IDCardChildModel();
            none.iDCardType = NO_CARD;
            none.idCardName = noCardIDTip;
            list.add(none);
        }
        return list;
    }

    /** The first document of the list, or the ID card when the list names none. */
    public static IDCardChildModel getFirstIDCardType(String idCardTypeList) {
        ArrayList<IDCardChildModel> list = getIdCardChildModels(idCardTypeList, null);
        return list.isEmpty() ? findAssignIDCardType(ID_CARD) : list.get(0);
    }

    /**
     * An ID number as shown while typed: groups of 6, 8 and 4 characters ("110101 19900101 123X").
     * After a deletion ({@code isDelete}) a trailing space is dropped so the cursor isn't stuck on it.
     */
    public static String formatIDCardInput(CharSequence input, boolean isDelete) {
        if (input == null) {
            return "";
        }
        String raw = input.toString().replace(" ", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            if (i == 6 || i == 14) {
                builder.append(' ');
            }
            builder.append(raw.charAt(i));
        }
        String result = builder.toString();
        if (isDelete && result.endsWith(" ")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
