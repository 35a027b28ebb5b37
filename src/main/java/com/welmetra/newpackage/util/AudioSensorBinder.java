/*
 * Registers for proximity readings once, at construction, on the application's SensorManager. Each
 * reading is classed as near or far against a distance threshold, and the listener is called only
 * when that class differs from the last one reported. After onDestroy, any further events are
 * ignored.
 */
package com.welmetra.newpackage.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.welmetra.newpackage.listener.VoiceSensorListener;

/**
 * Binds the proximity sensor to a call: near the ear reports onReceiver, away onSpeaker, once
 * per change. Without a proximity sensor nothing is reported.
 */
public class AudioSensorBinder implements SensorEventListener {
    private static final float NEAR_CM = 5f;

    private final SensorManager sensorManager;
    private final Sensor proximity;
    private VoiceSensorListener listener;
    /**
     * Null means no reading has been classed yet, so the first event always reports one side.
     */
    private Boolean near;

    public AudioSensorBinder(Context context, VoiceSensorListener listener) {
        this.listener = listener;
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        proximity = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (proximity != null) {
            sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null || event.values == null || event.values.length == 0) {
            return;
        }
        float max = proximity.getMaximumRange();
        // The threshold is the smaller of the sensor's maximum range and 5 cm. A sensor with range
        // 1 reads near below 1; one with range 8 reads near below 5. A range of 0 or less falls
        // back to 5.
        boolean isNear = event.values[0] < (max > 0 ? Math.min(max, NEAR_CM) : NEAR_CM);
        // A repeat of the same class returns here, so a run of near readings calls onReceiver only
        // once.
        if (near != null && near == isNear) {
            return;
        }
        near = isNear;
        if (isNear) {
            listener.onReceiver();
        } else {
            listener.onSpeaker();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onDestroy() {
        if (proximity != null) {
            sensorManager.unregisterListener(this);
        }
        // With the listener gone, any event still delivered returns at the null check above.
        listener = null;
    }
}
