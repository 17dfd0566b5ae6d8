/*
 * A countdown timer that exposes the remaining whole seconds in leftCount, updated on each tick.
 */
package ctrip.android.pay.view.component

import android.os.CountDownTimer

 class TimerCounter(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    var leftCount : Int = 0

    override fun onFinish() {
        leftCount =0
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division rounds down. Example: 2999 ms gives 2.
        leftCount = (millisUntilFinished /1000).toInt()
    }
}
