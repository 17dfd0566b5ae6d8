/*
 * Reads stored text entries from the payment database with retries, and turns server data records
 * into text items. getAllTexts retries the database read up to three times and logs when it got
 * nothing. getAllTextsFromServer only filters and maps records and never touches the database.
 * Both first ask ASMUtils for a dispatcher under their own index; if one exists, they return its
 * accessFunc result instead of running their own body.
 */
package ctrip.android.pay.business.increment

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.db.PaymentDBUtil
import ctrip.android.pay.foundation.server.model.DataInformationModel
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.viewmodel.TextItemModel
import ctrip.business.ubt.CtripActionLogUtil

object IncrementDataUtil {

    fun getAllTexts(prefixCode: String, language: Int): ArrayList<TextItemModel>? {
        if (ASMUtils.getInterface("f162e9fdaa07ff445aa8ab2fe50d5d75", 1) != null) {
            return ASMUtils.getInterface("f162e9fdaa07ff445aa8ab2fe50d5d75", 1)
                .accessFunc(1, arrayOf<Any>(prefixCode, language), this) as ArrayList<TextItemModel>?
        }
        // Stays null if all three reads throw or if a read returns null, and either case triggers
        // the failure trace below.
        var list: ArrayList<TextItemModel>? = null
        try {
            list = PaymentDBUtil.getAllTexts(prefixCode, language)
        } catch (ex1: Exception) {
            // The first two failures go to the handler under distinct keys, so the logs show how
            // many attempts failed before a later one succeeded.
            PaymentDBUtil.textsExceptionHandler(ex1, "o_pay_db_getAllTexts")
            // 读取失败时重试
            try {
                list = PaymentDBUtil.getAllTexts(prefixCode, language)
            } catch (ex2: Exception) {
                PaymentDBUtil.textsExceptionHandler(ex2, "o_pay_db_getAllTexts2")
                try {
                    list = PaymentDBUtil.getAllTexts(prefixCode, language)
                } catch (ex3: Exception) {
                    // The third failure is only traced, and no further read is tried.
                    CtripActionLogUtil.logTrace("o_pay_db_getAllTexts3", "Exception " + ex3.message)
                }
            }
        }
        if (list == null) {
            CtripActionLogUtil.logTrace("o_pay_db_getAllTexts_failed", "")
            payFileWritePaymentLog("o_pay_db_getAllTexts_failed")
        }
        return list
    }

    fun getAllTextsFromServer(itemList: ArrayList<DataInformationModel>?): ArrayList<TextItemModel> {
        if (ASMUtils.getInterface("f162e9fdaa07ff445aa8ab2fe50d5d75", 2) != null) {
            return ASMUtils.getInterface("f162e9fdaa07ff445aa8ab2fe50d5d75", 2)
                .accessFunc(2, arrayOf<Any?>(itemList), this) as ArrayList<TextItemModel>
        }
        val list = ArrayList<TextItemModel>()
        if (itemList != null) {
            for (m in itemList) {
                // Only records with dataType 1 and language 1 are kept. For example, records with
                // (1,1), (2,1) and (1,2) give a one-item list, and null input gives an empty list,
                // never null.
                if (m.dataType == 1 && m.language == 1) {
                    val item = TextItemModel()
                    item.Key = m.relationID
                    item.Value = m.content
                    list.add(item)
                }
            }
        }
        return list
    }
}
