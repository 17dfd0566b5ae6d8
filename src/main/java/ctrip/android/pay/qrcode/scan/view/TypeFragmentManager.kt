/*
 * Scan-to-pay pages that take typed data in and hand a typed result back: getInstance gives a
 * page its data and the callback that receives what the user picked there.
 */
package ctrip.android.pay.qrcode.scan.view

import android.os.Bundle
import ctrip.base.component.CtripBaseFragment
import java.io.Serializable

object TypeFragmentManager {

    /** The argument key a page's data travels under when it is Serializable. */
    const val VIEW_DATA = "VIEW_DATA"

    @JvmStatic
    fun <VD, RD> getInstance(fragment: BaseTypeFragment<VD, RD>, viewData: VD, callBacker: ViewModelCallBacker<in RD>?): BaseTypeFragment<VD, RD> {
        fragment.mTypeViewData = viewData
        if (viewData is Serializable) {
            fragment.arguments = Bundle().apply { putSerializable(VIEW_DATA, viewData) }
        }
        fragment.mViewDataCallBacker = callBacker
        return fragment
    }

    abstract class BaseTypeFragment<VD, RD> : CtripBaseFragment() {

        internal var mTypeViewData: VD? = null

        /** Receives what the user picked on this page. */
        var mViewDataCallBacker: ViewModelCallBacker<in RD>? = null

        /** The page's data: as given to getInstance, or from the arguments after a re-creation. */
        @Suppress("UNCHECKED_CAST")
        fun initData(): VD? {
            return mTypeViewData ?: arguments?.getSerializable(VIEW_DATA) as? VD
        }
    }
}
