package ctrip.android.pay.view.viewmodel

import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel

/**
 * @param [model]     travel ticket payment model
 * @param [stillNeedPay] amount still to be paid
 */
data class TravelTicketModelWrapper(val model: TravelTicketPaymentModel, val stillNeedPay: Long)
