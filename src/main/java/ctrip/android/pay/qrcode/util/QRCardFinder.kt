/*
 * Looks a payment-code card up by its record id.
 */
@file:JvmName("QRCardFinder")

package ctrip.android.pay.qrcode.util

import ctrip.android.pay.foundation.server.model.QRCardInfoModel

/** The card of [cardList] whose cardRecordID is [cardRecordID]; null when there is none or the id is empty. */
fun findQRCardInfoModelByCardRecordID(cardList: List<QRCardInfoModel>?, cardRecordID: String?): QRCardInfoModel? {
    if (cardRecordID.isNullOrEmpty()) {
        return null
    }
    return cardList?.firstOrNull { it != null && it.cardRecordID == cardRecordID }
}

/** The card of [cardList] whose cardInfoId is [cardInfoId]; null when there is none or the id is empty. */
fun findQRCardInfoModelByCardInfoID(cardList: List<QRCardInfoModel>?, cardInfoId: String?): QRCardInfoModel? {
    if (cardInfoId.isNullOrEmpty()) {
        return null
    }
    return cardList?.firstOrNull { it != null && it.cardInfoId == cardInfoId }
}
