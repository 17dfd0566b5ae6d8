/*
 * The phone-number set-up page's result: cancelled, or a phone number with its SMS code, plus
 * the listeners the caller reports its own errors and loading through.
 */
package ctrip.android.pay.view.listener

import ctrip.android.pay.foundation.listener.LoadingProgressListener

interface PaySetPhoneListener {

    fun onCancel()

    fun onSuccess(verifyCode: String, phoneNumb: String, errorListener: PaySetErrorListener, loadingListener: LoadingProgressListener)
}
