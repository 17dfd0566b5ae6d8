/*
 * Holds one collection run's samples as pipe-joined text for each sensor, plus a count for each;
 * the buffers stay null until reset creates empty builders.
 */
package ctrip.android.sephone.apiutils.motion

class MotionModel {

    var gyroData: StringBuilder? = null

    var accelerationData: StringBuilder? = null

    var steps: StringBuilder? = null

    var gyroDataCount: Int = 0

    var accelerationDataCount: Int = 0

    var stepsCount: Int = 0

    fun reset() {
        gyroData = StringBuilder()
        accelerationData = StringBuilder()
        steps = StringBuilder()
        gyroDataCount = 0
        accelerationDataCount = 0
        stepsCount = 0
    }

}
