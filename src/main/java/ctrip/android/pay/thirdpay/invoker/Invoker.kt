/*
 * Starts a third-party payment through either Alipay or WeChat Pay. Callers get a Builder from
 * createBuilder, set the request model, construct type, activity, toast flag and result listener,
 * and then call build. build picks an interpolator once from the construct type and injects it
 * into a new Invoker. invoke then calls goPay on that interpolator, or does nothing if the type
 * matched neither channel. Builder changes made after build do not reach an Invoker that was
 * already built.
 */
package ctrip.android.pay.thirdpay.invoker

import androidx.fragment.app.FragmentActivity

import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.view.interpolator.AliPayInterpolator
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator
import ctrip.android.pay.view.interpolator.WeChatPayInterpolator
import ctrip.android.pay.view.listener.ThirdPayResponseListener
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel

/**
 * The private constructor means an Invoker can only be made through Builder.build.
 */
class Invoker private constructor() {
    private var interpolator: ThirdPayInterpolator? = null

    private fun injectInterpolator(interpolator: ThirdPayInterpolator?) {
        this.interpolator = interpolator
    }

    fun invoke() {
        interpolator?.goPay()
    }

    class Builder {
        private var requestModel: ThirdPayRequestViewModel = ThirdPayRequestViewModel(LogTraceViewModel())
        /**
         * The default 0 matches neither 3 nor 4, so a build without setConstructType gives an
         * Invoker whose invoke does nothing.
         */
        private var constructType: Int = 0
        private var context: FragmentActivity? = null
        private var isShowToast: Boolean = false
        /**
         * If no listener is set, results go to a listener that only logs an error trace.
         */
        private var responseListener: ThirdPayResponseListener = DefaultResponseListener

        fun setrequestModel(requestModel: ThirdPayRequestViewModel): Builder {
            this.requestModel = requestModel
            return this
        }

        fun setConstructType(constructType: Int): Builder {
            this.constructType = constructType
            return this
        }

        fun setContext(context: FragmentActivity?): Builder {
            this.context = context
            return this
        }

        fun setIsShowToast(isShowToast: Boolean): Builder {
            this.isShowToast = isShowToast
            return this
        }

        fun setResponseListener(responseListener: ThirdPayResponseListener): Builder {
            this.responseListener = responseListener

            return this
        }

        // 3 selects Alipay, 4 selects WeChat Pay; any other type yields no interpolator
        private fun creatInterpolator(): ThirdPayInterpolator? {
            return if (this.constructType == 3)
                // Only the Alipay interpolator receives the activity. A null context is passed on
                // unchanged.
                AliPayInterpolator(this.responseListener, requestModel, this.context, this.isShowToast)
            else if (this.constructType == 4)
                WeChatPayInterpolator(this.responseListener, requestModel, this.isShowToast)
            else null
        }

        /**
         * Every call creates a new Invoker and a new interpolator from the Builder's current
         * values.
         */
        fun build(): Invoker {
            val invoker = Invoker()
            invoker.injectInterpolator(creatInterpolator())
            return invoker
        }
    }

    companion object {

        fun createBuilder(): Builder {
            return Builder()
        }
    }
}
