/*
 * Registers a CTVideoPlayerSensorEvent with Robolectric's shadow sensor manager, sends four
 * accelerometer readings, and records which turn callbacks fire. The listener is attached after
 * registration but before any reading, so no callback is missed. Only changes of posture are
 * expected to produce a turn, not each reading.
 */
package ctrip.base.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

import ctrip.base.ui.videoplayer.player.CTVideoPlayerSensorEvent;

/**
 * Job "auto-rotate by accelerometer": gravity on the phone's side turns the video landscape once,
 * a phone lying flat changes nothing, and held upright again it turns back; once unregistered it
 * hears nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAutoRotateJobTest {

    @Test
    public void gravityTurnsLandscapeAndBackOnlyOnChange() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // Added to the shadow manager so registration finds it and the events sent below reach the
        // listener.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        final List<String> turns = new ArrayList<>();
        CTVideoPlayerSensorEvent rotation = new CTVideoPlayerSensorEvent();
        rotation.registerSensorEventListener(app);
        rotation.setScreenOrientationListener(new CTVideoPlayerSensorEvent.ScreenOrientationListener() {
            @Override
            public void onHorizontal() {
                turns.add("landscape");
            }

            @Override
            public void onPortrait() {
                turns.add("portrait");
            }
        });

        // Gravity on x (on its side), still mostly x, on z (lying flat), then mostly y (upright).
        // Expected: landscape, nothing, nothing, portrait.
        float[][] readings = {{9.8f, 0, 0}, {9.6f, 1f, 0}, {0, 0, 9.8f}, {-1f, 9.8f, 0}};
        for (float[] gravity : readings) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, gravity).build());
        }
        assertEquals("[landscape, portrait]", turns.toString());

        // Once unregistered, another sideways reading must add no entry.
        rotation.unregisterSensorEventListener();
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{9.8f, 0, 0}).build());
        assertEquals(2, turns.size());
    }
}
