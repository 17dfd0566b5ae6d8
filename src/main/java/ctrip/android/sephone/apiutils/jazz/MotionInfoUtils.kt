/*
 * Keeps one shared MotionHelper and starts or stops its motion-data collection. init must run
 * first, because until it creates the helper, startCollect and stopCollect do nothing. Only the
 * first init builds a helper; later calls with a different context or model are ignored unless
 * motionHelper is set back to null.
 */
package ctrip.android.sephone.apiutils.jazz

import android.content.Context

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.sephone.apiutils.motion.MotionHelper
import ctrip.android.sephone.apiutils.motion.MotionModel

object MotionInfoUtils {

    /**
     * Reads and writes of this property also go through the dispatcher when one is registered, and
     * that includes the null check in init.
     */
    var motionHelper: MotionHelper? = null
        get() {
            if (ASMUtils.getInterface("2ced525b38a3149de29b9ffd74869d78", 1) != null) {
                return ASMUtils.getInterface("2ced525b38a3149de29b9ffd74869d78", 1)
                    .accessFunc(1, arrayOf<Any>(), this) as MotionHelper?
            }

            return field
        }
        set(value) {
            if (ASMUtils.getInterface("2ced525b38a3149de29b9ffd74869d78", 2) != null) {
                ASMUtils.getInterface("2ced525b38a3149de29b9ffd74869d78", 2)
                    .accessFunc(2, arrayOf(value), this)
                return
            }

            field = value
        }

    fun init(context: Context, motionModel: MotionModel) {
        if (ASMUtils.getInterface("2ced525b38a3149de29b9ffd74869d78", 3) != null) {
            ASMUtils.getInterface("2ced525b38a3149de29b9ffd74869d78", 3)
                .accessFunc(3, arrayOf(context, motionModel), this)
            return
        }

        if (motionHelper == null) {
            motionHelper = MotionHelper(context, motionModel)
        }
    }

    fun startCollect() {
        if (ASMUtils.getInterface("2ced525b38a3149de29b9ffd74869d78", 4) != null) {
            ASMUtils.getInterface("2ced525b38a3149de29b9ffd74869d78", 4)
                .accessFunc(4, arrayOf<Any>(), this)
            return
        }

        // The ?. call does nothing when no helper exists.
        motionHelper?.startCollectMotionData()
    }

    fun stopCollect() {
        if (ASMUtils.getInterface("2ced525b38a3149de29b9ffd74869d78", 5) != null) {
            ASMUtils.getInterface("2ced525b38a3149de29b9ffd74869d78", 5)
                .accessFunc(5, arrayOf<Any>(), this)
            return
        }

        // Stopping without a helper does nothing either.
        motionHelper?.stopCollectMotionData()
    }
}
