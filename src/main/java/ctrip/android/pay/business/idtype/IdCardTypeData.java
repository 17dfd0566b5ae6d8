/*
 * Loads, once per process, a map from ID card type number to its IDCardChildModel by querying the
 * payment database, and hands that map out through a lazily created singleton. getInstance creates
 * the object, and its constructor fills the map, so getIdCardTypeMap only returns what was loaded
 * at that moment. If the database is unavailable then, the map stays unset, and later calls do not
 * reload it because the constructor runs only once.
 */
package ctrip.android.pay.business.idtype;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.db.PaymentDBUtil;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.business.orm.DB;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class IdCardTypeData {
    /**
     * Static, though it is filled from the constructor. Keys are iDCardType, so a later row with
     * the same type replaces an earlier one.
     */
    private static HashMap<Integer, IDCardChildModel> mIdCardMap;
    /**
     * Marked volatile so that a thread reading a non-null instance outside the lock also sees a
     * fully constructed object.
     */
    private volatile static IdCardTypeData instance = null;

    private IdCardTypeData(){
        initIdCardMap();
    }

    public static IdCardTypeData getInstance() {
        if (ASMUtils.getInterface("e63d27f162873fb68005d78214305407", 1) != null) {
            return (IdCardTypeData) ASMUtils.getInterface("e63d27f162873fb68005d78214305407", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            synchronized (IdCardTypeData.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // create only one instance.
                if (instance == null) {
                    instance = new IdCardTypeData();
                }
            }
        }
        return instance;
    }

    private void initIdCardMap() {
        if (ASMUtils.getInterface("e63d27f162873fb68005d78214305407", 2) != null) {
            ASMUtils.getInterface("e63d27f162873fb68005d78214305407", 2).accessFunc(2, new Object[0], this);
            return;
        }
        DB db = PaymentDBUtil.getPayDB();
        if (db == null) {
            return;
        }
        mIdCardMap = new HashMap<>();
        ArrayList<IDCardChildModel> dataList = null;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("language", 1);
        try {
            // The named query receives language set to 1 as its only bound parameter.
            dataList = db.selectListByBindsParams("getIdCardListByCreditDebit", IDCardChildModel.class, paramsMap);
        } catch (Exception e) {
            // A query failure is logged and leaves dataList null, so the result is an empty map
            // rather than an exception.
            CtripActionLogUtil.logTrace("o_pay_db_getIdCardList_error", "error: " + e.getMessage());
            e.printStackTrace();
        }
        if (dataList!=null&&dataList.size()>0){
            CtripActionLogUtil.logTrace("o_pay_db_getIdCardList", "");
            for (IDCardChildModel childModel:dataList){
                mIdCardMap.put(childModel.iDCardType, childModel);
            }
        }
    }

    /**
     * Returns the shared map itself, so every caller sees the same entries. The result is null if
     * the database was unavailable when the map was loaded.
     */
    public HashMap<Integer, IDCardChildModel> getIdCardTypeMap(){
        if (ASMUtils.getInterface("e63d27f162873fb68005d78214305407", 3) != null) {
            return (HashMap) ASMUtils.getInterface("e63d27f162873fb68005d78214305407", 3).accessFunc(3, new Object[0], this);
        }
        return mIdCardMap;
    }
}
