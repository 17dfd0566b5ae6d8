package ctrip.android.pay.business.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.TextItemModel;
import ctrip.business.orm.DB;
import ctrip.business.orm.SqliteException;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.handle.PriceType;

/**
 * The payment module's local database: the card table (bank names and card types the
 * server's card list refers to), the id-card and country lists, and the text table.
 */
public class PaymentDBUtil {

    private static DB payDB;

    /** The pay database; its named queries are the pay module's SQL configuration. */
    public static synchronized DB getPayDB() {
        if (payDB == null) {
            payDB = new DB(new HashMap<String, String>());
        }
        return payDB;
    }

    /** All texts whose key starts with prefixCode, in the given language. Throws when the table can't be read. */
    public static ArrayList<TextItemModel> getAllTexts(String prefixCode, int language) throws SqliteException {
        Map<String, Object> params = new HashMap<>();
        params.put("prefixCode", prefixCode == null ? "" : prefixCode + "%");
        params.put("language", language);
        return getPayDB().selectListByBindsParams("getAllTextsByPrefix", TextItemModel.class, params);
    }

    /** One text by its key, "" when it isn't there. */
    public static String getStringFromDBByKey(String key) {
        if (key == null || key.length() == 0) {
            return "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("language", 1);
        try {
            ArrayList<TextItemModel> list = getPayDB().selectListByBindsParams("getTextByKey", TextItemModel.class, params);
            if (list != null && !list.isEmpty() && list.get(0).Value != null) {
                return list.get(0).Value;
            }
        } catch (SqliteException e) {
            textsExceptionHandler(e, "o_pay_db_getStringByKey");
        }
        return "";
    }

    public static void textsExceptionHandler(Exception ex, String traceKey) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("message", ex == null ? "" : String.valueOf(ex.getMessage()));
        CtripActionLogUtil.logTrace(traceKey, data);
        PayLogUtil.logExceptionWithTag(ex, traceKey);
    }

    /**
     * The view models of the server's used cards. The card table fills in the names the
     * server leaves out; a card keeps the server's values when the table has no row for it.
     */
    public static ArrayList<CreditCardViewItemModel> getCardInfoListForUsedCard(ArrayList<CreditCardModel> cards,
                                                                                boolean isForPoint, PriceType mainOrderAmount) {
        ArrayList<CreditCardViewItemModel> result = new ArrayList<>();
        if (cards == null) {
            return result;
        }
        for (CreditCardModel card : cards) {
            CreditCardViewItemModel model = getCardTableModelsFromDB(card, isForPoint);
            if (model != null) {
                result.add(model);
            }
        }
        return result;
    }

    /** One server card as a view model; null for a null card. */
    public static CreditCardViewItemModel getCardTableModelsFromDB(CreditCardModel card, boolean isForPoint) {
        if (card == null) {
            return null;
        }
        CreditCardViewItemModel model = new CreditCardViewItemModel();
        model.cardInfoId = card.cardInfoId;
        model.origCardInfoId = card.cardInfoId;
        model.bankCode = card.bankCode;
        model.originalBankCode = card.bankCode;
        model.cardNum = card.cardNum;
        model.cardTypeId = card.cardTypeId;
        model.supportedDiscountKeys = card.supportedDiscountKeys;
        model.cardTypeCategory = card.cardTypeCategory;
        model.cardTypeName = card.cardTypeName;
        model.cardStatusBitMap = card.cardStatusBitMap;
        model.isOverSea = card.isOverSea;
        model.isHaveForeignCardCharge = card.isHaveForeignCardCharge;
        model.inputCtrl_Check = card.inputCtrl_Check == null ? model.inputCtrl_Check : card.inputCtrl_Check.clone();
        model.expiredStatus = card.expiredStatus;
        model.inputCtrl_Update = card.inputCtrl_Update == null ? model.inputCtrl_Update : card.inputCtrl_Update.clone();
        model.inputCtrl_Add = card.inputCtrl_Add == null ? model.inputCtrl_Add : card.inputCtrl_Add.clone();
        model.pointInfo = card.pointInfo == null ? model.pointInfo : card.pointInfo.clone();
        Map<String, Object> params = new HashMap<>();
        params.put("bankCode", card.bankCode);
        params.put("cardTypeId", card.cardTypeId);
        try {
            ArrayList<CreditCardViewItemModel> rows = getPayDB().selectListByBindsParams("getCardInfoByBankCode",
                    CreditCardViewItemModel.class, params);
            if (rows != null && !rows.isEmpty()) {
                CreditCardViewItemModel row = rows.get(0);
                model.cardTypeName = row.cardTypeName;
                model.cardFullName = row.cardFullName;
                model.showCardName = row.showCardName;
                model.cardTypeMain = row.cardTypeMain;
            }
        } catch (SqliteException e) {
            PayLogUtil.logExceptionWithTag(e, "o_pay_db_getCardTable");
        }
        return model;
    }

    /** Two cards are the same when they have the same card record, or the same bank code and card number. */
    public static boolean is2CardTheSameCard(CreditCardViewItemModel first, CreditCardViewItemModel second) {
        if (first == null || second == null) {
            return false;
        }
        if (first.cardInfoId != null && first.cardInfoId.length() > 0) {
            return first.cardInfoId.equals(second.cardInfoId);
        }
        return equal(first.bankCode, second.bankCode) && equal(first.cardNum, second.cardNum);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
