/*
 * Raises screen brightness on the QR pay page and restores it later, with an atomic flag so each
 * raise is undone only once.
 */
package ctrip.android.pay.qrcode.presenter

import android.app.Activity

import ctrip.android.pay.view.qrcode.BrightnessUtil

import java.util.concurrent.atomic.AtomicBoolean

class BrightnessPresenterImpl:IPresenter.IBrightnessPresenter{

    var mAtomicBoolean: AtomicBoolean? = AtomicBoolean(false)//是否动态增加亮度
    var mIsStopedAutoBrightness: Boolean = false//是否手动停掉亮度

    companion object{
        private val QRPAY_PAGE_BRIGHTNESS = 204

    }

    override fun recoverBrightnessValue(activity:Activity) {
        if (!mAtomicBoolean!!.get())
            return
        // The factor is 1/255, turning the 0–255 system value into the 0–1 range used when setting
        // it.
        val systemBrightness = BrightnessUtil.getSystemBrightness() * 0.003921569f
        BrightnessUtil.setSystemBrightness(activity, systemBrightness)
        mAtomicBoolean!!.set(false)
    }



    override fun setQRPayPageBrightness(activity:Activity) {

        //提升亮度
        val defAddBright = BrightnessUtil.getSystemBrightness() + 51
        // Example: system 180 gives min(231, 204) = 204, so brightness is raised; system 210 gives
        // 204, which is lower, so it is left unchanged.
        val brightValue = Math.min(defAddBright, QRPAY_PAGE_BRIGHTNESS)
        if (BrightnessUtil.getSystemBrightness() < brightValue) {
            if (!mAtomicBoolean!!.get()) {
                BrightnessUtil.setSystemBrightness(activity, brightValue / 255f)
                mAtomicBoolean!!.set(true)
            }
        }
    }


}
