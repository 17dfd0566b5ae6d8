/*
 * Infers screen orientation from the accelerometer and reports only transitions between portrait
 * and landscape to a listener. registerSensorEventListener attaches the listener to the default
 * accelerometer. Each reading is turned into a 0 to 359 degree angle and compared against the last
 * reported state in isPortrait. unregisterSensorEventListener clears that state, so the first
 * matching reading after re-registering fires a callback again. A missing listener only drops
 * callbacks; the state still updates.
 */
package ctrip.base.ui.videoplayer.player;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 重力感应检测横竖屏
 */

public class CTVideoPlayerSensorEvent {

    private SensorManager mSensorManager;
    private SensorEventListener mOrientationListener;
    /**
     * Null means no orientation has been reported yet, so the first reading inside either band
     * always triggers a callback.
     */
    private Boolean isPortrait = null;
    private ScreenOrientationListener mScreenOrientationListener;

    public interface ScreenOrientationListener {

        /**
         * 当前窗口为横屏时回调该接口
         */
        public void onHorizontal();

        /**
         * 当前窗口为竖屏时回调该接口
         */
        public void onPortrait();
    }

    public void registerSensorEventListener(Context activity) {
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        mOrientationListener = new SensorEventListener() {
            // -1 lies in neither band, so an untrusted reading never changes state.
            public static final int ORIENTATION_UNKNOWN = -1;
            private static final int _DATA_X = 0;
            private static final int _DATA_Y = 1;
            private static final int _DATA_Z = 2;

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                float[] values = event.values;
                float x = -values[_DATA_X];
                float y = -values[_DATA_Y];
                float z = -values[_DATA_Z];
                int orientation = ORIENTATION_UNKNOWN;
                // Squared horizontal gravity. The check passes when the horizontal part is at
                // least half of z; a phone lying flat fails it and keeps orientation at -1.
                float magnitude = x * x + y * y;
                // Don't trust the angle if the magnitude is small compared to
                // the z value
                if (magnitude * 4 >= z * z) {
                    float oneEightyOverPi = 180 / (float) Math.PI;
                    // Example: gravity entirely on the x axis with values[0] = 9.8 gives x = -9.8
                    // and y = 0. atan2(0, -9.8) is 180°, so the orientation is 90 - 180 = -90,
                    // which normalizes to 270 and counts as horizontal.
                    float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                    orientation = 90 - Math.round(angle);
                    // normalize to 0 - 359 range
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        orientation += 360;
                    }
                }

                // Only 226 to 314 counts as horizontal, and 316 to 359 or 1 to 59 as portrait.
                // Readings of exactly 0 or 315, or from 60 to 225, leave the state unchanged,
                // which gives hysteresis and ignores the opposite landscape side.
                if (orientation > 225 && orientation < 315) {
                    if (isPortrait == null || isPortrait) {
                        isPortrait = false;
                        if (mScreenOrientationListener != null) {
                            mScreenOrientationListener.onHorizontal();
                        }
                    }
                } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 60)) {
                    if (isPortrait == null || !isPortrait) {
                        isPortrait = true;
                        if (mScreenOrientationListener != null) {
                            mScreenOrientationListener.onPortrait();
                        }
                    }
                }
            }

        };
        // SENSOR_DELAY_UI sets a rate suited to UI updates rather than games.
        mSensorManager.registerListener(mOrientationListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    public void setScreenOrientationListener(ScreenOrientationListener screenOrientationListener) {
        this.mScreenOrientationListener = screenOrientationListener;
    }

    public void unregisterSensorEventListener() {
        // Resetting to null makes the next registration report the first orientation it sees. The
        // listener object is kept but is no longer attached.
        isPortrait = null;
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mOrientationListener);
        }
        mSensorManager = null;
    }
}
