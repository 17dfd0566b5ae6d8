/*
 * Models one discount-eligible payment brand as an item in the pay discount list, deriving its
 * category, validity, title and logo from the brand catalog code, bank name, discount model and
 * status bits. Every overridden accessor first asks ASMUtils.getInterface for a handler under a
 * fixed key and its own index; when one exists the call goes to its accessFunc and the local body
 * is skipped. isValidate sets isHasBrandId, which titleName reads, so validation should run before
 * the title is built.
 */
package ctrip.android.pay.view.viewmodel

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.business.viewmodel.PayLogo
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.PaymentUtil

data class DiscountSupportBrand(
    val brandCatalogCode: Int?,
    val bankName: String?,
    val pDiscountInformationModel: PDiscountInformationModel?,
    val status: Int = 0
) : PayDiscountItemModelAdapter() {
    /**
     * Starts as empty rather than null, so an unset id counts as blank in isValidate and
     * isHasBrandId stays false.
     */
    private var brandId: String? = ""
    /**
     * Seeded from brandCatalogCode, falling back to 0 when the code is null; setCategory can later
     * replace it without changing brandCatalogCode.
     */
    private var category = brandCatalogCode ?: 0
    /**
     * Only written by isValidate; until then it is false, so titleName takes the no-brand branches
     * for catalogs 1 and 2.
     */
    var isHasBrandId: Boolean = false


    override fun getBrandId(): String? {
        if (ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 3) != null) {
            return ASMUtils.getInterface(
                "ca3d4cba2f2adeb887d4334f77c87f8c",
                3
            ).accessFunc(3, arrayOf(), this) as String?
        }
        return brandId
    }

    /**
     * Writes only the backing field; isHasBrandId is not refreshed until isValidate runs again.
     */
    override fun setBrandId(brandId: String?) {
        if (ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 4) != null) {
            ASMUtils.getInterface(
                "ca3d4cba2f2adeb887d4334f77c87f8c",
                4
            ).accessFunc(4, arrayOf(brandId), this)
            return
        }
        this.brandId = brandId
    }

    override fun getCategory(): Int {
        if (ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 5) != null) {
            return ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 5).accessFunc(
                5,
                arrayOf(),
                this
            ) as Int
        }
        return category
    }

    override fun setCategory(category: Int) {
        if (ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 6) != null) {
            ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 6).accessFunc(
                6,
                arrayOf(category),
                this
            )
            return
        }
        this.category = category
    }

    private var level: Int = 0
    override fun getLevel(): Int {
        if (ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 1) != null) {
            return ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 1).accessFunc(
                1,
                arrayOf(),
                this
            ) as Int
        }
        return level
    }

    override fun setLevel(level: Int) {
        if (ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 2) != null) {
            ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 2).accessFunc(
                2,
                arrayOf(level),
                this
            )
            return
        }
        this.level = level
    }


    override fun isValidate(): Boolean {
        if (ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 15) != null) {
            return ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 15).accessFunc(
                15,
                arrayOf(),
                this
            ) as Boolean
        }
        // Without a catalog code or discount model the item is never valid, and isHasBrandId keeps
        // its previous value because this return comes before it is set.
        if (brandCatalogCode == null || pDiscountInformationModel == null) {
            return false
        }
        val brandId = getBrandId();
        // Blank ids such as "  " count as absent, the same as null or the initial empty string.
        isHasBrandId = !(brandId == null || brandId.isNullOrBlank())
        when (brandCatalogCode) {
            // card catalogs need a bank code and bank name once a brand is chosen
            1,
            2,
            3 -> if (isHasBrandId) {
                // With no brand id these bank checks are skipped, so catalog 1 with a blank id is
                // still valid.
                val bankCode = getBankCode()
                if (bankCode == null || bankCode.isBlank() || bankName == null || bankName.isNullOrBlank()) {
                    return false
                }
            }
            // Catalogs 4 and 128 are valid only with a brand id; for example code 4 with brandId
            // "" returns false. Any other code, such as 5, falls through to true.
            4,
            128 ->
                if (!isHasBrandId) {
                    return false
                }
        }
        return true
    }


    override fun getTitle(): CharSequence? {
        if (ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 9) != null) {
            return ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 9).accessFunc(
                9,
                arrayOf(),
                this
            ) as CharSequence?
        }
        return titleName
    }

    override fun getPayTypeLogo(): PayLogo? {
        if (ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 10) != null) {
            return ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 10).accessFunc(
                10,
                arrayOf(),
                this
            ) as PayLogo?
        }
        // Flash travel takes precedence over the superclass logo for every catalog code.
        if (isFlashTravel()) {
            return DiscountUtils.getFlashTravelLogo()
        }
        return super.getPayTypeLogo()
    }

    val titleName: String
        get() {
            if (ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 12) != null) {
                return ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 12).accessFunc(
                    12,
                    arrayOf(),
                    this
                ) as String
            }
            // Flash travel wins over every catalog, so status 1 with catalog 3 still shows the
            // flash travel string.
            if (isFlashTravel()) {
                return getString(R.string.pay_flash_travel)
            }

            when (brandCatalogCode) {
                // Catalogs 1 and 2 prefix the bank name only when isValidate has found a brand id;
                // catalog 3 always prefixes it.
                1 ->
                    return if (isHasBrandId) {
                        bankName + " " + getString(R.string.pay_deposit)
                    } else {
                        getString(R.string.pay_deposit)
                    }
                2 ->
                    return if (isHasBrandId) {
                        bankName + " " + getString(R.string.guarantee_creditcard)
                    } else {
                        getString(R.string.guarantee_creditcard)
                    }
                3 ->
                    return bankName + " " + getString(R.string.pay_combine__bank_card_name)
            }

            // Catalogs other than 1, 2 and 3 take their name from the brand id via PaymentUtil.
            return PaymentUtil.getPayTypeNameByBrandId(getBrandId())
        }

    // lowest status bit marks flash travel
    private fun isFlashTravel(): Boolean {
        if (ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 11) != null) {
            return ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 11).accessFunc(
                11,
                arrayOf(),
                this
            ) as Boolean
        }
        // Example: status 3 gives 3 and 1 = 1, so flash travel; status 2 gives 0, so not.
        return status and 0x01 == 1
    }

    //是否是储蓄卡
    fun isDeposit(): Boolean {
        if (ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 13) != null) {
            return ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 13).accessFunc(
                13,
                arrayOf(),
                this
            ) as Boolean
        }
        return brandCatalogCode == 1
    }

    fun isCard(): Boolean {
        if (ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 14) != null) {
            return ASMUtils.getInterface("ca3d4cba2f2adeb887d4334f77c87f8c", 14).accessFunc(
                14,
                arrayOf(),
                this
            ) as Boolean
        }
        // These are the same three codes for which isValidate checks bank code and bank name.
        return (brandCatalogCode == 1 || brandCatalogCode == 2 || brandCatalogCode == 3)
    }

}
