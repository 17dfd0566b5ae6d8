/*
 * Bill address helpers: which rows the form asks for, read from the card's bill-address bitmap,
 * and the check of the typed address before it is handed back to the card form.
 */
package ctrip.android.pay.business.bankcard.utils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressModel
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressTransModel
import ctrip.android.pay.business.constant.PayErrorInfo
import ctrip.android.pay.business.viewmodel.BillAddressViewModel

object BillAddressUtil {

    /**
     * Row codes of BillAddressView (1 card holder ... 10 detail address); row n is asked for when
     * bit n-1 of the bitmap is set.
     */
    private const val ROW_COUNT = 10

    /** The form model for the bill-address page: rows in code order, the lists and the draft. */
    fun getBillAddressModel(transModel: BillAddressTransModel?): BillAddressModel {
        val model = BillAddressModel()
        if (transModel == null) {
            return model
        }
        for (code in 1..ROW_COUNT) {
            if (transModel.billAddressBitMap and (1 shl (code - 1)) != 0) {
                model.needShowInputList.add(code)
            }
        }
        val rows = model.needShowInputList
        model.isNeedCardHolder = rows.contains(1)
        model.isNeedIdCardType = rows.contains(2)
        model.isNeedIdCardNumber = rows.contains(3)
        model.isNeedPhone = rows.contains(4)
        model.isNeedPostCode = rows.contains(5)
        model.isNeedEmail = rows.contains(6)
        model.isNeedCountry = rows.contains(7)
        model.isNeedProvince = rows.contains(8)
        model.isNeedCity = rows.contains(9)
        model.isNeedDetailAddress = rows.contains(10)
        model.iDCardTypeListForBillAddr = transModel.iDCardTypeListForBillAddr ?: ""
        model.countryList = transModel.countryList ?: ArrayList()
        model.emailRegex = transModel.emailRegex ?: ""
        transModel.billAddressViewModel?.let { model.billAddressViewModel = it }
        return model
    }

    /**
     * One error per asked-for row that is empty (or an e-mail not matching the pattern), in row
     * order; error types as in BillAddressView.hightLightView. An empty list means the address
     * can be used.
     */
    fun checkValueAndSubmit(viewModel: BillAddressViewModel?, model: BillAddressModel?): List<PayErrorInfo> {
        val errors = ArrayList<PayErrorInfo>()
        if (viewModel == null || model == null) {
            return errors
        }
        if (model.isNeedCardHolder && viewModel.cardHolder.isNullOrBlank()) {
            errors.add(error(14, R.string.pay_bill_card_holder_hint))
        }
        if (model.isNeedIdCardType && viewModel.idCardModel == null) {
            errors.add(error(16, R.string.pay_card_list_title))
        }
        if (model.isNeedIdCardNumber && viewModel.idCardModel?.iDCardNo.isNullOrBlank()) {
            errors.add(error(17, R.string.pay_bill_Id_card_number_hint))
        }
        if (model.isNeedPhone && viewModel.contractPhoneNum.isNullOrBlank()) {
            errors.add(error(24, R.string.pay_bill_phone_hint))
        }
        if (model.isNeedPostCode && viewModel.postNo.isNullOrBlank()) {
            errors.add(error(25, R.string.pay_bill_postcode_hint))
        }
        if (model.isNeedEmail) {
            if (viewModel.email.isNullOrBlank()) {
                errors.add(error(26, R.string.pay_bill_email_hint))
            } else if (!model.emailRegex.isNullOrEmpty() && !isEmailMatched(viewModel.email.trim(), model.emailRegex)) {
                errors.add(error(26, R.string.pay_bill_email_error))
            }
        }
        if (model.isNeedCountry && viewModel.country.isNullOrBlank()) {
            errors.add(error(27, R.string.pay_bill_country_hint))
        }
        if (model.isNeedProvince && viewModel.province.isNullOrBlank()) {
            errors.add(error(28, R.string.pay_bill_province_hint))
        }
        if (model.isNeedCity && viewModel.city.isNullOrBlank()) {
            errors.add(error(29, R.string.pay_bill_city_hint))
        }
        if (model.isNeedDetailAddress && viewModel.address.isNullOrBlank()) {
            errors.add(error(30, R.string.pay_bill_detail_address_hint))
        }
        return errors
    }

    /** A pattern the server sends that does not compile lets every address through. */
    private fun isEmailMatched(email: String, regex: String): Boolean {
        return try {
            Regex(regex).matches(email)
        } catch (e: Exception) {
            true
        }
    }

    private fun error(type: Int, resId: Int): PayErrorInfo {
        val info = PayErrorInfo(type, "")
        info.errorInfoResId = resId
        return info
    }
}
