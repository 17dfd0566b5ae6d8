/*
 * Orders server discounts the way the pay pages list them: by discountLevel, lowest first; equal
 * levels keep the server's order.
 */
@file:JvmName("DiscountSortUtil")

package ctrip.android.pay.view.utils

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel

fun sortDiscountList(list: List<PDiscountInformationModel>?): ArrayList<PDiscountInformationModel> {
    val sorted = ArrayList<PDiscountInformationModel>()
    list?.filterNotNullTo(sorted)
    sorted.sortBy { it.discountLevel }
    return sorted
}

@JvmName("sortDiscountListOf")
fun List<PDiscountInformationModel>?.sortDiscountList(): ArrayList<PDiscountInformationModel> = sortDiscountList(this)
