/*
 * Samples the accelerometer, gyroscope and step counter into a shared MotionModel, appending each
 * reading as text to that sensor's buffer until its count reaches maxCollectCount. The caller runs
 * startCollectMotionData, which registers this listener at the fastest rate and then clears the
 * model. Readings flow through onSensorChanged into the model. stopCollectMotionData unregisters
 * the sensors, and the collected text stays in the model for reading.
 */
package ctrip.android.sephone.apiutils.motion

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class MotionHelper(
    private val mContext: Context,
    private val mMotionModel: MotionModel
) : SensorEventListener {


    /**
     * Looked up once in init; each stays null when the service or that sensor type is unavailable,
     * and null sensors are skipped on start and stop.
     */
    private var mSensorManager: SensorManager?
    private var mAccelerometerSensor: Sensor?
    private var mGyroscopeSensor: Sensor?
    private var mCounterSensor: Sensor?

    companion object {
        // Upper bound on the samples recorded per sensor in one collection run
        val maxCollectCount: Int = 10
    }

    init {
        mSensorManager = mContext.getSystemService(Context.SENSOR_SERVICE) as? android.hardware.SensorManager
        mAccelerometerSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        mGyroscopeSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        mCounterSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
    }

    /**
     * Puts a pipe only between entries: an empty builder given "a" holds "a", and a later call
     * with "b" makes it "a|b". With a null builder, as before the model's first reset, nothing is
     * written.
     */
    private fun appendDataToStringBuilder(stringBuilder: StringBuilder?, newData: String) {
        val preLength = stringBuilder?.length ?: 0
        if (preLength > 0) {
            stringBuilder?.append("|")
        }
        stringBuilder?.append(newData)
    }


    override fun onSensorChanged(event: SensorEvent) {
        event.let { safeEvent ->
            safeEvent.sensor?.let { sensor ->
                when (sensor.type) {
                    Sensor.TYPE_GYROSCOPE -> {
                        // Gyroscope readings carry x, y and z in values 0 to 2, so an entry looks
                        // like x:0.1y:0.2z:9.8 with no separators inside it.
                        if (safeEvent.values != null && safeEvent.values.size >= 3) {
                            // After the count reaches maxCollectCount, further gyroscope events are
                            // ignored until the model is reset.
                            if (mMotionModel.gyroDataCount < maxCollectCount) {
                                mMotionModel.gyroDataCount += 1
                                val newEntry = "x:${safeEvent.values[0]}y:${safeEvent.values[1]}z:${safeEvent.values[2]}"
                                appendDataToStringBuilder(mMotionModel.gyroData, newEntry)
                            }
                        }
                    }

                    Sensor.TYPE_ACCELEROMETER -> {
                        if (safeEvent.values != null && safeEvent.values.size >= 3) {
                            // Same cap as the gyroscope, but with its own count, so each sensor
                            // fills independently.
                            if (mMotionModel.accelerationDataCount < maxCollectCount) {
                                mMotionModel.accelerationDataCount += 1
                                val newEntry = "x:${safeEvent.values[0]}y:${safeEvent.values[1]}z:${safeEvent.values[2]}"
                                appendDataToStringBuilder(mMotionModel.accelerationData, newEntry)
                            }
                        }
                    }

                    Sensor.TYPE_STEP_COUNTER -> {
                        if (safeEvent.values != null && safeEvent.values.isNotEmpty()) {
                            if (mMotionModel.stepsCount < maxCollectCount) {
                                mMotionModel.stepsCount += 1
                                // The step counter reports a single value, the step total since
                                // the last reboot, and it is stored as a plain number.
                                val newEntry = "${safeEvent.values[0]}"
                                appendDataToStringBuilder(mMotionModel.steps, newEntry)
                            }
                        }
                    }
                }
            }
        }
    }


    fun startCollectMotionData() {
        // Without a sensor manager nothing registers, and the model keeps its previous contents
        // because reset is not reached.
        if (mSensorManager == null) return
        mAccelerometerSensor?.let { sensor ->
            mSensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST)
        }
        mGyroscopeSensor?.let { sensor ->
            mSensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST)
        }
        mCounterSensor?.let { sensor ->
            mSensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST)
        }
        // Gives the new run empty buffers and zeroed counts.
        mMotionModel.reset()
    }


    /**
     * Only unregisters; the model is not cleared, so its buffers keep this run's samples until the
     * next start.
     */
    fun stopCollectMotionData() {
        mAccelerometerSensor?.let { sensor ->
            mSensorManager?.unregisterListener(this, sensor)
        }
        mGyroscopeSensor?.let { sensor ->
            mSensorManager?.unregisterListener(this, sensor)
        }
        mCounterSensor?.let { sensor ->
            mSensorManager?.unregisterListener(this, sensor)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }


}
