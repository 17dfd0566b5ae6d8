/*
 * Pairs the list of discount-supporting brands with the discount information model they share, as
 * one ViewModel.
 */
package ctrip.android.pay.view.viewmodel

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.business.ViewModel

data class DiscountViewModel(
    val discountSupportBrand: List<DiscountSupportBrand>?,
    val discountInformationModel: PDiscountInformationModel
):ViewModel(){}
