/*
 * Singleton wallet executor that always returns null, so execCommand always falls back to the
 * 91002 error response.
 */
package ctrip.android.pay.foundation.server

import ctrip.business.BusinessRequestEntity
import ctrip.business.BusinessResponseEntity

object BusinessPaymentWallet:BusinessPaymentBase(){
    override fun execCommandImpl(realServiceCode: Int, requestEntity: BusinessRequestEntity?): BusinessResponseEntity? {
        return null
    }
}
