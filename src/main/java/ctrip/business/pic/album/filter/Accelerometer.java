/*
 * Registers itself as an accelerometer listener between start and stop, and on each reading stores
 * a coarse orientation in a static field, so any code can read it through getDirection without
 * holding an instance.
 */
package ctrip.business.pic.album.filter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows how the phone is held while the filter camera is open: getDirection gives 0 (upright),
 * 1 (turned left), 2 (upside down) or 3 (turned right).
 */
public class Accelerometer implements SensorEventListener {

    /**
     * Static and volatile, so a read from another thread sees the latest write. It is 0 before the
     * first reading and keeps its last value after stop.
     */
    private static volatile int direction;

    private final SensorManager sensorManager;
    private boolean started;

    public Accelerometer(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static int getDirection() {
        return direction;
    }

    public void start() {
        if (started || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            started = true;
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        sensorManager.unregisterListener(this);
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        // The axis that gravity pulls along more decides. For example, x=9.5 and y=1.0 gives 1,
        // x=-9.5 gives 3, and y=-9.8 gives 2; a tie goes to the y branch.
        if (Math.abs(x) > Math.abs(y)) {
            direction = x > 0 ? 1 : 3;
        } else {
            direction = y > 0 ? 0 : 2;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
