/*
 * Shows a payment loading toast inside a dialog root and drives its animation from values passed
 * in a Bundle. setBundleData fills text, icon, type and a callback binder, then buildView creates
 * a PayCustomToastStyleView from them and calls startPresent. startPresent starts a spinner for
 * type 0 and a check mark for any other type. For type 1 it also notifies the binder once the
 * check mark has had time to draw.
 */
package ctrip.android.pay.business.dialog.loading

import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.widget.RelativeLayout
import ctrip.android.pay.business.R
import ctrip.android.pay.business.dialog.ipresenter.ICustomDialogPresenter

class PayCustomLoadingPresenter : ICustomDialogPresenter {
    var text: String = "正在支付"
        get() = field
        set(value) {
            field = value
        }
    var icon: Int = R.raw.pay_take_spend_stage_loading
        get() = field
        set(value) {
            field = value
        }
    var type: Int = 0
        get() = field
        set(value) {
            field = value
        }

    var callback: IBinder? = null
        get() = field
        set(value) {
            field = value
        }

    var loadingView: PayCustomToastStyleView? = null
        get() = field
        set(value) {
            field = value
        }

    companion object {
        val TAG = "CUSTOM_LOADING"
    }

    override fun buildView(rootView: RelativeLayout) {
        val context = rootView.getContext()

        loadingView = PayCustomToastStyleView(context)

        loadingView?.let {
            rootView.addView(it)
        }

        loadingView?.setSVGImageView(icon)

        loadingView?.setText(text)
        startPresent()
    }

    /**
     * buildView reads these fields, so this must run before it for the Bundle values to be shown.
     */
    override fun setBundleData(data: Bundle) {
        this.callback = data.getBinder("callback")
        this.text = data.getString("text", "")
        this.type = data.getInt("type", 0)
        this.icon = data.getInt("icon", R.raw.pay_take_spend_stage_loading)
    }

    override fun startPresent() {
        if (this.type == 1) {
            // The 750 ms delay matches RightMarkView.ANIMATOR_TIME, so the one-way transaction
            // (FLAG_ONEWAY) fires after the check mark has finished drawing; a null callback is
            // skipped.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    callback?.transact(0, Parcel.obtain(), null, IBinder.FLAG_ONEWAY)
                }
            }, 750)
        }
        this.loadingView?.startAnimationByType(this.type)
    }
}
