/*
 * Base for withholding handlers: shares the aid, and holds an H5 result listener that recycle
 * drops.
 */
package ctrip.android.pay.business.business.sign

import ctrip.android.view.h5.plugin.H5BusinessJob

abstract class AbsPayWithholding(val aid: WithholdingAid) : IPayWithholding {

    var resultListener: H5BusinessJob.BusinessResultListener? = null

    override fun recycle() {
        resultListener = null
    }

}
