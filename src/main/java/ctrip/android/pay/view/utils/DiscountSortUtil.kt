/*
 * Orders server discounts the way the pay pages list them (CouponsUtil's sortDiscountList): by
 * discountLevel, lowest first, 0 counting as the highest; equal levels by discountAmount, largest first.
 */
@file:JvmName("DiscountSortUtil")

package ctrip.android.pay.view.utils

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel

fun sortDiscountList(list: List<PDiscountInformationModel>?): ArrayList<PDiscountInformationModel> {
    val sorted = ArrayList<PDiscountInformationModel>()
    list?.filterNotNullTo(sorted)
    return sortDiscountList(sorted)
}

@JvmName("sortDiscountListOf")
fun List<PDiscountInformationModel>?.sortDiscountList(): ArrayList<PDiscountInformationModel> = sortDiscountList(this)
