/*
 * Registers itself with the system's default proximity sensor and turns each reading into a
 * near/far flag for its listener. The owner calls register to start readings and unregister to
 * stop them. Both calls do nothing when the device has no proximity sensor or no sensor service.
 */
package app.common2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells its listener when the phone comes close to the ear (the proximity sensor is covered),
 * so voice messages can switch to the earpiece.
 */
public class ProximitySensorHelper implements SensorEventListener {

    /**
     * isLock is true while something is near the sensor.
     */
    public interface ProximityListener {
        void onProximityChanged(boolean isLock);
    }

    public final SensorManager sensorManager;
    public final Sensor sensor;
    public final ProximityListener listener;

    public ProximitySensorHelper(Context context, ProximityListener listener) {
        this.listener = listener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // sensor stays null when there is no SensorManager or no proximity sensor, and register
        // and unregister check for that.
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public void register() {
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregister() {
        if (sensor != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Near means a distance below the sensor's maximum range. For example, with a 5 cm
        // maximum, a reading of 0 gives true and a reading of 5 gives false. The listener is
        // called on every event, even when the flag has not changed.
        listener.onProximityChanged(event.values[0] < sensor.getMaximumRange());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
