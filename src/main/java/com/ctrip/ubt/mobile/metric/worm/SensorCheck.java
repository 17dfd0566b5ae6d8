/*
 * Runs one accelerometer check per process. startCheck registers this listener and schedules
 * finishCheck to run after the configured number of seconds. onSensorChanged counts the samples,
 * keeps the first reading and flags movement once any axis differs from it by more than 0.01.
 * setClickActionTs records the latest click time, and finishCheck unregisters the listener and
 * reports only when a click fell inside the window but no movement was seen.
 */
package com.ctrip.ubt.mobile.metric.worm;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ctrip.ubt.mobile.UBTBusinessManager;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.UBTThreadPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Risk check: listens to the accelerometer for SENSOR_CHECK_TIME seconds after start-up. A real
 * hand moves the device; when the user clicked during that time but the readings never changed
 * (or there is no accelerometer), the result goes to the host's sensor-check listener.
 */
public class SensorCheck implements SensorEventListener {
    private static final String LOG_TAG = "UBTMobileAgent-SensorCheck";
    private static final SensorCheck INSTANCE = new SensorCheck();

    private SensorManager sensorManager;
    private float[] firstValues;
    private boolean moved;
    private int samples;
    /**
     * Volatile because it is written without the lock and then read by finishCheck on the pool
     * thread.
     */
    private volatile long clickActionTs;
    private boolean started;

    public static SensorCheck getInstance() {
        return INSTANCE;
    }

    public void setClickActionTs(long ts) {
        clickActionTs = ts;
    }

    public synchronized void startCheck(Context context) {
        if (started || context == null) {
            return;
        }
        // Set before the seconds check, so a disabled check (seconds <= 0) is not retried on later
        // calls either.
        started = true;
        int seconds = DispatcherContext.getInstance().getSensorCheckTime();
        if (seconds <= 0) {
            return;
        }
        final long startTs = System.currentTimeMillis();
        try {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Without an accelerometer nothing is registered, samples stays 0 and any report gives
            // the reason "no sensor data".
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
        }
        // Scheduled even when registration failed, so a click alone is enough for a report.
        UBTThreadPool.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishCheck(startTs);
            }
        }, seconds * 1000L);
    }

    private synchronized void finishCheck(long startTs) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // The default of 0 and any click before the start are both earlier than startTs, so only
        // clicks made during the window count.
        boolean clicked = clickActionTs >= startTs;
        if (clicked && !moved) {
            Map<String, String> result = new HashMap<>();
            result.put("samples", String.valueOf(samples));
            result.put("clickTs", String.valueOf(clickActionTs));
            result.put("reason", samples == 0 ? "no sensor data" : "sensor data unchanged");
            UBTBusinessManager.getInstance().triggerSensorCheck(result);
        }
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        samples++;
        if (firstValues == null) {
            // The copy keeps the baseline independent of the event's values array.
            firstValues = event.values.clone();
            return;
        }
        for (int i = 0; i < firstValues.length && i < event.values.length; i++) {
            // For example, a baseline of 9.81 and a reading of 9.815 do not count as movement,
            // while 9.83 does; the loop stops at the shorter of the two arrays.
            if (Math.abs(event.values[i] - firstValues[i]) > 0.01f) {
                moved = true;
                break;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
