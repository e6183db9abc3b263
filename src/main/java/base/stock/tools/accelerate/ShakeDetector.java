/*
 * Turns accelerometer readings into numbered shakes for one listener. Each reading is reduced to
 * its total force in g, readings that are too weak or arrive too soon are ignored, and a long
 * enough quiet gap restarts the numbering before the listener gets the running count.
 */
package base.stock.tools.accelerate;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Detects a shake from the accelerometer: a force above 2.7 g counts, counts closer than 500 ms
 * form one shake, and a pause of 3 s starts a new count.
 */
public class ShakeDetector implements SensorEventListener {

    public interface OnShakeListener {
        void onShake(int count);
    }

    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;
    private static final int SHAKE_SLOP_TIME_MS = 500;
    private static final int SHAKE_COUNT_RESET_TIME_MS = 3000;

    private OnShakeListener listener;
    private long shakeTimestamp;
    private int shakeCount;

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null) return;
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        // Example: values (25, 10, 5) m/s² give about (2.55, 1.02, 0.51) g and a force of about
        // 2.79, which counts; (20, 10, 5) give about 2.34, which is dropped.
        if (gForce <= SHAKE_THRESHOLD_GRAVITY) return;
        long now = System.currentTimeMillis();
        // shakeTimestamp starts at 0, so the first strong reading always passes. For strong
        // readings at t=0, 300, 800 and 4000 ms, the one at 300 is dropped and 800 makes the count
        // 2.
        if (shakeTimestamp + SHAKE_SLOP_TIME_MS > now) return;
        // At 4000, the last counted shake at 800 is more than 3000 ms back, so the count restarts
        // and the listener gets 1.
        if (shakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) shakeCount = 0;
        shakeTimestamp = now;
        shakeCount++;
        listener.onShake(shakeCount);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
