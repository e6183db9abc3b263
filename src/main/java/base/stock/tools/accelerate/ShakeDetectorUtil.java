/*
 * Wraps the system accelerometer for shake events: init must run first to fetch the SensorManager
 * and default accelerometer, then each registerListener call attaches a new ShakeDetector at UI
 * sensor rate.
 */
package base.stock.tools.accelerate;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * ShakeDetector 传感器包装。
 */

public class ShakeDetectorUtil {
    private static SensorManager mSensorManager;
    private static Sensor mAccelerometer;

    public static void init(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public static void registerListener(ShakeDetector.OnShakeListener OnShakeListener) {
        ShakeDetector mShakeDetector = new ShakeDetector();
        mShakeDetector.setOnShakeListener(OnShakeListener);
        mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
    }
}
